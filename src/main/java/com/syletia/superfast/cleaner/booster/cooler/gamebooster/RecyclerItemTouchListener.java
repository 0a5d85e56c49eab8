/*
 * Turns touches on a RecyclerView into item click and long-click callbacks that carry the touched
 * child view and its adapter position. Intercepted events go through a GestureDetector: a finished
 * single tap makes onInterceptTouchEvent report a click and consume that event, while the
 * detector's long-press callback reports a long click on its own.
 */
package com.syletia.superfast.cleaner.booster.cooler.gamebooster;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
    private OnItemClickListener clickListener;

    GestureDetector gestureDetector;

    public RecyclerItemTouchListener(final Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        clickListener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here is what lets onInterceptTouchEvent treat the tap-up event as
                // a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent event) {
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (child != null && clickListener != null) {
                    // The position can be RecyclerView.NO_POSITION when the child has no known
                    // adapter position.
                    clickListener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean isDisallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        // Because of short-circuit order, the detector sees an event only when a child lies under
        // it and a listener exists, so touches between rows are never fed to it.
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(motionEvent)) {
            clickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);

        void onItemLongClick(View view, int position);
    }
}
