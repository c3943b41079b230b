/*
 * Holds 844 named int constants as public static final fields of a final class that declares no
 * methods, so there is no state, no call order and no runtime logic: callers read the values
 * directly. Names run in character-code order, with the all-uppercase names first, and the values
 * climb with that order, from ALT at 2131427328 to zoom at 2131428474. That span holds 1147
 * integers, so 303 of them have no name in this class. Because these are compile-time constants,
 * the compiler copies each value into any class that reads it, so a changed value reaches callers
 * only once they are recompiled.
 */
package unnamed;

/**
 * View resource IDs.
 */
public final class ResourceIds3 {

    /**
     * Lowest value in the class. The uppercase names come first because uppercase letters sort
     * before lowercase ones, so ALT precedes accelerate even though both begin with the letter a.
     */
    public static final int ALT = 2131427328;

    /**
     * BOTTOM_END is 2131427329 and BOTTOM_START is 2131427330, one apart, because END sorts before
     * START.
     */
    public static final int BOTTOM_END = 2131427329;

    public static final int BOTTOM_START = 2131427330;

    public static final int CTRL = 2131427331;

    /**
     * FUNCTION is 2131427333 while CTRL just above it is 2131427331, so 2131427332 has no name
     * here. Code that steps through these IDs by adding one would land on that unnamed value.
     */
    public static final int FUNCTION = 2131427333;

    /**
     * Three values, 2131427334 to 2131427336, lie between FUNCTION and META without a name here.
     */
    public static final int META = 2131427337;

    public static final int NO_DEBUG = 2131427338;

    public static final int SHIFT = 2131427339;

    public static final int SHOW_ALL = 2131427340;

    public static final int SHOW_PATH = 2131427341;

    public static final int SHOW_PROGRESS = 2131427342;

    public static final int SYM = 2131427343;

    /**
     * TOP_END is 2131427344 and TOP_START is 2131427345. This is the last uppercase name, and
     * 2131427346 is skipped before accelerate.
     */
    public static final int TOP_END = 2131427344;

    public static final int TOP_START = 2131427345;

    /**
     * First lowercase name, 2131427347. From here on, names that differ only in case sort
     * uppercase first, which is why actionDown comes before action_bar.
     */
    public static final int accelerate = 2131427347;

    public static final int accessibility_action_clickable_span = 2131427348;

    public static final int accessibility_close_controller_button = 2131427349;

    public static final int accessibility_close_controller_button_space = 2131427350;

    public static final int accessibility_close_controller_space = 2131427351;

    /**
     * The 32 custom-action names, suffixes 0 to 31, take the 32 consecutive values 2131427352 to
     * 2131427383. They are numbered in string order, not numeric order, so the value cannot be
     * found by adding the suffix to this base.
     */
    public static final int accessibility_custom_action_0 = 2131427352;

    public static final int accessibility_custom_action_1 = 2131427353;

    /**
     * Suffix 10 is 2131427354, right after suffix 1 at 2131427353, because "10" sorts before "2"
     * as text.
     */
    public static final int accessibility_custom_action_10 = 2131427354;

    public static final int accessibility_custom_action_11 = 2131427355;

    public static final int accessibility_custom_action_12 = 2131427356;

    public static final int accessibility_custom_action_13 = 2131427357;

    public static final int accessibility_custom_action_14 = 2131427358;

    public static final int accessibility_custom_action_15 = 2131427359;

    public static final int accessibility_custom_action_16 = 2131427360;

    public static final int accessibility_custom_action_17 = 2131427361;

    public static final int accessibility_custom_action_18 = 2131427362;

    public static final int accessibility_custom_action_19 = 2131427363;

    /**
     * Suffix 2 is 2131427364, not 2131427354. That is 2131427352 plus 12, since twelve names (0, 1
     * and 10 to 19) sort ahead of it.
     */
    public static final int accessibility_custom_action_2 = 2131427364;

    public static final int accessibility_custom_action_20 = 2131427365;

    public static final int accessibility_custom_action_21 = 2131427366;

    public static final int accessibility_custom_action_22 = 2131427367;

    public static final int accessibility_custom_action_23 = 2131427368;

    public static final int accessibility_custom_action_24 = 2131427369;

    public static final int accessibility_custom_action_25 = 2131427370;

    public static final int accessibility_custom_action_26 = 2131427371;

    public static final int accessibility_custom_action_27 = 2131427372;

    public static final int accessibility_custom_action_28 = 2131427373;

    public static final int accessibility_custom_action_29 = 2131427374;

    /**
     * Suffix 3 is 2131427375, directly after suffix 29, for the same text-ordering reason.
     */
    public static final int accessibility_custom_action_3 = 2131427375;

    public static final int accessibility_custom_action_30 = 2131427376;

    public static final int accessibility_custom_action_31 = 2131427377;

    /**
     * Suffix 4 is 2131427378, following 30 and 31. From here to 9 the single digits are
     * consecutive again, ending at 2131427383.
     */
    public static final int accessibility_custom_action_4 = 2131427378;

    public static final int accessibility_custom_action_5 = 2131427379;

    public static final int accessibility_custom_action_6 = 2131427380;

    public static final int accessibility_custom_action_7 = 2131427381;

    public static final int accessibility_custom_action_8 = 2131427382;

    public static final int accessibility_custom_action_9 = 2131427383;

    /**
     * 2131427384, the last of the accessibility names. 2131427385 has no name here before action0.
     */
    public static final int accessibility_show_controller_button = 2131427384;

    /**
     * action0 is 2131427386. The digit 0 sorts before the uppercase D of actionDown, so the name
     * with the digit comes first.
     */
    public static final int action0 = 2131427386;

    public static final int actionDown = 2131427387;

    public static final int actionDownUp = 2131427388;

    public static final int actionIcon = 2131427389;

    /**
     * actionUp is 2131427390 and action_bar is 2131427391. The underscore, character code 95,
     * sorts after every uppercase letter, so all the camel-case action names come before the
     * underscore-separated ones.
     */
    public static final int actionUp = 2131427390;

    public static final int action_bar = 2131427391;

    public static final int action_bar_activity_content = 2131427392;

    public static final int action_bar_container = 2131427393;

    public static final int action_bar_root = 2131427394;

    public static final int action_bar_spinner = 2131427395;

