/*
 * Defines a flat table of 1648 named int constants and no behaviour: no methods, no mutable state,
 * no order of calls. Other code reads the fields directly as fixed identifiers, one per named
 * drawable. The values are literals that rise by exactly one from each field to the next, from
 * 0x7f0800af on the first field to 0x7f08071e on the last, so no two names share a value. The
 * fields appear in ASCII order of their names, and that order alone sets each field's place in the
 * numbering.
 */
package com.veldarel.pdfreaderpro;

/**
 * The class is final and has only a private constructor, so it serves purely as a namespace. It
 * cannot be subclassed, and no other class can create an instance. Every field is static final
 * with a constant initializer, which makes it a compile-time constant. javac therefore copies the
 * number into each class that uses it instead of reading this field at run time. If a value here
 * changes, any class compiled against the old value keeps the old number until it is recompiled.
 */
public final class R$drawable {
  /**
   * The first ID in the table. Each later field holds this value plus its zero-based position. For
   * example, a_4b is the tenth field, so its value is 0x7f0800af + 9 = 0x7f0800b8. All values
   * share the high half 0x7f08 and differ only in the low 16 bits, which run from 0x00af to
   * 0x071e. The top bit is therefore clear, and every value is a positive int.
   */
  public static final int a_1 = 0x7f0800af;

  public static final int a_2 = 0x7f0800b0;

  public static final int a_2a = 0x7f0800b1;

  /**
   * The suffixed names follow their plain base name directly: a_2 is 0x7f0800b0, a_2a is
   * 0x7f0800b1 and a_2b is 0x7f0800b2. a_3 and a_4 follow the same pattern, so each group of three
   * takes three consecutive IDs.
   */
  public static final int a_2b = 0x7f0800b2;

  public static final int a_3 = 0x7f0800b3;

  public static final int a_3a = 0x7f0800b4;

  public static final int a_3b = 0x7f0800b5;

  public static final int a_4 = 0x7f0800b6;

  public static final int a_4a = 0x7f0800b7;

  public static final int a_4b = 0x7f0800b8;

  /**
   * Starts a run of 79 names with the abc_ prefix, 0x7f0800b9 through 0x7f080107. In ASCII, '_'
   * (0x5f) sorts before any lowercase letter, so every a_ name comes before every abc_ name and
   * gets a lower ID.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f0800b9;

  public static final int abc_action_bar_item_background_material = 0x7f0800ba;

  public static final int abc_btn_borderless_material = 0x7f0800bb;

  public static final int abc_btn_check_material = 0x7f0800bc;

  public static final int abc_btn_check_material_anim = 0x7f0800bd;

  /**
   * This name and the next differ only in a numeric suffix, _000 and _015. Such suffixes sort as
   * text, not as numbers, and nothing falls between them: the values are 0x7f0800be and
   * 0x7f0800bf.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f0800be;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f0800bf;

  public static final int abc_btn_colored_material = 0x7f0800c0;

  public static final int abc_btn_default_mtrl_shape = 0x7f0800c1;

  public static final int abc_btn_radio_material = 0x7f0800c2;

  public static final int abc_btn_radio_material_anim = 0x7f0800c3;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f0800c4;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f0800c5;

  /**
   * Two numeric suffixes again sit side by side: _00001 is 0x7f0800c6 and _00012 is 0x7f0800c7.
   * Leading zeros keep the text order the same as the numeric order here.
   */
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

  /**
   * The _holo_dark and _holo_light forms of one name are always adjacent, dark first, because 'd'
   * sorts before 'l'. For example, 0x7f0800db is followed by 0x7f0800dc. The same dark-then-light
   * order holds through the abc_list_ names down to 0x7f0800e8.
   */
  public static final int abc_item_background_holo_dark = 0x7f0800db;

  public static final int abc_item_background_holo_light = 0x7f0800dc;

  public static final int abc_list_divider_material = 0x7f0800dd;

  public static final int abc_list_divider_mtrl_alpha = 0x7f0800de;

  public static final int abc_list_focused_holo = 0x7f0800df;

  public static final int abc_list_longpressed_holo = 0x7f0800e0;

  public static final int abc_list_pressed_holo_dark = 0x7f0800e1;

  public static final int abc_list_pressed_holo_light = 0x7f0800e2;

  /**
   * A long name does not change the step: this entry is still previous + 1, 0x7f0800e3, and its
   * light form follows at 0x7f0800e4.
   */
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

  public static final int abc_star_black_48dp = 0x7f0800f8;

  public static final int abc_star_half_black_48dp = 0x7f0800f9;

  public static final int abc_switch_thumb_material = 0x7f0800fa;

  public static final int abc_switch_track_mtrl_alpha = 0x7f0800fb;

  public static final int abc_tab_indicator_material = 0x7f0800fc;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f0800fd;

  public static final int abc_text_cursor_material = 0x7f0800fe;

  public static final int abc_text_select_handle_left_mtrl = 0x7f0800ff;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f080100;

  public static final int abc_text_select_handle_right_mtrl = 0x7f080101;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080102;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080103;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080104;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080105;

  public static final int abc_textfield_search_material = 0x7f080106;

  /**
   * The last abc_ entry, at 0x7f0800b9 + 78 = 0x7f080107. The next field carries on at 0x7f080108
   * with no gap.
   */
  public static final int abc_vector_test = 0x7f080107;

  /**
   * Three names with one shared prefix take 0x7f080108 through 0x7f08010a. They differ only in
   * their final words, which keeps them in ASCII order.
   */
  public static final int admob_close_button_black_circle_white_cross = 0x7f080108;

  public static final int admob_close_button_white_circle_black_cross = 0x7f080109;

  public static final int admob_close_button_white_cross = 0x7f08010a;

  /**
   * The two all_doc_ names take 0x7f08010b and 0x7f08010c, the _sd form before the _system form.
   */
  public static final int all_doc_sd = 0x7f08010b;

  public static final int all_doc_system = 0x7f08010c;

  /**
   * Eight annot_ names run from 0x7f08010d to 0x7f080114. The four annot_menu_ names come first
   * (0x10d–0x110) and the four annot_white_ names follow (0x111–0x114), since "menu" sorts before
   * "white".
   */
  public static final int annot_menu_copy = 0x7f08010d;

  public static final int annot_menu_edit = 0x7f08010e;

  public static final int annot_menu_paste = 0x7f08010f;

  public static final int annot_menu_sign = 0x7f080110;

  public static final int annot_white_highlight = 0x7f080111;

  public static final int annot_white_strikeout = 0x7f080112;

  public static final int annot_white_underline = 0x7f080113;

  public static final int annot_white_wavyline = 0x7f080114;

  /**
   * Opens a single-prefix run of 52 consecutive IDs, 0x7f080115 through 0x7f080148. Its last value
   * is 0x7f080115 + 51, and the next field, arrow_bold_sel, takes 0x7f080149 directly after it.
   */
  public static final int applovin_creative_debugger_report_ad_rounded_button = 0x7f080115;

  public static final int applovin_ic_baseline_add_circle_outline = 0x7f080116;

  public static final int applovin_ic_check_mark_bordered = 0x7f080117;

  public static final int applovin_ic_check_mark_borderless = 0x7f080118;

  public static final int applovin_ic_disclosure_arrow = 0x7f080119;

  /**
   * Inside that run, the 27 _ic_mediation_ names take 0x7f08011a through 0x7f080134 in strict name
   * order. Even the generic placeholder entry sits at its alphabetical place, 0x7f080130, rather
   * than at either end.
   */
  public static final int applovin_ic_mediation_adjoe = 0x7f08011a;

  public static final int applovin_ic_mediation_admob = 0x7f08011b;

  public static final int applovin_ic_mediation_amazon_marketplace = 0x7f08011c;

  public static final int applovin_ic_mediation_applovin = 0x7f08011d;

  public static final int applovin_ic_mediation_bidmachine = 0x7f08011e;

  public static final int applovin_ic_mediation_bigo = 0x7f08011f;

  public static final int applovin_ic_mediation_chartboost = 0x7f080120;

  public static final int applovin_ic_mediation_facebook = 0x7f080121;

  public static final int applovin_ic_mediation_fyber = 0x7f080122;

  public static final int applovin_ic_mediation_google_ad_manager = 0x7f080123;

  public static final int applovin_ic_mediation_hyprmx = 0x7f080124;

  public static final int applovin_ic_mediation_inmobi = 0x7f080125;

  public static final int applovin_ic_mediation_ironsource = 0x7f080126;

  public static final int applovin_ic_mediation_line = 0x7f080127;

  public static final int applovin_ic_mediation_linkedin = 0x7f080128;

  public static final int applovin_ic_mediation_maio = 0x7f080129;

  public static final int applovin_ic_mediation_mintegral = 0x7f08012a;

  public static final int applovin_ic_mediation_mobilefuse = 0x7f08012b;

  public static final int applovin_ic_mediation_moloco = 0x7f08012c;

  public static final int applovin_ic_mediation_mytarget = 0x7f08012d;

  public static final int applovin_ic_mediation_ogury_presage = 0x7f08012e;

  public static final int applovin_ic_mediation_pangle = 0x7f08012f;

  public static final int applovin_ic_mediation_placeholder = 0x7f080130;

  public static final int applovin_ic_mediation_pubmatic = 0x7f080131;

  public static final int applovin_ic_mediation_smaato = 0x7f080132;

  public static final int applovin_ic_mediation_tiktok = 0x7f080133;

  public static final int applovin_ic_mediation_unity = 0x7f080134;

  public static final int applovin_ic_mediation_verve = 0x7f080135;

  public static final int applovin_ic_mediation_vungle = 0x7f080136;

  public static final int applovin_ic_mediation_yandex = 0x7f080137;

  public static final int applovin_ic_mediation_yso = 0x7f080138;

  public static final int applovin_ic_mute_to_unmute = 0x7f080139;

  public static final int applovin_ic_pause_icon = 0x7f08013a;

  public static final int applovin_ic_play_icon = 0x7f08013b;

  public static final int applovin_ic_privacy_icon = 0x7f08013c;

  public static final int applovin_ic_privacy_icon_layered_list = 0x7f08013d;

  public static final int applovin_ic_replay_icon = 0x7f08013e;

  public static final int applovin_ic_unmute_to_mute = 0x7f08013f;

  public static final int applovin_ic_warning = 0x7f080140;

  public static final int applovin_ic_warning_outline = 0x7f080141;

  public static final int applovin_ic_white_small = 0x7f080142;

  public static final int applovin_ic_x_mark = 0x7f080143;

  public static final int applovin_mediation_debugger_switch_thumb = 0x7f080144;

  public static final int applovin_mediation_debugger_switch_track = 0x7f080145;

  public static final int applovin_rounded_black_background = 0x7f080146;

  public static final int applovin_rounded_button = 0x7f080147;

  public static final int applovin_rounded_text_view_border = 0x7f080148;

  /**
   * A single-entry name between two runs, at 0x7f080149. Removing or adding a neighbour would not
   * renumber this field, because every value is a literal. Any renumbering would have to be
   * written into the literals themselves.
   */
  public static final int arrow_bold_sel = 0x7f080149;

  /**
   * The avd_ pair is hide at 0x7f08014a, then show at 0x7f08014b. The m3_avd_ pair later
   * (0x7f0803a7 and 0x7f0803a8) keeps the same hide-then-show order.
   */
  public static final int avd_hide_password = 0x7f08014a;

  public static final int avd_show_password = 0x7f08014b;

  /**
   * Starts 34 bg_ names, 0x7f08014c through 0x7f08016d. Of these, the 14 bg_login_model_ names
   * form a contiguous inner run, 0x7f080158 to 0x7f080165.
   */
  public static final int bg_10_corner = 0x7f08014c;

  public static final int bg_80_corner = 0x7f08014d;

  public static final int bg_black_circle_shape = 0x7f08014e;

  public static final int bg_color_alpha = 0x7f08014f;

  public static final int bg_color_rect = 0x7f080150;

  public static final int bg_content_edit_sdk_tips = 0x7f080151;

  public static final int bg_context_menu_item = 0x7f080152;

  public static final int bg_context_menu_item_normal = 0x7f080153;

  public static final int bg_context_menu_item_pressed = 0x7f080154;

  public static final int bg_context_menu_window = 0x7f080155;

  public static final int bg_edit_icon_btn_corner_status_bg = 0x7f080156;

  public static final int bg_loading = 0x7f080157;

  /**
   * First of the 14 bg_login_model_ names, at 0x7f080158. The last, the _subs_vip form, is
   * 0x7f080158 + 13 = 0x7f080165.
   */
  public static final int bg_login_model_login_activity_top_bg = 0x7f080158;

  public static final int bg_login_model_login_privacy_tips = 0x7f080159;

  public static final int bg_login_model_login_verify_code_normal = 0x7f08015a;

  public static final int bg_login_model_login_verify_code_select = 0x7f08015b;

  public static final int bg_login_model_not_logged_in_card = 0x7f08015c;

  public static final int bg_login_model_sign_in_now_btn = 0x7f08015d;

  public static final int bg_login_model_subscription_card_buy_btn = 0x7f08015e;

  public static final int bg_login_model_subscription_card_buy_btn_register_user = 0x7f08015f;

  public static final int bg_login_model_subscription_card_fun = 0x7f080160;

  public static final int bg_login_model_subscription_card_get_ai_product = 0x7f080161;

  /**
   * The three bg_login_model_vip_status_ names take 0x7f080163, 0x7f080164 and 0x7f080165, ordered
   * by their last words (inapp, register, subs).
   */
  public static final int bg_login_model_subscription_card_locked = 0x7f080162;

  public static final int bg_login_model_vip_status_inapp_vip = 0x7f080163;

  public static final int bg_login_model_vip_status_register_vip = 0x7f080164;

  public static final int bg_login_model_vip_status_subs_vip = 0x7f080165;

  public static final int bg_pdf_tools_new_features = 0x7f080166;

  public static final int bg_reward_load_button = 0x7f080167;

  public static final int bg_reward_unload_button = 0x7f080168;

  public static final int bg_start = 0x7f080169;

  public static final int bg_upgrade_guide_buy_btn = 0x7f08016a;

  public static final int bg_vip_ai_product_pay_dialog_top_bg = 0x7f08016b;

  public static final int bg_vip_upgrade_guide = 0x7f08016c;

  public static final int bg_vip_upgrade_guide_top_image = 0x7f08016d;

  /**
   * Six big_paper_ names, 0x7f08016e through 0x7f080173. Each base name is followed by its _land
   * form at one higher, for example gezi at 0x16e and gezi_land at 0x16f. The small_paper_ names
   * later repeat the same six-name layout.
   */
  public static final int big_paper_gezi = 0x7f08016e;

  public static final int big_paper_gezi_land = 0x7f08016f;

  public static final int big_paper_line = 0x7f080170;

  public static final int big_paper_line_land = 0x7f080171;

  public static final int big_paper_music = 0x7f080172;

  public static final int big_paper_music_land = 0x7f080173;

  /**
   * Opens the longest run so far, 140 names under one prefix, from 0x7f080174 to 0x7f0801ff. The
   * count checks as 0x1ff − 0x174 + 1 = 0x8c = 140.
   */
  public static final int bigo_ad_advertiser_background = 0x7f080174;

  public static final int bigo_ad_arrow_right = 0x7f080175;

  public static final int bigo_ad_banner_advertiser_background = 0x7f080176;

  public static final int bigo_ad_banner_button_bg_rectangle_blue = 0x7f080177;

  public static final int bigo_ad_banner_clickguide = 0x7f080178;

  public static final int bigo_ad_bg_ad_tag_white_border = 0x7f080179;

  public static final int bigo_ad_bg_mask = 0x7f08017a;

  public static final int bigo_ad_btn_background = 0x7f08017b;

  public static final int bigo_ad_btn_background_white = 0x7f08017c;

  public static final int bigo_ad_btn_background_white_dark = 0x7f08017d;

  public static final int bigo_ad_button_bg_circle_grey = 0x7f08017e;

