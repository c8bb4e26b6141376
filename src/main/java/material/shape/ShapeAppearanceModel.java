package material.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import app.resources.ResourceIds;

/**
 * Holds one treatment and one size per corner and one treatment per edge. The with... and
 * transform... methods never change this instance; they copy it through toBuilder() and build a
 * new model.
 */
public class ShapeAppearanceModel {

    /**
     * Returns the CornerTreatment to use for the bottom left corner.
     */
    public CornerTreatment getBottomLeftCorner() {
        return bottomLeftCorner;
    }

    /**
     * Returns the CornerSize to use for the bottom left corner.
     */
    public CornerSize getBottomLeftCornerSize() {
        return bottomLeftCornerSize;
    }

    /**
     * Returns the CornerTreatment to use for the bottom right corner.
     */
    public CornerTreatment getBottomRightCorner() {
        return bottomRightCorner;
    }

    /**
     * Returns the CornerSize to use for the bottom right corner.
     */
    public CornerSize getBottomRightCornerSize() {
        return bottomRightCornerSize;
    }

    /**
     * Returns the EdgeTreatment for the bottom edge.
     */
    public EdgeTreatment getBottomEdge() {
        return bottomEdge;
    }

    /**
     * Returns the EdgeTreatment for the left edge.
     */
    public EdgeTreatment getLeftEdge() {
        return leftEdge;
    }

    /**
     * Returns the CornerTreatment to use for the top left corner.
     */
    public CornerTreatment getTopLeftCorner() {
        return topLeftCorner;
    }

    /**
     * Returns the CornerSize to use for the top left corner.
     */
    public CornerSize getTopLeftCornerSize() {
        return topLeftCornerSize;
    }

    /**
     * Returns the CornerTreatment to use for the top right corner.
     */
    public CornerTreatment getTopRightCorner() {
        return topRightCorner;
    }

    /**
     * Returns the CornerSize to use for the top right corner.
     */
    public CornerSize getTopRightCornerSize() {
        return topRightCornerSize;
    }

    /**
     * Returns the EdgeTreatment for the right edge.
     */
    public EdgeTreatment getRightEdge() {
        return rightEdge;
    }

    /**
     * Returns the EdgeTreatment for the top edge.
     */
    public EdgeTreatment getTopEdge() {
        return topEdge;
    }

    /**
     * Returns whether all edges are plain, all corners are rounded and all corner sizes are equal
     * for the given bounds.
     */
    public boolean isRoundRect(RectF bounds) {
        // This needs the exact EdgeTreatment class, not instanceof, so any subclass on any edge
        // makes the result false.
        boolean hasDefaultEdges = this.leftEdge.getClass().equals(EdgeTreatment.class) &&
                this.rightEdge.getClass().equals(EdgeTreatment.class) &&
                this.topEdge.getClass().equals(EdgeTreatment.class) &&
                this.bottomEdge.getClass().equals(EdgeTreatment.class);
        // Sizes are compared after resolving against bounds, using exact float equality. A model
        // that mixes absolute and relative sizes can therefore pass for one rect and fail for
        // another.
        float cornerSize = this.topLeftCornerSize.getCornerSize(bounds);
        boolean hasSameCornerSizes = this.topRightCornerSize.getCornerSize(bounds) == cornerSize &&
                this.bottomLeftCornerSize.getCornerSize(bounds) == cornerSize &&
                this.bottomRightCornerSize.getCornerSize(bounds) == cornerSize;
        // Unlike the edge check, subclasses of RoundedCornerTreatment count as rounded here.
        boolean hasRoundedCorners = this.topLeftCorner instanceof RoundedCornerTreatment &&
                this.topRightCorner instanceof RoundedCornerTreatment &&
                this.bottomRightCorner instanceof RoundedCornerTreatment &&
                this.bottomLeftCorner instanceof RoundedCornerTreatment;
        return hasDefaultEdges && hasSameCornerSizes && hasRoundedCorners;
    }

    /**
     * transformCornerSizes applies this once per corner, and the returned size replaces that
     * corner's size.
     */
    public interface CornerSizeOperator {
        CornerSize apply(CornerSize cornerSize);
    }

