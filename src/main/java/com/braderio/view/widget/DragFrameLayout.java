/*
 * Holds a draggable assistant button and a small menu. A ViewDragHelper lets the user drag only
 * the button, keeps it inside the container, and on release slides it to the nearest edge. The
 * chosen edge and the target top-left corner are stored in fields that onLayout reads back, so the
 * button stays where it was dropped across later layout passes. rePositionTinyMenu then places the
 * menu beside the button, on the side facing away from that edge. While the button is held the
 * menu is hidden, and it comes back shortly after release.
 */
package com.braderio.view.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.braderio.R;

/**
 * 可拖动菜单弹出按钮的容器
 *
 */

public class DragFrameLayout extends FrameLayout {

    /**
     * Created in the constructor and shared by the touch overrides, computeScroll and the
     * callback's own settle logic.
     */
    ViewDragHelper mViewDragHelper;
    /**
     * Target top-left of the button after a settle; -1 means it has not been dragged yet, and
     * onLayout then leaves the position from layout params alone.
     */
    int targetChildTop = -1;
    int targetChildLeft = -1;
    /**
     * The offset between the tiny menu and assistant button
     */
    private int offset = 30;
    /**
     * Edge the assistant button sticks to: 0 left, 1 top, 2 right, 3 bottom
     */
    int targetChildPosition = 2;

