/*
 * Lets the user drag a ListView row sideways. Past half the list width, or on a fast enough fling,
 * the row slides off, collapses its height, and its position is reported to a DismissCallback.
 * onTouch follows one gesture at a time through downView, downPosition, touchDownX and a
 * VelocityTracker, all cleared on up or cancel. Each accepted swipe raises pendingCount, and the
 * callback fires once the last collapse animation ends, with every collected position sorted from
 * high to low. The rows are then restored to opaque, untranslated and full height. The scroll
 * listener from getScrollListener pauses new gestures while the list is being touch-scrolled.
 */
package app.widget;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SwipeDismissListener implements View.OnTouchListener {

    // Cached ViewConfiguration and system-wide constant values
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Used for both the slide-out and the height collapse, so a full dismiss takes about twice
     * this many milliseconds.
     */
    private long animationDuration;

    // Fixed properties
    private ListView listView;
    private DismissCallback dismissCallback;
    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero

    // Transient properties
    private List<PendingDismiss> pendingDismisses = new ArrayList<PendingDismiss>();
    /**
     * Counts swipes whose animations have started but whose collapse has not ended. The callback
     * waits for this to reach zero.
     */
    private int pendingCount = 0;
    private float touchDownX;
    private boolean swiping;
    /**
     * Obtained on ACTION_DOWN only when a row was hit. The other cases treat a non-null tracker as
     * the sign that a gesture began on a row.
     */
    private VelocityTracker velocityTracker;
    private int downPosition;
    private View downView;
    /**
     * True while the list is touch-scrolling. It blocks new downs and moves, but an up is still
     * evaluated.
     */
    private boolean paused;

    /**
     * The callback interface used by {@link SwipeDismissListener} to inform its client
     * about a successful dismissal of one or more list item positions.
     */
    public interface DismissCallback {
        /**
         * Called when an item is dismissed in response to a swipe.
         *
         * @param listView               The originating {@link ListView}.
         * @param reverseSortedPositions An array of positions to dismiss, sorted in descending
         *                               order for convenience.
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    /**
     * Constructs a new swipe-to-dismiss listener for the given list view.
     *
     * @param listView        The list view whose items should be dismissable.
     * @param dismissCallback The callback to trigger when the user has indicated that she would like
     *                        to dismiss one or more list items.
     */
    public SwipeDismissListener(
            ListView listView,
            DismissCallback dismissCallback) {

        // Touch slop and fling limits are scaled for screen density, so the thresholds below are
        // in pixels and in pixels per second.
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationDuration = listView.getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        this.listView = listView;
        this.dismissCallback = dismissCallback;
    }

    /**
     * Records the row as pending and starts its height animation. The end listener does the
     * bookkeeping shared by every row dismissed in the same batch.
     */
    private void animateDismiss(final View view, final int position) {
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();
        // Collapse the row down to a height of 1px
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{originalHeight, 1}).setDuration(animationDuration);

        animator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Marks this collapse as finished. Two quick swipes make the count 2, so
                        // only the second end brings it to 0 and both rows are reported in one
                        // call.
                        --pendingCount;

                        // Report only after all running dismiss animations have ended
                        if (pendingCount == 0) {
                            // Sort by descending position
                            Collections.sort(pendingDismisses);

                            // After the sort, the array reads highest first: rows 3, 7 and 5 give
                            // 7, 5, 3. Rows can then be removed in that order without shifting the
                            // ones not yet removed.
                            int[] dismissPositions = new int[pendingDismisses.size()];
                            for (int i = pendingDismisses.size() - 1; i >= 0; i--) {
                                dismissPositions[i] = pendingDismisses.get(i).position;
                            }

                            dismissCallback.onDismiss(listView, dismissPositions);

                            // Reset view presentation
                            for (PendingDismiss pendingDismiss : pendingDismisses) {
                                ViewHelper.setAlpha(pendingDismiss.view, 1f);
                                ViewHelper.setTranslationX(pendingDismiss.view, 0);
                                ViewGroup.LayoutParams lp = pendingDismiss.view.getLayoutParams();
                                // Each row gets the originalHeight captured by the closure of the
                                // animation that ended last.
                                lp.height = originalHeight;
                                pendingDismiss.view.setLayoutParams(lp);
                            }

                            // Emptied after the callback and the view reset, so the next batch
                            // starts from nothing.
                            pendingDismisses.clear();
                        }
                    }
                });

        animator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        lp.height = (Integer) valueAnimator.getAnimatedValue();
                        view.setLayoutParams(lp);
                    }
                });

        pendingDismisses.add(new PendingDismiss(position, view));
        animator.start();
    }

    /**
     * Returns a new listener on each call. Once it is registered, a touch scroll pauses swiping,
     * and an idle or fling state resumes it.
     */
    public AbsListView.OnScrollListener getScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                setScrollIdle(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            }

            @Override
            public void onScroll(
                    AbsListView absListView,
                    int i,
                    int i1,
                    int i2) {
            }
        };
    }

    public void setScrollIdle(boolean idle) {
        paused = !idle;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The width is read on first touch because it is still 0 before layout. Any value below 2,
        // including the initial 1, makes the next touch read it again.
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Returning false leaves the down for the list's own handling.
                if (paused) {
                    return false;
                }

                // Find the child view that was touched (perform a hit test)
                Rect rect = new Rect();
                int childCount = listView.getChildCount();
                int[] listViewCoordinates = new int[2];
                listView.getLocationOnScreen(listViewCoordinates);
                // Raw screen coordinates minus the list's screen origin give coordinates local to
                // the list, matching the children's hit rects.
                int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
                int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
                View child;
                for (int i = 0; i < childCount; i++) {
                    child = listView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        downView = child;
                        break;
                    }
                }

                if (downView != null) {
                    touchDownX = motionEvent.getRawX();
                    downPosition = listView.getPositionForView(downView);

                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                    }
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                // Passes the down on to the list so its own press and scroll handling still
                // starts. Returning true keeps the rest of the gesture coming to this listener.
                view.onTouchEvent(motionEvent);
                return true;
            }

            case MotionEvent.ACTION_UP: {

                // No tracker means the down missed every row, so there is nothing to settle.
                if (velocityTracker == null) {
                    break;
                }


                float deltaX = motionEvent.getRawX() - touchDownX;
                velocityTracker.addMovement(motionEvent);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = Math.abs(velocityTracker.getXVelocity());
                float velocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // A drag past half the width dismisses at any speed: in a 1080 px list, the limit
                // is 540, so 600 px to the right dismisses to the right. Otherwise a fling counts
                // only if its horizontal speed lies within the fling limits and exceeds the
                // vertical speed.
                if (Math.abs(deltaX) > viewWidth / 2) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= velocityX && velocityX <= maxFlingVelocity
                        && velocityY < velocityX) {
                    dismiss = true;
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                if (dismiss) {
                    // dismiss
                    final View dismissView = downView; // downView gets null'd before animation ends
                    final int dismissPosition = downPosition;
                    // Counted at swipe time, so a second swipe during this slide-out joins the
                    // same batch.
                    ++pendingCount;
                    // Slides the row a full width off in the swipe direction while fading it out.
                    // The collapse starts only when this ends.
                    ViewPropertyAnimator.animate(downView)
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationDuration)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    animateDismiss(dismissView, dismissPosition);
                                }
                            });
                } else {
                    // cancel
                    ViewPropertyAnimator.animate(downView)
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                }
                // Clearing the gesture state makes later moves and a stray up ignored until the
                // next down on a row.
                velocityTracker.recycle();
                velocityTracker = null;
                touchDownX = 0;
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                swiping = false;


                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // A touch that never passed the slop has not moved the row, so only an active
                // swipe needs animating back.
                if (downView != null && swiping) {
                    ViewPropertyAnimator.animate(downView)
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                touchDownX = 0;
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }


            case MotionEvent.ACTION_MOVE: {
                // Moves that arrive while paused are ignored, but the gesture stays open and its
                // up is still evaluated.
                if (velocityTracker == null || paused) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - touchDownX;
                // Once the drag passes the slop, the list is told to stop intercepting and is sent
                // a cancel, so it drops any press or pending click for this gesture.
                if (Math.abs(deltaX) > touchSlop) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);

                    // Cancel listview's touch
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // The cancel copy keeps the pointer index bits of the original action.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                }

                if (swiping) {//swiping is set to true in previous if brackets
                    ViewHelper.setTranslationX(downView, deltaX);
                    // Alpha falls linearly to 0 at half the width, the same distance that
                    // dismisses on release. With a width of 1000, a 250 px drag gives 1 − 0.5 =
                    // 0.5.
                    ViewHelper.setAlpha(downView, Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));
                    return true;//so if deltaX is big then alpha would be zero
                }
                break;
            }
        }
        return false;
    }

    /**
     * Pairs a dismissed row view with its list position until the batch is reported.
     */
    class PendingDismiss
            implements Comparable<PendingDismiss> {
        public int position;
        public View view;

        public PendingDismiss(int position, View view) {
            this.position = position;
            this.view = view;
        }

        /**
         * Other minus own puts larger positions first.
         */
        @Override
        public int compareTo(PendingDismiss other) {
            // Sort by descending position
            return other.position - position;
        }
    }
}
