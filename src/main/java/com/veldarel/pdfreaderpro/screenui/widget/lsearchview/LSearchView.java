/*
 * Builds a search bar in code: a horizontal row with a back icon, a one-line text field and a
 * search icon, placed above any children the layout adds. Callers get the three views through the
 * getters and attach their own listeners. openSearch and closeSearch show and hide the whole view,
 * and the searching flag only controls whether the search button is enabled.
 */
package com.veldarel.pdfreaderpro.screenui.widget.lsearchview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veldarel.pdfreaderpro.R;

/**
 * The search bar of the documents, scan and favourites screens (missing; written from its callers):
 * a back button, the text field and a search button; it opens and closes, and shows whether a
 * search is running.
 */
public class LSearchView extends LinearLayout {
    private final ImageView backButton;
    private final EditText editSearch;
    private final ImageView searchButton;
    /**
     * Only setSearching and resetSearch change this.
     */
    private boolean searching;

    public LSearchView(Context context) {
        this(context, null);
    }

    public LSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is a row on top; views the layout puts inside (a results list) go below it and
        // open and close with the bar.
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.menu_back);
        editSearch = new EditText(context);
        editSearch.setSingleLine(true);
        searchButton = new ImageView(context);
        searchButton.setImageResource(R.drawable.loupe_right_col);
        // The fixed id lets other code look the field up with R.id.edit_search.
        editSearch.setId(R.id.edit_search);
        row.addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the field all the space the two icons leave.
        row.addView(editSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        row.addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditSearch() {
        return editSearch;
    }

    public ImageView getSearchButton() {
        return searchButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void openSearch() {
        // openSearch does not restore alpha; closeSearch resets it to 1 when its fade ends.
        setVisibility(VISIBLE);
        editSearch.requestFocus();
    }

    /** Hides the bar; the listener hears the end of the (short) hide animation. */
    public void closeSearch(Animator.AnimatorListener listener) {
        // Fades from the current alpha to 0 over 150 ms. The internal end listener is added before
        // the caller's, so the caller runs after the view is already GONE and its alpha is back at
        // 1 for the next open.
        ValueAnimator animator = ValueAnimator.ofFloat(getAlpha(), 0f).setDuration(150);
        animator.addUpdateListener(a -> setAlpha((Float) a.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
                setAlpha(1f);
            }
        });
        if (listener != null) animator.addListener(listener);
        animator.start();
    }

    public void animateClose(Animator.AnimatorListener listener) {
        closeSearch(listener);
    }

    /** Empties the field and stops the running-search state. */
    public void resetSearch() {
        editSearch.setText("");
        setSearching(false);
    }

    public boolean isSearching() {
        return searching;
    }

    public void setSearching(boolean searching) {
        this.searching = searching;
        // The search button stays disabled while a search runs.
        searchButton.setEnabled(!searching);
    }
}
