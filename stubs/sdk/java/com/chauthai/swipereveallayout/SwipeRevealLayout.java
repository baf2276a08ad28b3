/*
 * Reveals the first child by dragging the last one left, then settles open or closed on release.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for the SwipeRevealLayout library (not served here). Its first child lies behind (the
 * revealed view, at the right edge), its last child on top; dragging the top one to the left
 * reveals the one behind, up to its width.
 */
public class SwipeRevealLayout extends FrameLayout {

    interface OpenListener {
        void onOpened(SwipeRevealLayout layout, boolean opened);
    }

    private final int touchSlop;
    private float downX;
    private float startTranslation;
    private boolean dragging;
    private boolean opened;
    OpenListener openListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    /**
     * No XML attributes are read, so the drag edge and mode that the library lets a layout set are
     * fixed here: only a left drag, revealing at the right edge.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View mainView() {
        return getChildAt(getChildCount() - 1);
    }

    private int revealWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * The animation flag is ignored and the view jumps at once, unlike the library, which slides
     * it when the flag is true.
     */
    public void open(boolean animation) {
        setOpened(true);
    }

    public void close(boolean animation) {
        setOpened(false);
    }

    private void setOpened(boolean open) {
        opened = open;
        mainView().setTranslationX(open ? -revealWidth() : 0);
        if (openListener != null) {
            openListener.onOpened(this, open);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View behind = getChildAt(0);
            int width = behind.getMeasuredWidth();
            behind.layout(right - left - width, behind.getTop(), right - left, behind.getBottom());
            mainView().setTranslationX(opened ? -width : 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            startTranslation = mainView().getTranslationX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > touchSlop) {
            dragging = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = mainView().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = Math.max(-revealWidth(), Math.min(0, startTranslation + event.getX() - downX));
                mainView().setTranslationX(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setOpened(mainView().getTranslationX() < -revealWidth() / 2f);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
