/* Stand-in for AppLovin MAX's MaxError (the AppLovin SDK is not served). */
package com.applovin.mediation;

public interface MaxError {
    int NO_FILL = 204;

    int getCode();

    String getMessage();

    /** The mediation waterfall tried; none in the stand-in. */
    default MaxAdWaterfallInfo getWaterfall() {
        return null;
    }

    /** What every load of the stand-in SDK answers. */
    static MaxError noFill() {
        return new MaxError() {
            public int getCode() {
                return NO_FILL;
            }

            public String getMessage() {
                return "No Fill";
            }
        };
    }
}
