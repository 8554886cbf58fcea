/*
 * Holds integer IDs for drawable resources as public static final int constants, so code can pass
 * a drawable to Android resource calls by a checked field name instead of a raw number. The class
 * keeps no state and has no behavior beyond these values. Nothing needs to run first, and each
 * field is read directly as R$drawable.name. Every value shares the 0x7f08 prefix, so all entries
 * belong to one resource package and one resource type in the build's resource table.
 */
package com.briribex.kmcropper;

/**
 * Declared final with only a private constructor, so the class can be neither subclassed nor
 * instantiated and serves purely as a namespace for constants. The dollar sign is a legal Java
 * identifier character, so callers must spell the name exactly as R$drawable.
 */
public final class R$drawable {
  /**
   * Android resource IDs use the 0xPPTTEEEE layout: a package byte, a type byte, then a 16-bit
   * entry index. Here 0x7f0800b9 splits into package 0x7f, type 0x08 and entry 0x00b9, which is
   * 185. These are compile-time constants, so javac copies the number into every class that reads
   * it. Changing a value here therefore has no effect on callers until they are recompiled too.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800b9;
  public static final int abc_action_bar_item_background_material = 0x7f0800ba;
  public static final int abc_btn_borderless_material = 0x7f0800bb;
  public static final int abc_btn_check_material = 0x7f0800bc;
  public static final int abc_btn_check_material_anim = 0x7f0800bd;
  /**
   * Neighboring fields such as these differ by one (0x7f0800be and 0x7f0800bf), but that adjacency
   * is not a rule the class keeps, so look each one up by name rather than adding an offset to
   * another.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0800be;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0800bf;
  public static final int abc_btn_colored_material = 0x7f0800c0;
  public static final int abc_btn_default_mtrl_shape = 0x7f0800c1;
  public static final int abc_btn_radio_material = 0x7f0800c2;
  public static final int abc_btn_radio_material_anim = 0x7f0800c3;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0800c4;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0800c5;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f0800c6;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f0800c7;
  public static final int abc_cab_background_internal_bg = 0x7f0800c8;
  public static final int abc_cab_background_top_material = 0x7f0800c9;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f0800ca;
  public static final int abc_control_background_material = 0x7f0800cb;
  public static final int abc_dialog_material_background = 0x7f0800cc;
  public static final int abc_edit_text_material = 0x7f0800cd;
  public static final int abc_ic_ab_back_material = 0x7f0800ce;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f0800cf;
  public static final int abc_ic_clear_material = 0x7f0800d0;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f0800d1;
  public static final int abc_ic_go_search_api_material = 0x7f0800d2;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f0800d3;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f0800d4;
  public static final int abc_ic_menu_overflow_material = 0x7f0800d5;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f0800d6;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f0800d7;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f0800d8;
  public static final int abc_ic_search_api_material = 0x7f0800d9;
  public static final int abc_ic_voice_search_api_material = 0x7f0800da;
  public static final int abc_item_background_holo_dark = 0x7f0800db;
  public static final int abc_item_background_holo_light = 0x7f0800dc;
  public static final int abc_list_divider_material = 0x7f0800dd;
  public static final int abc_list_divider_mtrl_alpha = 0x7f0800de;
  public static final int abc_list_focused_holo = 0x7f0800df;
  public static final int abc_list_longpressed_holo = 0x7f0800e0;
  public static final int abc_list_pressed_holo_dark = 0x7f0800e1;
  public static final int abc_list_pressed_holo_light = 0x7f0800e2;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f0800e3;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f0800e4;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f0800e5;
  public static final int abc_list_selector_disabled_holo_light = 0x7f0800e6;
  public static final int abc_list_selector_holo_dark = 0x7f0800e7;
  public static final int abc_list_selector_holo_light = 0x7f0800e8;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f0800e9;
  public static final int abc_popup_background_mtrl_mult = 0x7f0800ea;
  public static final int abc_ratingbar_indicator_material = 0x7f0800eb;
  public static final int abc_ratingbar_material = 0x7f0800ec;
  public static final int abc_ratingbar_small_material = 0x7f0800ed;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f0800ee;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f0800ef;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f0800f0;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f0800f1;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f0800f2;
  public static final int abc_seekbar_thumb_material = 0x7f0800f3;
  public static final int abc_seekbar_tick_mark_material = 0x7f0800f4;
  public static final int abc_seekbar_track_material = 0x7f0800f5;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f0800f6;
  public static final int abc_spinner_textfield_background_material = 0x7f0800f7;
  /**
   * The sequence skips from 0x7f0800f7 to 0x7f0800fa here, so the IDs are not a dense range. No
   * loop or arithmetic over them can assume that every index in between has a field in this class.
   */
  public static final int abc_switch_thumb_material = 0x7f0800fa;
  public static final int abc_switch_track_mtrl_alpha = 0x7f0800fb;
  public static final int abc_tab_indicator_material = 0x7f0800fc;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800fd;
  public static final int abc_text_cursor_material = 0x7f0800fe;
  /**
   * Another jump, 0x7f0800fe to 0x7f080102, shows the same thing: ordering holds but spacing does
   * not.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080102;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080103;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080104;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080105;
  public static final int abc_textfield_search_material = 0x7f080106;
  public static final int abc_vector_test = 0x7f080107;
  /**
   * Fields are listed in strictly ascending ID order, which throughout this class also matches the
   * alphabetical order of their names, so a reader can search the list by either one. Here the
   * index jumps from 0x107 to 0x14a.
   */
  public static final int avd_hide_password = 0x7f08014a;
  public static final int avd_show_password = 0x7f08014b;
  /**
   * Each name, including the paired _mtrl and _mtrl_animation forms, carries its own ID. The four
   * btn_checkbox entries occupy 0x205 through 0x208 with no gap, while the btn_radio group starts
   * at 0x20a.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f080205;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080206;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080207;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080208;
  public static final int btn_radio_off_mtrl = 0x7f08020a;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08020b;
  public static final int btn_radio_on_mtrl = 0x7f08020c;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08020d;
  public static final int design_fab_background = 0x7f08024e;
  public static final int design_ic_visibility = 0x7f08024f;
  public static final int design_ic_visibility_off = 0x7f080250;
  public static final int design_password_eye = 0x7f080251;
  public static final int design_snackbar_background = 0x7f080252;
  /**
   * The values increase strictly from first to last, so no two fields here share an ID. Comparing
   * two of these ints with == is therefore enough to tell which drawable a value refers to.
   */
  public static final int ic_clock_black_24dp = 0x7f0802b4;
  public static final int ic_keyboard_black_24dp = 0x7f0802ee;
  public static final int ic_mtrl_checked_circle = 0x7f080304;
  public static final int ic_mtrl_chip_checked_black = 0x7f080305;
  public static final int ic_mtrl_chip_checked_circle = 0x7f080306;
  public static final int ic_mtrl_chip_close_circle = 0x7f080307;
  public static final int material_cursor_drawable = 0x7f0803b1;
  public static final int material_ic_calendar_black_24dp = 0x7f0803b2;
  public static final int material_ic_clear_black_24dp = 0x7f0803b3;
  public static final int material_ic_edit_black_24dp = 0x7f0803b4;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0803b5;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0803b6;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0803b7;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0803b8;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0803b9;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0803ba;
  public static final int mtrl_dialog_background = 0x7f080465;
  public static final int mtrl_dropdown_arrow = 0x7f080466;
  public static final int mtrl_ic_arrow_drop_down = 0x7f080467;
  public static final int mtrl_ic_arrow_drop_up = 0x7f080468;
  public static final int mtrl_ic_cancel = 0x7f080469;
  public static final int mtrl_ic_error = 0x7f08046d;
  public static final int mtrl_popupmenu_background = 0x7f080470;
  public static final int mtrl_tabs_default_indicator = 0x7f08047e;
  public static final int navigation_empty_icon = 0x7f08047f;
  /**
   * The notification_ group runs from 0x482 to 0x48c without a gap, followed at once by
   * notify_panel_notification_icon_bg at 0x48d.
   */
  public static final int notification_action_background = 0x7f080482;
  public static final int notification_bg = 0x7f080483;
  public static final int notification_bg_low = 0x7f080484;
  public static final int notification_bg_low_normal = 0x7f080485;
  public static final int notification_bg_low_pressed = 0x7f080486;
  public static final int notification_bg_normal = 0x7f080487;
  public static final int notification_bg_normal_pressed = 0x7f080488;
  public static final int notification_icon_background = 0x7f080489;
  public static final int notification_template_icon_bg = 0x7f08048a;
  public static final int notification_template_icon_low_bg = 0x7f08048b;
  public static final int notification_tile_bg = 0x7f08048c;
  public static final int notify_panel_notification_icon_bg = 0x7f08048d;
  /**
   * The last two entries, at 0x66b and 0x66c, hold the highest values here. The 128 fields
   * together span entry indices 0xb9 through 0x66c, all under the same 0x7f08 prefix.
   */
  public static final int tooltip_frame_dark = 0x7f08066b;
  public static final int tooltip_frame_light = 0x7f08066c;

  /**
   * Private and empty so that no code outside the class can create an instance. Every member is
   * static, so an instance would carry nothing anyway.
   */
  private R$drawable() {
  }
}
