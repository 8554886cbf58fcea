package com.veldarel.pdfreaderpro.utils.firebase.ad.basic;

/**
 * Indicates that an ad failed to load.
 */
public final class AdLoadFailException extends Exception {
}
