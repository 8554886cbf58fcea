/*
 * Receives ink-drawing effects and changes to basic annotation attributes. The popup hook
 * applyDefaults is turned into an attribute change that fills in the missing arguments.
 * DefaultImpls lets callers pass a bit mask to choose which arguments take their defaults.
 */
package unnamed;

import com.briribex.kmpdfreader.proxy.attach.IInkDrawCallback;
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper;

public interface InkDrawCallbacks extends PopupArgs {
   void onInkEffect(IInkDrawCallback.Effect effect);

   void onBasicAnnotAttrsChange(boolean enabled, Boolean notifyChange, PdfReadersMenuHelper.ListenAttrChangedType changeType);

   /** The attribute change with its defaults (notifyChange TRUE, changeType None). */
   @Override
   default void applyDefaults(boolean isDismiss) {
      // The isDismiss flag becomes the enabled argument.
      onBasicAnnotAttrsChange(isDismiss, Boolean.TRUE, PdfReadersMenuHelper.ListenAttrChangedType.None);
   }

   final class DefaultImpls {
      // Bits 2 and 4 of the mask mark the arguments left at their defaults
      public static void onBasicAnnotAttrsChange$default(InkDrawCallbacks callbacks, boolean enabled, Boolean notifyChange,
              PdfReadersMenuHelper.ListenAttrChangedType changeType, int mask, Object superMarker) {
         // A non-null superMarker means a super call asked for defaults, which this helper refuses
         // rather than silently dispatching virtually.
         if (superMarker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onBasicAnnotAttrsChange");
         }
         callbacks.onBasicAnnotAttrsChange(enabled, (mask & 2) != 0 ? Boolean.TRUE : notifyChange,
                 (mask & 4) != 0 ? PdfReadersMenuHelper.ListenAttrChangedType.None : changeType);
      }
   }
}