    public static final int action_bar_subtitle = 2131427396;

    public static final int action_bar_title = 2131427397;

    public static final int action_container = 2131427398;

    public static final int action_context_bar = 2131427399;

    public static final int action_divider = 2131427400;

    public static final int action_fragment = 2131427401;

    public static final int action_fragment_background = 2131427402;

    public static final int action_fragment_root = 2131427403;

    public static final int action_image = 2131427404;

    public static final int action_menu_divider = 2131427405;

    public static final int action_menu_presenter = 2131427406;

    public static final int action_mode_bar = 2131427407;

    public static final int action_mode_bar_stub = 2131427408;

    public static final int action_mode_close_button = 2131427409;

    public static final int action_text = 2131427410;

    public static final int actions = 2131427411;

    public static final int activated = 2131427412;

    /**
     * 2131427413. The next field, add, is 2131427421, so the seven values 2131427414 to 2131427420
     * are unnamed in this class.
     */
    public static final int activity_chooser_view_content = 2131427413;

    public static final int add = 2131427421;

    public static final int adjust_height = 2131427422;

    public static final int adjust_width = 2131427423;

    public static final int alertTitle = 2131427424;

    public static final int aligned = 2131427427;

    public static final int all = 2131427428;

    public static final int allStates = 2131427429;

    public static final int always = 2131427430;

    public static final int animateToEnd = 2131427431;

    public static final int animateToStart = 2131427432;

    public static final int antiClockwise = 2131427433;

    public static final int anticipate = 2131427434;

    public static final int arc = 2131427435;

    public static final int asConfigured = 2131427436;

    public static final int async = 2131427437;

    public static final int auto = 2131427439;

    public static final int autoComplete = 2131427440;

    public static final int autoCompleteToEnd = 2131427441;

    public static final int autoCompleteToStart = 2131427442;

    public static final int automatic = 2131427443;

    public static final int back_button = 2131427447;

    public static final int back_container = 2131427448;

    public static final int background = 2131427449;

    public static final int background_container = 2131427450;

    public static final int background_imagein = 2131427452;

    public static final int background_imageout = 2131427453;

    /**
     * bar1, bar2 and bar3 are consecutive (2131427455 to 2131427457) only because no other name
     * sorts between them. As the custom-action run shows, adjacent values cannot be assumed from
     * similar names.
     */
    public static final int bar1 = 2131427455;

    public static final int bar2 = 2131427456;

    public static final int bar3 = 2131427457;

    public static final int barrier = 2131427458;

    public static final int base_transport_container = 2131427459;

    public static final int baseline = 2131427460;

    /**
     * beginning is 2131427462 while baseline is 2131427460, so one value is skipped here.
     */
    public static final int beginning = 2131427462;

    public static final int bestChoice = 2131427463;

    public static final int blocking = 2131427466;

    public static final int bottom = 2131427469;

    public static final int bottom_spacer = 2131427471;

    public static final int bounce = 2131427472;

    /**
     * box_count is 2131427476, and bounce above it is 2131427472. Three values have no name
     * between them.
     */
    public static final int box_count = 2131427476;

    public static final int browse_container_dock = 2131427477;

    public static final int browse_dummy = 2131427478;

    public static final int browse_frame = 2131427479;

    public static final int browse_grid = 2131427480;

    public static final int browse_grid_dock = 2131427481;

    public static final int browse_headers = 2131427482;

    public static final int browse_headers_dock = 2131427483;

    public static final int browse_headers_root = 2131427484;

    public static final int browse_title_group = 2131427485;

    public static final int browser_actions_header_text = 2131427486;

    public static final int browser_actions_menu_item_icon = 2131427487;

    public static final int browser_actions_menu_item_text = 2131427488;

    public static final int browser_actions_menu_items = 2131427489;

    public static final int browser_actions_menu_view = 2131427490;

    /**
     * button is 2131427492 and buttonPanel is 2131427493. A name sorts before any longer name that
     * starts with it, and the uppercase P puts buttonPanel ahead of button_cancel.
     */
    public static final int button = 2131427492;

    public static final int buttonPanel = 2131427493;

    /**
     * button_cancel is 2131427498, four values after buttonPanel, with 2131427494 to 2131427497
     * unnamed here.
     */
    public static final int button_cancel = 2131427498;

    public static final int button_cancel_label = 2131427499;

    public static final int button_close = 2131427500;

    public static final int button_close_label = 2131427501;

    /**
     * 2131427506, with 2131427502 to 2131427505 unnamed between this and button_close_label.
     */
    public static final int button_error_accept = 2131427506;

    public static final int button_start = 2131427509;

    public static final int cancel_action = 2131427514;

    public static final int cancel_button = 2131427515;

    public static final int cancel_button_container = 2131427516;

    public static final int card_label = 2131427518;

    public static final int carryVelocity = 2131427519;

    /**
     * 2131427532 follows carryVelocity at 2131427519, so twelve values (2131427520 to 2131427531)
     * have no name here.
     */
    public static final int cast_notification_id = 2131427532;

    public static final int center = 2131427534;

    public static final int center_horizontal = 2131427535;

    public static final int center_vertical = 2131427536;

    public static final int chain = 2131427537;

    public static final int checkbox = 2131427540;

    public static final int checked = 2131427542;

    /**
     * chip is 2131427543, just before chip1 at 2131427544, because the shorter name sorts first.
     * chip1 to chip3 then run consecutively to 2131427546.
     */
    public static final int chip = 2131427543;

    public static final int chip1 = 2131427544;

    public static final int chip2 = 2131427545;

    public static final int chip3 = 2131427546;

    public static final int chip_group = 2131427547;

    public static final int chronometer = 2131427548;

    public static final int circle_center = 2131427549;

    public static final int clamp = 2131427550;

    public static final int clear_text = 2131427551;

    public static final int clip_horizontal = 2131427552;

    public static final int clip_vertical = 2131427553;

    public static final int clockwise = 2131427554;

    public static final int close_layout = 2131427555;

    public static final int closest = 2131427556;

    public static final int collapseActionView = 2131427557;

    public static final int column = 2131427558;

    /**
     * The ten com_facebook-prefixed names occupy the consecutive values 2131427559 to 2131427568.
     */
    public static final int com_facebook_body_frame = 2131427559;

    public static final int com_facebook_button_xout = 2131427560;

