/*
 * Receives RecyclerView item gestures, from swipe, drag and selection changes down to drawing the
 * child at its dX and dY offsets. Only onSwiped may be given a null view holder.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public interface SwipeCallbacks {
    void onSwiped(@Nullable RecyclerView.ViewHolder viewHolder, int direction);

    void onMoved(@NonNull RecyclerView.ViewHolder viewHolder, int top, int left);

    void onSelectedChanged(@NonNull RecyclerView.ViewHolder viewHolder, int actionState);

    void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView.ViewHolder viewHolder,
                     float dX, float dY, boolean isCurrentlyActive);
}
