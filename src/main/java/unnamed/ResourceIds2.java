/*
 * Declares named int constants with distinct positive values in one final class that has no
 * methods, no instance fields and no static initializer, so other code only reads the fields by
 * name. Every field is static, final and set from a literal, which makes it a compile-time
 * constant that the compiler copies into each class using it. Declarations follow the
 * case-sensitive character order of the names, and the values rise with them, from 2131951621 at
 * the top to 2131952516 at the bottom. No field depends on another, and no call order applies.
 */
package unnamed;

/**
 * String resource IDs of the application.
 */
public final class ResourceIds2 {

  /**
   * Opens the strictly rising sequence: each later declaration holds a larger value than the one
   * before it. So no two constants share a value, and any of them can appear together as case
   * labels in one switch without a duplicate-label error.
   */
  public static final int E0000_0000_0429 = 2131951621;

  /**
   * Because the field is static, final and initialised from a literal, the compiler writes
   * 2131951622 itself into every class that reads E0010_0020_6001. After a value changes here,
   * each referencing class must be recompiled, or it keeps using the old number.
   */
  public static final int E0010_0020_6001 = 2131951622;

  /**
   * Reading a constant variable such as this one does not trigger initialisation of the enclosing
   * class, since the value is resolved at compile time. Nothing here depends on initialisation
   * running, because the class declares no static initializer.
   */
  public static final int E0010_0020_6002 = 2131951623;

  public static final int E0010_0020_6003 = 2131951624;

  /**
   * The three digit groups in the E names have fixed widths of four, four and four. Comparing them
   * character by character therefore gives the same order as comparing them as numbers:
   * E0010_0020_6003 (2131951624) sorts before E0010_0040_0003 (2131951625) because 0020 is less
   * than 0040.
   */
  public static final int E0010_0040_0003 = 2131951625;

  public static final int E0010_0040_0006 = 2131951626;

  /**
   * Leading zeros matter for placement. E0010_0040_0009 at 2131951627 precedes E0010_0040_0025 at
   * 2131951628 because '0' sorts before '2' in the third group. A name written without the
   * padding, such as E0010_0040_9, would sort differently.
   */
  public static final int E0010_0040_0009 = 2131951627;

  public static final int E0010_0040_0025 = 2131951628;

  public static final int E0010_0040_0106 = 2131951629;

  public static final int E0010_0040_1030 = 2131951630;

  public static final int E0010_0040_3025 = 2131951631;

  public static final int E0010_0040_3041 = 2131951632;

  public static final int E0010_0040_3042 = 2131951633;

  public static final int E0010_0040_3043 = 2131951634;

  public static final int E0010_0040_3044 = 2131951635;

  public static final int E0010_0040_3047 = 2131951636;

  public static final int E0010_0040_3100 = 2131951637;

  public static final int E0010_0040_3101 = 2131951638;

  public static final int E0010_0040_3102 = 2131951639;

  public static final int E0010_0040_3120 = 2131951640;

  /**
   * E0010_0040_9002 (2131951641) and E0010_0050_0000 (2131951642) differ by one, even though their
   * digit groups are far apart. A value records only position in the list, not the digits of the
   * name.
   */
  public static final int E0010_0040_9002 = 2131951641;

  public static final int E0010_0050_0000 = 2131951642;

  public static final int E0010_0050_0001 = 2131951643;

  /**
   * Going from E0010_0059_9999 at 2131951644 to E0030_0000_0000 at 2131951645 is a step of one,
   * not a step derived from the digits. No value can be computed from the digits in an E name. The
   * name has to be looked up as declared.
   */
  public static final int E0010_0059_9999 = 2131951644;

  public static final int E0030_0000_0000 = 2131951645;

  public static final int E0030_0000_0001 = 2131951646;

  public static final int E0030_0000_0002 = 2131951647;

  public static final int E0030_0000_0003 = 2131951648;

  public static final int E0030_0000_0004 = 2131951649;

  public static final int E0030_0000_0010 = 2131951650;

  public static final int E0030_0000_0011 = 2131951651;

  public static final int E0030_0000_0012 = 2131951652;

  public static final int E0030_0000_0013 = 2131951653;

  public static final int E0030_0000_0014 = 2131951654;

  public static final int E0030_0000_0015 = 2131951655;

  public static final int E0030_0000_0016 = 2131951656;

  public static final int E0030_0000_0017 = 2131951657;

  public static final int E0030_0000_0018 = 2131951658;

  /**
   * Each E constant is an int like every other field, so E0030_0000_0030 and, for example, a are
   * the same type. Nothing in the type system stops one from being passed where another is meant;
   * only the name at the call site tells them apart.
   */
  public static final int E0030_0000_0030 = 2131951659;

  public static final int E0030_0000_0031 = 2131951660;

  public static final int E0030_0000_0032 = 2131951661;

  public static final int E0030_0000_0033 = 2131951662;

  public static final int E0030_0000_0040 = 2131951663;

  public static final int E0030_0000_0294 = 2131951664;

  public static final int E0030_0000_0295 = 2131951665;

  public static final int E0030_0000_0296 = 2131951666;

  public static final int E0030_0000_0297 = 2131951667;

  public static final int E0030_0000_0298 = 2131951668;

  public static final int E0030_0000_0299 = 2131951669;

  /**
   * E0030_0000_4100 (2131951670), E0030_0000_4101 (2131951671) and E0030_0000_4200 (2131951672)
   * are consecutive values, although the last digit groups go 4100, 4101, 4200. The one-per-entry
   * spacing holds throughout the E block.
   */
  public static final int E0030_0000_4100 = 2131951670;

  public static final int E0030_0000_4101 = 2131951671;

  public static final int E0030_0000_4200 = 2131951672;

  /**
   * E1000_0100_0002 at 2131951673 follows E0030_0000_4200 at 2131951672. The first digit group
   * decides the order before the later groups are compared, so 1000 outranks any 0030 entry
   * whatever its other digits.
   */
  public static final int E1000_0100_0002 = 2131951673;

  public static final int E2000_0001_0001 = 2131951674;

  public static final int E2000_0001_0002 = 2131951675;

  public static final int E2000_0001_0003 = 2131951676;

  public static final int E2000_0002_0001 = 2131951677;

  public static final int E2000_0002_0002 = 2131951678;

  public static final int E2000_0002_0003 = 2131951679;

  public static final int E2000_0002_0004 = 2131951680;

  public static final int E2000_0002_0005 = 2131951681;

  public static final int E2000_0002_0006 = 2131951682;

  public static final int E2000_0003_0001 = 2131951683;

  public static final int E2000_0003_0002 = 2131951684;

  public static final int E2000_0003_0003 = 2131951685;

  public static final int E2000_0003_0004 = 2131951686;

  public static final int E2000_0003_0005 = 2131951687;

  public static final int E2000_0003_0006 = 2131951688;

  public static final int E2000_0003_0007 = 2131951689;

  public static final int E2000_0003_0008 = 2131951690;

  public static final int E2000_0003_0009 = 2131951691;

  public static final int E2000_0003_0010 = 2131951692;

  public static final int E2000_0003_0011 = 2131951693;