    public static final int com_facebook_device_auth_instructions = 2131427561;

    public static final int com_facebook_fragment_container = 2131427562;

    public static final int com_facebook_login_fragment_progress_bar = 2131427563;

    public static final int com_facebook_smart_instructions_0 = 2131427564;

    public static final int com_facebook_smart_instructions_or = 2131427565;

    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131427566;

    public static final int com_facebook_tooltip_bubble_view_text_body = 2131427567;

    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131427568;

    public static final int confirm_button = 2131427569;

    public static final int confirmation_code = 2131427570;

    public static final int constraint = 2131427571;

    public static final int container = 2131427572;

    public static final int container_list = 2131427575;

    public static final int content = 2131427576;

    public static final int contentPanel = 2131427578;

    public static final int content_container = 2131427579;

    public static final int content_fragment = 2131427581;

    public static final int content_frame = 2131427582;

    public static final int content_text = 2131427587;

    public static final int contiguous = 2131427589;

    public static final int continuousVelocity = 2131427590;

    public static final int control_bar = 2131427591;

    public static final int controls_card = 2131427593;

    public static final int controls_card_right_panel = 2131427594;

    public static final int controls_container = 2131427595;

    public static final int controls_dock = 2131427596;

    public static final int coordinator = 2131427597;

    public static final int cos = 2131427598;

    public static final int countdown_try_text = 2131427601;

    public static final int counterclockwise = 2131427602;

    /**
     * currentState (2131427608) and current_time (2131427609) are separate fields with separate
     * values. Java names are case- and underscore-sensitive, so choosing the wrong spelling
     * silently targets another ID.
     */
    public static final int currentState = 2131427608;

    public static final int current_time = 2131427609;

    public static final int custom = 2131427610;

    public static final int customPanel = 2131427611;

    public static final int cut = 2131427612;

    public static final int dark = 2131427613;

    public static final int date_picker_actions = 2131427616;

    public static final int decelerate = 2131427617;

    public static final int decelerateAndComplete = 2131427618;

    public static final int decor_content_parent = 2131427619;

    public static final int default_activity_button = 2131427620;

    public static final int delete = 2131427621;

    public static final int deltaRelative = 2131427622;

    public static final int description = 2131427624;

    public static final int description_dock = 2131427626;

    /**
     * The five design-prefixed names run from 2131427628 to 2131427632 without a break.
     */
    public static final int design_bottom_sheet = 2131427628;

    public static final int design_menu_item_action_area = 2131427629;

    public static final int design_menu_item_action_area_stub = 2131427630;

    public static final int design_menu_item_text = 2131427631;

    public static final int design_navigation_view = 2131427632;

    public static final int details_background_view = 2131427633;

    public static final int details_fragment_root = 2131427634;

    public static final int details_frame = 2131427635;

    public static final int details_overview = 2131427636;

    public static final int details_overview_actions = 2131427637;

    public static final int details_overview_actions_background = 2131427638;

    public static final int details_overview_description = 2131427639;

    public static final int details_overview_image = 2131427640;

    public static final int details_overview_right_panel = 2131427641;

    public static final int details_root = 2131427642;

    public static final int details_rows_dock = 2131427643;

    public static final int dialog_button = 2131427646;

    public static final int disableHome = 2131427649;

    public static final int disjoint = 2131427653;

    public static final int display_always = 2131427654;

    public static final int dragAnticlockwise = 2131427656;

    public static final int dragClockwise = 2131427657;

    public static final int dragDown = 2131427658;

    public static final int dragEnd = 2131427659;

    public static final int dragLeft = 2131427660;

    public static final int dragRight = 2131427661;

    public static final int dragStart = 2131427662;

    public static final int dragUp = 2131427663;

    public static final int dropdown_menu = 2131427664;

    public static final int dummy = 2131427665;

    public static final int easeIn = 2131427666;

    public static final int easeInOut = 2131427667;

    public static final int easeOut = 2131427668;

    public static final int east = 2131427669;

    public static final int edit_query = 2131427670;

    public static final int elastic = 2131427671;

    public static final int end = 2131427675;

    public static final int endToStart = 2131427676;

    public static final int end_padder = 2131427677;

    public static final int endboard_container = 2131427680;

    public static final int endboard_dock = 2131427681;

    public static final int episode_date_text = 2131427685;

    public static final int episode_info_container = 2131427688;

    public static final int episode_rating = 2131427690;

    public static final int episode_title_text = 2131427693;

    /**
     * errorCode is 2131427699 and error_code, further down, is 2131427704. They are two distinct
     * constants despite the similar spelling.
     */
    public static final int errorCode = 2131427699;

    public static final int errorStepContent = 2131427701;

    public static final int errorStepSubtitle = 2131427702;

    public static final int errorStepTitle = 2131427703;

    /**
     * error_code sorts after the errorStep names because the underscore follows every uppercase
     * letter.
     */
    public static final int error_code = 2131427704;

    public static final int error_frame = 2131427708;

    public static final int error_message_textview = 2131427711;

    public static final int error_retry_button = 2131427713;

    /**
     * The 49 exo-prefixed names, through exo_vr, hold the consecutive values 2131427715 to
     * 2131427763.
     */
    public static final int exo_ad_overlay = 2131427715;

    public static final int exo_artwork = 2131427716;

    public static final int exo_audio_track = 2131427717;

    public static final int exo_basic_controls = 2131427718;

    public static final int exo_bottom_bar = 2131427719;

    public static final int exo_buffering = 2131427720;

    public static final int exo_center_controls = 2131427721;

    public static final int exo_check = 2131427722;

    public static final int exo_content_frame = 2131427723;

    public static final int exo_controller = 2131427724;

    public static final int exo_controller_placeholder = 2131427725;

    public static final int exo_controls_background = 2131427726;

    public static final int exo_duration = 2131427727;

    public static final int exo_error_message = 2131427728;

    public static final int exo_extra_controls = 2131427729;

    public static final int exo_extra_controls_scroll_view = 2131427730;

    public static final int exo_ffwd = 2131427731;

    public static final int exo_ffwd_with_amount = 2131427732;

    public static final int exo_fullscreen = 2131427733;

    public static final int exo_icon = 2131427734;

    public static final int exo_main_text = 2131427735;

    public static final int exo_minimal_controls = 2131427736;