  public static final int bigo_ad_button_bg_rectangle_blue = 0x7f08017f;

  public static final int bigo_ad_button_bg_rectangle_blue_2 = 0x7f080180;

  public static final int bigo_ad_button_bg_rectangle_green = 0x7f080181;

  public static final int bigo_ad_button_bg_rectangle_green_radius8 = 0x7f080182;

  public static final int bigo_ad_button_countdown_close = 0x7f080183;

  public static final int bigo_ad_button_stroke_circle_white = 0x7f080184;

  public static final int bigo_ad_cardview_bg = 0x7f080185;

  public static final int bigo_ad_click_guide = 0x7f080186;

  public static final int bigo_ad_click_guide2 = 0x7f080187;

  public static final int bigo_ad_click_guide_landscape = 0x7f080188;

  public static final int bigo_ad_click_guide_shadow = 0x7f080189;

  public static final int bigo_ad_click_ripple = 0x7f08018a;

  public static final int bigo_ad_close_btn_background = 0x7f08018b;

  public static final int bigo_ad_default_base_image = 0x7f08018c;

  public static final int bigo_ad_default_progressbar = 0x7f08018d;

  public static final int bigo_ad_domain_left_drawable = 0x7f08018e;

  public static final int bigo_ad_double_video_play = 0x7f08018f;

  public static final int bigo_ad_double_video_small_play = 0x7f080190;

  public static final int bigo_ad_edit_background = 0x7f080191;

  public static final int bigo_ad_edit_background_dark = 0x7f080192;

  public static final int bigo_ad_feeback_arrow_right = 0x7f080193;

  public static final int bigo_ad_feedback_advertise_info_background = 0x7f080194;

  public static final int bigo_ad_feedback_background = 0x7f080195;

  public static final int bigo_ad_feedback_top_slide_bar = 0x7f080196;

  public static final int bigo_ad_flash = 0x7f080197;

  public static final int bigo_ad_form_icon_back_up = 0x7f080198;

  public static final int bigo_ad_gift_widget = 0x7f080199;

  public static final int bigo_ad_gradual_background = 0x7f08019a;

  public static final int bigo_ad_heart_widget = 0x7f08019b;

  public static final int bigo_ad_ic_ad_label = 0x7f08019c;

  public static final int bigo_ad_ic_back_gray = 0x7f08019d;

  /**
   * The numbered close names form a short sequence: the unsuffixed form at 0x7f08019e, then 2, 3,
   * 4 and 5 at 0x7f08019f through 0x7f0801a2. The _gray and _gray_light forms come after 5,
   * because '_' sorts after digits.
   */
  public static final int bigo_ad_ic_close = 0x7f08019e;

  public static final int bigo_ad_ic_close2 = 0x7f08019f;

  public static final int bigo_ad_ic_close3 = 0x7f0801a0;

  public static final int bigo_ad_ic_close4 = 0x7f0801a1;

  public static final int bigo_ad_ic_close5 = 0x7f0801a2;

  public static final int bigo_ad_ic_close_gray = 0x7f0801a3;

  public static final int bigo_ad_ic_close_gray_light = 0x7f0801a4;

  public static final int bigo_ad_ic_download = 0x7f0801a5;

  public static final int bigo_ad_ic_download_box = 0x7f0801a6;

  public static final int bigo_ad_ic_download_box_white = 0x7f0801a7;

  public static final int bigo_ad_ic_everyone = 0x7f0801a8;

  public static final int bigo_ad_ic_everyone_ic_info = 0x7f0801a9;

  public static final int bigo_ad_ic_everyone_white = 0x7f0801aa;

  public static final int bigo_ad_ic_info = 0x7f0801ab;

  public static final int bigo_ad_ic_info_gray = 0x7f0801ac;

  public static final int bigo_ad_ic_info_popup = 0x7f0801ad;

  public static final int bigo_ad_ic_info_white = 0x7f0801ae;

  public static final int bigo_ad_ic_left_round_black = 0x7f0801af;

  public static final int bigo_ad_ic_left_round_white = 0x7f0801b0;

  public static final int bigo_ad_ic_loading_gp = 0x7f0801b1;

  public static final int bigo_ad_ic_media_mute = 0x7f0801b2;

  public static final int bigo_ad_ic_media_pause = 0x7f0801b3;

  public static final int bigo_ad_ic_media_play = 0x7f0801b4;

  public static final int bigo_ad_ic_media_unmute = 0x7f0801b5;

  public static final int bigo_ad_ic_phone = 0x7f0801b6;

  public static final int bigo_ad_ic_phone_white = 0x7f0801b7;

  public static final int bigo_ad_ic_recommend = 0x7f0801b8;

  public static final int bigo_ad_ic_recommend_white = 0x7f0801b9;

  public static final int bigo_ad_ic_right_black = 0x7f0801ba;

  public static final int bigo_ad_ic_right_round_black = 0x7f0801bb;

  public static final int bigo_ad_ic_right_round_white = 0x7f0801bc;

  public static final int bigo_ad_ic_right_white = 0x7f0801bd;

  public static final int bigo_ad_ic_safe = 0x7f0801be;

  /**
   * Star names show how suffixes interleave. The star entry is 0x7f0801bf, star2 is 0x7f0801c0,
   * star2_white is 0x7f0801c1, then star_half and star_normal follow. Digits (0x30–0x39) sort
   * before '_' (0x5f), so star2 precedes star_half.
   */
  public static final int bigo_ad_ic_star = 0x7f0801bf;

  public static final int bigo_ad_ic_star2 = 0x7f0801c0;

  public static final int bigo_ad_ic_star2_white = 0x7f0801c1;

  public static final int bigo_ad_ic_star_half = 0x7f0801c2;

  public static final int bigo_ad_ic_star_half_white = 0x7f0801c3;

  public static final int bigo_ad_ic_star_normal = 0x7f0801c4;

  public static final int bigo_ad_ic_star_normal_white = 0x7f0801c5;

  public static final int bigo_ad_ic_star_white = 0x7f0801c6;

  public static final int bigo_ad_ic_web = 0x7f0801c7;

  public static final int bigo_ad_ic_web_back = 0x7f0801c8;

  public static final int bigo_ad_ic_web_back_disable = 0x7f0801c9;

  public static final int bigo_ad_ic_web_copy = 0x7f0801ca;

  public static final int bigo_ad_ic_web_forward = 0x7f0801cb;

  public static final int bigo_ad_ic_web_forward_enable = 0x7f0801cc;

  public static final int bigo_ad_ic_web_open_browser = 0x7f0801cd;

  public static final int bigo_ad_ic_web_refresh = 0x7f0801ce;

  public static final int bigo_ad_ic_web_white = 0x7f0801cf;

  public static final int bigo_ad_icon_background = 0x7f0801d0;

  public static final int bigo_ad_icon_background_dark = 0x7f0801d1;

  public static final int bigo_ad_icon_default = 0x7f0801d2;

  public static final int bigo_ad_icon_default_img = 0x7f0801d3;

  public static final int bigo_ad_icon_default_only_icon = 0x7f0801d4;

  public static final int bigo_ad_icon_default_radius22 = 0x7f0801d5;

  public static final int bigo_ad_icon_default_radius6 = 0x7f0801d6;

  public static final int bigo_ad_icon_novideo_default = 0x7f0801d7;

  public static final int bigo_ad_interaction_animation_bg = 0x7f0801d8;

  public static final int bigo_ad_interaction_shake_arrow = 0x7f0801d9;

  public static final int bigo_ad_interaction_shake_landscape_phone = 0x7f0801da;

  public static final int bigo_ad_interaction_shake_phone = 0x7f0801db;

  public static final int bigo_ad_interaction_slide_hand = 0x7f0801dc;

  public static final int bigo_ad_interaction_slide_line = 0x7f0801dd;

  public static final int bigo_ad_interaction_twist_arrow = 0x7f0801de;

  public static final int bigo_ad_interaction_twist_landscape_phone = 0x7f0801df;

  public static final int bigo_ad_interaction_twist_phone = 0x7f0801e0;

  public static final int bigo_ad_interstitial_landscape_ad_info_bg = 0x7f0801e1;

  public static final int bigo_ad_interstitial_rich_video_end_landscape_mask = 0x7f0801e2;

  public static final int bigo_ad_label_advertiser_background_raduis7 = 0x7f0801e3;

  public static final int bigo_ad_label_background = 0x7f0801e4;

  public static final int bigo_ad_landing_bottom_bar_bg = 0x7f0801e5;

  public static final int bigo_ad_landing_progress_bar = 0x7f0801e6;

  public static final int bigo_ad_landing_top_bar_bg = 0x7f0801e7;

  public static final int bigo_ad_landing_top_indicator = 0x7f0801e8;

  public static final int bigo_ad_landscape_slide_view = 0x7f0801e9;

  public static final int bigo_ad_layer_gift_color = 0x7f0801ea;

  public static final int bigo_ad_layer_gift_shadow = 0x7f0801eb;

  public static final int bigo_ad_layer_heart_color = 0x7f0801ec;

  public static final int bigo_ad_layer_heart_shadow = 0x7f0801ed;

  public static final int bigo_ad_mid_page_ic_gp_right = 0x7f0801ee;

  public static final int bigo_ad_multi_img_advertiser_background = 0x7f0801ef;

  public static final int bigo_ad_multi_img_horizontal_mask = 0x7f0801f0;

  public static final int bigo_ad_multi_img_vertical_mask = 0x7f0801f1;

  public static final int bigo_ad_popup_ad_info_background = 0x7f0801f2;

  public static final int bigo_ad_progressbar_white = 0x7f0801f3;

  public static final int bigo_ad_ru_background = 0x7f0801f4;

  public static final int bigo_ad_slide = 0x7f0801f5;

  public static final int bigo_ad_slide_gesture = 0x7f0801f6;

  public static final int bigo_ad_splash_endpage_bg = 0x7f0801f7;

  public static final int bigo_ad_splash_endpage_slide_bg = 0x7f0801f8;

  public static final int bigo_ad_splash_header_bg = 0x7f0801f9;

  public static final int bigo_ad_star_icon = 0x7f0801fa;

  public static final int bigo_ad_success = 0x7f0801fb;

  public static final int bigo_ad_tag_background = 0x7f0801fc;

  public static final int bigo_ad_top_left_advertiser_background = 0x7f0801fd;

  public static final int bigo_ad_view_ripple = 0x7f0801fe;

  /**
   * Last of the 140-name run, at 0x7f0801ff. The next step, 0x1ff + 1 = 0x200, carries into the
   * third hex digit. The table treats that like any other +1 step, so the contiguity rule still
   * holds across it.
   */
  public static final int bigo_ad_warning_background_radius8 = 0x7f0801ff;

  /**
   * Starts a stretch of short runs and single names, beginning at 0x7f080200. blank_white and
   * blue_coner_bg are single entries, followed by the brush_c01/c02 pair at 0x202 and 0x203.
   */
  public static final int blank_white = 0x7f080200;

  public static final int blue_coner_bg = 0x7f080201;

  public static final int brush_c01 = 0x7f080202;

  public static final int brush_c02 = 0x7f080203;

  /**
   * Ten btn_ names, 0x7f080204 through 0x7f08020d. The checkbox four come first, then
   * btn_corner_ripple, then the radio four. In each four, a static state is followed by its
   * animation to the other state.
   */
  public static final int btn_bota_more = 0x7f080204;

  public static final int btn_checkbox_checked_mtrl = 0x7f080205;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080206;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080207;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080208;

  public static final int btn_corner_ripple = 0x7f080209;

  public static final int btn_radio_off_mtrl = 0x7f08020a;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08020b;

  public static final int btn_radio_on_mtrl = 0x7f08020c;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08020d;

  /**
   * Three button_ names, 0x7f08020e to 0x7f080210. Because '_' sorts before 'o', the btn_ names
   * all come before them.
   */
  public static final int button_all_corners = 0x7f08020e;

  public static final int button_bottom_corners = 0x7f08020f;

  public static final int button_top_corners = 0x7f080210;

  public static final int cameraview_focus_marker_fill = 0x7f080211;

  public static final int cameraview_focus_marker_outline = 0x7f080212;

  public static final int cardview_white_bg = 0x7f080213;

  /**
   * The eight checkbox_select_ names take 0x7f080214 through 0x7f08021b, so checkbox_select_N =
   * 0x7f080213 + N. For example, checkbox_select_5 is 0x7f080218. The later ic_check_select_N set
   * sits at a fixed offset of 0x96 (150) above this one: 0x7f08021b + 0x96 = 0x7f0802b1 for N = 8.
   */
  public static final int checkbox_select_1 = 0x7f080214;

  public static final int checkbox_select_2 = 0x7f080215;

  public static final int checkbox_select_3 = 0x7f080216;

  public static final int checkbox_select_4 = 0x7f080217;

  public static final int checkbox_select_5 = 0x7f080218;

  public static final int checkbox_select_6 = 0x7f080219;

  public static final int checkbox_select_7 = 0x7f08021a;

  public static final int checkbox_select_8 = 0x7f08021b;

  /**
   * Five circle-related names, 0x7f08021c to 0x7f080220. circle_point_red follows circle_point
   * directly, and the plain circle_white comes before circle_white_40c.
   */
  public static final int circle_point = 0x7f08021c;

  public static final int circle_point_red = 0x7f08021d;

  public static final int circle_white = 0x7f08021e;

  public static final int circle_white_40c = 0x7f08021f;

  public static final int circular_shape = 0x7f080220;

  public static final int color_bg_gezi = 0x7f080221;

  public static final int common_full_open_on_phone = 0x7f080222;

  /**
   * Eighteen names under one prefix, 0x7f080223 through 0x7f080234. They split into nine _icon_
   * names (0x223–0x22b) and nine _text_ names (0x22c–0x234). Each half uses the same inner order:
   * dark, dark_focused, dark_normal, dark_normal_background, disabled, light and the light forms.
   */
  public static final int common_google_signin_btn_icon_dark = 0x7f080223;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f080224;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f080225;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080226;

  public static final int common_google_signin_btn_icon_disabled = 0x7f080227;

  public static final int common_google_signin_btn_icon_light = 0x7f080228;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f080229;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f08022a;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08022b;

  /**
   * First of the _text_ half, at 0x7f08022c, which is exactly nine above the first _icon_ name.
   * Any _text_ entry is its _icon_ counterpart plus 9; for example, disabled goes from 0x7f080227
   * to 0x7f080230.
   */
  public static final int common_google_signin_btn_text_dark = 0x7f08022c;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f08022d;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f08022e;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f08022f;

  public static final int common_google_signin_btn_text_disabled = 0x7f080230;

  public static final int common_google_signin_btn_text_light = 0x7f080231;

  public static final int common_google_signin_btn_text_light_focused = 0x7f080232;

  public static final int common_google_signin_btn_text_light_normal = 0x7f080233;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f080234;

  public static final int convert_format_select_item_ripple = 0x7f080235;

  /**
   * The two core_ names take 0x7f080236 and 0x7f080237, between convert_format_select_item_ripple
   * and the cp_ run.
   */
  public static final int core_icon_close = 0x7f080236;

  public static final int core_loading = 0x7f080237;

  /**
   * Eighteen cp_ names, 0x7f080238 through 0x7f080249. The two-letter prefix sorts after "core_"
   * because 'p' follows 'o'.
   */
  public static final int cp_ad = 0x7f080238;

  public static final int cp_ad_cn = 0x7f080239;

  public static final int cp_bg_banner_ad = 0x7f08023a;

  public static final int cp_bg_banner_clickbtn = 0x7f08023b;

  public static final int cp_bg_banner_close = 0x7f08023c;

  public static final int cp_bg_bottom_banner = 0x7f08023d;

  public static final int cp_bg_bottom_choice = 0x7f08023e;

  public static final int cp_bg_bottom_clickbtn = 0x7f08023f;

  public static final int cp_bg_countdown = 0x7f080240;

  public static final int cp_btn_bg_pressed = 0x7f080241;

  public static final int cp_btn_close = 0x7f080242;

