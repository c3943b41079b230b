/*
 * Holds int constants named after layouts, grouped by name prefix and ascending in value. Every
 * field is a compile-time constant except com_facebook_tooltip_bubble, which is assigned in the
 * static initializer instead.
 */
package unnamed;

public final class LayoutIds {
    /**
     * Within a group the values step by one: abc_action_bar_title_item is 2131623936, and each
     * later abc_ entry adds one, up to abc_tooltip at 2131623963.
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
     * Do not assume the values continue across groups: abc_tooltip is 2131623963 but this is
     * 2131623976, so 2131623964 to 2131623975 have no name in this class; similar jumps come
     * before the notification and select_dialog groups.
     */
    public static final int browser_actions_context_menu_page = 2131623976;
    public static final int browser_actions_context_menu_row = 2131623977;
    public static final int com_facebook_activity_layout = 2131623984;
    public static final int com_facebook_device_auth_dialog_fragment = 2131623985;
    public static final int com_facebook_login_fragment = 2131623986;
    public static final int com_facebook_smart_device_dialog_fragment = 2131623987;
    /**
     * Declared blank final and set in the static block, so it is not a constant expression: other
     * classes read the field at run time instead of inlining the value, and it cannot serve as a
     * switch case label.
     */
    public static final int com_facebook_tooltip_bubble;
    public static final int custom_dialog = 2131623989;
    /**
     * The notification group starts at 2131624192, well above custom_dialog at 2131623989, then
     * rises by one up to notification_template_part_time at 2131624206.
     */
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
    public static final int select_dialog_item_material = 2131624230;
    public static final int select_dialog_multichoice_material = 2131624231;
    public static final int select_dialog_singlechoice_material = 2131624232;
    /**
     * The select_dialog entries are consecutive from 2131624230 to 2131624232, and this entry
     * skips to 2131624234.
     */
    public static final int support_simple_spinner_dropdown_item = 2131624234;

    static {
        // Runs once when the class is initialized; its value 2131623988 fills the step between
        // 2131623987 and 2131623989. Reading this field from another class triggers that
        // initialization, while reading the inlined constants does not.
        com_facebook_tooltip_bubble = 2131623988;
    }
}
