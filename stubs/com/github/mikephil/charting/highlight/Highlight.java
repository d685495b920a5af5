// Stand-in for MPAndroidChart 3.1's Highlight: the type of highlightValues' argument.
package com.github.mikephil.charting.highlight;

/**
 * Empty here; the library's Highlight holds the selected x, y and data set index.
 */
public class Highlight {
}
