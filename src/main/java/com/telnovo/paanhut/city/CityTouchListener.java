/*
 * Turns a single tap on a RecyclerView row into an onItemClick call, passing the row's view and
 * its adapter position. Each touch event goes through onInterceptTouchEvent, which feeds it to the
 * gesture detector. The detector returns true only on the up event that ends a single tap. Because
 * the method always returns false, the rows and scrolling still get every event.
 */
package com.telnovo.paanhut.city;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports single taps on list rows to an {@link OnItemClickListener}.
 */
public class CityTouchListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public CityTouchListener(Context context, final OnItemClickListener listener) {
        this.listener = listener;

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true marks the end of a single tap, and the detector passes that
                // result back to onInterceptTouchEvent.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The child is null when the touch falls on no row, such as a gap between rows, and then
        // nothing is reported.
        View child = rv.findChildViewUnder(e.getX(), e.getY());

        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }

        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

    public interface OnItemClickListener {
        void onItemClick(View childView, int position);
    }
}