    /**
     * Builder class for the ShapeAppearanceModel.
     */
    public static final class Builder {
        /**
         * These defaults match the no-arg ShapeAppearanceModel constructor: default treatments and
         * absolute size 0 on every corner.
         */
        private CornerTreatment topLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
        private CornerTreatment topRightCorner = ShapeTreatments.createDefaultCornerTreatment();
        private CornerTreatment bottomRightCorner = ShapeTreatments.createDefaultCornerTreatment();
        private CornerTreatment bottomLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
        private CornerSize topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        private CornerSize topRightCornerSize = new AbsoluteCornerSize(0.0f);
        private CornerSize bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        private CornerSize bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        private EdgeTreatment topEdge = ShapeTreatments.createDefaultEdgeTreatment();
        private EdgeTreatment rightEdge = ShapeTreatments.createDefaultEdgeTreatment();
        private EdgeTreatment bottomEdge = ShapeTreatments.createDefaultEdgeTreatment();
        private EdgeTreatment leftEdge = ShapeTreatments.createDefaultEdgeTreatment();

        public Builder() {
        }

        /**
         * Copies references only, so the builder and the model share the same treatment and size
         * objects.
         */
        public Builder(ShapeAppearanceModel model) {
            this.topLeftCorner = model.topLeftCorner;
            this.topRightCorner = model.topRightCorner;
            this.bottomRightCorner = model.bottomRightCorner;
            this.bottomLeftCorner = model.bottomLeftCorner;
            this.topLeftCornerSize = model.topLeftCornerSize;
            this.topRightCornerSize = model.topRightCornerSize;
            this.bottomRightCornerSize = model.bottomRightCornerSize;
            this.bottomLeftCornerSize = model.bottomLeftCornerSize;
            this.topEdge = model.topEdge;
            this.rightEdge = model.rightEdge;
            this.bottomEdge = model.bottomEdge;
            this.leftEdge = model.leftEdge;
        }

        // Returns the size carried by a rounded or cut corner treatment, or -1 for any other kind.
        private static float getCornerSizeValue(CornerTreatment treatment) {
            // Callers compare the result against -1 to decide whether to overwrite the corner
            // size.
            if (treatment instanceof RoundedCornerTreatment) {
                return ((RoundedCornerTreatment) treatment).size;
            } else if (treatment instanceof CutCornerTreatment) {
                return ((CutCornerTreatment) treatment).size;
            } else {
                return -1.0f;
            }
        }

        public Builder setTopLeftCornerSize(float size) {
            this.topLeftCornerSize = new AbsoluteCornerSize(size);
            return this;
        }

        public Builder setTopLeftCornerSize(CornerSize cornerSize) {
            this.topLeftCornerSize = cornerSize;
            return this;
        }

        /**
         * Order matters. The treatment setter may overwrite the size from the treatment, so the
         * given CornerSize is applied second and wins.
         */
        public Builder setTopRightCorner(int cornerFamily, CornerSize cornerSize) {
            return this.setTopRightCorner(ShapeTreatments.createCornerTreatment(cornerFamily))
                    .setTopRightCornerSize(cornerSize);
        }

        /**
         * If the treatment is rounded or cut, this also overwrites this corner's size with the
         * treatment's own size. Set the size afterwards to keep a different value.
         */
        public Builder setTopRightCorner(CornerTreatment treatment) {
            this.topRightCorner = treatment;
            float cornerSizeValue = getCornerSizeValue(treatment);
            if (cornerSizeValue != -1.0f) {
                this.setTopRightCornerSize(cornerSizeValue);
            }

            return this;
        }

        public Builder setTopRightCornerSize(float size) {
            this.topRightCornerSize = new AbsoluteCornerSize(size);
            return this;
        }

        public Builder setTopRightCornerSize(CornerSize cornerSize) {
            this.topRightCornerSize = cornerSize;
            return this;
        }

        /**
         * Fields are copied at build time, so later builder changes do not affect models already
         * built.
         */
        public ShapeAppearanceModel build() {
            return new ShapeAppearanceModel(this);
        }

        /**
         * Replaces all four sizes with the same absolute size; treatments are left unchanged.
         */
        public Builder setAllCornerSizes(float size) {
            return this.setTopLeftCornerSize(size).setTopRightCornerSize(size).setBottomRightCornerSize(size).setBottomLeftCornerSize(size);
        }

