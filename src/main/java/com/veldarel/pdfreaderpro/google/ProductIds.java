/*
 * Holds the store product id strings as static constants, reachable directly or through getters on
 * the INSTANCE singleton, and a nested PlanResolver that turns a product id and an offer id into a
 * plan id string. PlanResolver reads each id through the ProductIds.INSTANCE getters and compares
 * with Objects.equals, so a constant here and its branch in the mapping have to change together.
 * The file keeps no state beyond these constants.
 */
package com.veldarel.pdfreaderpro.google;

public final class ProductIds {

    /**
     * Singleton instance; the getters below are instance methods, so callers such as PlanResolver
     * go through it even though each getter just returns a static constant.
     */
    @org.jetbrains.annotations.NotNull
    public static final com.veldarel.pdfreaderpro.google.ProductIds INSTANCE = new ProductIds();

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String allAccessPack1 = "all_access_pack_1";

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String allAccessPackMonthly = "all_access_pack_monthly";

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String newAllAccessPackMonthly = "new_all_access_pack_monthly";

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String allAccessPackMonthly2024 = "2024_all_access_pack_monthly";

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String advancedAnnualPlan = "all_access_pack_advanced_annual_plan";

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String aiPack = "pdf_reader_pro_ai_pack";

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String twoDevicesAnnualPack = "add_2_devices_all_access_pack_annual";

    @org.jetbrains.annotations.NotNull
    public static final java.lang.String devicesAnnualPack = "add_devices_all_access_pack_annual";

    private ProductIds() {
        super();
    }

    public final java.lang.String getDevicesAnnualPack() {
        return devicesAnnualPack;
    }

    public final java.lang.String getTwoDevicesAnnualPack() {
        return twoDevicesAnnualPack;
    }

    public final java.lang.String getAiPack() {
        return aiPack;
    }

    public final java.lang.String getAllAccessPackMonthly2024() {
        return allAccessPackMonthly2024;
    }

    public final java.lang.String getAllAccessPack1() {
        return allAccessPack1;
    }

    public final java.lang.String getAllAccessPackMonthly() {
        return allAccessPackMonthly;
    }

    public final java.lang.String getNewAllAccessPackMonthly() {
        return newAllAccessPackMonthly;
    }

    public final java.lang.String getAdvancedAnnualPlan() {
        return advancedAnnualPlan;
    }

    /**
     * Stateless holder for the product-to-plan mapping; toPlanId is static, so it is called
     * without INSTANCE.
     */
    public static final class PlanResolver {

        @org.jetbrains.annotations.NotNull
        public static final com.veldarel.pdfreaderpro.google.ProductIds.PlanResolver INSTANCE = new PlanResolver();

        private PlanResolver() {
            super();
        }

        /**
         * Maps a product id and offer id to the matching plan id, or an empty string if none matches.
         */
        @org.jetbrains.annotations.NotNull
        public static java.lang.String toPlanId(@org.jetbrains.annotations.NotNull
        java.lang.String productId, @org.jetbrains.annotations.NotNull
        java.lang.String offerId) {
            com.veldarel.pdfreaderpro.google.ProductIds ids = com.veldarel.pdfreaderpro.google.ProductIds.INSTANCE;
            // Checks product ids in a fixed order, and only the advanced annual plan looks at
            // offerId: advancedAnnualPlan with offer black-friday-sale gives
            // advanced-annual-subscription-blackFive-trail, while any other offer, including an
            // empty one, gives advanced-annual-subscription. allAccessPack1, allAccessPackMonthly
            // and newAllAccessPackMonthly have no branch, so they fall through to the empty
            // string, as does any unknown id.
            return java.util.Objects.equals(productId, ids.getAllAccessPackMonthly2024()) ? "advanced-annual-subscription-month-android"
                    : java.util.Objects.equals(productId, ids.getAiPack()) ? "ai-subscription-year-trail"
                    : java.util.Objects.equals(productId, ids.getAdvancedAnnualPlan())
                    ? java.util.Objects.equals(offerId, "7-day-free-trial") ? "advanced-annual-subscription-trail"
                    : java.util.Objects.equals(offerId, "black-friday-sale") ? "advanced-annual-subscription-blackFive-trail"
                    : "advanced-annual-subscription"
                    : java.util.Objects.equals(productId, ids.getTwoDevicesAnnualPack()) ? "advanced-annual-subscription-multi-upgrade"
                    : java.util.Objects.equals(productId, ids.getDevicesAnnualPack()) ? "advanced-annual-subscription-single-upgrade" : "";
        }
    }
}
