/*
 * Drives the app inside Robolectric as a device would host it. start() prepares storage, network,
 * free space and content providers, launches the first activity, then runs each scripted action
 * with a settle() after it. settle is the host loop: it advances the main looper, draws a frame,
 * and answers what the app asked of the system, such as activity starts, pickers, the settings
 * screen, services and permissions. It also drops finished activities. The stack's last controller
 * is the foreground activity that current(), roots(), the actions and the screenshot all work on.
 * The services map keeps one controller per service class until that service stops.
 */
package com.veldarel.pdfreaderpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.app.Service;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * "Starts the app" under Robolectric and plays the host: launches the launcher activity (or
 * -Dapp.activity / -Dapp.intent=view:&lt;file&gt;), creates the manifest's content providers, starts each
 * activity the app starts that the manifest declares, answers the system pickers with -Dapp.pick, grants the
 * all-files access the app asks the system settings for, performs the actions of -Dapp.actions
 * (one a line: click:&lt;id-name&gt;, tap:&lt;text&gt;, nav, type:&lt;id-name&gt;=&lt;text&gt;, enter:&lt;id-name&gt;, back, wait:&lt;ms&gt;), runs the
 * services the app starts, copies -Dapp.files onto the device's storage, then prints the
 * screen (activity, windows, visible texts) and writes target/screenshots/app.png.
 * Not matched by surefire's default includes: it runs through RunApp (scripts/run-app.sh) or
 * `mvn -q test -Dtest=AppLauncher -Dapp.actions=...`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi", shadows = device.ShadowGoogleApiAvailability.class)
