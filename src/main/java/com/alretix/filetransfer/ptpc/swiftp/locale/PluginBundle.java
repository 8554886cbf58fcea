/*
 * Builds and checks the Bundle that holds a running flag. createRunningBundle stores the flag
 * together with an int under a version key. isValid accepts only bundles that carry both keys with
 * the right types. isRunning reads the flag and treats a missing flag as false.
 */
package com.alretix.filetransfer.ptpc.swiftp.locale;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import lib.assertion.bundle.BundleAssertions;
import lib.logging.android.util.Logger;

public final class PluginBundle {
	public final static String EXTRA_BOOLEAN_RUNNING = "com.alretix.filetransfer.ptpc.swiftp.BOOLEAN_RUNNING";

	private final static String BUNDLE_VERSION_CODE = "com.alretix.filetransfer.ptpc.swiftp.VERSION_CODE";

	public static Bundle createRunningBundle(Context context, boolean running){
		Bundle result = new Bundle();
		result.putBoolean(EXTRA_BOOLEAN_RUNNING, running);
		// isValid only requires an int under this key, whatever its value.
		result.putInt(BUNDLE_VERSION_CODE, com.twofortyfouram.spackle.a.b(context));
		return result;
	}

	public static boolean isRunning(@NonNull Bundle bundle) {
		// A missing key yields false rather than an error.
		return bundle.getBoolean(EXTRA_BOOLEAN_RUNNING, false);
	}

	/**
	 * Returns false for null, or when either key is missing or has the wrong type; the assertion
	 * failure is logged, not rethrown.
	 */
	public static boolean isValid(final Bundle bundle){
		if (null == bundle) return false;

		try {
			BundleAssertions.assertHasBoolean(bundle, EXTRA_BOOLEAN_RUNNING);
			BundleAssertions.assertHasInt(bundle, BUNDLE_VERSION_CODE);
		} catch (AssertionError e) {
			Logger.error("Bundle failed verification");
			return false;
		}

		return true;
	}
}
