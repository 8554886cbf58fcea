package pdfengine;

import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

/**
 * Stand-in for the PDF SDK's native engine (used by the Robolectric shadows of this package):
 * the state behind each native handle, with Apache PDFBox doing the PDF work.
 */
public final class Engine {

    private static final Map<Long, Object> HANDLES = new HashMap<>();
    private static long next = 1;

    private Engine() {
    }

    /** An open document. */
    public static final class Doc {
        public PDDocument pd;
        /** Password that opened the document (null when it had none). */
        public String openPassword;
        public String userPassword;
        public String ownerPassword;
        public boolean dirty;
        /** Copies of source documents whose pages were imported; kept open until close. */
        public final List<PDDocument> keepAlive = new ArrayList<>();

        Doc(PDDocument pd) {
            this.pd = pd;
        }
    }

    /** A page of an open document. */
    public static final class Page {
        public final Doc doc;
        public final PDPage page;

        Page(Doc doc, PDPage page) {
            this.doc = doc;
            this.page = page;
        }

        public int index() {
            synchronized (doc) {
                return doc.pd.getPages().indexOf(page);
            }
        }
    }

    public static synchronized long put(Object state) {
        long handle = next++;
        HANDLES.put(handle, state);
        return handle;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(long handle) {
        return (T) HANDLES.get(handle);
    }

    public static synchronized Object remove(long handle) {
        return HANDLES.remove(handle);
    }

    public static Doc doc(long handle) {
        Object o = get(handle);
        return o instanceof Doc ? (Doc) o : null;
    }

    public static Page page(long handle) {
        Object o = get(handle);
        return o instanceof Page ? (Page) o : null;
    }

    /** Forgets every handle (between tests). */
    public static synchronized void reset() {
        for (Object o : HANDLES.values()) {
            if (o instanceof Doc) {
                closeQuietly((Doc) o);
            }
        }
        HANDLES.clear();
        next = 1;
    }

    static void closeQuietly(Doc doc) {
        try {
            doc.pd.close();
            for (PDDocument d : doc.keepAlive) {
                d.close();
            }
        } catch (IOException ignored) {
            // closing an in-memory document
        }
    }

    /** The file behind a descriptor the SDK handed over (Linux /proc). */
    public static File fdFile(int fd) {
        return new File("/proc/self/fd/" + fd);
    }

    public static byte[] readFd(int fd) throws IOException {
        return Files.readAllBytes(Paths.get(fdFile(fd).getPath()));
    }

    /** Size of the page as shown (rotation applied): (0, 0, w, h). */
    public static RectF shownSize(PDPage page, boolean crop) {
        PDRectangle box = crop ? page.getCropBox() : page.getMediaBox();
        int rotation = page.getRotation();
        if (rotation % 180 != 0) {
            return new RectF(0, 0, box.getHeight(), box.getWidth());
        }
        return new RectF(0, 0, box.getWidth(), box.getHeight());
    }

    /**
     * Writes the document. saveMode 3 removes its security; otherwise passwords set on it (or the
     * one that opened it) protect the copy.
     */
    public static void save(Doc doc, OutputStream out, int saveMode) throws IOException {
        doc.pd.setAllSecurityToBeRemoved(true);
        if (saveMode != 3) {
            String user = doc.userPassword != null ? doc.userPassword : doc.openPassword;
            String owner = doc.ownerPassword != null ? doc.ownerPassword : user;
            if (user != null || doc.ownerPassword != null) {
                StandardProtectionPolicy policy = new StandardProtectionPolicy(
                        owner, user == null ? "" : user, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                doc.pd.protect(policy);
            }
        } else {
            doc.userPassword = null;
            doc.ownerPassword = null;
            doc.openPassword = null;
        }
        doc.pd.save(out);
        doc.dirty = false;
    }

    public static boolean saveToFile(Doc doc, File file, int saveMode) {
        try (OutputStream out = new FileOutputStream(file)) {
            synchronized (doc) {
                save(doc, out, saveMode);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
