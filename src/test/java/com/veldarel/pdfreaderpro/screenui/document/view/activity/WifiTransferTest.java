package com.veldarel.pdfreaderpro.screenui.document.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretix.filetransfer.http.nanohttpd.util.NetUtil;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.document.bean.WifiFileBean;
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.WifiTransFileAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.Unit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * J11: the Wi-Fi transfer screen starts HttpService and shows its address; its file server is driven
 * over HTTP on loopback like the web page does, and a file uploaded appears in the screen's list.
 * The server's root is the device's shared storage (the documents tests' storage).
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferTest {

    private static final String BASE = "http://127.0.0.1:" + HttpService.PORT;
    private File appDir;

    private final OkHttpClient client = new OkHttpClient();
    private final String id = "wifi-" + System.nanoTime();
    private RandomAccessFile lockFile;
    private FileLock portLock;
    private ServiceController<HttpService> service;
    private ActivityController<WifiTransFilesActivity> screen;

    @Before
    public void startService() throws Exception {
        // Port 8081 is fixed: one holder at a time on this machine.
        lockFile = new RandomAccessFile("/tmp/pdfreaderpro-wifi-8081.lock", "rw");
        portLock = lockFile.getChannel().lock();
        System.setProperty("nanohttpd.hostname", "127.0.0.1");
        appDir = new File(com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage.create(), "PDF Reader Pro");
        setFreeSpace(new File("/").getUsableSpace());
        Application app = RuntimeEnvironment.getApplication();
        // the device is on Wi-Fi
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the screen as the Local tab's more menu starts it; it starts the service (run here as the system would)
        WifiTransFilesActivity.Companion.start(app);
        screen = Robolectric.buildActivity(WifiTransFilesActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(HttpService.class.getName(), intent.getComponent().getClassName());
        service = Robolectric.buildService(HttpService.class, intent).create().startCommand(0, 1);
        assertFalse("port " + HttpService.PORT + " taken", shadowOf(service.get()).isStoppedBySelf());
    }

    @After
    public void stopService() throws Exception {
        screen.destroy();
        service.destroy();
        portLock.release();
        lockFile.close();
    }

    private static void setFreeSpace(long bytes) {
        int blocks = (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, blocks, blocks);
    }

    private Response call(Request.Builder request) throws Exception {
        return client.newCall(request.build()).execute();
    }

    private String get(String path, String cookie) throws Exception {
        Request.Builder request = new Request.Builder().url(BASE + path);
        if (cookie != null) request.header("Cookie", cookie);
        try (Response response = call(request)) {
            assertEquals(path, 200, response.code());
            return response.body().string();
        }
    }

    /** Lists the app folder, as the page does first; returns the cookie the server sets for later uploads. */
    private String listAppDir(StringBuilder json) throws Exception {
        try (Response response = call(new Request.Builder().url(BASE + "/filelist"))) {
            assertEquals(200, response.code());
            json.append(response.body().string());
            return response.header("Set-Cookie").split(";")[0];
        }
    }

    private Response upload(String cookie, String name, byte[] data) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(data, MediaType.get("application/pdf")))
                .build();
        return call(new Request.Builder().url(BASE + "/upload").header("Cookie", cookie).post(body));
    }

    private int post(String route, FormBody form) throws Exception {
        try (Response response = call(new Request.Builder().url(BASE + route).post(form))) {
            return response.code();
        }
    }

    @Test
    public void browserListsUploadsDownloadsRenamesMakesFolderAndDeletes() throws Exception {
        File uploaded = new File(appDir, id + ".pdf");
        File renamed = new File(appDir, id + "-renamed.pdf");
        File folder = new File(appDir, id + "-folder");
        try {
            assertEquals(screen.get().getString(R.string.wifi_transfer), screen.get().getSupportActionBar().getTitle());
            InetAddress ip = NetUtil.getLocalInetAddress(screen.get());
            if (ip != null) { // the address of this machine's network, as the screen shows it
                assertEquals("http://" + ip.getHostAddress() + ":8081",
                        ((TextView) screen.get().findViewById(R.id.tv_ip)).getText().toString());
            }
            assertTrue(get("/", null).contains("/renameormakedir"));

            StringBuilder listing = new StringBuilder();
            String cookie = listAppDir(listing);
            assertTrue(listing.toString().contains("\"mCurDir\":\"/PDF Reader Pro\""));
            assertTrue(appDir.isDirectory());

            byte[] data = ("%PDF-1.4 " + id).getBytes(StandardCharsets.US_ASCII);
            try (Response response = upload(cookie, uploaded.getName(), data)) {
                assertTrue(response.body().string().contains("\"status\":\"200\""));
            }
            assertTrue(Files.readString(uploaded.toPath()).equals(new String(data, StandardCharsets.US_ASCII)));
            WifiTransFileAdapter list = (WifiTransFileAdapter) ((RecyclerView) screen.get().findViewById(R.id.id_trans_contents)).getAdapter();
            for (long end = System.currentTimeMillis() + 5000; list.getItems().isEmpty() && System.currentTimeMillis() < end; ) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals("the upload is listed on the screen", uploaded.getName(), list.getItems().get(0).getFileName());
            assertTrue(get("/filelist", null).contains(uploaded.getName()));

            assertEquals(200, post("/renameormakedir", new FormBody.Builder().add("type", "renamefile")
                    .add("filepath", "/PDF Reader Pro/" + uploaded.getName()).add("filename", renamed.getName()).build()));
            assertFalse(uploaded.exists());
            assertTrue(renamed.isFile());

            assertEquals(200, post("/renameormakedir", new FormBody.Builder().add("type", "makedir")
                    .add("filepath", "/PDF Reader Pro").add("filename", folder.getName()).build()));
            assertTrue(folder.isDirectory());

            assertEquals(new String(data, StandardCharsets.US_ASCII),
                    get("/PDF%20Reader%20Pro/" + renamed.getName(), null));

            String paths = "[{\"path\":\"/PDF Reader Pro/" + renamed.getName() + "\"},"
                    + "{\"path\":\"/PDF Reader Pro/" + folder.getName() + "\"}]";
            assertEquals(200, post("/deleltefiles", new FormBody.Builder().add("filepaths", paths).build()));
            assertFalse(renamed.exists());
            assertFalse(folder.exists());
        } finally {
            uploaded.delete();
            renamed.delete();
            folder.delete();
        }
    }

    /** The row count the list learns from the adapter's notices. */
    private static int[] noticedCount(RecyclerView.Adapter<?> adapter) {
        int[] count = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { count[0] = adapter.getItemCount(); }
            @Override public void onItemRangeInserted(int start, int n) { count[0] += n; }
            @Override public void onItemRangeRemoved(int start, int n) { count[0] -= n; }
        });
        return count;
    }

    @Test
    public void aDeletedFileLeavesTheListTogetherWithItsNotice() throws Exception {
        WifiTransFileAdapter list = (WifiTransFileAdapter) ((RecyclerView) screen.get().findViewById(R.id.id_trans_contents)).getAdapter();
        File file = new File(appDir, id + ".pdf");
        list.getItems().add(new WifiFileBean(file.getCanonicalPath(), file.getName(), "pdf", "1 KB", ""));
        int[] noticed = noticedCount(list);
        list.deleteFiles(file.getPath(), () -> Unit.INSTANCE);
        Thread.sleep(300);
        assertEquals("rows the list shows meanwhile", noticed[0], list.getItemCount());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, list.getItemCount());
        assertEquals(0, noticed[0]);
    }

    @Test
    public void aTransferredFileIsAnnouncedAsInserted() throws Exception {
        WifiTransFileAdapter list = (WifiTransFileAdapter) ((RecyclerView) screen.get().findViewById(R.id.id_trans_contents)).getAdapter();
        int[] noticed = noticedCount(list);
        File file = new File(appDir, id + ".pdf");
        list.addItem(new WifiFileBean(file.getCanonicalPath(), file.getName(), "pdf", "1 KB", ""));
        com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage.idleUntil(() -> list.getItemCount() == 1);
        assertEquals(1, noticed[0]);
    }

    @Test
    public void aJpgIsDownloadedAsAnImage() throws Exception {
        File photo = new File(appDir, id + ".jpg");
        byte[] data = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3};
        try {
            appDir.mkdirs();
            Files.write(photo.toPath(), data);
            try (Response response = call(new Request.Builder().url(BASE + "/PDF%20Reader%20Pro/" + photo.getName()))) {
                assertEquals(200, response.code());
                assertEquals("image/jpeg", response.body().contentType().type() + "/" + response.body().contentType().subtype());
                assertArrayEquals(data, response.body().bytes());
            }
        } finally {
            photo.delete();
        }
    }

    @Test
    public void uploadOutsideTheStorageRootIsRefused() throws Exception {
        File outside = new File("/tmp/" + id + ".pdf");
        try (Response response = upload("curdir=/../../../tmp", outside.getName(), new byte[]{1, 2, 3})) {
            assertTrue(response.body().string().contains("\"status\":\"500\""));
        } finally {
            assertFalse(outside.exists() && outside.delete());
        }
    }

    @Test
    public void uploadLargerThanFreeSpaceIsRefused() throws Exception {
        setFreeSpace(0);
        String cookie = listAppDir(new StringBuilder());
        File target = new File(appDir, id + ".pdf");
        try (Response response = upload(cookie, target.getName(), new byte[]{1, 2, 3})) {
            assertEquals(404, response.code());
        } finally {
            assertFalse(target.exists() && target.delete());
        }
    }
}