  public static final int cp_btn_close_pressed = 0x7f080243;

  public static final int cp_btn_skip_pressed = 0x7f080244;

  public static final int cp_btn_skip_zh_pressed = 0x7f080245;

  public static final int cp_loading = 0x7f080246;

  public static final int cp_video_close = 0x7f080247;

  public static final int cp_video_mute = 0x7f080248;

  public static final int cp_video_no_mute = 0x7f080249;

  /**
   * Three cursor_ names, 0x7f08024a to 0x7f08024c, ordered black, blue, color.
   */
  public static final int cursor_black = 0x7f08024a;

  public static final int cursor_blue = 0x7f08024b;

  public static final int cursor_color = 0x7f08024c;

  public static final int cut_line_draw = 0x7f08024d;

  /**
   * Five design_ names, 0x7f08024e through 0x7f080252. design_ic_visibility and its _off form are
   * adjacent at 0x24f and 0x250.
   */
  public static final int design_fab_background = 0x7f08024e;

  public static final int design_ic_visibility = 0x7f08024f;

  public static final int design_ic_visibility_off = 0x7f080250;

  public static final int design_password_eye = 0x7f080251;

  public static final int design_snackbar_background = 0x7f080252;

  /**
   * Four dialog_ names, 0x7f080253 to 0x7f080256.
   */
  public static final int dialog_activity_bg = 0x7f080253;

  public static final int dialog_bg_blue = 0x7f080254;

  public static final int dialog_loading_bg = 0x7f080255;

  public static final int dialog_no_black_theme_bg = 0x7f080256;

  /**
   * Five draw_ic_ names, 0x7f080257 to 0x7f08025b, ending with redo and then undo in name order.
   */
  public static final int draw_ic_line_weight = 0x7f080257;

  public static final int draw_ic_mianban_move = 0x7f080258;

  public static final int draw_ic_opacity = 0x7f080259;

  public static final int draw_ic_redo = 0x7f08025a;

  public static final int draw_ic_undo = 0x7f08025b;

  public static final int drawable_tools_new = 0x7f08025c;

  /**
   * Ten empty_pic_ names, 0x7f08025d through 0x7f080266. The value of each follows only from its
   * name's rank among the ten, for example savefail at 0x7f080262.
   */
  public static final int empty_pic_annotation = 0x7f08025d;

  public static final int empty_pic_bookmark = 0x7f08025e;

  public static final int empty_pic_collection = 0x7f08025f;

  public static final int empty_pic_document = 0x7f080260;

  public static final int empty_pic_outline = 0x7f080261;

  public static final int empty_pic_savefail = 0x7f080262;

  public static final int empty_pic_search = 0x7f080263;

  public static final int empty_pic_sign = 0x7f080264;

  public static final int empty_pic_stamp = 0x7f080265;

  public static final int empty_pic_watermark = 0x7f080266;

  public static final int expand_bg = 0x7f080267;

  /**
   * Six filter names with the digit directly after the word: filterN = 0x7f080268 + N, so filter3
   * is 0x7f08026b and filter5 is 0x7f08026d.
   */
  public static final int filter0 = 0x7f080268;

  public static final int filter1 = 0x7f080269;

  public static final int filter2 = 0x7f08026a;

  public static final int filter3 = 0x7f08026b;

  public static final int filter4 = 0x7f08026c;

  public static final int filter5 = 0x7f08026d;

  /**
   * Five font_ic_ names, 0x7f08026e to 0x7f080272. The bold and italic entries come as _nor then
   * _sel pairs, with the single font_ic_size after them. The text_ names later
   * (0x7f08056a–0x7f08056d) repeat the nor/sel pairing for bold and italic.
   */
  public static final int font_ic_bold_nor = 0x7f08026e;

  public static final int font_ic_bold_sel = 0x7f08026f;

  public static final int font_ic_italic_nor = 0x7f080270;

  public static final int font_ic_italic_sel = 0x7f080271;

  public static final int font_ic_size = 0x7f080272;

  public static final int formsign_tag_2x = 0x7f080273;

  /**
   * Three frame_ names, 0x7f080274 to 0x7f080276. frame_black_white_solid sits directly after
   * frame_black because it extends that name.
   */
  public static final int frame_black = 0x7f080274;

  public static final int frame_black_white_solid = 0x7f080275;

  public static final int frame_dash = 0x7f080276;

  public static final int gif_past_due = 0x7f080277;

  /**
   * Thirty-three gmts_ names, 0x7f080278 through 0x7f080298. The 15 gmts_quantum_ names in the
   * middle form their own contiguous run.
   */
  public static final int gmts_ad_sources_icon = 0x7f080278;

  public static final int gmts_ad_sources_icon_v2 = 0x7f080279;

  public static final int gmts_blank_bg_radius = 0x7f08027a;

  public static final int gmts_blank_bg_selector_sml = 0x7f08027b;

  public static final int gmts_button_bg = 0x7f08027c;

  public static final int gmts_button_bg_blue = 0x7f08027d;

  public static final int gmts_button_bg_inset = 0x7f08027e;

  public static final int gmts_button_bg_inset_disabled = 0x7f08027f;

  public static final int gmts_button_bg_radius = 0x7f080280;

  public static final int gmts_button_bg_radius_disabled = 0x7f080281;

  public static final int gmts_button_bg_selector_sml = 0x7f080282;

  public static final int gmts_button_text_selector = 0x7f080283;

  public static final int gmts_caption_background = 0x7f080284;

  public static final int gmts_cb_selector = 0x7f080285;

  public static final int gmts_circle = 0x7f080286;

  public static final int gmts_dialog_background = 0x7f080287;

  public static final int gmts_native_ad_frame = 0x7f080288;

  /**
   * The 15 gmts_quantum_ names take 0x7f080289 through 0x7f080297, since 0x289 + 14 = 0x297. They
   * are ordered by the word after the shared prefix, so check_circle comes first and warning_white
   * last.
   */
  public static final int gmts_quantum_ic_check_circle_white_24 = 0x7f080289;

  public static final int gmts_quantum_ic_chevron_left_white_24 = 0x7f08028a;

  public static final int gmts_quantum_ic_chevron_right_white_24 = 0x7f08028b;

  public static final int gmts_quantum_ic_close_white_24 = 0x7f08028c;

  public static final int gmts_quantum_ic_error_white_24 = 0x7f08028d;

  public static final int gmts_quantum_ic_info_grey_24 = 0x7f08028e;

  public static final int gmts_quantum_ic_info_white_24 = 0x7f08028f;

  public static final int gmts_quantum_ic_progress_activity_white_24 = 0x7f080290;

  public static final int gmts_quantum_ic_sdk_white_24 = 0x7f080291;

  public static final int gmts_quantum_ic_search_white_24 = 0x7f080292;

  public static final int gmts_quantum_ic_settings_input_component_white_24 = 0x7f080293;

  public static final int gmts_quantum_ic_signal_wifi_off_white_24 = 0x7f080294;

  public static final int gmts_quantum_ic_visibility_white_24 = 0x7f080295;

  public static final int gmts_quantum_ic_warning_vd_black_24 = 0x7f080296;

  public static final int gmts_quantum_ic_warning_white_24 = 0x7f080297;

  public static final int gmts_side_nav_bar = 0x7f080298;

  /**
   * A two-name pair at 0x7f080299 (disabled) and 0x7f08029a (standard), just before the ic_ run.
   */
  public static final int googleg_disabled_color_18 = 0x7f080299;

  public static final int googleg_standard_color_18 = 0x7f08029a;

  /**
   * Opens the ic_ run: 235 names from 0x7f08029b to 0x7f080385. Only the tools_ run later is
   * longer. The count checks as 0x385 − 0x29b + 1 = 0xeb = 235.
   */
  public static final int ic_100tb = 0x7f08029b;

  public static final int ic_addwatermark = 0x7f08029c;

  public static final int ic_annotate_draw_ic_mianban = 0x7f08029d;

  public static final int ic_app_logo_circle = 0x7f08029e;

  public static final int ic_arrow_back_black_24 = 0x7f08029f;

  public static final int ic_arrow_drop_down_white_24dp = 0x7f0802a0;

  public static final int ic_arrow_right = 0x7f0802a1;

  public static final int ic_attention = 0x7f0802a2;

  public static final int ic_back = 0x7f0802a3;

  public static final int ic_back_black = 0x7f0802a4;

  public static final int ic_back_white = 0x7f0802a5;

  public static final int ic_base = 0x7f0802a6;

  public static final int ic_black_friday = 0x7f0802a7;

  public static final int ic_border_black_24px = 0x7f0802a8;

  /**
   * ic_check_no at 0x7f0802a9 comes just before the eight ic_check_select_ names, since 'n' sorts
   * before 's'. Those eight take 0x7f0802aa through 0x7f0802b1.
   */
  public static final int ic_check_no = 0x7f0802a9;

  public static final int ic_check_select_1 = 0x7f0802aa;

  public static final int ic_check_select_2 = 0x7f0802ab;

  public static final int ic_check_select_3 = 0x7f0802ac;

  public static final int ic_check_select_4 = 0x7f0802ad;

  public static final int ic_check_select_5 = 0x7f0802ae;

  public static final int ic_check_select_6 = 0x7f0802af;

  public static final int ic_check_select_7 = 0x7f0802b0;

  public static final int ic_check_select_8 = 0x7f0802b1;

  public static final int ic_check_white_18dp = 0x7f0802b2;

  public static final int ic_clear_black_24 = 0x7f0802b3;

  public static final int ic_clock_black_24dp = 0x7f0802b4;

  public static final int ic_close = 0x7f0802b5;

  public static final int ic_close_white = 0x7f0802b6;

  public static final int ic_collect_in = 0x7f0802b7;

  public static final int ic_collect_mark = 0x7f0802b8;

  public static final int ic_collect_no = 0x7f0802b9;

  public static final int ic_collection_dis = 0x7f0802ba;

  public static final int ic_collectionfolder = 0x7f0802bb;

  /**
   * Fifteen ic_convert_ names, 0x7f0802bc through 0x7f0802ca. The plain ic_convert comes first,
   * then suffixed forms such as _clear at 0x2be and _clear_p at 0x2bf.
   */
  public static final int ic_convert = 0x7f0802bc;

  public static final int ic_convert_cancel = 0x7f0802bd;

  public static final int ic_convert_clear = 0x7f0802be;

  public static final int ic_convert_clear_p = 0x7f0802bf;

  public static final int ic_convert_close = 0x7f0802c0;

  public static final int ic_convert_do_next = 0x7f0802c1;

  public static final int ic_convert_excel = 0x7f0802c2;

  public static final int ic_convert_history = 0x7f0802c3;

  public static final int ic_convert_item_waiting = 0x7f0802c4;

  public static final int ic_convert_lock = 0x7f0802c5;

  public static final int ic_convert_ppt = 0x7f0802c6;

  public static final int ic_convert_search = 0x7f0802c7;

  public static final int ic_convert_tips = 0x7f0802c8;

  public static final int ic_convert_txt = 0x7f0802c9;

  public static final int ic_convert_word = 0x7f0802ca;

  public static final int ic_copy = 0x7f0802cb;

  public static final int ic_customize_color_select = 0x7f0802cc;

  public static final int ic_delete = 0x7f0802cd;

  public static final int ic_delete_sweep_white = 0x7f0802ce;

  public static final int ic_drop_box_arrow = 0x7f0802cf;

  public static final int ic_edit_nor = 0x7f0802d0;

  public static final int ic_edit_nor_white = 0x7f0802d1;

  public static final int ic_edit_pdf_properties = 0x7f0802d2;

  public static final int ic_edit_pro = 0x7f0802d3;

  public static final int ic_edit_white = 0x7f0802d4;

  public static final int ic_editwatermark = 0x7f0802d5;

  public static final int ic_editwatermark_edit = 0x7f0802d6;

  public static final int ic_empty_dracula = 0x7f0802d7;

  public static final int ic_empty_zhihu = 0x7f0802d8;

  public static final int ic_focus_failed = 0x7f0802d9;

  public static final int ic_focus_focused = 0x7f0802da;

  public static final int ic_focus_focusing = 0x7f0802db;

  public static final int ic_folder = 0x7f0802dc;

  public static final int ic_freetext_style = 0x7f0802dd;

  public static final int ic_gif = 0x7f0802de;

  public static final int ic_grid_off_24px = 0x7f0802df;

  public static final int ic_grid_on_24px = 0x7f0802e0;

  public static final int ic_head_right = 0x7f0802e1;

  /**
   * Eight ic_icon_ names, 0x7f0802e2 to 0x7f0802e9, each three-letter form followed by its
   * four-letter form. For example, doc is 0x2e2 and docx is 0x2e3.
   */
  public static final int ic_icon_doc = 0x7f0802e2;

  public static final int ic_icon_docx = 0x7f0802e3;

  public static final int ic_icon_epub = 0x7f0802e4;

  public static final int ic_icon_ppt = 0x7f0802e5;

  public static final int ic_icon_pptx = 0x7f0802e6;

  public static final int ic_icon_txt = 0x7f0802e7;

  public static final int ic_icon_xls = 0x7f0802e8;

  public static final int ic_icon_xlsx = 0x7f0802e9;

  public static final int ic_info = 0x7f0802ea;

  public static final int ic_key_add = 0x7f0802eb;

  public static final int ic_key_back = 0x7f0802ec;

  public static final int ic_key_del = 0x7f0802ed;

  public static final int ic_keyboard_black_24dp = 0x7f0802ee;

  public static final int ic_launcher_background = 0x7f0802ef;

  public static final int ic_launcher_foreground = 0x7f0802f0;

  public static final int ic_listmode_list = 0x7f0802f1;

  public static final int ic_listmode_pic_gray = 0x7f0802f2;

  /**
   * Nine ic_login_model_ names, 0x7f0802f3 through 0x7f0802fb. The two eyes forms are adjacent,
   * invisible before visible.
   */
  public static final int ic_login_model_eyes_invisible = 0x7f0802f3;

  public static final int ic_login_model_eyes_visible = 0x7f0802f4;

  public static final int ic_login_model_lock = 0x7f0802f5;

  public static final int ic_login_model_login_privacy_tips_arrow = 0x7f0802f6;

  public static final int ic_login_model_login_user_icon = 0x7f0802f7;

  public static final int ic_login_model_subscription_card_free_get_ai = 0x7f0802f8;

  public static final int ic_login_model_subscription_card_vip_tag = 0x7f0802f9;

  public static final int ic_login_model_upgrade = 0x7f0802fa;

  public static final int ic_login_model_vip_icon = 0x7f0802fb;

  /**
   * Three ic_m3_chip_ names at 0x7f0802fc to 0x7f0802fe. The ic_mtrl_ names come after them at
   * 0x7f080304 to 0x7f080307, because "m3" sorts before "mo" and "mt".
   */
  public static final int ic_m3_chip_check = 0x7f0802fc;

  public static final int ic_m3_chip_checked_circle = 0x7f0802fd;

  public static final int ic_m3_chip_close = 0x7f0802fe;

  public static final int ic_menu_ic_form = 0x7f0802ff;

  public static final int ic_more = 0x7f080300;

  public static final int ic_moreset_ic_flatten = 0x7f080301;

  public static final int ic_moreset_ic_pagenumber = 0x7f080302;

  public static final int ic_move = 0x7f080303;

  public static final int ic_mtrl_checked_circle = 0x7f080304;

  public static final int ic_mtrl_chip_checked_black = 0x7f080305;

  public static final int ic_mtrl_chip_checked_circle = 0x7f080306;

  public static final int ic_mtrl_chip_close_circle = 0x7f080307;

  public static final int ic_navigate_next = 0x7f080308;

  public static final int ic_navigationbar = 0x7f080309;

  public static final int ic_new_folder = 0x7f08030a;

  public static final int ic_page_last_24dp = 0x7f08030b;

  public static final int ic_page_next_24dp = 0x7f08030c;

  public static final int ic_photo_camera_white_24dp = 0x7f08030d;

  public static final int ic_pic_folder_sd = 0x7f08030e;

