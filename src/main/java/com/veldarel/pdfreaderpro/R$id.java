/*
 * Holds named integer constants in the pdfreaderpro package. Each constant binds one identifier
 * name to a distinct int that other code can pass or compare in place of the name. There is no
 * state, no method and no call order: every member is a public static final int with a literal
 * initializer, so each value is a compile-time constant that the Java compiler copies into every
 * class that reads it. In this listing the values fill the range 2131298259 to 2131298651 with no
 * gap and no repeat. They rise in the ASCII order of the names, even where the declarations are
 * grouped out of that order.
 */
package com.veldarel.pdfreaderpro;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so Java supplies an
 * implicit public no-argument one, but an instance adds nothing because every member is static.
 * Source that refers to these fields must spell the class name exactly as R$id, since the dollar
 * sign is an ordinary identifier character here.
 */
public final class R$id {

    /**
     * The listing opens at its lowest value, 2131298259. Each name that comes next in ASCII order
     * is one higher: iv_export 2131298259 is followed by iv_extract 2131298260 and iv_from_album
     * 2131298261. Because these are constant expressions they can serve as case labels in a switch
     * on an int. A non-final field, or one with a non-constant initializer, could not.
     */
    public static final int iv_export = 2131298259;
    public static final int iv_extract = 2131298260;
    public static final int iv_from_album = 2131298261;
    public static final int iv_from_camera = 2131298262;
    public static final int iv_gp_info_extra_arrow = 2131298263;
    public static final int iv_guide_bg = 2131298264;
    public static final int iv_horizontal_mirror = 2131298265;
    public static final int iv_icon = 2131298266;
    public static final int iv_image = 2131298267;
    /**
     * The four iv_ink_ entries take 2131298268 to 2131298271 in the order eraser, redo, setting,
     * undo, which follows the spelling rather than any grouping of actions. What callers rely on
     * is that each value differs from every other one, since two names sharing an int could not be
     * told apart by an equality test.
     */
    public static final int iv_ink_eraser = 2131298268;
    public static final int iv_ink_redo = 2131298269;
    public static final int iv_ink_setting = 2131298270;
    public static final int iv_ink_undo = 2131298271;
    public static final int iv_input_visible = 2131298272;

    /**
     * layout and layout_ad sit among the iv_ entries in the source but take 2131298351 and
     * 2131298352. Those values fall between labeled at 2131298350 and layout_adUnitId_info at
     * 2131298353, further down. The position of a line has no effect on its value, so a number
     * should be looked up by value, not by its neighbours in the source.
     */
    public static final int layout = 2131298351;
    public static final int layout_ad = 2131298352;

    /**
     * These three names have a capital letter right after mbridge. They take 2131298473 to
     * 2131298475, directly after matrix at 2131298472 and before mbridge_alertview_close_button at
     * 2131298476. A, C and D all sort before the underscore in ASCII, so these names head the
     * whole mbridge range even though they are declared far from it.
     */
    public static final int mbridgeAttached = 2131298473;
    public static final int mbridgeClicked = 2131298474;
    public static final int mbridgeDetached = 2131298475;

    /**
     * The iv_ run resumes with iv_insert at 2131298273, one above iv_input_visible at 2131298272.
     * The layout and mbridge lines declared in between leave this numbering unbroken: 2131298273
     * minus 2131298272 is 1.
     */
    public static final int iv_insert = 2131298273;
    public static final int iv_item_arrow = 2131298274;
    public static final int iv_left_rotate = 2131298275;
    public static final int iv_loading = 2131298276;
    public static final int iv_location_bottom = 2131298277;
    public static final int iv_location_top = 2131298278;
    public static final int iv_logo = 2131298279;
    public static final int iv_media_blur_bg = 2131298280;
    public static final int iv_media_blur_bg_mask = 2131298281;
    public static final int iv_menu = 2131298282;
    public static final int iv_menu_icon = 2131298283;
    public static final int iv_more = 2131298284;
    public static final int iv_next = 2131298285;
    public static final int iv_none = 2131298286;
    public static final int iv_outline_item_arrow = 2131298287;
    /**
     * iv_owner_pwd_show at 2131298288 and iv_user_pwd_show at 2131298342 lie 54 apart because one
     * name sorts under o and the other under u. Code that handles both has to compare against each
     * constant separately; it cannot assume they are neighbouring values.
     */
    public static final int iv_owner_pwd_show = 2131298288;
    public static final int iv_pic_password = 2131298289;
    public static final int iv_platform = 2131298290;
    public static final int iv_preview_note = 2131298291;
    public static final int iv_previous = 2131298292;
    public static final int iv_proper = 2131298293;
    public static final int iv_remove_password = 2131298294;
    public static final int iv_renewal = 2131298295;
    public static final int iv_replace = 2131298296;
    public static final int iv_review_status = 2131298297;
    public static final int iv_right_rotate = 2131298298;
    public static final int iv_rotate = 2131298299;

