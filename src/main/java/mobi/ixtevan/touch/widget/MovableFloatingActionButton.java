package mobi.ixtevan.touch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {

    private float touchStartX, touchStartY;
    private float offsetX, offsetY;

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchListener();
    }

    private void initTouchListener() {
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The button's layout params must be MarginLayoutParams; their margins bound the drag
        // area.
        ViewGroup.MarginLayoutParams lParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                touchStartX = event.getRawX();
                touchStartY = event.getRawY();

                // The offset from the finger to the view origin keeps the grab point under the
                // finger while dragging.
                offsetX = view.getX() - touchStartX;
                offsetY = view.getY() - touchStartY;

                return true;

            case MotionEvent.ACTION_MOVE:
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();

                View viewParent = (View)view.getParent();
                int parentWidth = viewParent.getWidth();
                int parentHeight = viewParent.getHeight();

                // Raw coordinates are screen-relative while getX is parent-relative. They stay
                // consistent as long as the parent does not move during the drag.
                float newX = event.getRawX() + offsetX;

                newX = Math.max(lParams.leftMargin, newX); // Don't allow the FAB past the left hand side of the parent
                // For example, a parent 1080 wide, a button 168 wide and a right margin of 48 keep
                // x at most 864. When the parent is too small, min wins.
                newX = Math.min(parentWidth - viewWidth - lParams.rightMargin, newX); // Don't allow the FAB past the right hand side of the parent

                float newY = event.getRawY() + offsetY;

                newY = Math.max(lParams.topMargin, newY); // Don't allow the FAB past the top of the parent
                newY = Math.min(parentHeight - viewHeight - lParams.bottomMargin, newY); // Don't allow the FAB past the bottom of the parent

                // Zero duration moves the button at once.
                view.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start();

                return true;

            case MotionEvent.ACTION_UP:
                float touchEndX = event.getRawX();
                float touchEndY = event.getRawY();

                float diffX = touchEndX - touchStartX;
                float diffY = touchEndY - touchStartY;

                // Check if this was a click event
                if (Math.abs(diffX) < 10 && Math.abs(diffY) < 10) {

                    // Movement under 10 raw pixels on both axes counts as a tap.
                    return performClick();

                } else {

                    // Do nothing here as we've been dragging the FAB
                    return true;
                }

            default:
                // Other actions, such as cancel, go to the button's own touch handling.
                return super.onTouchEvent(event);

        }
    }
}
