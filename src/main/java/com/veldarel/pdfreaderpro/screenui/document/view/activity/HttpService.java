/*
 * Keeps one FileServer running for as long as the service exists. onCreate first puts the service
 * in the foreground with a low-importance ongoing notification. onStartCommand creates and starts
 * the server on the first call only, and onDestroy stops it and removes the notification. A server
 * that fails to start is dropped, and the service stops itself.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.alretix.filetransfer.http.nanohttpd.protocols.http.FileServer;
import com.veldarel.pdfreaderpro.R;

import java.io.IOException;

/**
 * Foreground service that runs the Wi-Fi transfer file server on port 8081 while
 * WifiTransFilesActivity is open (started in its onCreate, stopped in its onDestroy). The intent
 * extra "packgename" names the app whose folder and web page the server uses.
 */
public class HttpService extends Service {

    public static final int PORT = 8081;

    private static final String TAG = "HttpService";
    private static final String CHANNEL_ID = "wifi_transfer";
    private static final int NOTIFICATION_ID = 8081;

    /**
     * Set only after start succeeds, so it is non-null exactly while a server is listening. It is
     * also the guard that ignores repeated start commands.
     */
    private FileServer fileServer;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Started with startForegroundService, so it must go to the foreground at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists is allowed, so every onCreate may run
            // this.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.wifi_transfer), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_menu_wireless_transfer)
                .setContentTitle(getString(R.string.wifi_transfer))
                .setOngoing(true)
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start command reaches here too; the null check keeps a second server from
        // trying to bind the same port.
        if (fileServer == null) {
            String packageName = intent != null ? intent.getStringExtra("packgename") : null;
            if (packageName == null) {
                packageName = "com.veldarel.pdfreaderpro";
            }
            FileServer server = new FileServer(PORT, getApplicationContext(), packageName);
            try {
                server.start();
                fileServer = server;
            } catch (IOException e) {
                Log.e(TAG, "file server could not listen on port " + PORT, e);
                // stopSelf leads to onDestroy, which finds fileServer null and skips stop.
                stopSelf();
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed, so the server runs again only on a new start.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (fileServer != null) {
            fileServer.stop();
            fileServer = null;
        }
        // true also removes the ongoing notification posted in onCreate.
        stopForeground(true);
        super.onDestroy();
    }
}
