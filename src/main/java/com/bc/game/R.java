package com.bc.game;

public final class R {

    public static final class anim {
        public static final int garvefen_bottom_enter = 2130771968;
        public static final int garvefen_bottom_exit = 2130771969;
        public static final int garvefen_left_enter = 2130771970;
        public static final int garvefen_left_exit = 2130771971;
        public static final int garvefen_right_enter = 2130771972;
        public static final int garvefen_right_exit = 2130771973;
        public static final int umcsdk_anim_loading = 2130771974;
        public static final int yd_dialog_fade_in = 2130771975;
        public static final int yd_dialog_fade_out = 2130771976;

        private anim() {
        }
    }

    public static final class attr {
        public static final int left_bottom_radius = 2130837504;
        public static final int left_top_radius = 2130837505;
        public static final int radius = 2130837506;
        public static final int right_bottom_radius = 2130837507;
        public static final int right_top_radius = 2130837508;
        public static final int ylhd_layout_heightPercent = 2130837509;
        public static final int ylhd_layout_marginBottomPercent = 2130837510;
        public static final int ylhd_layout_marginEndPercent = 2130837511;
        public static final int ylhd_layout_marginLeftPercent = 2130837512;
        public static final int ylhd_layout_marginPercent = 2130837513;
        public static final int ylhd_layout_marginRightPercent = 2130837514;
        public static final int ylhd_layout_marginStartPercent = 2130837515;
        public static final int ylhd_layout_marginTopPercent = 2130837516;
        public static final int ylhd_layout_maxHeightPercent = 2130837517;
        public static final int ylhd_layout_maxWidthPercent = 2130837518;
        public static final int ylhd_layout_minHeightPercent = 2130837519;
        public static final int ylhd_layout_minWidthPercent = 2130837520;
        public static final int ylhd_layout_paddingBottomPercent = 2130837521;
        public static final int ylhd_layout_paddingLeftPercent = 2130837522;
        public static final int ylhd_layout_paddingPercent = 2130837523;
        public static final int ylhd_layout_paddingRightPercent = 2130837524;
        public static final int ylhd_layout_paddingTopPercent = 2130837525;
        public static final int ylhd_layout_textSizePercent = 2130837526;
        public static final int ylhd_layout_widthPercent = 2130837527;

        private attr() {
        }
    }

    public static final class color {
        public static final int aweme_loading_view_background = 2130903040;
        public static final int aweme_loading_view_text_color = 2130903041;
        public static final int aweme_network_error_button_color = 2130903042;
        public static final int aweme_network_error_content_color = 2130903043;
        public static final int aweme_network_error_dialog_bg = 2130903044;
        public static final int aweme_network_error_title_color = 2130903045;
        public static final int aweme_open_loading_color1 = 2130903046;
        public static final int aweme_open_loading_color2 = 2130903047;
        public static final int black = 2130903048;
        public static final int open_platform_common_System_Primary = 2130903049;
        public static final int purple_200 = 2130903050;
        public static final int purple_500 = 2130903051;
        public static final int purple_700 = 2130903052;
        public static final int teal_200 = 2130903053;
        public static final int teal_700 = 2130903054;
        public static final int white = 2130903055;
        public static final int yile_black = 2130903056;
        public static final int yile_blue = 2130903057;
        public static final int yile_line = 2130903058;
        public static final int yile_text_black = 2130903059;
        public static final int yile_text_gray = 2130903060;
        public static final int yile_text_off_code_bg = 2130903061;
        public static final int yile_text_on_code_bg = 2130903062;
        public static final int yile_transparent = 2130903063;
        public static final int yile_white = 2130903064;
        public static final int yile_white_select = 2130903065;
        public static final int yile_yellow = 2130903066;

        private color() {
        }
    }

