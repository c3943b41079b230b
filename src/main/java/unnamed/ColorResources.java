/*
 * Holds color resource identifiers as int constants. Most get their value in their declaration;
 * eight are set in the static block instead. Those eight are not compile-time constants, so they
 * are not inlined into other classes, cannot serve as switch case labels or annotation values, and
 * reading one loads this class.
 */
package unnamed;

/**
 * Color resource identifiers.
 */
public final class ColorResources {
  /**
   * Values given in the declaration are constant expressions, copied into each class that reads
   * them when that class is compiled, so a changed value here reaches those classes only once they
   * are recompiled.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099648;

  public static final int abc_background_cache_hint_selector_material_light = 2131099649;

  public static final int abc_btn_colored_borderless_text_material = 2131099650;

  public static final int abc_btn_colored_text_material = 2131099651;

  public static final int abc_color_highlight_material = 2131099652;

  /**
   * Blank final set in the static block below; the class does not compile unless that block
   * assigns it exactly once.
   */
  public static final int abc_decor_view_status_guard;

  public static final int abc_decor_view_status_guard_light;

  public static final int abc_hint_foreground_material_dark = 2131099655;

  public static final int abc_hint_foreground_material_light = 2131099656;

  public static final int abc_primary_text_disable_only_material_dark = 2131099657;

  public static final int abc_primary_text_disable_only_material_light = 2131099658;

  public static final int abc_primary_text_material_dark = 2131099659;

  public static final int abc_primary_text_material_light = 2131099660;

  public static final int abc_search_url_text = 2131099661;

  public static final int abc_search_url_text_normal = 2131099662;

  public static final int abc_search_url_text_pressed = 2131099663;

  public static final int abc_search_url_text_selected = 2131099664;

  public static final int abc_secondary_text_material_dark = 2131099665;

  public static final int abc_secondary_text_material_light = 2131099666;

  /**
   * This group of six is blank final as well and gets its values in the static block.
   */
  public static final int abc_tint_btn_checkable;

  public static final int abc_tint_default;

  public static final int abc_tint_edittext;

  public static final int abc_tint_seek_thumb;

  public static final int abc_tint_spinner;

  public static final int abc_tint_switch_track;

  public static final int accent_material_dark = 2131099673;

  public static final int accent_material_light = 2131099674;

  public static final int background_floating_material_dark = 2131099694;

  public static final int background_floating_material_light = 2131099695;

  public static final int background_material_dark = 2131099698;

  public static final int background_material_light = 2131099699;

  public static final int bright_foreground_disabled_material_dark = 2131099733;

  public static final int bright_foreground_disabled_material_light = 2131099734;

  public static final int bright_foreground_inverse_material_dark = 2131099735;

  public static final int bright_foreground_inverse_material_light = 2131099736;

  public static final int bright_foreground_material_dark = 2131099737;

  public static final int bright_foreground_material_light = 2131099738;

  public static final int button_material_dark = 2131099769;

  public static final int button_material_light = 2131099770;

  public static final int dim_foreground_disabled_material_dark = 2131099923;

  public static final int dim_foreground_disabled_material_light = 2131099924;

  public static final int dim_foreground_material_dark = 2131099925;

  public static final int dim_foreground_material_light = 2131099926;

  public static final int error_color_material_dark = 2131099928;

  public static final int error_color_material_light = 2131099929;

  public static final int foreground_material_dark = 2131099943;

  public static final int foreground_material_light = 2131099944;

  public static final int highlighted_text_material_dark = 2131099982;

  public static final int highlighted_text_material_light = 2131099983;

  public static final int material_blue_grey_800 = 2131100108;

  public static final int material_blue_grey_900 = 2131100109;

  public static final int material_blue_grey_950 = 2131100110;

  public static final int material_deep_teal_200 = 2131100112;

  public static final int material_deep_teal_500 = 2131100113;

  public static final int material_grey_100 = 2131100114;

  public static final int material_grey_300 = 2131100115;

  public static final int material_grey_50 = 2131100116;

  public static final int material_grey_600 = 2131100117;

  public static final int material_grey_800 = 2131100118;

  public static final int material_grey_850 = 2131100119;

  public static final int material_grey_900 = 2131100120;

  public static final int primary_dark_material_dark = 2131100255;

  public static final int primary_dark_material_light = 2131100256;

  public static final int primary_material_dark = 2131100257;

  public static final int primary_material_light = 2131100258;

  public static final int primary_text_default_material_dark = 2131100259;

  public static final int primary_text_default_material_light = 2131100260;

  public static final int primary_text_disabled_material_dark = 2131100261;

  public static final int primary_text_disabled_material_light = 2131100262;

  public static final int ripple_material_dark = 2131100299;

  public static final int ripple_material_light = 2131100300;

  public static final int secondary_text_default_material_dark = 2131100306;

  public static final int secondary_text_default_material_light = 2131100307;

  public static final int secondary_text_disabled_material_dark = 2131100308;

  public static final int secondary_text_disabled_material_light = 2131100309;

  public static final int switch_thumb_disabled_material_dark = 2131100315;

  public static final int switch_thumb_disabled_material_light = 2131100316;

  public static final int switch_thumb_material_dark = 2131100317;

  public static final int switch_thumb_material_light = 2131100318;

  public static final int switch_thumb_normal_material_dark = 2131100319;

  public static final int switch_thumb_normal_material_light = 2131100320;

  public static final int tooltip_background_dark = 2131100345;

  public static final int tooltip_background_light = 2131100346;

  static {
    // Assigned at class initialization, so code elsewhere reads the current value here at run
    // time, not a copy.
    abc_decor_view_status_guard = 2131099653;
    abc_decor_view_status_guard_light = 2131099654;
    abc_tint_btn_checkable = 2131099667;
    abc_tint_default = 2131099668;
    abc_tint_edittext = 2131099669;
    abc_tint_seek_thumb = 2131099670;
    abc_tint_spinner = 2131099671;
    abc_tint_switch_track = 2131099672;
  }
}
