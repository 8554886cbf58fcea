/*
 * Computes the MD5 digest of a file's contents by streaming it through a MessageDigest in 8 KB
 * chunks, and returns the digest as lowercase hexadecimal; any failure is printed and yields an
 * empty string.
 */
package com.bririzo.core.rsa;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class MD5Utils {
    public static String md5(File file) {
        String value = "";
        // A null, missing or non-regular file skips hashing and returns the empty string.
        if (file != null && file.isFile() && file.exists()) {
            FileInputStream in = null;
            byte[] buffer = new byte[8192];
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                int len;
                while ((len = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, len);
                }
                byte[] b = digest.digest();
                for (byte aB : b) {
                    // Masking with 0xFF stops negative bytes from sign-extending, so byte -1
                    // becomes "ff" rather than "ffffffff". Single digits are zero-padded, so 0x0a
                    // becomes "0a" and the result is always 32 characters.
                    String s = Integer.toHexString(aB & 0xFF);
                    if (s.length() == 1) {
                        s = "0" + s;
                    }
                    value = value + s;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return value;
    }
}
