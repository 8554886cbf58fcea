/*
 * Keeps one scan project as a LitePal row and passes it between Android components as a
 * Parcelable. Static helpers wrap LitePal calls to find, list, search by name, list favorites,
 * save, update and delete projects, and deletion removes the project's picture rows before its own
 * row. The picture list is held in a separate LocalScanItemData table rather than in a column
 * here. getPicitems re-reads it by this row's id on every call, and setPicitems saves the given
 * items at once. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.veldarel.pdfreaderpro.screenui.scan.bean;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 功能:用于缓存拍照数据的源文件
 */
public class LocalScanData extends LitePalSupport implements Parcelable {

    public static final String A3 = "A3";

    public static final String A4 = "A4";

    public static final String A5 = "A5";

    public static final String B5 = "B5";

    /**
     * 批量扫描
     */
    public static final String BATCH = "Batch";

    /**
     * Rebuilds instances from a Parcel through the protected constructor, so that constructor and
     * writeToParcel must agree.
     */
    public static final Creator<LocalScanData> CREATOR = new Creator<LocalScanData>() {
        @Override
        public LocalScanData createFromParcel(Parcel in) {
            return new LocalScanData(in);
        }

        @Override
        public LocalScanData[] newArray(int size) {
            return new LocalScanData[size];
        }
    };

    /**
     * 单独扫描
     */
    public static final String SINGLE = "Single";

    public static final String US_Legal = "US Legal";

    /**
     * 数据id
     */
    private long id;

    /**
     * 项目(文件)名
     */
    @Column(defaultValue = "unknown")
    private String projectname;

    /**
     * 创建时间
     */
    private long createtime;

    /**
     * 是否是收藏
     */
    private boolean iscollection;

    /**
     * 收藏时间
     */
    private long collectiontime;

    /**
     * 打开时间
     */
    private long opentime;

    /**
     * 上次修改时间
     */
    private long lastmodifytime;

    /**
     * 导出的文件路径
     */
    private String export;

    /**
     * 图片顺时针旋转的度数
     */
    private String rotate;

    /**
     * 标签----A3,A4,A5,B5,US Legal,Batch,Single
     */
    private String pagesize;

    /**
     * 图片列表
     */
    private List<LocalScanItemData> picitems;

    public LocalScanData() {

    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field in one without the
     * other makes every later field read the wrong bytes. The flag comes back from one byte,
     * nonzero meaning true.
     */
    protected LocalScanData(Parcel in) {
        id = in.readLong();
        projectname = in.readString();
        createtime = in.readLong();
        iscollection = in.readByte() != 0;
        collectiontime = in.readLong();
        opentime = in.readLong();
        lastmodifytime = in.readLong();
        export = in.readString();
        rotate = in.readString();
        pagesize = in.readString();
        picitems = in.createTypedArrayList(LocalScanItemData.CREATOR);
    }

    /**
     * Child rows go first because getPicitems finds them by this row's id, which must still be
     * set; a null argument does nothing.
     */
    public static void onDelete(LocalScanData data) {
        if (data != null) {
            LocalScanItemData.onDeleteAll(data.getPicitems());
            data.delete();
        }
    }

    /**
     * Looks the project up by primary key through LitePal.
     */
    public static LocalScanData onFind(long id) {
        return LitePal.find(LocalScanData.class, id);
    }

    /**
     * Falls back to an empty list so callers never get null from here.
     */
    public static List<LocalScanData> onQueryAll() {
        List<LocalScanData> alldatas = LitePal
                .findAll(LocalScanData.class);
        return (alldatas == null ? new ArrayList<>() : alldatas);
    }

    /**
     * The first argument is a where clause with ? placeholders and the rest are its bound values,
     * as onQueryAllCollections passes "iscollection=?" with "1".
     */
    public static List<LocalScanData> onQueryAll(String... conditions) {
        List<LocalScanData> alldatas = LitePal.where(conditions).find(
                LocalScanData.class);
        return (alldatas == null ? new ArrayList<LocalScanData>() : alldatas);
    }

    public static List<LocalScanData> onQueryAllCollections() {
        // The boolean column is matched against "1", so only favorited projects are returned.
        return onQueryAll("iscollection=?", "1");
    }

    public static List<LocalScanData> onQueryAllWithProjectName(String projectname) {
        // Wrapping the text in % makes a match anywhere in the name, e.g. "scan" finds "myscan01";
        // a % or _ inside projectname also acts as a wildcard.
        return onQueryAll("projectname like ?", "%" + projectname + "%");
    }

    /**
     * Updates the row whose id matches and inserts a new row when none does, e.g. a fresh object
     * whose id is still 0.
     */
    public static void onSaveOrUpdate(LocalScanData data) {
        if (data != null) {
            data.saveOrUpdate("id=?", String.valueOf(data.getId()));
        }
    }

    /**
     * Writes every stored column except id and the picture list; pictures are saved separately
     * through setPicitems or LocalScanItemData's own helpers.
     */
    public static void onUpdate(LocalScanData data) {
        if (data != null) {
            ContentValues values = new ContentValues();
            values.put("projectname", data.getProjectname());
            values.put("createtime", data.getCreatetime());
            values.put("iscollection", data.isIscollection());
            values.put("collectiontime", data.getCollectiontime());
            values.put("opentime", data.getOpentime());
            values.put("lastmodifytime", data.getLastmodifytime());
            values.put("export", data.getExport());
            values.put("rotate", data.getRotate());
            values.put("pagesize", data.getPagesize());

            LitePal.update(LocalScanData.class, values, data.getId());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getCollectiontime() {
        return collectiontime;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getExport() {
        return export;
    }

    public long getId() {
        return id;
    }

    public boolean isIscollection() {
        return iscollection;
    }

    public long getLastmodifytime() {
        return lastmodifytime;
    }

    public long getOpentime() {
        return opentime;
    }

    public String getPagesize() {
        return pagesize;
    }

    /**
     * Replaces the field with a fresh query on each call, so items held only in memory are not
     * returned; before the project is saved, id is 0 and the query looks for items linked to id 0.
     * An empty list stands in for null.
     */
    public List<LocalScanItemData> getPicitems() {
        picitems = LocalScanItemData.onQueryAll(id);
        return (picitems == null ? new ArrayList<>() : picitems);
    }

    public String getProjectname() {
        return projectname;
    }

    public String getRotate() {
        return rotate;
    }

    public void setCollectiontime(long collectiontime) {
        this.collectiontime = collectiontime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public void setExport(String export) {
        this.export = export;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIscollection(boolean iscollection) {
        this.iscollection = iscollection;
    }

    public void setLastmodifytime(long lastmodifytime) {
        this.lastmodifytime = lastmodifytime;
    }

    public void setOpentime(long opentime) {
        this.opentime = opentime;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    /**
     * A non-empty list is saved to the database right away, each item keyed by its absolutepath; a
     * null or empty list is only stored in the field.
     */
    public void setPicitems(List<LocalScanItemData> picitems) {
        if (picitems != null && picitems.size() > 0) {
            LocalScanItemData.onSaveAll(picitems);
        }
        this.picitems = picitems;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public void setRotate(String rotate) {
        this.rotate = rotate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(projectname);
        dest.writeLong(createtime);
        dest.writeByte((byte) (iscollection ? 1 : 0));
        dest.writeLong(collectiontime);
        dest.writeLong(opentime);
        dest.writeLong(lastmodifytime);
        dest.writeString(export);
        dest.writeString(rotate);
        dest.writeString(pagesize);
        // Writes the list as last held in the field, which is null until getPicitems or
        // setPicitems has run.
        dest.writeTypedList(picitems);
    }
}
