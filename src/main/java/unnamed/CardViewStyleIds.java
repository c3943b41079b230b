/*
 * Int style constants; CardView is set in the static block, so it isn't a compile-time constant,
 * and callers read it at run time instead of having it copied in.
 */
package unnamed;

public final class CardViewStyleIds {
	public static final int Base_CardView = 2132017173;

	public static final int CardView;

	public static final int CardView_Dark = 2132017389;

	public static final int CardView_Light = 2132017390;

	static {
		CardView = 2132017388;
	}
}
