/*
 * Holds the snapping rules behind GravitySnapHelper for linear and grid lists, aligning a child to
 * one edge. locateSnapView picks the child to align by how much of the edge item is visible, and
 * calculateSnapDistance measures the pixels from that child to the padded edge. setupRecyclerView
 * must run first, because it fixes the RTL flag and installs the scroll listener. snapPending ties
 * the two together: finding a snap view raises it, and the scroll listener reports the snapped
 * position when the list comes to rest.
 */
package com.veldarel.pdfreaderpro.screenui.widget.gravitysnaphelper;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

public class GravitySnapDelegate {
  private boolean allowPartialSnap;
  private int gravity;
  private boolean isRtl;
  private boolean snapPending;


  private OrientationHelper verticalHelper;
  private OrientationHelper horizontalHelper;

  private GravitySnapHelper.OnSnapListener snapListener;

  /**
   * A settling scroll drops any pending snap. The next idle state with a snap pending reports the
   * completely visible edge position, skipping NO_POSITION, and clears the flag, so one snap gives
   * at most one callback.
   */
  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);
      if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
        snapPending = false;
      }
      if (newState == RecyclerView.SCROLL_STATE_IDLE && snapPending && snapListener != null) {
        int snapPosition = getSnapPosition(recyclerView);
        if (snapPosition != RecyclerView.NO_POSITION) {
          snapListener.onSnapped(snapPosition);
        }
        snapPending = false;
      }

    }
  };

  /**
   * Reads the default locale, not the RecyclerView's layout direction; below API 17 it always
   * answers false.
   */
  private boolean isRtlLayout() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    } else {
      return false;
    }
  }

  public GravitySnapDelegate(int gravity, boolean allowPartialSnap, @Nullable GravitySnapHelper.OnSnapListener snapListener) {
    // Only the four literals named in the message are accepted; any other value throws before a
    // field is set.
    if (gravity == 8388611 || gravity == 8388613 || gravity == 80 || gravity == 48) {
      this.allowPartialSnap = allowPartialSnap;
      this.gravity = gravity;
      this.snapListener = snapListener;
    } else {
      throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP constants");
    }
  }


  public void setupRecyclerView(@Nullable RecyclerView recyclerView) {
    if (recyclerView != null) {
      // SnapHelper.attachToRecyclerView throws IllegalStateException when a fling listener is
      // already set, so the existing one is cleared first.
      recyclerView.setOnFlingListener((RecyclerView.OnFlingListener) null);
      // For TOP and BOTTOM, isRtl stays false, so vertical snapping never swaps edges. The value
      // is fixed at setup.
      if (gravity == Gravity.START || gravity == Gravity.END) {
        isRtl = isRtlLayout();
      }
      // Without a snap listener the scroll listener is never added, so snapPending is never
      // consumed.
      if (snapListener != null) {
        recyclerView.addOnScrollListener(scrollListener);
      }



    }

  }

  @NonNull
  public int[] calculateSnapDistance(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
    // Index 0 holds the horizontal distance and index 1 the vertical one; an axis that cannot
    // scroll stays 0. For example, with START gravity, a decorated start of 130 and a start
    // padding of 16 give out[0] = 114.
    int[] out = new int[2];
    if (layoutManager.canScrollHorizontally()) {
      if (gravity == Gravity.START)
        out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager),false);
      else out[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager),false);
    } else
      out[0] = 0;
    if (layoutManager.canScrollVertically()) {
      if (gravity == Gravity.TOP)
        out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager),false);
      else out[1] = distanceToEnd(targetView, getVerticalHelper(layoutManager),false);
    } else
      out[1] = 0;
    return out;
  }

  @Nullable
  public View locateSnapView(RecyclerView.LayoutManager layoutManager) {
    View snapView = null;
    if (layoutManager instanceof LinearLayoutManager) {
      if (gravity == Gravity.TOP) {
        snapView = findStartSnapView(layoutManager, getVerticalHelper(layoutManager));
      } else if (gravity == Gravity.BOTTOM) {
        snapView = findEndSnapView(layoutManager, getVerticalHelper(layoutManager));
      } else if (gravity == Gravity.START) {
        snapView = findStartSnapView(layoutManager, getHorizontalHelper(layoutManager));
      } else if (gravity == Gravity.END) {
        snapView = findEndSnapView(layoutManager, getHorizontalHelper(layoutManager));
      }
    }

    // A non-null view marks a snap as pending; a null one cancels any pending snap.
    this.snapPending = snapView != null;
    return snapView;

  }

  /**
   * In RTL, start and end trade places, so each method hands off to the other once, and swappedRtl
   * stops the call from bouncing back forever. For example, a decorated end of 900 against an end
   * after padding of 880 gives 20.
   */
  private int distanceToEnd(View targetView, @NonNull OrientationHelper helper, boolean swappedRtl) {
    if (isRtl && !swappedRtl) {
      return distanceToStart(targetView, helper, true);
    }
    return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
  }

  private int distanceToStart(View targetView, @NonNull OrientationHelper helper,boolean swappedRtl) {
    if (isRtl && !swappedRtl) {
      return distanceToEnd(targetView,helper, true);
    }
    return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
  }


  /**
   * Returns the first completely visible position for START and TOP and the last for END and
   * BOTTOM. It returns NO_POSITION when no item is fully visible or the manager is not linear.
   */
  private int getSnapPosition(@NonNull RecyclerView recyclerView) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

    if (layoutManager instanceof LinearLayoutManager) {
      if (gravity == Gravity.START || gravity == Gravity.TOP) {
        return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
      } else if (gravity == Gravity.END || gravity == Gravity.BOTTOM) {
        return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
      }
    }
    return RecyclerView.NO_POSITION;

  }

  @Nullable
  private View findStartSnapView(RecyclerView.LayoutManager manager, @NonNull OrientationHelper helper) {
    if (manager instanceof LinearLayoutManager) {
      int firstChild;

      LinearLayoutManager llm = (LinearLayoutManager) manager;
      // With reverseLayout, the start edge shows the highest visible position.
      boolean reverse = llm.getReverseLayout();
      if (reverse) {
        firstChild = llm.findLastVisibleItemPosition();
      } else {
        firstChild = llm.findFirstVisibleItemPosition();
      }
      // The step is one item, or one row of spanCount items in a grid, for example 3.
      int offset = 1;

      if (manager instanceof GridLayoutManager) {
        offset = ((GridLayoutManager) manager).getSpanCount();
      }


      if (firstChild == RecyclerView.NO_POSITION) {
        return null;
      }


      View child = manager.findViewByPosition(firstChild);
      float visibleChildPercent;
      // Gives the fraction of the edge item still on screen. For example, a decorated end of 120
      // on a 200 px item gives 0.6.
      if (isRtl)
        visibleChildPercent = (float) (helper.getTotalSpace() - helper.getDecoratedStart(child)) / helper.getDecoratedMeasurement(child);
      else
        visibleChildPercent = (float) helper.getDecoratedEnd(child) / helper.getDecoratedMeasurement(child);
      //check if is last completely visible
      boolean isLastVisible;
      // True when the end of the list is already fully shown, so no later item can reach the start
      // edge.
      if (reverse)
        isLastVisible = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition() == 0;
      else
        isLastVisible = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1;

      // An item more than half visible wins. At the end of the list, the partial item is used only
      // with allowPartialSnap, and otherwise there is no snap. In all other cases the next item or
      // row is used: 0.4 visible at position 6 in a 3-span grid picks 9.
      if (visibleChildPercent > 0.5f && !isLastVisible) {
         return child;
      } else if (allowPartialSnap && isLastVisible) {
          return child;
      } else if (isLastVisible) {
        return null;
      } else if (reverse)
        return manager.findViewByPosition(firstChild - offset);
      else
        return manager.findViewByPosition(firstChild + offset);
    }
    return null;
  }

  @Nullable
  private View findEndSnapView(RecyclerView.LayoutManager manager, @NonNull OrientationHelper helper) {
    if (manager instanceof LinearLayoutManager) {
      int firstChild;

      LinearLayoutManager llm = (LinearLayoutManager) manager;
      boolean reverse = llm.getReverseLayout();
      if (reverse)
        firstChild = llm.findFirstVisibleItemPosition();
      else
        firstChild = llm.findLastVisibleItemPosition();
      int offset = 1;
      if (manager instanceof GridLayoutManager) {
        offset = ((GridLayoutManager) manager).getSpanCount() - 1 + 1;
      }

      if (firstChild == RecyclerView.NO_POSITION) {
        return null;
      }

      View child = manager.findViewByPosition(firstChild);
      float visibleChildPercent;
      // This mirrors the start case. With a total space of 1000, a decorated start of 900 and a
      // size of 250, the fraction is 0.4.
      if (isRtl)
        visibleChildPercent = (float) helper.getDecoratedEnd(child) / helper.getDecoratedMeasurement(child);
      else
        visibleChildPercent = (float) (helper.getTotalSpace() - helper.getDecoratedStart(child)) / helper.getDecoratedMeasurement(child);
      //check if is last completely visible
      boolean isLastVisible;
      if (reverse)
        isLastVisible = ((LinearLayoutManager) manager).findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1;
      else
        isLastVisible = ((LinearLayoutManager) manager).findFirstCompletelyVisibleItemPosition() == 0;

      // Same order of rules, but stepping backward: 0.4 visible at position 9 in a 3-span grid
      // picks 6.
      if (visibleChildPercent > 0.5f && !isLastVisible) {
        return child;
      } else if (allowPartialSnap && isLastVisible) {
        return child;
      } else if (isLastVisible) {
        return null;
      } else if (reverse)
        return manager.findViewByPosition(firstChild + offset);
      else
        return manager.findViewByPosition(firstChild - offset);


    }
    return null;
  }


  /**
   * Created from the first layout manager passed in, then reused whatever manager later calls
   * supply.
   */
  private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
    if (verticalHelper == null) {
      verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
    }
    return verticalHelper;
  }

  private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
    if (horizontalHelper == null) {
      horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
    }
    return horizontalHelper;
  }
}
