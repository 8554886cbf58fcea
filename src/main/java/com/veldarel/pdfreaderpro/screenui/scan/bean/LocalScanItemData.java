/*
 * Keeps one scanned picture's processing settings (rotation, crop, filter, order) as a LitePal row
 * and passes it between components as a Parcelable. Saves and updates key each row by its unique
 * absolutepath. Items are linked to their project through the column named from the lowercased
 * LocalScanData class name plus "_id". onQueryAll(long) filters on that column and returns the
 * items in ascending sort order. The selection flag and corner points are marked ignore, so they
 * live only in memory and in parcels, and a row read back from the database has them at their
 * defaults.
 */
package com.veldarel.pdfreaderpro.screenui.scan.bean;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

/**
 * 功能:用于缓存拍照数据的子项，每张图片的信息
 * 图片的数据主要有谁、路径、名字，其他数据为该图片的具体处理方式
 */
public class LocalScanItemData extends LitePalSupport implements Parcelable {

    /**
     * Rebuilds items from a Parcel through the protected constructor below.
     */
    public static final Creator<LocalScanItemData> CREATOR = new Creator<LocalScanItemData>() {
        @Override
        public LocalScanItemData createFromParcel(Parcel in) {
            return new LocalScanItemData(in);
        }

        @Override
        public LocalScanItemData[] newArray(int size) {
            return new LocalScanItemData[size];
        }
    };

    /**
     * Not stored, so it comes back false whenever items are reloaded from the database.
     */
    @Column(ignore = true)
    private boolean isSelecte;

    /**
     * 图片顺时针旋转的度数
     */
    private int degree;

    /**
     * 滤镜的图片名字
     */
    private String filtername;

    /**
     * 程序自定义的用于添加图片名字排序号
     */
    private int sort;

    /**
     * 是否应用滤镜
     */
    private boolean isfilter;

    /**
     * 滤镜调节参数
     */
    private float intensity;

    /**
     * 是否重新裁剪
     */
    private boolean iscrop;

    /**
     * 图片名字
     */
    private String picname;

    /**
     * 项目(文件)名
     */
    private String projectname;

    /**
     * 保存到SD卡的图片的绝对路径
     */
    @Column(unique = true)
    private String absolutepath;

    /**
     * 图片的4个角的坐标
     */
    @Column(ignore = true)
    private Point[] points;

    public LocalScanItemData() {

    }

    /**
     * Must read in the same order writeToParcel writes; points may come back null when null was
     * written.
     */
    protected LocalScanItemData(Parcel in) {
        projectname = in.readString();
        absolutepath = in.readString();
        picname = in.readString();
        points = in.createTypedArray(Point.CREATOR);
        isSelecte = in.readByte() != 0;
        sort = in.readInt();
        degree = in.readInt();
        iscrop = in.readByte() != 0;
        isfilter = in.readByte() != 0;
        intensity = in.readFloat();
        filtername = in.readString();
    }

    /**
     * A null item throws NullPointerException.
     */
    public static void onDelete(LocalScanItemData itemdata) {
        itemdata.delete();
    }

    /**
     * A null list throws; an empty list deletes nothing.
     */
    public static void onDeleteAll(List<LocalScanItemData> picitems) {
        LocalScanItemData itemdata;
        for (int i = 0, size = picitems.size(); i < size; i++) {
            itemdata = picitems.get(i);
            onDelete(itemdata);
        }
    }

    /**
     * The column name becomes "localscandata_id", the link to the owning project, and seededid is
     * that project's id.
     */
    public static List<LocalScanItemData> onQueryAll(long seededid) {
        return onQueryAll(
                LocalScanData.class.getSimpleName().toLowerCase(Locale.US)
                        + "_id=?", String.valueOf(seededid));
    }

    public static List<LocalScanItemData> onQueryAll(String... conditions) {
        // Results are ordered by ascending sort so pictures come back in their assigned order.
        return LitePal.where(conditions).order("sort")
                .find(LocalScanItemData.class);
    }

    /**
     * Each item updates the row with the same absolutepath or inserts one when none matches. Two
     * items sharing a path end up in the same row, the later one winning.
     */
    public static void onSaveAll(List<LocalScanItemData> picitems) {
        LocalScanItemData datas;
        for (int i = 0, size = picitems.size(); i < size; i++) {
            datas = picitems.get(i);
            // absolutepath 必须不能为空
            datas.saveOrUpdate("absolutepath = ? ", datas.getAbsolutepath());
        }
    }

    /**
     * Works the same way as onSaveAll: each item is matched by absolutepath and updated, or
     * inserted if absent.
     */
    public static void onUpdateAll(List<LocalScanItemData> updatefilterdatas) {
        LocalScanItemData updatefilterdata;
        for (int i = 0, size = updatefilterdatas.size(); i < size; i++) {
            updatefilterdata = updatefilterdatas.get(i);
            // absolutepath 必须不能为空
            updatefilterdata.saveOrUpdate("absolutepath = ? ",
                    updatefilterdata.getAbsolutepath());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAbsolutepath() {
        return absolutepath;
    }

    public int getDegree() {
        return degree;
    }

    public String getFiltername() {
        return filtername;
    }

    public float getIntensity() {
        return intensity;
    }

    public boolean isIscrop() {
        return iscrop;
    }

    public boolean isIsfilter() {
        return isfilter;
    }

    public String getPicname() {
        return picname;
    }

    public Point[] getPoints() {
        return points;
    }

    public String getProjectname() {
        return projectname;
    }

    public boolean isSelecte() {
        return isSelecte;
    }

    public int getSort() {
        return sort;
    }

    public void setAbsolutepath(String absolutepath) {
        // Stored trimmed and lower case, as the rows already stored hold it. A null argument
        // throws.
        this.absolutepath = absolutepath.toLowerCase(Locale.US).trim();
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setFiltername(String filtername) {
        this.filtername = filtername;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setIscrop(boolean iscrop) {
        this.iscrop = iscrop;
    }

    public void setIsfilter(boolean isfilter) {
        this.isfilter = isfilter;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public void setPoints(Point[] points) {
        this.points = points;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public void setSelecte(boolean isSelecte) {
        this.isSelecte = isSelecte;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(projectname);
        dest.writeString(absolutepath);
        dest.writeString(picname);
        // Points are written with the same flags given to this call, and a null array is allowed.
        dest.writeTypedArray(points, flags);
        dest.writeByte((byte) (isSelecte ? 1 : 0));
        dest.writeInt(sort);
        dest.writeInt(degree);
        dest.writeByte((byte) (iscrop ? 1 : 0));
        dest.writeByte((byte) (isfilter ? 1 : 0));
        dest.writeFloat(intensity);
        dest.writeString(filtername);
    }

}
