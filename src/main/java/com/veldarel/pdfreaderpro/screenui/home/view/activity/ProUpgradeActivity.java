/*
 * Shows the paid-upgrade screen: a looping pager of premium benefits plus buy, compare and close
 * buttons, with one layout for portrait and one for landscape. onCreate and onConfigurationChanged
 * run the same sequence: set the layout for the orientation, then bindViews, setupListeners and
 * setupViewPager. Every view field must therefore be rebound after each layout swap, before
 * listeners or the pager are touched. The billing singleton feeds two callbacks: loadPrice drives
 * the title and subtitle text, and purchase drives the buy button's enabled state and a result
 * toast. An event-bus message received between onStart and onStop can close the screen, and
 * onResume moves the pager to the page passed in the "current_page" extra.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.BaseActivity;
import com.veldarel.pdfreaderpro.google.BillingState;
import com.veldarel.pdfreaderpro.google.GoogleBillingInApp;
import com.veldarel.pdfreaderpro.screenui.home.view.adapter.UltraPagerAdapter;
import com.veldarel.pdfreaderpro.screenui.home.view.adapter.UltraPagerLandAdapter;
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton;
import unnamed.DimensionUtils;
import unnamed.ToastUtils;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventNames;
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils;
import com.tmall.ultraviewpager.UltraViewPager;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBusHelper;
import unnamed.MessageEvent;

public class ProUpgradeActivity extends BaseActivity {

    /**
     * View fields are reassigned by bindViews whenever a layout is set, so they always refer to
     * views of the current content view rather than of an earlier layout.
     */
    private ImageView closeButton;
    private View buyButton;
    private SuperButton upgradeButton;
    private TextView titleView;
    private TextView subtitleView;
    private UltraViewPager viewPager;

    /**
     * Looked up only in the landscape layout, where the pages show icons alone and these views
     * carry the selected benefit's text; onPageSelected skips writing while they are null.
     */
    private TextView featureTitleView;
    private TextView featureDescView;

    /**
     * Page index saved by onConfigurationChanged just before the layout is replaced and applied
     * again once the new pager is laid out; onCreate resets it to 0.
     */
    private int currentPage = 0;

    /**
     * Must run right after setContentView, since findViewById searches only the current layout;
     * the feature views are never looked up for the portrait layout.
     */
    private void bindViews(int orientation) {
        closeButton = findViewById(R.id.activity_pro_upgrade_close_button);
        buyButton = findViewById(R.id.ll_buy_button);
        titleView = findViewById(R.id.tv_upgrade_title);
        subtitleView = findViewById(R.id.tv_upgrade_subtitle);
        upgradeButton = findViewById(R.id.activity_pro_upgrade_button);
        viewPager = findViewById(R.id.uvp_upgrade_pager);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            featureTitleView = findViewById(R.id.txt_back_benefit_title);
            featureDescView = findViewById(R.id.txt_back_benefit_desc);
        }
    }

    /**
     * Posted from onConfigurationChanged so it runs after the rebuilt pager has been attached;
     * refresh makes the pager redraw at the restored index.
     */
    private void restorePageSelection() {
        viewPager.setCurrentItem(currentPage);
        viewPager.refresh();
    }

    /**
     * The title is the price string joined directly to its label string, with nothing inserted
     * between them.
     */
    private void showTitleWithPrice() {
        String gAllAccessPrice = getString(R.string.billing_in_app_g_all_access_price);
        String gAllAccessPriceLabel = getString(R.string.billing_in_app_g_all_access_price_label);
        titleView.setText(gAllAccessPrice + gAllAccessPriceLabel);
    }

    private void showSubtitleWithPrice() {
        subtitleView.setText(R.string.lbl_cancel_anytime_pay);
    }


    private void showTitleWithoutPrice() {
        titleView.setText(R.string.lbl_home_upgrade_v3);
    }

    private void showSubtitleWithoutPrice() {
        subtitleView.setText(R.string.lbl_upgrade_to_pro);
    }

    /**
     * Callback handed to loadPrice in onCreate. Each text change is posted onto its view, so it
     * runs on the UI thread whatever thread the callback arrives on; true picks the priced title
     * and cancel-anytime subtitle, false the generic upgrade texts.
     */
    private Unit onPremiumStatusChanged(Boolean premiumActive) {
        if (premiumActive) {
            titleView.post(this::showTitleWithPrice);
            subtitleView.post(this::showSubtitleWithPrice);
        } else {
            titleView.post(this::showTitleWithoutPrice);
            subtitleView.post(this::showSubtitleWithoutPrice);
        }

        return null;
    }

    /**
     * Used by onResume to show the page requested through the intent; it takes the same steps as
     * restorePageSelection but with an explicit index.
     */
    private void selectPage(int page) {
        viewPager.setCurrentItem(page);
        viewPager.refresh();
    }

    private void updatePurchaseButton(BillingState state) {
        switch (state) {
            // RUNNING dims the buy button to half opacity and makes it unclickable, so a second
            // purchase cannot be started while one is in progress.
            case RUNNING:
                buyButton.setAlpha(0.5f);
                buyButton.setClickable(false);
                break;
            // SUCCESS and FAILURE show a toast for the outcome and then fall through into default,
            // so the button is restored after either result; any other state only restores it.
            case SUCCESS:
            case FAILURE:
                boolean isSuccess = state == BillingState.SUCCESS;
                int msgId = isSuccess ? R.string.billing_purchase_success : R.string.billing_purchase_fail;
                ToastUtils.show(getApplicationContext(), msgId);
            default:
                buyButton.setAlpha(1.0f);
                buyButton.setClickable(true);
                break;
        }
    }

    /**
     * Purchase callback: runOnUiThread runs the update at once when already on the UI thread and
     * posts it otherwise, since views may only be changed there. Unit.INSTANCE satisfies the
     * Kotlin function type the billing call expects.
     */
    private Unit onBillingStateChanged(BillingState state) {
        runOnUiThread(() -> updatePurchaseButton(state));
        return Unit.INSTANCE;
    }

    /**
     * Single click handler for the close, compare and buy views registered in setupListeners. It
     * dispatches on the view id, logs an analytics event before the buy and compare actions, and
     * ignores any other id.
     */
    private Unit handleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_buy_button:
                FirebaseEventUtils.getInstance().logEvent(FirebaseEventNames.PRO_UPGRADE_BUY_CLICK);
                // The purchase progress comes back through onBillingStateChanged, which disables
                // the button while RUNNING and re-enables it when the purchase ends.
                GoogleBillingInApp.Companion.getInstance().purchase(ProUpgradeActivity.this, false, this::onBillingStateChanged);
                break;
            case R.id.activity_pro_upgrade_button:
                FirebaseEventUtils.getInstance().logEvent(FirebaseEventNames.PRO_UPGRADE_COMPARE_CLICK);
                startActivity(new Intent(ProUpgradeActivity.this, UpgradeDifferentActivity.class));
                break;
            case R.id.activity_pro_upgrade_close_button:
                finish();
                break;
            default:
                break;
        }

        return Unit.INSTANCE;
    }

    /**
     * Called after every bindViews, because after each setContentView the buttons and pager are
     * new view objects that carry no listeners yet.
     */
    private void setupListeners() {
        ViewExtensionKt.setClickListeners(this, this::handleClick, closeButton, upgradeButton, buyButton);

        // Update the feature texts for the selected page
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reads the index from the pager itself rather than from the callback argument,
                // falling back to 0 when there is no pager.
                int index = viewPager != null ? viewPager.getCurrentItem() : 0;

                String currentTitle;
                String currentContent;

                // Index 1 through 15 maps to the benefit strings numbered one higher, in the same
                // order UltraPagerAdapter uses for its page texts; for example, index 4 gives
                // title5 and content5. Index 0 and any value outside 1–15 fall to the default,
                // which is the first benefit.
                switch (index) {
                    case 1: {
                        currentTitle = getString(R.string.lbl_home_ultra_back_benefit_title2);
                        currentContent = getString(R.string.lbl_home_ultra_back_benefit_content2);
                    }
                    break;
                    case 2: {
                        currentTitle = getString(R.string.lbl_home_ultra_back_benefit_title3);
                        currentContent = getString(R.string.lbl_home_ultra_back_benefit_content3);
                    }
                    break;
                    case 3: {
                        currentTitle = getString(R.string.lbl_home_ultra_back_benefit_title4);
                        currentContent = getString(R.string.lbl_home_ultra_back_benefit_content4);
                    }
                    break;
                    case 4: {
                        currentTitle = getString(R.string.premium_view_back_benefit_title5);
                        currentContent = getString(R.string.premium_view_back_benefit_content5);
                    }
                    break;
                    case 5: {
                        currentTitle = getString(R.string.premium_view_back_benefit_title6);
                        currentContent = getString(R.string.premium_view_back_benefit_content6);
                    }
                    break;
                    case 6: {
                        currentTitle = getString(R.string.premium_view_back_benefit_title7);
                        currentContent = getString(R.string.premium_view_back_benefit_content7);
                    }
                    break;
                    case 7: {
                        currentTitle = getString(R.string.premium_view_back_benefit_title8);
                        currentContent = getString(R.string.premium_view_back_benefit_content8);
                    }
                    break;
                    case 8: {
                        currentTitle = getString(R.string.premium_view_back_benefit_title9);
                        currentContent = getString(R.string.premium_view_back_benefit_content9);
                    }
                    break;
                    case 9: {
                        currentTitle = getString(R.string.premium_view_back_benefit_title10);
                        currentContent = getString(R.string.premium_view_back_benefit_content10);
                    }
                    break;
                    case 10: {
                        currentTitle = getString(R.string.premium_view_back_benefit_title11);
                        currentContent = getString(R.string.premium_view_back_benefit_content11);
                    }
                    break;
                    case 11: {
                        currentTitle = getString(R.string.premium_view_back_benefit_title12);
                        currentContent = getString(R.string.premium_view_back_benefit_content12);
                    }
                    break;
                    case 12: {
                        currentTitle = getString(R.string.premium_view_back_benefit_title13);
                        currentContent = getString(R.string.premium_view_back_benefit_content13);
                    }
                    break;
                    case 13: {
                        currentTitle = getString(R.string.premium_view_back_benefit_title14);
                        currentContent = getString(R.string.premium_view_back_benefit_content14);
                    }
                    break;
                    case 14: {
                        currentTitle = getString(R.string.premium_view_back_benefit_title15);
                        currentContent = getString(R.string.premium_view_back_benefit_content15);
                    }
                    break;
                    case 15: {
                        currentTitle = getString(R.string.premium_view_back_benefit_title16);
                        currentContent = getString(R.string.premium_view_back_benefit_content16);
                    }
                    break;
                    default: {
                        currentTitle = getString(R.string.lbl_home_ultra_back_benefit_title);
                        currentContent = getString(R.string.lbl_home_ultra_back_benefit_content);
                    }
                    break;
                }

                // Both views are set only when bindViews ran for landscape, so a screen started in
                // portrait computes the strings but writes nothing.
                if (featureTitleView != null && featureDescView != null) {
                    featureTitleView.setText(currentTitle);
                    featureDescView.setText(currentContent);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Landscape uses the icon-only adapter with a page factor of 1.0, portrait uses the adapter
     * with text and a factor of 0.8. Both branches loop infinitely and prepare an indicator, which
     * the final build call applies. Orientation values other than these two skip both branches.
     */
    private void setupViewPager(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            UltraPagerLandAdapter adapter = new UltraPagerLandAdapter();
            viewPager.setAdapter(adapter);

            // On tablets a fixed ratio of 1.0 is used; on phones the pager measures its height
            // from the page content instead.
            viewPager.setMultiScreen(1.0f);
            if (DimensionUtils.isTablet(this)) {
                viewPager.setRatio(1.0f);
            } else {
                viewPager.setAutoMeasureHeight(true);
            }
            viewPager.setInfiniteLoop(true);
            viewPager.initIndicator();
            // The dot radius is 3dp converted to pixels by multiplying by the display density and
            // truncating; at density 2.625 that gives 7.875, so 7 px.
            viewPager.getIndicator()
                    .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(ContextCompat.getColor(this, R.color.dot_selected))
                    .setNormalColor(ContextCompat.getColor(this, R.color.dot_normal))
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()))
            ;
            // The margins come from the dp40 and dp54 dimension resources and from the pager width
            // as read at this call.
            viewPager.getIndicator().setMargin(0, (int) getResources().getDimension(R.dimen.dp40), viewPager.getWidth(), (int) getResources().getDimension(R.dimen.dp54));
            viewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
            UltraPagerAdapter adapter = new UltraPagerAdapter();
            viewPager.setAdapter(adapter);
            // A factor of 0.8 against landscape's 1.0; tablets then get ratio 1.2 and phones 0.85.
            viewPager.setMultiScreen(0.8f);

            if (DimensionUtils.isTablet(this)) {
                viewPager.setRatio(1.2f);
            } else {
                viewPager.setRatio(0.85f);
            }
            viewPager.setInfiniteLoop(true);
            viewPager.initIndicator();
            viewPager.getIndicator()
                    .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                    .setFocusColor(ContextCompat.getColor(this, R.color.dot_selected))
                    .setNormalColor(ContextCompat.getColor(this, R.color.dot_normal))
                    .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()))
            ;
            viewPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        // Shared by both branches: applies the indicator settings made above.
        viewPager.getIndicator().build();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Saved before setContentView discards the old pager, whose position would otherwise be
        // lost.
        currentPage = viewPager.getCurrentItem();

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            setContentView(R.layout.activity_pro_upgrade_land);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            setContentView(R.layout.activity_pro_upgrade);
        }

        // Same setup order as onCreate; the page restore is posted so that it runs once the new
        // pager has been laid out.
        bindViews(newConfig.orientation);
        setupListeners();
        setupViewPager(newConfig.orientation);
        viewPager.post(this::restorePageSelection);

        super.onConfigurationChanged(newConfig);
    }

    /** Shows (false) or hides (true) the status bar over this screen. */
    private void setFullScreen(boolean fullScreen) {
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() == null) {
            finish();
            return;
        }

        // Passes false, so the full-screen window flag is cleared when the screen opens.
        setFullScreen(false);
        currentPage = 0;

        // Any orientation that is not landscape, including an undefined one, uses the portrait
        // layout here.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            setContentView(R.layout.activity_pro_upgrade_land);
        } else {//竖屏
            setContentView(R.layout.activity_pro_upgrade);
        }

        bindViews(orientation);
        setupListeners();
        setupViewPager(orientation);

        // The title and subtitle keep their layout texts until this callback answers and
        // onPremiumStatusChanged posts the new ones.
        GoogleBillingInApp.Companion.getInstance().loadPrice(this::onPremiumStatusChanged);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls onDestroy on the shared billing instance after this activity's own teardown.
        GoogleBillingInApp.Companion.getInstance().onDestroy();
    }


    //如果GAllAccess PPack购买成功了就结束这个页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent<?> busEvent) {
        // Only the GoogleAllAccessPackPay tag is handled. Its data must be a non-null Boolean,
        // because it is cast and unboxed, and only true closes the screen.
        switch (busEvent.getTag()) {
            case "GoogleAllAccessPackPay": {
                if ((Boolean) busEvent.getData()) {
                    finish();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the compare screen also moves the pager to the
        // page named by the current_page extra, which defaults to 0.
        Intent intent = getIntent();
        int page = 0;

        if (intent != null) {
            page = getIntent().getIntExtra("current_page", 0);
        }

        int target = page;
        if (viewPager != null) {
            // Posted so the selection is applied after the pager's pending layout; the local copy
            // target gives the lambda an effectively final value to capture.
            viewPager.post(() -> selectPage(target));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration covers only the started period, so bus events sent while the activity is
        // stopped are not delivered here.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        EventBusHelper.unregister(this);
        super.onStop();
    }
}
