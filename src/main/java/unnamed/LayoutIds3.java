/*
 * Int layout identifiers, one per name, declared in name order with values that rise strictly from
 * 2131623936 for abc_action_bar_title_item to 2131624252 for video_surface_fragment. Most fields
 * are compile-time constants, which the compiler copies into any class that reads them. The 17
 * blank finals get their values in the static block instead, so reads of them stay field reads,
 * run this class's initializer first and can't appear as switch case labels. Runs of consecutive
 * values are broken by skipped numbers that no name here uses.
 */
package unnamed;

public final class LayoutIds3 {
	/**
	 * This field and the next 27 take every value from 2131623936 to 2131623963, one apart.
	 */
	public static final int abc_action_bar_title_item = 2131623936;
	
	public static final int abc_action_bar_up_container = 2131623937;

	public static final int abc_action_menu_item_layout = 2131623938;

	public static final int abc_action_menu_layout = 2131623939;

	public static final int abc_action_mode_bar = 2131623940;

	public static final int abc_action_mode_close_item_material = 2131623941;

	public static final int abc_activity_chooser_view = 2131623942;

	public static final int abc_activity_chooser_view_list_item = 2131623943;

	public static final int abc_alert_dialog_button_bar_material = 2131623944;

	public static final int abc_alert_dialog_material = 2131623945;

	public static final int abc_alert_dialog_title_material = 2131623946;

	public static final int abc_cascading_menu_item_layout = 2131623947;

	public static final int abc_dialog_title_material = 2131623948;

	public static final int abc_expanded_menu_layout = 2131623949;

	public static final int abc_list_menu_item_checkbox = 2131623950;

	public static final int abc_list_menu_item_icon = 2131623951;

	public static final int abc_list_menu_item_layout = 2131623952;

	public static final int abc_list_menu_item_radio = 2131623953;

	public static final int abc_popup_menu_header_item_layout = 2131623954;

	public static final int abc_popup_menu_item_layout = 2131623955;

	public static final int abc_screen_content_include = 2131623956;

	public static final int abc_screen_simple = 2131623957;

	public static final int abc_screen_simple_overlay_action_mode = 2131623958;

	public static final int abc_screen_toolbar = 2131623959;

	public static final int abc_search_dropdown_item_icons_2line = 2131623960;

	public static final int abc_search_view = 2131623961;

	public static final int abc_select_dialog_material = 2131623962;

	public static final int abc_tooltip = 2131623963;

	/**
	 * Blank final set to 2131623968 in the static block; together with activity_player at
	 * 2131623969 and activity_set_parental_control at 2131623972 it fills part of the stretch
	 * before browser_actions_context_menu_page, where 2131623964 to 2131623967, 2131623970,
	 * 2131623971 and 2131623973 to 2131623975 go unused.
	 */
	public static final int activity_parental_control;

	public static final int activity_player;

	public static final int activity_set_parental_control;

	/**
	 * The browser pair takes 2131623976 and 2131623977; the next field jumps to 2131623984.
	 */
	public static final int browser_actions_context_menu_page = 2131623976;

	public static final int browser_actions_context_menu_row = 2131623977;

	/**
	 * From here through design_text_input_start_icon, 21 fields take every value from 2131623984
	 * to 2131624004.
	 */
	public static final int com_facebook_activity_layout = 2131623984;

	public static final int com_facebook_device_auth_dialog_fragment = 2131623985;

	public static final int com_facebook_login_fragment = 2131623986;

	public static final int com_facebook_smart_device_dialog_fragment = 2131623987;

	public static final int com_facebook_tooltip_bubble = 2131623988;

	public static final int custom_dialog = 2131623989;

	public static final int design_bottom_navigation_item = 2131623990;

	public static final int design_bottom_sheet_dialog = 2131623991;

	public static final int design_layout_snackbar = 2131623992;

	public static final int design_layout_snackbar_include = 2131623993;

	public static final int design_layout_tab_icon = 2131623994;

	public static final int design_layout_tab_text = 2131623995;

	public static final int design_menu_item_action_area = 2131623996;

	public static final int design_navigation_item = 2131623997;

	public static final int design_navigation_item_header = 2131623998;

	public static final int design_navigation_item_separator = 2131623999;

	public static final int design_navigation_item_subheader = 2131624000;

	public static final int design_navigation_menu = 2131624001;

	public static final int design_navigation_menu_item = 2131624002;

	public static final int design_text_input_end_icon = 2131624003;

	public static final int design_text_input_start_icon = 2131624004;

	/**
	 * Blank finals set in the static block to 2131624005 and 2131624008, leaving 2131624006 and
	 * 2131624007 unused between them and 2131624009 unused before dots.
	 */
	public static final int dialog_block_modal;

	public static final int dialog_subtitles_modal;

