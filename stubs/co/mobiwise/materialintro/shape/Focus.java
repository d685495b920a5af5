// Stand-in for MaterialIntroView's focus size.
package co.mobiwise.materialintro.shape;

public enum Focus {
    /**
     * Only NORMAL here; the library also has ALL and MINIMUM.
     */
    NORMAL
}
