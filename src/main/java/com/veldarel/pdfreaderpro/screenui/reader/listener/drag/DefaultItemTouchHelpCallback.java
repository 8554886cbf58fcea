/*
 * Decides how RecyclerView items may be dragged or swiped under ItemTouchHelper and reports the
 * results to an ItemDragListener. In reorder mode, each hover over another item goes to
 * onItemMove. When long-press drag is enabled, the release also reports the start and end
 * positions through onDragFinished. In preview mode, set by setDragMode, nothing moves: the
 * hovered target is dimmed, and the release reports the held item and the last target through
 * onDragPreview. Per-drag state is set in onSelectedChanged, updated in onMove, and reported and
 * reset in clearView, the order in which ItemTouchHelper calls them.
 */
package com.veldarel.pdfreaderpro.screenui.reader.listener.drag;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DefaultItemTouchHelpCallback extends ItemTouchHelper.Callback {
    private boolean isDragMode = false;  //拖拽预览模式
    private boolean isLongPressDrag = false;  //长按拖动模式
    private boolean isSwipeEnabled = false;  //是否支持滑动
    private ItemDragListener listener;
    /**
     * Set when a preview-mode drag begins, so that clearView reports a preview at most once per
     * drag and only after a fresh grab.
     */
    private boolean needsAlphaReset = false;
    /**
     * The target currently dimmed in preview mode, or null; at most one target is dimmed at a
     * time.
     */
    private RecyclerView.ViewHolder selectedHolder;
    /**
     * Adapter position where the current long-press drag began, compared with the final position
     * on release.
     */
    private int startPosition;
    /**
     * True from the grab of a long-press drag until clearView handles its release, so
     * startPosition is recorded only once per drag.
     */
    private boolean hasMoved = false;

    public DefaultItemTouchHelpCallback(ItemDragListener listener) {
        this.listener = listener;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        isLongPressDrag = enabled;
    }

    public void setDragMode(boolean enabled) {
        isDragMode = enabled;
    }

    public void setSwipeEnabled(boolean enabled) {
        isSwipeEnabled = enabled;
    }

    /**
     * Grid items drag in all four directions and never swipe. Linear lists drag along their axis
     * and swipe across it; for example, a horizontal list drags left or right and swipes up or
     * down.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;
        int dragFlags = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayout = (LinearLayoutManager) layoutManager;
            int linearLayoutOrientation = linearLayout.getOrientation();
            // 横向还是纵向布局
            if (linearLayoutOrientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (linearLayoutOrientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        // Any other layout manager, or none, gets no flags, so its items can be neither dragged
        // nor swiped.
        return 0;
    }

    /**
     * The swipe flags above take effect only while this returns true, which is false until
     * setSwipeEnabled(true) is called.
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        //支持滑动
        return isSwipeEnabled;
    }

    /**
     * While this is false, hasMoved is never set, so reorder mode never reports onDragFinished.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        //支持长按拖动
        return isLongPressDrag;
    }

    /**
     * Hovering over an item at the same adapter position does nothing.
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
        // Returns false so ItemTouchHelper never counts a move, and shifts the dim from the
        // previous target to the new one. For example, hovering over item 3 and then item 5 leaves
        // only item 5 at alpha 0.4.
        if (isDragMode) {
            if (listener != null && source.getAdapterPosition() != target.getAdapterPosition()) {
                if (selectedHolder != null) {
                    selectedHolder.itemView.setAlpha(1.0f);
                }
                selectedHolder = target;
                selectedHolder.itemView.setAlpha(0.4f);
            }
            return false;
        } else {
            // In reorder mode, the listener's result decides whether ItemTouchHelper treats the
            // move as done.
            if (listener != null && source.getAdapterPosition() != target.getAdapterPosition()) {
                return listener.onItemMove(source, target);
            }
            return false;
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Only the swiped item's adapter position is passed on; the swipe direction is dropped.
        if (listener != null) {
            listener.onItemSwiped(viewHolder.getAdapterPosition());
        }
    }

    /**
     * ItemTouchHelper calls this with a holder when an item is grabbed and with the idle state on
     * release. Only the grab branch runs here, shrinking the held item to 70% scale.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            viewHolder.itemView.setScaleX(0.7f);
            viewHolder.itemView.setScaleY(0.7f);
            if (isLongPressDrag && !hasMoved) {
                startPosition = viewHolder.getAdapterPosition();
                hasMoved = true;
            }
            // A new preview drag clears any dim left by an earlier drag and arms needsAlphaReset
            // for this one.
            if (isDragMode) {
                needsAlphaReset = true;
                if (selectedHolder != null) {
                    selectedHolder.itemView.setAlpha(1.0f);
                    selectedHolder = null;
                }
            }
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Everything below runs only when the RecyclerView is not computing layout; otherwise this
        // call changes neither scale nor state.
        if (!recyclerView.isComputingLayout()) {
            viewHolder.itemView.setScaleX(1.0f);
            viewHolder.itemView.setScaleY(1.0f);

            if (isDragMode) {
                // Reports the released item together with the last dimmed target, then restores
                // that target's alpha. selectedHolder stays set until the next grab clears it.
                if (listener != null && selectedHolder != null && needsAlphaReset) {
                    listener.onDragPreview(viewHolder, selectedHolder);
                    selectedHolder.itemView.setAlpha(1.0f);
                    needsAlphaReset = false;
                }
            } else {
                // hasMoved is cleared on every release, but a move is reported only if the
                // position changed. For example, a drag from 2 to 5 reports (2, 5), while dropping
                // back at 2 reports nothing.
                if (listener != null && hasMoved) {
                    hasMoved = false;
                    if (startPosition != viewHolder.getAdapterPosition()) {
                        listener.onDragFinished(viewHolder, startPosition, viewHolder.getAdapterPosition());
                    }
                }
            }
        }
    }

    /**
     * Receives move, swipe, finished-reorder and preview events from the callback.
     */
    public interface ItemDragListener {
        boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

        void onItemSwiped(int pos);

        /*
         * 拖拽完成
         * */
        void onDragFinished(RecyclerView.ViewHolder holder, int fromPos, int toPos);

        /*
         * 拖拽预览
         * */
        void onDragPreview(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);
    }

    /** The same events under the names the scan review list implements. */
    public interface OnItemTouchCallbackListener extends ItemDragListener {
        /**
         * The default methods below map each ItemDragListener event onto one of these four:
         * onItemMove to onDragging, onItemSwiped to onSwiped, onDragFinished to onMoved and
         * onDragPreview to onSwaped.
         */
        void onSwiped(int position);

        void onMoved(RecyclerView.ViewHolder holder, int fromPosition, int toPosition);

        void onSwaped(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target);

        boolean onDragging(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target);

        @Override
        default boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // The value onDragging returns decides, in reorder mode, whether ItemTouchHelper
            // counts the move.
            return onDragging(source, target);
        }

        @Override
        default void onItemSwiped(int pos) {
            onSwiped(pos);
        }

        @Override
        default void onDragFinished(RecyclerView.ViewHolder holder, int fromPos, int toPos) {
            onMoved(holder, fromPos, toPos);
        }

        @Override
        default void onDragPreview(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            onSwaped(source, target);
        }
    }
}