    public static final class dimen {
        public static final int default_loading_side = 2130968576;
        public static final int umcsdk_btn_height = 2130968577;
        public static final int umcsdk_capaids_margin = 2130968578;
        public static final int umcsdk_dimen_eight = 2130968579;
        public static final int umcsdk_dimen_fifteen = 2130968580;
        public static final int umcsdk_dimen_ten = 2130968581;
        public static final int umcsdk_dimen_twenty = 2130968582;
        public static final int umcsdk_font_eighteen = 2130968583;
        public static final int umcsdk_font_eleven = 2130968584;
        public static final int umcsdk_font_fourteen = 2130968585;
        public static final int umcsdk_font_seventeen = 2130968586;
        public static final int umcsdk_font_sixteen = 2130968587;
        public static final int umcsdk_font_ten = 2130968588;
        public static final int umcsdk_font_thirteen = 2130968589;
        public static final int umcsdk_font_twenteen = 2130968590;
        public static final int umcsdk_loginbtn_left = 2130968591;
        public static final int umcsdk_loginbtn_margin = 2130968592;
        public static final int umcsdk_min_width = 2130968593;
        public static final int umcsdk_mobilelogo_margin = 2130968594;
        public static final int umcsdk_padding_account = 2130968595;
        public static final int umcsdk_padding_container = 2130968596;
        public static final int umcsdk_server_checkbox_size = 2130968597;
        public static final int umcsdk_server_clause_margin = 2130968598;
        public static final int umcsdk_smscode_login_margin = 2130968599;
        public static final int umcsdk_smscode_margin = 2130968600;
        public static final int umcsdk_title_height = 2130968601;
        public static final int umcsdk_version_margin = 2130968602;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int aweme_open_common_retry_bg = 2131034112;
        public static final int bc_launcher = 2131034113;
        public static final int garvefen_account = 2131034114;
        public static final int garvefen_account2 = 2131034115;
        public static final int garvefen_account_btn_selector = 2131034116;
        public static final int garvefen_alert_cancel_selector = 2131034117;
        public static final int garvefen_alert_confirm_selector = 2131034118;
        public static final int garvefen_alert_single_selector = 2131034119;
        public static final int garvefen_already_account = 2131034120;
        public static final int garvefen_amend_pwd = 2131034121;
        public static final int garvefen_attestation_button_bg = 2131034122;
        public static final int garvefen_attestation_button_win = 2131034123;
        public static final int garvefen_authentication_bg = 2131034124;
        public static final int garvefen_authentication_btn = 2131034125;
        public static final int garvefen_authentication_customer_service = 2131034126;
        public static final int garvefen_authentication_edit_text_bg = 2131034127;
        public static final int garvefen_authentication_enabled = 2131034128;
        public static final int garvefen_authentication_logout = 2131034129;
        public static final int garvefen_authentication_reward = 2131034130;
        public static final int garvefen_autonym_authentication = 2131034131;
        public static final int garvefen_back = 2131034132;
        public static final int garvefen_binding_phone = 2131034133;
        public static final int garvefen_blue_btn_selector = 2131034134;
        public static final int garvefen_checkbox_privacy = 2131034135;
        public static final int garvefen_checkbox_privacy_off = 2131034136;
        public static final int garvefen_checkbox_privacy_on = 2131034137;
        public static final int garvefen_checkbox_pwd = 2131034138;
        public static final int garvefen_close = 2131034139;
        public static final int garvefen_dialog_bg = 2131034140;
        public static final int garvefen_dot = 2131034141;
        public static final int garvefen_down = 2131034142;
        public static final int garvefen_edit_phone = 2131034143;
        public static final int garvefen_email_dot = 2131034144;
        public static final int garvefen_error = 2131034145;
        public static final int garvefen_find_pwd = 2131034146;
        public static final int garvefen_first_cancel_btn_selector = 2131034147;
        public static final int garvefen_first_confirm_btn_selector = 2131034148;
        public static final int garvefen_float = 2131034149;
        public static final int garvefen_float_red_packet = 2131034150;
        public static final int garvefen_get_code_bg = 2131034151;
        public static final int garvefen_gift = 2131034152;
        public static final int garvefen_home_page_bg = 2131034153;
        public static final int garvefen_login_edit_text_bg = 2131034154;
        public static final int garvefen_login_pitch = 2131034155;
        public static final int garvefen_login_tips = 2131034156;
        public static final int garvefen_login_tips_bg = 2131034157;
        public static final int garvefen_login_wechat = 2131034158;
        public static final int garvefen_logo = 2131034159;
        public static final int garvefen_neck_gift = 2131034160;
        public static final int garvefen_phone_login = 2131034161;
        public static final int garvefen_progress = 2131034162;
        public static final int garvefen_pwd = 2131034163;
        public static final int garvefen_pwd_hide = 2131034164;
        public static final int garvefen_pwd_show = 2131034165;
        public static final int garvefen_quick_bg = 2131034166;
        public static final int garvefen_quick_btn_selector = 2131034167;
        public static final int garvefen_quick_close = 2131034168;
        public static final int garvefen_quick_off = 2131034169;
        public static final int garvefen_quick_on = 2131034170;
        public static final int garvefen_screenshot_account_bg = 2131034171;
        public static final int garvefen_select_pay_tick = 2131034172;
        public static final int garvefen_subscription_copy = 2131034173;
        public static final int garvefen_succeed = 2131034174;
        public static final int garvefen_success = 2131034175;
        public static final int garvefen_update_phone_button_bg = 2131034176;
        public static final int garvefen_upward = 2131034177;
        public static final int garvefen_vip = 2131034178;
        public static final int garvefen_webview_scrollbar_thumb = 2131034179;
        public static final int garvefen_weizhang = 2131034180;
        public static final int garvefen_yellow_btn_selector = 2131034181;
        public static final int dialog_loading = 2131034182;
        public static final int icon_web_authorize_titlebar_back = 2131034183;
        public static final int loading = 2131034184;
        public static final int openplatform_auth_backpress_icon = 2131034185;
        public static final int openplatform_open_custom_dialog_bg = 2131034186;
        public static final int selector_web_authorize_titlebar_back = 2131034187;
        public static final int umcsdk_check_image = 2131034188;
        public static final int umcsdk_exception_bg = 2131034189;
        public static final int umcsdk_exception_icon = 2131034190;
        public static final int umcsdk_get_smscode_btn_bg = 2131034191;
        public static final int umcsdk_load_complete_w = 2131034192;
        public static final int umcsdk_load_dot_white = 2131034193;
        public static final int umcsdk_login_btn_bg = 2131034194;
        public static final int umcsdk_login_btn_normal = 2131034195;
        public static final int umcsdk_login_btn_press = 2131034196;
        public static final int umcsdk_login_btn_unable = 2131034197;
        public static final int umcsdk_mobile_logo = 2131034198;
        public static final int umcsdk_return_bg = 2131034199;
        public static final int umcsdk_shape_input = 2131034200;
        public static final int umcsdk_sms_normal = 2131034201;
        public static final int umcsdk_sms_press = 2131034202;
        public static final int umcsdk_sms_unable = 2131034203;
        public static final int umcsdk_toast_bg = 2131034204;
        public static final int umcsdk_uncheck_image = 2131034205;
        public static final int yd_checkbox_checked = 2131034206;
        public static final int yd_checkbox_unchecked = 2131034207;
        public static final int yd_left = 2131034208;
        public static final int yd_loading_bg = 2131034209;
        public static final int yd_progress_anim = 2131034210;
        public static final int yile_transparent = 2131034211;

