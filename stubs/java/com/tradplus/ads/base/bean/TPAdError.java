/* Stand-in for TradPlus' TPAdError (the TradPlus SDK is not served). */
package com.tradplus.ads.base.bean;

public class TPAdError {
    private final int errorCode;
    private final String errorMsg;

    public TPAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** What every load of the stand-in SDK answers. */
    public static TPAdError noFill() {
        return new TPAdError(12, "no fill");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
