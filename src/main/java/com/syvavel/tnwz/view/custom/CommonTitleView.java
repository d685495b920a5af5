/*
 * Builds its three TextViews in the constructor and places them with RelativeLayout rules. Back
 * and right are 48 dp squares centred vertically at each edge, and the title is centred in the
 * bar. The title text is read once from the android:text attribute. setCLickListener then wires
 * the view's own OnClickListener interface to the back and right views.
 */
package com.syvavel.tnwz.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar: a back button at the left, the title (the layout's android:text) in the middle and a
 * right action area. Its views are made here, so it needs no layout of its own.
 */
public class CommonTitleView extends RelativeLayout {

    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mRight;

    public CommonTitleView(Context context) {
        this(context, null);
    }

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A one-entry attribute array, so index 0 below is android:text; with no attrs or no text
        // the title stays null.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence title = a.getText(0);
        a.recycle();
        // 48 dp in pixels, e.g. 144 at a density of 3.0.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());

        mBack = new TextView(context);
        mBack.setText("\u2039");
        mBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mBack.setGravity(Gravity.CENTER);
        LayoutParams backParams = new LayoutParams(size, size);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(mBack, backParams);

        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, independently of the side views.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(mTitle, titleParams);

        mRight = new TextView(context);
        mRight.setGravity(Gravity.CENTER);
        LayoutParams rightParams = new LayoutParams(size, size);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(mRight, rightParams);
    }

    /**
     * The first listener runs on the back button, the second (may be null) on the right area.
     */
    public void setCLickListener(final OnClickListener backListener, final OnClickListener rightListener) {
        // OnClickListener here is the nested interface; a null listener clears the view's click
        // handler.
        mBack.setOnClickListener(backListener == null ? null : v -> backListener.onCLick());
        mRight.setOnClickListener(rightListener == null ? null : v -> rightListener.onCLick());
        // Needed because setOnClickListener(null) leaves a view's clickable flag as it was; this
        // makes the right area clickable only with a listener.
        mRight.setClickable(rightListener != null);
    }

    public interface OnClickListener {
        void onCLick();
    }
}
