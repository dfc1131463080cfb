// Stand-in for com.aretha.slidemenu.SlideMenu (not served by any registry): a small slide-out
// menu. Its children are, in order (or by android:tag "content", "primaryMenu",
// "secondaryMenu"): the content, the primary (left) menu and the secondary (right) menu. Opening
// moves the content aside to show a menu; a tap on the moved content closes it, and a drag from
// the left edge opens the primary menu.
package com.aretha.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlideMenu extends FrameLayout {

    public static final int FLAG_DIRECTION_LEFT = 1 << 0;
    public static final int FLAG_DIRECTION_RIGHT = 1 << 1;

    public static final int STATE_CLOSE = 1 << 0;
    public static final int STATE_OPEN_LEFT = 1 << 1;
    public static final int STATE_OPEN_RIGHT = 1 << 2;
    public static final int STATE_DRAG = 1 << 3;
    public static final int STATE_SCROLL = 1 << 4;
    public static final int STATE_OPEN_MASK = 6;

    private static final float MENU_WIDTH_RATIO = 0.8f;

    public interface OnSlideStateChangeListener {
        void onSlideStateChange(int slideState);

        void onSlideOffsetChange(float offsetPercent);
    }

    private View content;
    private View primaryMenu;
    private View secondaryMenu;
    private int slideDirection = FLAG_DIRECTION_LEFT | FLAG_DIRECTION_RIGHT;
    private boolean edgeSlideEnable;
    private int edgeSlideWidth = 40;
    private int currentState = STATE_CLOSE;
    private OnSlideStateChangeListener listener;
    private float downX;
    private boolean edgeDrag;

    public SlideMenu(Context context) {
        super(context);
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        Object tag = child.getTag();
        if ("primaryMenu".equals(tag)) {
            primaryMenu = child;
        } else if ("secondaryMenu".equals(tag)) {
            secondaryMenu = child;
        } else if ("content".equals(tag) || content == null) {
            content = child;
        } else if (primaryMenu == null) {
            primaryMenu = child;
        } else {
            secondaryMenu = child;
        }
        if (child != content) {
            child.setVisibility(INVISIBLE);
            // menus stay under the content
            super.addView(child, 0, params);
        } else {
            super.addView(child, -1, params);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int menuWidth = menuWidth();
        if (primaryMenu != null) {
            primaryMenu.layout(0, 0, menuWidth, bottom - top);
        }
        if (secondaryMenu != null) {
            secondaryMenu.layout(right - left - menuWidth, 0, right - left, bottom - top);
        }
    }

    private int menuWidth() {
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return (int) (w * MENU_WIDTH_RATIO);
    }

    public View getContentView() {
        return content;
    }

    public View getPrimaryMenu() {
        return primaryMenu;
    }

    public View getSecondaryMenu() {
        return secondaryMenu;
    }

    public void setSlideDirection(int direction) {
        slideDirection = direction;
    }

    public int getSlideDirection() {
        return slideDirection;
    }

    public void setEdgeSlideEnable(boolean enable) {
        edgeSlideEnable = enable;
    }

    public boolean isEdgeSlideEnable() {
        return edgeSlideEnable;
    }

    public void setEdgetSlideWidth(int width) {
        edgeSlideWidth = width;
    }

    public int getEdgetSlideWidth() {
        return edgeSlideWidth;
    }

    public void setOnSlideStateChangeListener(OnSlideStateChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentState() {
        return currentState;
    }

    public boolean isOpen() {
        return (currentState & STATE_OPEN_MASK) != 0;
    }

    /**
     * Opens a menu: with isSlideLeft the content slides left and shows the secondary menu, else it
     * slides right and shows the primary menu.
     */
    public void open(boolean isSlideLeft, boolean isAnimated) {
        View menu = isSlideLeft ? secondaryMenu : primaryMenu;
        int flag = isSlideLeft ? FLAG_DIRECTION_LEFT : FLAG_DIRECTION_RIGHT;
        if (menu == null || (slideDirection & flag) == 0) {
            return;
        }
        if (primaryMenu != null) {
            primaryMenu.setVisibility(menu == primaryMenu ? VISIBLE : INVISIBLE);
        }
        if (secondaryMenu != null) {
            secondaryMenu.setVisibility(menu == secondaryMenu ? VISIBLE : INVISIBLE);
        }
        float target = isSlideLeft ? -menuWidth() : menuWidth();
        moveContent(target, isAnimated);
        setState(isSlideLeft ? STATE_OPEN_RIGHT : STATE_OPEN_LEFT);
    }

    public void close(boolean isAnimated) {
        if (currentState == STATE_CLOSE) {
            return;
        }
        moveContent(0, isAnimated);
        setState(STATE_CLOSE);
        if (primaryMenu != null) {
            primaryMenu.setVisibility(INVISIBLE);
        }
        if (secondaryMenu != null) {
            secondaryMenu.setVisibility(INVISIBLE);
        }
    }

    private void moveContent(float x, boolean animated) {
        if (content == null) {
            return;
        }
        if (animated && isAttachedToWindow()) {
            content.animate().translationX(x).setDuration(200).start();
        } else {
            content.setTranslationX(x);
        }
        if (listener != null) {
            listener.onSlideOffsetChange(getWidth() == 0 ? 0 : x / getWidth());
        }
    }

    private void setState(int state) {
        if (state != currentState) {
            currentState = state;
            if (listener != null) {
                listener.onSlideStateChange(state);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            edgeDrag = edgeSlideEnable && !isOpen() && downX <= edgeSlideWidth;
            if (isOpen() && content != null) {
                float left = content.getX();
                // a touch on the moved content closes the menu
                return downX >= left && downX <= left + content.getWidth();
            }
            return edgeDrag;
        }
        return false;
    }

    /**
     * In this stub the content jumps only on release; in the library it follows the finger while
     * dragging.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return isOpen() || edgeDrag;
            case MotionEvent.ACTION_UP:
                if (isOpen()) {
                    close(true);
                } else if (edgeDrag && ev.getX() - downX > edgeSlideWidth) {
                    open(false, true);
                }
                edgeDrag = false;
                return true;
            default:
                return true;
        }
    }
}
