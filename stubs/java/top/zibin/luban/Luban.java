/*
 * Stand-in for Luban (top.zibin.luban, image compression; not served by the registry), for the
 * calls the app makes: Luban.with(ctx).load(provider).ignoreBy(..).setTargetDir(dir)
 * .setFocusAlpha(..).get(). The image is re-encoded as a JPEG (quality 60) into the target folder;
 * a stream that does not decode as an image is copied as it is.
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
    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private final List<InputStreamProvider> providers = new ArrayList<>();
        private String targetDir;

        public Builder load(InputStreamProvider provider) {
            providers.add(provider);
            return this;
        }

        public Builder ignoreBy(int sizeKb) {
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            return this;
        }

        public List<File> get() throws IOException {
            List<File> out = new ArrayList<>();
            for (InputStreamProvider provider : providers) {
                byte[] bytes;
                try (InputStream in = provider.open()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int n;
                    while ((n = in.read(chunk)) != -1) buffer.write(chunk, 0, n);
                    bytes = buffer.toByteArray();
                }
                File dir = new File(targetDir);
                dir.mkdirs();
                File file = new File(dir, System.currentTimeMillis() + "_" + out.size() + ".jpg");
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                try (OutputStream os = new FileOutputStream(file)) {
                    if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
                    else os.write(bytes);
                }
                out.add(file);
            }
            return out;
        }
    }
}
