package app.scroll;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Static state shared by every RecyclerView that uses this helper, so only one pending scroll can
 * be tracked at a time.
 */
public class RecyclerScrollHelper {

    public static boolean scrolling;
    public static int pendingPosition;

    public static boolean isScrolling() {
        return scrolling;
    }

    public static int getPendingPosition() {
        return pendingPosition;
    }

    public static boolean setScrolling(boolean scrolling) {
        return RecyclerScrollHelper.scrolling = scrolling;
    }

    public static class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Once a pending scroll has settled, continue to the requested position.
            if (RecyclerScrollHelper.isScrolling() && newState == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerScrollHelper.setScrolling(false);
                scrollToPosition(recyclerView, RecyclerScrollHelper.getPendingPosition());
            }
        }
    }

    // Brings the target item to the top; when it lies below the visible items,
    // the position is remembered and finished by ScrollListener after scrolling stops.
    // A target past the adapter's last row is taken as the last row, so the listener can finish.
    public static void scrollToPosition(RecyclerView view, int target) {
        target = Math.min(target, view.getAdapter().getItemCount() - 1);
        // Adapter positions of the first and last attached children, which mark the range of rows
        // currently laid out.
        final int firstItem = view.getChildLayoutPosition(view.getChildAt(0));
        final int lastItem = view.getChildLayoutPosition(view.getChildAt(view.getChildCount() - 1));
        // Above the visible range, a jump is enough and needs no follow-up step.
        if (target < firstItem) {
            view.smoothScrollToPosition(target);
        } else if (target <= lastItem) {
            // Inside the visible range the child sits at offset target - firstItem. For example,
            // with firstItem 5 and target 8 that is child 3, and the view scrolls by that child's
            // top.
            final int index = target - firstItem;
            if (index >= 0 && index < view.getChildCount()) {
                int top = view.getChildAt(index).getTop();
                view.smoothScrollBy(0, top);
            }
        } else {
            // Below the range the jump may leave the target lower than the top, so the position is
            // stored for ScrollListener to finish the scroll once it is idle.
            view.smoothScrollToPosition(target);
            RecyclerScrollHelper.pendingPosition = target;
            RecyclerScrollHelper.scrolling = true;
        }
    }
}
