/*
 * Runs the stamp picker screen. It has two tabs. The standard tab shows a grid of standard stamps.
 * The custom tab shows grids of text and image stamps, plus an empty-state layout. In the custom
 * tab, a floating button expands a bottom panel over a dimming overlay, and an edit mode offers
 * select-all and delete. The three adapters come from the presenter through setupRecyclerViews.
 * That call must happen before resetSelectionMode or updateEmptyState, which use the adapters
 * without null checks. The flags for editing, expansion, tab and list emptiness are shared state.
 * Click handlers write them, and updateButtonVisibility, updateEmptyState and onBackPressed read
 * them to decide what is shown.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.base.mvp.view.AbstractMvpAppCompatActivity;
import com.veldarel.pdfreaderpro.screenui.reader.adapter.ImageStampRecycleViewAdapter;
import com.veldarel.pdfreaderpro.screenui.reader.adapter.StandardStampRecycleViewAdapter;
import com.veldarel.pdfreaderpro.screenui.reader.adapter.TextStampRecycleViewAdapter;
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences;
import com.veldarel.pdfreaderpro.screenui.reader.presenter.StampAnnotPresenter;
import com.veldarel.pdfreaderpro.screenui.reader.utils.ReaderAnnotAttrsPopuManager;
import com.veldarel.pdfreaderpro.utils.extension.ViewExtensionKt;
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils;

import unnamed.AnimationUtils;
import unnamed.BrightnessHelper;
import unnamed.DimensionUtils;
import unnamed.EventBusHelper;
import unnamed.ImageStampItem;
import unnamed.OnTabSelectedAdapter;
import unnamed.StampAnnotView;
import unnamed.TargetAnnotation;
import unnamed.TextStampItem;
import unnamed.ThemeUtils;
import kotlin.Unit;

/**
 * Stamp picker activity. View lookup and listeners are set up in initView, and list data and tab
 * selection are applied through its public methods.
 */
@TargetAnnotation(StampAnnotPresenter.class)
public class StampAnnotActivity extends AbstractMvpAppCompatActivity<StampAnnotActivity, StampAnnotPresenter> implements StampAnnotView {
    /**
     * True while the custom tab is in edit mode, where checkboxes, select-all and delete replace
     * the edit button, tabs and floating button.
     */
    public boolean isEditing = false;
    private ImageButton backButton;
    private TabLayout tabLayout;
    private ImageButton editButton;
    private ImageButton selectAllButton;
    private ConstraintLayout bottomPanel;
    private FloatingActionButton fab;
    private RelativeLayout overlayLayout;
    private FrameLayout deleteLayout;
    private RecyclerView standardStampList, textStampList, imageStampList;
    private TextStampRecycleViewAdapter textStampAdapter;
    private ImageStampRecycleViewAdapter imageStampAdapter;
    private AppCompatTextView textEmptyHint, imageEmptyHint;
    private StandardStampRecycleViewAdapter standardStampAdapter;
    private RelativeLayout emptyLayout;
    private RelativeLayout contentLayout;
    private Drawable enabledIcon, disabledIcon;
    /**
     * Whether the bottom panel with the photo and text-stamp buttons is open. It changes together
     * with the overlay in setExpandedState.
     */
    private boolean isExpanded = false;
    private boolean isStandardTab = true;
    private LinearLayout attrsLayout,textStampCreateLayout;
    /**
     * Both emptiness flags start true, so the edit button shows the disabled icon until the lists
     * have been checked.
     */
    private boolean isTextListEmpty = true;
    private boolean isImageListEmpty = true;
    private boolean isAllSelected = false;
    /**
     * Manager for the take-or-pick-photo popup. It is released before a new one is created, and
     * again when the activity finishes.
     */
    private ReaderAnnotAttrsPopuManager attrsPopupManager = null;

