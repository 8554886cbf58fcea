/*
 * Reads and sets a radio button's state; checking one first turns every other kid widget of its
 * field to Off.
 */
package pdfengine;

import com.bririzo.core.annotation.form.CPDFRadiobuttonWidget;

import org.apache.pdfbox.cos.COSArray;
import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of CPDFRadiobuttonWidget: checked state. */
@Implements(CPDFRadiobuttonWidget.class)
public class ShadowCPDFRadiobuttonWidget extends ShadowCPDFWidget {

    @Implementation
    protected boolean nativeIsChecked(long annotPtr) {
        return ShadowCPDFCheckableWidget.isChecked(annotPtr);
    }

    /** Checking one button of a group turns the group's other buttons off. */
    @Implementation
    protected boolean nativeSetChecked(long annotPtr, boolean checked) {
        Annots.Annot an = Annots.of(annotPtr);
        COSArray kids = an == null ? null : field(an).getCOSArray(COSName.KIDS);
        if (checked && kids != null) {
            for (int i = 0; i < kids.size(); i++) {
                if (kids.getObject(i) instanceof COSDictionary && kids.getObject(i) != an.dict()) {
                    ((COSDictionary) kids.getObject(i)).setItem(COSName.AS, COSName.Off);
                }
            }
        }
        return ShadowCPDFCheckableWidget.setChecked(annotPtr, checked);
    }
}