  public static final int ic_pic_password = 0x7f08030f;

  public static final int ic_pic_reward_limit = 0x7f080310;

  public static final int ic_pic_unlocked = 0x7f080311;

  public static final int ic_pic_watchads = 0x7f080312;

  /**
   * Four ic_platform_ names, 0x7f080313 through 0x7f080316.
   */
  public static final int ic_platform_android = 0x7f080313;

  public static final int ic_platform_ios = 0x7f080314;

  public static final int ic_platform_mac = 0x7f080315;

  public static final int ic_platform_windows = 0x7f080316;

  public static final int ic_play_circle_outline_white_48dp = 0x7f080317;

  public static final int ic_pop_arrow = 0x7f080318;

  public static final int ic_preview_radio_off = 0x7f080319;

  public static final int ic_preview_radio_on = 0x7f08031a;

  public static final int ic_product_sale_30 = 0x7f08031b;

  public static final int ic_product_sale_40 = 0x7f08031c;

  public static final int ic_properties = 0x7f08031d;

  public static final int ic_quanxuan_in = 0x7f08031e;

  public static final int ic_quanxuan_no = 0x7f08031f;

  public static final int ic_radio_off = 0x7f080320;

  public static final int ic_radio_on = 0x7f080321;

  /**
   * Fifteen ic_reader_ names in five groups of three, 0x7f080322 through 0x7f080330. In each
   * group, the base is followed by _select at base + 1 and _white at base + 2. For example, ink is
   * 0x325, ink_select 0x326 and ink_white 0x327.
   */
  public static final int ic_reader_highlight = 0x7f080322;

  public static final int ic_reader_highlight_select = 0x7f080323;

  public static final int ic_reader_highlight_white = 0x7f080324;

  public static final int ic_reader_ink = 0x7f080325;

  public static final int ic_reader_ink_select = 0x7f080326;

  public static final int ic_reader_ink_white = 0x7f080327;

  public static final int ic_reader_strikethrough = 0x7f080328;

  public static final int ic_reader_strikethrough_select = 0x7f080329;

  public static final int ic_reader_strikethrough_white = 0x7f08032a;

  public static final int ic_reader_underline = 0x7f08032b;

  public static final int ic_reader_underline_select = 0x7f08032c;

  public static final int ic_reader_underline_white = 0x7f08032d;

  public static final int ic_reader_wavy_underline = 0x7f08032e;

  public static final int ic_reader_wavy_underline_select = 0x7f08032f;

  public static final int ic_reader_wavy_underline_white = 0x7f080330;

  public static final int ic_record_play_c = 0x7f080331;

  public static final int ic_record_resume = 0x7f080332;

  public static final int ic_record_stop = 0x7f080333;

  public static final int ic_record_voice = 0x7f080334;

  public static final int ic_redo = 0x7f080335;

  public static final int ic_rename = 0x7f080336;

  /**
   * Eight ic_right_ names, ic_right_N = 0x7f080336 + N. They sit at a fixed 0x8d (141) above
   * ic_check_select_N, for example 0x7f0802b1 + 0x8d = 0x7f08033e for N = 8.
   */
  public static final int ic_right_1 = 0x7f080337;

  public static final int ic_right_2 = 0x7f080338;

  public static final int ic_right_3 = 0x7f080339;

  public static final int ic_right_4 = 0x7f08033a;

  public static final int ic_right_5 = 0x7f08033b;

  public static final int ic_right_6 = 0x7f08033c;

  public static final int ic_right_7 = 0x7f08033d;

  public static final int ic_right_8 = 0x7f08033e;

  /**
   * The colour forms of ic_right_ come after the numbered ones, since digits sort before letters:
   * blue, green and white at 0x7f08033f to 0x7f080341.
   */
  public static final int ic_right_blue = 0x7f08033f;

  public static final int ic_right_green = 0x7f080340;

  public static final int ic_right_white = 0x7f080341;

  public static final int ic_rotate = 0x7f080342;

  public static final int ic_save_black_24dp = 0x7f080343;

  public static final int ic_scan_grid = 0x7f080344;

  public static final int ic_scan_take_nor = 0x7f080345;

  public static final int ic_scan_take_press = 0x7f080346;

  public static final int ic_school = 0x7f080347;

  public static final int ic_school_close = 0x7f080348;

  public static final int ic_sdcard = 0x7f080349;

  public static final int ic_sdk_com_pdf_kit = 0x7f08034a;

  public static final int ic_sdk_com_pdf_kit_large = 0x7f08034b;

  public static final int ic_search_black_24 = 0x7f08034c;

  public static final int ic_select_bottom = 0x7f08034d;

  public static final int ic_select_left = 0x7f08034e;

  public static final int ic_select_right = 0x7f08034f;

  public static final int ic_shape_border = 0x7f080350;

  public static final int ic_shape_setting = 0x7f080351;

  public static final int ic_share = 0x7f080352;

  public static final int ic_share_black_24dp = 0x7f080353;

  public static final int ic_sign_flow = 0x7f080354;

  public static final int ic_sort = 0x7f080355;

  public static final int ic_sort_white = 0x7f080356;

  public static final int ic_start = 0x7f080357;

  public static final int ic_svg_ic_front = 0x7f080358;

  public static final int ic_svg_ic_next = 0x7f080359;

  public static final int ic_svg_note_delete = 0x7f08035a;

  public static final int ic_svg_note_save = 0x7f08035b;

  public static final int ic_systemfiles = 0x7f08035c;

  public static final int ic_systemfiles_white = 0x7f08035d;

  public static final int ic_text_ic_add = 0x7f08035e;

  public static final int ic_text_ic_subtract = 0x7f08035f;

  public static final int ic_tick = 0x7f080360;

  public static final int ic_toolbar_redo = 0x7f080361;

  public static final int ic_trim = 0x7f080362;

  public static final int ic_undo = 0x7f080363;

  /**
   * Eighteen ic_upgrade_ names, 0x7f080364 through 0x7f080375. Within them, the four
   * ic_upgrade_convert names are consecutive at 0x368 to 0x36b.
   */
  public static final int ic_upgrade_ad = 0x7f080364;

  public static final int ic_upgrade_annotation = 0x7f080365;

  public static final int ic_upgrade_color = 0x7f080366;

  public static final int ic_upgrade_content_editor_img = 0x7f080367;

  public static final int ic_upgrade_convert = 0x7f080368;

  public static final int ic_upgrade_convert_file = 0x7f080369;

  public static final int ic_upgrade_convert_img = 0x7f08036a;

  public static final int ic_upgrade_convert_img_1 = 0x7f08036b;

  public static final int ic_upgrade_edit_pdf = 0x7f08036c;

  public static final int ic_upgrade_encrypt = 0x7f08036d;

  public static final int ic_upgrade_guide_close = 0x7f08036e;

  public static final int ic_upgrade_merge = 0x7f08036f;

  public static final int ic_upgrade_page_edit = 0x7f080370;

  public static final int ic_upgrade_priority = 0x7f080371;

  public static final int ic_upgrade_read = 0x7f080372;

  public static final int ic_upgrade_remove_ad_img_1 = 0x7f080373;

  public static final int ic_upgrade_signatures = 0x7f080374;

  public static final int ic_upgrade_watermark = 0x7f080375;

  public static final int ic_vector = 0x7f080376;

  /**
   * Eight ic_view_ic_ names, 0x7f080377 to 0x7f08037e, in name order from addpage to wifi.
   */
  public static final int ic_view_ic_addpage = 0x7f080377;

  public static final int ic_view_ic_batch = 0x7f080378;

  public static final int ic_view_ic_eraser = 0x7f080379;

  public static final int ic_view_ic_note = 0x7f08037a;

  public static final int ic_view_ic_password = 0x7f08037b;

  public static final int ic_view_ic_save = 0x7f08037c;

  public static final int ic_view_ic_save_as = 0x7f08037d;

  public static final int ic_view_ic_wifi = 0x7f08037e;

  public static final int ic_voice_save = 0x7f08037f;

  public static final int ic_voice_share = 0x7f080380;

  public static final int ic_wifi_copy = 0x7f080381;

  public static final int ic_wifi_refresh = 0x7f080382;

  public static final int ic_x = 0x7f080383;

  public static final int ic_zoomout_black_24px = 0x7f080384;

  /**
   * Last ic_ entry, at 0x7f080385. The next name, icon_collection_folder, follows at 0x7f080386
   * because '_' sorts before 'o', which puts every ic_ name before any icon name.
   */
  public static final int ic_zoomout_blue_24px = 0x7f080385;

  public static final int icon_collection_folder = 0x7f080386;

  /**
   * Eleven im_ names, 0x7f080387 through 0x7f080391. forward_active and forward_inactive are
   * adjacent, and mute and unmute are separated by name order rather than paired.
   */
  public static final int im_back = 0x7f080387;

  public static final int im_close_button = 0x7f080388;

  public static final int im_close_icon = 0x7f080389;

  public static final int im_close_transparent = 0x7f08038a;

  public static final int im_forward_active = 0x7f08038b;

  public static final int im_forward_inactive = 0x7f08038c;

  public static final int im_mute = 0x7f08038d;

  public static final int im_pause = 0x7f08038e;

  public static final int im_play = 0x7f08038f;

  public static final int im_refresh = 0x7f080390;

  public static final int im_unmute = 0x7f080391;

  /**
   * ink_blue_button and ink_white_button take 0x7f080392 and 0x7f080393.
   */
  public static final int ink_blue_button = 0x7f080392;

  public static final int ink_white_button = 0x7f080393;

  public static final int introduce_pic_importtheway = 0x7f080394;

  public static final int l_search_view_bg = 0x7f080395;

  public static final int layer_list_setting_item_bg = 0x7f080396;

  public static final int linear_white = 0x7f080397;

  /**
   * Eight link_ names, 0x7f080398 to 0x7f08039f. After link_ic_delete come three _nor/_sel pairs
   * (email, page, url), each with _sel one above _nor, then the popup window background.
   */
  public static final int link_ic_delete = 0x7f080398;

  public static final int link_ic_email_nor = 0x7f080399;

  public static final int link_ic_email_sel = 0x7f08039a;

  public static final int link_ic_page_nor = 0x7f08039b;

  public static final int link_ic_page_sel = 0x7f08039c;

  public static final int link_ic_url_nor = 0x7f08039d;

  public static final int link_ic_url_sel = 0x7f08039e;

  public static final int link_popupwindow_bg = 0x7f08039f;

  /**
   * Three list_ names, 0x7f0803a0 to 0x7f0803a2. background_normal and background_pressed are
   * adjacent.
   */
  public static final int list_background_normal = 0x7f0803a0;

  public static final int list_background_pressed = 0x7f0803a1;

  public static final int list_ic_putin = 0x7f0803a2;

  public static final int loading = 0x7f0803a3;

  public static final int login_model_account_login_eyes_visible_selector = 0x7f0803a4;

  public static final int login_model_dialog_background = 0x7f0803a5;

  /**
   * Eleven m3_ names, 0x7f0803a6 through 0x7f0803b0. The four m3_tabs_ names close the run at
   * 0x3ad to 0x3b0.
   */
  public static final int m3_appbar_background = 0x7f0803a6;

  public static final int m3_avd_hide_password = 0x7f0803a7;

  public static final int m3_avd_show_password = 0x7f0803a8;

  public static final int m3_password_eye = 0x7f0803a9;

  public static final int m3_popupmenu_background_overlay = 0x7f0803aa;

  public static final int m3_radiobutton_ripple = 0x7f0803ab;

  public static final int m3_selection_control_ripple = 0x7f0803ac;

  public static final int m3_tabs_background = 0x7f0803ad;

  public static final int m3_tabs_line_indicator = 0x7f0803ae;

  public static final int m3_tabs_rounded_line_indicator = 0x7f0803af;

  public static final int m3_tabs_transparent_background = 0x7f0803b0;

  /**
   * Ten material_ names, 0x7f0803b1 through 0x7f0803ba, in name order of their icon words.
   */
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

  /**
   * Opens a 154-name single-prefix run, 0x7f0803bb through 0x7f080454. Only the ic_ and tools_
   * runs are longer. The count checks as 0x454 − 0x3bb + 1 = 0x9a = 154.
   */
  public static final int mbridge_arrow_down_white = 0x7f0803bb;

  public static final int mbridge_arrow_down_white_blackbg = 0x7f0803bc;

  public static final int mbridge_arrow_up_black = 0x7f0803bd;

  public static final int mbridge_arrow_up_white = 0x7f0803be;

  public static final int mbridge_banner_close = 0x7f0803bf;

  public static final int mbridge_bottom_media_control = 0x7f0803c0;

  public static final int mbridge_cm_alertview_bg = 0x7f0803c1;

  public static final int mbridge_cm_alertview_cancel_bg = 0x7f0803c2;

  public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f0803c3;

  public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f0803c4;

  public static final int mbridge_cm_alertview_confirm_bg = 0x7f0803c5;

  public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f0803c6;

  public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f0803c7;

  /**
   * The backward, forward, exits and refresh names in this run each come in the same order: plain,
   * then variants such as _disabled, _nor and _selected. For example, backward is 0x7f0803c8 and
   * backward_selected is 0x7f0803cb.
   */
  public static final int mbridge_cm_backward = 0x7f0803c8;

  public static final int mbridge_cm_backward_disabled = 0x7f0803c9;

  public static final int mbridge_cm_backward_nor = 0x7f0803ca;

  public static final int mbridge_cm_backward_selected = 0x7f0803cb;

  public static final int mbridge_cm_browser = 0x7f0803cc;

  public static final int mbridge_cm_btn_shake = 0x7f0803cd;

  public static final int mbridge_cm_circle_50black = 0x7f0803ce;

  public static final int mbridge_cm_end_animation = 0x7f0803cf;

  public static final int mbridge_cm_exits = 0x7f0803d0;

  public static final int mbridge_cm_exits_nor = 0x7f0803d1;

  public static final int mbridge_cm_exits_selected = 0x7f0803d2;

  public static final int mbridge_cm_feedback_btn_bg = 0x7f0803d3;

  public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f0803d4;

  public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f0803d5;

  public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f0803d6;

  public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f0803d7;

  public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f0803d8;

  public static final int mbridge_cm_forward = 0x7f0803d9;

  public static final int mbridge_cm_forward_disabled = 0x7f0803da;

  public static final int mbridge_cm_forward_nor = 0x7f0803db;

  public static final int mbridge_cm_forward_selected = 0x7f0803dc;

  public static final int mbridge_cm_head = 0x7f0803dd;

  public static final int mbridge_cm_highlight = 0x7f0803de;

  public static final int mbridge_cm_progress = 0x7f0803df;

  public static final int mbridge_cm_progress_drawable = 0x7f0803e0;

  public static final int mbridge_cm_progress_icon = 0x7f0803e1;

  public static final int mbridge_cm_refresh = 0x7f0803e2;

  public static final int mbridge_cm_refresh_nor = 0x7f0803e3;

  public static final int mbridge_cm_refresh_selected = 0x7f0803e4;

  public static final int mbridge_cm_tail = 0x7f0803e5;

  public static final int mbridge_demo_star_nor = 0x7f0803e6;

  public static final int mbridge_demo_star_sel = 0x7f0803e7;

  public static final int mbridge_finger_media_control = 0x7f0803e8;

  public static final int mbridge_icon_click_circle = 0x7f0803e9;

  public static final int mbridge_icon_click_hand = 0x7f0803ea;

  public static final int mbridge_icon_play_bg = 0x7f0803eb;

  public static final int mbridge_interstitial_close = 0x7f0803ec;

  public static final int mbridge_interstitial_over = 0x7f0803ed;

  public static final int mbridge_native_advanced_close_icon = 0x7f0803ee;

  public static final int mbridge_native_bg_loading_camera = 0x7f0803ef;

  public static final int mbridge_nativex_close = 0x7f0803f0;

  public static final int mbridge_nativex_cta_land_nor = 0x7f0803f1;

  public static final int mbridge_nativex_cta_land_pre = 0x7f0803f2;