	/**
	 * From dots through expand_button every value from 2131624010 to 2131624023 is used, 14 in
	 * all, 11 of them by the exo_ fields.
	 */
	public static final int dots = 2131624010;

	public static final int error_presentation = 2131624011;

	public static final int exo_list_divider = 2131624012;

	public static final int exo_player_control_view = 2131624013;

	public static final int exo_player_view = 2131624014;

	public static final int exo_styled_player_control_ffwd_button = 2131624015;

	public static final int exo_styled_player_control_rewind_button = 2131624016;

	public static final int exo_styled_player_control_view = 2131624017;

	public static final int exo_styled_player_view = 2131624018;

	public static final int exo_styled_settings_list = 2131624019;

	public static final int exo_styled_settings_list_item = 2131624020;

	public static final int exo_styled_sub_settings_list_item = 2131624021;

	public static final int exo_track_selection_dialog = 2131624022;

	public static final int expand_button = 2131624023;

	/**
	 * Blank finals set to 2131624031 and 2131624034 in the static block; 2131624024 to 2131624030
	 * and the two values between them go unused.
	 */
	public static final int fragment_parental_control;

	public static final int fragment_set_parental_control;

	/**
	 * The gigya pair takes 2131624037 and 2131624038, then image_frame, input and layout take
	 * 2131624043 to 2131624045; the next value used is 2131624066, after 20 skipped numbers.
	 */
	public static final int gigya_activity_web_provider = 2131624037;

	public static final int gigya_fragment_webview = 2131624038;

	public static final int image_frame = 2131624043;

	public static final int input = 2131624044;

	public static final int layout = 2131624045;

	/**
	 * Only 2131624068 is skipped between this pair and lb_background_window.
	 */
	public static final int lb_action_1_line = 2131624066;

	public static final int lb_action_2_lines = 2131624067;

	/**
	 * From lb_background_window through lb_headers_fragment all 23 values from 2131624069 to
	 * 2131624091 are used, including those of the three lb_control blank finals and lb_endboard.
	 */
	public static final int lb_background_window = 2131624069;

	public static final int lb_browse_fragment = 2131624070;

	public static final int lb_browse_title = 2131624071;

	/**
	 * Blank finals set to 2131624072 to 2131624074 in the static block; their values still follow
	 * the name order of the fields around them.
	 */
	public static final int lb_control_bar;

	public static final int lb_control_button_primary;

	public static final int lb_control_button_secondary;

	public static final int lb_details_description = 2131624075;

	public static final int lb_details_fragment = 2131624076;

	public static final int lb_details_overview = 2131624077;

	public static final int lb_divider = 2131624078;

	/**
	 * Blank final set to 2131624079 in the static block, between lb_divider at 2131624078 and
	 * lb_error_fragment at 2131624080.
	 */
	public static final int lb_endboard;

	public static final int lb_error_fragment = 2131624080;

	public static final int lb_fullwidth_details_overview = 2131624081;

	public static final int lb_fullwidth_details_overview_logo = 2131624082;

	public static final int lb_guidance = 2131624083;

	public static final int lb_guidedactions = 2131624084;

	public static final int lb_guidedactions_datepicker_item = 2131624085;

	public static final int lb_guidedactions_item = 2131624086;

	public static final int lb_guidedbuttonactions = 2131624087;

	public static final int lb_guidedstep_background = 2131624088;

	public static final int lb_guidedstep_fragment = 2131624089;

	public static final int lb_header = 2131624090;

	public static final int lb_headers_fragment = 2131624091;

	/**
	 * After lb_headers_fragment the values skip 2131624092 to 2131624094.
	 */
	public static final int lb_image_card_view = 2131624095;

	public static final int lb_image_card_view_themed_badge_left = 2131624096;

	public static final int lb_image_card_view_themed_badge_right = 2131624097;

	public static final int lb_image_card_view_themed_content = 2131624098;

	public static final int lb_image_card_view_themed_title = 2131624099;

	public static final int lb_list_row = 2131624100;

	public static final int lb_list_row_hovercard = 2131624101;

	public static final int lb_media_item_number_view_flipper = 2131624102;

	/**
	 * Only 2131624104 is skipped between this field and lb_onboarding_fragment; from there through
	 * lb_video_surface every value up to 2131624133 is used.
	 */
	public static final int lb_media_list_header = 2131624103;

	public static final int lb_onboarding_fragment = 2131624105;

	public static final int lb_picker = 2131624106;

	public static final int lb_picker_column = 2131624107;

	public static final int lb_picker_item = 2131624108;

	public static final int lb_picker_separator = 2131624109;

	public static final int lb_pinpicker_item = 2131624110;

	public static final int lb_playback_controls = 2131624111;

	public static final int lb_playback_controls_row = 2131624112;

