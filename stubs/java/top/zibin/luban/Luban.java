/*
 * Stand-in for the Luban image compressor (top.zibin:Luban is not served): each image given is
 * decoded and written again into the target folder, as JPEG at quality 60, or as PNG when alpha is
 * kept (setFocusAlpha); images below ignoreBy KB are copied as they are. get() returns the files.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {
    private final Context context;
    private final List<InputStreamProvider> providers = new ArrayList<>();
    private int ignoreByKb = 100;
    private String targetDir;
    private boolean focusAlpha;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(InputStreamProvider provider) {
        providers.add(provider);
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        ignoreByKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban setFocusAlpha(boolean keepAlpha) {
        focusAlpha = keepAlpha;
        return this;
    }

    /**
     * Unlike Luban, no image is scaled down: larger images are only re-encoded at full size.
     * Images under the threshold are copied into the folder, not returned as the source file.
     */
    public List<File> get() throws IOException {
        File dir = targetDir != null ? new File(targetDir) : new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        List<File> out = new ArrayList<>();
        for (InputStreamProvider p : providers) {
            byte[] data;
            try (InputStream in = p.open()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
                data = buf.toByteArray();
            }
            String ext = focusAlpha ? ".png" : ".jpg";
            File file = new File(dir, System.currentTimeMillis() + "_" + out.size() + ext);
            try (OutputStream os = new FileOutputStream(file)) {
                if (ignoreByKb > 0 && data.length <= ignoreByKb * 1024L) {
                    os.write(data);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) throw new IOException("not an image");
                    bitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, os);
                }
            }
            out.add(file);
        }
        return out;
    }
}
