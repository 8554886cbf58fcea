package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/** Stand-in for Matisse's (gallery picker, not served) image types: the ones its caller names. */
public enum MimeType {
    JPEG("jpg", "jpeg"), PNG("png"), BMP("bmp");

    final String[] extensions;

    MimeType(String... extensions) {
        this.extensions = extensions;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }
}
