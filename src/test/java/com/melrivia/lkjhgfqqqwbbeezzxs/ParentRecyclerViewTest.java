/*
 * Checks when ParentRecyclerView takes over a vertical drag that starts on its only child. With
 * conflict handling and child chaining on, the parent leaves the drag to the child while the child
 * can still scroll that way, and takes it otherwise. With conflict handling off, the parent takes
 * the drag even though the child could scroll. The child's ability to scroll is faked through a
 * field that an anonymous View reads.
 */
package com.melrivia.lkjhgfqqqwbbeezzxs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melrivia.lkjhgfqqqwbbeezzxs.core.view.adsortbent.BaseRecyclerAdapter;
import com.melrivia.lkjhgfqqqwbbeezzxs.core.view.adsortbent.ParentRecyclerView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParentRecyclerViewTest {

    /**
     * Read by the child's canScrollVertically, so the test can switch it between drags without
     * rebuilding the list.
     */
    private boolean childCanScroll;

    @Test
    public void dragIsLeftToChildListThatCanStillScroll() {
        Context context = RuntimeEnvironment.getApplication();
        // 子列表只能向下滚（内容还没到底）
        View child = new View(context) {
            @Override
            public boolean canScrollVertically(int direction) {
                // A positive direction means the child can show more content below. The child
                // never reports that it can scroll up.
                return childCanScroll && direction > 0;
            }
        };
        child.setMinimumHeight(400);
        ParentRecyclerView parent = new ParentRecyclerView(context, null);
        parent.setLayoutManager(new LinearLayoutManager(context));
        parent.setAdapter(new BaseRecyclerAdapter(Collections.singletonList(child)));
        parent.setEnableConflict(true);
        parent.setEnableChildChain(true);
        // A 400x400 measure and layout lets the 400 px child fill the parent, so the touch point
        // (100, 200) lands on it.
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 400);

        childCanScroll = true;
        assertFalse(drag(parent, -150)); // 手指上推：子列表还能向下滚
        assertTrue(drag(parent, 150)); // 手指下拉：子列表不能向上滚
        childCanScroll = false;
        // Once the child can't scroll either way, the same upward drag goes to the parent.
        assertTrue(drag(parent, -150));
        parent.setEnableConflict(false);
        childCanScroll = true;
        // With conflict handling off, the parent takes the drag even though the child can still
        // scroll down.
        assertTrue(drag(parent, -150));
    }

    private static boolean drag(ParentRecyclerView parent, float dy) {
        // Each drag is DOWN at (100, 200), then a MOVE by dy 10 ms later, then CANCEL so the
        // parent's gesture state is reset before the next drag. Only the MOVE's result is
        // returned.
        parent.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        boolean intercepted = parent.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200 + dy, 0));
        parent.onInterceptTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 100, 200 + dy, 0));
        return intercepted;
    }
}
