/*
 * Plain public fields read once when the style dialog builds itself.
 */
package com.bririzo.tools.common.views.pdfproperties.pdfstyle;

import android.content.Context;

/**
 * How a style dialog looks: its title, whether it shows a toolbar, and how much it dims the page.
 */
public class CStyleUIParams {

    public String title;
    public boolean showToolbar = true;
    public float dimAmount = 0.5f;

    public static CStyleUIParams defaultStyle(Context context, CStyleType type) {
        CStyleUIParams params = new CStyleUIParams();
        // Every type except EDIT_IMAGE, including UNKNOWN, gets the title "Text".
        params.title = type == CStyleType.EDIT_IMAGE ? "Image" : "Text";
        return params;
    }
}
