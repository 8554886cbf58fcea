/*
 * Serves a small web file browser rooted at the device's shared storage. setPath records a
 * client-relative directory and stores its listing in the shared files array, and cgiCall answers
 * page placeholders from that listing, so setPath must run before replaceMatchValue expands a page
 * for the same directory. readFile loads an HTML asset and inlines its script references from a
 * per-app asset folder. The static packagename picks that folder and also the extension filter in
 * getFilesPath. Client paths are joined to the storage root and checked with isInsideBase before
 * anything is listed.
 */
package com.alretix.filetransfer.http.nanohttpd.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileUtil {

    /**
     * Every client path is joined to this root (the device's shared storage), and isInsideBase checks
     * results against it.
     */
    private final String Prifix_Dir = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Static, so setting it changes filtering and script folders for every instance; starts as
     * Converter.
     */
    public static String packagename = PackageId.Converter;
    /**
     * Client-relative path last given to setPath, expected to begin with "/"; the parentdir
     * placeholder is derived from it.
     */
    public String mPath;
    /**
     * Listing made by setPath; null when the path is outside the root or cannot be listed, which
     * cgiCall treats as an empty array.
     */
    File[] files;
    Context mContext;

    public FileUtil(Context context) {
        mContext = context;
    }

    //获得内存的可用空间
    public static long getAvailableInternalMemorySize(Context context) {
        // Measures the data partition, not the shared-storage root used by the rest of this class.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes gives
        // 4,096,000.
        long result = availableBlocks * blockSize;
        return result;
    }

    /**
     * Expects an absolute path under the root; the following '/' is dropped too, so
     * "/storage/emulated/0/Movies/a.mp4" gives "Movies/a.mp4".
     */
    private String getDirPath(String path) {
        return path.substring(Prifix_Dir.length() + 1);
    }

    /**
     * Compares canonical forms, so ".." segments and symlinks are resolved before the prefix test.
     * Appending the separator stops a sibling such as "/storage/emulated/0x" from matching
     * "/storage/emulated/0". Returns false if canonicalization throws.
     */
    private boolean isInsideBase(File file) {
        try {
            String base = new File(Prifix_Dir).getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Chooses by lowercase suffix, and the first match wins; unmatched names, including an empty
     * string, get text/html. The png test has no dot, so any name ending in "png" matches, and
     * "clip.MKV" gives video/mpeg4.
     */
    public static String getMimeType(String path) {
        String lower = path.toLowerCase();

        String mime = "text/html";
        if (lower.endsWith("png"))
            mime = "application/x-png";
        else if (lower.endsWith(".jpg") || lower.endsWith(".jpe") || lower.endsWith(".jpeg"))
            mime = "image/jpeg";
        else if (lower.endsWith(".svg"))
            mime = "image/svg+xml";
        else if (lower.endsWith(".mp4") || lower.endsWith(".mkv") || lower.endsWith(".m4v") || lower.endsWith(".mov") || lower.endsWith(".vob")
                || lower.endsWith(".ts") || lower.endsWith(".3gp"))
            mime = "video/mpeg4";
        else if (lower.endsWith(".mpg") || lower.endsWith(".mpeg"))
            mime = "video/mpg";
        else if (lower.endsWith(".wmv"))
            mime = "video/x-ms-wmv";
        else if (lower.endsWith(".pdf"))
            mime = "application/pdf";
        return mime;
    }

    /**
     * Assumes a leading "/", which is skipped: "/Movies/2020" gives "Movies", "/a/b/c" gives
     * "a/b", and "/Movies" gives "" because no further slash exists.
     */
    private String getParent(String path) {
        if (!path.substring(1).contains("/"))
            return "";
        else
            return path.substring(1, path.lastIndexOf('/'));
    }

    /**
     * Case-insensitive allowlist used by getFilesPath for Pro, Pro_TV and Plus; null gives false.
     */
    public static boolean isPdfProText(String file) {
        if (file == null) return false;
        String lower = file.toLowerCase();
        return lower.endsWith(".pdf") || lower.endsWith(".doc")
                || lower.endsWith(".docx") || lower.endsWith(".epub")
                || lower.endsWith(".pptx") || lower.endsWith(".ppt")
                || lower.endsWith(".xls") || lower.endsWith(".xlsx")
                || lower.endsWith(".txt") || lower.endsWith(".jpg") || lower.endsWith(".png")
                || lower.endsWith(".jpeg");
    }

    /**
     * Wider allowlist used by getFilesPath for new_17 and old_17.
     */
    public static boolean isText(String file) {
        if (file == null) return false;
        String lower = file.toLowerCase();
        return lower.endsWith(".pdf") || lower.endsWith(".doc")
                || lower.endsWith(".docx") || lower.endsWith(".epub")
                || lower.endsWith(".pptx") || lower.endsWith(".ppt") || lower.endsWith(".rtf")
                || lower.endsWith(".xls") || lower.endsWith(".xlsx")
                || lower.endsWith(".mobi") || lower.endsWith(".azw3") || lower.endsWith(".psd")
                || lower.endsWith(".ai") || lower.endsWith(".wps") || lower.endsWith(".dps")
                || lower.endsWith(".et") || lower.endsWith(".txt") || lower.endsWith(".jpg") || lower.endsWith(".png")
                || lower.endsWith(".csv") || lower.endsWith(".html") || lower.endsWith(".webp")
                || lower.endsWith(".jpeg");
    }

    /**
     * Allowlist used by getFilesPath when packagename is Converter.
     */
    public static boolean isVideo(String file) {
        if (file == null) return false;
        String lower = file.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".mov") || lower.endsWith(".m4v")
                || lower.endsWith(".mkv") || lower.endsWith(".wmv") || lower.endsWith(".avi")
                || lower.endsWith(".flv") || lower.endsWith(".f4v") || lower.endsWith(".ts")
                || lower.endsWith(".mpeg") || lower.endsWith(".3gp")
                || lower.endsWith(".mpg") || lower.endsWith(".vob");
    }

    /**
     * Only the first element of the list is read as the keyword; an unknown keyword gives "".
     * Results come from the snapshot taken by the last setPath call.
     */
    public String cgiCall(List<String> list) {
        String result = "";
        if (list == null || list.size() == 0)
            return "";
        File[] files = this.files == null ? new File[0] : this.files;
        if (list.get(0).equals("ip")) {
            result = NetUtil.getLocalInetAddress(mContext).getHostAddress();
        } else if (list.get(0).equals("filenumber"))
            result = String.valueOf(files.length);
        else if (list.get(0).equals("filenames")) {
            // Joins with ";" and no trailing separator, e.g. a.mp4 and b.mkv give "a.mp4;b.mkv".
            for (int i = 0; i < files.length; i++) {
                if (i != files.length - 1)
                    result += files[i].getName() + ";";
                else
                    result += files[i].getName();
            }
        } else if (list.get(0).equals("fileuris")) {
            // Same join, but each entry is the path relative to the storage root.
            for (int i = 0; i < files.length; i++) {
                if (i != files.length - 1)
                    result += getDirPath(files[i].getAbsolutePath()) + ";";
                else
                    result += getDirPath(files[i].getAbsolutePath());
            }
        } else if (list.get(0).equals("parentdir")) {
            result = getParent(mPath);
        } else if (list.get(0).equals("headicon")) {
            // Yields a data URI for a bundled asset, or "" if it cannot be read.
            result = generateBase64("notification.png");
        } else
            result = "";

        return result;
    }

    /**
     * Extracts the text between "~%" and "%~" and trims it, so "~% ip %~" becomes the keyword
     * "ip".
     */
    public String cgiGetParams(String src) {
        List<String> cmd = new ArrayList<String>();
        if (src == null)
            return "";
        src = src.substring(src.indexOf("~%") + 2, src.indexOf("%~"));
        if (src == null)
            return "";
        src = src.trim();
        cmd.add(src);
        return cgiCall(cmd);
    }

    /**
     * Deletes depth-first and returns false when the path is missing or not a directory. The first
     * failed delete stops the walk, leaving whatever was already removed deleted.
     */
    public boolean deleteDirectory(String filePath) {
        boolean flag = false;
        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        File[] files = dirFile.listFiles();
        //遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                //删除子文件
                flag = files[i].delete();
                if (!flag) break;
            } else if (files[i].isDirectory()) {
                //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        // flag is only set by deleting a child, so the length check lets an empty directory go
        // straight to its own delete.
        if (!flag && files.length > 0) return false;
        //删除当前空目录
        return dirFile.delete();
    }

    /**
     * Each pass takes the first token and replaces every occurrence of it. The loop breaks after
     * the fourth pass, so at most four distinct tokens are expanded per call and any others stay
     * in the text.
     */
    public String replaceMatchValue(String src) {
        if (src == null)
            return "";
        String cmd = "";
        int iterator = 0;
        while (src.contains("~%") && src.contains("%~")) {
            // Spans from the first "~%" to the first "%~" inclusive, e.g. "IP: ~%ip%~" yields
            // "~%ip%~".
            cmd = src.substring(src.indexOf("~%"), src.indexOf("%~") + 2);
            src = src.replace(cmd, cgiGetParams(cmd));
            iterator++;
            if (iterator > 3) {
                break;
            }
        }
        return src;
    }

    /**
     * Reads the whole asset into memory and prefixes a PNG data-URI header whatever the content
     * is. Base64.DEFAULT wraps lines, and any exception yields "".
     */
    public String generateBase64(String path) {
        String result = "";
        try {
            InputStream is = mContext.getAssets().open(path);
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer, 0, length);
            String base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
            result = "data:image/png;base64," + base64;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Takes a root-relative path beginning with "/". Returns null when the target is missing,
     * outside the root, or not listable. Otherwise returns absolute paths with directories first,
     * then names ordered by String.compareTo.
     */
    public List<String> getFilesPath(String path) {
        path = Prifix_Dir + path;
        //获取目录
        final File file = new File(path);
        if (!file.exists() || !isInsideBase(file)) return null;

        //过滤
        FileFilter pathFilter = pathname -> {
            //不显示隐藏文件
            if (pathname.getName().startsWith(".")) {
                return false;
            }

            //显示文件夹
            if (pathname.isDirectory()) return true;

            // Files are kept only if their name passes the allowlist for the current packagename;
            // an unrecognized packagename shows every file.
            if (PackageId.Converter.equals(packagename)) {
                if (isVideo(pathname.getName())) {
                    return true;
                } else {
                    return false;
                }
            } else if (PackageId.new_17.equals(packagename)) {
                if (isText(pathname.getName())) {
                    return true;
                } else {
                    return false;
                }
            } else if (PackageId.old_17.equals(packagename)) {
                if (isText(pathname.getName())) {
                    return true;
                } else {
                    return false;
                }
            } else if (PackageId.Pro.equals(packagename) || PackageId.Pro_TV.equals(packagename)) {
                if (isPdfProText(pathname.getName())) {
                    return true;
                } else {
                    return false;
                }

            } else if (PackageId.Plus.equals(packagename)) {
                if (isPdfProText(pathname.getName())) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        };
        //获取文件列表
        File[] files = file.listFiles(pathFilter);
        if (files == null) return null;
        List<String> arrFiles = new ArrayList<String>();
        //将文件和文件夹排序
        List<File> sortFiles = new ArrayList<>();

        for (int i = 0; i < files.length; i++) {
            sortFiles.add(files[i]);
        }

        // compareTo is case-sensitive, so "Zeta" sorts before "alpha" within each group.
        Collections.sort(sortFiles, (firstFile, lastFile) -> {
            //文件夹排在文件前面
            if (firstFile.isDirectory() && lastFile.isFile()) {
                return -1;
            }
            //文件排在文件夹后面
            else if (firstFile.isFile() && lastFile.isDirectory()) {
                return 1;
            }
            //同类排序（文件夹/文件）按首字母排序
            else {
                return firstFile.getName().compareTo(lastFile.getName());
            }

        });
        for (int i = 0; i < sortFiles.size(); i++) {
            arrFiles.add(sortFiles.get(i).getAbsolutePath());
        }
        sortFiles.clear();
        return arrFiles;
    }

    /**
     * Copies an HTML asset line by line with "\n" endings. A line mentioning any of the six script
     * names is dropped and replaced by that script's inlined contents. Returns null if the asset
     * cannot be read.
     */
    public StringBuilder readFile(String srcFileName, Context context) {
        try {
            StringBuilder sb = new StringBuilder("");
            InputStream inputfile = null;
            try {
                inputfile = context.getAssets().open(srcFileName);
                if (inputfile != null) {
                    InputStreamReader inputReader = new InputStreamReader(inputfile);
                    BufferedReader bufReader = new BufferedReader(inputReader);
                    boolean find_jquery = false;
                    String line = "";
                    String pattern[] = {"jquery.min.js",
                            "jquery.ui.widget.js",
                            "jquery.fileupload.js",
                            "jquery.iframe-transport.js",
                            "tmpl.min.js", "index.js"};
                    while ((line = bufReader.readLine()) != null) {
                        find_jquery = false;
                        // The first matching pattern wins, so only one script is inlined per line.
                        for (int i = 0; i < 6; i++) {
                            if (line.contains(pattern[i])) {
                                // inline the referenced script from assets instead of the line
                                replaceJs(pattern[i], sb, context);
                                find_jquery = true;
                                break;
                            }
                        }

                        if (!find_jquery) {
                            sb.append(line + "\n");
                        }
                    }

                    inputfile.close();
                    return sb;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any packagename not listed keeps the default folder. If the asset cannot be opened, the
     * exception is swallowed before anything is appended, so the caller's original line simply
     * disappears.
     */
    public void replaceJs(String file, StringBuilder sb, Context context) {
        InputStream inputfile = null;
        try {
            String path = "js_filmage_convert/";
            if (PackageId.Converter.equals(packagename)) {
                path = "js_filmage_convert/";
            } else if (PackageId.new_17.equals(packagename)) {
                path = "js_new_17pdf/";
            } else if (PackageId.old_17.equals(packagename)) {
                path = "js_old_17pdf/";
            } else if (PackageId.Pro.equals(packagename) || PackageId.Pro_TV.equals(packagename)) {
                path = "js_pdf_pro/";
            } else if (PackageId.Plus.equals(packagename)) {
                path = "js_pdf_plus/";
            }

            inputfile = context.getAssets().open(path + file);
            InputStreamReader inputReader = new InputStreamReader(inputfile);
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            sb.append("<script>");
            while ((line = bufReader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            sb.append("</script>");
            sb.append("\n");
            inputfile.close();
            inputReader.close();
            bufReader.close();
        } catch (Exception e) {
        }
    }

    /**
     * Joins the relative path to the root and keeps the listing only when the directory is inside
     * it; listFiles can still give null for a non-directory. Call this before cgiCall for the same
     * page.
     */
    public void setPath(String path) {
        mPath = path;
        File dir = new File(Prifix_Dir + mPath);
        files = isInsideBase(dir) ? dir.listFiles() : null;
    }
}