    /**
     * The local_doc_ entries are split across two places in the source, and their values here do
     * not follow line order. local_doc_more_info is 2131298435, the next line
     * local_doc_more_rename is 2131298437, and the line after, local_doc_more_move, is 2131298436.
     * Sorted by name (collection, convert, copy, delete, info, move, rename, share), the more_
     * entries run from 2131298431 to 2131298438 without a gap.
     */
    public static final int local_doc_edit = 2131298429;
    public static final int local_doc_more = 2131298430;
    public static final int local_doc_more_info = 2131298435;
    public static final int local_doc_more_rename = 2131298437;
    public static final int local_doc_more_move = 2131298436;
    public static final int local_doc_more_copy = 2131298433;
    public static final int local_doc_more_share = 2131298438;
    public static final int local_doc_more_collection = 2131298431;
    public static final int local_doc_more_convert = 2131298432;
    public static final int local_doc_more_delete = 2131298434;
    /**
     * The six local_doc_sort_ values are 2131298441 for asc, 2131298442 for date, 2131298443 for
     * desc, 2131298444 for name, 2131298445 for recent and 2131298446 for size. The direction
     * names land among the key names only because of their spelling. Code that picks a sort key
     * and a direction should therefore test each constant by equality, not by a range or by
     * subtraction.
     */
    public static final int local_doc_sort_name = 2131298444;
    public static final int local_doc_sort_size = 2131298446;
    public static final int local_doc_sort_recent = 2131298445;
    public static final int local_doc_sort_date = 2131298442;
    public static final int local_doc_sort_asc = 2131298441;
    public static final int local_doc_sort_desc = 2131298443;
    /**
     * iv_sale at 2131298300 is one above iv_rotate at 2131298299, even though the sixteen
     * local_doc_ lines sit between them in the source.
     */
    public static final int iv_sale = 2131298300;
    public static final int iv_search = 2131298301;
    public static final int iv_search_back = 2131298302;
    public static final int iv_search_empty = 2131298303;
    public static final int iv_search_list = 2131298304;
    public static final int iv_search_next = 2131298305;
    public static final int iv_search_previous = 2131298306;
    public static final int iv_search_setting = 2131298307;
    /**
     * The four iv_shape_ entries take 2131298308 to 2131298311 in the order left_triangle, none,
     * rectangle, right_triangle. The none entry therefore sits at neither end of the shape values,
     * so it cannot be found as the lowest or highest of them.
     */
    public static final int iv_shape_left_triangle = 2131298308;
    public static final int iv_shape_none = 2131298309;
    public static final int iv_shape_rectangle = 2131298310;
    public static final int iv_shape_right_triangle = 2131298311;
    public static final int iv_show_new_pwd = 2131298312;
    public static final int iv_show_password = 2131298313;
    /**
     * iv_sign at 2131298314 is one below iv_signature_image at 2131298315. A name that is a prefix
     * of another sorts first, so lengthening an existing name would place the new name directly
     * after it in this order.
     */
    public static final int iv_sign = 2131298314;
    public static final int iv_signature_image = 2131298315;
    public static final int iv_stamp_image = 2131298316;
    public static final int iv_standard_stamp = 2131298317;
    public static final int iv_start_line_style_arrow = 2131298318;
    public static final int iv_status = 2131298319;
    public static final int iv_sub_ad_free = 2131298320;
    public static final int iv_sub_convert_pdf = 2131298321;
    public static final int iv_sub_edit = 2131298322;
    public static final int iv_sub_fun_version_title = 2131298323;
    public static final int iv_sub_organize_pages = 2131298324;
    public static final int iv_sub_sign_pdfs = 2131298325;
    public static final int iv_tail_line_style = 2131298326;
    public static final int iv_thumbnail = 2131298327;
    public static final int iv_tool_bar_back = 2131298328;
    public static final int iv_tool_bar_close = 2131298329;
    public static final int iv_tool_bar_edit = 2131298330;
    public static final int iv_tool_bar_previous = 2131298331;
    public static final int iv_tool_bar_select = 2131298332;
    /**
     * The five iv_tool_insert_page_ entries, cur_size, filename, horizontal, right and verticel,
     * take 2131298333 to 2131298337 in that order. They come after iv_tool_bar_select at
     * 2131298332 because b sorts before i.
     */
    public static final int iv_tool_insert_page_cur_size = 2131298333;
    public static final int iv_tool_insert_page_filename = 2131298334;
    public static final int iv_tool_insert_page_horizontal = 2131298335;
    public static final int iv_tool_insert_page_right = 2131298336;
    public static final int iv_tool_insert_page_verticel = 2131298337;
    public static final int iv_tool_item = 2131298338;
    public static final int iv_top_sale_image = 2131298339;
    public static final int iv_try_it_now = 2131298340;
    public static final int iv_user_icon = 2131298341;
    public static final int iv_user_pwd_show = 2131298342;
    public static final int iv_verify = 2131298343;
    public static final int iv_verticle_mirror = 2131298344;
    public static final int iv_watermark_setting = 2131298345;
    public static final int iv_wifi = 2131298346;
    /**
     * jpeg at 2131298347 follows iv_wifi at 2131298346, and jumpToEnd and jumpToStart follow at
     * 2131298348 and 2131298349. Mixed-case names sort by ASCII code, in which capitals come
     * before the underscore and before lowercase letters. jumpToEnd precedes jumpToStart because E
     * precedes S.
     */
    public static final int jpeg = 2131298347;
    public static final int jumpToEnd = 2131298348;
    public static final int jumpToStart = 2131298349;
    public static final int labeled = 2131298350;

