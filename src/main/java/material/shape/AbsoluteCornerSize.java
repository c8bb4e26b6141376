package material.shape;

import android.graphics.RectF;

/**
 * A corner size that is the same on any bounds.
 */
public class AbsoluteCornerSize implements CornerSize {

    private final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // bounds is not read, so this holds for any bounds.
        return size;
    }
}