        private drawable() {
        }
    }

    public static final class id {
        public static final int auth_title_tv = 2131099648;
        public static final int auth_top_divider = 2131099649;
        public static final int bc_activity_close = 2131099650;
        public static final int bc_activity_close_layout = 2131099651;
        public static final int bc_activity_layout = 2131099652;
        public static final int bc_activity_progressBar = 2131099653;
        public static final int bc_activity_root_layout = 2131099654;
        public static final int bc_activity_webview = 2131099655;
        public static final int bc_authentication_reward_iv = 2131099656;
        public static final int bc_h5pop_close = 2131099657;
        public static final int bc_h5pop_image = 2131099658;
        public static final int bc_h5pop_layout = 2131099659;
        public static final int bc_login_account_et = 2131099660;
        public static final int bc_login_account_et_close = 2131099661;
        public static final int bc_login_account_et_layout = 2131099662;
        public static final int bc_login_account_layout = 2131099663;
        public static final int bc_login_account_pull = 2131099664;
        public static final int bc_login_account_title = 2131099665;
        public static final int bc_login_account_title_pitch = 2131099666;
        public static final int bc_login_code_et = 2131099667;
        public static final int bc_login_code_et_close = 2131099668;
        public static final int bc_login_find_pwd = 2131099669;
        public static final int bc_login_find_pwd2 = 2131099670;
        public static final int bc_login_login_btn = 2131099671;
        public static final int bc_login_other_login_layout = 2131099672;
        public static final int bc_login_password_et = 2131099673;
        public static final int bc_login_password_et_close = 2131099674;
        public static final int bc_login_password_show_hide = 2131099675;
        public static final int bc_login_phone_et = 2131099676;
        public static final int bc_login_phone_et_close = 2131099677;
        public static final int bc_login_phone_get_code = 2131099678;
        public static final int bc_login_phone_layout = 2131099679;
        public static final int bc_login_phone_title = 2131099680;
        public static final int bc_login_phone_title_pitch = 2131099681;
        public static final int bc_login_privacy_checkbox = 2131099682;
        public static final int bc_login_privacy_layout = 2131099683;
        public static final int bc_login_privacy_view = 2131099684;
        public static final int bc_login_register_btn = 2131099685;
        public static final int bc_login_wechat = 2131099686;
        public static final int bc_permission_content = 2131099687;
        public static final int bc_permission_title = 2131099688;
        public static final int bc_register_account = 2131099689;
        public static final int bc_register_account_close = 2131099690;
        public static final int bc_register_account_login = 2131099691;
        public static final int bc_register_btn = 2131099692;
        public static final int bc_register_password = 2131099693;
        public static final int bc_register_password_close = 2131099694;
        public static final int bc_register_password_show_hide = 2131099695;
        public static final int bc_register_phone_login = 2131099696;
        public static final int bc_register_privacy = 2131099697;
        public static final int bc_register_privacy_checkbox = 2131099698;
        public static final int bc_screenshot_account = 2131099699;
        public static final int bc_screenshot_account_view = 2131099700;
        public static final int bc_screenshot_enter_game = 2131099701;
        public static final int bc_screenshot_msg = 2131099702;
        public static final int bc_screenshot_official_account_name = 2131099703;
        public static final int bc_screenshot_password = 2131099704;
        public static final int bc_screenshot_password_view = 2131099705;
        public static final int bc_screenshot_root_layout = 2131099706;
        public static final int bc_screenshot_state = 2131099707;
        public static final int bc_skin_input_clean = 2131099708;
        public static final int bc_skin_input_et = 2131099709;
        public static final int bc_skin_input_iv1 = 2131099710;
        public static final int bc_skin_input_iv2 = 2131099711;
        public static final int bc_skin_input_layout = 2131099712;
        public static final int bc_skin_input_tv = 2131099713;
        public static final int bc_skin_protocol_check = 2131099714;
        public static final int bc_skin_protocol_layout = 2131099715;
        public static final int bc_skin_protocol_text = 2131099716;
        public static final int bc_skin_root_bg = 2131099717;
        public static final int bc_skin_root_layout = 2131099718;
        public static final int btn_ylhd_affirm = 2131099719;
        public static final int btn_ylhd_authentication = 2131099720;
        public static final int btn_ylhd_binding = 2131099721;
        public static final int btn_ylhd_code_next = 2131099722;
        public static final int btn_ylhd_copy_code = 2131099723;
        public static final int btn_ylhd_get_code = 2131099724;
        public static final int btn_ylhd_gift_get = 2131099725;
        public static final int btn_ylhd_next = 2131099726;
        public static final int btn_ylhd_next_course = 2131099727;
        public static final int btn_ylhd_pwd_next = 2131099728;
        public static final int btn_ylhd_update_pwd = 2131099729;
        public static final int cancel = 2131099730;
        public static final int click_ll = 2131099731;
        public static final int confirm = 2131099732;
        public static final int content_fl = 2131099733;
        public static final int content_tv = 2131099734;
        public static final int custom_dialog_fl = 2131099735;
        public static final int double_loading_view = 2131099736;
        public static final int error_retry_click = 2131099737;
        public static final int error_tips = 2131099738;
        public static final int et_ylhd_code = 2131099739;
        public static final int et_ylhd_identity_card = 2131099740;
        public static final int et_ylhd_name = 2131099741;
        public static final int et_ylhd_phone = 2131099742;
        public static final int et_ylhd_pwd = 2131099743;
        public static final int first_cancel = 2131099744;
        public static final int first_confirm = 2131099745;
        public static final int first_content = 2131099746;
        public static final int first_layout = 2131099747;
        public static final int first_root = 2131099748;
        public static final int first_title = 2131099749;
        public static final int first_view = 2131099750;
        public static final int game_layout = 2131099751;
        public static final int game_webView = 2131099752;
        public static final int gv_ylhd_user_function = 2131099753;
        public static final int horizontal_divide = 2131099754;
        public static final int iv_ylhd_attrstation = 2131099755;
        public static final int iv_ylhd_close = 2131099756;
        public static final int iv_ylhd_close_code = 2131099757;
        public static final int iv_ylhd_code_close = 2131099758;
        public static final int iv_ylhd_flotation_dot = 2131099759;
        public static final int iv_ylhd_flotation_img = 2131099760;
        public static final int iv_ylhd_gift_img = 2131099761;
        public static final int iv_ylhd_identity_card_close = 2131099762;
        public static final int iv_ylhd_logo = 2131099763;
        public static final int iv_ylhd_name_close = 2131099764;
        public static final int iv_ylhd_phone_close = 2131099765;
        public static final int iv_ylhd_pwd_close = 2131099766;
        public static final int iv_ylhd_user_img = 2131099767;
        public static final int iv_ylhd_user_vip = 2131099768;
        public static final int ll_ylhd_back = 2131099769;
        public static final int ll_ylhd_update_pwd = 2131099770;
        public static final int login_btn_layout = 2131099771;
        public static final int lv_ylhd_gift_list = 2131099772;
        public static final int open_header_view = 2131099773;
        public static final int open_loading_group = 2131099774;
        public static final int open_rl_container = 2131099775;
        public static final int progressBarLayout = 2131099776;
        public static final int report_requite_repot_role = 2131099777;
        public static final int report_requite_text = 2131099778;
        public static final int report_requite_title = 2131099779;
        public static final int report_requite_type = 2131099780;
        public static final int rl_ylhd_attestation_win = 2131099781;
        public static final int rl_ylhd_code = 2131099782;
        public static final int rl_ylhd_edit = 2131099783;
        public static final int rl_ylhd_find_pwd_two = 2131099784;
        public static final int rl_ylhd_get_code = 2131099785;
        public static final int rl_ylhd_gift_func = 2131099786;
        public static final int rl_ylhd_gift_list = 2131099787;
        public static final int rl_ylhd_gift_msg = 2131099788;
        public static final int rl_ylhd_gift_mssage = 2131099789;
        public static final int rl_ylhd_home = 2131099790;
        public static final int rl_ylhd_home_page = 2131099791;
        public static final int rl_ylhd_phone = 2131099792;
        public static final int rl_ylhd_success = 2131099793;
        public static final int rl_ylhd_success_msg = 2131099794;
        public static final int rl_ylhd_user = 2131099795;
        public static final int rl_ylhd_user_message = 2131099796;
        public static final int sdk_select_pay_item_layout = 2131099797;
        public static final int sdk_web_progressBar = 2131099798;
        public static final int statusbar_image_view_offset = 2131099799;
        public static final int statusbar_status_bar_view = 2131099800;
        public static final int test = 2131099801;
        public static final int tv_confirm = 2131099802;
        public static final int tv_content = 2131099803;
        public static final int tv_title = 2131099804;
        public static final int tv_ylhd_back = 2131099805;
        public static final int tv_ylhd_close = 2131099806;
        public static final int tv_ylhd_copy_user = 2131099807;
        public static final int tv_ylhd_cut_user = 2131099808;
        public static final int tv_ylhd_flotation_layout = 2131099809;
        public static final int tv_ylhd_flotation_name = 2131099810;
        public static final int tv_ylhd_gift_code = 2131099811;
        public static final int tv_ylhd_gift_content = 2131099812;
        public static final int tv_ylhd_gift_func = 2131099813;
        public static final int tv_ylhd_gift_func_btn = 2131099814;
        public static final int tv_ylhd_gift_name = 2131099815;
        public static final int tv_ylhd_hint_message_pwd = 2131099816;
        public static final int tv_ylhd_information_hint = 2131099817;
        public static final int tv_ylhd_phone = 2131099818;
        public static final int tv_ylhd_phone_waive = 2131099819;
        public static final int tv_ylhd_repair_result = 2131099820;
        public static final int tv_ylhd_show_message = 2131099821;
        public static final int tv_ylhd_skip = 2131099822;
        public static final int tv_ylhd_skip2 = 2131099823;
        public static final int tv_ylhd_success_iv = 2131099824;
        public static final int tv_ylhd_success_msg = 2131099825;
        public static final int tv_ylhd_title = 2131099826;
        public static final int tv_ylhd_user_name = 2131099827;
        public static final int vertical_divide = 2131099828;
        public static final int view_ylhd_line = 2131099829;
        public static final int wv_ylhd_webview = 2131099830;
        public static final int yd_btn_oauth = 2131099831;
        public static final int yd_cb_privacy = 2131099832;
        public static final int yd_et_number = 2131099833;
        public static final int yd_iv_logo = 2131099834;
        public static final int yd_iv_navigation = 2131099835;
        public static final int yd_ll_protocol = 2131099836;
        public static final int yd_ll_root_detail = 2131099837;
        public static final int yd_rl_body = 2131099838;
        public static final int yd_rl_loading = 2131099839;
        public static final int yd_rl_navigation = 2131099840;
        public static final int yd_rl_privacy = 2131099841;
        public static final int yd_rl_root = 2131099842;
        public static final int yd_tv_brand = 2131099843;
        public static final int yd_tv_navigation = 2131099844;
        public static final int yd_tv_privacy = 2131099845;
        public static final int yd_view_loading = 2131099846;
        public static final int yd_wv_protocol = 2131099847;
        public static final int ylhd_account = 2131099848;
        public static final int ylhd_account_close = 2131099849;
        public static final int ylhd_account_layout = 2131099850;
        public static final int ylhd_account_line = 2131099851;
        public static final int ylhd_account_list = 2131099852;
        public static final int ylhd_alert_cancel = 2131099853;
        public static final int ylhd_alert_confirm = 2131099854;
        public static final int ylhd_alert_content = 2131099855;
        public static final int ylhd_alert_double_btn_layout = 2131099856;
        public static final int ylhd_alert_single = 2131099857;
        public static final int ylhd_alert_single_btn_layout = 2131099858;
        public static final int ylhd_alert_title = 2131099859;
        public static final int ylhd_authentication_dot = 2131099860;
        public static final int ylhd_authentication_reward_gv = 2131099861;
        public static final int ylhd_authentication_reward_tv = 2131099862;
        public static final int ylhd_binding_dot = 2131099863;
        public static final int ylhd_bing_phone_layout = 2131099864;
        public static final int ylhd_customer_service = 2131099865;
        public static final int ylhd_dialog_close = 2131099866;
        public static final int ylhd_float_image = 2131099867;
        public static final int ylhd_get_code_layout = 2131099868;
        public static final int ylhd_input_close = 2131099869;
        public static final int ylhd_input_ed = 2131099870;
        public static final int ylhd_input_iv = 2131099871;
        public static final int ylhd_input_layout = 2131099872;
        public static final int ylhd_input_message = 2131099873;
        public static final int ylhd_input_next = 2131099874;
        public static final int ylhd_input_show_hide = 2131099875;
        public static final int ylhd_loading_indicator = 2131099876;
        public static final int ylhd_login_tips_logout = 2131099877;
        public static final int ylhd_login_tips_user = 2131099878;
        public static final int ylhd_pwd_show_hide = 2131099879;
        public static final int ylhd_report_requite_list = 2131099880;
        public static final int ylhd_select_pay_btn = 2131099881;
        public static final int ylhd_select_pay_close = 2131099882;
        public static final int ylhd_select_pay_item_currency = 2131099883;
        public static final int ylhd_select_pay_item_image = 2131099884;
        public static final int ylhd_select_pay_item_layout = 2131099885;
        public static final int ylhd_select_pay_item_name = 2131099886;
        public static final int ylhd_select_pay_item_tick = 2131099887;
        public static final int ylhd_select_pay_list = 2131099888;
        public static final int ylhd_select_pay_money_tv = 2131099889;
        public static final int ylhd_subscription_bg = 2131099890;
        public static final int ylhd_subscription_close = 2131099891;
        public static final int ylhd_subscription_code = 2131099892;
        public static final int ylhd_subscription_tv = 2131099893;
        public static final int ylhd_success_layout = 2131099894;
        public static final int ylhd_toast_text = 2131099895;
        public static final int ylhd_webview_back = 2131099896;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131165184;
        public static final int aweme_open_loading_layout = 2131165185;
        public static final int garvefen_dialog_account_authentication = 2131165186;
        public static final int garvefen_dialog_account_authentication2 = 2131165187;
        public static final int garvefen_dialog_account_message = 2131165188;
        public static final int garvefen_dialog_activity = 2131165189;
        public static final int garvefen_dialog_alert = 2131165190;
        public static final int garvefen_dialog_bing_phone = 2131165191;
        public static final int garvefen_dialog_first = 2131165192;
        public static final int garvefen_dialog_forget_pwd = 2131165193;
        public static final int garvefen_dialog_get_gift = 2131165194;
        public static final int garvefen_dialog_h5pop = 2131165195;
        public static final int garvefen_dialog_loading = 2131165196;
        public static final int garvefen_dialog_login = 2131165197;
        public static final int garvefen_dialog_login_tips = 2131165198;
        public static final int garvefen_dialog_permission = 2131165199;
        public static final int garvefen_dialog_register = 2131165200;
        public static final int garvefen_dialog_report_requite = 2131165201;
        public static final int garvefen_dialog_screenshot = 2131165202;
        public static final int garvefen_dialog_select_pay = 2131165203;
        public static final int garvefen_dialog_skin = 2131165204;
        public static final int garvefen_dialog_subscription = 2131165205;
        public static final int garvefen_dialog_update_pwd = 2131165206;
        public static final int garvefen_dialog_webview = 2131165207;
        public static final int garvefen_item_account_list = 2131165208;
        public static final int garvefen_item_authentication_reward = 2131165209;
        public static final int garvefen_item_flotation_home_page = 2131165210;
        public static final int garvefen_item_gift_bag = 2131165211;
        public static final int garvefen_item_report_requite = 2131165212;
        public static final int garvefen_item_select_pay = 2131165213;
        public static final int garvefen_layout_logo = 2131165214;
        public static final int garvefen_layout_skin_input = 2131165215;
        public static final int garvefen_layout_skin_protocol = 2131165216;
        public static final int garvefen_toast = 2131165217;
        public static final int garvefen_window_dropdown_account = 2131165218;
        public static final int garvefen_window_float = 2131165219;
        public static final int garvefen_window_float_red_packet = 2131165220;
        public static final int garvefen_window_home_page = 2131165221;
        public static final int layout_aweme_open_common_error = 2131165222;
        public static final int layout_open_loading_view = 2131165223;
        public static final int layout_open_network_error_dialog = 2131165224;
        public static final int layout_open_web_authorize = 2131165225;
        public static final int openplatform_open_custom_dialog = 2131165226;
        public static final int yd_activity_protocol_detail = 2131165227;
        public static final int yd_activity_quick_login = 2131165228;
        public static final int yd_activity_quick_login_cm = 2131165229;
        public static final int yd_layout_loading = 2131165230;
        public static final int yd_quick_login_body = 2131165231;
        public static final int yd_quick_login_navigation_bar = 2131165232;
        public static final int yd_quick_login_privacy = 2131165233;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131230720;
        public static final int aweme_loading = 2131230721;
        public static final int aweme_open_auth_title = 2131230722;
        public static final int aweme_open_dialog_cancel = 2131230723;
        public static final int aweme_open_dialog_confirm = 2131230724;
        public static final int aweme_open_error_tips_cancel = 2131230725;
        public static final int aweme_open_network_error_confirm = 2131230726;
        public static final int aweme_open_network_error_tips = 2131230727;
        public static final int aweme_open_network_error_title = 2131230728;
        public static final int aweme_open_request_click_to_retry = 2131230729;
        public static final int aweme_open_request_error = 2131230730;
        public static final int aweme_open_ssl_cancel = 2131230731;
        public static final int aweme_open_ssl_continue = 2131230732;
        public static final int aweme_open_ssl_error = 2131230733;
        public static final int aweme_open_ssl_expired = 2131230734;
        public static final int aweme_open_ssl_mismatched = 2131230735;
        public static final int aweme_open_ssl_notyetvalid = 2131230736;
        public static final int aweme_open_ssl_ok = 2131230737;
        public static final int aweme_open_ssl_untrusted = 2131230738;
        public static final int aweme_open_ssl_warning = 2131230739;
        public static final int aweme_open_web_auth_cancel = 2131230740;
        public static final int umcsdk_account_login = 2131230741;
        public static final int umcsdk_account_name = 2131230742;
        public static final int umcsdk_auto_login = 2131230743;
        public static final int umcsdk_auto_login_ing = 2131230744;
        public static final int umcsdk_capability = 2131230745;
        public static final int umcsdk_capaids_text = 2131230746;
        public static final int umcsdk_cmcc_wap = 2131230748;
        public static final int umcsdk_cmcc_wifi = 2131230749;
        public static final int umcsdk_get = 2131230750;
        public static final int umcsdk_get_sms_code = 2131230751;
        public static final int umcsdk_getphonenumber_timeout = 2131230752;
        public static final int umcsdk_getsmscode_failure = 2131230753;
        public static final int umcsdk_hint_passwd = 2131230754;
        public static final int umcsdk_hint_username = 2131230755;
        public static final int umcsdk_local_mobile = 2131230756;
        public static final int umcsdk_login = 2131230757;
        public static final int umcsdk_login_account_info_expire = 2131230758;
        public static final int umcsdk_login_failure = 2131230759;
        public static final int umcsdk_login_ing = 2131230760;
        public static final int umcsdk_login_limit = 2131230761;
        public static final int umcsdk_login_other_number = 2131230762;
        public static final int umcsdk_login_owner_number = 2131230763;
        public static final int umcsdk_login_success = 2131230764;
        public static final int umcsdk_network_error = 2131230765;
        public static final int umcsdk_oauth_version_name = 2131230766;
        public static final int umcsdk_openapi_error = 2131230767;
        public static final int umcsdk_other_wap = 2131230768;
        public static final int umcsdk_other_wifi = 2131230769;
        public static final int umcsdk_permission = 2131230770;
        public static final int umcsdk_permission_no = 2131230771;
        public static final int umcsdk_permission_ok = 2131230772;
        public static final int umcsdk_permission_tips = 2131230773;
        public static final int umcsdk_phonenumber_failure = 2131230774;
        public static final int umcsdk_pref_about = 2131230775;
        public static final int umcsdk_pref_item1 = 2131230776;
        public static final int umcsdk_pref_item2 = 2131230777;
        public static final int umcsdk_pref_value1 = 2131230778;
        public static final int umcsdk_pref_value2 = 2131230779;
        public static final int umcsdk_sms_login = 2131230780;
        public static final int umcsdk_smscode_error = 2131230781;
        public static final int umcsdk_smscode_wait_time = 2131230782;
        public static final int umcsdk_smslogin_failure = 2131230783;
        public static final int umcsdk_sure = 2131230784;
        public static final int umcsdk_switch_account = 2131230785;
        public static final int umcsdk_verify_identity = 2131230786;
        public static final int umcsdk_version_name = 2131230787;
        public static final int yd_privacy_agree = 2131230788;

