package material.shape;

/**
 * How a corner of the shape is drawn.
 */
public class CornerTreatment {
}
