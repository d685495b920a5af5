/*
 * Moves its children by two offsets, mPullDownY and mPullUpY, which onLayout turns into one shift:
 * the header sits above the content, the footer below it, and all three slide together. A vertical
 * move past the touch slop is intercepted when canPull allows it, pull updates the offsets and
 * texts, and release either animates back to zero or holds the header or footer open while the
 * listener works. The state runs from INIT through RELEASE_TO_REFRESH or RELEASE_TO_LOAD to
 * REFRESHING or LOADING, then DONE, and back to INIT; refreshFinish and loadmoreFinish drive the
 * last two steps.
 */
package com.syvavel.tnwz.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one scrolling child (a list or a scroll view). Pulled down while that child is at its top, it
 * shows a header and, released past the header's height, refreshes; pulled up while the child is at
 * its bottom, it shows a footer and loads more. The listener says whether each pull is allowed and
 * does the work; refreshFinish / loadmoreFinish end the action and hide the header or footer.
 */
public class PullToRefreshLayout extends ViewGroup {

    /**
     * Any result other than SUCCEED shows the failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * Only INIT lets a new pull start. REFRESHING and LOADING wait for the matching finish call,
     * and DONE covers the 500 ms display of the result.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    // The pull moves the views half as far as the finger.
    private static final float RESISTANCE = 2f;

    private int mState = INIT;
    private OnRefreshListener mListener;
    private boolean mTouchEnable = true;
    private boolean mPullUpEnable = true;
    /**
     * These are the pull distances in pixels, kept at 0 or above; onLayout shifts everything by
     * their difference.
     */
    private float mPullDownY;
    private float mPullUpY;
    /**
     * mDownY is where the gesture began and is used for the slop test; mLastY is the previous move
     * and is used for the per-event delta.
     */
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mPullingDown;
    private final int mTouchSlop;
    /**
     * 60 dp in pixels is both the header and footer height and the distance a pull must reach to
     * arm a refresh or a load. At density 3 it is 180 px.
     */
    private final int mRefreshDist;
    private final TextView mHeader;
    private final TextView mFooter;
    private View mContent;
    private ValueAnimator mAnimator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDist = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        mHeader = createTip(context);
        mFooter = createTip(context);
        showState(INIT);
    }

    private static TextView createTip(Context context) {
        TextView tip = new TextView(context);
        tip.setGravity(Gravity.CENTER);
        return tip;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        // Only the first inflated child becomes mContent. Any other inflated child is measured
        // with zero height and is never laid out by onLayout.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mRefreshDist));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mRefreshDist));
    }

    public void setOnPullRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /** Whether pulls are taken at all; off while a guide covers the screen. */
    public void setTouchEnable(boolean enable) {
        mTouchEnable = enable;
    }

    /**
     * When off, canPull refuses upward pulls; a load already running is not affected.
     */
    public void setPullUpEnable(boolean enable) {
        mPullUpEnable = enable;
    }

    public boolean isRefreshing() {
        return mState == REFRESHING;
    }

    public boolean isLoading() {
        return mState == LOADING;
    }

    /** Ends a refresh: the header shows the result (SUCCEED or FAIL) briefly, then hides. */
    public void refreshFinish(int result) {
        // The call is ignored unless a refresh is running, so a late or repeated call cannot end a
        // load-more or restart the hide.
        if (mState == REFRESHING) {
            finish(mHeader, result == SUCCEED ? "刷新成功" : "刷新失败");
        }
    }

    /** Ends a load-more the same way, with the footer. */
    public void loadmoreFinish(int result) {
        if (mState == LOADING) {
            finish(mFooter, result == SUCCEED ? "加载成功" : "加载失败");
        }
    }

    /**
     * DONE blocks new pulls while the result text is shown. After 500 ms both texts reset and the
     * header or footer slides away over 200 ms.
     */
    private void finish(TextView tip, String text) {
        mState = DONE;
        tip.setText(text);
        postDelayed(() -> {
            showState(INIT);
            animateTo(0, 0);
        }, 500);
    }

    /**
     * DONE is not matched by any case, so the result text stays until INIT rewrites both texts.
     */
    private void showState(int state) {
        mState = state;
        switch (state) {
            case INIT:
                mHeader.setText("下拉刷新");
                mFooter.setText("上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                mHeader.setText("释放立即刷新");
                break;
            case REFRESHING:
                mHeader.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                mFooter.setText("释放立即加载");
                break;
            case LOADING:
                mFooter.setText("正在加载...");
                break;
            default:
                break;
        }
    }

    /** A pull may start only when idle, allowed by the listener, and with the child at that end. */
    private boolean canPull(boolean down) {
        if (mState != INIT || mListener == null || mContent == null) {
            return false;
        }
        if (down) {
            // canScrollVertically(-1) is false only when the child is at its top, so a list in
            // mid-scroll keeps its own touches.
            return mListener.canRefresh() && !mContent.canScrollVertically(-1);
        }
        return mPullUpEnable && mListener.canOnLoadMore() && !mContent.canScrollVertically(1);
    }

    /** Starts a drag once the finger has moved past the touch slop in a direction that may pull. */
    private boolean startDrag(MotionEvent ev) {
        // A positive dy is a downward move. Example: with a slop of 24 px and the child at its
        // top, a finger 30 px below the down point starts a downward pull, while at 20 px nothing
        // happens yet.
        float dy = ev.getY() - mDownY;
        if (Math.abs(dy) > mTouchSlop && canPull(dy > 0)) {
            mDragging = true;
            mPullingDown = dy > 0;
            mLastY = ev.getY();
            // A running return animation is stopped so that the drag continues from the current
            // offset instead of fighting it.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mTouchEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture away from the child, which then
                // receives ACTION_CANCEL.
                return mDragging || startDrag(ev);
            default:
                return mDragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mTouchEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                // Claiming the down event keeps the gesture coming here when no child took it, so
                // a pull can also start on empty space.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDrag(ev)) {
                    // The delta since the last move is divided by RESISTANCE: a 40 px finger move
                    // adds 20 px of pull.
                    pull((ev.getY() - mLastY) / RESISTANCE);
                    mLastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void pull(float move) {
        if (mPullingDown) {
            // Moving back past the start clamps the offset at 0. The state becomes
            // RELEASE_TO_REFRESH once the offset reaches mRefreshDist and falls back to INIT below
            // it.
            mPullDownY = Math.max(0f, mPullDownY + move);
            showState(mPullDownY >= mRefreshDist ? RELEASE_TO_REFRESH : INIT);
        } else {
            // An upward finger move gives a negative move, so subtracting it makes mPullUpY grow.
            mPullUpY = Math.max(0f, mPullUpY - move);
            showState(mPullUpY >= mRefreshDist ? RELEASE_TO_LOAD : INIT);
        }
        requestLayout();
    }

    private void release() {
        // Past the threshold, the header or footer is held fully open at mRefreshDist while the
        // listener works; below it, the views spring back to 0.
        if (mState == RELEASE_TO_REFRESH) {
            showState(REFRESHING);
            animateTo(mRefreshDist, 0);
            mListener.onRefresh(this);
        } else if (mState == RELEASE_TO_LOAD) {
            showState(LOADING);
            animateTo(0, mRefreshDist);
            mListener.onLoadMore(this);
        } else {
            animateTo(0, 0);
        }
    }

    /**
     * Interpolates both offsets linearly from their current values to the targets over 200 ms and
     * relays out on every frame. Any previous animation is canceled first, so only one animator
     * writes the offsets.
     */
    private void animateTo(final float downY, final float upY) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final float fromDown = mPullDownY;
        final float fromUp = mPullUpY;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            mPullDownY = fromDown + (downY - fromDown) * f;
            mPullUpY = fromUp + (upY - fromUp) * f;
            requestLayout();
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            width = resolveSize(mContent.getMeasuredWidth(), widthMeasureSpec);
            height = resolveSize(mContent.getMeasuredHeight(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content gets the full height of this layout, while the header and footer get
            // mRefreshDist.
            int h = child == mContent ? height : child == mHeader || child == mFooter ? mRefreshDist : 0;
            child.measure(exactWidth, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Example: with mRefreshDist at 180 and a 90 px downward pull, the offset is 90, the
        // header spans from -90 to 90 (half visible) and the content starts at 90.
        int offset = (int) (mPullDownY - mPullUpY);
        int contentHeight = b - t;
        mHeader.layout(0, offset - mRefreshDist, width, offset);
        if (mContent != null) {
            mContent.layout(0, offset, width, offset + contentHeight);
        }
        mFooter.layout(0, offset + contentHeight, width, offset + contentHeight + mRefreshDist);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animator so that its update listener no longer requests layout on a detached
        // view.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    /**
     * canRefresh and canOnLoadMore are asked at each drag start. onRefresh and onLoadMore are
     * called once per release past the threshold, and pulls stay blocked until refreshFinish or
     * loadmoreFinish ends them.
     */
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);

        boolean canRefresh();

        boolean canOnLoadMore();
    }
}
