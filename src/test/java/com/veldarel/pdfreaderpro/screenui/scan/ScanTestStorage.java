package com.veldarel.pdfreaderpro.screenui.scan;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Locale;

/**
 * The app's own folders as a device names them: the scan screens keep page paths in lower case
 * (a device's app folders are lower case, or on shared storage case-blind), while the host's
 * sandbox folders have upper-case letters (the test's name, "Android", "Pictures"; shared storage's
 * "Pictures"). Each upper-case
 * part of the scan folders gets a lower-case link beside it, so a lower-cased path names the file.
 */
public final class ScanTestStorage {
    private ScanTestStorage() {
    }

    public static void lowerCaseLinks(Context context) throws IOException {
        link(context.getFilesDir());
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pictures != null) link(pictures);
        // the shared storage's pictures (the gallery's images)
        link(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
    }

    private static void link(File dir) throws IOException {
        dir.mkdirs();
        File cased = dir.getCanonicalFile();
        File real = null;
        for (String part : cased.getPath().split("/")) {
            if (part.isEmpty()) {
                real = new File("/");
                continue;
            }
            String lower = part.toLowerCase(Locale.US);
            File link = new File(real, lower);
            if (!lower.equals(part) && !link.exists()) {
                Files.createSymbolicLink(link.toPath(), new File(real, part).toPath());
            }
            real = new File(real, part);
        }
    }
}
