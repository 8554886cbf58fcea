package com.veldarel.pdfreaderpro.screenui.home.view.activity;

import static com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.utils.StoragePaths;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;

/**
 * J1: from the launcher, the service agreement, then the main screen and its five drawer sections.
 * The classes are named, not imported, so this compiles while the start screens are still out of
 * the build (kept-out.txt); until they are in, the class is skipped.
 */
@RunWith(StartTest.IfBuilt.class)
public class StartTest {
    /** Skips the class while the application or the start screens are not built yet. */
    public static class IfBuilt extends RobolectricTestRunner {
        public IfBuilt(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        public void run(RunNotifier notifier) {
            if (!exists("com.veldarel.pdfreaderpro.base.ProApplication") || !exists(PKG + "activity.ProWelcomeActivity")
                    || !exists(PKG + "activity.ProMainActivity")) {
                notifier.fireTestIgnored(getDescription());
                return;
            }
            super.run(notifier);
        }
    }

    private static final String PKG = "com.veldarel.pdfreaderpro.screenui.home.view.";

    @Before
    public void startScreensBuilt() throws Exception {
        // the user allows all-files access, as the system settings screen would
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
        // the device's shared storage (all-files access asks about its first volume)
        com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage.create();
    }

    @Test
    public void acceptingLeadsToMainScreenWhoseDrawerSwitchesSections() throws Exception {
        Activity welcome = launch(PKG + "activity.ProWelcomeActivity");
        agreementButton(R.id.id_service_agreement_btn_agree).performClick();
        Intent next = waitForStarted(3000);
        assertNotNull("the main screen is started", next);
        assertEquals(PKG + "activity.ProMainActivity", next.getComponent().getClassName());
        // the welcome screen starts the main one, then finishes, on a background thread
        for (int t = 0; t < 3000 && !welcome.isFinishing(); t += 50) settle(50);
        assertTrue(welcome.isFinishing());

        FragmentActivity main = (FragmentActivity) launch(PKG + "activity.ProMainActivity");
        // the first start copies the help document out of the assets for the Recent tab
        File guide = new File(new StoragePaths().getRootPath(), new StoragePaths().getQuickStartGuideName());
        for (int t = 0; t < 3000 && guide.length() == 0; t += 50) settle(50);
        assertTrue("the help document is copied with its pages", guide.length() > 1000);
        int[] items = {R.id.drawer_header_menu_doc, R.id.drawer_header_menu_doctype, R.id.drawer_header_menu_scan,
                R.id.drawer_header_menu_pdf_tools, R.id.drawer_header_menu_settings};
        String[] sections = {"ProDocumentFragment", "ProDocTypeFragment", "ProScanFragment", "PdfToolsFragment",
                "ProSettingsFragment"};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            settle(600);
            assertEquals(sections[i], visibleFragment(main));
        }
    }

    @Test
    public void decliningFinishesAndAcceptingIsRemembered() throws Exception {
        Activity first = launch(PKG + "activity.ProWelcomeActivity");
        agreementButton(R.id.id_service_agreement_btn_disagree).performClick();
        settle(1000);
        assertTrue("declining closes the app", first.isFinishing());

        Activity second = launch(PKG + "activity.ProWelcomeActivity");
        agreementButton(R.id.id_service_agreement_btn_agree).performClick();
        settle(300);
        launch(PKG + "activity.ProWelcomeActivity");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no agreement is asked again", dialog == null || !dialog.isShowing()
                || dialog.findViewById(R.id.id_service_agreement_btn_agree) == null);
        assertNull(second.findViewById(R.id.id_service_agreement_btn_agree));
    }

    private static boolean exists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(String name) throws Exception {
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name)).setup().get();
        settle(200);
        return a;
    }

    private static View agreementButton(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the service agreement is shown", dialog);
        View button = dialog.findViewById(id);
        assertNotNull(button);
        return button;
    }

    private static Intent waitForStarted(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            settle(50);
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null) return i;
        }
        return null;
    }

    private static String visibleFragment(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && f.isVisible() && !f.isHidden()) return f.getClass().getSimpleName();
        }
        return null;
    }
}