  public static final int mbridge_nativex_cta_por_nor = 0x7f0803f3;

  public static final int mbridge_nativex_cta_por_pre = 0x7f0803f4;

  public static final int mbridge_nativex_full_land_close = 0x7f0803f5;

  public static final int mbridge_nativex_full_protial_close = 0x7f0803f6;

  public static final int mbridge_nativex_fullview_background = 0x7f0803f7;

  public static final int mbridge_nativex_pause = 0x7f0803f8;

  public static final int mbridge_nativex_play = 0x7f0803f9;

  public static final int mbridge_nativex_play_bg = 0x7f0803fa;

  public static final int mbridge_nativex_play_progress = 0x7f0803fb;

  /**
   * Eight numbered sound names, 0x7f0803fc through 0x7f080403, so soundN = 0x7f0803fb + N. The
   * sound_animation entry follows at 0x7f080404, since '_' sorts after digits.
   */
  public static final int mbridge_nativex_sound1 = 0x7f0803fc;

  public static final int mbridge_nativex_sound2 = 0x7f0803fd;

  public static final int mbridge_nativex_sound3 = 0x7f0803fe;

  public static final int mbridge_nativex_sound4 = 0x7f0803ff;

  public static final int mbridge_nativex_sound5 = 0x7f080400;

  public static final int mbridge_nativex_sound6 = 0x7f080401;

  public static final int mbridge_nativex_sound7 = 0x7f080402;

  public static final int mbridge_nativex_sound8 = 0x7f080403;

  public static final int mbridge_nativex_sound_animation = 0x7f080404;

  public static final int mbridge_nativex_sound_bg = 0x7f080405;

  public static final int mbridge_nativex_sound_close = 0x7f080406;

  public static final int mbridge_nativex_sound_open = 0x7f080407;

  public static final int mbridge_order_layout_list_bg = 0x7f080408;

  public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f080409;

  public static final int mbridge_reward_close = 0x7f08040a;

  public static final int mbridge_reward_close_ec = 0x7f08040b;

  public static final int mbridge_reward_end_card_shape_bg = 0x7f08040c;

  public static final int mbridge_reward_end_close_shape_oval = 0x7f08040d;

  public static final int mbridge_reward_end_land_shape = 0x7f08040e;

  public static final int mbridge_reward_end_pager_logo = 0x7f08040f;

  public static final int mbridge_reward_end_shape_oval = 0x7f080410;

  public static final int mbridge_reward_flag_cn = 0x7f080411;

  public static final int mbridge_reward_flag_en = 0x7f080412;

  public static final int mbridge_reward_more_offer_default_bg = 0x7f080413;

  public static final int mbridge_reward_notice = 0x7f080414;

  public static final int mbridge_reward_popview_close = 0x7f080415;

  public static final int mbridge_reward_shape_choice = 0x7f080416;

  public static final int mbridge_reward_shape_choice_rl = 0x7f080417;

  public static final int mbridge_reward_shape_end_pager = 0x7f080418;

  public static final int mbridge_reward_shape_mf_selector = 0x7f080419;

  public static final int mbridge_reward_shape_mof_like_normal = 0x7f08041a;

  public static final int mbridge_reward_shape_mof_like_pressed = 0x7f08041b;

  public static final int mbridge_reward_shape_order = 0x7f08041c;

  public static final int mbridge_reward_shape_order_history = 0x7f08041d;

  public static final int mbridge_reward_shape_progress = 0x7f08041e;

  public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f08041f;

  public static final int mbridge_reward_sound_close = 0x7f080420;

  public static final int mbridge_reward_sound_open = 0x7f080421;

  /**
   * Sixteen _two_title_ names, 0x7f080422 through 0x7f080431. Most come in _land/_por pairs with
   * _land first, for example 0x422 and 0x423. The last two, _zh and _zh_trad, are a plain form and
   * a suffixed form instead.
   */
  public static final int mbridge_reward_two_title_arabia_land = 0x7f080422;

  public static final int mbridge_reward_two_title_arabia_por = 0x7f080423;

  public static final int mbridge_reward_two_title_en_land = 0x7f080424;

  public static final int mbridge_reward_two_title_en_por = 0x7f080425;

  public static final int mbridge_reward_two_title_france_land = 0x7f080426;

  public static final int mbridge_reward_two_title_france_por = 0x7f080427;

  public static final int mbridge_reward_two_title_germany_land = 0x7f080428;

  public static final int mbridge_reward_two_title_germany_por = 0x7f080429;

  public static final int mbridge_reward_two_title_japan_land = 0x7f08042a;

  public static final int mbridge_reward_two_title_japan_por = 0x7f08042b;

  public static final int mbridge_reward_two_title_korea_land = 0x7f08042c;

  public static final int mbridge_reward_two_title_korea_por = 0x7f08042d;

  public static final int mbridge_reward_two_title_russian_land = 0x7f08042e;

  public static final int mbridge_reward_two_title_russian_por = 0x7f08042f;

  public static final int mbridge_reward_two_title_zh = 0x7f080430;

  public static final int mbridge_reward_two_title_zh_trad = 0x7f080431;

  public static final int mbridge_reward_user = 0x7f080432;

  public static final int mbridge_reward_vast_end_close = 0x7f080433;

  public static final int mbridge_reward_vast_end_ok = 0x7f080434;

  public static final int mbridge_reward_video_icon = 0x7f080435;

  public static final int mbridge_reward_video_progress_bg = 0x7f080436;

  public static final int mbridge_reward_video_progressbar_bg = 0x7f080437;

  public static final int mbridge_reward_video_time_count_num_bg = 0x7f080438;

  public static final int mbridge_shape_btn = 0x7f080439;

  public static final int mbridge_shape_corners_bg = 0x7f08043a;

  public static final int mbridge_shape_line = 0x7f08043b;

  public static final int mbridge_shape_splash_circle_14 = 0x7f08043c;

  public static final int mbridge_shape_splash_corners_14 = 0x7f08043d;

  public static final int mbridge_shape_splash_rightbottom_corners_10 = 0x7f08043e;

  public static final int mbridge_slide_hand = 0x7f08043f;

  public static final int mbridge_slide_rightarrow = 0x7f080440;

  public static final int mbridge_splash_ad_right_bottom_corner_en = 0x7f080441;

  public static final int mbridge_splash_ad_right_bottom_corner_zh = 0x7f080442;

  public static final int mbridge_splash_btn_arrow_right = 0x7f080443;

  public static final int mbridge_splash_btn_circle = 0x7f080444;

  public static final int mbridge_splash_btn_finger = 0x7f080445;

  public static final int mbridge_splash_btn_go = 0x7f080446;

  public static final int mbridge_splash_btn_light = 0x7f080447;

  public static final int mbridge_splash_button_bg_gray = 0x7f080448;

  public static final int mbridge_splash_button_bg_gray_55 = 0x7f080449;

  public static final int mbridge_splash_button_bg_green = 0x7f08044a;

  public static final int mbridge_splash_close_bg = 0x7f08044b;

  public static final int mbridge_splash_m_circle = 0x7f08044c;

  public static final int mbridge_splash_notice = 0x7f08044d;

  public static final int mbridge_splash_pop_ad = 0x7f08044e;

  public static final int mbridge_splash_pop_ad_en = 0x7f08044f;

  public static final int mbridge_splash_popview_close = 0x7f080450;

  public static final int mbridge_splash_popview_default = 0x7f080451;

  public static final int mbridge_video_common_full_star = 0x7f080452;

  public static final int mbridge_video_common_full_while_star = 0x7f080453;

  public static final int mbridge_video_common_half_star = 0x7f080454;

  /**
   * A single name at 0x7f080455, followed by three mpm_ names at 0x7f080456 to 0x7f080458 and
   * mraid_close at 0x7f080459.
   */
  public static final int menu_ic_merge = 0x7f080455;

  public static final int mpm_ic_menu_end = 0x7f080456;

  public static final int mpm_ic_menu_left = 0x7f080457;

  public static final int mpm_ic_menu_right = 0x7f080458;

  public static final int mraid_close = 0x7f080459;

  /**
   * Thirty-seven mtrl_ names, 0x7f08045a through 0x7f08047e. The checkbox, switch-thumb and
   * switch-track names each form a contiguous inner run.
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f08045a;

  public static final int mtrl_checkbox_button = 0x7f08045b;

  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f08045c;

  public static final int mtrl_checkbox_button_icon = 0x7f08045d;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f08045e;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08045f;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f080460;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f080461;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f080462;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f080463;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f080464;

  public static final int mtrl_dialog_background = 0x7f080465;

  public static final int mtrl_dropdown_arrow = 0x7f080466;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080467;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080468;

  public static final int mtrl_ic_cancel = 0x7f080469;

  public static final int mtrl_ic_check_mark = 0x7f08046a;

  public static final int mtrl_ic_checkbox_checked = 0x7f08046b;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f08046c;

  public static final int mtrl_ic_error = 0x7f08046d;

  public static final int mtrl_ic_indeterminate = 0x7f08046e;

  public static final int mtrl_navigation_bar_item_background = 0x7f08046f;

  public static final int mtrl_popupmenu_background = 0x7f080470;

  public static final int mtrl_popupmenu_background_overlay = 0x7f080471;

  /**
   * Ten mtrl_switch_thumb names, 0x7f080472 through 0x7f08047b. The unsuffixed form is first, then
   * its _checked, _pressed and _unchecked combinations in name order.
   */
  public static final int mtrl_switch_thumb = 0x7f080472;

  public static final int mtrl_switch_thumb_checked = 0x7f080473;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f080474;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f080475;

  public static final int mtrl_switch_thumb_pressed = 0x7f080476;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f080477;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f080478;

  public static final int mtrl_switch_thumb_unchecked = 0x7f080479;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f08047a;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f08047b;

  public static final int mtrl_switch_track = 0x7f08047c;

  public static final int mtrl_switch_track_decoration = 0x7f08047d;

  public static final int mtrl_tabs_default_indicator = 0x7f08047e;

  public static final int navigation_empty_icon = 0x7f08047f;

  public static final int normal_white_bg = 0x7f080480;

  public static final int note_dialog_bg = 0x7f080481;

  /**
   * Eleven notification_ names, 0x7f080482 through 0x7f08048c. The bg_low and bg_normal forms are
   * adjacent groups, and notify_panel_notification_icon_bg follows at 0x7f08048d.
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
   * Two offline_dialog_ names at 0x7f08048e and 0x7f08048f, then one_coner_bg and two other_tool_
   * names.
   */
  public static final int offline_dialog_background = 0x7f08048e;

  public static final int offline_dialog_default_icon_42dp = 0x7f08048f;

  public static final int one_coner_bg = 0x7f080490;

  public static final int other_tool_print = 0x7f080491;

  public static final int other_tool_share = 0x7f080492;

  public static final int page_back_white = 0x7f080493;

  public static final int page_indicator_bg = 0x7f080494;

  public static final int password_cursor = 0x7f080495;

  public static final int pdf_annot_back = 0x7f080496;

  /**
   * Nine pdf_tool_ names, 0x7f080497 through 0x7f08049f, followed by pdf_tools at 0x7f0804a0 and
   * pdf_tools_pages at 0x7f0804a1. The split entry (0x49f) comes before pdf_tools because '_'
   * sorts before 's'.
   */
  public static final int pdf_tool_convert = 0x7f080497;

  public static final int pdf_tool_edit_pdf = 0x7f080498;

  public static final int pdf_tool_flatten = 0x7f080499;

  public static final int pdf_tool_imagetopdf = 0x7f08049a;

  public static final int pdf_tool_merge = 0x7f08049b;

  public static final int pdf_tool_noannotate = 0x7f08049c;

  public static final int pdf_tool_password = 0x7f08049d;

  public static final int pdf_tool_pdftoimage = 0x7f08049e;

  public static final int pdf_tool_split = 0x7f08049f;

  public static final int pdf_tools = 0x7f0804a0;

  public static final int pdf_tools_pages = 0x7f0804a1;

  /**
   * Two pdf_view_reward_ names, 0x7f0804a2 and 0x7f0804a3.
   */
  public static final int pdf_view_reward_add_image = 0x7f0804a2;

  public static final int pdf_view_reward_theme = 0x7f0804a3;

  /**
   * Twenty-five pic_ names, 0x7f0804a4 through 0x7f0804bc. Extended names follow their base
   * directly; for example, pic_pdf is 0x7f0804ad, then _buffer at 0x4ae and _lock at 0x4af.
   */
  public static final int pic_ad = 0x7f0804a4;

  public static final int pic_check_no = 0x7f0804a5;

  public static final int pic_check_no_white = 0x7f0804a6;

  public static final int pic_extract = 0x7f0804a7;

  public static final int pic_heng = 0x7f0804a8;

  public static final int pic_lock = 0x7f0804a9;

  public static final int pic_merge = 0x7f0804aa;

  public static final int pic_nonotation = 0x7f0804ab;

  public static final int pic_nosearch = 0x7f0804ac;

  public static final int pic_pdf = 0x7f0804ad;

  public static final int pic_pdf_buffer = 0x7f0804ae;

  public static final int pic_pdf_lock = 0x7f0804af;

  public static final int pic_pdftoimage = 0x7f0804b0;

  public static final int pic_print = 0x7f0804b1;

  public static final int pic_tabs = 0x7f0804b2;

  public static final int pic_top = 0x7f0804b3;

  public static final int pic_top_land = 0x7f0804b4;

  public static final int pic_upgrade_bg = 0x7f0804b5;

  public static final int pic_voice = 0x7f0804b6;

  public static final int pic_watermark = 0x7f0804b7;

  public static final int pic_whilte_check = 0x7f0804b8;

  public static final int pic_wifi = 0x7f0804b9;

  public static final int pic_wifi_connect = 0x7f0804ba;

  public static final int pic_wuxianpu = 0x7f0804bb;

  public static final int pic_zhengfangxing = 0x7f0804bc;

  /**
   * Four pop_ names, 0x7f0804bd to 0x7f0804c0, then three progress-related names at 0x7f0804c1 to
   * 0x7f0804c3.
   */
  public static final int pop_ic_fivestar_close = 0x7f0804bd;

  public static final int pop_pic_fivestar = 0x7f0804be;

  public static final int pop_pic_moreproducts = 0x7f0804bf;

  public static final int pop_pic_restore = 0x7f0804c0;

  public static final int progress_convert = 0x7f0804c1;

  public static final int progressbar_bg = 0x7f0804c2;

  public static final int progressbar_horizontal = 0x7f0804c3;

  /**
   * Three reader-prefixed names: reader_title_bg at 0x7f0804c4, then the two readerview_ names at
   * 0x4c5 and 0x4c6. '_' sorts before 'v', which decides that order.
   */
  public static final int reader_title_bg = 0x7f0804c4;

  public static final int readerview_default_bg = 0x7f0804c5;

  public static final int readerview_night_bg = 0x7f0804c6;

  /**
   * Five rectangle names, 0x7f0804c7 through 0x7f0804cb. The plain form comes first, then four
   * rectangle_pic_ forms.
   */
  public static final int rectangle = 0x7f0804c7;

  public static final int rectangle_pic_arrow = 0x7f0804c8;

  public static final int rectangle_pic_circular = 0x7f0804c9;

  public static final int rectangle_pic_line = 0x7f0804ca;

  public static final int rectangle_pic_rectangle = 0x7f0804cb;

  /**
   * Eleven reward_ad_ names, 0x7f0804cc through 0x7f0804d6. The eight _reader_icon_ colour names
   * occupy the last eight slots, 0x4cf to 0x4d6, ordered by colour word.
   */
  public static final int reward_ad_dialog_bg = 0x7f0804cc;

  public static final int reward_ad_load_failed = 0x7f0804cd;

  public static final int reward_ad_loading = 0x7f0804ce;

  public static final int reward_ad_reader_icon_black = 0x7f0804cf;

  public static final int reward_ad_reader_icon_blue = 0x7f0804d0;

  public static final int reward_ad_reader_icon_cyan = 0x7f0804d1;