  public static final int E2000_0003_0012 = 2131951694;

  public static final int E2000_0003_0013 = 2131951695;

  public static final int E2000_0003_0014 = 2131951696;

  /**
   * The E2000_0004 entries run 2131951697 to 2131951701 for suffixes 0001 to 0005. Within that
   * sub-block, and only there, the suffix minus one gives the offset from E2000_0004_0001. That
   * pattern does not carry over to the whole class.
   */
  public static final int E2000_0004_0001 = 2131951697;

  public static final int E2000_0004_0002 = 2131951698;

  public static final int E2000_0004_0003 = 2131951699;

  public static final int E2000_0004_0004 = 2131951700;

  public static final int E2000_0004_0005 = 2131951701;

  /**
   * E5001_0030_0002 (2131951702) directly follows E2000_0004_0005 (2131951701). Code that steps
   * through values by adding one would cross from one first-group family into the next with no
   * marker between them.
   */
  public static final int E5001_0030_0002 = 2131951702;

  public static final int E5004_0000_0002 = 2131951703;

  public static final int E5004_0030_0001 = 2131951704;

  public static final int E6000_0000_0007 = 2131951705;

  public static final int E6000_0000_0008 = 2131951706;

  public static final int E6000_0000_0013 = 2131951707;

  public static final int E6000_0000_0015 = 2131951708;

  public static final int E6000_0000_2000 = 2131951709;

  public static final int E6000_0000_2002 = 2131951710;

  public static final int E6000_0000_2004 = 2131951711;

  public static final int E6000_0000_2016 = 2131951712;

  public static final int E6000_0000_2100 = 2131951713;

  public static final int E6000_0000_2200 = 2131951714;

  public static final int E6000_0000_2201 = 2131951715;

  /**
   * The E6100 entries E6100_0000_0001 to E6100_0000_0007 take 2131951716 to 2131951722, so each
   * value is 2131951715 plus the last group. As with other local patterns, this arithmetic holds
   * only inside this run of seven.
   */
  public static final int E6100_0000_0001 = 2131951716;

  public static final int E6100_0000_0002 = 2131951717;

  public static final int E6100_0000_0003 = 2131951718;

  public static final int E6100_0000_0004 = 2131951719;

  public static final int E6100_0000_0005 = 2131951720;

  public static final int E6100_0000_0006 = 2131951721;

  public static final int E6100_0000_0007 = 2131951722;

  /**
   * E6200_0000_0000 through E6200_0000_0006 hold 2131951723 to 2131951729. E6200_0000_1001 then
   * follows at 2131951730, one higher, despite the jump from 0006 to 1001 in the name.
   */
  public static final int E6200_0000_0000 = 2131951723;

  public static final int E6200_0000_0001 = 2131951724;

  public static final int E6200_0000_0002 = 2131951725;

  public static final int E6200_0000_0003 = 2131951726;

  public static final int E6200_0000_0004 = 2131951727;

  public static final int E6200_0000_0005 = 2131951728;

  public static final int E6200_0000_0006 = 2131951729;

  public static final int E6200_0000_1001 = 2131951730;

  public static final int E6200_0000_1002 = 2131951731;

  public static final int E6300_0000_0001 = 2131951732;

  public static final int E6300_0000_0002 = 2131951733;

  public static final int E6300_0000_0003 = 2131951734;

  /**
   * E6300_0000_0090 to E6300_0000_0093 hold 2131951735 to 2131951738. E6300_0000_0098 comes next
   * at 2131951739, again one higher even though the suffix skips from 0093 to 0098.
   */
  public static final int E6300_0000_0090 = 2131951735;

  public static final int E6300_0000_0091 = 2131951736;

  public static final int E6300_0000_0092 = 2131951737;

  public static final int E6300_0000_0093 = 2131951738;

  public static final int E6300_0000_0098 = 2131951739;

  /**
   * Closes the run that starts with E0000_0000_0429. Across that run each declaration is exactly
   * one above the previous: 2131951740 minus 2131951621 is 119 steps, one step per following
   * declaration.
   */
  public static final int E6300_0000_0099 = 2131951740;

  /**
   * PlaybackError follows E6300_0000_0099 by 49 (2131951789 minus 2131951740), not by 1. Across
   * the whole class, a value minus the first value is therefore not an index into the
   * declarations. PlaybackError sorts after all E names because uppercase P follows uppercase E.
   */
  public static final int PlaybackError = 2131951789;

  /**
   * The underscore sorts after every uppercase letter and before every lowercase letter. That
   * places _0, at 2131951822, between PlaybackError at 2131951789 and a at 2131951832.
   */
  public static final int _0 = 2131951822;

  public static final int _1 = 2131951823;

  public static final int _2 = 2131951824;

  public static final int _3 = 2131951825;

  public static final int _4 = 2131951826;

  public static final int _5 = 2131951827;

  public static final int _6 = 2131951828;

  public static final int _7 = 2131951829;

  public static final int _8 = 2131951830;

  /**
   * _0 through _9 hold the consecutive values 2131951822 to 2131951831. So _0 plus n equals the
   * value of _n for n from 0 to 9. That sum holds only while these ten stay consecutive and in
   * digit order.
   */
  public static final int _9 = 2131951831;

  /**
   * a, at 2131951832, is exactly one above _9 at 2131951831.
   */
  public static final int a = 2131951832;

  /**
   * The names beginning abc_ take the consecutive values 2131951833 to 2131951859, from
   * abc_action_bar_home_description to abc_toolbar_collapse_description. They sort ahead of
   * account names because 'b' precedes 'c'.
   */
  public static final int abc_action_bar_home_description = 2131951833;

  public static final int abc_action_bar_up_description = 2131951834;

  public static final int abc_action_menu_overflow_description = 2131951835;

  public static final int abc_action_mode_done = 2131951836;

  public static final int abc_activity_chooser_view_see_all = 2131951837;

  public static final int abc_activitychooserview_choose_application = 2131951838;

  public static final int abc_capital_off = 2131951839;

  public static final int abc_capital_on = 2131951840;

  public static final int abc_menu_alt_shortcut_label = 2131951841;

  public static final int abc_menu_ctrl_shortcut_label = 2131951842;

  public static final int abc_menu_delete_shortcut_label = 2131951843;

  public static final int abc_menu_enter_shortcut_label = 2131951844;

  public static final int abc_menu_function_shortcut_label = 2131951845;

  public static final int abc_menu_meta_shortcut_label = 2131951846;

  public static final int abc_menu_shift_shortcut_label = 2131951847;

  public static final int abc_menu_space_shortcut_label = 2131951848;

  public static final int abc_menu_sym_shortcut_label = 2131951849;

  public static final int abc_prepend_shortcut_label = 2131951850;

  public static final int abc_search_hint = 2131951851;

  public static final int abc_searchview_description_clear = 2131951852;

  public static final int abc_searchview_description_query = 2131951853;

  public static final int abc_searchview_description_search = 2131951854;

  public static final int abc_searchview_description_submit = 2131951855;

  public static final int abc_searchview_description_voice = 2131951856;

  public static final int abc_shareactionprovider_share_with = 2131951857;

  public static final int abc_shareactionprovider_share_with_application = 2131951858;

