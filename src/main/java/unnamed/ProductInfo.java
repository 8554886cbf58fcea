/*
 * An immutable holder for a required product type string, which can only be made through its
 * Builder. build checks that a type was set before creating the instance.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ProductInfo {
   private final String productType;

   /**
    * The AccessMarker parameter is passed as null by every caller shown and only gives the
    * constructor a distinct signature.
    */
   ProductInfo(Builder builder, AccessMarker marker) {
      this.productType = builder.productType;
   }

   @NonNull
   public static Builder builder() {
      return new ProductInfo.Builder((AccessMarker)null);
   }

   @NonNull
   public final String getProductType() {
      return this.productType;
   }

   public static class Builder {
      private String productType;

      Builder(AccessMarker marker) {
      }

      @NonNull
      public ProductInfo build() {
         // Calling build without setProductType throws IllegalArgumentException instead of
         // producing an instance with a null type.
         if (this.productType == null) {
            throw new IllegalArgumentException("Product type must be set");
         } else {
            return new ProductInfo(this, (AccessMarker)null);
         }
      }

      @NonNull
      public ProductInfo.Builder setProductType(@NonNull String productType) {
         this.productType = productType;
         return this;
      }
   }
}
