/*
 * Four lock states for a reward-gated feature (locked, unlocked, limit reached and none), listed
 * in declaration order by getEntries.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward;

import kotlin.enums.EnumEntries;

public enum LockState {

    /*
    * 锁定
    * */
    Lock,

    /*
    * 解锁
    * */
    UnLock,

    /*
    * 到达限制
    * */
    Limit,

    /*
    * 无需处理
    * */
    None;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LockState> getEntries() {
        return entries;
    }
}