    /**
     * layout_adUnitId_info at 2131298353 comes before layout_ad_component at 2131298354, because
     * capital U (code 85) sorts before the underscore (code 95). The same rule puts leftToRight at
     * 2131298366 ahead of left_bottom at 2131298367.
     */
    public static final int layout_adUnitId_info = 2131298353;
    public static final int layout_ad_component = 2131298354;
    public static final int layout_base_setting = 2131298355;
    public static final int layout_contain_view = 2131298356;
    public static final int layout_cta_widget_inner = 2131298357;
    public static final int layout_network = 2131298358;
    public static final int layout_offerwall = 2131298359;
    public static final int layout_playable_loading = 2131298360;
    public static final int layout_test = 2131298361;
    public static final int layout_undo = 2131298362;
    public static final int layout_user_setting = 2131298363;
    public static final int layout_wifi_info = 2131298364;
    public static final int left = 2131298365;
    public static final int leftToRight = 2131298366;
    public static final int left_bottom = 2131298367;
    public static final int left_top = 2131298368;
    public static final int legacy = 2131298369;
    public static final int light = 2131298370;
    /**
     * The entries line, line1, line2, line3 and line4 take 2131298371 to 2131298375. The bare name
     * line is one below line1 because a prefix sorts before any longer name that starts with it.
     */
    public static final int line = 2131298371;
    public static final int line1 = 2131298372;
    public static final int line2 = 2131298373;
    public static final int line3 = 2131298374;
    public static final int line4 = 2131298375;
    public static final int linear = 2131298376;
    public static final int listMode = 2131298377;
    public static final int listView = 2131298378;
    public static final int list_item = 2131298379;
    /**
     * The ll_ entries run from ll_account at 2131298380 to ll_try_it_now at 2131298420, 41
     * consecutive values. ll_adUnitId_info at 2131298382 sorts before ll_adview at 2131298383
     * because capital U comes before lowercase v in ASCII.
     */
    public static final int ll_account = 2131298380;
    public static final int ll_account_center = 2131298381;
    public static final int ll_adUnitId_info = 2131298382;
    public static final int ll_adview = 2131298383;
    public static final int ll_alignment_type = 2131298384;
    public static final int ll_annotation_attr = 2131298385;
    public static final int ll_base_setting = 2131298386;
    public static final int ll_buy_now = 2131298387;
    public static final int ll_card_subs_type = 2131298388;
    public static final int ll_content = 2131298389;
    public static final int ll_copy = 2131298390;
    public static final int ll_delete = 2131298391;
    public static final int ll_edit_bririzo_tips = 2131298392;
    public static final int ll_extract = 2131298393;
    public static final int ll_form_attr = 2131298394;
    public static final int ll_free_get_ai_product = 2131298395;
    public static final int ll_global = 2131298396;
    public static final int ll_global_setting = 2131298397;
    public static final int ll_insert = 2131298398;
    public static final int ll_menu = 2131298399;
    public static final int ll_native_extra = 2131298400;
    public static final int ll_network_ad = 2131298401;
    public static final int ll_network_info = 2131298402;
    public static final int ll_not_logged_in_card = 2131298403;
    public static final int ll_permissions = 2131298404;
    public static final int ll_permissions_setting = 2131298405;
    public static final int ll_plan = 2131298406;
    public static final int ll_renewal = 2131298407;
    public static final int ll_replace = 2131298408;
    public static final int ll_root = 2131298409;
    public static final int ll_rotate = 2131298410;
    public static final int ll_save_address = 2131298411;
    public static final int ll_showisready = 2131298412;
    public static final int ll_splash = 2131298413;
    public static final int ll_sub_devices = 2131298414;
    public static final int ll_sub_fun_count = 2131298415;
    public static final int ll_sub_fun_version = 2131298416;
    public static final int ll_sub_platform = 2131298417;
    public static final int ll_title = 2131298418;
    public static final int ll_tools = 2131298419;
    public static final int ll_try_it_now = 2131298420;
    /**
     * The four load_more_ names take 2131298421 to 2131298424 in the order complete, end, fail,
     * loading. loading_progress and loading_text then take 2131298425 and 2131298426, because at
     * the fifth character the underscore (95) sorts below i (105).
     */
    public static final int load_more_load_complete_view = 2131298421;
    public static final int load_more_load_end_view = 2131298422;
    public static final int load_more_load_fail_view = 2131298423;
    public static final int load_more_loading_view = 2131298424;
    public static final int loading_progress = 2131298425;
    public static final int loading_text = 2131298426;

