package material.shape;

import android.graphics.RectF;

/**
 * A corner size that is a fraction of the shorter side of the bounds, so 0.5 rounds that side
 * fully.
 */
public class RelativeCornerSize implements CornerSize {

    private final float percent;

    public RelativeCornerSize(float percent) {
        this.percent = percent;
    }

    @Override
    public float getCornerSize(RectF bounds) {
        // On 100 by 40 bounds, 0.5 gives 0.5 * 40 = 20.
        return percent * Math.min(bounds.width(), bounds.height());
    }
}
