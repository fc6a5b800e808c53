/*
 * ItemTouchHelper callback that lets RecyclerView rows be swiped left only, with no drag or
 * reordering. While a swipe is being drawn, onChildDraw installs a touch listener on the
 * RecyclerView. That listener records in swipeBack whether the finger has lifted or the gesture
 * was cancelled; normal drawing is left to the superclass. onSwiped does nothing, so a finished
 * swipe triggers no action here.
 */
package com.telvidor.aqu.activities;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

class SwipeController extends ItemTouchHelper.Callback {

    private static final float buttonWidth = 300.0F;

    /**
     * Becomes true once the latest touch event is an up or a cancel.
     */
    private boolean swipeBack = false;

    private ButtonsState buttonShowedState = ButtonsState.GONE;

    private RectF buttonInstance = null;

    private RecyclerView.ViewHolder currentItemViewHolder = null;

    private SwipeControllerActions buttonsActions = null;

    /**
     * Keeps the click handler object that was passed in.
     */
    public SwipeController(SwipeControllerActions buttonsActions) {

        this.buttonsActions = buttonsActions;

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // No drag directions are allowed, and left is the only swipe direction.
        return makeMovementFlags(0,  ItemTouchHelper.LEFT);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        return false;

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            // Runs on every swipe frame and replaces the RecyclerView's touch listener each time.
            setTouchListener(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        }


        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setTouchListener(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                swipeBack = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;

                // Returning false leaves the event unconsumed, so the RecyclerView and
                // ItemTouchHelper still handle it.
                return false;

            }
        });

    }

    /**
     * Which side's buttons are shown; GONE is the starting state.
     */
    enum ButtonsState {
        GONE,
        LEFT_VISIBLE,
        RIGHT_VISIBLE
    }

}