    /**
     * These local_doc_ names fill the holes left by the earlier group. local_doc_all at 2131298427
     * and local_doc_cancel_collection at 2131298428 sit below local_doc_edit at 2131298429.
     * local_doc_new_folder at 2131298439 and local_doc_search at 2131298440 sit between
     * local_doc_more_share at 2131298438 and local_doc_sort_asc at 2131298441. Together the
     * local_doc_ set spans 2131298427 to 2131298446 with no gap.
     */
    public static final int local_doc_all = 2131298427;
    public static final int local_doc_new_folder = 2131298439;
    public static final int local_doc_cancel_collection = 2131298428;
    public static final int local_doc_search = 2131298440;
    /**
     * m3_side_sheet at 2131298447 is the first name starting with m, one above local_doc_sort_size
     * at 2131298446. The digit 3 (code 51) sorts before every lowercase letter, which places it
     * ahead of marquee and match_constraint.
     */
    public static final int m3_side_sheet = 2131298447;
    public static final int marquee = 2131298448;
    public static final int masked = 2131298449;
    public static final int match_constraint = 2131298450;
    public static final int match_parent = 2131298451;
    /**
     * The material_ entries run from 2131298452 to 2131298471. material_clock_period_am_button is
     * 2131298457, material_clock_period_pm_button is 2131298458 and material_clock_period_toggle
     * is 2131298459, so code comparing against them must tell all three apart by exact value.
     */
    public static final int material_clock_display = 2131298452;
    public static final int material_clock_display_and_toggle = 2131298453;
    public static final int material_clock_face = 2131298454;
    public static final int material_clock_hand = 2131298455;
    public static final int material_clock_level = 2131298456;
    public static final int material_clock_period_am_button = 2131298457;
    public static final int material_clock_period_pm_button = 2131298458;
    public static final int material_clock_period_toggle = 2131298459;
    public static final int material_hour_text_input = 2131298460;
    public static final int material_hour_tv = 2131298461;
    public static final int material_label = 2131298462;
    public static final int material_minute_text_input = 2131298463;
    public static final int material_minute_tv = 2131298464;
    public static final int material_textinput_timepicker = 2131298465;
    public static final int material_timepicker_cancel_button = 2131298466;
    public static final int material_timepicker_container = 2131298467;
    public static final int material_timepicker_mode_button = 2131298468;
    public static final int material_timepicker_ok_button = 2131298469;
    public static final int material_timepicker_view = 2131298470;
    public static final int material_value_index = 2131298471;
    public static final int matrix = 2131298472;