  public static final int reward_ad_reader_icon_default = 0x7f0804d2;

  public static final int reward_ad_reader_icon_green = 0x7f0804d3;

  public static final int reward_ad_reader_icon_orange = 0x7f0804d4;

  public static final int reward_ad_reader_icon_purple = 0x7f0804d5;

  public static final int reward_ad_reader_icon_red = 0x7f0804d6;

  /**
   * Five scan_ names, 0x7f0804d7 through 0x7f0804db.
   */
  public static final int scan_ic_color = 0x7f0804d7;

  public static final int scan_ic_cut = 0x7f0804d8;

  public static final int scan_ic_scan_white = 0x7f0804d9;

  public static final int scan_ic_topdf = 0x7f0804da;

  public static final int scan_takephoto_button_text = 0x7f0804db;

  /**
   * Four seek_ names, 0x7f0804dc to 0x7f0804df, three progress forms then the thumb.
   */
  public static final int seek_progress_filter = 0x7f0804dc;

  public static final int seek_progress_one = 0x7f0804dd;

  public static final int seek_progress_two = 0x7f0804de;

  public static final int seek_thumb_one = 0x7f0804df;

  /**
   * Four select_menu_ names at 0x7f0804e0 to 0x7f0804e3, then eight selector_ names at 0x7f0804e4
   * to 0x7f0804eb. "select_" sorts before "selector" because '_' comes before 'o'.
   */
  public static final int select_menu_highlight = 0x7f0804e0;

  public static final int select_menu_strickout = 0x7f0804e1;

  public static final int select_menu_underline = 0x7f0804e2;

  public static final int select_menu_waveline = 0x7f0804e3;

  public static final int selector_listview_item = 0x7f0804e4;

  public static final int selector_radiobutton = 0x7f0804e5;

  public static final int selector_radiobutton_color = 0x7f0804e6;

  public static final int selector_scan_fit = 0x7f0804e7;

  public static final int selector_scan_grid = 0x7f0804e8;

  public static final int selector_scan_take = 0x7f0804e9;

  public static final int selector_vip_features_banner_indicator = 0x7f0804ea;

  public static final int selector_vip_product_features_sub_image_type = 0x7f0804eb;

  /**
   * Five set_ic_ names, 0x7f0804ec through 0x7f0804f0, then setting_ic_scan at 0x7f0804f1.
   */
  public static final int set_ic_cach = 0x7f0804ec;

  public static final int set_ic_feedback = 0x7f0804ed;

  public static final int set_ic_like = 0x7f0804ee;

  public static final int set_ic_subject = 0x7f0804ef;

  public static final int set_ic_us = 0x7f0804f0;

  public static final int setting_ic_scan = 0x7f0804f1;

  /**
   * Twelve shape_ names, 0x7f0804f2 through 0x7f0804fd. Paired names sit together, for example
   * _focus at 0x4f5 and _normal at 0x4f6, and _setting_n at 0x4fc and _setting_p at 0x4fd.
   */
  public static final int shape_charpter_msg = 0x7f0804f2;

  public static final int shape_circle = 0x7f0804f3;

  public static final int shape_divider_identifying = 0x7f0804f4;

  public static final int shape_icv_et_bg_focus = 0x7f0804f5;

  public static final int shape_icv_et_bg_normal = 0x7f0804f6;

  public static final int shape_little_ball = 0x7f0804f7;

  public static final int shape_menu_textsetting_selected = 0x7f0804f8;

  public static final int shape_menu_textsetting_unselected = 0x7f0804f9;

  public static final int shape_scan_review_hint_button = 0x7f0804fa;

  public static final int shape_seekbar_thumb = 0x7f0804fb;

  public static final int shape_shape_setting_n = 0x7f0804fc;

  public static final int shape_shape_setting_p = 0x7f0804fd;

  /**
   * sign_ic_addpic and signature_ic_add take 0x7f0804fe and 0x7f0804ff.
   */
  public static final int sign_ic_addpic = 0x7f0804fe;

  public static final int signature_ic_add = 0x7f0804ff;

  /**
   * Opens a 25-name single-prefix run starting exactly at 0x7f080500 and ending at 0x7f080518,
   * since 0x500 + 24 = 0x518.
   */
  public static final int smaato_sdk_core_back = 0x7f080500;

  public static final int smaato_sdk_core_back_disabled = 0x7f080501;

  public static final int smaato_sdk_core_background = 0x7f080502;

  public static final int smaato_sdk_core_browser_bottom_button_layout_bg = 0x7f080503;

  public static final int smaato_sdk_core_browser_progress_bar = 0x7f080504;

  public static final int smaato_sdk_core_browser_top_button_layout_bg = 0x7f080505;

  public static final int smaato_sdk_core_circle_close = 0x7f080506;

  public static final int smaato_sdk_core_close = 0x7f080507;

  public static final int smaato_sdk_core_count_down_bg = 0x7f080508;

  public static final int smaato_sdk_core_forward = 0x7f080509;

  public static final int smaato_sdk_core_forward_disabled = 0x7f08050a;

  public static final int smaato_sdk_core_ic_browser_background_selector = 0x7f08050b;

  public static final int smaato_sdk_core_ic_browser_backward_selector = 0x7f08050c;

  public static final int smaato_sdk_core_ic_browser_forward_selector = 0x7f08050d;

  public static final int smaato_sdk_core_ic_browser_secure_connection = 0x7f08050e;

  public static final int smaato_sdk_core_lock = 0x7f08050f;

  public static final int smaato_sdk_core_open_in_browser = 0x7f080510;

  public static final int smaato_sdk_core_progress_bar = 0x7f080511;

  public static final int smaato_sdk_core_refresh = 0x7f080512;

  public static final int smaato_sdk_core_video_progress_bar = 0x7f080513;

  public static final int smaato_sdk_core_watermark = 0x7f080514;

  public static final int smaato_sdk_native_ic_privacy = 0x7f080515;

  public static final int smaato_sdk_video_muted = 0x7f080516;

  public static final int smaato_sdk_video_skip = 0x7f080517;

  public static final int smaato_sdk_video_unmuted = 0x7f080518;

  /**
   * Six small_paper_ names, 0x7f080519 through 0x7f08051e, in the same order as the big_paper_
   * six. Each sits 0x3ab (939) above its big_paper_ counterpart; for example, 0x7f08016e + 0x3ab =
   * 0x7f080519 for gezi.
   */
  public static final int small_paper_gezi = 0x7f080519;

  public static final int small_paper_gezi_land = 0x7f08051a;

  public static final int small_paper_line = 0x7f08051b;

  public static final int small_paper_line_land = 0x7f08051c;

  public static final int small_paper_music = 0x7f08051d;

  public static final int small_paper_music_land = 0x7f08051e;

  /**
   * Three sound_ names, sound_N = 0x7f08051e + N, so sound_2 is 0x7f080520. splash_image follows
   * at 0x7f080522.
   */
  public static final int sound_1 = 0x7f08051f;

  public static final int sound_2 = 0x7f080520;

  public static final int sound_3 = 0x7f080521;

  public static final int splash_image = 0x7f080522;

  /**
   * Twenty-three stamp_ names, 0x7f080523 through 0x7f080539. The numbered _2x forms come first,
   * then the named _2x forms, then stamp_custom_dis and stamp_ic_photo.
   */
  public static final int stamp_01_2x = 0x7f080523;

  public static final int stamp_02_2x = 0x7f080524;

  public static final int stamp_03_2x = 0x7f080525;

  public static final int stamp_04_2x = 0x7f080526;

  public static final int stamp_05_2x = 0x7f080527;

  public static final int stamp_06_2x = 0x7f080528;

  public static final int stamp_07_2x = 0x7f080529;

  public static final int stamp_08_2x = 0x7f08052a;

  public static final int stamp_09_2x = 0x7f08052b;

  public static final int stamp_10_2x = 0x7f08052c;

  public static final int stamp_11_2x = 0x7f08052d;

  public static final int stamp_12_2x = 0x7f08052e;

  public static final int stamp_13_2x = 0x7f08052f;

  public static final int stamp_14_2x = 0x7f080530;

  public static final int stamp_15_2x = 0x7f080531;

  public static final int stamp_16_2x = 0x7f080532;

  /**
   * IDs follow declaration order, not the digits in the names. stamp_16_2x is 0x7f080532 and
   * stamp_18_2x, declared right after it, is 0x7f080533. Then stamp_20_2x is 0x7f080534.
   */
  public static final int stamp_18_2x = 0x7f080533;

  public static final int stamp_20_2x = 0x7f080534;

  public static final int stamp_chick_2x = 0x7f080535;

  public static final int stamp_circle_01_2x = 0x7f080536;

  public static final int stamp_cross_2x = 0x7f080537;

  public static final int stamp_custom_dis = 0x7f080538;

  public static final int stamp_ic_photo = 0x7f080539;

  /**
   * Forty-six svg_ names, 0x7f08053a through 0x7f080567. Inside them, the five svg_fileformat_
   * names take 0x53c to 0x540 and the 33 svg_ic_ names take 0x541 to 0x561.
   */
  public static final int svg_content_editor = 0x7f08053a;

  public static final int svg_delete_all_annot = 0x7f08053b;

  public static final int svg_fileformat_epub = 0x7f08053c;

  public static final int svg_fileformat_image = 0x7f08053d;

  public static final int svg_fileformat_other = 0x7f08053e;

  public static final int svg_fileformat_pdf = 0x7f08053f;

  public static final int svg_fileformat_txt = 0x7f080540;

  /**
   * First of the 33 svg_ic_ names, at 0x7f080541. The last, svg_ic_xiala_down, is 0x7f080541 + 32
   * = 0x7f080561.
   */
  public static final int svg_ic_brightness_large = 0x7f080541;

  public static final int svg_ic_brightness_small = 0x7f080542;

  public static final int svg_ic_chapter = 0x7f080543;

  public static final int svg_ic_chapter_white = 0x7f080544;

  public static final int svg_ic_customstamp = 0x7f080545;

  public static final int svg_ic_customstamp_no_black = 0x7f080546;

  public static final int svg_ic_delete_sweep = 0x7f080547;

  public static final int svg_ic_edit = 0x7f080548;

  /**
   * Several svg_ic_ names come as a base followed by a _no_black form one higher, for example
   * 0x7f080549 and 0x7f08054a here. customstamp, signature and stamp follow the same pattern.
   */
  public static final int svg_ic_freetext = 0x7f080549;

  public static final int svg_ic_freetext_no_black = 0x7f08054a;

  public static final int svg_ic_link = 0x7f08054b;

  public static final int svg_ic_listmode_list = 0x7f08054c;

  public static final int svg_ic_listmode_pic = 0x7f08054d;

  public static final int svg_ic_menu_documents = 0x7f08054e;

  public static final int svg_ic_menu_fileformat = 0x7f08054f;

  public static final int svg_ic_menu_morepro = 0x7f080550;

  public static final int svg_ic_menu_scan = 0x7f080551;

  public static final int svg_ic_menu_set = 0x7f080552;

  public static final int svg_ic_more = 0x7f080553;

  public static final int svg_ic_quanxuan_in = 0x7f080554;

  public static final int svg_ic_quanxuan_no = 0x7f080555;

  public static final int svg_ic_radio_button_blue_normal = 0x7f080556;

  public static final int svg_ic_reader_menu = 0x7f080557;

  public static final int svg_ic_search = 0x7f080558;

  public static final int svg_ic_set_white = 0x7f080559;

  public static final int svg_ic_shape = 0x7f08055a;

  public static final int svg_ic_signature = 0x7f08055b;

  public static final int svg_ic_signature_no_black = 0x7f08055c;

  public static final int svg_ic_stamp = 0x7f08055d;

  public static final int svg_ic_stamp_no_black = 0x7f08055e;

  public static final int svg_ic_txt_settings = 0x7f08055f;

  public static final int svg_ic_view_btn_pagemove = 0x7f080560;

  public static final int svg_ic_xiala_down = 0x7f080561;

  public static final int svg_pic_tabs = 0x7f080562;

  public static final int svg_search_after = 0x7f080563;

  public static final int svg_search_before = 0x7f080564;

  public static final int svg_set_default_open = 0x7f080565;

  public static final int svg_small_bririzo_logo = 0x7f080566;

  public static final int svg_windows = 0x7f080567;

  /**
   * tabs_shadow and test_level_drawable take 0x7f080568 and 0x7f080569. The four text_ names
   * follow at 0x7f08056a to 0x7f08056d.
   */
  public static final int tabs_shadow = 0x7f080568;

  public static final int test_level_drawable = 0x7f080569;

  public static final int text_bold_nor = 0x7f08056a;

  public static final int text_bold_sel = 0x7f08056b;

  public static final int text_italic_nor = 0x7f08056c;

  public static final int text_italic_sel = 0x7f08056d;

  /**
   * Opens the longest run in the table: 253 tools_ names, 0x7f08056e through 0x7f08066a. The count
   * checks as 0x66a − 0x56e + 1 = 0xfd = 253. The names with the tools_annot_ prefix come first
   * because '_' sorts before 'a' in tools_annotation.
   */
  public static final int tools_annot_marked_tips_bg = 0x7f08056e;

  public static final int tools_annot_properties_arrow_bg = 0x7f08056f;

  public static final int tools_annot_properties_icon_btn_corner_status_bg = 0x7f080570;

  public static final int tools_annot_properties_ink_ctrl_bg = 0x7f080571;

  public static final int tools_annot_properties_signature_type_btn_bg = 0x7f080572;

  public static final int tools_annot_replies_checkbox_btn = 0x7f080573;

  public static final int tools_annot_review_status_accepted = 0x7f080574;

  public static final int tools_annot_review_status_cancelled = 0x7f080575;

  public static final int tools_annot_review_status_completed = 0x7f080576;

  public static final int tools_annot_review_status_none = 0x7f080577;

  public static final int tools_annot_review_status_rejected = 0x7f080578;

  public static final int tools_annot_style_dialog_window_bg = 0x7f080579;

  /**
   * tools_annotation is at 0x7f08057a, after every tools_annot_ name. Its four
   * tools_annotation_font_ forms follow at 0x57b to 0x57e.
   */
  public static final int tools_annotation = 0x7f08057a;

  public static final int tools_annotation_font_alignment_bg = 0x7f08057b;

  public static final int tools_annotation_font_alignment_root_bg = 0x7f08057c;

  public static final int tools_annotation_font_bold_bg = 0x7f08057d;

  public static final int tools_annotation_font_italic_bg = 0x7f08057e;

  public static final int tools_bg_import_certificate_digital_id_error_item = 0x7f08057f;

  public static final int tools_bg_import_certificate_digital_id_item = 0x7f080580;

  public static final int tools_bg_scroll_bar_thumb = 0x7f080581;

  public static final int tools_btn_eyes_visible_selector = 0x7f080582;

  /**
   * Three tools_color_item_ names take 0x7f080583 to 0x7f080585, and the two tools_color_picker_
   * names follow at 0x586 and 0x587.
   */
  public static final int tools_color_item_color = 0x7f080583;

  public static final int tools_color_item_color_picker = 0x7f080584;

  public static final int tools_color_item_select = 0x7f080585;

  public static final int tools_color_picker_bg_color_alpha = 0x7f080586;

  public static final int tools_color_picker_bg_color_rect = 0x7f080587;

  public static final int tools_common_btn_corner_ripple = 0x7f080588;

  public static final int tools_common_btn_corner_ripple_in_widget = 0x7f080589;

  public static final int tools_common_btn_rectangle_ripple = 0x7f08058a;

  public static final int tools_common_oval_ripple = 0x7f08058b;

  public static final int tools_common_oval_ripple_in_widget = 0x7f08058c;

  public static final int tools_common_window_bg = 0x7f08058d;

  public static final int tools_context_menu_window = 0x7f08058e;

  public static final int tools_dialog_background = 0x7f08058f;

  public static final int tools_edit = 0x7f080590;

  public static final int tools_edit_image_property_preview = 0x7f080591;

