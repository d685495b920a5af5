// Stand-in for MPAndroidChart 3.1's Description: a text drawn at the chart's bottom right.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    /**
     * Empty by default, so nothing is drawn; MPAndroidChart starts with "Description Label".
     */
    private String mText = "";

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }
}
