package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the ResideMenu side-menu library, which is not served here. It holds the menu view
 * the app gives it, laid over the activity's content: openMenu shows it, closeMenu or a tap beside
 * it hides it. Only the members the app calls.
 */
public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private final FrameLayout panel;

    public ResideMenu(Context context) {
        super(context);
        setBackgroundColor(Color.argb(140, 0, 0, 0));
        setVisibility(GONE);
        setOnClickListener(v -> closeMenu());
        panel = new FrameLayout(context);
        panel.setBackgroundColor(Color.rgb(0x26, 0x27, 0x30));
        panel.setClickable(true);
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7f);
        addView(panel, new LayoutParams(width, LayoutParams.MATCH_PARENT));
    }

    /** Lays the menu over the activity's content. */
    public void attachToActivity(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The view the menu shows, replacing the one before. */
    public void setMenuView(View view) {
        panel.removeAllViews();
        panel.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void openMenu(int direction) {
        ((LayoutParams) panel.getLayoutParams()).gravity =
                direction == DIRECTION_RIGHT ? android.view.Gravity.END : android.view.Gravity.START;
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void closeMenu() {
        setVisibility(GONE);
    }

    public boolean isOpened() {
        return getVisibility() == VISIBLE;
    }
}