    public static final int exo_minimal_fullscreen = 2131427737;

    public static final int exo_next = 2131427738;

    public static final int exo_overflow_hide = 2131427739;

    public static final int exo_overflow_show = 2131427740;

    public static final int exo_overlay = 2131427741;

    public static final int exo_pause = 2131427742;

    public static final int exo_play = 2131427743;

    public static final int exo_play_pause = 2131427744;

    public static final int exo_playback_speed = 2131427745;

    public static final int exo_position = 2131427746;

    public static final int exo_prev = 2131427747;

    public static final int exo_progress = 2131427748;

    public static final int exo_progress_placeholder = 2131427749;

    public static final int exo_repeat_toggle = 2131427750;

    public static final int exo_rew = 2131427751;

    public static final int exo_rew_with_amount = 2131427752;

    public static final int exo_settings = 2131427753;

    public static final int exo_settings_listview = 2131427754;

    public static final int exo_shuffle = 2131427755;

    public static final int exo_shutter = 2131427756;

    public static final int exo_sub_text = 2131427757;

    public static final int exo_subtitle = 2131427758;

    public static final int exo_subtitles = 2131427759;

    public static final int exo_text = 2131427760;

    public static final int exo_time = 2131427761;

    public static final int exo_track_selection_view = 2131427762;

    public static final int exo_vr = 2131427763;

    public static final int expand_activities_button = 2131427764;

    public static final int expanded_menu = 2131427766;

    public static final int extra = 2131427767;

    public static final int extra_badge = 2131427768;

    public static final int fade = 2131427770;

    public static final int fade_out_edge = 2131427771;

    public static final int fill = 2131427772;

    public static final int fill_horizontal = 2131427773;

    public static final int fill_vertical = 2131427774;

    public static final int filled = 2131427775;

    public static final int finish_button = 2131427776;

    public static final int fit = 2131427780;

    public static final int fixed = 2131427782;

    public static final int fixed_height = 2131427783;

    public static final int fixed_width = 2131427784;

    public static final int flip = 2131427785;

    public static final int floating = 2131427786;

    public static final int foreground_container = 2131427787;

    public static final int forever = 2131427788;

    public static final int fragment_container_view_tag = 2131427789;

    /**
     * frost is 2131427794 and fragment_container_view_tag is 2131427789, so four values are
     * skipped.
     */
    public static final int frost = 2131427794;

    public static final int ghost_view = 2131427795;

    public static final int ghost_view_holder = 2131427796;

    public static final int gig_web_provider_progress = 2131427797;

    public static final int gig_web_provider_web_view = 2131427798;

    public static final int glide_custom_view_target_tag = 2131427799;

    public static final int gone = 2131427800;

    /**
     * grid_frame is 2131427807 and gone is 2131427800, leaving six values unnamed here.
     */
    public static final int grid_frame = 2131427807;

    public static final int group_divider = 2131427808;

    public static final int guidance_breadcrumb = 2131427811;

    public static final int guidance_container = 2131427812;

    public static final int guidance_description = 2131427813;

    public static final int guidance_icon = 2131427814;

    public static final int guidance_title = 2131427817;

    public static final int guidedactions_activator_item = 2131427818;

    public static final int guidedactions_content = 2131427819;

    public static final int guidedactions_content2 = 2131427820;

    public static final int guidedactions_item_checkmark = 2131427821;

    public static final int guidedactions_item_chevron = 2131427822;

    public static final int guidedactions_item_content = 2131427823;

    public static final int guidedactions_item_description = 2131427824;

    public static final int guidedactions_item_icon = 2131427825;

    public static final int guidedactions_item_title = 2131427826;

    public static final int guidedactions_list = 2131427827;

    public static final int guidedactions_list2 = 2131427828;

    public static final int guidedactions_list_background = 2131427829;

    public static final int guidedactions_list_background2 = 2131427830;

    public static final int guidedactions_root = 2131427831;

    public static final int guidedactions_root2 = 2131427832;

    public static final int guidedactions_sub_list = 2131427833;

    public static final int guidedactions_sub_list_background = 2131427834;

    public static final int guidedstep_background = 2131427835;

    public static final int guidedstep_background_view_root = 2131427836;

    public static final int guidedstep_root = 2131427837;

    public static final int guideline = 2131427838;

    public static final int header_title = 2131427840;

    public static final int home = 2131427844;

    public static final int homeAsUp = 2131427845;

    public static final int honorRequest = 2131427847;

    public static final int horizontal = 2131427848;

    public static final int horizontal_only = 2131427849;

    public static final int hovercard_panel = 2131427850;

    public static final int icon = 2131427851;

    public static final int icon_frame = 2131427852;

    public static final int icon_group = 2131427853;

    public static final int icon_only = 2131427854;

    public static final int ifRoom = 2131427857;

    public static final int ignore = 2131427858;

    public static final int ignoreRequest = 2131427859;

    public static final int image = 2131427860;

    /**
     * immediateStop is 2131427865, with 2131427861 to 2131427864 unnamed after image.
     */
    public static final int immediateStop = 2131427865;

    public static final int included = 2131427866;

    public static final int info = 2131427869;

    public static final int infoOver = 2131427870;

    public static final int infoUnder = 2131427871;

    public static final int infoUnderWithExtra = 2131427872;

    public static final int info_field = 2131427874;

    public static final int initial = 2131427876;

    public static final int inline = 2131427877;

    public static final int invisible = 2131427879;

    public static final int inward = 2131427880;

    public static final int italic = 2131427881;

    public static final int item1 = 2131427882;

    public static final int item2 = 2131427883;

    public static final int item3 = 2131427884;

    public static final int item4 = 2131427885;

    public static final int item_touch_helper_previous_elevation = 2131427890;

    public static final int jumpToEnd = 2131427891;

    public static final int jumpToStart = 2131427892;

    public static final int label = 2131427894;

    public static final int labeled = 2131427895;

    public static final int large = 2131427896;

    public static final int layout = 2131427898;

    /**
     * The 34 lb-prefixed names, ending with lb_slide_transition_value, fill 2131427899 to
     * 2131427932 with no gap.
     */
    public static final int lb_action_button = 2131427899;

    public static final int lb_control_close = 2131427900;

    public static final int lb_control_closed_captioning = 2131427901;

