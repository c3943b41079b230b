/*
 * Declares public int constants named after animations, animators, interpolators and motion specs;
 * the class holds no state and has no methods. Each field is a constant variable with a literal
 * initializer, so javac copies its value into every class that reads it, and a changed value
 * reaches those classes only once they are recompiled. The values rise by exactly one per
 * declaration, from 2130837506 for the first field to 2130837554 for the last, giving 49 distinct
 * values with no gaps.
 */
package unnamed;

public final class AnimRes {
  /**
   * First value of the run; every later field equals this value plus its position counting from
   * zero, so fragment_close_enter, at position 3, is 2130837509.
   */
  public static final int design_appbar_state_list_animator = 2130837506;

  public static final int design_fab_hide_motion_spec = 2130837507;

  public static final int design_fab_show_motion_spec = 2130837508;

  public static final int fragment_close_enter = 2130837509;

  public static final int fragment_close_exit = 2130837510;

  public static final int fragment_fade_enter = 2130837511;

  public static final int fragment_fade_exit = 2130837512;

  public static final int fragment_open_enter = 2130837513;

  public static final int fragment_open_exit = 2130837514;

  /**
   * The lb_ group spans 2130837515 to 2130837535, 21 consecutive values.
   */
  public static final int lb_guidedactions_item_pressed = 2130837515;

  public static final int lb_guidedactions_item_unpressed = 2130837516;

  public static final int lb_guidedstep_slide_down = 2130837517;

  public static final int lb_guidedstep_slide_up = 2130837518;

  public static final int lb_onboarding_description_enter = 2130837519;

  public static final int lb_onboarding_logo_enter = 2130837520;

  public static final int lb_onboarding_logo_exit = 2130837521;

  public static final int lb_onboarding_page_indicator_enter = 2130837522;

  public static final int lb_onboarding_page_indicator_fade_in = 2130837523;

  public static final int lb_onboarding_page_indicator_fade_out = 2130837524;

  public static final int lb_onboarding_start_button_fade_in = 2130837525;

  public static final int lb_onboarding_start_button_fade_out = 2130837526;

  public static final int lb_onboarding_title_enter = 2130837527;

  public static final int lb_playback_bg_fade_in = 2130837528;

  public static final int lb_playback_bg_fade_out = 2130837529;

  public static final int lb_playback_controls_fade_in = 2130837530;

  public static final int lb_playback_controls_fade_out = 2130837531;

  public static final int lb_playback_description_fade_in = 2130837532;

  public static final int lb_playback_description_fade_out = 2130837533;

  public static final int lb_playback_rows_fade_in = 2130837534;

  public static final int lb_playback_rows_fade_out = 2130837535;

  /**
   * The four linear_indeterminate constants take 2130837536 to 2130837539, ordered line1 before
   * line2 and head before tail.
   */
  public static final int linear_indeterminate_line1_head_interpolator = 2130837536;

  public static final int linear_indeterminate_line1_tail_interpolator = 2130837537;

  public static final int linear_indeterminate_line2_head_interpolator = 2130837538;

  public static final int linear_indeterminate_line2_tail_interpolator = 2130837539;

  /**
   * The mtrl_ group runs from 2130837540 to 2130837552, 13 values; scale_with_alpha and
   * translate_out close the sequence at 2130837553 and 2130837554.
   */
  public static final int mtrl_btn_state_list_anim = 2130837540;

  public static final int mtrl_btn_unelevated_state_list_anim = 2130837541;

  public static final int mtrl_card_state_list_anim = 2130837542;

  public static final int mtrl_chip_state_list_anim = 2130837543;

  public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837544;

  public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837545;

  public static final int mtrl_extended_fab_hide_motion_spec = 2130837546;

  public static final int mtrl_extended_fab_show_motion_spec = 2130837547;

  public static final int mtrl_extended_fab_state_list_animator = 2130837548;

  public static final int mtrl_fab_hide_motion_spec = 2130837549;

  public static final int mtrl_fab_show_motion_spec = 2130837550;

  public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837551;

  public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837552;

  public static final int scale_with_alpha = 2130837553;

  public static final int translate_out = 2130837554;

}
