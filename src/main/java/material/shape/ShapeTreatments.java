package material.shape;

/**
 * Creates the treatments of a shape. A corner family is 0 for rounded corners and 1 for cut ones.
 */
final class ShapeTreatments {

    private ShapeTreatments() {
    }

    static CornerTreatment createCornerTreatment(int cornerFamily) {
        // Any family other than 1, unknown values included, gives a rounded corner.
        return cornerFamily == 1 ? new CutCornerTreatment() : createDefaultCornerTreatment();
    }

    static CornerTreatment createDefaultCornerTreatment() {
        return new RoundedCornerTreatment();
    }

    static EdgeTreatment createDefaultEdgeTreatment() {
        return new EdgeTreatment();
    }
}
