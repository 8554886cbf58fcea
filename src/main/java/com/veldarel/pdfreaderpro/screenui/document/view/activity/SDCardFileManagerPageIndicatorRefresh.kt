/*
 * Reloads either the root or the last folder in the activity's file stack, and falls back to root
 * when the stack is empty.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity

suspend fun SDCardFileManagerActivity.refreshPageIndicatorAfterLoad() {

    onLoadCurrentDirFiles(null, true)

}
suspend fun SDCardFileManagerActivity.refreshPageIndicatorFromLastDir() {
    if (getFiles(this).isEmpty()) {

        onLoadCurrentDirFiles(null, true)

    } else {

        onLoadCurrentDirFiles(getFiles(this).last(), false)

    }
}
