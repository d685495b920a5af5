// Stand-in for MaterialIntroView's focus shape.
package co.mobiwise.materialintro.shape;

public enum ShapeType {
    /**
     * Only RECTANGLE here; the library also has CIRCLE.
     */
    RECTANGLE
}
