/*
 * Application ids compared with FileUtil.packagename to pick the listing filter and the script
 * asset folder.
 */
package com.alretix.filetransfer.http.nanohttpd.util;

public class PackageId {
    public static final String Converter = "com.filmage.video.converter";
    public static final String new_17 = "com.buildtoconnect.pdfreader";
    public static final String old_17 = "com.briribex.android.pdfreader.google.pad";
    public static final String Pro = "com.veldarel.pdfreaderpro";
    public static final String Pro_TV = "com.veldarel.pdfreaderpro.tv";
    public static final String Plus = "com.pdf.reader.viewer.editor.free";
}
