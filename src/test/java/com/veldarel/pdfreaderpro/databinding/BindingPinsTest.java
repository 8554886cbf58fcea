/*
 * Inflates generated view bindings under an AppCompat theme and checks that fixed numbers still
 * resolve to the resources that code compares against. One test checks a view's id, one only
 * requires that a layout with SuperButton inflates, and one maps bare numbers back to resource
 * names and types.
 */
package com.veldarel.pdfreaderpro.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The bindings inflate their layouts and find their views by the numbers written in them; these
 * hold only while res/values/public.xml pins the resources to those numbers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingPinsTest {

    private LayoutInflater inflater() {
        // The layouts hold AppCompat widgets, and those refuse to inflate under a context without
        // an AppCompat theme, so the plain application is wrapped first.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        return LayoutInflater.from(context);
    }

    @Test
    public void bindingsInflateByTheirLiteralIds() {
        DialogScanProjectReviewHintBinding hint = DialogScanProjectReviewHintBinding.inflate(inflater());
        assertNotNull(hint.firstIcon);
        // EditPageFragment matches clicks on this view by the same number
        assertEquals(2131297764, hint.firstIcon.getId());
        // The convert sheet is only required to inflate; none of its ids is asserted.
        assertNotNull(BottomSheetConvertBinding.inflate(inflater()).getRoot());
    }

    @Test
    public void superButtonReadsItsStyleableByIndex() {
        // SuperButton reads R.styleable.SuperButton by position (0..27): the attr ids pinned in
        // public_attrs.xml keep that order, else inflating it fails on a wrongly typed entry
        assertNotNull(CustomizedCommonDialogBinding.inflate(inflater(), null, false).getRoot());
    }

    @Test
    public void numbersInTheCodeNameTheirResources() {
        Context context = RuntimeEnvironment.getApplication();
        // getResourceEntryName and getResourceTypeName throw Resources.NotFoundException for a
        // number that names no resource, so a shifted id fails here instead of passing with a
        // wrong name.
        assertEquals("free_version", context.getResources().getResourceEntryName(2131886580));
        assertEquals("dimen", context.getResources().getResourceTypeName(2131167556));
        assertEquals("style", context.getResources().getResourceTypeName(2131952880));
    }
}