  public static final int tools_edit_pdf_icon_status_bg = 0x7f080592;

  public static final int tools_edit_properties_icon_btn_corner_status_bg = 0x7f080593;

  public static final int tools_file_directory_done_btn_selector = 0x7f080594;

  public static final int tools_font_alignment_center = 0x7f080595;

  public static final int tools_font_alignment_left = 0x7f080596;

  public static final int tools_font_alignment_right = 0x7f080597;

  public static final int tools_form = 0x7f080598;

  /**
   * Opens the tools_ic_ names, 175 of them, from 0x7f080599 to 0x7f080647, since 0x599 + 174 =
   * 0x647. Most tools_ entries fall in this inner run.
   */
  public static final int tools_ic_add = 0x7f080599;

  public static final int tools_ic_add_security = 0x7f08059a;

  public static final int tools_ic_add_watermark = 0x7f08059b;

  /**
   * Forty-four tools_ic_annotation_ names, 0x7f08059c through 0x7f0805c7. Five of the marking
   * styles each use six consecutive slots in the same order: base, _dark, _normal, _normal_dark,
   * _normal_dark_1, _select.
   */
  public static final int tools_ic_annotation_freetext = 0x7f08059c;

  /**
   * First six-slot group: highlight at 0x7f08059d through 0x7f0805a2. The other groups start at
   * ink 0x5a3, squiggly 0x5b4, strikeout 0x5bb and underline 0x5c1. In each, _select is the base +
   * 5.
   */
  public static final int tools_ic_annotation_highlight = 0x7f08059d;

  public static final int tools_ic_annotation_highlight_dark = 0x7f08059e;

  public static final int tools_ic_annotation_highlight_normal = 0x7f08059f;

  public static final int tools_ic_annotation_highlight_normal_dark = 0x7f0805a0;

  public static final int tools_ic_annotation_highlight_normal_dark_1 = 0x7f0805a1;

  public static final int tools_ic_annotation_highlight_select = 0x7f0805a2;

  public static final int tools_ic_annotation_ink = 0x7f0805a3;

  public static final int tools_ic_annotation_ink_dark = 0x7f0805a4;

  public static final int tools_ic_annotation_ink_normal = 0x7f0805a5;

  public static final int tools_ic_annotation_ink_normal_dark = 0x7f0805a6;

  public static final int tools_ic_annotation_ink_normal_dark_1 = 0x7f0805a7;

  public static final int tools_ic_annotation_ink_select = 0x7f0805a8;

  public static final int tools_ic_annotation_link = 0x7f0805a9;

  public static final int tools_ic_annotation_note = 0x7f0805aa;

  public static final int tools_ic_annotation_pic = 0x7f0805ab;

  public static final int tools_ic_annotation_redo = 0x7f0805ac;

  public static final int tools_ic_annotation_setting = 0x7f0805ad;

  public static final int tools_ic_annotation_shape_arrow = 0x7f0805ae;

  public static final int tools_ic_annotation_shape_circular = 0x7f0805af;

  public static final int tools_ic_annotation_shape_line = 0x7f0805b0;

  public static final int tools_ic_annotation_shape_rectangle = 0x7f0805b1;

  public static final int tools_ic_annotation_sign = 0x7f0805b2;

  public static final int tools_ic_annotation_sound = 0x7f0805b3;

  public static final int tools_ic_annotation_squiggly = 0x7f0805b4;

  public static final int tools_ic_annotation_squiggly_dark = 0x7f0805b5;

  public static final int tools_ic_annotation_squiggly_normal = 0x7f0805b6;

  public static final int tools_ic_annotation_squiggly_normal_dark = 0x7f0805b7;

  public static final int tools_ic_annotation_squiggly_normal_dark_1 = 0x7f0805b8;

  public static final int tools_ic_annotation_squiggly_select = 0x7f0805b9;

  public static final int tools_ic_annotation_stamp = 0x7f0805ba;

  public static final int tools_ic_annotation_strikeout = 0x7f0805bb;

  public static final int tools_ic_annotation_strikeout_dark = 0x7f0805bc;

  public static final int tools_ic_annotation_strikeout_normal = 0x7f0805bd;

  public static final int tools_ic_annotation_strikeout_normal_dark = 0x7f0805be;

  public static final int tools_ic_annotation_strikeout_normal_dark_1 = 0x7f0805bf;

  public static final int tools_ic_annotation_strikeout_select = 0x7f0805c0;

  public static final int tools_ic_annotation_underline = 0x7f0805c1;

  public static final int tools_ic_annotation_underline_dark = 0x7f0805c2;

  public static final int tools_ic_annotation_underline_normal = 0x7f0805c3;

  public static final int tools_ic_annotation_underline_normal_dark = 0x7f0805c4;

  public static final int tools_ic_annotation_underline_normal_dark_1 = 0x7f0805c5;

  public static final int tools_ic_annotation_underline_select = 0x7f0805c6;

  public static final int tools_ic_annotation_undo = 0x7f0805c7;

  public static final int tools_ic_arrow_down = 0x7f0805c8;

  public static final int tools_ic_back = 0x7f0805c9;

  public static final int tools_ic_baseline_folder = 0x7f0805ca;

  public static final int tools_ic_bookmark = 0x7f0805cb;

  public static final int tools_ic_btn_eyes_invisible = 0x7f0805cc;

  public static final int tools_ic_btn_eyes_visible = 0x7f0805cd;

  public static final int tools_ic_btn_replies_checkbox_disable = 0x7f0805ce;

  public static final int tools_ic_btn_replies_checkbox_enable = 0x7f0805cf;

  public static final int tools_ic_camera = 0x7f0805d0;

  public static final int tools_ic_cert_trusted_checkbox_radio = 0x7f0805d1;

  public static final int tools_ic_cert_trusted_normal = 0x7f0805d2;

  public static final int tools_ic_cert_trusted_select = 0x7f0805d3;

  /**
   * Six tools_ic_check_box_ shape names, 0x7f0805d4 through 0x7f0805d9, ordered check, circle,
   * cross, diamond, square, star.
   */
  public static final int tools_ic_check_box_check = 0x7f0805d4;

  public static final int tools_ic_check_box_circle = 0x7f0805d5;

  public static final int tools_ic_check_box_cross = 0x7f0805d6;

  public static final int tools_ic_check_box_diamond = 0x7f0805d7;

  public static final int tools_ic_check_box_square = 0x7f0805d8;

  public static final int tools_ic_check_box_star = 0x7f0805d9;

  public static final int tools_ic_check_normal = 0x7f0805da;

  public static final int tools_ic_check_select = 0x7f0805db;

  public static final int tools_ic_checkbox = 0x7f0805dc;

  public static final int tools_ic_checkbox_radio = 0x7f0805dd;

  public static final int tools_ic_checkbox_radio_normal = 0x7f0805de;

  public static final int tools_ic_checkbox_radio_select = 0x7f0805df;

  public static final int tools_ic_close = 0x7f0805e0;

  public static final int tools_ic_color_transparent = 0x7f0805e1;

  /**
   * Several view-mode names are followed directly by a _dark form one higher, for example
   * continuous at 0x7f0805e2 and continuous_dark at 0x7f0805e3. crop, double_page,
   * horizontal_scrolling, page_cover, single_page and vertical_scrolling follow the same pattern.
   */
  public static final int tools_ic_continuous = 0x7f0805e2;

  public static final int tools_ic_continuous_dark = 0x7f0805e3;

  public static final int tools_ic_crop = 0x7f0805e4;

  public static final int tools_ic_crop_dark = 0x7f0805e5;

  public static final int tools_ic_dark_oval_close = 0x7f0805e6;

  public static final int tools_ic_delete = 0x7f0805e7;

  public static final int tools_ic_digital_sign_checkbox_normal = 0x7f0805e8;

  public static final int tools_ic_digital_sign_checkbox_select = 0x7f0805e9;

  public static final int tools_ic_digital_sign_is_failures = 0x7f0805ea;

  public static final int tools_ic_digital_sign_is_valid = 0x7f0805eb;

  public static final int tools_ic_digital_sign_is_wrong = 0x7f0805ec;

  public static final int tools_ic_digital_signature = 0x7f0805ed;

  public static final int tools_ic_document_info = 0x7f0805ee;

  public static final int tools_ic_double_page = 0x7f0805ef;

  public static final int tools_ic_double_page_dark = 0x7f0805f0;

  public static final int tools_ic_drag = 0x7f0805f1;

  public static final int tools_ic_edit_crop = 0x7f0805f2;

  public static final int tools_ic_edit_export = 0x7f0805f3;

  public static final int tools_ic_edit_hmirror = 0x7f0805f4;

  public static final int tools_ic_edit_image = 0x7f0805f5;

  public static final int tools_ic_edit_left_rotate = 0x7f0805f6;

  public static final int tools_ic_edit_replace = 0x7f0805f7;

  public static final int tools_ic_edit_right_rotate = 0x7f0805f8;

  public static final int tools_ic_edit_text = 0x7f0805f9;

  public static final int tools_ic_edit_vmirror = 0x7f0805fa;

  public static final int tools_ic_eraser = 0x7f0805fb;

  public static final int tools_ic_flattened = 0x7f0805fc;

  public static final int tools_ic_form_button = 0x7f0805fd;

  public static final int tools_ic_form_checkbox = 0x7f0805fe;

  public static final int tools_ic_form_listbox = 0x7f0805ff;

  public static final int tools_ic_form_pull_down_menu = 0x7f080600;

  public static final int tools_ic_form_radiobutton = 0x7f080601;

  public static final int tools_ic_form_sign = 0x7f080602;

  public static final int tools_ic_form_textfield = 0x7f080603;

  public static final int tools_ic_grey_arrow = 0x7f080604;

  public static final int tools_ic_grey_oval_close = 0x7f080605;

  public static final int tools_ic_grey_oval_close_dark = 0x7f080606;

  public static final int tools_ic_horizontal_scrolling = 0x7f080607;

  public static final int tools_ic_horizontal_scrolling_dark = 0x7f080608;

  public static final int tools_ic_image_stamp = 0x7f080609;

  public static final int tools_ic_left_arrow = 0x7f08060a;

  public static final int tools_ic_menu_save = 0x7f08060b;

  public static final int tools_ic_more = 0x7f08060c;

  public static final int tools_ic_more_vertical = 0x7f08060d;

  public static final int tools_ic_new_file = 0x7f08060e;

  public static final int tools_ic_oval_clear = 0x7f08060f;

  public static final int tools_ic_page_cover = 0x7f080610;

  public static final int tools_ic_page_cover_dark = 0x7f080611;

  /**
   * Fourteen tools_ic_pageedit_ names run from 0x7f080612 to 0x7f08061f? No: they run from
   * 0x7f080612 to 0x7f08061e, with the three _bar_ names at 0x614 to 0x616.
   */
  public static final int tools_ic_pageedit_arrow_down = 0x7f080612;

  public static final int tools_ic_pageedit_arrow_right = 0x7f080613;

  public static final int tools_ic_pageedit_bar_edit = 0x7f080614;

  public static final int tools_ic_pageedit_bar_select = 0x7f080615;

  public static final int tools_ic_pageedit_bar_unselect = 0x7f080616;

  public static final int tools_ic_pageedit_copy = 0x7f080617;

  public static final int tools_ic_pageedit_delete = 0x7f080618;

  public static final int tools_ic_pageedit_direction_horizontal = 0x7f080619;

  public static final int tools_ic_pageedit_direction_verticle = 0x7f08061a;

  public static final int tools_ic_pageedit_extract = 0x7f08061b;

  public static final int tools_ic_pageedit_insert = 0x7f08061c;

  public static final int tools_ic_pageedit_replace = 0x7f08061d;

  public static final int tools_ic_pageedit_rotate = 0x7f08061e;

  public static final int tools_ic_pdf_slider_bar = 0x7f08061f;

  public static final int tools_ic_play_arrow = 0x7f080620;

  public static final int tools_ic_preview_settings = 0x7f080621;

  public static final int tools_ic_record_resume = 0x7f080622;

  public static final int tools_ic_record_stop = 0x7f080623;

  public static final int tools_ic_red_delete = 0x7f080624;

  public static final int tools_ic_right = 0x7f080625;

  public static final int tools_ic_right_arrow = 0x7f080626;

  public static final int tools_ic_save = 0x7f080627;

  public static final int tools_ic_search = 0x7f080628;

  public static final int tools_ic_search_empty_content = 0x7f080629;

  public static final int tools_ic_search_list = 0x7f08062a;

  public static final int tools_ic_search_setting = 0x7f08062b;

  public static final int tools_ic_share = 0x7f08062c;

  public static final int tools_ic_sign_none = 0x7f08062d;

  public static final int tools_ic_single_page = 0x7f08062e;

  public static final int tools_ic_single_page_dark = 0x7f08062f;

  public static final int tools_ic_sketch = 0x7f080630;

  public static final int tools_ic_snap = 0x7f080631;

  public static final int tools_ic_syas_arrow = 0x7f080632;

  public static final int tools_ic_text_stamp = 0x7f080633;

  public static final int tools_ic_text_stamp_shape_left_triangle = 0x7f080634;

  public static final int tools_ic_text_stamp_shape_none = 0x7f080635;

  public static final int tools_ic_text_stamp_shape_rectangle = 0x7f080636;

  public static final int tools_ic_text_stamp_shape_right_triangle = 0x7f080637;

  /**
   * Eight tools_ic_theme_ names, 0x7f080638 through 0x7f08063f. Each theme name is followed by its
   * _dark form one higher, for example light at 0x63a and light_dark at 0x63b.
   */
  public static final int tools_ic_theme_dark = 0x7f080638;

  public static final int tools_ic_theme_dark_dark = 0x7f080639;

  public static final int tools_ic_theme_light = 0x7f08063a;

  public static final int tools_ic_theme_light_dark = 0x7f08063b;

  public static final int tools_ic_theme_reseda = 0x7f08063c;

  public static final int tools_ic_theme_reseda_dark = 0x7f08063d;

  public static final int tools_ic_theme_sepia = 0x7f08063e;

  public static final int tools_ic_theme_sepia_dark = 0x7f08063f;

  public static final int tools_ic_thumbnail = 0x7f080640;

  public static final int tools_ic_up_arrow = 0x7f080641;

  public static final int tools_ic_verify_signature = 0x7f080642;

  public static final int tools_ic_vertical_scrolling = 0x7f080643;

  public static final int tools_ic_vertical_scrolling_dark = 0x7f080644;

  public static final int tools_ic_watermark_control = 0x7f080645;

  public static final int tools_ic_watermark_location_bottom = 0x7f080646;

  /**
   * Last tools_ic_ entry, at 0x7f080647. tools_logo follows at 0x7f080648 because '_' sorts before
   * 'l'.
   */
  public static final int tools_ic_watermark_location_top = 0x7f080647;

  public static final int tools_logo = 0x7f080648;

  public static final int tools_mode_switch_digital_signature = 0x7f080649;

  public static final int tools_normal_et_cursor = 0x7f08064a;

  public static final int tools_page_edit = 0x7f08064b;

  public static final int tools_pageedit_bar_select = 0x7f08064c;

  public static final int tools_pageedit_hdirection_bg = 0x7f08064d;

  public static final int tools_pageedit_hdirection_bg_normal = 0x7f08064e;

  public static final int tools_pageedit_hdirection_bg_select = 0x7f08064f;

  public static final int tools_pageedit_right_arrow = 0x7f080650;

  public static final int tools_pageedit_vdirection_bg = 0x7f080651;

  public static final int tools_pageedit_vdirection_bg_normal = 0x7f080652;

  public static final int tools_pageedit_vdirection_bg_select = 0x7f080653;

  public static final int tools_pdf_page_indactor_bg = 0x7f080654;

  public static final int tools_pic_password = 0x7f080655;

  public static final int tools_properties_note_dialog_bg = 0x7f080656;

  public static final int tools_properties_signature_add_sign = 0x7f080657;

  public static final int tools_properties_sound_record_window_bg = 0x7f080658;