  public static final int abc_toolbar_collapse_description = 2131951859;

  public static final int accountCustomerServices = 2131951860;

  public static final int accountLogoutButton = 2131951861;

  public static final int accountMoreInfo = 2131951862;

  public static final int accountPairedDevices = 2131951863;

  public static final int addSuccess = 2131951864;

  public static final int addToMyCategories = 2131951865;

  public static final int addToMyShows = 2131951866;

  public static final int addToMyShowsButton = 2131951867;

  public static final int androidx_startup = 2131951868;

  /**
   * appVersionMyAccountSettings, at 2131951870, is two above androidx_startup at 2131951868.
   * Uppercase V sorts before the underscore, which places it ahead of app_name at 2131951871.
   */
  public static final int appVersionMyAccountSettings = 2131951870;

  public static final int app_name = 2131951871;

  /**
   * appbar_scrolling_view_behavior (2131951872) follows app_name (2131951871) because '_' sorts
   * before 'b' after the shared prefix app.
   */
  public static final int appbar_scrolling_view_behavior = 2131951872;

  public static final int asset_statements = 2131951873;

  public static final int azPageLoaded = 2131951874;

  public static final int b = 2131951875;

  /**
   * backspace, at 2131951877, is two above b at 2131951875. Adjacent names do not always hold
   * adjacent values, so a neighbour's value cannot be worked out from this one.
   */
  public static final int backspace = 2131951877;

  public static final int bottomBarMyAccount = 2131951878;

  public static final int bottomBarMyShow = 2131951879;

  public static final int bottomBarSearch = 2131951880;

  /**
   * bottomBarSearch (2131951880) precedes bottom_sheet_behavior (2131951881), and that precedes
   * bottomsheet_action_expand_halfway (2131951882). Uppercase B, then underscore, then lowercase s
   * is the character order that sets this sequence.
   */
  public static final int bottom_sheet_behavior = 2131951881;

  public static final int bottomsheet_action_expand_halfway = 2131951882;

  public static final int buttonOnboarding = 2131951883;

  public static final int c = 2131951884;

  public static final int cancelButton = 2131951885;

  public static final int cancelNextContent = 2131951886;

  /**
   * cancelButton, cancelNextContent and cancel_button_label hold 2131951885, 2131951886 and
   * 2131951887. The two cancel-button names are separate constants with different values, so
   * callers must use the exact spelling they mean.
   */
  public static final int cancel_button_label = 2131951887;

  /**
   * cast_dynamic_group_name_format is 2131951894, and the next declared constant,
   * cast_notification_connected_message, is 2131951911. That gap of 17 is one of the larger jumps
   * between neighbours in this class.
   */
  public static final int cast_dynamic_group_name_format = 2131951894;

  public static final int cast_notification_connected_message = 2131951911;

  public static final int cast_notification_connecting_message = 2131951912;

  public static final int cast_notification_default_channel_name = 2131951913;

  public static final int cast_notification_disconnect = 2131951914;

  /**
   * categoryPageLoaded, at 2131951933, follows cast_notification_disconnect at 2131951914, a gap
   * of 19. The cas prefix sorts before cat.
   */
  public static final int categoryPageLoaded = 2131951933;

  public static final int character_counter_content_description = 2131951934;

  public static final int character_counter_overflowed_content_description = 2131951935;

  public static final int character_counter_pattern = 2131951936;

  public static final int chip_text = 2131951937;

  public static final int clear_text_end_icon_content_description = 2131951938;

  public static final int closeButton = 2131951939;

  public static final int closeCaptionButtonLabel = 2131951940;

  public static final int closeCaptionButtonLabelOff = 2131951941;

  public static final int closeCaptionButtonLabelOn = 2131951942;

  public static final int closePlayer = 2131951943;

  /**
   * All names starting com_ precede those starting common_, since after the shared com the
   * underscore sorts before lowercase m. The com_ entries run without gaps from 2131951945 to
   * 2131951967, and the common_ entries follow from 2131951968.
   */
  public static final int com_facebook_device_auth_instructions = 2131951945;

  public static final int com_facebook_image_download_unknown_error = 2131951946;

  public static final int com_facebook_internet_permission_error_message = 2131951947;

  public static final int com_facebook_internet_permission_error_title = 2131951948;

  public static final int com_facebook_like_button_liked = 2131951949;

  public static final int com_facebook_like_button_not_liked = 2131951950;

  public static final int com_facebook_loading = 2131951951;

  public static final int com_facebook_loginview_cancel_action = 2131951952;

  public static final int com_facebook_loginview_log_in_button = 2131951953;

  public static final int com_facebook_loginview_log_in_button_continue = 2131951954;

  public static final int com_facebook_loginview_log_in_button_long = 2131951955;

  public static final int com_facebook_loginview_log_out_action = 2131951956;

  public static final int com_facebook_loginview_log_out_button = 2131951957;

  public static final int com_facebook_loginview_logged_in_as = 2131951958;

  public static final int com_facebook_loginview_logged_in_using_facebook = 2131951959;

  public static final int com_facebook_send_button_text = 2131951960;

  public static final int com_facebook_share_button_text = 2131951961;

  public static final int com_facebook_smart_device_instructions = 2131951962;

  public static final int com_facebook_smart_device_instructions_or = 2131951963;

  public static final int com_facebook_smart_login_confirmation_cancel = 2131951964;

  public static final int com_facebook_smart_login_confirmation_continue_as = 2131951965;

  public static final int com_facebook_smart_login_confirmation_title = 2131951966;

  public static final int com_facebook_tooltip_default = 2131951967;

  public static final int common_google_play_services_enable_button = 2131951968;

  public static final int common_google_play_services_enable_text = 2131951969;

  public static final int common_google_play_services_enable_title = 2131951970;

  public static final int common_google_play_services_install_button = 2131951971;

  public static final int common_google_play_services_install_text = 2131951972;

  public static final int common_google_play_services_install_title = 2131951973;

  public static final int common_google_play_services_notification_channel_name = 2131951974;

  public static final int common_google_play_services_notification_ticker = 2131951975;

  public static final int common_google_play_services_unknown_issue = 2131951976;

  public static final int common_google_play_services_unsupported_text = 2131951977;

  public static final int common_google_play_services_update_button = 2131951978;

  public static final int common_google_play_services_update_text = 2131951979;

  public static final int common_google_play_services_update_title = 2131951980;

  public static final int common_google_play_services_updating_text = 2131951981;

  public static final int common_google_play_services_wear_update_text = 2131951982;

  public static final int common_open_on_phone = 2131951983;

  public static final int common_signin_button_text = 2131951984;

  public static final int common_signin_button_text_long = 2131951985;

  /**
   * concurrencyLimitError (2131951986) immediately follows common_signin_button_text_long
   * (2131951985), because 'm' precedes 'n' in the fourth character.
   */
  public static final int concurrencyLimitError = 2131951986;

  public static final int confirmButton = 2131951987;

  public static final int conflictAccountButtonContinue = 2131951988;

  public static final int conflictAccountDescription = 2131951989;

  public static final int conflictAccountTitle = 2131951990;

  public static final int continueButton = 2131951991;

