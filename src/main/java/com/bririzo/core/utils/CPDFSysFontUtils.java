/*
 * Exposes fonts to callers by index or by name and loads their bytes. Two static lists, filled
 * once on the first call to GetSysFontName, hold names and file paths at matching indexes. Entry 0
 * is DroidSansFallback.ttf under CPDFSdk.getCustomFontPath(), followed by the files found in
 * /system/fonts. Every index-based method calls GetSysFontName first, so the lists exist before
 * they are read. The name-based loader and the default-font methods read files directly instead of
 * going through the lists.
 */
package com.bririzo.core.utils;

import android.text.TextUtils;

import com.bririzo.core.document.CPDFSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CPDFSysFontUtils {

    /**
     * Paths parallel to sysFontNameList: the same index names and locates one font.
     */
    private static List<String> sysFontPathList = null;

    /**
     * Built once; its being null is what triggers the fill in GetSysFontName.
     */
    private static List<String> sysFontNameList = null;

    public static int GetSysFontCount(){
        GetSysFontName();
        if (null == sysFontPathList)
            return 0;
        return sysFontPathList.size();
    }

    public static byte[] GetSysFontData(int index){
        GetSysFontName();
        if (null == sysFontPathList)
            return null;
        if (index < 0 || index >= sysFontPathList.size())
            return null;
        String fontPath = sysFontPathList.get(index);
        File file = new File(fontPath);
        // Refuses the read when the file is larger than the heap's currently free bytes, returning
        // null rather than allocating the buffer.
        if ((float)(Runtime.getRuntime().freeMemory()) < file.length())
            return null;
        InputStream inputStream = null;
        byte[] data = null;
        try
        {
            // The whole file goes into one array sized by its length; any exception during
            // allocation or reading turns the result into null.
            data = new byte[(int)file.length()];
            inputStream = new FileInputStream(file);
            inputStream.read(data);
            inputStream.close();
        }
        catch (Exception e) {
            data = null;
        }
        return data;
    }

    public static List<String> GetSysFontName(){
        if (null == sysFontNameList){
            sysFontNameList = new ArrayList<>();
            sysFontPathList = new ArrayList<>();
            sysFontNameList.add("DroidSansFallback");
            sysFontPathList.add(CPDFSdk.getCustomFontPath() + "/DroidSansFallback.ttf");
            //获取系统字体路径下的字体
            String fontDirPath = "/system/fonts";
            File fontDir = new File(fontDirPath);
            if (fontDir.exists()){
                File[] fontItems = fontDir.listFiles();
                if (null != fontItems){
                    for (File fontItem : fontItems){
                        String fullPath = fontItem.getAbsolutePath();
                        // The name is the text between the last '/' and the last '.', so
                        // /system/fonts/Roboto-Regular.ttf yields Roboto-Regular; files whose path
                        // lacks either character are left out of both lists.
                        int nbegine = fullPath.lastIndexOf('/');
                        int nend = fullPath.lastIndexOf('.');
                        if (nbegine >= 0 && nend >= 0){
                            sysFontNameList.add(fullPath.substring(nbegine + 1, nend));
                            sysFontPathList.add(fullPath);
                        }
                    }
                }
            }
        }
        return sysFontNameList;
    }

    public static byte[] GetSysFontData(String fontName) {
        GetSysFontName();
        if (null == sysFontPathList)
            return null;

        if (TextUtils.isEmpty(fontName))
            return null;

        // Only a .ttf or .otf file of exactly that name directly in /system/fonts is tried, .ttf
        // first; the cached lists are not consulted for the lookup.
        String fontPath = "/system/fonts/" + fontName + ".ttf";
        String fontPathOtf = "/system/fonts/" + fontName + ".otf";
        File file = new File(fontPath);
        File fileOtf = new File(fontPathOtf);
        if(!file.exists()) {
            if (fileOtf.exists()) {
                file = fileOtf;
            } else {
                file = null;
            }
        }
        if (file == null)
            return null;
        InputStream inputStream = null;
        byte[] data = null;
        try
        {
            data = new byte[(int)file.length()];
            inputStream = new FileInputStream(file);
            inputStream.read(data);
            inputStream.close();
        }
        catch (Exception e) {
            data = null;
        }
        return data;
    }

    public static int GetSysFontDataSize(int index){
        GetSysFontName();
        if (null == sysFontPathList)
            return 0;
        if (index < 0 || index >= sysFontPathList.size())
            return 0;
        // Size in bytes of the font at that index, cast to int; 0 for an out-of-range index.
        return (int)(new File(sysFontPathList.get(index))).length();
    }

    public static byte[] getDefaultFontData(int index){
        // Reads the file at CPDFSdk.getImportFontPath() into one array; null on any exception.
        File file = new File(CPDFSdk.getImportFontPath());
        InputStream inputStream = null;
        byte[] data = null;
        try
        {
            data = new byte[(int)file.length()];
            inputStream = new FileInputStream(file);
            inputStream.read(data);
            inputStream.close();
        }
        catch (Exception e) {
            data = null;
        }
        return data;
    }

    public static int getDefaultFontDataSize(int index){
        File file = new File(CPDFSdk.getImportFontPath());

        return (int) file.length();
    }

    /**
     * Returns the shared list itself, so changes a caller makes to it affect later index lookups.
     */
    public static List<String> getSysFontPathList(){
        GetSysFontName();
        return sysFontPathList;
    }

}
