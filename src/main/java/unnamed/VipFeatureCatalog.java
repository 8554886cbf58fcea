/*
 * Builds three feature descriptions, one per subscription level, once in the constructor and maps
 * level lists onto them. Labels come from string resources in the application context, so the
 * context must be available when the catalog is created. The free and premium entries list four
 * platforms with a count of 4. The standard entry lists only android with a count of 1. The free
 * entry has all five flags false, and the paid entries have them true.
 */
package unnamed;

import com.veldarel.pdfreaderpro.base.ProApplication;
import com.veldarel.pdfreaderpro.net.data.user.SubscriptionInfo;
import com.veldarel.pdfreaderpro.screenui.home.view.bean.VipProductFeatures;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class VipFeatureCatalog {

   private final VipProductFeatures standardFeatures;
   private final VipProductFeatures premiumFeatures;
   private final VipProductFeatures freeFeatures;

   public VipFeatureCatalog() {
      freeFeatures = new VipProductFeatures(SubscriptionInfo.SubscriptionLevel.FREE,
              ProApplication.getContext().getString(2131886580),
              kotlin.collections.CollectionsKt.listOf(new String[] {"mac", "windows", "ios", "android"}),
              4, false, false, false, false, false);
      premiumFeatures = new VipProductFeatures(SubscriptionInfo.SubscriptionLevel.PREMIUM,
              ProApplication.getContext().getString(2131886138),
              kotlin.collections.CollectionsKt.listOf(new String[] {"mac", "windows", "ios", "android"}), 4, true, true, true, true, true);
      standardFeatures = new VipProductFeatures(SubscriptionInfo.SubscriptionLevel.STANDARD,
              ProApplication.getContext().getString(2131886152),
              kotlin.collections.CollectionsKt.listOf("android"), 1, true, true, true, true, true);
   }

   /**
    * Returns one entry per level, in input order. Duplicates repeat the same instance, and an
    * empty array gives an empty list.
    */
   public final List<VipProductFeatures> getFeaturesForLevels(SubscriptionInfo.SubscriptionLevel... levels) {
      // Each returned element is one of the three shared instances built above, not a fresh copy.
      List<VipProductFeatures> collection = new ArrayList<>(levels.length);
      for (SubscriptionInfo.SubscriptionLevel level : levels) {
         VipProductFeatures features;
         // Any level other than PREMIUM or STANDARD maps to the free features. A null element
         // makes the enum switch throw NullPointerException.
         switch (level) {
            case PREMIUM:
               features = this.premiumFeatures;
               break;
            case STANDARD:
               features = this.standardFeatures;
               break;
            default:
               features = this.freeFeatures;
               break;
         }
         collection.add(features);
      }
      return collection;
   }
}
