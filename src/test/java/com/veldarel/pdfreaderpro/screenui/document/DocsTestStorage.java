package com.veldarel.pdfreaderpro.screenui.document;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFileUtils;
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.KTLocalFileAdapter;
import com.veldarel.pdfreaderpro.screenui.home.view.activity.ProMainActivity;
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment;
import com.veldarel.pdfreaderpro.screenui.widget.BottomSheetNavigationFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The device's shared storage for the documents tests: an emptied lower-case folder (Android's shared
 * storage ignores case, and the document DB keeps paths in lower case) registered as the primary
 * volume, with the system's media index and storage documents provider over it (device/).
 */
public final class DocsTestStorage {
    private DocsTestStorage() {
    }

    private static File root;

    public static File create() throws Exception {
        // One storage root for the whole run, emptied for each test: a device's root does not move
        // (the local tab's adapter keeps the first one it sees).
        if (root == null) root = Files.createTempDirectory("docs").toFile().getCanonicalFile();
        org.apache.commons.io.FileUtils.cleanDirectory(root);
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.addExternalDir(root.getPath());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A process keeps one storage root for its life, so the local list takes its default folder
        // filter once per process; Robolectric keeps that static between tests: give it this root.
        setStatic(KTLocalFileAdapter.class, "DEFAULT_FILTER", android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // All-files access (Environment.isExternalStorageManager) looks the app up by its uid.
        shadowOf(context.getPackageManager()).setPackagesForUid(context.getApplicationInfo().uid, context.getPackageName());
        StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).addStorageVolume(
                new StorageVolumeBuilder("primary", root, "Internal", UserHandle.of(0), "mounted")
                        .setIsPrimary(true).setIsEmulated(true).build());
        // A new process: no scan of an earlier test (its looper is gone) counts as running.
        ScanDeviceFileUtils.INSTANCE.setScanning(false);
        com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFilesUtils.Companion.setScanning(false);
        Robolectric.setupContentProvider(device.MediaStoreProvider.class, android.provider.MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(device.StorageDocumentsProvider.class, device.StorageDocumentsProvider.AUTHORITY);
        return root;
    }

    /** Sets a static final field (reflection refuses those since Java 12). */
    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        Field field = owner.getDeclaredField(name);
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value);
    }

    public static File write(File dir, String name, String text) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A one-page PDF. */
    public static File pdf(File dir, String name) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
            doc.addPage(new org.apache.pdfbox.pdmodel.PDPage());
            doc.save(file);
        }
        return file;
    }

    /**
     * What the welcome screen does once storage access is granted (the device scan), then the main
     * screen, switched by its drawer item to a section.
     */
    public static FragmentActivity mainScreen(int drawerItem) throws Exception {
        AtomicBoolean scanned = new AtomicBoolean();
        ScanDeviceFileUtils.INSTANCE.loadAllFiles(true, true, () -> {
            scanned.set(true);
            return kotlin.Unit.INSTANCE;
        });
        idleUntil(scanned::get);
        FragmentActivity main = Robolectric.buildActivity(ProMainActivity.class).setup().get();
        settle(300);
        main.findViewById(drawerItem).performClick();
        settle(600);
        return main;
    }

    /** The main screen's documents section switched to a tab (0 recent, 1 local, 2 favourites), and that tab. */
    public static <T extends Fragment> T documentsTab(FragmentActivity main, int tab, Class<T> type) throws Exception {
        ProDocumentFragment documents = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ProDocumentFragment) documents = (ProDocumentFragment) f;
        }
        documents.getBinding().viewPager.setCurrentItem(tab);
        settle(1500);
        for (Fragment f : documents.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** Chooses an item of the item menu sheet a screen shows in that fragment manager. */
    public static void chooseInSheet(FragmentManager fragments, int itemId) throws Exception {
        BottomSheetNavigationFragment sheet = (BottomSheetNavigationFragment) fragments.findFragmentByTag("BottomSheetNavigationFragment");
        ((NavigationView) sheet.getView()).getMenu().performIdentifierAction(itemId, 0);
        settle(1000);
    }

    /** The view under root that shows exactly this text. */
    public static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Main-looper work plus the coroutines the screens run on background threads, for ms. */
    public static void settle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Runs the main looper (its clock too) until the condition holds, at most 15 s; background work
     * runs on its own threads. Returns whether the condition holds.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