    public DragFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewDragHelper();
    }

    private void initViewDragHelper() {
        //初始化ViewDragHelper
        mViewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Left and top bounds honour padding, while the right and bottom bounds do not;
                // values outside are pinned, e.g. width 1080, child 120, left 1100 gives 960.
                final int leftBound = getPaddingLeft();
                final int rightBound = getWidth() - child.getWidth();
                return Math.min(Math.max(left, leftBound), rightBound);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                final int topBound = getPaddingTop();
                final int bottomBound = getHeight() - child.getHeight();
                return Math.min(Math.max(top, topBound), bottomBound);
            }

            // A non-zero range is needed for ViewDragHelper to start a drag on a child that also
            // handles clicks; the full container size is used for both axes.
            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            // Returns the edge code with the smallest distance; ties go to the first match in the
            // order left, top, right, bottom, e.g. distances 40, 300, 40, 900 give 0.
            private int whichSmallest(int leftDis, int topDis, int rightDis, int bottomDis) {
                int min = Math.min(Math.min(leftDis, topDis), Math.min(rightDis, bottomDis));

                if (min == leftDis) {
                    return 0;
                } else if (min == topDis) {
                    return 1;
                } else if (min == rightDis) {
                    return 2;
                } else if (min == bottomDis) {
                    return 3;
                }

                return 2;
            }

            // Keeps the coordinate along the edge and snaps the other one to the padded edge, so a
            // button at top 500 released near the right stays at top 500.
            private void moveToEdge(View child, int whichEdge) {
                if (whichEdge == 0) {
                    //左对齐
                    targetChildTop = child.getTop();
                    targetChildLeft = getPaddingLeft();
                } else if (whichEdge == 1) {
                    //上对齐
                    targetChildTop = getPaddingTop();
                    targetChildLeft = child.getLeft();
                } else if (whichEdge == 2) {
                    //右对齐
                    targetChildTop = child.getTop();
                    targetChildLeft = getWidth() - getPaddingRight() - child.getWidth();
                } else {
                    //下对齐
                    targetChildTop = getHeight() - getPaddingBottom() - child.getHeight();
                    targetChildLeft = child.getLeft();
                }

                targetChildPosition = whichEdge;

                // Starts the settle animation toward the stored target; posting an invalidate
                // makes computeScroll run and keep stepping it frame by frame.
                mViewDragHelper.continueSettling(mViewDragHelper.settleCapturedViewAt(targetChildLeft, targetChildTop));
                //重绘,相应computeScroll()
                ViewCompat.postInvalidateOnAnimation(DragFrameLayout.this);
            }

            // Menu visibility saved at capture, so release only shows the menu again if it was
            // visible when the drag began.
            private int tinyMenuVisible;

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                // The button is fully opaque while held and drops back to half opacity on release.
                capturedChild.setAlpha(1.0f);
                tinyMenuVisible = findViewById(R.id.lly_tiny_menu).getVisibility();
                if (tinyMenuVisible == View.VISIBLE) {
                    findViewById(R.id.lly_tiny_menu).setVisibility(View.GONE);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                //子view被释放时调用

                releasedChild.setAlpha(0.5f);
                if (tinyMenuVisible == View.VISIBLE) {
                    // The menu is shown again 200 ms after release instead of at once.
                    findViewById(R.id.lly_tiny_menu).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.lly_tiny_menu).setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }

                // Distances from each padded edge to the released button, fed to whichSmallest to
                // pick the edge to settle on.
                int left = releasedChild.getLeft() - getPaddingLeft();
                int top = releasedChild.getTop() - getPaddingTop();
                int right = getWidth() - getPaddingRight() - releasedChild.getRight();
                int bottom = getHeight() - getPaddingBottom() - releasedChild.getBottom();

                int whichEdge = whichSmallest(left, top, right, bottom);

                moveToEdge(releasedChild, whichEdge);
            }


            // Only the assistant button can be dragged; every other child is ignored by the
            // helper.
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                //指定子view可被移动
                return child.getId() == R.id.iv_assistant;
            }
        });
    }

    /**
     * Uses the menu's measured size and the button's current bounds; setting the four bounds
     * directly moves the menu without another layout request.
     */
    private void rePositionTinyMenu() {
        ImageView ivAssistant = findViewById(R.id.iv_assistant);
        LinearLayout llyTinyMenu = findViewById(R.id.lly_tiny_menu);

        int tinyWidth = llyTinyMenu.getMeasuredWidth();
        int tinyHeight = llyTinyMenu.getMeasuredHeight();

        int left = ivAssistant.getLeft();
        int right = ivAssistant.getRight();
        int top = ivAssistant.getTop();
        int bottom = ivAssistant.getBottom();

        // Right limit for the menu when the button sits on the top or bottom edge; e.g. limit
        // 1000, menu 300, button left 800 overflows, so left becomes 1000 - 300 - 30 = 670.
        int availableWidth = getWidth() - getPaddingRight();

        if (targetChildPosition == 0) {
            //左对齐
            left = right + offset;
        } else if (targetChildPosition == 1) {
            //上对齐
            left = left + tinyWidth > availableWidth ? availableWidth - tinyWidth - offset : left;
            // On the top edge the menu goes below the button, and on the bottom edge above it.
            top = bottom + offset;
        } else if (targetChildPosition == 2) {
            //右对齐
            left = left - offset - tinyWidth;
        } else {
            //下对齐
            left = left + tinyWidth > availableWidth ? availableWidth - tinyWidth - offset : left;
            top = top - offset - tinyHeight;
        }

        llyTinyMenu.setLeft(left);
        llyTinyMenu.setRight(left + tinyWidth);
        llyTinyMenu.setTop(top);
        llyTinyMenu.setBottom(top + tinyHeight);
    }

    @Override
    public void computeScroll() {
        // Keeps asking for frames until the helper reports that settling has finished.
        if (mViewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Lets the helper take over the gesture from children once it detects a drag on the button.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //何时拦截触摸事件
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Without this override, a relayout such as one caused by the menu's visibility change
        // would put the button back where its layout params place it.
        if (targetChildTop != -1 && targetChildLeft != -1) {
            ImageView ivAssistant = findViewById(R.id.iv_assistant);
            ivAssistant.setLeft(targetChildLeft);
            ivAssistant.setTop(targetChildTop);
            ivAssistant.setRight(targetChildLeft + ivAssistant.getMeasuredWidth());
            ivAssistant.setBottom(targetChildTop + ivAssistant.getMeasuredHeight());
        }

        // position the tiny menu
        rePositionTinyMenu();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mViewDragHelper.processTouchEvent(event);

        // Returning true keeps the rest of the gesture coming to this view so the helper sees
        // every move and the up event.
        return true;
    }
}