        private string() {
        }
    }

    public static final class style {
        public static final int BC_Game_AppTheme = 2131296256;
        public static final int BC_Game_dialog_style = 2131296257;
        public static final int BaseUnityTheme = 2131296258;
        public static final int Theme_ActivityDialogStyle = 2131296259;
        public static final int bc_bottom_anim_style = 2131296260;
        public static final int bc_left_anim_style = 2131296261;
        public static final int bc_right_anim_style = 2131296262;
        public static final int custom_dialog = 2131296263;
        public static final int permission_activity_style = 2131296264;
        public static final int ylhd_dialog_activity_style = 2131296265;
        public static final int ylhd_dialog_style = 2131296266;
        public static final int ylhd_image_style = 2131296267;
        public static final int ylhd_input_text_style = 2131296268;
        public static final int ylhd_text_style = 2131296269;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] RoundCornerImageView = {2130837504, 2130837505, 2130837506, 2130837507, 2130837508};
        public static final int RoundCornerImageView_left_bottom_radius = 0;
        public static final int RoundCornerImageView_left_top_radius = 1;
        public static final int RoundCornerImageView_radius = 2;
        public static final int RoundCornerImageView_right_bottom_radius = 3;
        public static final int RoundCornerImageView_right_top_radius = 4;
        public static final int[] YiLePercentLayout = {2130837509, 2130837510, 2130837511, 2130837512, 2130837513, 2130837514, 2130837515, 2130837516, 2130837517, 2130837518, 2130837519, 2130837520, 2130837521, 2130837522, 2130837523, 2130837524, 2130837525, 2130837526, 2130837527};
        public static final int YiLePercentLayout_ylhd_layout_heightPercent = 0;
        public static final int YiLePercentLayout_ylhd_layout_marginBottomPercent = 1;
        public static final int YiLePercentLayout_ylhd_layout_marginEndPercent = 2;
        public static final int YiLePercentLayout_ylhd_layout_marginLeftPercent = 3;
        public static final int YiLePercentLayout_ylhd_layout_marginPercent = 4;
        public static final int YiLePercentLayout_ylhd_layout_marginRightPercent = 5;
        public static final int YiLePercentLayout_ylhd_layout_marginStartPercent = 6;
        public static final int YiLePercentLayout_ylhd_layout_marginTopPercent = 7;
        public static final int YiLePercentLayout_ylhd_layout_maxHeightPercent = 8;
        public static final int YiLePercentLayout_ylhd_layout_maxWidthPercent = 9;
        public static final int YiLePercentLayout_ylhd_layout_minHeightPercent = 10;
        public static final int YiLePercentLayout_ylhd_layout_minWidthPercent = 11;
        public static final int YiLePercentLayout_ylhd_layout_paddingBottomPercent = 12;
        public static final int YiLePercentLayout_ylhd_layout_paddingLeftPercent = 13;
        public static final int YiLePercentLayout_ylhd_layout_paddingPercent = 14;
        public static final int YiLePercentLayout_ylhd_layout_paddingRightPercent = 15;
        public static final int YiLePercentLayout_ylhd_layout_paddingTopPercent = 16;
        public static final int YiLePercentLayout_ylhd_layout_textSizePercent = 17;
        public static final int YiLePercentLayout_ylhd_layout_widthPercent = 18;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int garvefen_network_security_config = 2131427328;
        public static final int douyin_file_provider_paths = 2131427329;

        private xml() {
        }
    }

    private R() {
    }
}
