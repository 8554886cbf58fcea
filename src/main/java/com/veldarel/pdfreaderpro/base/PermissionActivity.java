/*
 * Activity base that asks for runtime permissions through EasyPermissions and reports a single yes
 * or no to the caller's callback. requestPermissions stores the callback and message id, works out
 * which permissions are still missing, and either answers true at once or asks with the fixed code
 * 39321. The grant, deny, system-result and activity-result callbacks all read that stored state
 * and end in notifyResult, so a request must be made before they can report anything. Either
 * warning dialog is shown only while no WarnDialogFragment is already attached.
 */
package com.veldarel.pdfreaderpro.base;

import android.content.Intent;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.screenui.widget.commondialog.WarnDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import unnamed.ActivityStack;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function1;

public class PermissionActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
   /**
    * Despite its name, this holds the message resource id of the latest request, and is -1 before
    * any request. The retry path passes it back as msgResId, so the same rationale is shown again;
    * the code actually sent to the system is the fixed 39321.
    */
   private int requestCode = -1;
   /**
    * The companion has no members beyond its constructors.
    */
   public static final PermissionActivity.Companion companion = new PermissionActivity.Companion((DefaultConstructorMarker)null);
   /**
    * Null until the first request. After that it holds the permissions that were missing at that
    * request, which onActivityResult, onPermissionsGranted and the retry path all read.
    */
   private String[] pendingPermissions;
   private Function1<? super Boolean, Unit> permissionCallback;

   /**
    * Handles the file-manage warning's answer: true runs the caller's action, and false exits the
    * whole app. A null answer fails the not-null check.
    */
   private static final void runIfGranted(Function0<Unit> callback, Boolean granted) {
      Intrinsics.checkNotNullParameter(callback, "$callback");
      Intrinsics.checkNotNull(granted);
      if (granted) {
         callback.invoke();
      } else {
         ActivityStack.INSTANCE.exitApp();
      }

   }

   /**
    * Fills in defaults chosen by bit: 1 uses the refusal-page message, 2 sets exitAfterGranted to
    * false, and 4 sets retry to true. For example, mask 5 keeps the passed exitAfterGranted but
    * uses the default message and retries. A non-null marker throws instead.
    */
   public static void showPermissionDeniedDialogDefaults(PermissionActivity activity, int msgResId, boolean exitAfterGranted, boolean retryRequestOnDenied, int defaultsMask, Object superMarker) {
      if (superMarker != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onShowPermissionsDeniedDialog");
      } else {
         if ((defaultsMask & 1) != 0) {
            msgResId = R.string.permission_refuse_page;
         }

         if ((defaultsMask & 2) != 0) {
            exitAfterGranted = false;
         }

         if ((defaultsMask & 4) != 0) {
            retryRequestOnDenied = true;
         }

         activity.showPermissionDeniedDialog(msgResId, exitAfterGranted, retryRequestOnDenied);
      }
   }

   /**
    * Here granted is the dialog's answer. A positive answer exits the app or only finishes this
    * activity, depending on exitAfterGranted. A negative answer re-requests with the stored
    * callback, message id and pending list when retry is set, and otherwise ends the same way as a
    * positive one. The retry path needs an earlier requestPermissions call, because the not-null
    * checks throw on a null callback or list.
    */
   private static final void handleWarnResult(boolean exitAfterGranted, PermissionActivity activity, boolean retryRequestOnDenied, Boolean granted) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNull(granted);
      if (granted) {
         if (exitAfterGranted) {
            ActivityStack.INSTANCE.exitApp();
         } else {
            activity.finish();
         }
      } else if (retryRequestOnDenied) {
         Function1<? super Boolean, Unit> callback = activity.permissionCallback;
         Intrinsics.checkNotNull(callback);
         int code = activity.requestCode;
         String[] pending = activity.pendingPermissions;
         Intrinsics.checkNotNull(pending);
         // The retry asks again only for the permissions that were missing last time, and the new
         // call works out which of those are still missing.
         activity.requestPermissions(callback, code, (String[])Arrays.copyOf(pending, pending.length));
      } else if (exitAfterGranted) {
         ActivityStack.INSTANCE.exitApp();
      } else {
         activity.finish();
      }

   }

   // Any failure thrown by the callback is caught and dropped.
   private final void notifyResult(boolean granted) {
      try {
         Result.Companion resultCompanion = Result.Companion;
         Function1<? super Boolean, Unit> callback = this.permissionCallback;
         Unit unit;
         // When no callback is registered, nothing is reported.
         if (callback != null) {
            callback.invoke(granted);
            unit = Unit.INSTANCE;
         } else {
            unit = null;
         }

      } catch (Throwable e) {
         // runCatching: the failure is dropped (Result's constructor cannot be called from Java).
      }
   }

   /**
    * A call made while any WarnDialogFragment is attached is ignored, and its callback never runs.
    */
   public final void showPermissionWarning(Function0<Unit> callback) {
      Intrinsics.checkNotNullParameter(callback, "callback");
      List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
      Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
      // The list is always a Collection, so this reduces to a non-empty check; an empty fragment
      // list goes straight to showing the dialog.
      if (!(fragments instanceof Collection) || !fragments.isEmpty()) {
         Iterator<Fragment> iterator = fragments.iterator();

         while(iterator.hasNext()) {
            if (iterator.next() instanceof WarnDialogFragment) {
               return;
            }
         }
      }

      WarnDialogFragment.Companion.newInstance(this, R.string.permission_file_manage_mes, R.string.ok, (res) -> {runIfGranted(callback, res);}).show(this.getSupportFragmentManager());
   }

   
   public final void showPermissionDeniedDialog(int msgResId, boolean exitAfterGranted, boolean retryRequestOnDenied) {
      List<Fragment> fragments = this.getSupportFragmentManager().getFragments();
      Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
      if (!(fragments instanceof Collection) || !fragments.isEmpty()) {
         Iterator<Fragment> iterator = fragments.iterator();

         while(iterator.hasNext()) {
            if (iterator.next() instanceof WarnDialogFragment) {
               return;
            }
         }
      }

      // The same single-dialog rule as showPermissionWarning applies, and an ignored call leaves
      // the stored request state untouched.
      WarnDialogFragment.Companion.newInstance(this, msgResId, R.string.ok, (res) -> {
         handleWarnResult(exitAfterGranted, PermissionActivity.this, retryRequestOnDenied, res);
      }).show(this.getSupportFragmentManager());
   }

   /** The denied dialog with retry allowed, as Kotlin callers call it without the last argument. */
   public final void showPermissionDeniedDialog(int msgResId, boolean exitAfterGranted) {
      showPermissionDeniedDialog(msgResId, exitAfterGranted, true);
   }

   /** The request under the name the scan screen calls it by. */
   public final void checkAndRequestPermissions(Function1<? super Boolean, Unit> callback, int msgResId, String ...perms) {
      requestPermissions(callback, msgResId, perms);
   }

   /**
    * Each call replaces the stored callback and message id, so if an earlier request is still
    * waiting, only the latest callback hears a result.
    */
   public final void requestPermissions(Function1<? super Boolean, Unit> callback, int msgResId, String ...perms) {
      Intrinsics.checkNotNullParameter(callback, "callback");
      Intrinsics.checkNotNullParameter(perms, "perms");
      this.permissionCallback = callback;
      this.requestCode = msgResId;
      Iterable permissionList = ArraysKt.asList(perms);
      Collection missing = new ArrayList();

      for (Object permission : permissionList) {
         // Example on API 33 with the camera already granted: asking for CAMERA and
         // READ_EXTERNAL_STORAGE leaves nothing missing and reports true at once. Without the
         // camera granted, only CAMERA is missing, and only CAMERA is requested.
         if (Build.VERSION.SDK_INT >= 33 && ("android.permission.WRITE_EXTERNAL_STORAGE".equals(permission) || "android.permission.READ_EXTERNAL_STORAGE".equals(permission))) {
            continue;
         }
         if (!EasyPermissions.hasPermissions(this, (String)permission)) {
            missing.add(permission);
         }
      }

      // Holds only the permissions not yet held. It is empty when all of them are already held.
      // From API 33 the legacy storage permissions are left out.
      this.pendingPermissions = (String[])missing.toArray(new String[0]);
      // From API 33, a request that includes either legacy storage permission and needs nothing
      // else is reported as granted at once. Other missing permissions are still asked for.
      if (Build.VERSION.SDK_INT >= 33 && missing.isEmpty() && (ArraysKt.contains(perms, "android.permission.WRITE_EXTERNAL_STORAGE") || ArraysKt.contains(perms, "android.permission.READ_EXTERNAL_STORAGE"))) {
         this.notifyResult(true);
      } else {
         String[] pending = this.pendingPermissions;
         Intrinsics.checkNotNull(pending);
         // This checks only the missing list; when it is already granted, the callback gets true
         // with no prompt.
         if (EasyPermissions.hasPermissions(this, (String[])Arrays.copyOf(pending, pending.length))) {
            this.notifyResult(true);
         } else {
            String rationale = this.getString(msgResId);
            String[] toRequest = this.pendingPermissions;
            Intrinsics.checkNotNull(toRequest);
            // The result callbacks below ignore any request code other than 39321.
            EasyPermissions.requestPermissions(this, rationale, 39321, (String[])Arrays.copyOf(toRequest, toRequest.length));
         }
      }
   }

   @Override
   public void onPermissionsDenied(int requestCode, List<String> perms) {
      Intrinsics.checkNotNullParameter(perms, "perms");
      if (requestCode == 39321) {
         // A permanently denied permission opens the app settings dialog instead of reporting
         // false. The callback hears nothing until onActivityResult sees request code 16061.
         if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            (new AppSettingsDialog.Builder(this)).build().show();
         } else {
            this.notifyResult(false);
         }
      }

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // The answer is a fresh check of the pending list, whatever the result code. If no request
      // has been made yet, nothing is reported.
      if (16061 == requestCode) {
         String[] pending = this.pendingPermissions;
         if (pending != null) {
            this.notifyResult(EasyPermissions.hasPermissions(this, (String[])Arrays.copyOf(pending, pending.length)));
         }
      }

   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      Intrinsics.checkNotNullParameter(permissions, "permissions");
      Intrinsics.checkNotNullParameter(grantResults, "grantResults");
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      if (requestCode == 39321) {
         // Passing this as the receiver makes EasyPermissions call onPermissionsGranted or
         // onPermissionsDenied on this activity.
         EasyPermissions.onRequestPermissionsResult(requestCode, (String[])permissions, grantResults, this);
      }

   }

   @Override
   public void onPermissionsGranted(int requestCode, List<String> perms) {
      Intrinsics.checkNotNullParameter(perms, "perms");
      if (requestCode == 39321) {
         String[] pending = this.pendingPermissions;
         boolean allGranted;
         // This compares counts only: with two pending permissions, a granted list of two gives
         // true and a list of one gives false. If no request has been made yet, the answer is also
         // false.
         if (pending != null && pending.length == perms.size()) {
            allGranted = true;
         } else {
            allGranted = false;
         }

         this.notifyResult(allGranted);
      }

   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