    public static final int lb_control_fast_forward = 2131427902;

    public static final int lb_control_fast_rewind = 2131427903;

    public static final int lb_control_high_quality = 2131427904;

    public static final int lb_control_more_actions = 2131427905;

    public static final int lb_control_picture_in_picture = 2131427906;

    public static final int lb_control_play_pause = 2131427907;

    public static final int lb_control_repeat = 2131427908;

    public static final int lb_control_shuffle = 2131427909;

    public static final int lb_control_skip_next = 2131427910;

    public static final int lb_control_skip_previous = 2131427911;

    public static final int lb_control_thumbs_down = 2131427912;

    public static final int lb_control_thumbs_up = 2131427913;

    public static final int lb_details_description_body = 2131427914;

    public static final int lb_details_description_rating = 2131427915;

    public static final int lb_details_description_subtitle = 2131427916;

    public static final int lb_details_description_title = 2131427917;

    public static final int lb_details_rating = 2131427918;

    public static final int lb_focus_animator = 2131427919;

    public static final int lb_guidedstep_background = 2131427920;

    public static final int lb_parallax_source = 2131427921;

    public static final int lb_results_frame = 2131427922;

    public static final int lb_row_container_header_dock = 2131427923;

    public static final int lb_search_bar_badge = 2131427924;

    public static final int lb_search_bar_items = 2131427925;

    public static final int lb_search_bar_speech_orb = 2131427926;

    public static final int lb_search_frame = 2131427927;

    public static final int lb_search_text_editor = 2131427928;

    public static final int lb_shadow_focused = 2131427929;

    public static final int lb_shadow_impl = 2131427930;

    public static final int lb_shadow_normal = 2131427931;

    public static final int lb_slide_transition_value = 2131427932;

    public static final int left = 2131427933;

    public static final int leftToRight = 2131427934;

    /**
     * light is 2131427952 and leftToRight is 2131427934, so seventeen values are unnamed. This is
     * the widest gap in the class.
     */
    public static final int light = 2131427952;

    public static final int line1 = 2131427954;

    /**
     * line3 is 2131427955, directly after line1 at 2131427954. The digit in the name does not
     * carry into the value.
     */
    public static final int line3 = 2131427955;

    public static final int linear = 2131427956;

    public static final int linearLayout2 = 2131427958;

    public static final int listMode = 2131427960;

    public static final int list_item = 2131427961;

    /**
     * loading_progressbar is 2131427968 and list_item is 2131427961, so six values are skipped.
     */
    public static final int loading_progressbar = 2131427968;

    public static final int logo = 2131427970;

    public static final int main = 2131427971;

    public static final int mainOnly = 2131427972;

    public static final int main_icon = 2131427974;

    public static final int main_image = 2131427975;

    public static final int main_parental_pin_view = 2131427976;

    public static final int masked = 2131427980;

    public static final int match_constraint = 2131427981;

    public static final int match_parent = 2131427982;

    public static final int material_clock_display = 2131427983;

    public static final int material_clock_face = 2131427984;

    public static final int material_clock_hand = 2131427985;

    public static final int material_clock_period_am_button = 2131427986;

    public static final int material_clock_period_pm_button = 2131427987;

    public static final int material_clock_period_toggle = 2131427988;

    public static final int material_hour_text_input = 2131427989;

    public static final int material_hour_tv = 2131427990;

    public static final int material_label = 2131427991;

    public static final int material_minute_text_input = 2131427992;

    public static final int material_minute_tv = 2131427993;

    public static final int material_textinput_timepicker = 2131427994;

    public static final int material_timepicker_cancel_button = 2131427995;

    public static final int material_timepicker_container = 2131427996;

    public static final int material_timepicker_edit_text = 2131427997;

    public static final int material_timepicker_mode_button = 2131427998;

    public static final int material_timepicker_ok_button = 2131427999;

    /**
     * 2131428000. The decimal roll-over has no meaning here; values keep climbing by name order.
     */
    public static final int material_timepicker_view = 2131428000;

    public static final int material_value_index = 2131428001;

    /**
     * The camel-case mediaItem and mediaRow names (2131428003 to 2131428011) come before
     * media_actions (2131428012) because uppercase letters sort ahead of the underscore.
     */
    public static final int mediaItemActionsContainer = 2131428003;

    public static final int mediaItemDetails = 2131428004;

    public static final int mediaItemDuration = 2131428005;

    public static final int mediaItemName = 2131428006;

    public static final int mediaItemNumberViewFlipper = 2131428007;

    public static final int mediaItemRow = 2131428008;

    public static final int mediaListHeader = 2131428009;

    public static final int mediaRowSelector = 2131428010;

    public static final int mediaRowSeparator = 2131428011;

    public static final int media_actions = 2131428012;

    public static final int media_controller_compat_view_tag = 2131428013;

    public static final int message = 2131428016;

    public static final int middle = 2131428017;

    public static final int mini = 2131428018;

    public static final int mirror = 2131428019;

    public static final int month_grid = 2131428020;

    public static final int month_navigation_bar = 2131428021;

    public static final int month_navigation_fragment_toggle = 2131428022;

    public static final int month_navigation_next = 2131428023;

    public static final int month_navigation_previous = 2131428024;

    public static final int month_title = 2131428025;

    public static final int more_actions_dock = 2131428026;

    public static final int motion_base = 2131428027;

    /**
     * The 52 mr-prefixed names, through mr_volume_slider, take the consecutive values 2131428028
     * to 2131428079.
     */
    public static final int mr_art = 2131428028;

    public static final int mr_cast_checkbox = 2131428029;

    public static final int mr_cast_close_button = 2131428030;

    public static final int mr_cast_divider = 2131428031;

    public static final int mr_cast_group_icon = 2131428032;

    public static final int mr_cast_group_name = 2131428033;

    public static final int mr_cast_group_progress_bar = 2131428034;

    public static final int mr_cast_header_name = 2131428035;

    public static final int mr_cast_list = 2131428036;

    public static final int mr_cast_meta_art = 2131428037;

    public static final int mr_cast_meta_background = 2131428038;

    public static final int mr_cast_meta_black_scrim = 2131428039;

    public static final int mr_cast_meta_subtitle = 2131428040;

    public static final int mr_cast_meta_title = 2131428041;

