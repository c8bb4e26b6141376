package material.shape;

import android.graphics.RectF;

/**
 * The size of one corner, resolved against the bounds of the shape.
 */
public interface CornerSize {

    /**
     * Returns the corner size in pixels for the given bounds.
     */
    float getCornerSize(RectF bounds);
}
