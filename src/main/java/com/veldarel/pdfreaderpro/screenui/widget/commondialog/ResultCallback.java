/*
 * Single-method callback that hands one result of type T back to the caller.
 */
package com.veldarel.pdfreaderpro.screenui.widget.commondialog;

public interface ResultCallback<T> {
  void onResult(T data);
}
