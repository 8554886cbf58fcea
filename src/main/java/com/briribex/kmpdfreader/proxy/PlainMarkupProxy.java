/*
 * Declares a subclass of ResizableBitmapRenderer that adds nothing of its own.
 */
package com.briribex.kmpdfreader.proxy;

public class PlainMarkupProxy extends ResizableBitmapRenderer {
}