	/**
	 * Static-block values 2131624113 and 2131624114, placed between lb_playback_controls_row at
	 * 2131624112 and lb_playback_now_playing_bars at 2131624115.
	 */
	public static final int lb_playback_error_fragment;

	public static final int lb_playback_fragment;

	public static final int lb_playback_now_playing_bars = 2131624115;

	public static final int lb_playback_transport_controls = 2131624116;

	/**
	 * Static-block values 2131624117 and 2131624118, right after lb_playback_transport_controls at
	 * 2131624116 and before lb_row_container at 2131624119.
	 */
	public static final int lb_playback_transport_controls_row;

	public static final int lb_player_content_details_description;

	public static final int lb_row_container = 2131624119;

	public static final int lb_row_header = 2131624120;

	public static final int lb_row_media_item = 2131624121;

	public static final int lb_row_media_item_action = 2131624122;

	/**
	 * Static-block value 2131624123, between lb_row_media_item_action and lb_search_bar.
	 */
	public static final int lb_rows_fragment;

	public static final int lb_search_bar = 2131624124;

	public static final int lb_search_fragment = 2131624125;

	public static final int lb_search_orb = 2131624126;

	public static final int lb_section_header = 2131624127;

	public static final int lb_shadow = 2131624128;

	public static final int lb_speech_orb = 2131624129;

	public static final int lb_title_view = 2131624130;

	public static final int lb_vertical_grid = 2131624131;

	public static final int lb_vertical_grid_fragment = 2131624132;

	/**
	 * Static-block value 2131624133, the highest of the 17 blank finals; the constants after it
	 * resume at 2131624134.
	 */
	public static final int lb_video_surface;

	/**
	 * From material_chip_input_combo through notification_template_part_time, 73 fields use every
	 * value from 2131624134 to 2131624206.
	 */
	public static final int material_chip_input_combo = 2131624134;

	public static final int material_clock_display = 2131624135;

	public static final int material_clock_display_divider = 2131624136;

	public static final int material_clock_period_toggle = 2131624137;

	public static final int material_clock_period_toggle_land = 2131624138;

	public static final int material_clockface_textview = 2131624139;

	public static final int material_clockface_view = 2131624140;

	public static final int material_radial_view_group = 2131624141;

	public static final int material_textinput_timepicker = 2131624142;

	public static final int material_time_chip = 2131624143;

	public static final int material_time_input = 2131624144;

	public static final int material_timepicker = 2131624145;

	public static final int material_timepicker_dialog = 2131624146;

	public static final int material_timepicker_textinput_display = 2131624147;

	public static final int mr_cast_dialog = 2131624148;

	public static final int mr_cast_group_item = 2131624149;

	public static final int mr_cast_group_volume_item = 2131624150;

	public static final int mr_cast_header_item = 2131624151;

	public static final int mr_cast_media_metadata = 2131624152;

	public static final int mr_cast_route_item = 2131624153;

	public static final int mr_chooser_dialog = 2131624154;

	public static final int mr_chooser_list_item = 2131624155;

	public static final int mr_controller_material_dialog_b = 2131624156;

	public static final int mr_controller_volume_item = 2131624157;

	public static final int mr_picker_dialog = 2131624158;

	public static final int mr_picker_header_item = 2131624159;

	public static final int mr_picker_route_item = 2131624160;

	public static final int mr_playback_control = 2131624161;

	public static final int mr_volume_control = 2131624162;

	public static final int mtrl_alert_dialog = 2131624163;

	public static final int mtrl_alert_dialog_actions = 2131624164;

	public static final int mtrl_alert_dialog_title = 2131624165;

	public static final int mtrl_alert_select_dialog_item = 2131624166;

	public static final int mtrl_alert_select_dialog_multichoice = 2131624167;

	public static final int mtrl_alert_select_dialog_singlechoice = 2131624168;

	public static final int mtrl_calendar_day = 2131624169;

	public static final int mtrl_calendar_day_of_week = 2131624170;

	public static final int mtrl_calendar_days_of_week = 2131624171;

	public static final int mtrl_calendar_horizontal = 2131624172;

	public static final int mtrl_calendar_month = 2131624173;

	public static final int mtrl_calendar_month_labeled = 2131624174;

	public static final int mtrl_calendar_month_navigation = 2131624175;

	public static final int mtrl_calendar_months = 2131624176;

	public static final int mtrl_calendar_vertical = 2131624177;

	public static final int mtrl_calendar_year = 2131624178;

	public static final int mtrl_layout_snackbar = 2131624179;

	public static final int mtrl_layout_snackbar_include = 2131624180;

	public static final int mtrl_navigation_rail_item = 2131624181;

	public static final int mtrl_picker_actions = 2131624182;

	public static final int mtrl_picker_dialog = 2131624183;

	public static final int mtrl_picker_fullscreen = 2131624184;

	public static final int mtrl_picker_header_dialog = 2131624185;

