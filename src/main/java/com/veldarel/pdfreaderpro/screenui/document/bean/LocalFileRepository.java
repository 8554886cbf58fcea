/*
 * A single shared repository that reads and writes LocalFileBeanData rows through LitePal. Rows
 * are found by canonical lower-cased path, by collection flag or by a name fragment. Every method
 * that writes is synchronized on the one instance, and after a successful write it calls
 * postUpdateEvent so the scanner reloads the rows from the database. Updates and deletes need a
 * row that is already saved; saveFile is the only path that inserts. updateRecord always notifies,
 * while saveFile and updateRecordAndNotify let the caller suppress the notification.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean;

import android.content.ContentValues;

import com.veldarel.pdfreaderpro.base.bean.HelpFileBean;
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFilesUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

public class LocalFileRepository {

    /**
     * The holder idiom builds the instance lazily on the first getInstance call, and the JVM's
     * class initialisation makes that creation thread-safe.
     */
    private static final class InstanceHolder {
        private static final LocalFileRepository instance = new LocalFileRepository();
    }

    public static LocalFileRepository getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Reached only after a write has succeeded, so a failed write never triggers a reload.
     */
    private synchronized void postUpdateEvent() {
        ScanDeviceFilesUtils.Companion.log("onSendEventBus" + " ---> " + "enter");
        // DB rows only, delivered on the event bus ("Refresh local file data").
        ScanDeviceFilesUtils.Companion.getInstance().onLoadLocalFiles(true, false, false, false, true, false, null, null, null);
    }

    public synchronized boolean updateAllCollections(boolean flag) {
        ContentValues values = new ContentValues();
        // The flag is inverted: true clears every row ("0", time "0"), and false marks every row
        // as collected with the current time.
        values.put("iscollection", flag ? "0" : "1");
        values.put("collectiontime", flag ? "0" : String.valueOf(System.currentTimeMillis()));
        // No where clause is given, so this touches every row; on an empty table it counts 0,
        // returns false and posts no event.
        boolean updated = LitePal.updateAll(LocalFileBeanData.class, values) > 0;
        if (updated) {
            postUpdateEvent();
        }
        return updated;
    }

    /**
     * A null or unsaved bean returns false untouched; otherwise the collection time becomes now,
     * or 0 when uncollecting, and updateRecord writes it and notifies.
     */
    public synchronized boolean setCollection(LocalFileBeanData dbBean, boolean isCollection) {
        if (dbBean == null) {
            return false;
        }
        if (!dbBean.isSaved()) {
            return false;
        }
        dbBean.setIscollection(isCollection);
        dbBean.setCollectiontime(isCollection ? System.currentTimeMillis() : 0);
        return updateRecord(dbBean);
    }

    /**
     * A null list throws. Each successful deleteRecord posts its own event, and one more is posted
     * at the end, so deleting 3 rows posts 4 events.
     */
    public synchronized void deleteAll(List<LocalFileBeanData> dbBeanList) {
        for (LocalFileBeanData dbBean : dbBeanList) {
            deleteRecord(dbBean);
        }
        postUpdateEvent();
    }

    public synchronized boolean deleteRecord(LocalFileBeanData dbBean) {
        if (dbBean == null) {
            return false;
        }
        if (!dbBean.isSaved()) {
            return false;
        }
        // The row is chosen by id alone, so the bean's other fields do not affect what gets
        // deleted.
        boolean deleted = LitePal.delete(LocalFileBeanData.class, dbBean.getId()) > 0;
        if (deleted) {
            postUpdateEvent();
        }
        return deleted;
    }

    /**
     * The query compares the canonicalised, US-lower-cased path, so a stored absolutepath matches
     * only if it was saved in that same form. An IOException is treated like no match, and
     * saveFile would then insert a new row.
     */
    public LocalFileBeanData findByPath(String filepath) {
        try {
            File file = new File(filepath);
            String absolutepath = file.getCanonicalPath().toLowerCase(Locale.US);
            return LitePal.where("absolutepath = ?", absolutepath).findFirst(LocalFileBeanData.class);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        }
    }

    public List<LocalFileBeanData> findAll() {
        List<LocalFileBeanData> list = LitePal.findAll(LocalFileBeanData.class);
        // An empty list stands in for null, so callers can iterate without checking.
        return list == null ? new ArrayList<>() : list;
    }

    public List<LocalFileBeanData> findCollections() {
        List<LocalFileBeanData> list = LitePal.where("iscollection = ?", "1").find(LocalFileBeanData.class);
        return list == null ? new ArrayList<>() : list;
    }

    public List<LocalFileBeanData> searchByName(String name) {
        // The name is wrapped as a substring pattern, so any % or _ inside it also acts as a
        // wildcard.
        List<LocalFileBeanData> list = LitePal.where("filename like ?", "%" + name + "%").find(LocalFileBeanData.class);
        return list == null ? new ArrayList<>() : list;
    }

    public synchronized boolean saveFile(String path, boolean showToast) {
        // For the help file, nothing is saved or updated and false is returned.
        boolean hasFile = HelpFileBean.Companion.isHelpFilePath(path);
        if (hasFile) {
            return false;
        }
        // With no row for this path, one is inserted from the file's current info, and the event
        // is posted only when showToast is true. Otherwise the existing row is refreshed and
        // updated, with showToast as the notify flag.
        LocalFileBeanData dbBean = findByPath(path);
        if (dbBean == null) {
            //save
            dbBean = new LocalFileBeanData();
            dbBean.onSetFileInfo(new File(path));
            boolean saved = dbBean.save();
            if (saved && showToast) {
                postUpdateEvent();
            }
            return saved;
        }
        dbBean.onSetFileInfo(new File(path));
        return updateRecordAndNotify(dbBean, showToast);
    }

    /**
     * Always notifies; use updateRecordAndNotify with false to write silently.
     */
    public synchronized boolean updateRecord(LocalFileBeanData dbData) {
        return updateRecordAndNotify(dbData, true);
    }

    public synchronized boolean updateRecordAndNotify(LocalFileBeanData data, boolean isNotify) {
        if (data == null) {
            return false;
        }
        if (!data.isSaved()) {
            return false;
        }
        // Every column is copied from the bean, so fields the caller has not set overwrite the
        // stored values.
        ContentValues values = new ContentValues();
        values.put("absolutepath", data.getAbsolutepath());
        values.put("parentabsolutepath", data.getParentabsolutepath());
        values.put("filename", data.getFilename());
        values.put("filenamenotextension", data.getFilenamenotextension());
        values.put("length", data.getLength());
        values.put("lastmodifytime", data.getLastmodifytime());
        values.put("mimetype", data.getMimetype());
        values.put("password", data.getPassword());
        values.put("iscollection", data.isIscollection());
        values.put("collectiontime", data.getCollectiontime());
        values.put("lastopentime", data.getLastopentime());
        // The row is selected by id; an id with no row counts 0, gives false and posts no event.
        boolean isSuccess = LitePal.update(LocalFileBeanData.class, values, data.getId()) > 0;
        if (isNotify && isSuccess) {
            postUpdateEvent();
        }
        return isSuccess;
    }
}