public class AppLauncher {
    /**
     * Activities in start order. Only the last is resumed; an older one is paused and stopped when
     * another starts over it, and dropFinished removes entries whose activity is finishing.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * One controller per service class name, so starting a service that is already running only
     * delivers another start command.
     */
    private final java.util.Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    /**
     * Set first thing in start(); every other method reads it.
     */
    private Application app;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The device's shared storage (all-files access asks about its first volume).
        File storage = com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage.create();
        // Files the user has on the device (-Dapp.files=<file>,...): copied to its storage (the app keeps
        // paths in lower case, as the device's storage ignores case: name them so).
        for (String f : System.getProperty("app.files", "").split(",")) {
            // An empty property splits into one blank entry, which is skipped.
            if (f.isBlank()) continue;
            File from = new File(f.trim()), to = new File(storage, from.getName());
            to.getParentFile().mkdirs();
            // Files.copy without options throws when the target already exists.
            java.nio.file.Files.copy(from.toPath(), to.toPath());
        }
        // The device is on Wi-Fi; servers the app runs listen on this machine's loopback only.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        System.setProperty("nanohttpd.hostname", "127.0.0.1");
        // The window manager gives a window the size its views ask for (a wrap_content dialog grows with its content).
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        // The device's free space is this machine's.
        int blocks = (int) Math.min(Integer.MAX_VALUE, new File("/").getUsableSpace() / org.robolectric.shadows.ShadowStatFs.BLOCK_SIZE);
        // Total, free and available blocks all get the same count.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), blocks, blocks, blocks);
        // -Dapp.pictures=<dir>: the device's pictures (its shared storage's Pictures folder)
        File pictures = new File(System.getProperty("app.pictures", ""));
        if (pictures.isDirectory()) {
            org.apache.commons.io.FileUtils.copyDirectory(pictures, new File(storage, "Pictures"));
            com.veldarel.pdfreaderpro.screenui.scan.ScanTestStorage.link(new File(storage, "Pictures"));
        }
        com.veldarel.pdfreaderpro.screenui.scan.ScanTestStorage.lowerCaseLinks(app);
        // the app's folder (StoragePaths), where the Wi-Fi transfer puts uploads, under its lower-case name too
        com.veldarel.pdfreaderpro.screenui.scan.ScanTestStorage.link(new File(storage, "PDF Reader Pro"));
        // Providers are created before the first activity, as on a device, so the app finds them
        // when it launches.
        installProviders();
        // view animations run as the device runs them: through the frames drawn (a spinner's end starts its refresh)
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
        launch(firstIntent());
        // app.settle is the host time in ms after the launch and after each action, 1500 by
        // default.
        settle(Long.getLong("app.settle", 1500L));
        // Actions split on newlines or commas, so text given to type: cannot contain a comma.
        for (String a : System.getProperty("app.actions", "").split("[\\n,]")) {
            if (a.isBlank()) continue;
            System.out.println("[app] > " + a.trim());
            perform(a.trim());
            settle(Long.getLong("app.settle", 1500L));
        }
        printScreen();
        // proto.outDir defaults to target.
        File out = new File(System.getProperty("proto.outDir", "target"), "screenshots/app.png");
        screenshot(out);
        System.out.println("[app] screenshot " + out);
    }

    // ---- what to launch ----

    private Intent firstIntent() {
        String pkg = app.getPackageName();
        String activity = System.getProperty("app.activity", "");
        String spec = System.getProperty("app.intent", "");
        if (!activity.isBlank()) {
            // A name starting with a dot is relative to the package: for example .Main becomes the
            // package name followed by .Main.
            String cls = activity.startsWith(".") ? pkg + activity : activity;
            return new Intent().setComponent(new ComponentName(pkg, cls));
        }
        if (spec.startsWith("view:")) {
            File f = new File(spec.substring(5));
            // The extension is looked up in lower case. When no type is found, a name ending in
            // .pdf still gets application/pdf, and any other file goes out with a null type.
            String ext = MimeTypeMap.getFileExtensionFromUrl(f.getName());
            String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            if (mime == null && f.getName().toLowerCase().endsWith(".pdf")) mime = "application/pdf";
            return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(f), mime);
        }
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
    }

    /** Starts the activity the intent names or resolves to; false when nothing in the app handles it. */
    @SuppressWarnings("unchecked")
    private boolean launch(Intent intent) throws Exception {
        // An implicit intent is resolved only within the app's own package, and the first match
        // wins.
        ComponentName component = intent.getComponent();
        if (component == null) {
            Intent query = new Intent(intent).setPackage(app.getPackageName());
            List<ResolveInfo> infos = app.getPackageManager().queryIntentActivities(query, 0);
            if (infos.isEmpty()) return false;
            component = new ComponentName(infos.get(0).activityInfo.packageName, infos.get(0).activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        // A component of another package is not started; the false return lets onStarted log it as
        // not handled.
        if (!component.getPackageName().equals(app.getPackageName())) return false;
        try {
            // The package manager throws NameNotFoundException for an activity the manifest does
            // not declare.
            app.getPackageManager().getActivityInfo(component, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException undeclared) {
            // what a device throws at the caller for an activity its manifest lacks
            System.out.println("[app] android.content.ActivityNotFoundException: Unable to find explicit activity class {"
                    + component.flattenToShortString() + "}; have you declared this activity in your AndroidManifest.xml?");
            // Returns true so that onStarted does not also log the intent as unhandled; nothing is
            // started.
            return true;
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> top = current();
        // Follows a device's order: the old top pauses, setup takes the new activity through
        // create, start and resume, and only then does the old top stop. A finishing top is left
        // to dropFinished.
        if (top != null && !top.get().isFinishing()) top.pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        c.setup();
        if (top != null && !top.get().isFinishing()) top.stop();
        System.out.println("[app] started " + cls.getName());
        return true;
    }

    /** The content providers the manifest declares, created as a device does when the app starts. */
    @SuppressWarnings("unchecked")
    private void installProviders() throws Exception {
        // Each provider class is loaded by its manifest name and created with its ProviderInfo, so
        // it receives the authority that the manifest gives it.
        for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(p.name)).create(p);
            System.out.println("[app] provider started " + p.name);
        }
    }

    private ActivityController<? extends Activity> current() {
        // The last stack entry, or null before the first launch.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    // ---- the host's part ----

    /** Runs posted and background work for ms, starting what the app starts and closing what it finishes. */
    private void settle(long ms) throws Exception {
        // The deadline only moves later: each activity started during the loop pushes it to at
        // least 300 ms ahead, giving a chain of starts time to finish.
        long end = System.currentTimeMillis() + ms;
        do {
            Thread.sleep(25); // coroutines on Dispatchers.Default/IO run on real threads
            // Each round advances the main looper's clock by 25 ms and runs the posted work that
            // falls due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            drawFrame();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                onStarted(next);
                end = Math.max(end, System.currentTimeMillis() + 300);
            }
            // The do-while runs every check at least once, even for ms 0: services first, then
            // permission requests, finished activities and the latest toast.
            runServices();
            grantPermissions();
            dropFinished();
            printToasts();
        } while (System.currentTimeMillis() < end);
    }

    /**
     * The toast count seen so far. Output happens only when ShadowToast's count grows, and only
     * the latest text prints, so several toasts in one round print once.
     */
    private int toastsShown;

    /** The app's messages (toasts), as the user reads them. */
    private void printToasts() {
        int n = org.robolectric.shadows.ShadowToast.shownToastCount();
        if (n > toastsShown) System.out.println("[app] toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        toastsShown = n;
    }

    private void onStarted(Intent intent) throws Exception {
        String action = intent.getAction();
        if (Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(action)
                || Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION.equals(action)) {
            // The user allows all-files access in the system settings and comes back.
            AppOpsManager ops = app.getSystemService(AppOpsManager.class);
            shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(),
                    app.getPackageName(), AppOpsManager.MODE_ALLOWED);
            System.out.println("[app] system settings: all-files access granted");
            ActivityController<? extends Activity> top = current();
            // The top activity goes through pause and resume, as it would when the user returns
            // from the settings screen.
            if (top != null && !top.get().isFinishing()) top.pause().resume();
            return;
        }
        if (Intent.ACTION_OPEN_DOCUMENT.equals(action) || Intent.ACTION_OPEN_DOCUMENT_TREE.equals(action)
                || Intent.ACTION_GET_CONTENT.equals(action)) {
            pick(intent);
            return;
        }
        if (Intent.ACTION_CHOOSER.equals(action)) {
            // The share sheet: it shows what the app hands on; the other apps are not on this host.
            Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            System.out.println("[app] share sheet: " + target + (target == null ? "" : " " + target.getExtras()));
            return;
        }
        // Anything else is treated as an activity start; launch returns false only for intents
        // that leave the app.
        if (!launch(intent)) {
            System.out.println("[app] not handled in the app: " + intent);
        }
    }

    /**
     * The system picker: the user picks the file (a folder for a tree) of the device's storage that
     * -Dapp.pick names (a path below the storage root); it hands its document Uri back to the screen
     * that asked. With none named (or none there) the user backs out.
     */
    private void pick(Intent request) {
        String path = System.getProperty("app.pick", "");
        File picked = new File(android.os.Environment.getExternalStorageDirectory(), path);
        Intent result = null;
        if (!path.isBlank() && picked.exists()) {
            // The document id is the path without leading slashes, after primary: — for example
            // /Download/a.pdf becomes primary:Download/a.pdf.
            String id = "primary:" + path.replaceFirst("^/+", "");
            // A tree request gets a tree Uri; every other picker gets a document Uri.
            result = new Intent().setData(Intent.ACTION_OPEN_DOCUMENT_TREE.equals(request.getAction())
                    ? android.provider.DocumentsContract.buildTreeDocumentUri(device.StorageDocumentsProvider.AUTHORITY, id)
                    : android.provider.DocumentsContract.buildDocumentUri(device.StorageDocumentsProvider.AUTHORITY, id));
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        }
        System.out.println("[app] system picker (" + request.getAction() + "): "
                + (result == null ? "nothing picked (-Dapp.pick=" + path + ")" : result.getData()));
        ActivityController<? extends Activity> top = current();
        // The result is delivered between pause and resume, the order in which a device hands an
        // activity its result.
        top.pause();
        shadowOf(top.get()).receiveResult(request, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        top.resume();
    }

    /**
     * Reused between frames and recreated only when the decor view's size changes.
     */
    private Bitmap frame;

    /** Draws the windows as the device does each frame, so scrolls, slides (drawers) and view animations move on. */
    private void drawFrame() {
        ActivityController<? extends Activity> top = current();
        if (top == null || top.get().isFinishing()) return;
        View decor = top.get().getWindow().getDecorView();
        // Nothing is drawn until the first layout gives the decor a size.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) return;
        if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
            frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // Every visible window root is drawn into the same off-screen bitmap. Its pixels are never
        // read; the drawing only moves animations and scrolls forward.
        for (View root : roots()) {
            try {
                // the frame's time, as the device's window sets it, moves view animations on
                Field attachInfo = View.class.getDeclaredField("mAttachInfo");
                attachInfo.setAccessible(true);
                Object info = attachInfo.get(root);
                Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
                drawingTime.setAccessible(true);
                drawingTime.setLong(info, android.os.SystemClock.uptimeMillis());
                root.draw(new Canvas(frame));
            } catch (RuntimeException | ReflectiveOperationException e) {
                // a window that cannot draw here does not stop the run
            }
        }
    }

    /** Runs the services the app starts (create, start command) and destroys those it stops. */
    @SuppressWarnings("unchecked")
    private void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Intents without a component, or for another package, are skipped.
            String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (name == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) continue;
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, c);
                System.out.println("[app] service started " + name);
            }
            // withIntent hands the latest intent to the service; startCommand passes flags 0 and
            // start id 1 every time.
            c.withIntent(intent).startCommand(0, 1);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            // Only services this host started are destroyed; a stop for a class not in the map is
            // ignored.
            ServiceController<? extends Service> c = intent.getComponent() == null ? null
                    : services.remove(intent.getComponent().getClassName());
            if (c != null) {
                c.destroy();
                System.out.println("[app] service stopped " + intent.getComponent().getClassName());
            }
        }
    }

    /**
     * The request already answered. The shadow keeps returning the latest request, so an identity
     * comparison keeps the same request from being granted twice.
     */
    private Object lastPermissionRequest;

    /** The user allows the runtime permissions the top activity asks for. */
    private void grantPermissions() {
        ActivityController<? extends Activity> top = current();
        if (top == null) return;
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(top.get()).getLastRequestedPermission();
        if (request == null || request == lastPermissionRequest) return;
        lastPermissionRequest = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED for each
        // permission.
        int[] results = new int[request.requestedPermissions.length];
        System.out.println("[app] permissions granted: " + String.join(", ", request.requestedPermissions));
        // Called on the activity directly after the shadow grants, so checks made inside the
        // callback see the permissions as held.
        top.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void dropFinished() {
        // Walks from the top down, so removing an entry leaves the indexes still to visit valid.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                stack.remove(i);
                try {
                    // A finishing activity goes through pause, stop and destroy; a controller
                    // already past one of these states throws, and that is ignored.
                    c.pause().stop().destroy();
                } catch (RuntimeException ignored) {
                    // already past that state
                }
                System.out.println("[app] finished " + c.get().getClass().getName());
                ActivityController<? extends Activity> top = current();
                // i == stack.size() means the removed entry was the top. Only then does the
                // activity now on top get the result and come back to the foreground; dropping one
                // from underneath changes nothing on screen.
                if (i == stack.size() && top != null && !top.get().isFinishing()) {
                    try { // an activity started for a result hands it back
                        shadowOf(top.get()).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(),
                                shadowOf(c.get()).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without a request code
                    }
                    // restart comes before resume because the activity below was stopped when the
                    // finished one started over it.
                    top.restart().resume();
                }
            }
        }
    }

    // ---- actions ----

    private void perform(String a) {
        // The action name is the text before the first colon; the rest is its argument and may
        // hold more colons.
        String[] kv = a.split(":", 2);
        switch (kv[0]) {
            case "click":
                find(kv[1]).performClick();
                break;
            case "tap":
                tap(kv[1]);
                break;
            case "nav":
                nav();
                break;
            case "type": {
                String[] it = kv[1].split("=", 2);
                // type:=<text> types into the topmost window's first text field (one with no id)
                View v = it[0].isEmpty() ? findType(roots().get(roots().size() - 1), EditText.class) : find(it[0]);
                // This also rejects a null from findType when the topmost window has no text
                // field. type:<id> without = sets empty text.
                if (!(v instanceof EditText)) throw new IllegalArgumentException(it[0] + " is no text field");
                ((EditText) v).setText(it.length > 1 ? it[1] : "");
                break;
            }
            case "enter": {
                // The keyboard's Enter (search/done) key on that field.
                View v = find(kv[1]);
                // A key down and a key up of Enter go to the field itself, so a key listener or
                // editor action on it sees a full key press.
                v.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
                v.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
                break;
            }
            case "back": {
                // A showing dialog takes the back press before the activity does, as on a device.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else if (current() != null) {
                    current().get().onBackPressed();
                }
                break;
            }
            case "drawer": { // the user opens the screen's drawer
                List<View> all = roots();
                // Only the first root is searched, the activity's window in roots()'s order.
                View drawer = findType(all.get(0), androidx.drawerlayout.widget.DrawerLayout.class);
                if (drawer == null) throw new IllegalStateException("no drawer on the screen");
                ((androidx.drawerlayout.widget.DrawerLayout) drawer).openDrawer(android.view.Gravity.START, false);
                break;
            }
            case "drag": { // drag:<id-name>=x0/y0/x1/y1: a finger moved over that view (its own pixels)
                String[] it = kv[1].split("=", 2);
                View v = find(it[0]);
                String[] p = it[1].split("/");
                // Coordinates are in the view's own pixels. The single move goes through the
                // midpoint: 0/0/100/200 moves through 50/100.
                float x0 = Float.parseFloat(p[0]), y0 = Float.parseFloat(p[1]), x1 = Float.parseFloat(p[2]), y1 = Float.parseFloat(p[3]);
                long t = android.os.SystemClock.uptimeMillis();
                // All three events share down time t and are 40 ms apart, with meta state 0.
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 40, android.view.MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 80, android.view.MotionEvent.ACTION_UP, x1, y1, 0));
                break;
            }
            case "hold": { // hold:<id-name> or hold:<list-id-name>=<position>: press and hold a view or a row
                String[] it = kv[1].split("=", 2);
                View v = find(it[0]);
                // With a position, the row must already be laid out;
                // findViewHolderForAdapterPosition returns null for a row that is not.
                if (it.length > 1) v = ((androidx.recyclerview.widget.RecyclerView) v).findViewHolderForAdapterPosition(Integer.parseInt(it[1])).itemView;
                v.performLongClick();
                break;
            }
            case "holddrag": { // holddrag:<id-name>=x0/y0/x1/y1: press and hold, then move (reorder a list's rows)
                String[] it = kv[1].split("=", 2);
                View v = find(it[0]);
                String[] p = it[1].split("/");
                float x0 = Float.parseFloat(p[0]), y0 = Float.parseFloat(p[1]), x1 = Float.parseFloat(p[2]), y1 = Float.parseFloat(p[3]);
                long t = android.os.SystemClock.uptimeMillis();
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x0, y0, 0));
                // Advancing the looper past the long-press timeout, plus 100 ms, lets the long
                // press fire before any move.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
                for (int i = 1; i <= 10; i++) {
                    long at = android.os.SystemClock.uptimeMillis();
                    // Ten moves in equal steps, each followed by 50 ms of looper time; y from 0 to
                    // 500 goes in steps of 50.
                    v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, at, android.view.MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                }
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x1, y1, 0));
                break;
            }
            case "shot": // shot:<name>: writes target/screenshots/<name>.png of the screen now
                try {
                    screenshot(new File(System.getProperty("proto.outDir", "target"), "screenshots/" + kv[1] + ".png"));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;
            case "item": { // item:<list-id-name>=<position>: taps that row of a list
                String[] it = kv[1].split("=", 2);
                View list = find(it[0]);
                int position = Integer.parseInt(it[1]);
                if (list instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> av = (android.widget.AdapterView<?>) list;
                    // An AdapterView has children only for visible rows, so the child index is the
                    // position minus the first visible position.
                    av.performItemClick(av.getChildAt(position - av.getFirstVisiblePosition()), position, av.getItemIdAtPosition(position));
                } else {
                    androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) list;
                    // Scrolls the row into view and idles so that its view holder is bound before
                    // the lookup.
                    rv.scrollToPosition(position);
                    shadowOf(Looper.getMainLooper()).idle();
                    View row = rv.findViewHolderForAdapterPosition(position).itemView;
                    if (row.hasOnClickListeners()) {
                        row.performClick();
                        break;
                    }
                    // a finger's tap on the row's centre (a list that takes its taps through a touch listener)
                    float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
                    long t = android.os.SystemClock.uptimeMillis();
                    rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                    rv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                }
                break;
            }
            case "popup": { // popup:<position>: taps that item of the list in the topmost window (a popup menu)
                List<View> all = roots();
                View list = findType(all.get(all.size() - 1), androidx.recyclerview.widget.RecyclerView.class);
                if (list == null) throw new IllegalStateException("no list in the topmost window");
                ((androidx.recyclerview.widget.RecyclerView) list).findViewHolderForAdapterPosition(Integer.parseInt(kv[1])).itemView.performClick();
                break;
            }
            case "menu": { // menu:<item-id-name>: an item of the open menu sheet, else of the screen's options menu
                int id = app.getResources().getIdentifier(kv[1], "id", app.getPackageName());
                List<View> all = roots();
                // Windows are searched from the top, so an open menu sheet wins over the screen's
                // drawer; the return skips the options menu.
                for (int i = all.size() - 1; i >= 0; i--) {
                    View nav = findType(all.get(i), com.google.android.material.navigation.NavigationView.class);
                    if (nav != null && ((com.google.android.material.navigation.NavigationView) nav).getMenu().findItem(id) != null) {
                        ((com.google.android.material.navigation.NavigationView) nav).getMenu().performIdentifierAction(id, 0);
                        return;
                    }
                }
                // Falls back to the top activity's options menu.
                shadowOf(current().get()).clickMenuItem(id);
                break;
            }
            case "media": { // media:<mounted|unmounted|removed>: the device's storage card changes state
                String state = kv[1].toLowerCase(java.util.Locale.ROOT);
                org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(state);
                // The broadcast action is the state in upper case: media:unmounted sends
                // android.intent.action.MEDIA_UNMOUNTED.
                app.sendBroadcast(new Intent("android.intent.action.MEDIA_" + state.toUpperCase(java.util.Locale.ROOT)));
                break;
            }
            case "wait":
                try {
                    // wait runs the host loop for that many ms; start() then settles once more
                    // after the action, as it does after every action.
                    settle(Long.parseLong(kv[1]));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                break;
            default:
                throw new IllegalArgumentException("unknown action " + a);
        }
    }

    /** Clicks the navigation button (drawer or up icon) of the first visible toolbar that shows one. */
    private void nav() {
        List<View> roots = roots();
        // Windows from the top down, so a dialog's toolbar comes before the activity's.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = findNav(roots.get(i));
            if (v != null) {
                v.performClick();
                return;
            }
        }
        throw new IllegalStateException("no toolbar navigation button on the screen");
    }

    private static View findNav(View v) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // The navigation button is taken as the toolbar's first direct ImageButton child. A
        // toolbar without a navigation icon is searched like any other group.
        if (v instanceof androidx.appcompat.widget.Toolbar && ((androidx.appcompat.widget.Toolbar) v).getNavigationIcon() != null) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i) instanceof android.widget.ImageButton) return g.getChildAt(i);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findNav(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Clicks the visible text's nearest clickable view (a list row or tile has no id of its own). */
    private void tap(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            // where the text shows twice (pages of a pager), the one on the screen
            View v = findText(roots.get(i), text, true);
            if (v == null) v = findText(roots.get(i), text, false);
            // Climbs from the matched text to the nearest ancestor that has a click listener or is
            // clickable. If there is none, the next window down is tried.
            while (v != null && !v.hasOnClickListeners() && !v.isClickable()) {
                // The root's parent is not a View, which ends the climb with null.
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
            if (v != null) {
                v.performClick();
                return;
            }
        }
        throw new IllegalStateException("no visible text " + text + " on the screen");
    }

    private static View findText(View v, String text, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // The trimmed text must match in full. With onScreen, some part of the view must also lie
        // within the visible screen area.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())
                && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text, onScreen);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * The visible view with that id name (android:name for the platform's ids), topmost window first;
     * <parent-id>/<id> looks inside the first visible view of the parent id.
     */
    private View find(String name) {
        // A slash after the first character splits parent from child. With lastIndexOf, a path
        // such as a/b/c resolves a/b first, through recursion.
        int slash = name.lastIndexOf('/');
        if (slash > 0) {
            // Inside the parent, the child need not be on screen.
            View v = findVisible(find(name.substring(0, slash)), id(name.substring(slash + 1)), false);
            if (v != null) return v;
            throw new IllegalStateException("no visible view " + name + " on the screen");
        }
        int id = id(name);
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            // where an id shows twice (pages of a pager), the one on the screen
            View v = findVisible(roots.get(i), id, true);
            // Falls back to an off-screen match in the same window before moving to the next
            // window down.
            if (v == null) v = findVisible(roots.get(i), id, false);
            if (v != null) return v;
        }
        throw new IllegalStateException("no visible view " + name + " on the screen");
    }

    private int id(String name) {
        String pkg = app.getPackageName();
        // android:<name> looks up a platform id; the prefix is eight characters long.
        if (name.startsWith("android:")) {
            pkg = "android";
            name = name.substring(8);
        }
        int id = app.getResources().getIdentifier(name, "id", pkg);
        // getIdentifier returns 0 for an unknown name, which is reported here instead of searching
        // for id 0.
        if (id == 0) throw new IllegalArgumentException("no id named " + name);
        return id;
    }

    private static View findType(View v, Class<?> type) {
        // Hidden subtrees are skipped, and the first match in depth-first order wins.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findType(g.getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View findVisible(View v, int id, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findVisible(g.getChildAt(i), id, onScreen);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ---- the screen ----

    /** Root views of all windows in z-order (the activity first, dialogs after). */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        try {
            // Reads WindowManagerGlobal's private mViews list by reflection and copies it, so
            // removals here never touch the framework's list.
            Class<?> wmg = Class.forName("android.view.WindowManagerGlobal");
            Object instance = wmg.getMethod("getInstance").invoke(null);
            Field f = wmg.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> views = new ArrayList<>((List<View>) f.get(instance));
            for (ActivityController<? extends Activity> c : stack) {
                // Every activity but the top is hidden. Its decor is removed, and so is any window
                // whose token is that decor's window token or the activity window's own token,
                // which is how its dialogs and popups are tied to it.
                if (c == current()) continue;
                // an activity under another one is hidden, with the popups and dialogs of its window
                View decor = c.get().getWindow().getDecorView();
                views.remove(decor);
                views.removeIf(v -> {
                    Object token = v.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                            ? ((android.view.WindowManager.LayoutParams) v.getLayoutParams()).token : null;
                    return token != null && (token == decor.getWindowToken() || token == c.get().getWindow().getAttributes().token);
                });
            }
            // Roots that are not visible, or no longer attached, are dropped as well.
            views.removeIf(v -> v.getVisibility() != View.VISIBLE || !v.isAttachedToWindow());
            return views;
        } catch (ReflectiveOperationException e) {
            // Without reflective access, only the top activity's decor is returned, or an empty
            // list before any launch.
            List<View> one = new ArrayList<>();
            if (current() != null) one.add(current().get().getWindow().getDecorView());
            return one;
        }
    }

    private void printScreen() {
        ActivityController<? extends Activity> top = current();
        System.out.println("[app] activity: " + (top == null ? "none" : top.get().getClass().getName()));
        for (View root : roots()) {
            System.out.println("[app] window: " + root.getClass().getSimpleName() + " " + root.getWidth() + "x" + root.getHeight());
            dump(root, "  ");
        }
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()).trim() : "";
        // Only views with an id name or a text are printed, but the children of every visible view
        // are walked, two spaces deeper per level.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println("[app] " + indent + v.getClass().getSimpleName() + id
                    + (text.isEmpty() ? "" : " \"" + text.replace('\n', ' ') + "\""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }

    private static String idName(View v) {
        // An id whose top byte is zero is not a resource id (View.generateViewId gives such ids),
        // so no name is looked up; a lookup that still fails gives an empty name.
        if (v.getId() == View.NO_ID || (v.getId() >>> 24) == 0) return "";
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The activity's window, with each dialog window drawn centred over a dimmed copy and each popup window where the app put it. */
    private void screenshot(File out) throws Exception {
        List<View> roots = roots();
        if (roots.isEmpty()) return;
        // The base is the top activity's window, or the first root before any launch. Its size, at
        // least 1 by 1, sets the picture's size.
        View base = current() != null ? current().get().getWindow().getDecorView() : roots.get(0);
        int w = Math.max(1, base.getWidth()), h = Math.max(1, base.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Any pixel that no window covers comes out white.
        canvas.drawColor(Color.WHITE);
        base.draw(canvas);
        for (View root : roots) {
            if (root == base) continue;
            canvas.save();
            // Sub-windows such as popups are placed by their gravity and x/y offset within the
            // screen rect. Every other window, a dialog for instance, dims everything under it and
            // is drawn centred.
            if (root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams lp
                    && lp.type >= android.view.WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && lp.type <= android.view.WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                android.graphics.Rect at = new android.graphics.Rect();
                android.view.Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(), new android.graphics.Rect(0, 0, w, h), lp.x, lp.y, at);
                // At 411dp by 3x density the picture is 1233 pixels wide, so a 300-wide popup at
                // left 1100 is moved to left 933.
                if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) == 0) {
                    // the window manager keeps a limited window on the screen
                    at.offsetTo(Math.max(0, Math.min(at.left, w - at.width())), Math.max(0, Math.min(at.top, h - at.height())));
                }
                canvas.translate(at.left, at.top);
            } else {
                // 0x99000000 is black at alpha 0x99, about 60 percent, and it darkens everything
                // drawn so far, earlier windows included.
                canvas.drawColor(0x99000000);
                canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            }
            // save and restore bracket each window, so one window's translate does not shift the
            // next.
            root.draw(canvas);
            canvas.restore();
        }
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect; the file holds the full
            // ARGB picture.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }
}
