/*
 * Declares six public int constants named after fonts, consecutive from 2131296256 to 2131296261
 * and inlined by javac.
 */
package unnamed;

public final class FontRes {
  public static final int gotham_ultra = 2131296256;

  public static final int roboto_medium_numbers = 2131296257;

  public static final int sharp_sans = 2131296258;

  public static final int sharp_sans_bold = 2131296259;

  public static final int sharp_sans_medium = 2131296260;

  public static final int sharp_sans_semibold = 2131296261;

}
