package pdfengine;

import com.bririzo.core.annotation.form.CPDFCheckboxWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of CPDFCheckboxWidget: checked state. */
@Implements(CPDFCheckboxWidget.class)
public class ShadowCPDFCheckboxWidget extends ShadowCPDFWidget {

    @Implementation
    protected boolean nativeIsChecked(long annotPtr) {
        return ShadowCPDFCheckableWidget.isChecked(annotPtr);
    }

    @Implementation
    protected boolean nativeSetChecked(long annotPtr, boolean checked) {
        return ShadowCPDFCheckableWidget.setChecked(annotPtr, checked);
    }
}
