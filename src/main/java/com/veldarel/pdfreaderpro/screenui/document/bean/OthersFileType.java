/*
 * Lists the file kinds a document entry can be sorted into.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean;

/**
 * 文件详细种类
 */
public enum OthersFileType {
    PDF,
    Txt,

    Images, //图片格式
    Epub,
    Others
}
