/*
 * Declares public int constants named after durations, alpha and text sizes; values ascend with
 * gaps from 2131492864 to 2131492938, and javac inlines them into reading classes.
 */
package unnamed;

public final class DimenRes {
  public static final int abc_config_activityDefaultDur = 2131492864;

  public static final int abc_config_activityShortDur = 2131492865;

  public static final int cancel_button_image_alpha = 2131492868;

  public static final int config_tooltipAnimTime = 2131492870;

  public static final int status_bar_notification_info_maxnum = 2131492935;

  public static final int swrve__conversation_control_default_text_size = 2131492936;

  public static final int swrve__conversation_mvi_option_default_text_size = 2131492937;

  public static final int swrve__conversation_mvi_title_default_text_size = 2131492938;

}