    /**
     * The names beginning mbridge_ form the largest run here: 176 consecutive values from
     * mbridge_alertview_close_button at 2131298476 to mbridge_video_templete_container at
     * 2131298651. Capitals inside these names sort early as well. For example, mbridge_textView at
     * 2131298612 comes before mbridge_text_layout at 2131298613.
     */
    public static final int mbridge_alertview_close_button = 2131298476;
    public static final int mbridge_alertview_contentview = 2131298477;
    public static final int mbridge_alertview_continue_button = 2131298478;
    public static final int mbridge_alertview_titleview = 2131298479;
    public static final int mbridge_animation_click_view = 2131298480;
    public static final int mbridge_bottom_finger_bg = 2131298481;
    public static final int mbridge_bottom_icon_iv = 2131298482;
    public static final int mbridge_bottom_item_rl = 2131298483;
    public static final int mbridge_bottom_iv = 2131298484;
    public static final int mbridge_bottom_play_bg = 2131298485;
    public static final int mbridge_bottom_ration = 2131298486;
    public static final int mbridge_bottom_title_tv = 2131298487;
    public static final int mbridge_bt_container = 2131298488;
    public static final int mbridge_bt_container_root = 2131298489;
    public static final int mbridge_center_view = 2131298490;
    public static final int mbridge_choice_frl = 2131298491;
    public static final int mbridge_choice_one_countdown_tv = 2131298492;
    public static final int mbridge_cta_layout = 2131298493;
    public static final int mbridge_ec_layout_center = 2131298494;
    public static final int mbridge_ec_layout_top = 2131298495;
    public static final int mbridge_full_animation_content = 2131298496;
    public static final int mbridge_full_animation_player = 2131298497;
    public static final int mbridge_full_iv_close = 2131298498;
    public static final int mbridge_full_pb_loading = 2131298499;
    public static final int mbridge_full_player_parent = 2131298500;
    public static final int mbridge_full_rl_close = 2131298501;
    public static final int mbridge_full_rl_playcontainer = 2131298502;
    public static final int mbridge_full_tv_display_content = 2131298503;
    public static final int mbridge_full_tv_display_description = 2131298504;
    public static final int mbridge_full_tv_display_icon = 2131298505;
    public static final int mbridge_full_tv_display_title = 2131298506;
    public static final int mbridge_full_tv_feeds_star = 2131298507;
    public static final int mbridge_full_tv_install = 2131298508;
    /**
     * mbridge_interstitial_iv_close, mbridge_interstitial_pb and mbridge_interstitial_wv take
     * 2131298509 to 2131298511. Their order comes only from the suffixes iv, pb and wv sorting in
     * that sequence.
     */
    public static final int mbridge_interstitial_iv_close = 2131298509;
    public static final int mbridge_interstitial_pb = 2131298510;
    public static final int mbridge_interstitial_wv = 2131298511;
    public static final int mbridge_iv_adbanner = 2131298512;
    public static final int mbridge_iv_adbanner_bg = 2131298513;
    public static final int mbridge_iv_appicon = 2131298514;
    public static final int mbridge_iv_close = 2131298515;
    public static final int mbridge_iv_flag = 2131298516;
    public static final int mbridge_iv_icon = 2131298517;
    public static final int mbridge_iv_iconbg = 2131298518;
    public static final int mbridge_iv_link = 2131298519;
    public static final int mbridge_iv_logo = 2131298520;
    public static final int mbridge_iv_pause = 2131298521;
    public static final int mbridge_iv_play = 2131298522;
    public static final int mbridge_iv_playend_pic = 2131298523;
    public static final int mbridge_iv_sound = 2131298524;
    public static final int mbridge_iv_sound_animation = 2131298525;
    public static final int mbridge_iv_vastclose = 2131298526;
    public static final int mbridge_iv_vastok = 2131298527;
    public static final int mbridge_layout_bottomLayout = 2131298528;
    public static final int mbridge_ll_loading = 2131298529;
    public static final int mbridge_ll_playerview_container = 2131298530;
    public static final int mbridge_lv_desc_tv = 2131298531;
    public static final int mbridge_lv_icon_iv = 2131298532;
    public static final int mbridge_lv_item_rl = 2131298533;
    public static final int mbridge_lv_iv = 2131298534;
    public static final int mbridge_lv_iv_bg = 2131298535;
    public static final int mbridge_lv_iv_burl = 2131298536;
    public static final int mbridge_lv_iv_cover = 2131298537;
    public static final int mbridge_lv_sv_starlevel = 2131298538;
    public static final int mbridge_lv_title_tv = 2131298539;
    public static final int mbridge_lv_tv_install = 2131298540;
    public static final int mbridge_more_offer_ll_item = 2131298541;
    public static final int mbridge_moreoffer_hls = 2131298542;
    public static final int mbridge_my_big_img = 2131298543;
    public static final int mbridge_native_ec_controller = 2131298544;
    public static final int mbridge_native_ec_layer_layout = 2131298545;
    public static final int mbridge_native_ec_layout = 2131298546;
    public static final int mbridge_native_ec_rl = 2131298547;
    public static final int mbridge_native_endcard_feed_btn = 2131298548;
    public static final int mbridge_native_order_camp_controller = 2131298549;
    public static final int mbridge_native_order_camp_feed_btn = 2131298550;
    public static final int mbridge_native_pb = 2131298551;
    public static final int mbridge_native_rl_root = 2131298552;
    public static final int mbridge_nativex_webview_layout = 2131298553;
    public static final int mbridge_nativex_webview_layout_webview = 2131298554;
    public static final int mbridge_order_view_h_lv = 2131298555;
    public static final int mbridge_order_view_iv_close = 2131298556;
    public static final int mbridge_order_view_lv = 2131298557;
    public static final int mbridge_order_viewed_tv = 2131298558;
    public static final int mbridge_playercommon_ll_loading = 2131298559;
    public static final int mbridge_playercommon_ll_sur_container = 2131298560;
    public static final int mbridge_playercommon_rl_root = 2131298561;
    /**
     * mbridge_progress, mbridge_progressBar and mbridge_progressBar1 are 2131298562, 2131298563
     * and 2131298564. Each name is a prefix of the next, and the shorter one always sorts first.
     */
    public static final int mbridge_progress = 2131298562;
    public static final int mbridge_progressBar = 2131298563;
    public static final int mbridge_progressBar1 = 2131298564;
    public static final int mbridge_reward_bottom_layout = 2131298565;
    public static final int mbridge_reward_bottom_widget = 2131298566;
    public static final int mbridge_reward_choice_one_like_iv = 2131298567;
    public static final int mbridge_reward_click_tv = 2131298568;
    public static final int mbridge_reward_cta_layout = 2131298569;
    public static final int mbridge_reward_desc_tv = 2131298570;
    public static final int mbridge_reward_end_card_item_iv = 2131298571;
    public static final int mbridge_reward_end_card_item_title_tv = 2131298572;
    public static final int mbridge_reward_end_card_like_tv = 2131298573;
    public static final int mbridge_reward_end_card_more_offer_rl = 2131298574;
    public static final int mbridge_reward_end_card_offer_title_rl = 2131298575;
    public static final int mbridge_reward_header_layout = 2131298576;
    public static final int mbridge_reward_icon_riv = 2131298577;
    public static final int mbridge_reward_logo_iv = 2131298578;
    public static final int mbridge_reward_popview = 2131298579;
    public static final int mbridge_reward_root_container = 2131298580;
    public static final int mbridge_reward_scale_webview_layout = 2131298581;
    public static final int mbridge_reward_segment_progressbar = 2131298582;
    public static final int mbridge_reward_stars_mllv = 2131298583;
    public static final int mbridge_reward_title_tv = 2131298584;
    public static final int mbridge_rl_content = 2131298585;
    public static final int mbridge_rl_mediaview_root = 2131298586;
    public static final int mbridge_rl_playing_close = 2131298587;
    public static final int mbridge_sound_switch = 2131298588;
    /**
     * The mbridge_splash_ entries span 2131298589 to 2131298607. mbridge_splash_iv_foregroundimage
     * precedes mbridge_splash_iv_icon because f comes before i. The nine tv_ entries, tv_adcircle
     * through tv_title, take the last nine values of that span.
     */
    public static final int mbridge_splash_feedback = 2131298589;
    public static final int mbridge_splash_iv_foregroundimage = 2131298590;
    public static final int mbridge_splash_iv_icon = 2131298591;
    public static final int mbridge_splash_iv_image = 2131298592;
    public static final int mbridge_splash_iv_image_bg = 2131298593;
    public static final int mbridge_splash_iv_link = 2131298594;
    public static final int mbridge_splash_landscape_foreground = 2131298595;
    public static final int mbridge_splash_layout_appinfo = 2131298596;
    public static final int mbridge_splash_layout_foreground = 2131298597;
    public static final int mbridge_splash_topcontroller = 2131298598;
    public static final int mbridge_splash_tv_adcircle = 2131298599;
    public static final int mbridge_splash_tv_adrect = 2131298600;
    public static final int mbridge_splash_tv_app_desc = 2131298601;
    public static final int mbridge_splash_tv_appinfo = 2131298602;
    public static final int mbridge_splash_tv_click = 2131298603;
    public static final int mbridge_splash_tv_permission = 2131298604;
    public static final int mbridge_splash_tv_privacy = 2131298605;
    public static final int mbridge_splash_tv_skip = 2131298606;
    public static final int mbridge_splash_tv_title = 2131298607;
    public static final int mbridge_sv_starlevel = 2131298608;
    public static final int mbridge_tag_icon = 2131298609;
    public static final int mbridge_tag_title = 2131298610;
    public static final int mbridge_temp_container = 2131298611;
    public static final int mbridge_textView = 2131298612;
    public static final int mbridge_text_layout = 2131298613;
    public static final int mbridge_textureview = 2131298614;
    public static final int mbridge_title_layout = 2131298615;
    public static final int mbridge_top_control = 2131298616;
    public static final int mbridge_top_finger_bg = 2131298617;
    public static final int mbridge_top_icon_iv = 2131298618;
    public static final int mbridge_top_item_rl = 2131298619;
    public static final int mbridge_top_iv = 2131298620;
    public static final int mbridge_top_play_bg = 2131298621;
    public static final int mbridge_top_ration = 2131298622;
    public static final int mbridge_top_title_tv = 2131298623;
    public static final int mbridge_tv_appdesc = 2131298624;
    public static final int mbridge_tv_apptitle = 2131298625;
    public static final int mbridge_tv_count = 2131298626;
    public static final int mbridge_tv_cta = 2131298627;
    public static final int mbridge_tv_desc = 2131298628;
    public static final int mbridge_tv_flag = 2131298629;
    public static final int mbridge_tv_install = 2131298630;
    public static final int mbridge_tv_number = 2131298631;
    public static final int mbridge_tv_number_layout = 2131298632;
    public static final int mbridge_tv_reward_status = 2131298633;
    public static final int mbridge_tv_title = 2131298634;
    public static final int mbridge_tv_vasttag = 2131298635;
    public static final int mbridge_tv_vasttitle = 2131298636;
    public static final int mbridge_vec_btn = 2131298637;
    public static final int mbridge_vec_iv_close = 2131298638;
    public static final int mbridge_vec_iv_icon = 2131298639;
    public static final int mbridge_vec_tv_desc = 2131298640;
    public static final int mbridge_vec_tv_title = 2131298641;
    public static final int mbridge_vfpv = 2131298642;
    public static final int mbridge_vfpv_fl = 2131298643;
    /**
     * The six mbridge_video_common_alertview_ entries take 2131298644 to 2131298649. contentview
     * and contentview_scrollview are 2131298646 and 2131298647; the shorter name comes first
     * because it is a prefix of the longer one.
     */
    public static final int mbridge_video_common_alertview_cancel_button = 2131298644;
    public static final int mbridge_video_common_alertview_confirm_button = 2131298645;
    public static final int mbridge_video_common_alertview_contentview = 2131298646;
    public static final int mbridge_video_common_alertview_contentview_scrollview = 2131298647;
    public static final int mbridge_video_common_alertview_private_action_button = 2131298648;
    public static final int mbridge_video_common_alertview_titleview = 2131298649;
    public static final int mbridge_video_progress_bar = 2131298650;
    /**
     * mbridge_video_templete_container at 2131298651 is the highest value in the listing.
     * mbridge_video_progress_bar is one below it at 2131298650, since p sorts before t.
     */
    public static final int mbridge_video_templete_container = 2131298651;
}