    public static final int mr_cast_mute_button = 2131428042;

    public static final int mr_cast_route_icon = 2131428043;

    public static final int mr_cast_route_name = 2131428044;

    public static final int mr_cast_route_progress_bar = 2131428045;

    public static final int mr_cast_stop_button = 2131428046;

    public static final int mr_cast_volume_layout = 2131428047;

    public static final int mr_cast_volume_slider = 2131428048;

    public static final int mr_chooser_list = 2131428049;

    public static final int mr_chooser_route_desc = 2131428050;

    public static final int mr_chooser_route_icon = 2131428051;

    public static final int mr_chooser_route_name = 2131428052;

    public static final int mr_chooser_title = 2131428053;

    public static final int mr_close = 2131428054;

    public static final int mr_control_divider = 2131428055;

    public static final int mr_control_playback_ctrl = 2131428056;

    public static final int mr_control_subtitle = 2131428057;

    public static final int mr_control_title = 2131428058;

    public static final int mr_control_title_container = 2131428059;

    public static final int mr_custom_control = 2131428060;

    public static final int mr_default_control = 2131428061;

    public static final int mr_dialog_area = 2131428062;

    public static final int mr_expandable_area = 2131428063;

    public static final int mr_group_expand_collapse = 2131428064;

    public static final int mr_group_volume_route_name = 2131428065;

    public static final int mr_media_main_control = 2131428066;

    public static final int mr_name = 2131428067;

    public static final int mr_picker_close_button = 2131428068;

    public static final int mr_picker_header_name = 2131428069;

    public static final int mr_picker_list = 2131428070;

    public static final int mr_picker_route_icon = 2131428071;

    public static final int mr_picker_route_name = 2131428072;

    public static final int mr_picker_route_progress_bar = 2131428073;

    public static final int mr_playback_control = 2131428074;

    public static final int mr_title_bar = 2131428075;

    public static final int mr_volume_control = 2131428076;

    public static final int mr_volume_group_list = 2131428077;

    public static final int mr_volume_item_icon = 2131428078;

    public static final int mr_volume_slider = 2131428079;

    /**
     * The 23 mtrl-prefixed names follow straight on, from 2131428080 to 2131428102.
     */
    public static final int mtrl_anchor_parent = 2131428080;

    public static final int mtrl_calendar_day_selector_frame = 2131428081;

    public static final int mtrl_calendar_days_of_week = 2131428082;

    public static final int mtrl_calendar_frame = 2131428083;

    public static final int mtrl_calendar_main_pane = 2131428084;

    public static final int mtrl_calendar_months = 2131428085;

    public static final int mtrl_calendar_selection_frame = 2131428086;

    public static final int mtrl_calendar_text_input_frame = 2131428087;

    public static final int mtrl_calendar_year_selector_frame = 2131428088;

    public static final int mtrl_card_checked_layer_id = 2131428089;

    public static final int mtrl_child_content_container = 2131428090;

    public static final int mtrl_internal_children_alpha_tag = 2131428091;

    public static final int mtrl_motion_snapshot_view = 2131428092;

    public static final int mtrl_picker_fullscreen = 2131428093;

    public static final int mtrl_picker_header = 2131428094;

    public static final int mtrl_picker_header_selection_text = 2131428095;

    public static final int mtrl_picker_header_title_and_selection = 2131428096;

    public static final int mtrl_picker_header_toggle = 2131428097;

    public static final int mtrl_picker_text_input_date = 2131428098;

    public static final int mtrl_picker_text_input_range_end = 2131428099;

    public static final int mtrl_picker_text_input_range_start = 2131428100;

    public static final int mtrl_picker_title_text = 2131428101;

    public static final int mtrl_view_tag_bottom_padding = 2131428102;

    public static final int multiply = 2131428103;

    public static final int navigation_bar_item_icon_view = 2131428107;

    public static final int navigation_bar_item_labels_group = 2131428108;

    public static final int navigation_bar_item_large_label_view = 2131428109;

    public static final int navigation_bar_item_small_label_view = 2131428110;

    public static final int navigation_header_container = 2131428111;

    public static final int navigator_container = 2131428112;

    /**
     * never (2131428113), neverCompleteToEnd, neverCompleteToStart and never_display (2131428116)
     * are adjacent: the bare name first, then the camel-case names, then the underscore name.
     */
    public static final int never = 2131428113;

    public static final int neverCompleteToEnd = 2131428114;

    public static final int neverCompleteToStart = 2131428115;

    public static final int never_display = 2131428116;

    public static final int noState = 2131428118;

    /**
     * none is 2131428123 and noState is 2131428118, leaving four values unnamed. noState sorts
     * first because uppercase S precedes lowercase e.
     */
    public static final int none = 2131428123;

    public static final int normal = 2131428124;

    public static final int north = 2131428125;

    public static final int notification_background = 2131428126;

    public static final int notification_main_column = 2131428127;

    public static final int notification_main_column_container = 2131428128;

    /**
     * number0, number3 and number9 are 2131428130, 2131428131 and 2131428133. The digit in each
     * name does not predict its value.
     */
    public static final int number0 = 2131428130;

    public static final int number3 = 2131428131;

    public static final int number9 = 2131428133;

    public static final int numeric_keyboard = 2131428134;

    /**
     * off is 2131428135 and on is 2131428136, adjacent because off sorts first.
     */
    public static final int off = 2131428135;

    public static final int on = 2131428136;

    public static final int onboarding_fragment_root = 2131428139;

    public static final int open_graph = 2131428142;

    public static final int outline = 2131428143;

    public static final int outward = 2131428144;

    public static final int overshoot = 2131428146;

    public static final int packed = 2131428147;

    public static final int page = 2131428148;

    public static final int page_container = 2131428149;

    public static final int page_indicator = 2131428151;

    public static final int parallax = 2131428155;

    public static final int parent = 2131428156;

    public static final int parentPanel = 2131428157;

    public static final int parentRelative = 2131428158;

    public static final int parent_matrix = 2131428159;

    public static final int parental_control_error_view = 2131428160;

    public static final int parental_control_fragment = 2131428161;

    public static final int password_toggle = 2131428165;

    public static final int path = 2131428166;

    public static final int pathRelative = 2131428167;

    public static final int paused = 2131428168;

    public static final int percent = 2131428171;

    public static final int picker = 2131428172;

