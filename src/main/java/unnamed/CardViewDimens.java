/*
 * Integer resource ids for card view dimensions; one is assigned in the static block, the others
 * inline.
 */
package unnamed;

public final class CardViewDimens {

    public static final int cardview_compat_inset_shadow;

    public static final int cardview_default_elevation = 2131165356;

    public static final int cardview_default_radius = 2131165357;

    static {
        cardview_compat_inset_shadow = 2131165355;
    }
}
