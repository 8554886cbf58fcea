/*
 * Inherits all rendering and editing behaviour from ResizableBitmapRenderer, adding nothing of its
 * own.
 */
package com.briribex.kmpdfreader.proxy;

public class DefaultAnnotationProxy extends ResizableBitmapRenderer {
}
