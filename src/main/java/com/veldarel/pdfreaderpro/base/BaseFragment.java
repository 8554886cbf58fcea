/*
 * Base fragment that records its host context and activity on attach, runs a one-time hook on the
 * first resume at which it is visible, and restyles a registered toolbar on each resume and each
 * options-menu preparation. Subclasses set the toolbar and the white-tint flag; when they are set
 * inside onFirstResume, they already take effect on that same resume. onDestroy drops pending
 * handler work, the host references and the first-resume flag. A back press counts as handled when
 * the subclass overrides handlesBackPress or when the dispatcher takes it.
 */
package com.veldarel.pdfreaderpro.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewGroupKt;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;
import com.safedk.android.utils.Logger;

import com.veldarel.pdfreaderpro.R;
import java.util.Iterator;

import unnamed.ActivityStack;
import unnamed.BackPressDispatcher;
import unnamed.BackPressHandler;
import unnamed.FragmentHooks;
import unnamed.ThemeUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public class BaseFragment extends Fragment implements BackPressHandler {

   /**
    * Created on the main looper in onCreate and dropped in onDestroy after its pending callbacks
    * and messages are removed; nothing in this class posts to it.
    */
   private Handler handler;
   /**
    * True once onFirstResume has run for this instance. onDestroy resets it, so the hook can run
    * again if the same instance is created anew.
    */
   private boolean firstResumed;
   private Activity hostActivity;

   private Toolbar toolbar;
   private boolean whiteTint;
   private Context hostContext;

   
   protected final void setWhiteTint(boolean whiteTint) {
      this.whiteTint = whiteTint;
   }

   
   public final Context getHostContext() {
      return this.hostContext;
   }

   
   public final Activity getHostActivity() {
      return this.hostActivity;
   }

   
   protected final void setToolbar(Toolbar toolbar) {
      this.toolbar = toolbar;
   }

   
   public boolean handlesBackPress() {
      return false;
   }

   
   @Override
   public boolean onBackPressed() {
      // The dispatcher is asked only when handlesBackPress returns false, so an override that
      // returns true stops the press here.
      return handlesBackPress() || BackPressDispatcher.dispatch(this);
   }

   
   @Override
   public void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      this.hostContext = context;
      // The cast throws if the fragment is attached to a context that is not an Activity.
      this.hostActivity = (Activity)context;
      StringBuilder message = new StringBuilder();
      message.append(this.getClass().getSimpleName());
      message.append("onAttach");
   }

   
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      FragmentHooks.onViewCreated(this);
      StringBuilder message = new StringBuilder();
      message.append(this.getClass().getSimpleName());
      message.append("onViewCreated");
   }

   
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.handler = new Handler(Looper.getMainLooper());
      StringBuilder message = new StringBuilder();
      message.append(this.getClass().getSimpleName());
      message.append("onCreate");
   }

   
   @Override
   public void onStart() {
      super.onStart();
      StringBuilder message = new StringBuilder();
      message.append(this.getClass().getSimpleName());
      message.append("onStart");
   }

   
   protected void onFirstResume() {
   }

   
   @Override
   public void onResume() {
      super.onResume();
      StringBuilder message = new StringBuilder();
      message.append(this.getClass().getSimpleName());
      message.append("onResume: ");
      message.append(Boolean.valueOf(this.firstResumed));

      Boolean lock = this.firstResumed;
      synchronized (lock) {
         // A resume while hidden does not count, so the hook waits for the first resume at which
         // the fragment is visible.
         if (!this.firstResumed && !this.isHidden()) {
            this.firstResumed = true;
            this.onFirstResume();
         }
         Unit unit = Unit.INSTANCE;
      }

      // Runs after the hook, so a toolbar or tint set inside onFirstResume is styled on that same
      // resume.
      this.applyToolbarTheme();
   }

   
   @Override
   public void onDestroy() {
      super.onDestroy();
      Handler handler = this.handler;
      if (handler != null) {
         handler.removeCallbacksAndMessages((Object)null);
      }

      // Once these are cleared, getHostContext and getHostActivity return null until the next
      // attach.
      this.handler = (Handler)null;
      this.hostContext = (Context)null;
      this.hostActivity = (Activity)null;
      this.firstResumed = false;
   }

   @Override
   public void onPrepareOptionsMenu(Menu menu) {
      Intrinsics.checkNotNullParameter(menu, "menu");
      super.onPrepareOptionsMenu(menu);
      this.applyToolbarTheme();
   }

   /**
    * Does nothing until a subclass has set a toolbar. With white tint, only the toolbar's direct
    * children are touched: image drawables are tinted white, text turns white, and menu items are
    * left alone. Otherwise the title appearance, the shared toolbar style and the menu icons
    * follow the light or dark theme of the toolbar's context.
    */
   private final void applyToolbarTheme() {
      Toolbar toolbar = this.toolbar;
      if (toolbar != null) {
         if (this.whiteTint) {
            Iterator<View> toolbarIterator = ViewGroupKt.getChildren(toolbar).iterator();

            while(toolbarIterator.hasNext()) {
               View child = toolbarIterator.next();
               if (child instanceof ImageView) {
                  ImageView imageView = (ImageView)child;
                  Drawable drawable = imageView.getDrawable();
                  if (drawable != null) {
                     Intrinsics.checkNotNull(drawable);
                     // As an ARGB colour int, -1 is 0xFFFFFFFF, opaque white. The same value is
                     // used for text below and for menu icons in the light theme.
                     drawable.setTint(-1);
                     imageView.setImageDrawable(drawable);
                  }
               }

               if (child instanceof TextView) {
                  ((TextView)child).setTextColor(-1);
               }
            }
         } else {
            Context toolbarContext = toolbar.getContext();
            Intrinsics.checkNotNullExpressionValue(toolbarContext, "getContext(...)");
            boolean darkTheme = ThemeUtils.isDarkTheme(toolbarContext);
            toolbar.setTitleTextAppearance(toolbar.getContext(), darkTheme ? R.style.ToolbarTitleTextDark : R.style.ToolbarTitleTextLight);
            ThemeUtils.applyToolbarStyle(toolbar);
            Menu menu = toolbar.getMenu();
            Intrinsics.checkNotNullExpressionValue(menu, "getMenu(...)");
            int menuSize = menu.size();

            // Only top-level menu items are visited, and items without an icon are skipped. In the
            // dark theme icons take the toolbar_icon_dark colour; otherwise they turn white.
            for(int i = 0; i < menuSize; ++i) {
               MenuItem toolbarMenu = menu.getItem(i);
               Intrinsics.checkNotNullExpressionValue(toolbarMenu, "getItem(index)");
               Drawable voucherMenuIcon = toolbarMenu.getIcon();
               if (voucherMenuIcon != null) {
                  int targetColor = darkTheme ? ContextCompat.getColor(toolbar.getContext(), R.color.toolbar_icon_dark) : -1;
                  voucherMenuIcon.setTint(targetColor);
                  toolbarMenu.setIcon(voucherMenuIcon);
               }
            }
         }
      }
   }

   
   /**
    * Needs an attached fragment, since the intent is built from getContext. The stack cleanup runs
    * only after the start has been requested, and ActivityStack decides what is kept.
    */
   public final void launchActivity(Class<?> clazz) {
      Intrinsics.checkNotNullParameter(clazz, "clazz");
      Intent intent = new Intent(this.getContext(), clazz);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(this,intent);
      ActivityStack.INSTANCE.finishAllExcept();
   }
   /**
    * Logs a fixed debug line through Logger, then starts the intent from the given fragment. A
    * null intent returns without starting anything, though launchActivity never passes one.
    */
   public static void safedk_Fragment_startActivity_d519b2d71bdac81b1d20f350086c68e6(Fragment thiz, android.content.Intent intent) {
      Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
      if (intent == null) {
         return;
      }
      thiz.startActivity(intent);
   }
}
