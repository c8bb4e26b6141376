package material.shape;

/**
 * A plain, straight edge of the shape.
 */
public class EdgeTreatment {
}
