/*
 * Map fragment that lays a transparent full-size frame over the map's own view. The frame is added
 * last, so it sits above the map and receives touches first.
 */
package mobi.ixtevan.touch.util;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class WorkAroundMapFragment extends SupportMapFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // The returned view must be a ViewGroup, because the overlay is added to it through a
        // cast.
        View layout = super.onCreateView(inflater, parent, bundle);

        TouchInterceptFrameLayout frame = new TouchInterceptFrameLayout(getActivity());
        frame.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return layout;
    }

    public class TouchInterceptFrameLayout extends FrameLayout {
        public TouchInterceptFrameLayout(Context ctx) {
            super(ctx);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Every action, down and up included, goes on to FrameLayout's normal dispatch, and
            // that result is returned.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return super.dispatchTouchEvent(event);
        }
    }

    public static interface TouchListener {
    }
}
