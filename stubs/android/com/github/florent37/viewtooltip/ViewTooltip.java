// Stand-in for ViewTooltip (com.github.florent37.viewtooltip.ViewTooltip): shows a text in a popup beside a view.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ViewTooltip {

    /** Where the tooltip stands beside the view. */
    public enum Position {
        LEFT
    }

    private final Activity activity;
    private final View view;
    private boolean autoHide;
    private long duration;
    private int corner;
    private String text;

    private ViewTooltip(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    /** With autoHide, the tooltip closes after duration milliseconds. */
    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    /** Corner radius in pixels. */
    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    /** LEFT is the only position; the tooltip is shown on the view's left. */
    public ViewTooltip position(Position position) {
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    public ViewTooltip show() {
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.DKGRAY);
        background.setCornerRadius(corner);
        textView.setBackground(background);

        // The tooltip's right edge meets the view's left edge, and it is centred on the view vertically.
        // It is at most as wide as the room left of the view, or half the screen when that room is smaller.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int maxWidth = Math.max(location[0], screenWidth / 2);
        textView.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = textView.getMeasuredWidth();
        int height = textView.getMeasuredHeight();
        final PopupWindow popupWindow = new PopupWindow(textView, width, height);
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, Math.max(0, location[0] - width),
                location[1] + (view.getHeight() - height) / 2);
        if (autoHide) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, duration);
        }
        return this;
    }
}