    public static final int pid_display = 2131428173;

    public static final int pin = 2131428174;

    public static final int pinSupportMessage = 2131428175;

    public static final int pin_activate_button = 2131428176;

    public static final int pin_error_text = 2131428177;

    public static final int pin_header_title = 2131428178;

    public static final int playback_controls_dock = 2131428183;

    public static final int playback_fragment_background = 2131428184;

    public static final int playback_fragment_root = 2131428185;

    public static final int playback_logo = 2131428186;

    public static final int playback_progress = 2131428187;

    public static final int playback_subtitleView = 2131428188;

    public static final int playing = 2131428189;

    public static final int position = 2131428191;

    public static final int postLayout = 2131428192;

    public static final int poster_image = 2131428193;

    public static final int primaryButton = 2131428194;

    /**
     * progress_bar is 2131428201, six values after primaryButton at 2131428194.
     */
    public static final int progress_bar = 2131428201;

    public static final int progress_circular = 2131428202;

    public static final int progress_horizontal = 2131428203;

    /**
     * radio is 2131428207, with 2131428204 to 2131428206 unnamed after progress_horizontal.
     */
    public static final int radio = 2131428207;

    public static final int rectangles = 2131428212;

    public static final int recycler_view = 2131428213;

    public static final int repeat = 2131428214;

    public static final int reverseSawtooth = 2131428217;

    public static final int right = 2131428218;

    public static final int rightToLeft = 2131428219;

    public static final int right_icon = 2131428223;

    public static final int right_side = 2131428224;

    public static final int rounded = 2131428225;

    public static final int row_content = 2131428226;

    public static final int row_header = 2131428227;

    public static final int row_header_description = 2131428229;

    public static final int row_index_key = 2131428230;

    public static final int save_non_transition_alpha = 2131428231;

    public static final int save_overlay_view = 2131428232;

    public static final int sawtooth = 2131428233;

    public static final int scale = 2131428234;

    public static final int scale_frame = 2131428235;

    public static final int screen = 2131428236;

    public static final int scrollIndicatorDown = 2131428238;

    public static final int scrollIndicatorUp = 2131428239;

    public static final int scrollView = 2131428240;

    public static final int scrollable = 2131428241;

    public static final int search_badge = 2131428242;

    public static final int search_bar = 2131428243;

    public static final int search_button = 2131428244;

    public static final int search_close_btn = 2131428245;

    public static final int search_edit_frame = 2131428246;

    public static final int search_go_btn = 2131428247;

    public static final int search_mag_icon = 2131428249;

    public static final int search_orb = 2131428250;

    public static final int search_plate = 2131428251;

    public static final int search_src_text = 2131428252;

    public static final int search_voice_btn = 2131428253;

    public static final int secondaryButton = 2131428254;

    public static final int secondary_controls_dock = 2131428255;

    public static final int seekbar = 2131428258;

    public static final int seekbar_value = 2131428259;

    public static final int select_dialog_listview = 2131428260;

    public static final int selected = 2131428261;

    public static final int selection_type = 2131428262;

    public static final int separator = 2131428263;

    public static final int set_new_pin_button = 2131428264;

    /**
     * sharedValueSet is 2131428268. Three values are unnamed after set_new_pin_button at
     * 2131428264.
     */
    public static final int sharedValueSet = 2131428268;

    public static final int sharedValueUnset = 2131428269;

    public static final int shortcut = 2131428270;

    public static final int showCustom = 2131428271;

    public static final int showHome = 2131428272;

    public static final int showTitle = 2131428273;

    public static final int show_info_text = 2131428274;

    public static final int show_season_text = 2131428276;

    /**
     * sin is 2131428282 and show_season_text is 2131428276, so five values are skipped.
     */
    public static final int sin = 2131428282;

    public static final int skipped = 2131428284;

    public static final int slide = 2131428285;

    public static final int small = 2131428286;

    public static final int snackbar_action = 2131428287;

    public static final int snackbar_text = 2131428288;

    public static final int south = 2131428291;

    public static final int spacer = 2131428293;

    public static final int special_effects_controller_view_tag = 2131428294;

    public static final int spherical_gl_surface_view = 2131428295;

    public static final int spinner = 2131428296;

    public static final int spline = 2131428298;

    public static final int split_action_bar = 2131428299;

    public static final int spread = 2131428300;

    public static final int spread_inside = 2131428301;

    public static final int spring = 2131428302;

    public static final int square = 2131428303;

    public static final int src_atop = 2131428304;

    public static final int src_in = 2131428305;

    public static final int src_over = 2131428306;

    public static final int standard = 2131428307;

    public static final int start = 2131428308;

    public static final int startHorizontal = 2131428309;

    public static final int startToEnd = 2131428310;

    public static final int startVertical = 2131428311;

    /**
     * staticLayout is 2131428316 while startVertical is 2131428311, leaving four unnamed values.
     */
    public static final int staticLayout = 2131428316;

    public static final int staticPostLayout = 2131428317;

    public static final int status_bar_latest_event_content = 2131428318;

    /**
     * The step-prefixed names take eight consecutive values, 2131428320 to 2131428327, ordered by
     * the character after "step" and then by Content, Subtitle, Title.
     */
    public static final int step1Content = 2131428320;

    public static final int step1Subtitle = 2131428321;

    public static final int step1Title = 2131428322;

    public static final int step2Content = 2131428323;

    public static final int step2Subtitle = 2131428324;

    public static final int step3Content = 2131428325;

    public static final int step3Subtitle = 2131428326;

    public static final int step3Title = 2131428327;

    public static final int stop = 2131428329;

    public static final int stretch = 2131428330;

    public static final int submenuarrow = 2131428331;

    public static final int submit_area = 2131428332;

    public static final int subs_group = 2131428333;

    public static final int subs_title = 2131428334;

    public static final int subtitle = 2131428337;

    public static final int subtitle_item_container = 2131428338;

    public static final int surface_view = 2131428341;

    public static final int switchWidget = 2131428342;

    /**
     * swrve__MIV_Header is 2131428343 and sorts before swrve__content because uppercase M precedes
     * lowercase c.
     */
    public static final int swrve__MIV_Header = 2131428343;

    public static final int swrve__content = 2131428344;

    public static final int swrve__controls = 2131428345;

