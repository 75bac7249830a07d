/*
 * Turns single taps on RecyclerView rows into item-click callbacks while leaving every touch event
 * to the RecyclerView. A GestureDetector judges each intercepted event, and a completed tap over a
 * row yields that row's view and adapter position.
 */
package com.telnovo.paanhut.login;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TapTouchListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener listener;
    GestureDetector gestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    public TapTouchListener(Context context, final OnItemClickListener listener){
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){

          @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuit order, the detector only sees events over a row while a
        // listener is set. It returns true on a tap's up event because onSingleTapUp returns true.
        if(childView != null && listener != null && gestureDetector.onTouchEvent(e))
            listener.onItemClick(childView, rv.getChildAdapterPosition(childView));

        // Never intercepting keeps scrolling working, and it also means onTouchEvent below is not
        // called for this listener.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }
}