	public static final int mtrl_picker_header_fullscreen = 2131624186;

	public static final int mtrl_picker_header_selection_text = 2131624187;

	public static final int mtrl_picker_header_title_text = 2131624188;

	public static final int mtrl_picker_header_toggle = 2131624189;

	public static final int mtrl_picker_text_input_date = 2131624190;

	public static final int mtrl_picker_text_input_date_range = 2131624191;

	public static final int notification_action = 2131624192;

	public static final int notification_action_tombstone = 2131624193;

	public static final int notification_media_action = 2131624194;

	public static final int notification_media_cancel_action = 2131624195;

	public static final int notification_template_big_media = 2131624196;

	public static final int notification_template_big_media_custom = 2131624197;

	public static final int notification_template_big_media_narrow = 2131624198;

	public static final int notification_template_big_media_narrow_custom = 2131624199;

	public static final int notification_template_custom_big = 2131624200;

	public static final int notification_template_icon_group = 2131624201;

	public static final int notification_template_lines_media = 2131624202;

	public static final int notification_template_media = 2131624203;

	public static final int notification_template_media_custom = 2131624204;

	public static final int notification_template_part_chronometer = 2131624205;

	public static final int notification_template_part_time = 2131624206;

	/**
	 * Values skip 2131624207 and 2131624208; the 16 preference fields then run unbroken from
	 * 2131624209 to 2131624224.
	 */
	public static final int preference = 2131624209;

	public static final int preference_category = 2131624210;

	public static final int preference_category_material = 2131624211;

	public static final int preference_dialog_edittext = 2131624212;

	public static final int preference_dropdown = 2131624213;

	public static final int preference_dropdown_material = 2131624214;

	public static final int preference_information = 2131624215;

	public static final int preference_information_material = 2131624216;

	public static final int preference_list_fragment = 2131624217;

	public static final int preference_material = 2131624218;

	public static final int preference_recyclerview = 2131624219;

	public static final int preference_widget_checkbox = 2131624220;

	public static final int preference_widget_seekbar = 2131624221;

	public static final int preference_widget_seekbar_material = 2131624222;

	public static final int preference_widget_switch = 2131624223;

	public static final int preference_widget_switch_compat = 2131624224;

	/**
	 * 2131624225 and 2131624226 are skipped before this field, and 2131624228 and 2131624229 after
	 * it.
	 */
	public static final int sample_numeric_keyboard = 2131624227;

	public static final int select_dialog_item_material = 2131624230;

	public static final int select_dialog_multichoice_material = 2131624231;

	public static final int select_dialog_singlechoice_material = 2131624232;

	/**
	 * After 2131624233 is skipped, this field and the 18 after it run unbroken to 2131624252.
	 */
	public static final int support_simple_spinner_dropdown_item = 2131624234;

	public static final int swrve__conversation_fragment = 2131624235;

	public static final int swrve__multiinput = 2131624236;

	public static final int test_action_chip = 2131624237;

	public static final int test_chip_zero_corner_radius = 2131624238;

	public static final int test_design_checkbox = 2131624239;

	public static final int test_design_radiobutton = 2131624240;

	public static final int test_navigation_bar_item_layout = 2131624241;

	public static final int test_reflow_chipgroup = 2131624242;

	public static final int test_toolbar = 2131624243;

	public static final int test_toolbar_custom_background = 2131624244;

	public static final int test_toolbar_elevation = 2131624245;

	public static final int test_toolbar_surface = 2131624246;

	public static final int text_view_with_line_height_from_appearance = 2131624247;

	public static final int text_view_with_line_height_from_layout = 2131624248;

	public static final int text_view_with_line_height_from_style = 2131624249;

	public static final int text_view_with_theme_line_height = 2131624250;

	public static final int text_view_without_line_height = 2131624251;

	public static final int video_surface_fragment = 2131624252;

	static {
		// Each of the 17 blank finals gets its one assignment here, as the language requires of a
		// static final without an initializer. The block runs once, when LayoutIds3 is first
		// initialized, and the assignments don't depend on each other, so their order here has no
		// effect.
		activity_parental_control = 2131623968;
		activity_player = 2131623969;
		activity_set_parental_control = 2131623972;
		dialog_block_modal = 2131624005;
		dialog_subtitles_modal = 2131624008;
		fragment_parental_control = 2131624031;
		fragment_set_parental_control = 2131624034;
		lb_control_bar = 2131624072;
		lb_control_button_primary = 2131624073;
		lb_control_button_secondary = 2131624074;
		lb_endboard = 2131624079;
		lb_playback_error_fragment = 2131624113;
		lb_playback_fragment = 2131624114;
		lb_playback_transport_controls_row = 2131624117;
		lb_player_content_details_description = 2131624118;
		lb_rows_fragment = 2131624123;
		lb_video_surface = 2131624133;
	}
}