  public static final int cookieBannerText = 2131951992;

  public static final int copy = 2131951993;

  public static final int copy_toast_msg = 2131951994;

  public static final int countryMyAccountSettings = 2131951995;

  public static final int d = 2131951996;

  public static final int daysLeft = 2131951997;

  public static final int defaultErrorMessage = 2131951998;

  /**
   * defaultPlaybackError, PlaybackError and playbackErrorTitle are three distinct constants:
   * 2131951999, 2131951789 and 2131952406. Case and prefix both matter, so substituting one for
   * another selects a different value.
   */
  public static final int defaultPlaybackError = 2131951999;

  public static final int defaultSubtitlesCaptionLabel = 2131952000;

  /**
   * define_roundedimageview is 2131952002, two above defaultSubtitlesCaptionLabel at 2131952000.
   * In defa and defi the fourth letters a and i decide the order.
   */
  public static final int define_roundedimageview = 2131952002;

  public static final int deleteButton = 2131952003;

  public static final int deleteSeletedButton = 2131952004;

  public static final int devicePlatform = 2131952005;

  public static final int deviceType = 2131952006;

  /**
   * The names beginning with dialog form one unbroken run of values, from 2131952007 here to
   * 2131952039 at dialogSpinInitialButtonDeny. Within it, the uppercase letter after dialog orders
   * the groups: F, then P, then S.
   */
  public static final int dialogFinalizePinDescriptionWatch = 2131952007;

  public static final int dialogFinalizePinMessage = 2131952008;

  public static final int dialogFinalizePinTitle = 2131952009;

  public static final int dialogForgottenPinDescription = 2131952010;

  public static final int dialogForgottenPinOfflineDescription = 2131952011;

  public static final int dialogForgottenPinOfflineTitle = 2131952012;

  public static final int dialogForgottenPinTitle = 2131952013;

  public static final int dialogPinButtonForgotPin = 2131952014;

  public static final int dialogPinButtonPlay = 2131952015;

  public static final int dialogPinConfirmTitle = 2131952016;

  public static final int dialogPinErrorButtonStartAgain = 2131952017;

  public static final int dialogPinErrorDescription = 2131952018;

  public static final int dialogPinErrorMessage = 2131952019;

  public static final int dialogPinErrorSupport = 2131952020;

  public static final int dialogPinErrorTitle = 2131952021;

  public static final int dialogPinInitialButtonConfirm = 2131952022;

  public static final int dialogPinInitialDescription = 2131952023;

  public static final int dialogPinInitialTitle = 2131952024;

  public static final int dialogPinMandatoryDescription = 2131952025;

  public static final int dialogPinMandatoryTitle = 2131952026;

  public static final int dialogPinNumber = 2131952027;

  public static final int dialogPinNumberNew = 2131952028;

  public static final int dialogPinSetupButtonActivate = 2131952029;

  public static final int dialogPinSetupButtonCancel = 2131952030;

  public static final int dialogPinSetupButtonLater = 2131952031;

  public static final int dialogPinSetupDescription = 2131952032;

  public static final int dialogPinSetupTitle = 2131952033;

  public static final int dialogPinStep1Subtitle = 2131952034;

  public static final int dialogPinStep1Title = 2131952035;

  public static final int dialogPinValidateDescription = 2131952036;

  public static final int dialogPinValidateTitle = 2131952037;

  public static final int dialogSetPinErrorTitle = 2131952038;

  public static final int dialogSpinInitialButtonDeny = 2131952039;

  /**
   * doneButton (2131952041) is two above dialogSpinInitialButtonDeny (2131952039).
   * dontShowThisAgainLabel then follows at 2131952042, since done sorts before dont.
   */
  public static final int doneButton = 2131952041;

  public static final int dontShowThisAgainLabel = 2131952042;

  public static final int downloadButton = 2131952043;

  public static final int downloadButtonCancel = 2131952044;

  public static final int downloadButtonCompleted = 2131952045;

  /**
   * downloadSettings (2131952046) sorts before downloadedPercentage (2131952047) and
   * downloadsLimitButton (2131952048), because uppercase S precedes the lowercase letters e and s.
   */
  public static final int downloadSettings = 2131952046;

  public static final int downloadedPercentage = 2131952047;

  public static final int downloadsLimitButton = 2131952048;

  public static final int downloadsLimitDescription = 2131952049;

  public static final int downloadsLimitTitle = 2131952050;

  public static final int downloadsStartDescription = 2131952051;

  public static final int downloadsStartTitle = 2131952052;

  public static final int e = 2131952053;

  public static final int editButton = 2131952054;

  public static final int editModeDeleting = 2131952055;

  /**
   * editModeItemSelected and editModeItemUnselected hold 2131952056 and 2131952057, two separate
   * values. A check against one of them is never true for the other.
   */
  public static final int editModeItemSelected = 2131952056;

  public static final int editModeItemUnselected = 2131952057;

  public static final int editModeOff = 2131952058;

  public static final int editModeOn = 2131952059;

  public static final int editModeRailDeselectAll = 2131952060;

  public static final int editModeRailEdit = 2131952061;

  public static final int editModeRailSelectAll = 2131952062;

  public static final int editModeSelectingAll = 2131952063;

  public static final int editModeUnselectingAll = 2131952064;

  public static final int episodePlayerDescriptionDownload = 2131952065;

  public static final int episodePlayerDescriptionStreaming = 2131952066;

  public static final int episodeReadyToPlay = 2131952067;

  public static final int errorAddingShow = 2131952068;

  public static final int errorConfirmServerDialogTitle = 2131952069;

  public static final int errorPairingCheck = 2131952070;

  public static final int errorPairingPage = 2131952071;

  public static final int errorRecommendations = 2131952072;

  public static final int errorRemovingShow = 2131952073;

  public static final int errorSafetyNet = 2131952074;

  /**
   * error_icon_content_description is 2131952076, two above errorSafetyNet at 2131952074, and it
   * sorts after every errorX name because the underscore follows the uppercase letters.
   */
  public static final int error_icon_content_description = 2131952076;

  public static final int error_no_network = 2131952077;

  public static final int exitAppDescription = 2131952078;

  public static final int exitAppTitle = 2131952079;

  public static final int exit_button_label = 2131952080;

  /**
   * The exo_ names take the consecutive values 2131952081 to 2131952134, from
   * exo_controls_cc_disabled_description to exo_track_unknown. Their order within that run is
   * plain character order of the rest of each name.
   */
  public static final int exo_controls_cc_disabled_description = 2131952081;

  public static final int exo_controls_cc_enabled_description = 2131952082;

  public static final int exo_controls_custom_playback_speed = 2131952083;

  public static final int exo_controls_fastforward_description = 2131952084;

  public static final int exo_controls_fullscreen_enter_description = 2131952085;

  public static final int exo_controls_fullscreen_exit_description = 2131952086;

  public static final int exo_controls_hide = 2131952087;

  public static final int exo_controls_next_description = 2131952088;

  public static final int exo_controls_overflow_hide_description = 2131952089;

  public static final int exo_controls_overflow_show_description = 2131952090;

  public static final int exo_controls_pause_description = 2131952091;

