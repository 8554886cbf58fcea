/*
 * Offers an app update prompt when the main screen resumes. Each resume calls checkForUpdate,
 * which reads the remote config and a stored timestamp. If the prompt is due, it records the
 * current time and shows a titled dialog whose callback opens the app's store listing.
 */
package com.veldarel.pdfreaderpro.screenui.home.presenter;

import com.veldarel.pdfreaderpro.screenui.home.view.activity.ProMainActivity;
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonPdfLifecycleImp;
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.DialogHelper;
import com.veldarel.pdfreaderpro.utils.IntentHelper;
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigBean;
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils;
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils;

public final class ProMainPresenter extends CommonPdfLifecycleImp {
    private ProMainActivity activity;

    private final void checkForUpdate() {
        final FirebaseConfigBean configBean = FirebaseConfigUtils.Companion.getConfigBean();
        // Both conditions must hold: updates switched on remotely and a remote version code above
        // the fixed constant.
        if (configBean.isOpen_update() && configBean.getPro_versioncode() > 10419125) {
            // get last time update time
            final SpUtils.Companion companion = SpUtils.Companion;
            long lastUpdateTime = companion.getInstance().getLastUpdateTime();
            long currentTimeMillis = System.currentTimeMillis();
            // test date => 10 days once
            if ((currentTimeMillis - lastUpdateTime) / 86400000L >= 10L) {
                // The time is saved before the dialog appears, so dismissing it still suppresses
                // it for the next ten days.
                companion.getInstance().setLastUpdateTime(currentTimeMillis);
                final ProMainPresenter presenter = this;
                DialogHelper.showTitled(
                        this.activity.getSupportFragmentManager(),
                        this.activity.getString(2131888063),
                        this.activity.getString(2131888061),
                        integer -> openStorePage(presenter, integer),
                        false,
                        null
                );

            }
        }
    }

    private static final void openStorePage(final ProMainPresenter presenter, Integer result) {
        IntentHelper.openMarketListing(presenter.activity, "com.veldarel.pdfreaderpro", false);
    }

    /**
     * Running on every resume is harmless because the ten-day gate limits how often the prompt
     * appears.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkForUpdate();
    }

    public ProMainPresenter(final ProMainActivity activity) {
        super(activity);
        this.activity = activity;
    }

}