        public Builder setAllCornerSizes(CornerSize cornerSize) {
            return this.setTopLeftCornerSize(cornerSize).setTopRightCornerSize(cornerSize).setBottomRightCornerSize(cornerSize).setBottomLeftCornerSize(cornerSize);
        }

        public Builder setBottomLeftCorner(int cornerFamily, CornerSize cornerSize) {
            return this.setBottomLeftCorner(ShapeTreatments.createCornerTreatment(cornerFamily))
                    .setBottomLeftCornerSize(cornerSize);
        }

        public Builder setBottomLeftCorner(CornerTreatment treatment) {
            this.bottomLeftCorner = treatment;
            float cornerSizeValue = getCornerSizeValue(treatment);
            if (cornerSizeValue != -1.0f) {
                this.setBottomLeftCornerSize(cornerSizeValue);
            }

            return this;
        }

        public Builder setBottomLeftCornerSize(float size) {
            this.bottomLeftCornerSize = new AbsoluteCornerSize(size);
            return this;
        }

        public Builder setBottomLeftCornerSize(CornerSize cornerSize) {
            this.bottomLeftCornerSize = cornerSize;
            return this;
        }

        public Builder setBottomRightCorner(int cornerFamily, CornerSize cornerSize) {
            return this.setBottomRightCorner(ShapeTreatments.createCornerTreatment(cornerFamily))
                    .setBottomRightCornerSize(cornerSize);
        }

        public Builder setBottomRightCorner(CornerTreatment treatment) {
            this.bottomRightCorner = treatment;
            float cornerSizeValue = getCornerSizeValue(treatment);
            if (cornerSizeValue != -1.0f) {
                this.setBottomRightCornerSize(cornerSizeValue);
            }

            return this;
        }

        public Builder setBottomRightCornerSize(float size) {
            this.bottomRightCornerSize = new AbsoluteCornerSize(size);
            return this;
        }

        public Builder setBottomRightCornerSize(CornerSize cornerSize) {
            this.bottomRightCornerSize = cornerSize;
            return this;
        }

        public Builder setTopLeftCorner(int cornerFamily, CornerSize cornerSize) {
            return this.setTopLeftCorner(ShapeTreatments.createCornerTreatment(cornerFamily))
                    .setTopLeftCornerSize(cornerSize);
        }

        public Builder setTopLeftCorner(CornerTreatment treatment) {
            this.topLeftCorner = treatment;
            float cornerSizeValue = getCornerSizeValue(treatment);
            if (cornerSizeValue != -1.0f) {
                this.setTopLeftCornerSize(cornerSizeValue);
            }

            return this;
        }
    }

    /**
     * A relative CornerSize of one half.
     */
    public static final CornerSize HALF_CORNER_SIZE = new RelativeCornerSize(0.5F);
    CornerTreatment topLeftCorner;
    CornerTreatment topRightCorner;
    CornerTreatment bottomRightCorner;
    CornerTreatment bottomLeftCorner;
    CornerSize topLeftCornerSize;
    CornerSize topRightCornerSize;
    CornerSize bottomRightCornerSize;
    CornerSize bottomLeftCornerSize;
    EdgeTreatment topEdge;
    EdgeTreatment rightEdge;
    EdgeTreatment bottomEdge;
    EdgeTreatment leftEdge;

