/*
 * Serves files from the device's external storage over HTTP by overriding serve. GET requests list
 * a directory as JSON, return device info, return a package-specific HTML index when the URI names
 * a storage directory, or else stream the file at that path. POST and PUT requests upload a file,
 * rename a file, create a folder or delete files. The package name picks the asset images, the
 * index page, the forced listing folder and the file-type filter. Most paths go through isWithin
 * against the storage root before use. The directory chosen by a listing is kept in a cookie, and
 * later uploads read it back.
 */
package com.alretix.filetransfer.http.nanohttpd.protocols.http;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alretix.filetransfer.http.nanohttpd.MediaUpdater;
import com.alretix.filetransfer.http.nanohttpd.protocols.http.request.Method;
import com.alretix.filetransfer.http.nanohttpd.protocols.http.response.DeleteFileBean;
import com.alretix.filetransfer.http.nanohttpd.protocols.http.response.Response;
import com.alretix.filetransfer.http.nanohttpd.protocols.http.response.Status;
import com.alretix.filetransfer.http.nanohttpd.util.DeviceInfo;
import com.alretix.filetransfer.http.nanohttpd.util.DirFiles;
import com.alretix.filetransfer.http.nanohttpd.util.DirInfo;
import com.alretix.filetransfer.http.nanohttpd.util.FileInfo;
import com.alretix.filetransfer.http.nanohttpd.util.FileUtil;
import com.alretix.filetransfer.http.nanohttpd.util.SystemUtil;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FileServer extends NanoHTTPD {

    /**
     * Used to read assets and the app's files directory; when null, the constructors skip the
     * asset copy.
     */
    Context context;
    /**
     * Compared against a fixed set of names in copyAssets, serve and buildFileListJson; any name
     * outside that set falls to the defaults.
     */
    String packageName = "com.filmage.video.converter";

    /**
     * Keeps the default packageName and does not assign the static FileUtil.packagename.
     */
    public FileServer(int port, Context context) {
        super(port);
        this.context = context;
        if (null != context) {
            copyAssets(context);
        }
    }

    public FileServer(int port, Context context, String packageName) {
        super(port);
        this.packageName = packageName;
        // The field is static, so the last instance built through this constructor sets it for
        // every FileUtil user.
        FileUtil.packagename = packageName;
        this.context = context;
        if (null != context) {
            // The asset copy runs synchronously, so building the server does disk I/O on the
            // calling thread.
            copyAssets(context);
        }
    }

    /**
     * 拷贝文件
     */
    private void copyFile(String sourceFile, String targetFile) {
        try {
            File source = new File(sourceFile);
            if (!source.exists()) {
                return;
            }
            File target = new File(targetFile);
            if (!target.exists()) {
                // Copying in 8 KB chunks overwrites the target if it already exists; the create
                // call only matters when it does not.
                target.createNewFile();
            }

            InputStream input = new FileInputStream(sourceFile);
            FileOutputStream output = new FileOutputStream(targetFile);
            byte[] data = new byte[1024 * 8];
            int len = 0;
            while ((len = input.read(data)) != -1) {
                output.write(data, 0, len);
            }
            input.close();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拷贝assets中的图片到应用目录
     */
    private void copyAssets(Context context) {
        try {
            String imgpath;
            if ("com.filmage.video.converter".equals(packageName)) {
                imgpath = "Filmage Converter" + File.separator + "img" + File.separator;
            } else if ("com.buildtoconnect.pdfreader".equals(packageName)) {
                imgpath = "new_17_pdf" + File.separator + "img" + File.separator;
            } else if ("com.briribex.android.pdfreader.google.pad".equals(packageName)) {
                imgpath = "old_17_pdf" + File.separator + "img" + File.separator;
            } else if ("com.veldarel.pdfreaderpro".equals(packageName) || "com.veldarel.pdfreaderpro.tv".equals(packageName)) {
                imgpath = "pdf_pro" + File.separator + "img" + File.separator;
            } else if ("com.pdf.reader.viewer.editor.free".equals(packageName)) {
                imgpath = "pdf_plus" + File.separator + "img" + File.separator;
            } else {
                imgpath = "Filmage Converter" + File.separator + "img" + File.separator;
            }
            File imgdir = new File(context.getFilesDir(), imgpath);
            // mkdirs creates every missing level of the destination path.
            if (!imgdir.exists()) {
                imgdir.mkdirs();
            }
            String fromimgpath = "img_pdf_plus";
            String[] filenames = null;
            if ("com.filmage.video.converter".equals(packageName)) {
                fromimgpath = "img_filmage_convert";
                filenames = context.getAssets().list(fromimgpath);
            } else if ("com.buildtoconnect.pdfreader".equals(packageName)) {
                fromimgpath = "img_new_17pdf";
                filenames = context.getAssets().list(fromimgpath);
            } else if ("com.briribex.android.pdfreader.google.pad".equals(packageName)) {
                fromimgpath = "img_old_17pdf";
                filenames = context.getAssets().list(fromimgpath);
            } else if ("com.veldarel.pdfreaderpro".equals(packageName) || "com.veldarel.pdfreaderpro.tv".equals(packageName)) {
                fromimgpath = "img_pdf_pro";
                filenames = context.getAssets().list(fromimgpath);
            } else if ("com.pdf.reader.viewer.editor.free".equals(packageName)) {
                fromimgpath = "img_pdf_plus";
                filenames = context.getAssets().list(fromimgpath);
            } else {
                filenames = context.getAssets().list("img_filmage_convert");
                fromimgpath = "img_filmage_convert";
            }
            // The names from list are relative to fromimgpath, which is why open puts that folder
            // back in front.
            for (String filename : filenames) {
                File imgFile = new File(context.getFilesDir(), imgpath + filename);
                // Files already present are skipped, so a changed asset never replaces an earlier
                // copy; an IOException on one file stops the rest.
                if (!imgFile.exists()) {
                    InputStream is = context.getAssets().open(fromimgpath + "/" + filename);
                    FileOutputStream fos = new FileOutputStream(imgFile);

                    byte[] buffer = new byte[1024];
                    int byteCount = 0;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }

                    fos.flush();
                    is.close();
                    fos.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves both paths canonically, so ".." segments and symlinks are taken into account, then
     * accepts the base itself or anything under it. Example: base "/s" with file "/s/a/../../x"
     * resolves to "/x" and fails. The separator is appended before the prefix test so that "/s2"
     * does not match "/s". An IOException counts as outside.
     */
    private static boolean isWithin(String basePath, File file) {
        try {
            String base = new File(basePath).getCanonicalPath();
            String path = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.equals(base) || path.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * dir is appended straight to the storage root, so it must start with a slash. A GET for "/"
     * names the root itself and returns true.
     */
    private boolean isStorageDir(String dir) {
        String settingdir = Environment.getExternalStorageDirectory().getAbsolutePath() + dir;
        File file = new File(settingdir);
        if (file.isDirectory()) {
            return true;
        }
        return false;
    }

    @Override
    public Response serve(IHTTPSession session) {
        FileUtil fileUtil = new FileUtil(context);
        String dir = "";
        // 要传输的文件的根目录
        String URI_STORAGE_EMULATED = Environment.getExternalStorageDirectory().getAbsolutePath();
        final Map<String, String> files = new HashMap<String, String>();
        try {
            // parseBody fills files with a temporary path per uploaded field, keyed by the field
            // name. Parse errors are printed and the request continues with whatever was filled.
            session.parseBody(files);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (ResponseException e1) {
            e1.printStackTrace();
        }
        Method method = session.getMethod();
        String URI_FILELIST = "/filelist";
        String URI_DEVICE = "/device";
        // Only GET, POST and PUT are handled; any other method falls to the final "bad request"
        // 404.
        if (Method.GET.equals(method)) {    //get文件请求
            String uri = session.getUri();
            if (uri.equals(URI_FILELIST)) {    //文件遍历api
                Map<String, String> params = session.getParms();
                String type = "app";
                // Keys are matched by substring and checked for "dir" before "type", so a key
                // containing both sets dir. If no key matches, dir stays empty and type stays
                // "app".
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String k = entry.getKey();
                    if (k.contains("dir")) {    //遍历目录
                        dir = params.get(k);
                    } else if (k.contains("type")) {
                        type = params.get(k);
                    }
                }
                // For a recognised package in app mode, any dir that does not start with its own
                // folder is forced to that folder, and the folder is created if missing. Example:
                // dir "/Download" becomes the package folder. Other types, or an unknown package,
                // keep dir as sent.
                if (TextUtils.equals(type, "app")) {
                    if ("com.filmage.video.converter".equals(packageName)) {
                        if (!dir.startsWith("/Filmage Converter")) {
                            dir = "/Filmage Converter";
                        }
                        File apkdir = new File(URI_STORAGE_EMULATED + "/Filmage Converter");
                        if (!apkdir.exists()) {
                            apkdir.mkdirs();
                        }
                    } else if ("com.buildtoconnect.pdfreader".equals(packageName)) {
                        if (!dir.startsWith("/17PDF")) {
                            dir = "/17PDF";
                        }
                        File apkdir = new File(URI_STORAGE_EMULATED + "/17PDF");
                        if (!apkdir.exists()) {
                            apkdir.mkdirs();
                        }
                    } else if ("com.briribex.android.pdfreader.google.pad".equals(packageName)) {
                        if (!dir.startsWith("/17PDF")) {
                            dir = "/17PDF";
                        }
                        File apkdir = new File(URI_STORAGE_EMULATED + "/17PDF");
                        if (!apkdir.exists()) {
                            apkdir.mkdirs();
                        }
                    } else if ("com.veldarel.pdfreaderpro".equals(packageName) || "com.veldarel.pdfreaderpro.tv".equals(packageName)) {
                        if (!dir.startsWith("/PDF Reader Pro")) {
                            dir = "/PDF Reader Pro";
                        }
                        File apkdir = new File(URI_STORAGE_EMULATED + "/PDF Reader Pro");
                        if (!apkdir.exists()) {
                            apkdir.mkdirs();
                        }
                    } else if ("com.pdf.reader.viewer.editor.free".equals(packageName)) {
                        if (!dir.startsWith("/PDF Reader Plus")) {
                            dir = "/PDF Reader Plus";
                        }
                        File apkdir = new File(URI_STORAGE_EMULATED + "/PDF Reader Plus");
                        if (!apkdir.exists()) {
                            apkdir.mkdirs();
                        }
                    }
                }
                // Example: dir "/../.." resolves above the storage root and gets the 404 before
                // any listing or cookie is written.
                if (!isWithin(URI_STORAGE_EMULATED, new File(URI_STORAGE_EMULATED + dir))) {
                    return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "目录 " + TextUtils.htmlEncode(dir) + " 不存在");
                }
                // Saved before the listing is built, so a later upload goes to this folder even
                // when getFilesPath returns null below.
                session.getCookies().set("curdir", dir, 100);
                StringBuilder sb = new StringBuilder();
                sb.append("dir = ").append(dir);
                List<String> filelist = fileUtil.getFilesPath(dir);
                if (null == filelist) {
                    return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "目录 " + TextUtils.htmlEncode(dir) + " 不存在");
                }
                return Response.newFixedLengthResponse(buildFileListJson(dir, filelist));
            } else if (uri.equals(URI_DEVICE)) {    //获取设备信息
                return Response.newFixedLengthResponse(getDeviceInfoJson());
            } else if (isStorageDir(uri)) {
                fileUtil.setPath(uri);
                // A URI naming a storage directory gets the package's index page, not a listing;
                // the page is picked by the same package chain, and unknown packages get the
                // default page.
                return Response.newFixedLengthResponse(("com.filmage.video.converter".equals(packageName) ? fileUtil.readFile("index_filmage_convert.html", context) : "com.buildtoconnect.pdfreader".equals(packageName) ? fileUtil.readFile("index_new_17pdf.html", context) : "com.briribex.android.pdfreader.google.pad".equals(packageName) ? fileUtil.readFile("index_old_17pdf.html", context) : "com.veldarel.pdfreaderpro".equals(packageName) || "com.veldarel.pdfreaderpro.tv".equals(packageName) ? fileUtil.readFile("index_pdf_pro.html", context) : "com.pdf.reader.viewer.editor.free".equals(packageName) ? fileUtil.readFile("index_pdf_plus.html", context) : fileUtil.readFile("index_filmage_convert.html", context)).toString());
            }
            Response response = null;
            try {
                // URIs containing "pdf_pro/img" resolve against the app's files directory, where
                // copyAssets puts the images; every other URI resolves against the storage root.
                String imgpath = !uri.contains("pdf_pro/img") ? URI_STORAGE_EMULATED : context.getFilesDir().getCanonicalPath();
                File target = new File(imgpath + uri);
                if (!isWithin(imgpath, target)) {
                    // A path outside the chosen base returns the still-null response, the same
                    // result as a missing or unreadable file caught below.
                    return response;
                }
                FileInputStream inputStream = new FileInputStream(target);
                // The stream and the file length are passed together, so the response carries the
                // whole file with its size known up front.
                response = Response.newFixedLengthResponse(Status.OK, FileUtil.getMimeType(uri),
                        inputStream, target.length());
            } catch (Exception e) {
            }
            return response;
        } else if (Method.POST.equals(method) || Method.PUT.equals(method)) {    //post/put请求
            String URI_UPLOAD = "/upload";
            String URI_DELTEFILES = "/deleltefiles";
            String URI_RENAME = "/renameormakedir";
            String uri = session.getUri();
            Map<String, String> params = session.getParms();
            if (uri.equals(URI_UPLOAD)) {
                // Only the first key containing "file" is handled, because both outcomes return. A
                // request with no such key falls through to the final 404.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String k = entry.getKey();
                    StringBuilder sb = new StringBuilder();
                    sb.append("post key:").append(k).append("   curdir=").append(session.getCookies().read("curdir"));
                    if (k.contains("file")) {    //含有文件
                        String tmpfile = files.get(k);
                        String filename = params.get(k);
                        try {
                            // The target is the storage root plus the curdir cookie plus the
                            // URL-decoded filename. Example: cookie "/Docs" and filename
                            // "a%20b.pdf" give root + "/Docs/a b.pdf". With no cookie, read's
                            // return value is concatenated as it is.
                            String savefile = URI_STORAGE_EMULATED + session.getCookies().read("curdir") + "/" + URLDecoder.decode(filename, "UTF-8");
                            if (!isWithin(URI_STORAGE_EMULATED, new File(savefile))) {
                                return Response.newFixedLengthResponse("{\"status\":\"500\", \"message\":\"上传文件失败\"}");
                            }
                            // The size of the temporary upload is compared with the free internal
                            // memory reported by FileUtil before anything is copied.
                            if (new File(tmpfile).length() > FileUtil.getAvailableInternalMemorySize(context))
                                return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "存储空间不足");
                            copyFile(tmpfile, savefile);
                            // The media layer is told about the new file whether or not copyFile
                            // succeeded, because copyFile reports nothing back.
                            MediaUpdater.notifyFileCreated(savefile);
                            sb = new StringBuilder();
                            sb.append("updade file:").append(savefile);
                            return Response.newFixedLengthResponse("{\"status\":\"200\", \"message\":\"上传文件成功\"}");
                        } catch (Exception e) {
                            return Response.newFixedLengthResponse("{\"status\":\"500\", \"message\":\"上传文件失败\"}");
                        }
                    }
                }
            } else if (uri.equals(URI_RENAME)) {
                String type = "";
                String oldfile = "";
                String newfile = "";
                // Keys are matched by substring in the order type, filepath, filename, so a key
                // that contains more than one of these goes to the first match.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String k = entry.getKey();
                    if (k.contains("type")) {
                        type = params.get(k);
                    } else if (k.contains("filepath")) {
                        oldfile = params.get(k);
                    } else if (k.contains("filename")) {
                        newfile = params.get(k);
                    }
                }
                if (TextUtils.isEmpty(type) || TextUtils.isEmpty(oldfile) || TextUtils.isEmpty(newfile)) {
                    return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "参数错误");
                } else {
                    try {
                        oldfile = URI_STORAGE_EMULATED + oldfile;
                        // Decoding happens after the storage root is prepended, so the whole
                        // string, root included, passes through URLDecoder.
                        oldfile = URLDecoder.decode(oldfile, "UTF-8");
                        // "renamefile" renames inside the file's own parent directory; any other
                        // non-empty type creates a folder, treating filepath as the parent and
                        // filename as the new folder's name.
                        if (type.equals("renamefile")) {
                            File file = new File(oldfile);
                            String filename = URLDecoder.decode(newfile, "UTF-8");
                            // Example: filepath "/Docs/a.pdf" and filename "b.pdf" give a
                            // destination of root + "/Docs/b.pdf".
                            File destFile = new File(file.getParent(), filename);
                            // Both ends are checked, because a filename with ".." could move the
                            // destination out of the parent folder.
                            if (!isWithin(URI_STORAGE_EMULATED, file) || !isWithin(URI_STORAGE_EMULATED, destFile)) {
                                return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "文件重命名失败");
                            }
                            // An existing destination is refused, so a rename never replaces
                            // another file.
                            if (!destFile.exists()) {
                                if (file.renameTo(destFile)) {
                                    // The notification gets the decoded old absolute path and the
                                    // new bare name, not the new full path.
                                    MediaUpdater.notifyFileRenamed(oldfile, filename);
                                    return Response.newFixedLengthResponse("{\"status\":\"200\", \"message\":\"文件重命名成功\"}");
                                } else {
                                    return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "文件重命名失败");
                                }
                            } else {
                                return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "文件重命名失败");
                            }
                        } else {
                            File file = new File(oldfile, URLDecoder.decode(newfile, "UTF-8"));
                            if (!isWithin(URI_STORAGE_EMULATED, file)) {
                                return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "文件夹创建失败");
                            }
                            if (!file.exists()) {
                                // mkdir creates a single level, so it fails when the parent folder
                                // does not exist.
                                boolean ret = file.mkdir();
                                if (ret) {
                                    return Response.newFixedLengthResponse("{\"status\":\"200\", \"message\":\"文件夹创建成功成功\"}");
                                } else {
                                    return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "文件夹创建失败");
                                }
                            } else {
                                return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "文件夹创建失败");
                            }
                        }
                    } catch (Exception e) {
                        return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "操作失败");
                    }
                }
            } else if (uri.equals(URI_DELTEFILES)) {    //删除文件
                Set<String> keys = params.keySet();
                // The body must carry exactly one parameter, "filepaths", whose value is a JSON
                // array of DeleteFileBean objects, each giving a path relative to the storage
                // root.
                if (keys.size() == 1 && keys.contains("filepaths")) {
                    String listStr = params.get("filepaths");
                    Gson gson = new Gson();

                    try {
                        List<DeleteFileBean> filepaths = gson.fromJson(listStr, new TypeToken<List<DeleteFileBean>>() {
                        }.getType());
                        List<String> deletedFiles = new ArrayList<>();
                        // Entries are handled in order, and the first one that fails returns an
                        // error at once. Entries before it stay deleted and are not passed to the
                        // media notification. A null list from Gson, or a parse error, lands in
                        // the catch.
                        for (DeleteFileBean deleteFile : filepaths) {
                            String filepath = deleteFile.getPath();
                            filepath = URI_STORAGE_EMULATED + filepath;
                            filepath = URLDecoder.decode(filepath, "UTF-8");
                            File deletefile = new File(filepath);
                            if (!isWithin(URI_STORAGE_EMULATED, deletefile)) {
                                return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "删除文件失败");
                            }
                            if (!deletefile.exists()) {
                                return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "删除文件失败");
                            }
                            if (deletefile.isFile()) {
                                boolean success = deletefile.delete();
                                if (!success) {
                                    return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "删除文件失败");
                                }
                            } else if (deletefile.isDirectory()) {
                                // Directories are removed through FileUtil.deleteDirectory; plain
                                // files use File.delete.
                                boolean success = fileUtil.deleteDirectory(filepath);
                                if (!success) {
                                    return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "删除文件失败");
                                }
                            }
                            deletedFiles.add(filepath);
                        }
                        if (!deletedFiles.isEmpty()) {
                            // A single notification covers every path removed in this request, and
                            // only after the whole list succeeded.
                            MediaUpdater.notifyFilesDeleted(deletedFiles);
                        }
                        return Response.newFixedLengthResponse("{\"status\":\"200\", \"message\":\"文件删除成功\"}");
                    } catch (Exception e) {
                        return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "删除文件失败");
                    }
                } else {
                    return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "参数错误");
                }
            }
        }
        return Response.newFixedLengthResponse(Status.NOT_FOUND, "text/html", "错误的请求");
    }

    /**
     * Serialises the device name and model from SystemUtil to JSON through DeviceInfo.
     */
    String getDeviceInfoJson() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setmDeviceName(SystemUtil.getDeviceName());
        deviceInfo.setmModel(SystemUtil.getSystemModel());
        Gson gson = new Gson();
        return gson.toJson(deviceInfo);
    }


    /**
     * Makes two passes over filelist: the first counts directories and files to size the two
     * arrays, and the second fills them, so both passes must classify each path the same way. The
     * arrays and curdir are wrapped in DirFiles and serialised with Gson. An empty list gives
     * empty arrays.
     */
    public String buildFileListJson(String curdir, List<String> filelist) {
        int dirsize = 0;
        int filesize = 0;
        for (int i = 0; i < filelist.size(); i++) {
            String path = filelist.get(i);
            File file = new File(path);
            if (file.isDirectory()) {
                dirsize++;
            } else {
                filesize++;
            }
        }

        DirInfo[] dirs = new DirInfo[dirsize];
        FileInfo[] files = new FileInfo[filesize];
        int dircount = 0, filecount = 0;
        for (int i = 0; i < filelist.size(); i++) {
            String path = filelist.get(i);
            File file = new File(path);
            // Each entry's last-modified time is formatted as "yyyy-MM-dd HH:mm" in the device's
            // default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String date = sdf.format(new Date(file.lastModified()));
            if (file.isDirectory()) {
                DirInfo dir = new DirInfo();
                dir.setmName(file.getName());
                dir.setmDate(date);
                // A directory's count skips hidden names that start with a dot and always includes
                // subdirectories. Files count only if they pass the package's type test, and an
                // unknown package counts every file. Example: a folder holding ".nomedia", one
                // subfolder and two matching files counts 3.
                File[] fi = file.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File f) {
                        if (f.getName().startsWith(".")) {
                            return false;
                        }
                        if (f.isDirectory()) {
                            return true;
                        }
                        if ("com.filmage.video.converter".equals(packageName)) {
                            return FileUtil.isVideo(f.getName());
                        } else if ("com.buildtoconnect.pdfreader".equals(packageName)) {
                            return FileUtil.isText(f.getName());
                        } else if ("com.briribex.android.pdfreader.google.pad".equals(packageName)) {
                            return FileUtil.isText(f.getName());
                        } else if ("com.veldarel.pdfreaderpro".equals(packageName) || "com.veldarel.pdfreaderpro.tv".equals(packageName)) {
                            return FileUtil.isPdfProText(f.getName());
                        } else if ("com.pdf.reader.viewer.editor.free".equals(packageName)) {
                            return FileUtil.isPdfProText(f.getName());
                        }
                        return true;
                    }
                });

                int size = 0;
                // listFiles returns null when the directory cannot be read, and the count then
                // stays 0.
                if (null != fi) {
                    size = fi.length;
                }
                dir.setmCount(size);
                dirs[dircount++] = dir;
            } else {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setmName(file.getName());
                fileInfo.setmDate(date);
                // The size is the byte length as a decimal string, for example "2048".
                fileInfo.setmSize(String.valueOf(file.length()));
                files[filecount++] = fileInfo;
            }
        }

        DirFiles dirFiles = new DirFiles();
        dirFiles.setmCurDir(curdir);
        dirFiles.setmDirInfo(dirs);
        dirFiles.setmFileInfo(files);

        Gson gson = new Gson();
        String result = gson.toJson(dirFiles);
        return result;
    }
}
