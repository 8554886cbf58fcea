package pdfengine;

import com.bririzo.core.annotation.form.CPDFRadiobuttonWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of CPDFRadiobuttonWidget: checked state. */
@Implements(CPDFRadiobuttonWidget.class)
public class ShadowCPDFRadiobuttonWidget extends ShadowCPDFWidget {

    @Implementation
    protected boolean nativeIsChecked(long annotPtr) {
        return ShadowCPDFCheckableWidget.isChecked(annotPtr);
    }

    @Implementation
    protected boolean nativeSetChecked(long annotPtr, boolean checked) {
        return ShadowCPDFCheckableWidget.setChecked(annotPtr, checked);
    }
}
