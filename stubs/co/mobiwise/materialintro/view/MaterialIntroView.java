// Stand-in for MaterialIntroView: a mask over the activity with a clear rectangle on the target and an
// info text; a click on the target (or anywhere, when dismissOnTouch) closes it, tells the listener,
// and marks its usage id as shown in SharedPreferences so that it is not shown again.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.animation.MaterialIntroListener;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.shape.ShapeType;

public class MaterialIntroView extends FrameLayout {

    static final String PREFERENCES = "material_intro_preferences";

    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTargetRect = new Rect();
    private final TextView mInfoView;
    private View mTarget;
    private int mMaskColor = 0x70000000;
    private int mTargetPadding = 10;
    private int mDelayMillis;
    private boolean mDismissOnTouch;
    private boolean mPerformClick;
    private boolean mFadeAnimation = true;
    private String mUsageId;
    private MaterialIntroListener mListener;

    public MaterialIntroView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mInfoView = new TextView(context);
        mInfoView.setPadding(24, 16, 24, 16);
        mInfoView.setBackgroundColor(Color.WHITE);
        addView(mInfoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private void show(Activity activity) {
        if (mUsageId != null && prefs().getBoolean(mUsageId, false)) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(() -> {
            if (mFadeAnimation) {
                setAlpha(0f);
                animate().alpha(1f).setDuration(300);
            }
            decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }, mDelayMillis);
    }

    /** Closes the guide, remembers it as shown and tells the listener. */
    public void dismiss() {
        if (mUsageId != null) {
            prefs().edit().putBoolean(mUsageId, true).apply();
        }
        final ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            if (mFadeAnimation) {
                animate().alpha(0f).setDuration(300).withEndAction(() -> parent.removeView(this));
            } else {
                parent.removeView(this);
            }
        }
        if (mListener != null) {
            mListener.onUserClicked(mUsageId);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTarget == null) {
            return;
        }
        int[] target = new int[2];
        int[] own = new int[2];
        mTarget.getLocationInWindow(target);
        getLocationInWindow(own);
        int l = target[0] - own[0];
        int t = target[1] - own[1];
        mTargetRect.set(l - mTargetPadding, t - mTargetPadding,
                l + mTarget.getWidth() + mTargetPadding, t + mTarget.getHeight() + mTargetPadding);
        // The text goes below the target in the upper half, above it in the lower half.
        int w = mInfoView.getMeasuredWidth();
        int h = mInfoView.getMeasuredHeight();
        int x = Math.max(0, Math.min(mTargetRect.centerX() - w / 2, getWidth() - w));
        int y = mTargetRect.centerY() < getHeight() / 2 ? mTargetRect.bottom : mTargetRect.top - h;
        mInfoView.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(mMaskColor);
        canvas.drawRect(mTargetRect, mClearPaint);
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mTargetRect.contains((int) event.getX(), (int) event.getY())) {
                if (mPerformClick && mTarget != null) {
                    mTarget.performClick();
                }
                dismiss();
            } else if (mDismissOnTouch) {
                dismiss();
            }
        }
        return true;
    }

    public static class Builder {

        private final Activity mActivity;
        private final MaterialIntroView mView;

        public Builder(Activity activity) {
            mActivity = activity;
            mView = new MaterialIntroView(activity);
        }

        public Builder enableDotAnimation(boolean enable) {
            // Ignored: no dot is drawn on the target, unlike the library.
            return this;
        }

        public Builder enableIcon(boolean enable) {
            // Ignored: the info text never shows an icon, unlike the library.
            return this;
        }

        /** The stand-in always draws a plain rectangle focus. */
        public Builder setFocusGravity(FocusGravity gravity) {
            return this;
        }

        public Builder setFocusType(Focus focus) {
            // Ignored: the clear area is always the target's bounds plus the padding.
            return this;
        }

        public Builder setShape(ShapeType shape) {
            // Ignored: a circle shape still draws a rectangle here, unlike the library.
            return this;
        }

        public Builder setDelayMillis(int delayMillis) {
            mView.mDelayMillis = delayMillis;
            return this;
        }

        public Builder setTextColor(int color) {
            mView.mInfoView.setTextColor(color);
            return this;
        }

        public Builder enableFadeAnimation(boolean enable) {
            mView.mFadeAnimation = enable;
            return this;
        }

        public Builder performClick(boolean performClick) {
            mView.mPerformClick = performClick;
            return this;
        }

        public Builder setTarget(View target) {
            mView.mTarget = target;
            return this;
        }

        public Builder setMaskColor(int color) {
            mView.mMaskColor = color;
            return this;
        }

        public Builder setInfoText(CharSequence text) {
            mView.mInfoView.setText(text);
            return this;
        }

        public Builder dismissOnTouch(boolean dismiss) {
            mView.mDismissOnTouch = dismiss;
            return this;
        }

        public Builder setTargetPadding(int padding) {
            mView.mTargetPadding = padding;
            return this;
        }

        public Builder setListener(MaterialIntroListener listener) {
            mView.mListener = listener;
            return this;
        }

        public Builder setUsageId(String usageId) {
            mView.mUsageId = usageId;
            return this;
        }

        public MaterialIntroView show() {
            mView.show(mActivity);
            return mView;
        }
    }
}
