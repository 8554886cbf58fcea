package com.zhihu.matisse.engine;

/**
 * Stand-in for Matisse's (gallery picker, not served) image engine type; the stand-in picker
 * lists file names and loads no thumbnails through it.
 */
public interface ImageEngine {
}