    public static final int swrve__conversation_modal = 2131428346;

    public static final int swrve__full_screen = 2131428347;

    public static final int tabMode = 2131428348;

    /**
     * The thirteen tag-prefixed names fill 2131428350 to 2131428362 without a gap.
     */
    public static final int tag_accessibility_actions = 2131428350;

    public static final int tag_accessibility_clickable_spans = 2131428351;

    public static final int tag_accessibility_heading = 2131428352;

    public static final int tag_accessibility_pane_title = 2131428353;

    public static final int tag_on_apply_window_listener = 2131428354;

    public static final int tag_on_receive_content_listener = 2131428355;

    public static final int tag_on_receive_content_mime_types = 2131428356;

    public static final int tag_screen_reader_focusable = 2131428357;

    public static final int tag_state_description = 2131428358;

    public static final int tag_transition_group = 2131428359;

    public static final int tag_unhandled_key_event_manager = 2131428360;

    public static final int tag_unhandled_key_listeners = 2131428361;

    public static final int tag_window_insets_animation_callback = 2131428362;

    public static final int talkback_focus_absorber = 2131428363;

    /**
     * The four test-prefixed names are 2131428367 to 2131428370.
     */
    public static final int test_checkbox_android_button_tint = 2131428367;

    public static final int test_checkbox_app_button_tint = 2131428368;

    public static final int test_radiobutton_android_button_tint = 2131428369;

    public static final int test_radiobutton_app_button_tint = 2131428370;

    public static final int text = 2131428371;

    public static final int text2 = 2131428372;

    public static final int textSpacerNoButtons = 2131428374;

    public static final int textSpacerNoTitle = 2131428375;

    /**
     * textView is 2131428379. The uppercase V puts it before text_input_end_icon, and 2131428376
     * to 2131428378 are unnamed.
     */
    public static final int textView = 2131428379;

    /**
     * text_input_end_icon (2131428383) sorts before textinput_counter (2131428388) because the
     * underscore, code 95, precedes the letter i, code 105.
     */
    public static final int text_input_end_icon = 2131428383;

    public static final int text_input_error_icon = 2131428384;

    public static final int text_input_start_icon = 2131428385;

    public static final int textinput_counter = 2131428388;

    public static final int textinput_error = 2131428389;

    public static final int textinput_helper_text = 2131428390;

    public static final int textinput_placeholder = 2131428391;

    public static final int textinput_prefix_text = 2131428392;

    public static final int textinput_suffix_text = 2131428393;

    public static final int texture_view = 2131428395;

    public static final int thumbs_row = 2131428397;

    public static final int time = 2131428399;

    public static final int timer_layout = 2131428400;

    /**
     * title (2131428401), titleDividerNoCustom (2131428402) and title_text (2131428409) are
     * separate IDs, so a look-up by the wrong one returns a different value.
     */
    public static final int title = 2131428401;

    public static final int titleDividerNoCustom = 2131428402;

    public static final int title_badge = 2131428405;

    public static final int title_orb = 2131428407;

    public static final int title_template = 2131428408;

    public static final int title_text = 2131428409;

    /**
     * top is 2131428416, six values after title_text at 2131428409.
     */
    public static final int top = 2131428416;

    public static final int topPanel = 2131428417;

    public static final int top_container = 2131428419;

    public static final int total_time = 2131428420;

    public static final int touch_outside = 2131428421;

    /**
     * transitionPosition is 2131428422 and transition_position is 2131428427. They differ only in
     * spelling, and passing one where the other is expected gives a different ID.
     */
    public static final int transitionPosition = 2131428422;

    public static final int transition_current_scene = 2131428425;

    public static final int transition_layout_save = 2131428426;

    public static final int transition_position = 2131428427;

    public static final int transition_scene_layoutid_cache = 2131428428;

    public static final int transition_transform = 2131428429;

    public static final int transport_row = 2131428430;

    public static final int triangle = 2131428431;

    public static final int unchecked = 2131428433;

    public static final int uniform = 2131428434;

    public static final int unknown = 2131428435;

    public static final int unlabeled = 2131428436;

    public static final int up = 2131428437;

    public static final int useLogo = 2131428438;

    /**
     * vertical is 2131428441 and useLogo is 2131428438, so two values are unnamed.
     */
    public static final int vertical = 2131428441;

    public static final int vertical_only = 2131428442;

    public static final int videoFragment = 2131428443;

    public static final int video_decoder_gl_surface_view = 2131428444;

    public static final int video_surface = 2131428445;

    public static final int video_surface_container = 2131428446;

    public static final int view_offset_helper = 2131428448;

    public static final int view_transition = 2131428449;

    public static final int view_tree_lifecycle_owner = 2131428450;

    public static final int view_tree_saved_state_registry_owner = 2131428451;

    public static final int view_tree_view_model_store_owner = 2131428452;

    public static final int viewpump_layout_res = 2131428453;

    public static final int viewpump_tag_id = 2131428454;

    public static final int visible = 2131428455;

    public static final int visible_removing_fragment_view_tag = 2131428456;

    public static final int volume_item_container = 2131428457;

    public static final int web_frag_progress_bar = 2131428458;

    public static final int web_frag_title_text = 2131428459;

    public static final int web_frag_web_frame = 2131428460;

    public static final int web_frag_web_view = 2131428461;

    /**
     * west (2131428462) follows web_frag_web_view (2131428461) because b sorts before s.
     */
    public static final int west = 2131428462;

    public static final int when_playing = 2131428463;

    public static final int wide = 2131428464;

    public static final int withText = 2131428465;

    public static final int withinBounds = 2131428466;

    /**
     * wrap, wrap_content and wrap_content_constrained are 2131428467 to 2131428469, each shorter
     * name ahead of the longer names that start with it.
     */
    public static final int wrap = 2131428467;

    public static final int wrap_content = 2131428468;

    public static final int wrap_content_constrained = 2131428469;

    /**
     * x_left is 2131428471, one past the 2131428470 left unnamed after wrap_content_constrained.
     */
    public static final int x_left = 2131428471;

    public static final int x_right = 2131428472;

    public static final int zero_corner_chip = 2131428473;

    /**
     * Highest value in the class. It is 1146 above ALT and well within the int range, which tops
     * out at 2147483647.
     */
    public static final int zoom = 2131428474;
}
