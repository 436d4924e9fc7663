/*
 * Gives each name a fixed int value; the class holds only compile-time constants and has no logic.
 * All values share the upper half 0x7f03. Unlike the id constants, the lower half counts up by one
 * down the listing, from abc_action_bar_title_item at 0x7f030000 to vector_edit_view at
 * 0x7f030054, so listing order and value order agree.
 */
package jp.ZalvaRo.main;

public final class R$layout {
    /**
     * The first 27 names, from 0x00 through 0x1a, all begin with abc_. They come first because a
     * sorts before c, and camera_layout at 0x1b is the first name without that prefix.
     */
    public static final int abc_action_bar_title_item = 0x7f030000;
    public static final int abc_action_bar_up_container = 0x7f030001;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
    public static final int abc_action_menu_item_layout = 0x7f030003;
    public static final int abc_action_menu_layout = 0x7f030004;
    public static final int abc_action_mode_bar = 0x7f030005;
    public static final int abc_action_mode_close_item_material = 0x7f030006;
    public static final int abc_activity_chooser_view = 0x7f030007;
    public static final int abc_activity_chooser_view_list_item = 0x7f030008;
    public static final int abc_alert_dialog_button_bar_material = 0x7f030009;
    public static final int abc_alert_dialog_material = 0x7f03000a;
    public static final int abc_alert_dialog_title_material = 0x7f03000b;
    public static final int abc_dialog_title_material = 0x7f03000c;
    public static final int abc_expanded_menu_layout = 0x7f03000d;
    public static final int abc_list_menu_item_checkbox = 0x7f03000e;
    public static final int abc_list_menu_item_icon = 0x7f03000f;
    public static final int abc_list_menu_item_layout = 0x7f030010;
    public static final int abc_list_menu_item_radio = 0x7f030011;
    public static final int abc_popup_menu_header_item_layout = 0x7f030012;
    public static final int abc_popup_menu_item_layout = 0x7f030013;
    public static final int abc_screen_content_include = 0x7f030014;
    public static final int abc_screen_simple = 0x7f030015;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f030016;
    public static final int abc_screen_toolbar = 0x7f030017;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030018;
    public static final int abc_search_view = 0x7f030019;
    public static final int abc_select_dialog_material = 0x7f03001a;
    /**
     * As a worked example of the counting rule, camera_layout is the 28th constant, so its lower
     * half is 28 − 1 = 27 = 0x1b. Because these constants are inlined where they are used, code
     * that is already compiled keeps the old number if a value here changes.
     */
    public static final int camera_layout = 0x7f03001b;
    public static final int camera_menu = 0x7f03001c;
    public static final int license_view = 0x7f03001d;
    public static final int list = 0x7f03001e;
    public static final int main = 0x7f03001f;
    public static final int navigation_about = 0x7f030020;
    public static final int navigation_about_llisence_view = 0x7f030021;
    public static final int navigation_donate = 0x7f030022;
    public static final int navigation_layout = 0x7f030023;
    public static final int navigation_operation_target = 0x7f030024;
    public static final int navigation_operation_target_operation = 0x7f030025;
    /**
     * navigation_root is 0x7f030026 here, but 0x7f0a009b in R$id, and toolbar is 0x7f030053 here
     * against 0x7f0a0103 there. Passing the constant from the wrong class gives a different
     * number, and the compiler cannot catch it because both are plain ints.
     */
    public static final int navigation_root = 0x7f030026;
    public static final int navigation_scene = 0x7f030027;
    public static final int navigation_scene_camera = 0x7f030028;
    public static final int navigation_scene_model = 0x7f030029;
    public static final int navigation_scene_model_desc = 0x7f03002a;
    public static final int navigation_scene_model_info = 0x7f03002b;
    public static final int navigation_scene_model_info_detail = 0x7f03002c;
    public static final int navigation_scene_model_info_material = 0x7f03002d;
    public static final int navigation_scene_model_info_morph = 0x7f03002e;
    public static final int navigation_scene_model_info_motion = 0x7f03002f;
    public static final int navigation_scene_model_info_object = 0x7f030030;
    public static final int navigation_scene_model_info_pose = 0x7f030031;
    public static final int navigation_scene_motion = 0x7f030032;
    public static final int navigation_scene_pose = 0x7f030033;
    public static final int navigation_scene_sound = 0x7f030034;
    public static final int navigation_settings = 0x7f030035;
    public static final int navigation_settings_light = 0x7f030036;
    public static final int navigation_settings_physics = 0x7f030037;
    public static final int navigation_settings_physics_precision = 0x7f030038;
    public static final int navigation_settings_view = 0x7f030039;
    /**
     * The notification names form one consecutive run from 0x3a to 0x48, which is 0x48 − 0x3a + 1
     * = 15 constants.
     */
    public static final int notification_action = 0x7f03003a;
    public static final int notification_action_tombstone = 0x7f03003b;
    public static final int notification_media_action = 0x7f03003c;
    public static final int notification_media_cancel_action = 0x7f03003d;
    public static final int notification_template_big_media = 0x7f03003e;
    public static final int notification_template_big_media_custom = 0x7f03003f;
    public static final int notification_template_big_media_narrow = 0x7f030040;
    public static final int notification_template_big_media_narrow_custom = 0x7f030041;
    public static final int notification_template_custom_big = 0x7f030042;
    public static final int notification_template_icon_group = 0x7f030043;
    public static final int notification_template_lines_media = 0x7f030044;
    public static final int notification_template_media = 0x7f030045;
    public static final int notification_template_media_custom = 0x7f030046;
    public static final int notification_template_part_chronometer = 0x7f030047;
    public static final int notification_template_part_time = 0x7f030048;
    /**
     * object_scale_dialog at 0x49 through vector_edit_view at 0x54 close the range, and 0x55 is
     * the lowest lower half not yet used here.
     */
    public static final int object_scale_dialog = 0x7f030049;
    public static final int player_menu = 0x7f03004a;
    public static final int pocket_finder = 0x7f03004b;
    public static final int rgba_edit_view = 0x7f03004c;
    public static final int scalar_edit_view = 0x7f03004d;
    public static final int search_dialog = 0x7f03004e;
    public static final int select_dialog_item_material = 0x7f03004f;
    public static final int select_dialog_multichoice_material = 0x7f030050;
    public static final int select_dialog_singlechoice_material = 0x7f030051;
    public static final int support_simple_spinner_dropdown_item = 0x7f030052;
    public static final int toolbar = 0x7f030053;
    public static final int vector_edit_view = 0x7f030054;
}
