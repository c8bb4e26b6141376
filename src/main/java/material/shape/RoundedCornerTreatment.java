package material.shape;

/**
 * A rounded corner. A treatment made with a size carries it; the Builder's treatment setters then
 * give the corner that size. -1 means that the treatment carries none.
 */
public class RoundedCornerTreatment extends CornerTreatment {

    final float size;

    /**
     * A size of -1 given to the other constructor also reads as no size.
     */
    public RoundedCornerTreatment() {
        this(-1.0f);
    }

    public RoundedCornerTreatment(float size) {
        this.size = size;
    }
}
