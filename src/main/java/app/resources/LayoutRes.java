/*
 * Lists a second set of named int constants, laid out like DrawableRes but in a separate numeric
 * range that runs from 2131361792 to 2131361869. As there, each field is a compile-time constant
 * inlined into the classes that use it, and nothing here reads, orders or validates the numbers.
 */
package app.resources;

/**
 * Unlike DrawableRes, declaration order here does not match numeric order, because custom_dialog
 * is declared last but holds a value below the notification entries. Code that walks these fields
 * expecting ascending values must allow for that.
 */
public final class LayoutRes {
    public static final int abc_action_bar_title_item = 2131361792;
    public static final int abc_action_bar_up_container = 2131361793;
    public static final int abc_action_menu_item_layout = 2131361794;
    public static final int abc_action_menu_layout = 2131361795;
    public static final int abc_action_mode_bar = 2131361796;
    public static final int abc_action_mode_close_item_material = 2131361797;
    public static final int abc_activity_chooser_view = 2131361798;
    public static final int abc_activity_chooser_view_list_item = 2131361799;
    public static final int abc_alert_dialog_button_bar_material = 2131361800;
    public static final int abc_alert_dialog_material = 2131361801;
    public static final int abc_alert_dialog_title_material = 2131361802;
    public static final int abc_cascading_menu_item_layout = 2131361803;
    public static final int abc_dialog_title_material = 2131361804;
    public static final int abc_expanded_menu_layout = 2131361805;
    public static final int abc_list_menu_item_checkbox = 2131361806;
    public static final int abc_list_menu_item_icon = 2131361807;
    public static final int abc_list_menu_item_layout = 2131361808;
    public static final int abc_list_menu_item_radio = 2131361809;
    public static final int abc_popup_menu_header_item_layout = 2131361810;
    public static final int abc_popup_menu_item_layout = 2131361811;
    
    /**
     * The blank line above hides no gap: abc_screen_content_include is 2131361812, one past
     * abc_popup_menu_item_layout, and the run continues unbroken to abc_tooltip at 2131361819.
     */
    public static final int abc_screen_content_include = 2131361812;
    public static final int abc_screen_simple = 2131361813;
    public static final int abc_screen_simple_overlay_action_mode = 2131361814;
    public static final int abc_screen_toolbar = 2131361815;
    public static final int abc_search_dropdown_item_icons_2line = 2131361816;
    public static final int abc_search_view = 2131361817;
    
    public static final int abc_select_dialog_material = 2131361818;
    public static final int abc_tooltip = 2131361819;
    
    /**
     * From here the numbers skip. 2131361819 jumps to 2131361851, 2131361852 jumps to 2131361859,
     * and 2131361860 jumps to 2131361864. Four consecutive values then close the run at
     * 2131361869.
     */
    public static final int notification_action = 2131361851;
    public static final int notification_action_tombstone = 2131361852;
    public static final int notification_template_custom_big = 2131361859;
    public static final int notification_template_icon_group = 2131361860;
    public static final int notification_template_part_chronometer = 2131361864;
    public static final int notification_template_part_time = 2131361865;
    
    public static final int select_dialog_item_material = 2131361866;
    public static final int select_dialog_multichoice_material = 2131361867;
    public static final int select_dialog_singlechoice_material = 2131361868;
    public static final int support_simple_spinner_dropdown_item = 2131361869;
    
    
    /**
     * custom_dialog, at 2131361839, lies in the first skipped range between 2131361819 and
     * 2131361851, so it matches no other field even though it sits out of order.
     */
    public static final int custom_dialog = 2131361839;
}
