/* Stand-in for Luban's InputStreamProvider (top.zibin:Luban is not served): where an image is read from. */
package top.zibin.luban;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {
    InputStream open() throws IOException;

    String getPath();
}
