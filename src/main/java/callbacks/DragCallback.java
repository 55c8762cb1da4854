/*
 * Holds the drag rules for the column popup's list: ItemTouchHelper asks getMovementFlags whether
 * a pressed cell may be picked up, and onMove each time it passes another cell.
 */
package callbacks;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ColumnPopAdapter;

/**
 * Drag to reorder in the column popup: cells of view type 1 (chosen columns) after the first
 * fixedCount ones move; the adapter moves the column.
 */
public class DragCallback extends ItemTouchHelper.Callback {
    private final int fixedCount;

    public DragCallback(int fixedCount) {
        this.fixedCount = fixedCount;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Adapter position minus one is checked against fixedCount; with fixedCount 2, positions 1
        // and 2 give 0 and 1 and stay put, while position 3 gives 2 and may be dragged.
        if (viewHolder.getItemViewType() != 1 || viewHolder.getAdapterPosition() - 1 < fixedCount) {
            return makeMovementFlags(0, 0);
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // The same rule applies to the target, so nothing is dropped among the locked cells.
        if (to.getItemViewType() != 1 || to.getAdapterPosition() - 1 < fixedCount) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof ColumnPopAdapter) {
            ((ColumnPopAdapter) recyclerView.getAdapter()).moveChosen(from.getAdapterPosition(), to.getAdapterPosition());
            return true;
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