  public static final int exo_controls_play_description = 2131952092;

  public static final int exo_controls_playback_speed = 2131952093;

  public static final int exo_controls_playback_speed_normal = 2131952094;

  public static final int exo_controls_previous_description = 2131952095;

  public static final int exo_controls_repeat_all_description = 2131952096;

  public static final int exo_controls_repeat_off_description = 2131952097;

  public static final int exo_controls_repeat_one_description = 2131952098;

  public static final int exo_controls_rewind_description = 2131952099;

  public static final int exo_controls_seek_bar_description = 2131952100;

  public static final int exo_controls_settings_description = 2131952101;

  public static final int exo_controls_show = 2131952102;

  public static final int exo_controls_shuffle_off_description = 2131952103;

  public static final int exo_controls_shuffle_on_description = 2131952104;

  public static final int exo_controls_stop_description = 2131952105;

  public static final int exo_controls_time_placeholder = 2131952106;

  public static final int exo_controls_vr_description = 2131952107;

  public static final int exo_download_completed = 2131952108;

  public static final int exo_download_description = 2131952109;

  public static final int exo_download_downloading = 2131952110;

  public static final int exo_download_failed = 2131952111;

  public static final int exo_download_notification_channel_name = 2131952112;

  public static final int exo_download_removing = 2131952113;

  public static final int exo_item_list = 2131952114;

  public static final int exo_media_action_repeat_all_description = 2131952115;

  public static final int exo_media_action_repeat_off_description = 2131952116;

  public static final int exo_media_action_repeat_one_description = 2131952117;

  public static final int exo_track_bitrate = 2131952118;

  public static final int exo_track_mono = 2131952119;

  public static final int exo_track_resolution = 2131952120;

  public static final int exo_track_role_alternate = 2131952121;

  public static final int exo_track_role_closed_captions = 2131952122;

  public static final int exo_track_role_commentary = 2131952123;

  public static final int exo_track_role_supplementary = 2131952124;

  public static final int exo_track_selection_auto = 2131952125;

  public static final int exo_track_selection_none = 2131952126;

  public static final int exo_track_selection_title_audio = 2131952127;

  public static final int exo_track_selection_title_text = 2131952128;

  public static final int exo_track_selection_title_video = 2131952129;

  public static final int exo_track_stereo = 2131952130;

  public static final int exo_track_surround = 2131952131;

  /**
   * exo_track_surround_5_point_1 (2131952132) precedes exo_track_surround_7_point_1 (2131952133)
   * because digit 5 precedes 7. Both follow exo_track_surround (2131952131), a prefix of each.
   */
  public static final int exo_track_surround_5_point_1 = 2131952132;

  public static final int exo_track_surround_7_point_1 = 2131952133;

  public static final int exo_track_unknown = 2131952134;

  public static final int expand_button_title = 2131952135;

  public static final int exposed_dropdown_menu_content_description = 2131952136;

  public static final int f = 2131952137;

  public static final int fab_transformation_scrim_behavior = 2131952138;

  public static final int fab_transformation_sheet_behavior = 2131952139;

  /**
   * facebook_app_id (2131952140) and facebook_app_id_scheme (2131952141) differ only by the
   * suffix. The shorter name sorts first and takes the lower value, as happens with every prefix
   * pair in this class.
   */
  public static final int facebook_app_id = 2131952140;

  public static final int facebook_app_id_scheme = 2131952141;

  public static final int fallback_menu_item_copy_link = 2131952142;

  public static final int fallback_menu_item_open_in_browser = 2131952143;

  public static final int fallback_menu_item_share_link = 2131952144;

  public static final int fb_login_protocol_scheme = 2131952145;

  /**
   * fcm_fallback_notification_channel_label is 2131952146 and forgottenPasswordPageLoaded is
   * 2131952148. Neighbouring values may differ by more than one even where no other name falls
   * between them alphabetically.
   */
  public static final int fcm_fallback_notification_channel_label = 2131952146;

  public static final int forgottenPasswordPageLoaded = 2131952148;

  public static final int forgottenPasswordSuccessPageLoaded = 2131952149;

  public static final int fullScreenDialogButton = 2131952150;

  public static final int fullScreenDialogDescription = 2131952151;

  public static final int fullScreenDialogTittle = 2131952152;

  public static final int g = 2131952153;

  public static final int gigyaDomain = 2131952155;

  public static final int gigyaKey = 2131952156;

  /**
   * grid_image_transition, at 2131952162, is six above gigyaKey at 2131952156. That is the widest
   * jump between neighbours among the g names.
   */
  public static final int grid_image_transition = 2131952162;

  public static final int grid_transition = 2131952163;

  public static final int h = 2131952164;

  public static final int headerCategoriesMyCategoriesButton = 2131952165;

  public static final int headerShowMyShowsButton = 2131952166;

  public static final int headerShowShareLabel = 2131952167;

  public static final int headerShowSubscribeButton = 2131952168;

  public static final int hide_bottom_view_on_scroll_behavior = 2131952169;

  public static final int homeList = 2131952170;

  /**
   * homePageLabel (2131952171) and homePageLoaded (2131952172) differ only from the ninth
   * character on. Since 'a' precedes 'o', the label entry takes the lower value.
   */
  public static final int homePageLabel = 2131952171;

  public static final int homePageLoaded = 2131952172;

  public static final int i = 2131952173;

  public static final int icon_content_description = 2131952174;

  public static final int incorrectEmailFromat = 2131952175;

  public static final int incorrectPasswordLength = 2131952176;

  /**
   * infotext1, infotext2 and infotext3 hold 2131952177, 2131952178 and 2131952179, so the trailing
   * digit matches the order of the values.
   */
  public static final int infotext1 = 2131952177;

  public static final int infotext2 = 2131952178;

  public static final int infotext3 = 2131952179;

  public static final int item_view_role_description = 2131952180;

  public static final int j = 2131952181;

  public static final int jailbreakRestrictionMessage = 2131952182;

  public static final int jailbreakRestrictionTitle = 2131952183;

  public static final int k = 2131952184;

  /**
   * l, at 2131952185, sits between k at 2131952184 and lb_control_display_fast_forward_multiplier
   * at 2131952186, in plain character order.
   */
  public static final int l = 2131952185;

  /**
   * The lb_ names take the consecutive values 2131952186 to 2131952223, ending with
   * lb_search_bar_hint_with_title_speech.
   */
  public static final int lb_control_display_fast_forward_multiplier = 2131952186;

  public static final int lb_control_display_rewind_multiplier = 2131952187;

  public static final int lb_guidedaction_continue_title = 2131952188;

  public static final int lb_guidedaction_finish_title = 2131952189;

  public static final int lb_media_player_error = 2131952190;

  public static final int lb_navigation_menu_contentDescription = 2131952191;

  public static final int lb_onboarding_accessibility_next = 2131952192;

  public static final int lb_onboarding_get_started = 2131952193;

  public static final int lb_playback_controls_closed_captioning_disable = 2131952194;

  public static final int lb_playback_controls_closed_captioning_enable = 2131952195;

  public static final int lb_playback_controls_fast_forward = 2131952196;

  public static final int lb_playback_controls_fast_forward_multiplier = 2131952197;

