/*
 * An activity-result contract: createIntent asks for any openable image content, and parseResult
 * turns the reply into the picked Uri.
 */
package com.bririzo.tools.common.utils.activitycontracts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * Picks one picture: from the album (a content picker of images); answers its Uri, or null when
 * nothing was picked.
 */
public class CImageResultContracts extends ActivityResultContract<CImageResultContracts.RequestType, Uri> {

    public enum RequestType {
        PHOTO_ALBUM
    }

    @Override
    public Intent createIntent(Context context, RequestType input) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Openable content is content whose data can be read as a stream through a
        // ContentResolver.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        // Cancelling, or a reply with no intent, gives null; an OK reply without data also yields
        // null from getData.
        if (resultCode != android.app.Activity.RESULT_OK || intent == null) {
            return null;
        }
        return intent.getData();
    }
}