    /**
     * Constructs an empty shape.
     */
    public ShapeAppearanceModel() {
        // Same defaults as a fresh Builder, so this constructor and builder().build() hold the
        // same settings.
        this.topLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
        this.topRightCorner = ShapeTreatments.createDefaultCornerTreatment();
        this.bottomRightCorner = ShapeTreatments.createDefaultCornerTreatment();
        this.bottomLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0F);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0F);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0F);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0F);
        this.topEdge = ShapeTreatments.createDefaultEdgeTreatment();
        this.rightEdge = ShapeTreatments.createDefaultEdgeTreatment();
        this.bottomEdge = ShapeTreatments.createDefaultEdgeTreatment();
        this.leftEdge = ShapeTreatments.createDefaultEdgeTreatment();
    }

    /**
     * Only Builder.build() creates models through this constructor.
     */
    private ShapeAppearanceModel(Builder builder) {
        this.topLeftCorner = builder.topLeftCorner;
        this.topRightCorner = builder.topRightCorner;
        this.bottomRightCorner = builder.bottomRightCorner;
        this.bottomLeftCorner = builder.bottomLeftCorner;
        this.topLeftCornerSize = builder.topLeftCornerSize;
        this.topRightCornerSize = builder.topRightCornerSize;
        this.bottomRightCornerSize = builder.bottomRightCornerSize;
        this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
        this.topEdge = builder.topEdge;
        this.rightEdge = builder.rightEdge;
        this.bottomEdge = builder.bottomEdge;
        this.leftEdge = builder.leftEdge;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Returns a {@link Builder} configured from a style resource.
     *
     * <p>If {@code styleRes} is non-zero, {@code themeAttr} is applied as a theme and the shape
     * attributes are read from {@code styleRes}; otherwise they are read from {@code themeAttr}.
     * Corners without a size use an absolute size of 0.
     */
    public static Builder builderFromStyle(Context context, int themeAttr, int styleRes) {
        return builderFromStyleWithDefault(context, themeAttr, styleRes, 0);
    }

    /**
     * Same as {@link #builderFromStyle(Context, int, int)}, using {@code defaultCornerSize} as the
     * absolute size for corners without a size.
     */
    private static Builder builderFromStyleWithDefault(
            Context context, int themeAttr, int styleRes, int defaultCornerSize) {
        return builderFromStyleWithCornerSize(context, themeAttr, styleRes,
                new AbsoluteCornerSize(defaultCornerSize));
    }

    /**
     * Same as {@link #builderFromStyle(Context, int, int)}, using {@code defaultCornerSize} for
     * corners without a size.
     */
    private static Builder builderFromStyleWithCornerSize(
            Context context, int themeAttr, int styleRes, CornerSize defaultCornerSize) {
        // With an overlay, the base style is applied as a theme and the overlay style is the one
        // read. References inside the overlay then resolve against the base style. Without an
        // overlay, the base style is read directly.
        if (styleRes != 0) {
            context = new ContextThemeWrapper(context, themeAttr);
            themeAttr = styleRes;
        }

        TypedArray a = context.obtainStyledAttributes(themeAttr, ResourceIds.ShapeAppearance);
        try {
            // Each per-corner family falls back to cornerFamily, which falls back to 0. Each
            // per-corner size falls back to cornerSize, which falls back to defaultCornerSize.
            // Example: cornerSize=8dp and cornerSizeTopLeft=50% give top-left a relative 0.5 and
            // the other three corners 8dp in pixels.
            int cornerFamily = a.getInt(ResourceIds.ShapeAppearance_cornerFamily, 0);
            int cornerFamilyTopLeft = a.getInt(ResourceIds.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
            int cornerFamilyTopRight = a.getInt(ResourceIds.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
            int cornerFamilyBottomRight = a.getInt(ResourceIds.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
            int cornerFamilyBottomLeft = a.getInt(ResourceIds.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
            CornerSize cornerSize = getCornerSize(a, ResourceIds.ShapeAppearance_cornerSize, defaultCornerSize);
            CornerSize cornerSizeTopLeft = getCornerSize(a, ResourceIds.ShapeAppearance_cornerSizeTopLeft, cornerSize);
            CornerSize cornerSizeTopRight = getCornerSize(a, ResourceIds.ShapeAppearance_cornerSizeTopRight, cornerSize);
            CornerSize cornerSizeBottomRight = getCornerSize(a, ResourceIds.ShapeAppearance_cornerSizeBottomRight, cornerSize);
            CornerSize cornerSizeBottomLeft = getCornerSize(a, ResourceIds.ShapeAppearance_cornerSizeBottomLeft, cornerSize);

            // The (family, size) setters apply the parsed size after the treatment, so it wins
            // over any size the treatment carries.
            return new Builder()
                    .setTopLeftCorner(cornerFamilyTopLeft, cornerSizeTopLeft)
                    .setTopRightCorner(cornerFamilyTopRight, cornerSizeTopRight)
                    .setBottomRightCorner(cornerFamilyBottomRight, cornerSizeBottomRight)
                    .setBottomLeftCorner(cornerFamilyBottomLeft, cornerSizeBottomLeft);
        } finally {
            // Recycled in finally so the TypedArray is released even if building throws.
            a.recycle();
        }
    }

    /**
     * Returns a {@link Builder} configured from the shape appearance and overlay styles referenced
     * by the given attributes.
     *
     * @param context  The Context the view is running in, through which it can access the current
     *                 theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr  An attribute in the current theme that contains a reference to a style
     *                 resource that supplies default values. Can be 0 to not look for defaults.
     * @param defStyleRes  A resource identifier of a style resource that supplies default values,
     *                     used only if defStyleAttr is 0 or can not be found in the theme.
     * @return a new Builder configured with the parsed attributes
     */
    public static Builder builderFromAttributes(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return builderFromAttributesWithDefault(context, attrs, defStyleAttr, defStyleRes, 0);
    }

    /**
     * Same as {@link #builderFromAttributes(Context, AttributeSet, int, int)}, using
     * {@code defaultCornerSize} as the absolute size for corners without a size.
     */
    public static Builder builderFromAttributesWithDefault(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes,
            int defaultCornerSize) {
        return builderFromAttributesWithCornerSize(
                context,
                attrs,
                defStyleAttr,
                defStyleRes,
                new AbsoluteCornerSize(defaultCornerSize));
    }

    /**
     * Same as {@link #builderFromAttributes(Context, AttributeSet, int, int)}, using
     * {@code defaultCornerSize} for corners without a size.
     */
    public static Builder builderFromAttributesWithCornerSize(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes,
            CornerSize defaultCornerSize) {
        // Only the two style references are read here. The shape attributes themselves come from
        // those styles.
        TypedArray a =
                context.obtainStyledAttributes(attrs, ResourceIds.MaterialShape, defStyleAttr, defStyleRes);

        int shapeAppearanceResId = a.getResourceId(ResourceIds.MaterialShape_shapeAppearance, 0);
        int shapeAppearanceOverlayResId = a.getResourceId(ResourceIds.MaterialShape_shapeAppearanceOverlay, 0);

        // Only the two ids are used after this point, so the array can be recycled before the
        // style lookup.
        a.recycle();
        // The appearance style is passed as the theme and the overlay as the style; an overlay id
        // of 0 means the appearance style is read directly.
        return builderFromStyleWithCornerSize(
                context, shapeAppearanceResId, shapeAppearanceOverlayResId, defaultCornerSize);
    }

    private static CornerSize getCornerSize(
            TypedArray a, int index, CornerSize defaultValue) {
        TypedValue value = a.peekValue(index);
        // peekValue returns null when the attribute is not set, and the default is used.
        if (value == null) {
            return defaultValue;
        }
        if (value.type == TypedValue.TYPE_DIMENSION) {
            // Dimensions are rounded to whole pixels. Example: 8dp at density 2.0 gives
            // AbsoluteCornerSize(16).
            return new AbsoluteCornerSize(
                    TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
        } else if (value.type == TypedValue.TYPE_FRACTION) {
            // Base and pbase are both 1, so "50%" and "50%p" both give 0.5.
            return new RelativeCornerSize(value.getFraction(1.0f, 1.0f));
        }
        // Any other value type is ignored and falls back to the default.
        return defaultValue;
    }

    public Builder toBuilder() {
        return new Builder(this);
    }

    /**
     * Returns a new ShapeAppearanceModel with all corner sizes set to the cornerSize argument.
     */
    public ShapeAppearanceModel withCornerSize(float cornerSize) {
        // Every corner gets the same absolute size; treatments are kept.
        return this.toBuilder().setAllCornerSizes(cornerSize).build();
    }

    /**
     * Returns a new ShapeAppearanceModel with the corners set to the {@link CornerSize} argument.
     */
    public ShapeAppearanceModel withCornerSize(CornerSize cornerSize) {
        return this.toBuilder().setAllCornerSizes(cornerSize).build();
    }

    /**
     * Uses the given CornerSizeOperator to modify each corner and returns the resulting
     * ShapeAppearanceModel.
     */
    public ShapeAppearanceModel transformCornerSizes(CornerSizeOperator operator) {
        // The operator receives this model's sizes, and each result is set on its own corner.
        return this.toBuilder()
                .setTopLeftCornerSize(operator.apply(this.getTopLeftCornerSize()))
                .setTopRightCornerSize(operator.apply(this.getTopRightCornerSize()))
                .setBottomLeftCornerSize(operator.apply(this.getBottomLeftCornerSize()))
                .setBottomRightCornerSize(operator.apply(this.getBottomRightCornerSize()))
                .build();
    }

}