  public static final int lb_playback_controls_hidden = 2131952198;

  public static final int lb_playback_controls_high_quality_disable = 2131952199;

  public static final int lb_playback_controls_high_quality_enable = 2131952200;

  public static final int lb_playback_controls_more_actions = 2131952201;

  public static final int lb_playback_controls_pause = 2131952202;

  public static final int lb_playback_controls_picture_in_picture = 2131952203;

  public static final int lb_playback_controls_play = 2131952204;

  public static final int lb_playback_controls_repeat_all = 2131952205;

  public static final int lb_playback_controls_repeat_none = 2131952206;

  public static final int lb_playback_controls_repeat_one = 2131952207;

  public static final int lb_playback_controls_rewind = 2131952208;

  public static final int lb_playback_controls_rewind_multiplier = 2131952209;

  public static final int lb_playback_controls_shown = 2131952210;

  public static final int lb_playback_controls_shuffle_disable = 2131952211;

  public static final int lb_playback_controls_shuffle_enable = 2131952212;

  public static final int lb_playback_controls_skip_next = 2131952213;

  public static final int lb_playback_controls_skip_previous = 2131952214;

  public static final int lb_playback_controls_thumb_down = 2131952215;

  public static final int lb_playback_controls_thumb_down_outline = 2131952216;

  public static final int lb_playback_controls_thumb_up = 2131952217;

  public static final int lb_playback_controls_thumb_up_outline = 2131952218;

  public static final int lb_playback_time_separator = 2131952219;

  public static final int lb_search_bar_hint = 2131952220;

  public static final int lb_search_bar_hint_speech = 2131952221;

  public static final int lb_search_bar_hint_with_title = 2131952222;

  public static final int lb_search_bar_hint_with_title_speech = 2131952223;

  /**
   * The library_roundedimageview_ entries run from 2131952224 to 2131952232. authorWebsite, at
   * 2131952225, follows author because a name that is a prefix of another sorts first.
   */
  public static final int library_roundedimageview_author = 2131952224;

  public static final int library_roundedimageview_authorWebsite = 2131952225;

  public static final int library_roundedimageview_isOpenSource = 2131952226;

  public static final int library_roundedimageview_libraryDescription = 2131952227;

  public static final int library_roundedimageview_libraryName = 2131952228;

  public static final int library_roundedimageview_libraryVersion = 2131952229;

  public static final int library_roundedimageview_libraryWebsite = 2131952230;

  public static final int library_roundedimageview_licenseId = 2131952231;

  public static final int library_roundedimageview_repositoryLink = 2131952232;

  public static final int linkPopupTitle = 2131952233;

  public static final int loginEmailForgotPassword = 2131952234;

  public static final int loginEmailForgotPasswordInvalid = 2131952235;

  public static final int loginEmailSignIn = 2131952236;

  public static final int loginEmailSignInPlaceholderEmail = 2131952237;

  public static final int loginEmailSignInPlaceholderPassword = 2131952238;

  public static final int loginEmailSignInRememberMe = 2131952239;

  public static final int loginPromptPageLoaded = 2131952240;

  public static final int loginResetPassword = 2131952241;

  public static final int loginResetPasswordButton = 2131952242;

  public static final int loginResetPasswordCheckInbox = 2131952243;

  public static final int loginResetPasswordCheckInboxButton = 2131952244;

  public static final int loginResetPasswordCheckInboxDescription = 2131952245;

  public static final int loginResetPasswordDescription = 2131952246;

  public static final int loginSignInApple = 2131952247;

  public static final int loginSignInEmail = 2131952248;

  public static final int loginSignInFacebook = 2131952249;

  public static final int loginSignInSubscribeButton = 2131952250;

  public static final int loginSignInSubscribeDescription = 2131952251;

  public static final int loginSignInTwitter = 2131952252;

  public static final int logoutAccount = 2131952253;

  public static final int logoutAccountDescription = 2131952254;

  public static final int logoutMyShows = 2131952255;

  public static final int logoutMyShowsDescription = 2131952256;

  /**
   * logout_button (2131952257) follows logoutMyShowsDescription (2131952256). The underscore sorts
   * after the uppercase A and M that start the other logout names.
   */
  public static final int logout_button = 2131952257;

  public static final int m = 2131952258;

  public static final int maintenanceButton = 2131952259;

  public static final int maintenanceDescription = 2131952260;

  public static final int maintenanceModeDescription = 2131952261;

  public static final int maintenanceModeTitle = 2131952262;

  public static final int maintenanceTitle = 2131952263;

  /**
   * The material_ names run from 2131952264 to 2131952283 without gaps. menuAz then follows at
   * 2131952284.
   */
  public static final int material_clock_display_divider = 2131952264;

  public static final int material_clock_toggle_content_description = 2131952265;

  public static final int material_hour_selection = 2131952266;

  public static final int material_hour_suffix = 2131952267;

  public static final int material_minute_selection = 2131952268;

  public static final int material_minute_suffix = 2131952269;

  public static final int material_motion_easing_accelerated = 2131952270;

  public static final int material_motion_easing_decelerated = 2131952271;

  public static final int material_motion_easing_emphasized = 2131952272;

  public static final int material_motion_easing_linear = 2131952273;

  public static final int material_motion_easing_standard = 2131952274;

  public static final int material_slider_range_end = 2131952275;

  public static final int material_slider_range_start = 2131952276;

  public static final int material_timepicker_am = 2131952277;

  public static final int material_timepicker_clock_mode_description = 2131952278;

  public static final int material_timepicker_hour = 2131952279;

  public static final int material_timepicker_minute = 2131952280;

  public static final int material_timepicker_pm = 2131952281;

  public static final int material_timepicker_select_time = 2131952282;

  public static final int material_timepicker_text_input_mode_description = 2131952283;

  public static final int menuAz = 2131952284;

  public static final int menuBack = 2131952285;

  public static final int menuHome = 2131952286;

  public static final int moreShareButton = 2131952287;

  /**
   * mr_ names (2131952288 to 2131952312) come before mtrl_ names (2131952313 to 2131952347)
   * because 'r' precedes 't'. myAccountPageLoaded, at 2131952348, follows both because 'y' comes
   * later still.
   */
  public static final int mr_button_content_description = 2131952288;

  public static final int mr_cast_button_connected = 2131952289;

  public static final int mr_cast_button_connecting = 2131952290;

  public static final int mr_cast_button_disconnected = 2131952291;

  public static final int mr_cast_dialog_title_view_placeholder = 2131952292;

  public static final int mr_chooser_searching = 2131952293;

  public static final int mr_chooser_title = 2131952294;

  public static final int mr_controller_album_art = 2131952295;

  public static final int mr_controller_casting_screen = 2131952296;

  public static final int mr_controller_close_description = 2131952297;

  public static final int mr_controller_collapse_group = 2131952298;

  public static final int mr_controller_disconnect = 2131952299;

  public static final int mr_controller_expand_group = 2131952300;

  public static final int mr_controller_no_info_available = 2131952301;

  public static final int mr_controller_no_media_selected = 2131952302;

  public static final int mr_controller_pause = 2131952303;

