/*
 * A field counts as signed when it has a value; no signature is ever returned.
 */
package pdfengine;

import com.bririzo.core.annotation.form.CPDFSignatureWidget;
import com.bririzo.core.signature.CPDFSignature;

import org.apache.pdfbox.cos.COSName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Natives of signature fields: a field is signed when it holds a value; digital signatures are not made. */
@Implements(CPDFSignatureWidget.class)
public class ShadowCPDFSignatureWidget extends ShadowCPDFWidget {

    @Implementation
    protected boolean nativeIsSigned(long annotPtr) {
        Annots.Annot an = Annots.of(annotPtr);
        return an != null && field(an).getDictionaryObject(COSName.V) != null;
    }

    @Implementation
    protected CPDFSignature nativeGetSignature(long docPtr, long annotPtr) {
        return null;
    }

    @Implementation
    protected boolean nativeCheckSignatureToWidget(long annotPtr, long signaturePtr) {
        return false;
    }
}
