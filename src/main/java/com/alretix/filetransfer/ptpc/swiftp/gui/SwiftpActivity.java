/*
 * Hosts the screen that shows the FTP server address and gets storage access. onCreate inflates
 * the layout, runs SwiftpInitializer and applies the configured theme. It asks for read and write
 * storage permissions if they are missing, then shows an ftp URL built from the local address and
 * the configured port. The request and onRequestPermissionsResult share request code 12. A denial
 * closes the activity with a toast.
 */
package com.alretix.filetransfer.ptpc.swiftp.gui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alretix.filetransfer.R$id;
import com.alretix.filetransfer.R$layout;
import com.alretix.filetransfer.R$string;
import com.alretix.filetransfer.ptpc.swiftp.NetworkHelper;
import com.alretix.filetransfer.ptpc.swiftp.SwiftpConfig;
import com.alretix.filetransfer.ptpc.swiftp.SwiftpInitializer;

import java.net.InetAddress;
import java.util.Arrays;

import lib.logging.android.util.Logger;

/**
 * Shows the address of the FTP server and asks for the storage permissions.
 */
public class SwiftpActivity extends AppCompatActivity {
	/**
	 * Set only when a local address is found; otherwise the view keeps the text from the layout.
	 */
	private TextView ipView;

	/**
	 * Returns true if the app was granted all the storage permissions. Otherwise, returns false.
	 */
	private boolean hasStoragePermission() {

		// Runtime permissions only exist from API 23 on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

		// Both permissions must be granted; if read is denied, write is not checked.
		return checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
				checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}


	/**
	 * Requests both storage permissions in one dialog under code 12, which
	 * onRequestPermissionsResult matches. Below API 23 it does nothing, matching
	 * hasStoragePermission returning true there.
	 */
	private void requestStoragePermission() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;

		// The result arrives in onRequestPermissionsResult
		requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug("created");
		super.onCreate(savedInstanceState);

		setContentView(R$layout.activity_swiftp);

		ipView = findViewById(R$id.tv_ip);

		// Runs before the theme and port are read from SwiftpConfig below.
		SwiftpInitializer.initialize(this);

		setTheme(SwiftpConfig.getTheme());

		// Startup Configuration Processes
		if (!hasStoragePermission()) {
			// The request is asynchronous, so onCreate goes on to show the address without waiting
			// for the user's answer.
			requestStoragePermission();
		}

		// Show the server address
		InetAddress information = NetworkHelper.getLocalAddress();
		// With no local address, startNetwork is not called and no URL is shown.
		if(information != null){
			NetworkHelper.startNetwork();
			ipView.setText("ftp://" + information.getHostAddress()  + ":" + SwiftpConfig.getPort() + "/");
		}


	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {

			// Matches the code passed by requestStoragePermission.
			case 12 -> {
				Logger.debug("permissions: " + Arrays.toString(permissions));
				Logger.debug("grantResults: " + Arrays.toString(grantResults));
				// An empty result array, as when the request is interrupted, is ignored and the
				// activity stays open.
				if (grantResults.length > 0) {
					for (int grantResult : grantResults) {
						// Any single denied permission triggers the toast and closes the activity.
						if (grantResult != PackageManager.PERMISSION_GRANTED) {
							Toast.makeText(this, R$string.unable_to_proceed_no_permissions, Toast.LENGTH_LONG).show();
							finish();
						}
					}
				}
			}
			// Other request codes are only logged.
			default -> Logger.error("Unhandled request code");
		}
	}
}