  public static final int mr_controller_play = 2131952304;

  public static final int mr_controller_stop = 2131952305;

  public static final int mr_controller_stop_casting = 2131952306;

  public static final int mr_controller_volume_slider = 2131952307;

  public static final int mr_dialog_default_group_name = 2131952308;

  public static final int mr_dialog_groupable_header = 2131952309;

  public static final int mr_dialog_transferable_header = 2131952310;

  public static final int mr_system_route_name = 2131952311;

  public static final int mr_user_route_category_name = 2131952312;

  public static final int mtrl_badge_numberless_content_description = 2131952313;

  public static final int mtrl_chip_close_icon_content_description = 2131952314;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131952315;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131952316;

  public static final int mtrl_picker_a11y_next_month = 2131952317;

  public static final int mtrl_picker_a11y_prev_month = 2131952318;

  public static final int mtrl_picker_announce_current_selection = 2131952319;

  public static final int mtrl_picker_cancel = 2131952320;

  public static final int mtrl_picker_confirm = 2131952321;

  public static final int mtrl_picker_date_header_selected = 2131952322;

  public static final int mtrl_picker_date_header_title = 2131952323;

  public static final int mtrl_picker_date_header_unselected = 2131952324;

  public static final int mtrl_picker_day_of_week_column_header = 2131952325;

  public static final int mtrl_picker_invalid_format = 2131952326;

  public static final int mtrl_picker_invalid_format_example = 2131952327;

  public static final int mtrl_picker_invalid_format_use = 2131952328;

  public static final int mtrl_picker_invalid_range = 2131952329;

  public static final int mtrl_picker_navigate_to_year_description = 2131952330;

  public static final int mtrl_picker_out_of_range = 2131952331;

  public static final int mtrl_picker_range_header_only_end_selected = 2131952332;

  public static final int mtrl_picker_range_header_only_start_selected = 2131952333;

  public static final int mtrl_picker_range_header_selected = 2131952334;

  public static final int mtrl_picker_range_header_title = 2131952335;

  public static final int mtrl_picker_range_header_unselected = 2131952336;

  public static final int mtrl_picker_save = 2131952337;

  public static final int mtrl_picker_text_input_date_hint = 2131952338;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131952339;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131952340;

  public static final int mtrl_picker_text_input_day_abbr = 2131952341;

  public static final int mtrl_picker_text_input_month_abbr = 2131952342;

  public static final int mtrl_picker_text_input_year_abbr = 2131952343;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131952344;

  public static final int mtrl_picker_toggle_to_day_selection = 2131952345;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131952346;

  public static final int mtrl_picker_toggle_to_year_selection = 2131952347;

  public static final int myAccountPageLoaded = 2131952348;

  public static final int myAccountPageLoadedTv = 2131952349;

  /**
   * myShowModalDescriptionDelete, at 2131952350, precedes every myShows name. After the shared
   * myShow, uppercase M sorts before lowercase s.
   */
  public static final int myShowModalDescriptionDelete = 2131952350;

  public static final int myShowModalTitleDelete = 2131952351;

  public static final int myShowsCategories = 2131952352;

  public static final int myShowsCategoriesDescription = 2131952353;

  public static final int myShowsCategoriesSubtitle = 2131952354;

  public static final int myShowsDownloads = 2131952355;

  public static final int myShowsDownloadsDescription = 2131952356;

  public static final int myShowsDownloadsSubtitle = 2131952357;

  public static final int myShowsNotifications = 2131952358;

  public static final int myShowsNotificationsDescription = 2131952359;

  public static final int myShowsPageLoaded = 2131952360;

  public static final int myShowsShows = 2131952361;

  public static final int myShowsShowsDescription = 2131952362;

  public static final int myShowsShowsSubtitle = 2131952363;

  public static final int n = 2131952364;

  public static final int newIn = 2131952365;

  public static final int newUpdateAppButton = 2131952366;

  public static final int newUpdateAppDescription = 2131952367;

  public static final int newUpdateAppTitle = 2131952368;

  public static final int nextContentReady = 2131952369;

  public static final int nextEpisode = 2131952370;

  /**
   * nextEpisodeCountdown (2131952371) and next_episode_countdown (2131952374) are different
   * constants with different values. Choosing between them by spelling picks different entries.
   */
  public static final int nextEpisodeCountdown = 2131952371;

  public static final int nextEpisodeReady = 2131952372;

  public static final int nextTrailerReady = 2131952373;

  public static final int next_episode_countdown = 2131952374;

  /**
   * next_show_try (2131952375) follows next_episode_countdown (2131952374) because 'e' precedes
   * 's' after the underscore. noInternetDialogButton then follows at 2131952376.
   */
  public static final int next_show_try = 2131952375;

  public static final int noInternetDialogButton = 2131952376;

  public static final int noInternetDialogTitle = 2131952377;

  public static final int not_set = 2131952378;

  public static final int o = 2131952379;

  /**
   * off, at 2131952380, is one above o at 2131952379. Each offline name then follows from
   * 2131952381, because off is a prefix of offline.
   */
  public static final int off = 2131952380;

  public static final int offlineCelularDescription = 2131952381;

  public static final int offlineCelularSubtitle = 2131952382;

  public static final int offlineMyShowsButtonRefresh = 2131952383;

  public static final int offlineMyShowsButtonSettings = 2131952384;

  public static final int offlineMyShowsDescription = 2131952385;

  public static final int offlineMyShowsTitle = 2131952386;

  public static final int offlineSwitchDescription = 2131952387;

  public static final int offlineWifiDescription = 2131952388;

  public static final int offlineWifiSubtitle = 2131952389;

  public static final int okButton = 2131952390;

  public static final int onboardingButtonAdd = 2131952391;

  public static final int onboardingButtonSkip = 2131952392;

  public static final int onboardingPageLoaded = 2131952393;

  public static final int orb_search_action = 2131952394;

  public static final int p = 2131952395;

  public static final int password_toggle_content_description = 2131952396;

  public static final int path_password_eye = 2131952397;

  public static final int path_password_eye_mask_strike_through = 2131952398;

  public static final int path_password_eye_mask_visible = 2131952399;

  public static final int path_password_strike_through = 2131952400;

  public static final int payWithGoogle = 2131952401;

  public static final int playButton = 2131952402;

  public static final int playNextContent = 2131952403;

  public static final int playNextEpisode = 2131952404;

  public static final int playNextTrailer = 2131952405;

  /**
   * playbackErrorTitle (2131952406) sorts after every playNext name and before every player name.
   * Uppercase N precedes lowercase b, and playb precedes playe.
   */
  public static final int playbackErrorTitle = 2131952406;

  public static final int playerCloseController = 2131952407;

  public static final int playerControllerGone = 2131952408;

  public static final int playerControllerVisible = 2131952409;

  public static final int playerEnded = 2131952410;

  public static final int playerLoading = 2131952411;

  public static final int playerReady = 2131952412;

  /**
   * playing (2131952413) follows playerReady (2131952412), since after play the letters er sort
   * before in.
   */
  public static final int playing = 2131952413;

  public static final int portabilityButton = 2131952414;

  public static final int portabilityMsg = 2131952415;

