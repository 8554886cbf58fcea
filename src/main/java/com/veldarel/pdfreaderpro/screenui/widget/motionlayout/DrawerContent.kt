package com.veldarel.pdfreaderpro.screenui.widget.motionlayout

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The main screen's content pane beside the drawer (activity_main); the first commit lacks the
 * class. ProMainActivity only sets its background to the theme's background colour.
 */
class DrawerContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
