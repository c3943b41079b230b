/*
 * Index constants for a styleable attribute array. Each RoundedImageView_* int is the position of
 * its attribute in the RoundedImageView array, so an index used on a TypedArray obtained with that
 * array reads the matching attribute.
 */
package unnamed;

public final class RoundedImageViewIds {
  public static final int RoundedImageView_android_scaleType = 0;

  public static final int RoundedImageView_cornerRadius = 1;

  public static final int RoundedImageView_riv_border_color = 2;

  public static final int RoundedImageView_riv_border_width = 3;

  public static final int RoundedImageView_riv_corner_radius = 4;

  public static final int RoundedImageView_riv_corner_radius_bottom_left = 5;

  public static final int RoundedImageView_riv_corner_radius_bottom_right = 6;

  public static final int RoundedImageView_riv_corner_radius_top_left = 7;

  public static final int RoundedImageView_riv_corner_radius_top_right = 8;

  public static final int RoundedImageView_riv_mutate_background = 9;

  public static final int RoundedImageView_riv_oval = 10;

  public static final int RoundedImageView_riv_tile_mode = 11;

  public static final int RoundedImageView_riv_tile_mode_x = 12;

  public static final int RoundedImageView_riv_tile_mode_y = 13;

  /**
   * Order must stay aligned with the index constants above: fourteen entries for indices 0 to 13.
   */
  public static final int[] RoundedImageView = {
          16843037, 2130968950, 2130969715, 2130969716, 2130969717,
          2130969718, 2130969719, 2130969720, 2130969721, 2130969722,
          2130969723, 2130969724, 2130969725, 2130969726
  };
}
