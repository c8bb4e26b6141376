/*
 * Checks ShapeAppearanceModel's builder, its copies and its round-rect test, mostly on 100 by 40
 * bounds, reading corner sizes clockwise from top left. It shows that a treatment that carries a
 * size overrides the size set earlier on the builder, while the (family, size) setters keep the
 * size they are given. withCornerSize and transformCornerSizes return new models that share the
 * treatments and leave the original unchanged. Corners with no style take the default size passed
 * in, or 0 if none is passed, and are rounded.
 */
package material.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.peldavo.thoughts_on_life.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShapeAppearanceModelTest {

    /**
     * The shorter side is 40, so a relative half size resolves to 20.
     */
    private static final RectF BOUNDS = new RectF(0, 0, 100, 40);

    /**
     * Resolves each corner against BOUNDS in the order top left, top right, bottom right, bottom
     * left, the order of the expected strings.
     */
    private static float[] sizes(ShapeAppearanceModel model) {
        return new float[]{
                model.getTopLeftCornerSize().getCornerSize(BOUNDS),
                model.getTopRightCornerSize().getCornerSize(BOUNDS),
                model.getBottomRightCornerSize().getCornerSize(BOUNDS),
                model.getBottomLeftCornerSize().getCornerSize(BOUNDS)};
    }

    private static void assertAllRounded(ShapeAppearanceModel model) {
        assertTrue(model.getTopLeftCorner() instanceof RoundedCornerTreatment);
        assertTrue(model.getTopRightCorner() instanceof RoundedCornerTreatment);
        assertTrue(model.getBottomRightCorner() instanceof RoundedCornerTreatment);
        assertTrue(model.getBottomLeftCorner() instanceof RoundedCornerTreatment);
    }

    @Test
    public void builderSetsCornersAndNewModelsLeaveTheOriginal() {
        ShapeAppearanceModel model = ShapeAppearanceModel.builder()
                .setAllCornerSizes(4f)
                // A treatment that carries a size gives it to its corner; one without keeps it.
                .setTopLeftCorner(new CutCornerTreatment(10f))
                .setTopRightCorner(new RoundedCornerTreatment())
                // The (family, size) setters let the given size win.
                .setBottomRightCorner(0, ShapeAppearanceModel.HALF_CORNER_SIZE)
                .setBottomLeftCorner(1, new AbsoluteCornerSize(7f))
                .build();

        // Top left 10 comes from the cut treatment's own size, top right keeps 4 because its
        // treatment carries none, bottom right is half of 40, which is 20, and bottom left is 7.
        assertEquals("[10.0, 4.0, 20.0, 7.0]", Arrays.toString(sizes(model)));
        assertTrue(model.getTopLeftCorner() instanceof CutCornerTreatment);
        assertTrue(model.getTopRightCorner() instanceof RoundedCornerTreatment);
        assertTrue(model.getBottomRightCorner() instanceof RoundedCornerTreatment);
        assertTrue(model.getBottomLeftCorner() instanceof CutCornerTreatment);
        // toBuilder passes the same treatment instance through, not a new one.
        assertSame(model.getTopLeftCorner(), model.toBuilder().build().getTopLeftCorner());

        // All four sizes become 3, while the treatments stay the same instances.
        ShapeAppearanceModel resized = model.withCornerSize(3f);
        assertEquals("[3.0, 3.0, 3.0, 3.0]", Arrays.toString(sizes(resized)));
        assertSame(model.getTopLeftCorner(), resized.getTopLeftCorner());
        ShapeAppearanceModel doubled = model.transformCornerSizes(
                size -> new AbsoluteCornerSize(2 * size.getCornerSize(BOUNDS)));
        // Each size doubled: 10, 4, 20, 7 become 20, 8, 40, 14, and the original model keeps its
        // sizes.
        assertEquals("[20.0, 8.0, 40.0, 14.0]", Arrays.toString(sizes(doubled)));
        assertEquals("[10.0, 4.0, 20.0, 7.0]", Arrays.toString(sizes(model)));
    }

    @Test
    public void roundRectNeedsRoundedCornersOfOneSizeAndPlainEdges() {
        // Four rounded corners of 5 and the default edges count as a round rect.
        ShapeAppearanceModel round = ShapeAppearanceModel.builder().setAllCornerSizes(5f).build();
        assertTrue(round.isRoundRect(BOUNDS));

        // A single cut corner is enough to fail.
        assertFalse(round.toBuilder().setTopRightCorner(new CutCornerTreatment()).build().isRoundRect(BOUNDS));

        ShapeAppearanceModel otherEdge = round.toBuilder().build();
        // The field is set directly from the same package; an anonymous subclass of EdgeTreatment
        // is enough to make the check fail.
        otherEdge.bottomEdge = new EdgeTreatment() {
        };
        assertFalse(otherEdge.isRoundRect(BOUNDS));

        // Half of the shorter side equals 50 on a square of 100 only.
        ShapeAppearanceModel mixed = ShapeAppearanceModel.builder()
                .setAllCornerSizes(ShapeAppearanceModel.HALF_CORNER_SIZE).setTopLeftCornerSize(50f).build();
        assertTrue(mixed.isRoundRect(new RectF(0, 0, 100, 100)));
        // On 100 by 40 half the shorter side is 20, which differs from the top-left 50.
        assertFalse(mixed.isRoundRect(BOUNDS));
    }

    @Test
    public void unstyledCornersTakeTheDefaultSizeAndTreatment() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty attribute set with no style attribute or style resource leaves every corner
        // unstyled.
        AttributeSet attrs = Robolectric.buildAttributeSet().build();

        ShapeAppearanceModel fromAttributes =
                ShapeAppearanceModel.builderFromAttributesWithDefault(context, attrs, 0, 0, 6).build();
        // The default size of 6 goes to every corner, and each corner is rounded.
        assertEquals("[6.0, 6.0, 6.0, 6.0]", Arrays.toString(sizes(fromAttributes)));
        assertAllRounded(fromAttributes);

        ShapeAppearanceModel relative = ShapeAppearanceModel.builderFromAttributesWithCornerSize(
                context, attrs, 0, 0, ShapeAppearanceModel.HALF_CORNER_SIZE).build();
        // The relative half size resolves to 20 against the 40-high bounds.
        assertEquals("[20.0, 20.0, 20.0, 20.0]", Arrays.toString(sizes(relative)));

        ShapeAppearanceModel fromStyle = ShapeAppearanceModel.builderFromStyle(context,
                R.style.Theme_AppCompat_Light, R.style.ThemeOverlay_AppCompat_Dark).build();
        // No default size is passed here, so corners these styles leave unset come out at 0 and
        // rounded.
        assertEquals("[0.0, 0.0, 0.0, 0.0]", Arrays.toString(sizes(fromStyle)));
        assertAllRounded(fromStyle);
    }
}
