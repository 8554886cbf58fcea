/*
 * Holds one local document's file metadata as a serializable LitePal record, keyed uniquely by its
 * normalised absolute path. Either onSetFileInfo overload splits a path into parent directory,
 * file name and extension-less name, then fills size, modification time and the type from
 * FileUtilsExtension.getFileType. The path and type setters lowercase and trim what they store,
 * while filename keeps its original case. getFileRealPath rebuilds a path from parent and file
 * name, except for header rows. isEquals compares a chosen subset of the stored fields.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean;

import android.text.TextUtils;

import com.veldarel.pdfreaderpro.utils.FileUtilsExtension;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LocalFileBeanData extends LitePalSupport implements Serializable {
    /**
     * Marker stored in parentabsolutepath for header rows; getFileRealPath checks for the same
     * literal and then returns absolutepath unchanged.
     */
    public static final String IS_HEADER = "is_header";
    /**
     * Sort-type codes from 4097 (name) to 4101 (collection date), one per constant.
     */
    public static final int SORT_TYPE_COLLECTION_DATE = 4101;
    public static final int SORT_TYPE_DATE = 4099;
    public static final int SORT_TYPE_NAME = 4097;
    public static final int SORT_TYPE_RECENT_DATE = 4100;
    public static final int SORT_TYPE_SIZE = 4098;
    public static final Companion Companion = new Companion(null);

    /**
     * Unique LitePal column, so no two rows share a path; because setAbsolutepath lowercases and
     * trims first, paths differing only in case or surrounding whitespace collide.
     */
    @Column(unique = true)
    private String absolutepath = "";

    private String parentabsolutepath = "";

    private String filename = "";

    private String filenamenotextension = "";

    private long length;

    private long lastmodifytime;

    private String mimetype;

    private String password;

    private boolean iscollection;

    private long collectiontime;
    private long lastopentime;

    /**
     * Excluded from the LitePal table, so this flag is not stored as a column.
     */
    @Column(ignore = true)
    private boolean isChecked;

    /**
     * Empty companion holder; the marker-taking constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    public final String getAbsolutepath() {
        return absolutepath;
    }

    public final String getFilename() {
        return filename;
    }

    public final String getFilenamenotextension() {
        return filenamenotextension;
    }

    /**
     * Returns the row id LitePal keeps through getBaseObjId rather than a field of its own.
     */
    public final long getId() {
        return getBaseObjId();
    }

    public final long getLength() {
        return length;
    }

    public final long getLastmodifytime() {
        return lastmodifytime;
    }

    public final String getMimetype() {
        return mimetype;
    }

    public final String getParentabsolutepath() {
        return parentabsolutepath;
    }

    public final String getPassword() {
        return password;
    }

    public final long getCollectiontime() {
        return this.collectiontime;
    }

    public final boolean getIscollection() {
        return this.iscollection;
    }

    public final boolean isIscollection() {
        return this.iscollection;
    }


    public final void setCollectiontime(long collectionTime) {
        this.collectiontime = collectionTime;
    }

    /**
     * Header rows return absolutepath as is; an empty parent yields ""; otherwise the lowercased
     * parent is joined with filename, which keeps its case, e.g. "/sdcard/docs" and "Report.pdf"
     * give "/sdcard/docs/Report.pdf".
     */
    public final String getFileRealPath() {
        if (Intrinsics.areEqual(parentabsolutepath, "is_header")) {
            return absolutepath;
        }
        return TextUtils.isEmpty(parentabsolutepath) ? "" : parentabsolutepath + "/" + filename;
    }

    public final long getLastopentime() {
        return this.lastopentime;
    }

    public final void setLastopentime(long lastOpenTime) {
        this.lastopentime = lastOpenTime;
    }

    /**
     * Exact match on "pdf"; because setMimetype lowercases and trims, a type of " PDF " from
     * getFileType also counts.
     */
    public final boolean isPDFFile() {
        return Intrinsics.areEqual(mimetype, "pdf");
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the name is split off; the
     * fields are assigned only once the name has been split, so an IOException or a parse failure
     * is printed and leaves them unchanged.
     */
    public final void onSetFileInfo(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        try {
            String absolutePath = file.getCanonicalPath();
            File parentFile = file.getParentFile();
            String parentAbsolutePath = parentFile != null ? parentFile.getCanonicalPath() : null;

            Intrinsics.checkNotNull(absolutePath);
            // Removes every occurrence of the parent path plus '/', e.g. "/sdcard/Docs/a.b.pdf"
            // with parent "/sdcard/Docs" leaves "a.b.pdf".
            String fileName = absolutePath.replace(parentAbsolutePath + '/', "");
            // Cuts at the last dot, so "a.b.pdf" gives "a.b"; a name without a dot makes
            // lastIndexOf return -1, substring throws, and the catch absorbs it.
            String substring = fileName.substring(0, fileName.lastIndexOf("."));
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");

            this.length = file.length();
            this.lastmodifytime = file.lastModified();

            this.filenamenotextension = substring;
            this.filename = fileName;
            // The type comes from the full path; setMimetype stores it lowercased and trimmed, or
            // null when getFileType returns null.
            this.setMimetype(FileUtilsExtension.getFileType(absolutePath));
            this.setAbsolutepath(absolutePath);
            this.setParentabsolutepath(parentAbsolutePath == null ? "" : parentAbsolutePath);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same split as the File overload but on the string as given, without canonicalisation, and
     * with size and modification time supplied by the caller instead of read from disk.
     */
    public final void onSetFileInfo(String filePath, long length, long lastModifyTime) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        try {

            // Everything before the last '/' is the parent, e.g. "/sdcard/Docs/a.pdf" gives
            // "/sdcard/Docs"; a path with no '/' makes substring(0, -1) throw before any field is
            // assigned.
            String parentAbsolutePath = filePath.substring(0, filePath.lastIndexOf("/"));
            Intrinsics.checkNotNullExpressionValue(parentAbsolutePath, "substring(...)");

            String fileName = filePath.replace(parentAbsolutePath + '/', "");
            String substring = fileName.substring(0, fileName.lastIndexOf("."));
            Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");

            this.length = length;
            this.lastmodifytime = lastModifyTime;

            this.filenamenotextension = substring;
            this.filename = fileName;
            this.setMimetype(FileUtilsExtension.getFileType(filePath));
            this.setAbsolutepath(filePath);
            this.setParentabsolutepath(parentAbsolutePath == null ? "" : parentAbsolutePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lowercases with Locale.ROOT so the result does not depend on the device language, then trims
     * every character at or below ' ' from both ends, as String.trim does.
     */
    public final void setAbsolutepath(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String lowerCase = value.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // Strip leading and trailing characters up to ' '
        int length = lowerCase.length() - 1;
        boolean startFound = false;
        int i = 0;
        // Phase one moves i right past leading blanks; once a visible character is found, phase
        // two moves length left past trailing ones. Example: "  /a/b \n" ends with i=2 and
        // length=5, giving "/a/b".
        while (i <= length) {
            char ch = lowerCase.charAt((!startFound ? i : length));
            boolean isWhitespace = Intrinsics.compare((int) ch, 32) <= 0;
            if (!startFound) {
                if (isWhitespace) {
                    i++;
                } else {
                    startFound = true;
                }
            } else if (!isWhitespace) {
                break;
            } else {
                length--;
            }
        }
        // Empty or all-blank input leaves i past length, e.g. "  " ends with i=2 and length=1, so
        // the result is "".
        this.absolutepath = lowerCase.subSequence(i, length + 1).toString();
    }

    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final void setFilename(String filename) {
        // Rejects null with an exception; unlike the path setters, no lowercasing or trimming is
        // applied.
        Intrinsics.checkNotNullParameter(filename, "<set-?>");
        this.filename = filename;
    }

    public final void setFilenamenotextension(String filenamenotextension) {
        Intrinsics.checkNotNullParameter(filenamenotextension, "<set-?>");
        this.filenamenotextension = filenamenotextension;
    }

    public final void setLength(long length) {
        this.length = length;
    }

    public final void setLastmodifytime(long lastmodifytime) {
        this.lastmodifytime = lastmodifytime;
    }

    public final void setIscollection(boolean iCollection) {
        this.iscollection = iCollection;
    }

    /**
     * Unlike the path setters this accepts null and stores null; non-null values get the same
     * lowercase-and-trim treatment.
     */
    public final void setMimetype(String value) {
        String result = null;
        if (value != null) {
            String lowerCase = value.toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            if (lowerCase != null) {
                // Strip leading and trailing characters up to ' '
                int length = lowerCase.length() - 1;
                boolean startFound = false;
                int i = 0;
                while (i <= length) {
                    int ch = lowerCase.charAt((!startFound ? i : length));
                    boolean isWhitespace = ch <= 32;
                    if (!startFound) {
                        if (isWhitespace) {
                            i++;
                        } else {
                            startFound = true;
                        }
                    } else if (!isWhitespace) {
                        break;
                    } else {
                        length--;
                    }
                }
                result = lowerCase.subSequence(i, length + 1).toString();
            }
        }
        this.mimetype = result;
    }

    /**
     * Same normalisation as setAbsolutepath; IS_HEADER is already lowercase with no blanks, so a
     * header marker survives it and getFileRealPath still matches.
     */
    public final void setParentabsolutepath(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String lowerCase = value.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        // Strip leading and trailing characters up to ' '
        int length = lowerCase.length() - 1;
        boolean startFound = false;
        int i = 0;
        while (i <= length) {
            char ch = lowerCase.charAt((!startFound ? i : length));
            boolean isWhitespace = Intrinsics.compare((int) ch, 32) <= 0;
            if (!startFound) {
                if (isWhitespace) {
                    i++;
                } else {
                    startFound = true;
                }
            } else if (!isWhitespace) {
                break;
            } else {
                length--;
            }
        }
        this.parentabsolutepath = lowerCase.subSequence(i, length + 1).toString();
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    /**
     * Compares both paths, last-open and modification times, size, collection flag and password;
     * filename, extension-less name, mimetype, collectiontime and isChecked are not considered,
     * and TextUtils.equals and Intrinsics.areEqual treat two nulls as equal.
     */
    public final boolean isEquals(LocalFileBeanData localFileBeanData) {
        Intrinsics.checkNotNullParameter(localFileBeanData, "localFileBeanData");
        return TextUtils.equals(localFileBeanData.parentabsolutepath, this.parentabsolutepath) &&
                Intrinsics.areEqual(localFileBeanData.absolutepath, this.absolutepath) &&
                localFileBeanData.lastopentime == this.lastopentime &&
                localFileBeanData.length == this.length &&
                localFileBeanData.iscollection == this.iscollection &&
                TextUtils.equals(localFileBeanData.password, this.password) &&
                localFileBeanData.lastmodifytime == this.lastmodifytime &&
                localFileBeanData.iscollection == this.iscollection;
    }

    @Override
    public String toString() {
        return "LocalFileBeanData{" +
                "absolutePath='" + absolutepath + '\'' +
                ", parentAbsolutePath='" + parentabsolutepath + '\'' +
                ", filename='" + filename + '\'' +
                ", filenameNotExtension='" + filenamenotextension + '\'' +
                ", length=" + length +
                ", lastModifyTime=" + lastmodifytime +
                ", mimetype='" + mimetype + '\'' +
                ", password='" + password + '\'' +
                ", iCollection=" + iscollection +
                ", collectionTime=" + collectiontime +
                ", lastOpenTime=" + lastopentime +
                ", isChecked=" + isChecked +
                '}';
    }

}
