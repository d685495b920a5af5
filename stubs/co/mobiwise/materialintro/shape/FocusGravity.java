// Stand-in for MaterialIntroView's focus gravity.
package co.mobiwise.materialintro.shape;

public enum FocusGravity {
    /**
     * Only CENTER here; the library also has LEFT and RIGHT.
     */
    CENTER
}
