package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;

/**
 * Helper for accessing features in {@link Gravity}
 */
public final class GravityCompat {

    /**
     * Apply the specified gravity and layout direction to the object's bounds, and
     * return the resulting rectangle. Below API 17 the layout direction is ignored.
     *
     * @param gravity        The desired placement of the object, as defined by the
     *                       constants in this class.
     * @param w              The horizontal size of the object.
     * @param h              The vertical size of the object.
     * @param container      The frame of the containing space, in which gravity is applied.
     * @param outRect        Receives the computed frame of the object in its container.
     * @param layoutDirection The layout direction.
     * @see Gravity#apply(int, int, int, Rect, int)
     * @see GravityCompat#getAbsoluteGravity(int, int)
     */
    public static void applyGravity(int gravity, int w, int h, Rect container, Rect outRect,
                                    int layoutDirection) {
        // The layout-direction overload of Gravity.apply exists only from API 17, which is why the
        // branch depends on the SDK level.
        if (Build.VERSION.SDK_INT >= 17) {
            Gravity.apply(gravity, w, h, container, outRect, layoutDirection);
        } else {
            Gravity.apply(gravity, w, h, container, outRect);
        }
    }

    /**
     * Modifies the specified gravity according to a layout direction, converting
     * relative absolute values and stripping relative flags.
     * Below API 17 only the relative flag is stripped.
     *
     * @param gravity         The gravity to modify.
     * @param layoutDirection The layout direction.
     * @return The modified gravity.
     * @see Gravity#getAbsoluteGravity(int, int)
     */
    public static int getAbsoluteGravity(int gravity, int layoutDirection) {
        // Same SDK split as applyGravity.
        if (Build.VERSION.SDK_INT >= 17) {
            return Gravity.getAbsoluteGravity(gravity, layoutDirection);
        }
        // Clears only bit 0x800000 and keeps every other bit, so no value is converted by
        // direction. For example, 0x800011 becomes 0x000011.
        return gravity & ~0x800000;
    }
}
