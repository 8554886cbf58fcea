/*
 * Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is not served by the registry):
 * the base of the app's models, with the instance calls the app makes (save, saveOrUpdate,
 * update(id), delete, isSaved, getBaseObjId). The SQL work is done by org.litepal.Orm.
 */
package org.litepal.crud;

import org.litepal.Orm;

public class LitePalSupport {
    /** Row id of this object once saved or loaded; 0 while unsaved. */
    long baseObjId;

    protected long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /** Inserts (or, when already saved, updates) this object; false when the database refuses. */
    public boolean save() {
        try {
            return Orm.get().save(this);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Without conditions: update when saved, else insert. With conditions (a where clause and its
     * values): update every row they match (this object takes the first one's id), else insert.
     */
    public boolean saveOrUpdate(String... conditions) {
        try {
            return Orm.get().saveOrUpdate(this, conditions);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Writes the fields that differ from a new object's to row id; returns rows changed. */
    public int update(long id) {
        return Orm.get().updateFromModel(this, id);
    }

    /** Deletes this object's row (and clears its id); returns rows deleted. */
    public int delete() {
        if (!isSaved()) return 0;
        int n = Orm.get().delete(getClass(), baseObjId);
        Orm.get().assignId(this, 0);
        return n;
    }
}
