/*
 * Stand-in for Luban (top.zibin.luban, image compression; not served by the registry): the source
 * of the image to compress.
 */
package top.zibin.luban;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {
    InputStream open() throws IOException;

    String getPath();
}
