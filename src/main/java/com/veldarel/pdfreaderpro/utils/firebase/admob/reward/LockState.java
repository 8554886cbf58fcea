/*
 * Enumerates lock states: locked, unlocked, limited, or None.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob.reward;

public enum LockState {
    Lock,
    UnLock,
    Limit,
    None
}