    /**
     * Wires up tab switching and the shared click handler. It runs after setupViews has added the
     * tabs, so adding the first tab does not trigger the tab listener.
     */
    private void initListener() {
        this.tabLayout.addOnTabSelectedListener(new OnTabSelectedAdapter() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // Switching tabs always starts with the bottom panel closed.
                isExpanded = false;
                int selectedPosition = tab.getPosition();
                // The saved index is read back later by selectInitialTab.
                ReaderPreferences.instance.setStampTabIndex(selectedPosition);
                switch (selectedPosition) {
                    case 0:
                        isStandardTab = true;
                        showStandardStampList();
                        break;
                    case 1:
                        isStandardTab = false;
                        // The custom tab hides the standard grid and empty layout and shows the
                        // content area. It then lets updateEmptyState choose between the empty
                        // layout and the per-list hints.
                        AnimationUtils.animateVisibility(emptyLayout, false);
                        AnimationUtils.animateVisibility(standardStampList, false);
                        AnimationUtils.animateVisibility(editButton, true);
                        AnimationUtils.animateVisibility(contentLayout, true);
                        overlayLayout.setVisibility(View.VISIBLE);
                        updateButtonVisibility();
                        setExpandedState(isExpanded);
                        updateEmptyState();
                        break;
                }
            }
        });

        // One click callback serves every view listed after it. The Unit.INSTANCE return satisfies
        // the Kotlin function type it is passed as.
        ViewExtensionKt.setViewsClickAlphaWithTrigger(this, view -> {
            switch (view.getId()) {
                case R.id.fab:
                    isExpanded = !isExpanded;
                    setExpandedState(isExpanded);
                    break;
                case R.id.btnTextStamp:
                    startActivity(new Intent(this, TextStampCreateActivity.class));
                    break;
                case R.id.btnTakePhoto:
                    // Hides the panel and clears the overlay at once, rather than through
                    // setExpandedState's delayed fade, so the photo popup appears over an undimmed
                    // screen.
                    if (bottomPanel != null) {
                        AnimationUtils.animateVisibility(bottomPanel, false);
                    }
                    if (overlayLayout != null) {
                        overlayLayout.setBackgroundColor(Color.TRANSPARENT);
                        overlayLayout.setClickable(false);
                    }
                    if (attrsPopupManager != null) {
                        attrsPopupManager.release();
                    }
                    // A fresh manager anchored to the content layout is created on each tap, after
                    // any previous one has been released.
                    attrsPopupManager = new ReaderAnnotAttrsPopuManager(contentLayout);
                    attrsPopupManager.show(StampAnnotActivity.this, ReaderAnnotAttrsPopuManager.PopupWindowType.TAKE_OR_PICK_PHOTO)
                            .attach(getPresenter());
                    attrsPopupManager.getPhotoPopup().setMode(0);
                    // Leaves edit mode and collapses the panel, so back navigation starts from the
                    // popup alone.
                    resetSelectionMode();
                    break;
                case R.id.btnBack:
                    onBackPressed();
                    break;
                case R.id.btnEdit:
                    // The presenter is told to enter editing only after the buttons have switched
                    // to the select-all and delete layout.
                    isEditing = true;
                    updateButtonVisibility();
                    getPresenter().editStampData();
                    break;
                case R.id.btnSelectAll:
                    // Each tap flips between checking and unchecking every item in both lists.
                    isAllSelected = !isAllSelected;
                    updateSelectAllIcon();
                    break;
                case R.id.btnDelete:
                    // Delete does nothing unless at least one text or image item is checked.
                    if (hasSelectedItems()) {
                        getPresenter().deleteStampData(true);
                    }
                    break;
                // Tapping the dimmed overlay closes the panel.
                case R.id.overlayLayout:
                    setExpandedState(false);
                    break;
            }
            return Unit.INSTANCE;
        }, fab, attrsLayout, textStampCreateLayout, editButton, backButton, overlayLayout, selectAllButton, deleteLayout);
    }

    /**
     * Returns the custom tab to its normal state: not editing, panel closed, nothing selected,
     * checkboxes hidden. The "checkbox_hide" payload lets the adapters update only the checkbox
     * part of each row instead of rebinding it.
     */
    private void resetSelectionMode() {
        isEditing = false;
        isExpanded = false;
        isAllSelected = false;
        updateButtonVisibility();
        setExpandedState(isExpanded);
        updateSelectAllIcon();
        textStampAdapter.setEditMode(false);
        textStampAdapter.notifyItemRangeChanged(0, textStampAdapter.getItemCount(), "checkbox_hide");
        imageStampAdapter.setEditMode(false);
        imageStampAdapter.notifyItemRangeChanged(0, imageStampAdapter.getItemCount(), "checkbox_hide");
    }

    /**
     * The edit button is greyed out and unclickable only when both the text and image lists are
     * empty. Edit mode swaps the floating button, edit button and tabs for select-all and delete.
     */
    @SuppressLint("RestrictedApi")
    private void updateButtonVisibility() {
        if (isTextListEmpty && isImageListEmpty) {
            editButton.setImageDrawable(disabledIcon);
            editButton.setClickable(false);
        } else {
            editButton.setImageDrawable(enabledIcon);
            editButton.setClickable(true);
        }

        if (isEditing) {
            AnimationUtils.animateVisibility(fab, false);
            AnimationUtils.animateVisibility(editButton, false);
            AnimationUtils.animateVisibility(tabLayout, false);
            AnimationUtils.animateVisibility(selectAllButton, true);
            AnimationUtils.animateVisibility(deleteLayout, true);
        } else {
            AnimationUtils.animateVisibility(selectAllButton, false);
            AnimationUtils.animateVisibility(deleteLayout, false);
            AnimationUtils.animateVisibility(editButton, true);
            AnimationUtils.animateVisibility(tabLayout, true);
            AnimationUtils.animateVisibility(fab, true);
        }
    }

    /**
     * Returns early until setupRecyclerViews has assigned both adapters. Otherwise it swaps the
     * select-all icon and pushes a checked or unchecked payload to every row, then stores the flag
     * in each adapter.
     */
    private void updateSelectAllIcon() {
        if (textStampAdapter == null || imageStampAdapter == null) {
            return;
        }
        Drawable allIcon1 = this.getDrawable(R.drawable.ic_remove_bookmark);
        Drawable allIcon2 = this.getDrawable(R.drawable.ic_add_bookmark);
        if (isAllSelected) {
            selectAllButton.setImageDrawable(allIcon1);
            imageStampAdapter.notifyItemRangeChanged(0, imageStampAdapter.getItemCount(), "checkbox_checked");
            textStampAdapter.notifyItemRangeChanged(0, textStampAdapter.getItemCount(), "checkbox_checked");
        } else {
            selectAllButton.setImageDrawable(allIcon2);
            imageStampAdapter.notifyItemRangeChanged(0, imageStampAdapter.getItemCount(), "checkbox_unchecked");
            textStampAdapter.notifyItemRangeChanged(0, textStampAdapter.getItemCount(), "checkbox_unchecked");
        }
        textStampAdapter.setAllSelected(isAllSelected);
        imageStampAdapter.setAllSelected(isAllSelected);
    }

    /**
     * Shows only the standard grid. The overlay is set to GONE so it cannot catch touches over the
     * grid.
     */
    private void showStandardStampList() {
        AnimationUtils.animateVisibility(emptyLayout, false);
        AnimationUtils.animateVisibility(editButton, false);
        AnimationUtils.animateVisibility(selectAllButton, false);
        AnimationUtils.animateVisibility(contentLayout, false);
        AnimationUtils.animateVisibility(standardStampList, true);
        overlayLayout.setVisibility(View.GONE);
    }

    /**
     * Adding the first tab selects it before any listener exists, so the standard list is shown
     * directly here rather than through the tab listener.
     */
    private void setupViews() {
        String[] tabTitles = new String[]{getString(R.string.bookmarkstandard), getString(R.string.bookmarkcustomize)};
        for (String title : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        showStandardStampList();
        // The floating button is tinted with the theme color and given a white icon.
        fab.setSupportBackgroundTintList(ColorStateList.valueOf(ThemeUtils.getThemeColor(this)));
        fab.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.white)));

        enabledIcon = ContextCompat.getDrawable(this, R.drawable.ic_edit);
        disabledIcon = ContextCompat.getDrawable(this, R.drawable.ic_edit_disable);

        // From Android Q on, force-dark is turned off for the edit button, and explicit dark or
        // light icons are chosen from the current dark-mode state.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            editButton.setForceDarkAllowed(false);
            enabledIcon = ThemeUtils.isDarkMode(this) ? ContextCompat.getDrawable(this, R.drawable.ic_edit_dark_dark)
                    : ContextCompat.getDrawable(this, R.drawable.ic_edit);
            disabledIcon = ThemeUtils.isDarkMode(this) ? ContextCompat.getDrawable(this, R.drawable.ic_edit_disable_dark)
                    : ContextCompat.getDrawable(this, R.drawable.ic_edit_disable);
        }
    }

    /**
     * Text items count as selected through their config, and those with a null config are skipped.
     * Image items use their checked flag. The first match ends the search.
     */
    private boolean hasSelectedItems() {
        if (textStampAdapter == null || imageStampAdapter == null)
            return false;
        for (TextStampItem item : textStampAdapter.getItems()) {
            if (item.config != null && item.config.isSelected())
                return true;
        }
        for (ImageStampItem item : imageStampAdapter.getItems()) {
            if (item.checked)
                return true;
        }
        return false;
    }

    /**
     * Runs after a delay when the panel closes, so the overlay stays dimmed until the panel has
     * animated away.
     */
    private void disableOverlay() {
        overlayLayout.setBackgroundColor(Color.TRANSPARENT);
        overlayLayout.setClickable(false);
    }

    /**
     * Binds every view, then calls setupViews and initListener in that order, because the listener
     * code expects the tabs and icons to exist already.
     */
    @Override
    public boolean initView(@Nullable Bundle savedInstanceState) {
        backButton = findViewById(R.id.btnBack);
        tabLayout = findViewById(R.id.tabLayout);
        editButton = findViewById(R.id.btnEdit);
        selectAllButton = findViewById(R.id.btnSelectAll);
        deleteLayout = findViewById(R.id.btnDelete);
        standardStampList = findViewById(R.id.standardStampList);
        emptyLayout = findViewById(R.id.emptyStampLayout);
        contentLayout = findViewById(R.id.contentLayout);
        textStampList = findViewById(R.id.textStampList);
        imageStampList = findViewById(R.id.imageStampList);
        imageEmptyHint = findViewById(R.id.imageStampEmpty);
        textEmptyHint = findViewById(R.id.textStampEmpty);
        overlayLayout = findViewById(R.id.overlayLayout);
        bottomPanel = findViewById(R.id.bottomPanel);
        fab = findViewById(R.id.fab);
        attrsLayout = findViewById(R.id.btnTakePhoto);
        textStampCreateLayout = findViewById(R.id.btnTextStamp);
        ConstraintLayout mainLayout = findViewById(R.id.constraintLayoutBookmark);
        // From Android Q on, force-dark is disabled on the root layout as well as on the edit
        // button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mainLayout.setForceDarkAllowed(false);
        }
        setupViews();
        initListener();
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stamp;
    }

    /**
     * Every activity result goes to the presenter first, which handles the result of the photo
     * take-or-pick flow.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       if (getPresenter() != null) {
           getPresenter().getPictureUri(requestCode, resultCode, data);
       }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back is handled in priority order. An open photo popup is closed first. Next, edit mode or
     * an open panel in the custom tab is reset. Only otherwise does the activity finish. Any
     * exception is printed and the press is ignored.
     */
    @Override
    public void onBackPressed() {
        try {
            boolean contentEvent = (isEditing || isExpanded) && !isStandardTab;
            if (attrsPopupManager != null && attrsPopupManager.getPhotoPopup() != null && attrsPopupManager.getPhotoPopup().isShowing()) {
                attrsPopupManager.release();
            } else if (contentEvent) {
                resetSelectionMode();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Immersive mode, dimension adaptation and the stored reader brightness are applied before
     * super.onCreate runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        this.setImmersive(false);
        DimensionUtils.adapt(this, false);
        BrightnessHelper.setBrightness(ReaderPreferences.instance.getBrightness(), this);
        super.onCreate(savedInstanceState);

    }

    /**
     * Cleanup runs only when the stop comes from finishing, not from a stop that may be followed
     * by a return to this screen. The presenter is notified, the popup is released and a cancel
     * event is posted.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isFinishing()) {
            if (getPresenter() != null) {
                getPresenter().onStop(isFinishing());
            }
            if (attrsPopupManager != null) {
                attrsPopupManager.release();
                attrsPopupManager = null;
            }
            EventBusHelper.post("Document annotation cancel", "");
        }
    }



    /**
     * Expanding rotates the floating button, shows the panel and makes the overlay dim and
     * clickable. Elevation 30 keeps the overlay drawn above the lists. Collapsing reverses the
     * rotation and hides the panel, but the overlay stays dimmed and clickable for 500 ms until
     * disableOverlay runs.
     */
    public void setExpandedState(boolean expanded) {
        this.isExpanded = expanded;
        if (expanded) {
            AnimationUtils.animateRotation(fab, true);
            AnimationUtils.animateVisibility(bottomPanel, true);
            overlayLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_70000000));
            overlayLayout.setClickable(true);
            overlayLayout.setElevation(30);
        } else {
            AnimationUtils.animateRotation(fab, false);
            AnimationUtils.animateVisibility(bottomPanel, false);
            getMainHandler().postDelayed(this::disableOverlay, 500);
        }
    }

    /**
     * Restores the last used tab, but the custom tab is only allowed for premium users. For
     * example, a stored index of 1 for a non-premium user selects tab 0.
     */
    public void selectInitialTab() {
        int position = ReaderPreferences.instance.getStampTabIndex();
        if (!SpUtils.getInstance().isPremium() && position == 1) {
            position = 0;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        tab.select();
    }

    /**
     * Builds three two-column grids from the presenter's adapters. Each standard item gets dp_28
     * on its left and right and dp_37 above and below. Neighbours in a row are therefore two dp_28
     * offsets apart. The emptiness flags are set at the end so the first updateButtonVisibility
     * call sees real counts.
     */
    public void setupRecyclerViews() {
        standardStampAdapter = getPresenter().getStandardStampRecycleViewAdapter();
        standardStampList.setLayoutManager(new GridLayoutManager(this, 2));
        standardStampList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = (int) getResources().getDimension(R.dimen.dp_28);
                outRect.top = (int) getResources().getDimension(R.dimen.dp_37);
                outRect.right = (int) getResources().getDimension(R.dimen.dp_28);
                outRect.bottom = (int) getResources().getDimension(R.dimen.dp_37);
            }
        });
        standardStampList.setItemAnimator(new DefaultItemAnimator());
        standardStampList.setAdapter(standardStampAdapter);

        textStampAdapter = getPresenter().getTextStampRecycleViewAdapter();
        textStampList.setLayoutManager(new GridLayoutManager(this, 2));
        textStampList.setItemAnimator(new DefaultItemAnimator());
        textStampList.setAdapter(textStampAdapter);
        textStampList.setNestedScrollingEnabled(false);

        imageStampAdapter = getPresenter().getImageStampRecycleViewAdapter();
        imageStampList.setLayoutManager(new GridLayoutManager(this, 2));
        imageStampList.setItemAnimator(new DefaultItemAnimator());
        imageStampList.setAdapter(imageStampAdapter);
        imageStampList.setNestedScrollingEnabled(false);

        // A null item list is treated the same as an empty one.
        this.isTextListEmpty = textStampAdapter.getItems() == null || textStampAdapter.getItems().isEmpty();
        this.isImageListEmpty = imageStampAdapter.getItems() == null || imageStampAdapter.getItems().isEmpty();
    }

    /**
     * Does nothing on the standard tab. On the custom tab it re-reads both lists and picks one of
     * four layouts. Both empty shows the empty layout and also leaves edit mode. One empty list
     * keeps the content and shows only that list's hint. For example, no text stamps with some
     * image stamps shows the text hint and hides the image hint.
     */
    public void updateEmptyState() {
        if (!isStandardTab) {
            this.isTextListEmpty = textStampAdapter.getItems() == null || textStampAdapter.getItems().isEmpty();
            this.isImageListEmpty = imageStampAdapter.getItems() == null || imageStampAdapter.getItems().isEmpty();
            updateButtonVisibility();
            // Resetting here stops the screen from staying in edit mode after the last items have
            // been deleted.
            if (isTextListEmpty && isImageListEmpty) {
                AnimationUtils.animateVisibility(contentLayout, false);
                AnimationUtils.animateVisibility(emptyLayout, true);
                resetSelectionMode();
            } else if (isTextListEmpty) {
                AnimationUtils.animateVisibility(emptyLayout, false);
                AnimationUtils.animateVisibility(imageEmptyHint, false);
                AnimationUtils.animateVisibility(contentLayout, true);
                AnimationUtils.animateVisibility(textEmptyHint, true);
            } else if (isImageListEmpty) {
                AnimationUtils.animateVisibility(emptyLayout, false);
                AnimationUtils.animateVisibility(textEmptyHint, false);
                AnimationUtils.animateVisibility(contentLayout, true);
                AnimationUtils.animateVisibility(imageEmptyHint, true);
            } else {
                AnimationUtils.animateVisibility(emptyLayout, false);
                AnimationUtils.animateVisibility(contentLayout, true);
                AnimationUtils.animateVisibility(imageEmptyHint, false);
                AnimationUtils.animateVisibility(textEmptyHint, false);
            }
        }
    }

}