  public static final int portabilityPlaybackError = 2131952416;

  public static final int portabilityTitle = 2131952417;

  public static final int preference_copied = 2131952418;

  public static final int primingCancelButton = 2131952419;

  public static final int primingTitle = 2131952420;

  public static final int primingYesButton = 2131952421;

  public static final int processing = 2131952422;

  /**
   * promoNowPlaying is 2131952424, two above processing at 2131952422. Position in the list, not a
   * fixed stride, decides each value.
   */
  public static final int promoNowPlaying = 2131952424;

  /**
   * promoSeason (2131952425) and promoSeasons (2131952426) differ by a trailing s. They are
   * separate constants, and the shorter name takes the lower value.
   */
  public static final int promoSeason = 2131952425;

  public static final int promoSeasons = 2131952426;

  public static final int promoShowTrailer = 2131952427;

  public static final int q = 2131952428;

  public static final int r = 2131952429;

  public static final int railSeason = 2131952430;

  public static final int railSeasonIdentifierText = 2131952431;

  public static final int removeFromMyCategories = 2131952432;

  public static final int removeFromMyShows = 2131952433;

  public static final int removeSuccess = 2131952434;

  public static final int required = 2131952435;

  public static final int retry = 2131952436;

  public static final int s = 2131952437;

  public static final int searchAzCatalog = 2131952438;

  public static final int searchDidYouMean = 2131952439;

  public static final int searchDone = 2131952440;

  public static final int searchForAShow = 2131952441;

  public static final int searchList = 2131952442;

  public static final int searchNoSearchTerms = 2131952443;

  public static final int searchPageLoaded = 2131952444;

  public static final int searchPlaceholder = 2131952445;

  /**
   * search_hint (2131952446) and search_menu_title (2131952447) follow every searchX name, and
   * searching (2131952448) follows them. The underscore sits between uppercase and lowercase
   * letters in character order.
   */
  public static final int search_hint = 2131952446;

  public static final int search_menu_title = 2131952447;

  public static final int searching = 2131952448;

  public static final int seasonAndEpisode = 2131952449;

  public static final int selectAllButton = 2131952450;

  /**
   * showLoadingProblem, at 2131952454, is four above selectAllButton at 2131952450.
   */
  public static final int showLoadingProblem = 2131952454;

  public static final int showPageLoaded = 2131952455;

  public static final int showPageNowPlaying = 2131952456;

  /**
   * showPageSeasonLabel, at 2131952458, is two above showPageNowPlaying at 2131952456. Each value
   * must be read from its own declaration rather than counted from a neighbour.
   */
  public static final int showPageSeasonLabel = 2131952458;

  public static final int showPageShowTrailer = 2131952459;

  public static final int signInPageLoaded = 2131952460;

  public static final int signInWithEmailPageLoaded = 2131952461;

  public static final int signUpFirstStep = 2131952462;

  public static final int signUpFirstStepDone = 2131952463;

  public static final int signUpSecondStep = 2131952464;

  public static final int signUpSecondStepSuccess = 2131952465;

  public static final int signinAlreadyHaveAccount = 2131952466;

  /**
   * signupConfirmAge (2131952467) and signUpFirstStep (2131952462) differ in the case of one
   * letter. Case-sensitive ordering puts every signUp name ahead of every signup name.
   */
  public static final int signupConfirmAge = 2131952467;

  public static final int signupContinueWithFacebook = 2131952468;

  public static final int signupDialogConfirmAgeTitle = 2131952469;

  public static final int signupFirstnamePlaceholder = 2131952470;

  public static final int signupLastnamePlaceholder = 2131952471;

  public static final int signupPasswordDescription = 2131952472;

  public static final int signupPasswordRequirements = 2131952473;

  public static final int signupPromotionDescriptionText = 2131952474;

  public static final int signupRegisterTitle = 2131952475;

  public static final int signupRestorePurchaseButton = 2131952476;

  public static final int signupShowPassword = 2131952477;

  public static final int signupStep2Description = 2131952478;

  public static final int signupStepComplete = 2131952479;

  public static final int signupStepText = 2131952480;

  public static final int signupTitle = 2131952481;

  public static final int signupTotalStepText = 2131952482;

  /**
   * singOutComplete, at 2131952483, follows signupTotalStepText at 2131952482, because sin sorts
   * after sig.
   */
  public static final int singOutComplete = 2131952483;

  public static final int skipButton = 2131952484;

  public static final int space = 2131952485;

  public static final int status_bar_notification_info_overflow = 2131952486;

  public static final int stopped = 2131952487;

  public static final int subscribePageLoaded = 2131952488;

  public static final int subscriptionPaymentDisclaimer = 2131952489;

  public static final int subscriptionPaymentProviderInfo = 2131952490;

  public static final int subscriptionPlansTitle = 2131952491;

  public static final int subscriptionStartFreeTrialDescription = 2131952492;

  public static final int subscriptionStartFreeTrialTitle = 2131952493;

  /**
   * subscriptionsRestorePurchase (2131952494) follows subscriptionStartFreeTrialTitle
   * (2131952493), since uppercase S precedes lowercase s at the same position.
   */
  public static final int subscriptionsRestorePurchase = 2131952494;

  public static final int subtitlesActive = 2131952495;

  public static final int subtitlesNotActive = 2131952496;

  public static final int summary_collapsed_preference_list = 2131952497;

  /**
   * swrve__indexTag (2131952498) is a name like any other. Its double underscore only affects
   * where it sorts: after summary_collapsed_preference_list at 2131952497 and before t at
   * 2131952499.
   */
  public static final int swrve__indexTag = 2131952498;

  public static final int t = 2131952499;

  public static final int thisFieldCanntoBeEmpty = 2131952500;

  public static final int tvPlayerControllerClosed = 2131952501;

  public static final int u = 2131952502;

  public static final int unreadMessages = 2131952503;

  public static final int unreadMessagesDescription = 2131952504;

  public static final int unselectAllButton = 2131952505;

  public static final int userExistsErrorText = 2131952506;

  public static final int v = 2131952507;

  /**
   * v7_preference_off (2131952508) and v7_preference_on (2131952509) follow v (2131952507). The
   * digit 7 sorts before validationWrongEmail's lowercase a, which comes next at 2131952510.
   */
  public static final int v7_preference_off = 2131952508;

  public static final int v7_preference_on = 2131952509;

  public static final int validationWrongEmail = 2131952510;

  /**
   * w, at 2131952511, is one above validationWrongEmail. Each value here lies between 2131951621
   * and 2131952516, far below Integer.MAX_VALUE (2147483647), so adding small offsets to them
   * cannot overflow an int.
   */
  public static final int w = 2131952511;

  public static final int widgetContinue = 2131952512;

  public static final int widgetLoading = 2131952513;

  public static final int x = 2131952514;

  public static final int y = 2131952515;

  /**
   * z holds the largest value, 2131952516, and ends the sequence. y and z are consecutive
   * (2131952515 and 2131952516). Inserting a name between them while keeping values in rising
   * order would mean renumbering every later constant and recompiling every class that reads the
   * changed fields, because their values are copied into those classes at compile time.
   */
  public static final int z = 2131952516;
}