  public static final int tools_properties_stamp_add_stamp_bg = 0x7f080659;

  public static final int tools_reader_settings_page_mode_radio_button = 0x7f08065a;

  public static final int tools_reader_settings_radio_button_ripple = 0x7f08065b;

  public static final int tools_seek_bar_progress_drawable = 0x7f08065c;

  public static final int tools_seek_bar_thumb_drawable = 0x7f08065d;

  public static final int tools_sign_cert_info_btn_bg = 0x7f08065e;

  public static final int tools_signature_toolbar_btn_corner_status_bg = 0x7f08065f;

  public static final int tools_style_editpage_bar_done_bg = 0x7f080660;

  public static final int tools_style_preview_bg = 0x7f080661;

  public static final int tools_style_signature_list_item_bg = 0x7f080662;

  public static final int tools_style_text_stamp_edit_text_bg = 0x7f080663;

  /**
   * Six tools_thumbnail_item_ names, 0x7f080664 through 0x7f080669, as two groups of three: plain,
   * _normal, _select.
   */
  public static final int tools_thumbnail_item_bg = 0x7f080664;

  public static final int tools_thumbnail_item_bg_normal = 0x7f080665;

  public static final int tools_thumbnail_item_bg_select = 0x7f080666;

  public static final int tools_thumbnail_item_page_tv_bg = 0x7f080667;

  public static final int tools_thumbnail_item_page_tv_bg_normal = 0x7f080668;

  public static final int tools_thumbnail_item_page_tv_bg_select = 0x7f080669;

  /**
   * Last tools_ entry, at 0x7f08066a. The two tooltip_frame_ names follow at 0x7f08066b and
   * 0x7f08066c; "tools" sorts before "toolt".
   */
  public static final int tools_verify_pwd_confirm_btn_bg = 0x7f08066a;

  public static final int tooltip_frame_dark = 0x7f08066b;

  public static final int tooltip_frame_light = 0x7f08066c;

  /**
   * touch_ic_note and touying take 0x7f08066d and 0x7f08066e, just before the tp_ run.
   */
  public static final int touch_ic_note = 0x7f08066d;

  public static final int touying = 0x7f08066e;

  /**
   * Forty-four tp_ names, 0x7f08066f through 0x7f08069a. The tp_inner_ names among them form one
   * contiguous inner run from 0x67d to 0x696.
   */
  public static final int tp_ad = 0x7f08066f;

  public static final int tp_adx_close_bg = 0x7f080670;

  public static final int tp_adx_close_n = 0x7f080671;

  public static final int tp_adx_close_p = 0x7f080672;

  public static final int tp_bg_bottom_clickbtn = 0x7f080673;

  public static final int tp_bg_countdown = 0x7f080674;

  public static final int tp_bg_inter_countdown = 0x7f080675;

  public static final int tp_bg_internative_clickbtn = 0x7f080676;

  public static final int tp_bg_internative_icon = 0x7f080677;

  public static final int tp_bg_internative_image = 0x7f080678;

  public static final int tp_bg_internative_layout = 0x7f080679;

  public static final int tp_icon = 0x7f08067a;

  public static final int tp_img_cover = 0x7f08067b;

  public static final int tp_img_detail_close = 0x7f08067c;

  public static final int tp_inner_ad_pop_close = 0x7f08067d;

  public static final int tp_inner_ad_privacy = 0x7f08067e;

  public static final int tp_inner_ad_tips = 0x7f08067f;

  public static final int tp_inner_bg_ad_tag = 0x7f080680;

  public static final int tp_inner_bg_app_detail = 0x7f080681;

  public static final int tp_inner_bg_bottom_clickbtn = 0x7f080682;

  public static final int tp_inner_bg_bottom_skip = 0x7f080683;

  public static final int tp_inner_bg_btn_get = 0x7f080684;

  public static final int tp_inner_bg_conduct = 0x7f080685;

  public static final int tp_inner_bg_countdown = 0x7f080686;

  public static final int tp_inner_bg_fullscreen_countdown = 0x7f080687;

  public static final int tp_inner_btn_bg_pressed = 0x7f080688;

  public static final int tp_inner_btn_close_pressed = 0x7f080689;

  public static final int tp_inner_btn_skip_pressed = 0x7f08068a;

  public static final int tp_inner_clearing_more = 0x7f08068b;

  public static final int tp_inner_cover_close = 0x7f08068c;

  public static final int tp_inner_endcard2_skip = 0x7f08068d;

  public static final int tp_inner_interstitial_splash_skip = 0x7f08068e;

  public static final int tp_inner_popup_bg = 0x7f08068f;

  public static final int tp_inner_round_more = 0x7f080690;

  public static final int tp_inner_ttd_black = 0x7f080691;

  public static final int tp_inner_ttd_gray = 0x7f080692;

  public static final int tp_inner_video_ad_tag = 0x7f080693;

  public static final int tp_inner_video_mute = 0x7f080694;

  public static final int tp_inner_video_no_mute = 0x7f080695;

  public static final int tp_inner_video_skip = 0x7f080696;

  public static final int tp_internative_adchoice_ad = 0x7f080697;

  public static final int tp_internative_icon_close = 0x7f080698;

  public static final int tp_pop_advertiser = 0x7f080699;

  public static final int tp_pop_copy = 0x7f08069a;

  /**
   * Ninety-three tt_ names, 0x7f08069b through 0x7f0806f7. The count checks as 0x6f7 − 0x69b + 1 =
   * 0x5d = 93.
   */
  public static final int tt_ad_arrow_backward = 0x7f08069b;

  public static final int tt_ad_arrow_forward = 0x7f08069c;

  public static final int tt_ad_bg_header_gradient = 0x7f08069d;

  /**
   * Digits in these names sort as text: _300_250 at 0x7f08069e comes before _320_50 at 0x7f08069f
   * because '0' precedes '2' in the second digit.
   */
  public static final int tt_ad_closed_background_300_250 = 0x7f08069e;

  public static final int tt_ad_closed_background_320_50 = 0x7f08069f;

  public static final int tt_ad_closed_logo_red = 0x7f0806a0;

  public static final int tt_ad_feedback = 0x7f0806a1;

  public static final int tt_ad_feedback_new = 0x7f0806a2;

  public static final int tt_ad_link = 0x7f0806a3;

  public static final int tt_ad_logo = 0x7f0806a4;

  public static final int tt_ad_logo_big = 0x7f0806a5;

  public static final int tt_ad_logo_big_light = 0x7f0806a6;

  public static final int tt_ad_logo_new = 0x7f0806a7;

  public static final int tt_ad_logo_reward_full = 0x7f0806a8;

  public static final int tt_ad_refresh = 0x7f0806a9;

  public static final int tt_ad_threedots = 0x7f0806aa;

  public static final int tt_ad_xmark = 0x7f0806ab;

  public static final int tt_ad_zoom_down = 0x7f0806ac;

  public static final int tt_ad_zoom_up = 0x7f0806ad;

  public static final int tt_app_open_top_bg = 0x7f0806ae;

  public static final int tt_blue_hand = 0x7f0806af;

  public static final int tt_button_back = 0x7f0806b0;

  public static final int tt_button_blue_back = 0x7f0806b1;

  public static final int tt_close_btn = 0x7f0806b2;

  public static final int tt_close_move_details_normal = 0x7f0806b3;

  public static final int tt_close_move_details_pressed = 0x7f0806b4;

  public static final int tt_dislike_icon = 0x7f0806b5;

  public static final int tt_dislike_icon2 = 0x7f0806b6;

  public static final int tt_dislike_toast = 0x7f0806b7;

  public static final int tt_enlarge_video = 0x7f0806b8;

  public static final int tt_item_background_material = 0x7f0806b9;

  /**
   * Four titlebar back-icon names take 0x7f0806ba through 0x7f0806bd. The pattern is base,
   * _for_dark, _press, _press_for_dark, so each _for_dark form is its partner + 1.
   */
  public static final int tt_lefterbackicon_titlebar = 0x7f0806ba;

  public static final int tt_lefterbackicon_titlebar_for_dark = 0x7f0806bb;

  public static final int tt_lefterbackicon_titlebar_press = 0x7f0806bc;

  public static final int tt_lefterbackicon_titlebar_press_for_dark = 0x7f0806bd;

  public static final int tt_mute = 0x7f0806be;

  public static final int tt_new_pause_video = 0x7f0806bf;

  public static final int tt_new_pause_video_press = 0x7f0806c0;

  public static final int tt_new_play_video = 0x7f0806c1;

  public static final int tt_normalscreen_loading = 0x7f0806c2;

  public static final int tt_pangle_ad_close_drawable = 0x7f0806c3;

  public static final int tt_pangle_logo_white = 0x7f0806c4;

  public static final int tt_refreshing_video_textpage_normal = 0x7f0806c5;

  public static final int tt_refreshing_video_textpage_pressed = 0x7f0806c6;

  public static final int tt_report_ad_arrow = 0x7f0806c7;

  public static final int tt_reward_full_feedback = 0x7f0806c8;

  public static final int tt_reward_full_mute = 0x7f0806c9;

  public static final int tt_reward_full_unmute = 0x7f0806ca;

  public static final int tt_shadow_fullscreen_top = 0x7f0806cb;

  public static final int tt_shadow_lefterback_titlebar = 0x7f0806cc;

  public static final int tt_shadow_lefterback_titlebar_press = 0x7f0806cd;

  public static final int tt_shadow_lefterback_titlebar_press_withoutnight = 0x7f0806ce;

  public static final int tt_shadow_lefterback_titlebar_withoutnight = 0x7f0806cf;

  public static final int tt_shrink_fullscreen = 0x7f0806d0;

  public static final int tt_shrink_video = 0x7f0806d1;

  public static final int tt_skip_btn = 0x7f0806d2;

  public static final int tt_splash_hand = 0x7f0806d3;

  public static final int tt_splash_hand2 = 0x7f0806d4;

  public static final int tt_splash_rock = 0x7f0806d5;

  public static final int tt_splash_shake_hand = 0x7f0806d6;

  public static final int tt_splash_slide_right_bg = 0x7f0806d7;

  public static final int tt_splash_slide_right_circle = 0x7f0806d8;

  public static final int tt_splash_slide_up_10 = 0x7f0806d9;

  public static final int tt_splash_slide_up_arrow = 0x7f0806da;

  public static final int tt_splash_slide_up_bg = 0x7f0806db;

  public static final int tt_splash_slide_up_circle = 0x7f0806dc;

  public static final int tt_splash_slide_up_finger = 0x7f0806dd;

  public static final int tt_splash_twist = 0x7f0806de;

  public static final int tt_splash_unlock_btn_bg = 0x7f0806df;

  public static final int tt_splash_unlock_icon_empty = 0x7f0806e0;

  public static final int tt_splash_unlock_image_arrow = 0x7f0806e1;

  public static final int tt_splash_unlock_image_go = 0x7f0806e2;

  public static final int tt_star = 0x7f0806e3;

  public static final int tt_star_thick = 0x7f0806e4;

  public static final int tt_star_thick_dark = 0x7f0806e5;

  public static final int tt_suggestion_logo = 0x7f0806e6;

  /**
   * The four tt_titlebar_close_ names, 0x7f0806e7 to 0x7f0806ea, follow the same base, dark,
   * press, press-dark order as the back-icon four.
   */
  public static final int tt_titlebar_close_drawable = 0x7f0806e7;

  public static final int tt_titlebar_close_for_dark = 0x7f0806e8;

  public static final int tt_titlebar_close_press = 0x7f0806e9;

  public static final int tt_titlebar_close_press_for_dark = 0x7f0806ea;

  public static final int tt_ugen_rating_star = 0x7f0806eb;

  public static final int tt_unmute = 0x7f0806ec;

  public static final int tt_up_slide = 0x7f0806ed;

  public static final int tt_user = 0x7f0806ee;

  public static final int tt_user_info = 0x7f0806ef;

  public static final int tt_video_close_drawable = 0x7f0806f0;

  public static final int tt_white_hand = 0x7f0806f1;

  public static final int tt_white_lefterbackicon_titlebar = 0x7f0806f2;

  public static final int tt_white_lefterbackicon_titlebar_press = 0x7f0806f3;

  public static final int tt_white_righterbackicon_titlebar = 0x7f0806f4;

  public static final int tt_white_slide_up = 0x7f0806f5;

  public static final int tt_wriggle_union = 0x7f0806f6;

  public static final int tt_wriggle_union_white = 0x7f0806f7;

  /**
   * Four txt-prefixed names, 0x7f0806f8 through 0x7f0806fb. txtview_po_seekbar is last because '_'
   * sorts before 'v'.
   */
  public static final int txt_chapter_msg_bg = 0x7f0806f8;

  public static final int txt_page_turn_normal = 0x7f0806f9;

  public static final int txt_page_turn_select = 0x7f0806fa;

  public static final int txtview_po_seekbar = 0x7f0806fb;

  /**
   * Eight upgrade_pic_ names, 0x7f0806fc through 0x7f080703, ordered by the word after the prefix.
   */
  public static final int upgrade_pic_ad = 0x7f0806fc;

  public static final int upgrade_pic_color = 0x7f0806fd;

  public static final int upgrade_pic_cut = 0x7f0806fe;

  public static final int upgrade_pic_insertpic = 0x7f0806ff;

  public static final int upgrade_pic_link = 0x7f080700;

  public static final int upgrade_pic_sign = 0x7f080701;

  public static final int upgrade_pic_stamp = 0x7f080702;

  public static final int upgrade_pic_surpport = 0x7f080703;

  /**
   * Twenty-three view_ names, 0x7f080704 through 0x7f08071a. Twenty-one are view_ic_ names; the
   * two view_pic_ names close the run.
   */
  public static final int view_ic_book_white = 0x7f080704;

  public static final int view_ic_bookmark = 0x7f080705;

  /**
   * The bookmark names show suffix order: view_ic_bookmark is 0x7f080705, _in is 0x706,
   * _in_no_black is 0x707 and _no_black is 0x708. "_in" sorts before "_no".
   */
  public static final int view_ic_bookmark_in = 0x7f080706;

  public static final int view_ic_bookmark_in_no_black = 0x7f080707;

  public static final int view_ic_bookmark_no_black = 0x7f080708;

  public static final int view_ic_brightness = 0x7f080709;

  public static final int view_ic_brightness_system = 0x7f08070a;

  public static final int view_ic_display_page = 0x7f08070b;

  public static final int view_ic_fanye = 0x7f08070c;

  public static final int view_ic_freetext = 0x7f08070d;

  public static final int view_ic_fullscreen = 0x7f08070e;

  public static final int view_ic_no_sign = 0x7f08070f;

  public static final int view_ic_pageedit = 0x7f080710;

  public static final int view_ic_pageedit_white = 0x7f080711;

  public static final int view_ic_pdftoimage = 0x7f080712;

  public static final int view_ic_print = 0x7f080713;

  public static final int view_ic_rotate_lock = 0x7f080714;

  public static final int view_ic_scanrevise = 0x7f080715;

  public static final int view_ic_split = 0x7f080716;

  public static final int view_ic_zhankai = 0x7f080717;

  public static final int view_ic_zhankai_select = 0x7f080718;

  public static final int view_pic_bookmark = 0x7f080719;

  public static final int view_pic_note = 0x7f08071a;

  /**
   * widget_off and widget_on take 0x7f08071b and 0x7f08071c, then window_splash takes 0x7f08071d.
   */
  public static final int widget_off = 0x7f08071b;

  public static final int widget_on = 0x7f08071c;

  public static final int window_splash = 0x7f08071d;

  /**
   * Last ID in the table. The count follows from the two ends: 0x7f08071e − 0x7f0800af = 0x66f =
   * 1647, plus one for the first field, gives 1648 fields. This matches one field per entry with
   * no gaps and no repeats.
   */
  public static final int zoom_icon = 0x7f08071e;

  /**
   * The empty private constructor replaces the public default constructor Java would otherwise
   * add. Other classes can reach the constants only through static access and cannot create an
   * instance.
   */
  private R$drawable() {}
}
