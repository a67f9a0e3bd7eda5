/*
 * Outer RecyclerView that gives up a drag when a child under the finger can still scroll in that
 * direction. onInterceptTouchEvent records the down point. On each move it picks the dominant
 * axis, checks the matching enable flag and searches the touched views. If one of them can scroll,
 * it returns false so the child keeps the gesture; otherwise normal interception applies.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs.core.view.adsortbent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 外层列表：拖动落在还能朝该方向滚动的子列表（或横向翻页的子控件）上时，交给它滚动
 */
public class ParentRecyclerView extends RecyclerView {

    /** 是否处理滑动冲突 */
    private boolean enableConflict;
    /** 子View中有ViewPager：横向拖动交给它 */
    private boolean enableParentChain;
    /** 子View中有RecyclerView：纵向拖动交给它 */
    private boolean enableChildChain;

    private float downX, downY;

    public ParentRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableConflict(boolean enable) {
        enableConflict = enable;
    }

    public void setEnableParentChain(boolean enable) {
        enableParentChain = enable;
    }

    public void setEnableChildChain(boolean enable) {
        enableChildChain = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (enableConflict && e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - downX, dy = e.getY() - downY;
            // Ties count as vertical: dx 10 with dy -10 is treated as a vertical drag.
            boolean vertical = Math.abs(dy) >= Math.abs(dx);
            if ((vertical ? enableChildChain : enableParentChain) && childCanScroll(this, e.getX(), e.getY(), vertical, vertical ? dy : dx)) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    /** (x, y) 下是否有子控件还能顺着拖动方向滚动（手指向上拖即内容向下滚） */
    private boolean childCanScroll(ViewGroup group, float x, float y, boolean vertical, float delta) {
        // Dragging up (negative delta) needs content that can scroll down, which is direction 1.
        // For example, dy -30 checks canScrollVertically(1).
        int direction = delta < 0 ? 1 : -1;
        // Walks the children from last to first, so views drawn on top are tested first.
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (x < child.getLeft() || x >= child.getRight() || y < child.getTop() || y >= child.getBottom()) continue;
            if (vertical ? child.canScrollVertically(direction) : child.canScrollHorizontally(direction)) return true;
            // Converts the point into the child's coordinates, adding its scroll offset, before
            // searching deeper.
            if (child instanceof ViewGroup && childCanScroll((ViewGroup) child, x - child.getLeft() + child.getScrollX(),
                    y - child.getTop() + child.getScrollY(), vertical, delta)) return true;
        }
        return false;
    }
}
