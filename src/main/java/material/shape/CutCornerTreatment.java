package material.shape;

/**
 * A cut corner. A treatment made with a size carries it; the Builder's treatment setters then
 * give the corner that size. -1 means that the treatment carries none.
 */
public class CutCornerTreatment extends CornerTreatment {

    /**
     * Package-private, so other classes of material.shape read it directly.
     */
    final float size;

    public CutCornerTreatment() {
        this(-1.0f);
    }

    public CutCornerTreatment(float size) {
        this.size = size;
    }
}
