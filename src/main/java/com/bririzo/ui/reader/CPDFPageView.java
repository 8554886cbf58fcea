package com.bririzo.ui.reader;

import android.content.Context;

/**
 * A page of a CPDFReaderView.
 */
public class CPDFPageView extends PageView {

    public CPDFPageView(Context context) {
        super(context);
    }
}
