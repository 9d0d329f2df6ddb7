package com.daltatro.vis;

public final class R {
    public static final class anim {
        public static final int context_menu_enter = 0x7f040000;
        public static final int context_menu_exit = 0x7f040001;
        public static final int reverse_anim = 0x7f040002;
        public static final int rotating = 0x7f040003;
        public static final int send_sound_wifi = 0x7f040004;
        public static final int sound_wifi_rotate = 0x7f040005;
    }
    public static final class attr {
        public static final int actionSheetBackground = 0x7f010001;
        public static final int actionSheetPadding = 0x7f010009;
        public static final int actionSheetStyle = 0x7f010000;
        public static final int actionSheetTextSize = 0x7f01000c;
        public static final int border_color = 0x7f01000e;
        public static final int border_width = 0x7f01000d;
        public static final int cancelButtonBackground = 0x7f010002;
        public static final int cancelButtonMarginTop = 0x7f01000b;
        public static final int cancelButtonTextColor = 0x7f010007;
        public static final int max = 0x7f010014;
        public static final int otherButtonBottomBackground = 0x7f010005;
        public static final int otherButtonMiddleBackground = 0x7f010004;
        public static final int otherButtonSingleBackground = 0x7f010006;
        public static final int otherButtonSpacing = 0x7f01000a;
        public static final int otherButtonTextColor = 0x7f010008;
        public static final int otherButtonTopBackground = 0x7f010003;
        public static final int roundColor = 0x7f01000f;
        public static final int roundProgressColor = 0x7f010010;
        public static final int roundWidth = 0x7f010011;
        public static final int style = 0x7f010016;
        public static final int textColor = 0x7f010012;
        public static final int textIsDisplayable = 0x7f010015;
        public static final int textSize = 0x7f010013;
    }
    public static final class color {
        public static final int FontColor = 0x7f090030;
        public static final int black_font = 0x7f090007;
        public static final int black_overlay = 0x7f090006;
        public static final int blue = 0x7f090002;
        public static final int contents_text = 0x7f090025;
        public static final int contextMenuBottomBackground = 0x7f090032;
        public static final int contextMenuBottomBorder = 0x7f090033;
        public static final int contextMenuDivider = 0x7f090037;
        public static final int contextMenuFont = 0x7f090034;
        public static final int contextMenuItem = 0x7f090036;
        public static final int contextMenuItemSelected = 0x7f090035;
        public static final int contextMenuShadow = 0x7f090031;
        public static final int devlist_top = 0x7f090005;
        public static final int encode_view = 0x7f090026;
        public static final int file_list_backgound_color = 0x7f09000e;
        public static final int filelist_bottom_red = 0x7f09001a;
        public static final int font_color = 0x7f090047;
        public static final int font_color_black = 0x7f09004b;
        public static final int font_gray = 0x7f090048;
        public static final int font_hint_color = 0x7f090049;
        public static final int gray = 0x7f090001;
        public static final int gray_font = 0x7f090008;
        public static final int green = 0x7f090004;
        public static final int hint_color = 0x7f090014;
        public static final int item_color = 0x7f090011;
        public static final int list_bg = 0x7f09003d;
        public static final int list_bg_selected = 0x7f09003e;
        public static final int list_btn_bg = 0x7f09004f;
        public static final int list_divider = 0x7f09004a;
        public static final int list_name = 0x7f09003f;
        public static final int list_online = 0x7f090040;
        public static final int main_backgound = 0x7f090018;
        public static final int main_backgound_color = 0x7f09000b;
        public static final int main_bg = 0x7f09004e;
        public static final int main_bottom_blue = 0x7f09001b;
        public static final int main_bottom_red = 0x7f090019;
        public static final int main_buttom = 0x7f090016;
        public static final int main_list_item_color = 0x7f09000c;
        public static final int main_list_state_color = 0x7f09000d;
        public static final int onclick_transparent_color = 0x7f090012;
        public static final int onclick_transparent_color_s = 0x7f090013;
        public static final int playback_bg = 0x7f090023;
        public static final int playback_controlbar_bg = 0x7f090024;
        public static final int playback_rangeseekbar_progress = 0x7f090022;
        public static final int playback_seekbar_bg = 0x7f090020;
        public static final int playback_seekbar_progress = 0x7f090021;
        public static final int playback_statebar = 0x7f09000a;
        public static final int player_btn_bg_normal_ = 0x7f090046;
        public static final int player_popup_layer_bg = 0x7f090044;
        public static final int player_popup_layer_btn_text = 0x7f090045;
        public static final int possible_result_points = 0x7f090027;
        public static final int preset_normal = 0x7f09004c;
        public static final int preset_normal_s = 0x7f09004d;
        public static final int result_minor_text = 0x7f090028;
        public static final int result_points = 0x7f090029;
        public static final int result_text = 0x7f09002a;
        public static final int result_view = 0x7f09002b;
        public static final int sound_bg_normal = 0x7f09001c;
        public static final int start_btn_bg_normal = 0x7f09003a;
        public static final int start_btn_bg_selected = 0x7f09003b;
        public static final int start_btn_text = 0x7f09003c;
        public static final int start_title = 0x7f090039;
        public static final int statebar_color = 0x7f090015;
        public static final int status_text = 0x7f09002c;
        public static final int tab_bg = 0x7f090053;
        public static final int tab_font = 0x7f090050;
        public static final int tab_font_s = 0x7f090051;
        public static final int tab_video_font_s = 0x7f090052;
        public static final int tip_text_font = 0x7f09001f;
        public static final int tip_title_backgounrd = 0x7f09001e;
        public static final int top_backgound_color = 0x7f09000f;
        public static final int top_text_color = 0x7f090010;
        public static final int topbar_bg = 0x7f090054;
        public static final int transparent = 0x7f09002d;
        public static final int transparent_background = 0x7f09001d;
        public static final int video_resolution_text = 0x7f090017;
        public static final int video_statebar_color = 0x7f090009;
        public static final int viewfinder_laser = 0x7f09002e;
        public static final int viewfinder_mask = 0x7f09002f;
        public static final int white = 0x7f090000;
        public static final int wifi_list_item_color = 0x7f090038;
        public static final int x_button_selected = 0x7f090041;
        public static final int x_tab_title = 0x7f090042;
        public static final int x_tab_title_selected = 0x7f090043;
        public static final int yellow = 0x7f090003;
    }
    public static final class drawable {
        public static final int actionsheet_bottom_normal = 0x7f020000;
        public static final int actionsheet_bottom_pressed = 0x7f020001;
        public static final int actionsheet_middle_normal = 0x7f020002;
        public static final int actionsheet_middle_pressed = 0x7f020003;
        public static final int actionsheet_single_normal = 0x7f020004;
        public static final int actionsheet_single_pressed = 0x7f020005;
        public static final int actionsheet_top_normal = 0x7f020006;
        public static final int actionsheet_top_pressed = 0x7f020007;
        public static final int add_device = 0x7f020008;
        public static final int add_tools_bg = 0x7f020009;
        public static final int arrow = 0x7f02000a;
        public static final int blue_button = 0x7f02000b;
        public static final int blue_button_click = 0x7f02000c;
        public static final int button_background_blue = 0x7f02000d;
        public static final int button_background_press = 0x7f02000e;
        public static final int button_background_red = 0x7f02000f;
        public static final int button_control = 0x7f020010;
        public static final int button_onlick_backgound_blue = 0x7f020011;
        public static final int button_onlick_backgound_red = 0x7f020012;
        public static final int checkbox = 0x7f020013;
        public static final int context_menu_bottom_border = 0x7f020014;
        public static final int context_menu_item_selector = 0x7f020015;
        public static final int dagou = 0x7f020016;
        public static final int device_add = 0x7f020017;
        public static final int device_default = 0x7f020018;
        public static final int device_tool_armin = 0x7f020019;
        public static final int device_tool_del = 0x7f02001a;
        public static final int device_tool_disarming = 0x7f02001b;
        public static final int device_tool_file = 0x7f02001c;
        public static final int device_tool_setting = 0x7f02001d;
        public static final int dialog_bg = 0x7f02001e;
        public static final int edit = 0x7f02001f;
        public static final int event_icon = 0x7f020020;
        public static final int file_default = 0x7f020021;
        public static final int file_delete = 0x7f020022;
        public static final int file_share = 0x7f020023;
        public static final int file_video_flag = 0x7f020024;
        public static final int fs_player_postion = 0x7f020025;
        public static final int guide_btn_bg = 0x7f020026;
        public static final int ic_launcher = 0x7f020027;
        public static final int icon = 0x7f020028;
        public static final int icon_bw = 0x7f020029;
        public static final int icon_vis = 0x7f02002a;
        public static final int input_bg = 0x7f02002b;
        public static final int led_btn = 0x7f02002c;
        public static final int left_arrow = 0x7f02002d;
        public static final int lock = 0x7f02002e;
        public static final int loginhistory = 0x7f02002f;
        public static final int logo = 0x7f020030;
        public static final int menci_down = 0x7f020031;
        public static final int menci_room = 0x7f020032;
        public static final int menci_up = 0x7f020033;
        public static final int menu_manule = 0x7f020034;
        public static final int menu_onlick_backgound = 0x7f020035;
        public static final int menu_qrcode = 0x7f020036;
        public static final int menu_search = 0x7f020037;
        public static final int menu_voice = 0x7f020038;
        public static final int more_edit = 0x7f020039;
        public static final int more_user = 0x7f02003a;
        public static final int password_icon = 0x7f02003b;
        public static final int play_icon = 0x7f02003c;
        public static final int progressbar_mini = 0x7f02003d;
        public static final int ptz_down = 0x7f02003e;
        public static final int ptz_left = 0x7f02003f;
        public static final int ptz_right = 0x7f020040;
        public static final int ptz_up = 0x7f020041;
        public static final int pull_icon_big = 0x7f020042;
        public static final int refresh = 0x7f020043;
        public static final int refresh_failed = 0x7f020044;
        public static final int refresh_succeed = 0x7f020045;
        public static final int refreshing = 0x7f020046;
        public static final int right_arrow = 0x7f020047;
        public static final int showpwd = 0x7f020048;
        public static final int slt_as_ios7_cancel_bt = 0x7f020049;
        public static final int slt_as_ios7_other_bt_bottom = 0x7f02004a;
        public static final int slt_as_ios7_other_bt_middle = 0x7f02004b;
        public static final int slt_as_ios7_other_bt_single = 0x7f02004c;
        public static final int slt_as_ios7_other_bt_top = 0x7f02004d;
        public static final int smart_bg = 0x7f02004e;
        public static final int smart_input = 0x7f02004f;
        public static final int smartwifi_btn = 0x7f020050;
        public static final int sound_btn_bg = 0x7f020051;
        public static final int sound_inside = 0x7f020052;
        public static final int sound_outside_01 = 0x7f020053;
        public static final int sound_outside_02 = 0x7f020054;
        public static final int sound_outside_03 = 0x7f020055;
        public static final int sound_outside_04 = 0x7f020056;
        public static final int sound_outside_05 = 0x7f020057;
        public static final int sound_send_btn = 0x7f020058;
        public static final int sound_send_button = 0x7f020059;
        public static final int sound_send_button_click = 0x7f02005a;
        public static final int sound_step1_1 = 0x7f02005b;
        public static final int sound_step3 = 0x7f02005c;
        public static final int sound_step3_1 = 0x7f02005d;
        public static final int sound_step4_1 = 0x7f02005e;
        public static final int sound_step4_2 = 0x7f02005f;
        public static final int sound_step4_3 = 0x7f020060;
        public static final int sound_step4_4 = 0x7f020061;
        public static final int sound_step5_1 = 0x7f020062;
        public static final int sound_step5_2 = 0x7f020063;
        public static final int sound_step5_3 = 0x7f020064;
        public static final int sound_step5_4 = 0x7f020065;
        public static final int sound_step5_5 = 0x7f020066;
        public static final int sound_wifi_background = 0x7f020067;
        public static final int sound_wifi_icon = 0x7f020068;
        public static final int startup = 0x7f020069;
        public static final int startup_bw = 0x7f02006a;
        public static final int startup_vis = 0x7f02006b;
        public static final int step1 = 0x7f02006c;
        public static final int step4 = 0x7f02006d;
        public static final int step5 = 0x7f02006e;
        public static final int stroke_toast_background = 0x7f02006f;
        public static final int switch_off = 0x7f020070;
        public static final int switch_on = 0x7f020071;
        public static final int tabbar_device = 0x7f020072;
        public static final int tabbar_device_s = 0x7f020073;
        public static final int tabbar_event = 0x7f020074;
        public static final int tabbar_event_s = 0x7f020075;
        public static final int tabbar_files = 0x7f020076;
        public static final int tabbar_files_s = 0x7f020077;
        public static final int tabbar_more = 0x7f020078;
        public static final int tabbar_more_s = 0x7f020079;
        public static final int text_selector = 0x7f02007a;
        public static final int tick = 0x7f02007b;
        public static final int tip_blue_bg = 0x7f02007c;
        public static final int tip_grey_bg = 0x7f02007d;
        public static final int toast_bg = 0x7f02007e;
        public static final int top_delete = 0x7f02007f;
        public static final int top_delete_s = 0x7f020080;
        public static final int user_icon = 0x7f020081;
        public static final int userinfo_bg = 0x7f020082;
        public static final int video_capture = 0x7f020083;
        public static final int video_capture_s = 0x7f020084;
        public static final int video_flip = 0x7f020085;
        public static final int video_flip_s = 0x7f020086;
        public static final int video_led = 0x7f020087;
        public static final int video_led_s = 0x7f020088;
        public static final int video_listen = 0x7f020089;
        public static final int video_listen_s = 0x7f02008a;
        public static final int video_preset = 0x7f02008b;
        public static final int video_preset_normal = 0x7f02008c;
        public static final int video_preset_s = 0x7f02008d;
        public static final int video_record = 0x7f02008e;
        public static final int video_record_s = 0x7f02008f;
        public static final int video_recordflag = 0x7f020090;
        public static final int video_speak = 0x7f020091;
        public static final int video_speak_s = 0x7f020092;
        public static final int videofiie_icon = 0x7f020093;
        public static final int wd_item_close = 0x7f020094;
        public static final int wd_item_del_selector = 0x7f020095;
        public static final int wifi_icon = 0x7f020096;
        public static final int xlistview_arrow = 0x7f020097;
    }
    public static final class id {
        public static final int BtnPosition1 = 0x7f0800f4;
        public static final int BtnPosition2 = 0x7f0800f5;
        public static final int BtnPosition3 = 0x7f0800f6;
        public static final int BtnPosition4 = 0x7f0800f7;
        public static final int BtnPosition5 = 0x7f0800f8;
        public static final int BtnPosition6 = 0x7f0800f9;
        public static final int BtnPosition7 = 0x7f0800fa;
        public static final int BtnPosition8 = 0x7f0800fb;
        public static final int EventListView = 0x7f080017;
        public static final int FILL = 0x7f080001;
        public static final int STROKE = 0x7f080000;
        public static final int SubPanelOfPresetposition = 0x7f0800f3;
        public static final int aboutContent = 0x7f080020;
        public static final int access_password_et = 0x7f080010;
        public static final int add_root = 0x7f08000d;
        public static final int affirm_password_et = 0x7f08005b;
        public static final int alarm_img = 0x7f0800c2;
        public static final int amin_layout = 0x7f08006c;
        public static final int app_icon = 0x7f08001e;
        public static final int asset_grid = 0x7f080027;
        public static final int back_tv = 0x7f08005d;
        public static final int buttom_ll = 0x7f08008d;
        public static final int button = 0x7f08000c;
        public static final int cancelBtn = 0x7f08009c;
        public static final int contextMenuList = 0x7f0800a4;
        public static final int contextMenuTitle = 0x7f0800a3;
        public static final int copyrigh = 0x7f080023;
        public static final int count_tv = 0x7f0800f0;
        public static final int cursor = 0x7f0800ff;
        public static final int decode = 0x7f080002;
        public static final int decode_failed = 0x7f080003;
        public static final int decode_succeeded = 0x7f080004;
        public static final int dev_lv = 0x7f080015;
        public static final int device_id_et = 0x7f08000f;
        public static final int device_name_et = 0x7f08000e;
        public static final int devlist_top = 0x7f080012;
        public static final int dialogBtn = 0x7f0800a0;
        public static final int dialogMsg = 0x7f08009f;
        public static final int dialogTitle = 0x7f08009e;
        public static final int dialog_root = 0x7f0800ab;
        public static final int displayManagerView = 0x7f080080;
        public static final int down_pb = 0x7f080022;
        public static final int edit_btn = 0x7f080026;
        public static final int event_id = 0x7f0800c3;
        public static final int event_time = 0x7f0800c4;
        public static final int event_type = 0x7f0800c5;
        public static final int eventlist_top = 0x7f080016;
        public static final int fileIcon = 0x7f0800c7;
        public static final int file_bottom = 0x7f080028;
        public static final int file_size = 0x7f0800ca;
        public static final int file_top = 0x7f080025;
        public static final int filename_date = 0x7f0800c8;
        public static final int filename_time = 0x7f0800c9;
        public static final int flipper = 0x7f080072;
        public static final int forgot_et = 0x7f080018;
        public static final int free_tv = 0x7f08006a;
        public static final int getwifi_pb = 0x7f08007b;
        public static final int grid_item_img = 0x7f0800af;
        public static final int grid_time_tv = 0x7f0800b1;
        public static final int head_view = 0x7f0800d8;
        public static final int header = 0x7f0800ae;
        public static final int help_image = 0x7f080074;
        public static final int help_layout = 0x7f080073;
        public static final int help_step1 = 0x7f0800e8;
        public static final int help_step2 = 0x7f0800e9;
        public static final int help_step4 = 0x7f0800ee;
        public static final int helpupdate_Root = 0x7f08001b;
        public static final int history_list = 0x7f08001a;
        public static final int image_tab = 0x7f0800f1;
        public static final int img_thum = 0x7f0800b3;
        public static final int img_tool_armin = 0x7f0800ba;
        public static final int img_tool_del = 0x7f0800b7;
        public static final int img_tool_file = 0x7f0800bd;
        public static final int img_tool_setting = 0x7f0800c0;
        public static final int info_view = 0x7f08001d;
        public static final int item_img = 0x7f0800ce;
        public static final int item_text = 0x7f0800cd;
        public static final int item_title = 0x7f0800a5;
        public static final int landev_lv = 0x7f080024;
        public static final int launch_product_query = 0x7f080005;
        public static final int line = 0x7f08009a;
        public static final int load_pb = 0x7f080081;
        public static final int loading_progress_tv = 0x7f0800ac;
        public static final int local_list_setting_layout = 0x7f0800cb;
        public static final int mail_layout = 0x7f080038;
        public static final int menci_down_img = 0x7f0800d5;
        public static final int menci_edit_icon = 0x7f0800d7;
        public static final int menci_edit_tv = 0x7f0800d1;
        public static final int menci_name = 0x7f0800d6;
        public static final int menci_position_name = 0x7f0800cf;
        public static final int menci_position_state_tv = 0x7f0800d0;
        public static final int menci_room_count = 0x7f0800d4;
        public static final int menci_room_img = 0x7f0800d2;
        public static final int menci_room_name = 0x7f0800d3;
        public static final int more_center_layout = 0x7f08002c;
        public static final int msg_edit = 0x7f0800a1;
        public static final int okBtn = 0x7f08009d;
        public static final int password_new_et = 0x7f08005a;
        public static final int password_old_et = 0x7f080059;
        public static final int preset_cancel = 0x7f0800aa;
        public static final int preset_delete = 0x7f0800a8;
        public static final int preset_replace = 0x7f0800a9;
        public static final int preview_view = 0x7f080095;
        public static final int ptz_arrow_down = 0x7f08008a;
        public static final int ptz_arrow_left = 0x7f080089;
        public static final int ptz_arrow_right = 0x7f08008b;
        public static final int ptz_arrow_up = 0x7f080088;
        public static final int pull_icon = 0x7f0800d9;
        public static final int pwd_et = 0x7f08002a;
        public static final int push_switch = 0x7f080109;
        public static final int qr_back = 0x7f080098;
        public static final int quit = 0x7f080006;
        public static final int record_pb = 0x7f080094;
        public static final int recordflag_img = 0x7f080084;
        public static final int recordflag_ll = 0x7f080083;
        public static final int recordflag_tv = 0x7f080085;
        public static final int refresh_img = 0x7f080013;
        public static final int refresh_pb = 0x7f080014;
        public static final int refreshing_icon = 0x7f0800da;
        public static final int regsiter_email_et = 0x7f0800dd;
        public static final int regsiter_emailpwd_et = 0x7f0800df;
        public static final int regsiter_phone_et = 0x7f0800e1;
        public static final int regsiter_phone_pwd = 0x7f0800e6;
        public static final int restart_preview = 0x7f080007;
        public static final int return_scan_result = 0x7f080008;
        public static final int rl_tool_armin = 0x7f0800b9;
        public static final int rl_tool_del = 0x7f0800b6;
        public static final int rl_tool_file = 0x7f0800bc;
        public static final int rl_tool_setting = 0x7f0800bf;
        public static final int room_lv = 0x7f080039;
        public static final int select = 0x7f0800b2;
        public static final int send_layout = 0x7f0800e4;
        public static final int send_tv = 0x7f0800e5;
        public static final int sens_tv = 0x7f080036;
        public static final int setting_alarm_center_layout = 0x7f08002e;
        public static final int setting_alarm_motion_layout = 0x7f08002f;
        public static final int setting_btn = 0x7f0800cc;
        public static final int setting_email_center_layout = 0x7f08003a;
        public static final int setting_email_old_layout = 0x7f080044;
        public static final int setting_email_password_edit = 0x7f08003e;
        public static final int setting_email_password_layout = 0x7f08003d;
        public static final int setting_email_pic_img = 0x7f08004a;
        public static final int setting_email_pic_text = 0x7f080049;
        public static final int setting_email_port_edit = 0x7f080043;
        public static final int setting_email_port_layout = 0x7f080042;
        public static final int setting_email_receiver_edit = 0x7f080045;
        public static final int setting_email_security_edit = 0x7f080047;
        public static final int setting_email_security_img = 0x7f080048;
        public static final int setting_email_security_layout = 0x7f080046;
        public static final int setting_email_send_edit = 0x7f08003c;
        public static final int setting_email_send_layout = 0x7f08003b;
        public static final int setting_email_server_edit = 0x7f080040;
        public static final int setting_email_server_layout = 0x7f08003f;
        public static final int setting_email_smtp_img = 0x7f080041;
        public static final int setting_email_test_btn = 0x7f08004c;
        public static final int setting_info_center_layout = 0x7f08004d;
        public static final int setting_info_getway_text = 0x7f080051;
        public static final int setting_info_ip_text = 0x7f08004f;
        public static final int setting_info_layout = 0x7f08004e;
        public static final int setting_info_mac_layout = 0x7f080052;
        public static final int setting_info_mac_text = 0x7f080053;
        public static final int setting_info_new_layout = 0x7f080050;
        public static final int setting_info_state_text = 0x7f080057;
        public static final int setting_info_status_layout = 0x7f080056;
        public static final int setting_info_test_layout = 0x7f08004b;
        public static final int setting_info_ver_layout = 0x7f080054;
        public static final int setting_info_ver_text = 0x7f080055;
        public static final int setting_name_img = 0x7f080031;
        public static final int setting_name_tv = 0x7f080030;
        public static final int setting_reversal_center_layout = 0x7f080019;
        public static final int setting_reversal_top_layout = 0x7f08005c;
        public static final int setting_sdcard = 0x7f080065;
        public static final int setting_select_list = 0x7f08005e;
        public static final int setting_sens_img = 0x7f080037;
        public static final int setting_tf_center_layout = 0x7f08005f;
        public static final int setting_tf_layout = 0x7f080060;
        public static final int setting_tfinfo_img = 0x7f080035;
        public static final int setting_video_img = 0x7f080033;
        public static final int setting_wifi_SSID_text = 0x7f080079;
        public static final int setting_wifi_center_layout = 0x7f080067;
        public static final int setting_wifi_input_layout = 0x7f08007d;
        public static final int setting_wifi_input_name = 0x7f08007e;
        public static final int setting_wifi_input_pwd = 0x7f08007f;
        public static final int setting_wifi_param_layout = 0x7f08007a;
        public static final int setting_wifi_steram_layout = 0x7f080077;
        public static final int setting_wifi_swich_img = 0x7f080078;
        public static final int setwifi_btn = 0x7f0800ea;
        public static final int showpwd_cb = 0x7f0800e0;
        public static final int sound_input_layout = 0x7f08006f;
        public static final int sound_inside = 0x7f08006d;
        public static final int sound_sending = 0x7f08006e;
        public static final int sound_sending_layout = 0x7f08006b;
        public static final int sound_step_1_img = 0x7f0800e7;
        public static final int sound_step_3_img = 0x7f0800eb;
        public static final int sound_step_4_img = 0x7f0800ec;
        public static final int sound_step_4_pb = 0x7f0800ed;
        public static final int sound_step_5_img = 0x7f0800ef;
        public static final int splite_edit = 0x7f080066;
        public static final int ssid_text = 0x7f080070;
        public static final int staetup_img = 0x7f08002b;
        public static final int state_iv = 0x7f0800dc;
        public static final int state_tv = 0x7f0800db;
        public static final int status_view = 0x7f080097;
        public static final int stream_tv = 0x7f080032;
        public static final int subContainer = 0x7f0800a2;
        public static final int textView = 0x7f0800c6;
        public static final int textView1 = 0x7f0800fd;
        public static final int textView2 = 0x7f0800fe;
        public static final int tf_audio_switch = 0x7f080063;
        public static final int tf_loop_switch = 0x7f080064;
        public static final int tfinfo_tv = 0x7f080034;
        public static final int tfmode_img = 0x7f080062;
        public static final int tfmode_tv = 0x7f080061;
        public static final int tip_msg = 0x7f08009b;
        public static final int tip_title = 0x7f080099;
        public static final int title = 0x7f08000b;
        public static final int title_tv = 0x7f080058;
        public static final int top_line = 0x7f080011;
        public static final int top_ly = 0x7f0800fc;
        public static final int topbar = 0x7f08001c;
        public static final int total_tv = 0x7f080068;
        public static final int tv = 0x7f080021;
        public static final int tv2 = 0x7f0800de;
        public static final int tvMsg = 0x7f0800ad;
        public static final int tv_1 = 0x7f0800e2;
        public static final int tv_devid = 0x7f0800b4;
        public static final int tv_state = 0x7f0800b5;
        public static final int tv_tab = 0x7f0800f2;
        public static final int tv_tool_armin = 0x7f0800bb;
        public static final int tv_tool_del = 0x7f0800b8;
        public static final int tv_tool_file = 0x7f0800be;
        public static final int tv_tool_setting = 0x7f0800c1;
        public static final int use_tv = 0x7f080069;
        public static final int user_et = 0x7f080029;
        public static final int user_p = 0x7f080107;
        public static final int username_tv = 0x7f08002d;
        public static final int validate_et = 0x7f0800e3;
        public static final int ver_info = 0x7f08001f;
        public static final int video_capture_icon = 0x7f080090;
        public static final int video_edit_allselete = 0x7f08000a;
        public static final int video_edit_info = 0x7f080009;
        public static final int video_flag = 0x7f0800b0;
        public static final int video_flip_icon = 0x7f080092;
        public static final int video_idtitle = 0x7f08008c;
        public static final int video_listen_icon = 0x7f08008f;
        public static final int video_preset_icon = 0x7f080093;
        public static final int video_record_icon = 0x7f080091;
        public static final int video_speak_icon = 0x7f08008e;
        public static final int video_topbar = 0x7f080082;
        public static final int viewPager = 0x7f080100;
        public static final int viewfinder_view = 0x7f080096;
        public static final int viewtime_ll = 0x7f080086;
        public static final int viewtime_tv = 0x7f080087;
        public static final int wd_item_delete = 0x7f0800a7;
        public static final int wd_item_title = 0x7f0800a6;
        public static final int wifi_list = 0x7f08007c;
        public static final int wifi_pwd = 0x7f080071;
        public static final int wifi_save = 0x7f080076;
        public static final int wifi_title = 0x7f080075;
        public static final int write_p = 0x7f080108;
        public static final int xlistview_header_arrow = 0x7f080105;
        public static final int xlistview_header_content = 0x7f080101;
        public static final int xlistview_header_hint_textview = 0x7f080103;
        public static final int xlistview_header_progressbar = 0x7f080106;
        public static final int xlistview_header_text = 0x7f080102;
        public static final int xlistview_header_time = 0x7f080104;
    }

    public static final class layout {
        public static final int actionbar_choose = 0x7f030000;
        public static final int actionbar_main = 0x7f030001;
        public static final int activity_device_add = 0x7f030002;
        public static final int activity_device_file = 0x7f030003;
        public static final int activity_devlist = 0x7f030004;
        public static final int activity_event = 0x7f030005;
        public static final int activity_forgot = 0x7f030006;
        public static final int activity_history = 0x7f030007;
        public static final int activity_info = 0x7f030008;
        public static final int activity_lan_devlist = 0x7f030009;
        public static final int activity_local_file = 0x7f03000a;
        public static final int activity_login = 0x7f03000b;
        public static final int activity_main = 0x7f03000c;
        public static final int activity_more = 0x7f03000d;
        public static final int activity_regsiter = 0x7f03000e;
        public static final int activity_setting = 0x7f03000f;
        public static final int activity_setting_alarm = 0x7f030010;
        public static final int activity_setting_email = 0x7f030011;
        public static final int activity_setting_info = 0x7f030012;
        public static final int activity_setting_password = 0x7f030013;
        public static final int activity_setting_select = 0x7f030014;
        public static final int activity_setting_tf = 0x7f030015;
        public static final int activity_setting_tfinfo = 0x7f030016;
        public static final int activity_setting_voicewifi = 0x7f030017;
        public static final int activity_setting_voicewifi_new = 0x7f030018;
        public static final int activity_setting_wifi = 0x7f030019;
        public static final int activity_video = 0x7f03001a;
        public static final int capture = 0x7f03001b;
        public static final int context_cancel_dialog = 0x7f03001c;
        public static final int context_dialog = 0x7f03001d;
        public static final int context_edit_dialog = 0x7f03001e;
        public static final int context_menu = 0x7f03001f;
        public static final int context_menu_item = 0x7f030020;
        public static final int context_menu_item_wd = 0x7f030021;
        public static final int context_menu_wd = 0x7f030022;
        public static final int context_preset_dialog = 0x7f030023;
        public static final int context_progress_dialog = 0x7f030024;
        public static final int context_toast = 0x7f030025;
        public static final int grid_header = 0x7f030026;
        public static final int grid_item = 0x7f030027;
        public static final int item_devlist = 0x7f030028;
        public static final int item_devlist_header = 0x7f030029;
        public static final int item_event_list = 0x7f03002a;
        public static final int item_lan_list = 0x7f03002b;
        public static final int item_sdfile_list = 0x7f03002c;
        public static final int item_select_list = 0x7f03002d;
        public static final int item_wifi_list = 0x7f03002e;
        public static final int menci_list_child = 0x7f03002f;
        public static final int menci_list_ground = 0x7f030030;
        public static final int menci_list_item = 0x7f030031;
        public static final int pupop_item_add = 0x7f030032;
        public static final int refresh_head = 0x7f030033;
        public static final int register_email = 0x7f030034;
        public static final int register_phone = 0x7f030035;
        public static final int soundwifi_step1 = 0x7f030036;
        public static final int soundwifi_step2 = 0x7f030037;
        public static final int soundwifi_step3 = 0x7f030038;
        public static final int soundwifi_step4 = 0x7f030039;
        public static final int soundwifi_step5 = 0x7f03003a;
        public static final int tab_main_indicator = 0x7f03003b;
        public static final int video_pp = 0x7f03003c;
        public static final int video_viewpager = 0x7f03003d;
        public static final int xlistview_header = 0x7f03003e;
    }
    public static final class menu {
        public static final int main = 0x7f0c0000;
    }
    public static final class raw {
        public static final int camera = 0x7f060000;
        public static final int sound_help_setp1 = 0x7f060001;
        public static final int sound_help_setp2 = 0x7f060002;
        public static final int sound_help_setp3 = 0x7f060003;
        public static final int sound_help_setp4 = 0x7f060004;
        public static final int tip = 0x7f060005;
        public static final int tip2 = 0x7f060006;
        public static final int tip_en = 0x7f060007;
        public static final int yao = 0x7f060008;
    }
    public static final class string {
        public static final int AppInfo = 0x7f0a0017;
        public static final int DeviceList_CallDevice_Falied_Help = 0x7f0a011e;
        public static final int DeviceList_CallDevice_Falied_Tip = 0x7f0a011d;
        public static final int DeviceList_Scan_HELP = 0x7f0a011f;
        public static final int QR = 0x7f0a000c;
        public static final int QR_error = 0x7f0a000d;
        public static final int app_name = 0x7f0a000e;
        public static final int app_name_bw = 0x7f0a000f;
        public static final int app_name_vis = 0x7f0a0010;
        public static final int cancel = 0x7f0a0001;
        public static final int context_menu_title = 0x7f0a0003;
        public static final int copyrigh = 0x7f0a0018;
        public static final int copyrigh_bw = 0x7f0a0019;
        public static final int copyrigh_vis = 0x7f0a001a;
        public static final int delete = 0x7f0a000a;
        public static final int device = 0x7f0a0062;
        public static final int device_access_pwd = 0x7f0a0069;
        public static final int device_accesspwd_error = 0x7f0a007c;
        public static final int device_add = 0x7f0a0067;
        public static final int device_add_exist = 0x7f0a006e;
        public static final int device_add_fail = 0x7f0a0071;
        public static final int device_add_id = 0x7f0a006d;
        public static final int device_add_id_hint = 0x7f0a0070;
        public static final int device_add_idempty = 0x7f0a0072;
        public static final int device_add_name = 0x7f0a006b;
        public static final int device_add_name_hint = 0x7f0a006c;
        public static final int device_add_nodev = 0x7f0a0074;
        public static final int device_add_pwd_hint = 0x7f0a006f;
        public static final int device_add_pwd_short = 0x7f0a0073;
        public static final int device_connecting = 0x7f0a0063;
        public static final int device_delelte_fail = 0x7f0a007b;
        public static final int device_delelte_msg = 0x7f0a007a;
        public static final int device_delete = 0x7f0a0068;
        public static final int device_isoffline = 0x7f0a007d;
        public static final int device_offline = 0x7f0a0065;
        public static final int device_offline_tip = 0x7f0a006a;
        public static final int device_online = 0x7f0a0064;
        public static final int device_tool_armin = 0x7f0a0077;
        public static final int device_tool_del = 0x7f0a0075;
        public static final int device_tool_sdfile = 0x7f0a0076;
        public static final int device_tool_setting = 0x7f0a0079;
        public static final int device_tool_unarmin = 0x7f0a0078;
        public static final int device_wifi = 0x7f0a0066;
        public static final int event = 0x7f0a00fc;
        public static final int event_delete_tip = 0x7f0a00fe;
        public static final int event_time = 0x7f0a0101;
        public static final int event_type = 0x7f0a00fd;
        public static final int event_type_audio = 0x7f0a0100;
        public static final int event_type_move = 0x7f0a00ff;
        public static final int exit = 0x7f0a0013;
        public static final int fil_selected_count = 0x7f0a00fb;
        public static final int file = 0x7f0a00f5;
        public static final int file_delete = 0x7f0a00f6;
        public static final int file_delete_tip = 0x7f0a00f7;
        public static final int file_edit = 0x7f0a00f8;
        public static final int file_selected_all = 0x7f0a00f9;
        public static final int file_selected_un = 0x7f0a00fa;
        public static final int forgot = 0x7f0a002c;
        public static final int forgot_error = 0x7f0a0033;
        public static final int forgot_fail = 0x7f0a0032;
        public static final int forgot_hint = 0x7f0a002d;
        public static final int forgot_noexist = 0x7f0a002f;
        public static final int forgot_sending = 0x7f0a0030;
        public static final int forgot_success = 0x7f0a0031;
        public static final int forgot_tip = 0x7f0a002e;
        public static final int host = 0x7f0a0011;
        public static final int loading = 0x7f0a0002;
        public static final int login = 0x7f0a001b;
        public static final int login_btn = 0x7f0a0029;
        public static final int login_fail = 0x7f0a001f;
        public static final int login_fail_msg = 0x7f0a0020;
        public static final int login_forgot = 0x7f0a0028;
        public static final int login_password = 0x7f0a0025;
        public static final int login_password_empty = 0x7f0a0026;
        public static final int login_password_hint = 0x7f0a0024;
        public static final int login_resister = 0x7f0a002a;
        public static final int login_timeoutr = 0x7f0a002b;
        public static final int login_username = 0x7f0a0021;
        public static final int login_username_hint = 0x7f0a0022;
        public static final int login_username_notvalid = 0x7f0a0023;
        public static final int logining = 0x7f0a0027;
        public static final int logout = 0x7f0a001c;
        public static final int logout_msg = 0x7f0a001e;
        public static final int logout_usererror = 0x7f0a001d;
        public static final int menu_manule = 0x7f0a005b;
        public static final int menu_qrcode = 0x7f0a0059;
        public static final int menu_search = 0x7f0a005a;
        public static final int menu_voice = 0x7f0a005c;
        public static final int menu_voice_name = 0x7f0a005d;
        public static final int menu_voice_password_short = 0x7f0a005e;
        public static final int menu_voice_sending = 0x7f0a005f;
        public static final int menu_voice_tip1 = 0x7f0a0060;
        public static final int menu_voice_tip2 = 0x7f0a0061;
        public static final int more = 0x7f0a0102;
        public static final int more_about = 0x7f0a0103;
        public static final int more_logout = 0x7f0a0104;
        public static final int more_updatepassword_lose = 0x7f0a000b;
        public static final int neterror = 0x7f0a0012;
        public static final int next = 0x7f0a0015;
        public static final int ok = 0x7f0a0000;
        public static final int pull_to_refresh = 0x7f0a0004;
        public static final int refresh_fail = 0x7f0a0008;
        public static final int refresh_succeed = 0x7f0a0007;
        public static final int refreshing = 0x7f0a0006;
        public static final int register = 0x7f0a0034;
        public static final int register_fail = 0x7f0a0036;
        public static final int register_isexist = 0x7f0a0037;
        public static final int register_mail = 0x7f0a0046;
        public static final int register_mail_hint = 0x7f0a0047;
        public static final int register_mail_notvalid = 0x7f0a0048;
        public static final int register_mail_register = 0x7f0a0045;
        public static final int register_password = 0x7f0a0049;
        public static final int register_password_hint = 0x7f0a004a;
        public static final int register_phone = 0x7f0a003a;
        public static final int register_phone_hint = 0x7f0a003b;
        public static final int register_phone_invalidity = 0x7f0a0039;
        public static final int register_phone_register = 0x7f0a0038;
        public static final int register_phone_tip = 0x7f0a0044;
        public static final int register_phone_validate = 0x7f0a003c;
        public static final int register_phone_validate_fail = 0x7f0a0041;
        public static final int register_phone_validate_hint = 0x7f0a0043;
        public static final int register_phone_validate_invalidity = 0x7f0a0042;
        public static final int register_phone_validate_send = 0x7f0a003d;
        public static final int register_phone_validate_send_again = 0x7f0a003e;
        public static final int register_phone_validate_send_again_time = 0x7f0a003f;
        public static final int register_phone_validate_success = 0x7f0a0040;
        public static final int registering = 0x7f0a0035;
        public static final int release_to_refresh = 0x7f0a0005;
        public static final int replace = 0x7f0a0009;
        public static final int sdfile = 0x7f0a00f1;
        public static final int sdfile_del_fail = 0x7f0a00f4;
        public static final int sdfile_fail = 0x7f0a00f3;
        public static final int sdfile_play_finish = 0x7f0a00f2;
        public static final int setting = 0x7f0a00a0;
        public static final int setting_alarm = 0x7f0a00be;
        public static final int setting_alarm_add_alarm = 0x7f0a00d0;
        public static final int setting_alarm_add_presets = 0x7f0a00ce;
        public static final int setting_alarm_alarm_tip = 0x7f0a00d1;
        public static final int setting_alarm_balcony = 0x7f0a00c9;
        public static final int setting_alarm_bedroom = 0x7f0a00ca;
        public static final int setting_alarm_del_alarm = 0x7f0a00cf;
        public static final int setting_alarm_delete = 0x7f0a00c4;
        public static final int setting_alarm_deleteMessage = 0x7f0a00c5;
        public static final int setting_alarm_doorContactStateNoDevice = 0x7f0a00c2;
        public static final int setting_alarm_gettingDoorContactState = 0x7f0a00c1;
        public static final int setting_alarm_hall = 0x7f0a00c7;
        public static final int setting_alarm_kitchen = 0x7f0a00cb;
        public static final int setting_alarm_lock = 0x7f0a00cc;
        public static final int setting_alarm_noadd = 0x7f0a00d2;
        public static final int setting_alarm_other = 0x7f0a00cd;
        public static final int setting_alarm_preset = 0x7f0a00d3;
        public static final int setting_alarm_renameMessage = 0x7f0a00c6;
        public static final int setting_alarm_studing = 0x7f0a00bf;
        public static final int setting_alarm_studyFailedMessage_exist = 0x7f0a00c3;
        public static final int setting_alarm_studySuccess = 0x7f0a00c0;
        public static final int setting_alarm_window = 0x7f0a00c8;
        public static final int setting_close = 0x7f0a00bc;
        public static final int setting_edit = 0x7f0a00d4;
        public static final int setting_email = 0x7f0a00bd;
        public static final int setting_email_encrypt = 0x7f0a00de;
        public static final int setting_email_password = 0x7f0a00d7;
        public static final int setting_email_password_hint = 0x7f0a00d8;
        public static final int setting_email_pic = 0x7f0a00dd;
        public static final int setting_email_port = 0x7f0a00da;
        public static final int setting_email_receive = 0x7f0a00db;
        public static final int setting_email_receive_hint = 0x7f0a00dc;
        public static final int setting_email_send = 0x7f0a00d5;
        public static final int setting_email_send_hint = 0x7f0a00d6;
        public static final int setting_email_server = 0x7f0a00d9;
        public static final int setting_email_test = 0x7f0a00e0;
        public static final int setting_email_user = 0x7f0a00df;
        public static final int setting_info = 0x7f0a00e1;
        public static final int setting_info_gate = 0x7f0a00e4;
        public static final int setting_info_ip = 0x7f0a00e3;
        public static final int setting_info_mac = 0x7f0a00e5;
        public static final int setting_info_reboot = 0x7f0a00eb;
        public static final int setting_info_reboot_tip = 0x7f0a00ec;
        public static final int setting_info_restore = 0x7f0a00ed;
        public static final int setting_info_restore_tip = 0x7f0a00ee;
        public static final int setting_info_state = 0x7f0a00e7;
        public static final int setting_info_state_error = 0x7f0a00ea;
        public static final int setting_info_state_fail = 0x7f0a00e9;
        public static final int setting_info_state_success = 0x7f0a00e8;
        public static final int setting_info_tip = 0x7f0a00e2;
        public static final int setting_info_update = 0x7f0a00ef;
        public static final int setting_info_update_tip = 0x7f0a00f0;
        public static final int setting_info_ver = 0x7f0a00e6;
        public static final int setting_name = 0x7f0a00a1;
        public static final int setting_name_fail = 0x7f0a0081;
        public static final int setting_name_input = 0x7f0a007f;
        public static final int setting_name_nosupport = 0x7f0a007e;
        public static final int setting_name_success = 0x7f0a0080;
        public static final int setting_name_tip = 0x7f0a0120;
        public static final int setting_password = 0x7f0a0094;
        public static final int setting_password_affirm = 0x7f0a009c;
        public static final int setting_password_input_err = 0x7f0a009f;
        public static final int setting_password_login = 0x7f0a0093;
        public static final int setting_password_new = 0x7f0a0097;
        public static final int setting_password_new_hint = 0x7f0a0098;
        public static final int setting_password_old = 0x7f0a0099;
        public static final int setting_password_old_error = 0x7f0a009b;
        public static final int setting_password_old_hint = 0x7f0a009a;
        public static final int setting_password_short = 0x7f0a0096;
        public static final int setting_password_update = 0x7f0a0095;
        public static final int setting_password_update_fail = 0x7f0a009e;
        public static final int setting_password_update_success = 0x7f0a009d;
        public static final int setting_pwd = 0x7f0a00a2;
        public static final int setting_sens = 0x7f0a00b8;
        public static final int setting_sens_h = 0x7f0a00b9;
        public static final int setting_sens_l = 0x7f0a00bb;
        public static final int setting_sens_m = 0x7f0a00ba;
        public static final int setting_sound_step1_tip1 = 0x7f0a0106;
        public static final int setting_sound_step1_tip2 = 0x7f0a0107;
        public static final int setting_sound_step1_tip3 = 0x7f0a0108;
        public static final int setting_sound_step1_tip4 = 0x7f0a0109;
        public static final int setting_sound_step1_title = 0x7f0a0105;
        public static final int setting_sound_step2_tip1 = 0x7f0a010a;
        public static final int setting_sound_step2_tip2 = 0x7f0a010b;
        public static final int setting_sound_step2_tip3 = 0x7f0a010c;
        public static final int setting_sound_step2_tip4 = 0x7f0a010d;
        public static final int setting_sound_step3 = 0x7f0a010e;
        public static final int setting_sound_step3_tip1 = 0x7f0a010f;
        public static final int setting_sound_step4 = 0x7f0a0110;
        public static final int setting_sound_step4_tip1 = 0x7f0a0112;
        public static final int setting_sound_step4_tip2 = 0x7f0a0113;
        public static final int setting_sound_step4_tip3 = 0x7f0a0114;
        public static final int setting_sound_step4_title = 0x7f0a0111;
        public static final int setting_sound_step5 = 0x7f0a0115;
        public static final int setting_sound_step5_help_tip1 = 0x7f0a011a;
        public static final int setting_sound_step5_help_tip2 = 0x7f0a011b;
        public static final int setting_sound_step5_tip1 = 0x7f0a0117;
        public static final int setting_sound_step5_tip2 = 0x7f0a0118;
        public static final int setting_sound_step5_tip3 = 0x7f0a0119;
        public static final int setting_sound_step5_title = 0x7f0a0116;
        public static final int setting_sound_step_next = 0x7f0a011c;
        public static final int setting_tf = 0x7f0a00a6;
        public static final int setting_tf_audio = 0x7f0a00b2;
        public static final int setting_tf_format = 0x7f0a00ac;
        public static final int setting_tf_format_fail = 0x7f0a00b0;
        public static final int setting_tf_format_success = 0x7f0a00af;
        public static final int setting_tf_format_tip = 0x7f0a00ad;
        public static final int setting_tf_formating = 0x7f0a00ae;
        public static final int setting_tf_loop = 0x7f0a00b6;
        public static final int setting_tf_mode = 0x7f0a00b3;
        public static final int setting_tf_mode_alarm = 0x7f0a00b5;
        public static final int setting_tf_mode_auto = 0x7f0a00b4;
        public static final int setting_tf_splite = 0x7f0a00b7;
        public static final int setting_tfinfo = 0x7f0a00a7;
        public static final int setting_tfinfo_left = 0x7f0a00aa;
        public static final int setting_tfinfo_noexist = 0x7f0a00ab;
        public static final int setting_tfinfo_size = 0x7f0a00a8;
        public static final int setting_tfinfo_space = 0x7f0a00b1;
        public static final int setting_tfinfo_use = 0x7f0a00a9;
        public static final int setting_video = 0x7f0a00a3;
        public static final int setting_video_hd = 0x7f0a00a5;
        public static final int setting_video_normal = 0x7f0a00a4;
        public static final int setting_wifi = 0x7f0a0082;
        public static final int setting_wifi_config = 0x7f0a0085;
        public static final int setting_wifi_fail = 0x7f0a0090;
        public static final int setting_wifi_input_name_hint = 0x7f0a008f;
        public static final int setting_wifi_input_pwd = 0x7f0a008d;
        public static final int setting_wifi_input_pwd_hint = 0x7f0a008e;
        public static final int setting_wifi_input_title = 0x7f0a008c;
        public static final int setting_wifi_name = 0x7f0a0084;
        public static final int setting_wifi_open = 0x7f0a0083;
        public static final int setting_wifi_password = 0x7f0a0087;
        public static final int setting_wifi_password_hint = 0x7f0a0089;
        public static final int setting_wifi_password_input = 0x7f0a0088;
        public static final int setting_wifi_password_show = 0x7f0a008a;
        public static final int setting_wifi_selected = 0x7f0a0086;
        public static final int setting_wifi_success = 0x7f0a008b;
        public static final int setting_wifi_success_msg = 0x7f0a0092;
        public static final int setting_wifi_tip = 0x7f0a0091;
        public static final int tip = 0x7f0a0014;
        public static final int ver = 0x7f0a0016;
        public static final int video_accpwd_error = 0x7f0a0057;
        public static final int video_capture = 0x7f0a004d;
        public static final int video_capture_fail = 0x7f0a004f;
        public static final int video_capture_success = 0x7f0a004e;
        public static final int video_fail = 0x7f0a0058;
        public static final int video_flip = 0x7f0a0052;
        public static final int video_listen = 0x7f0a004c;
        public static final int video_preset = 0x7f0a0053;
        public static final int video_preset_success = 0x7f0a0054;
        public static final int video_record = 0x7f0a0050;
        public static final int video_record_success = 0x7f0a0051;
        public static final int video_speak = 0x7f0a004b;
        public static final int video_update_pwd_input = 0x7f0a0056;
        public static final int video_update_pwd_tip = 0x7f0a0055;
    }
    public static final class style {
        /**
         * ActionSheet Style
         */
        public static final int ActionSheetStyleIOS7 = 0x7f070000;

        /** Base application theme. */
        public static final int AppBaseTheme = 0x7f070001;

        /** Application theme. */
        public static final int AppTheme = 0x7f070002;

        /** Top Bar and btn style. */
        public static final int TopBar = 0x7f070003;
        public static final int TopButton = 0x7f070004;
        public static final int Button_BLUE = 0x7f070005;
        public static final int Button_RED = 0x7f070006;
        public static final int AnimationPreview = 0x7f070007;
        public static final int TopTitle = 0x7f070008;
        public static final int TopBtn = 0x7f070009;
        public static final int ItemLayout = 0x7f07000a;
        public static final int NullEditView = 0x7f07000b;
        public static final int FromNullEditView = 0x7f07000c;
        public static final int SpliteLayout = 0x7f07000d;
        public static final int RightArrow = 0x7f07000e;
        public static final int RightArrow2 = 0x7f07000f;
        public static final int RightTick = 0x7f070010;
        public static final int TextFontView = 0x7f070011;
        public static final int TextFontViewForWhite = 0x7f070012;
        public static final int FromTextFontView = 0x7f070013;
        public static final int FromTextFontViewForBlack = 0x7f070014;
        public static final int ListTextFontView = 0x7f070015;

        /**
         * Toast style
         */
        public static final int toast_dialog = 0x7f070016;
        public static final int refresh_dialog = 0x7f070017;
        public static final int loading_dialog = 0x7f070018;

        /**
         * PopWin style
         */
        public static final int context_menu_anim = 0x7f070019;
        /**
         * Title progress style
         */
        public static final int ProgressBar_Mini = 0x7f07001a;
        public static final int MyActionBar = 0x7f07001c;
        public static final int CustomActionBarTheme = 0x7f07001b;
        public static final int DiyTheme = 0x7f07001d;
        public static final int DiyActionBarStyle = 0x7f07001e;
    }
    public static final class xml {
        public static final int preferences = 0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0b0000;
        public static final int activity_vertical_margin = 0x7f0b0001;

    }
    public static final class styleable {
        public static final int[] ActionSheet = {
                0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
                0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
                0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c
        };
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#actionSheetBackground}
         * attribute's value can be found in the {@link #ActionSheet} array.

         @attr name com.daltatro.vis:actionSheetBackground
         */
        public static final int ActionSheet_actionSheetBackground = 0x00000000;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#cancelButtonBackground}
         * attribute's value can be found in the {@link #ActionSheet} array.

         @attr name com.daltatro.vis:cancelButtonBackground
         */
        public static final int ActionSheet_cancelButtonBackground = 0x00000001;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#otherButtonTopBackground}
         * attribute's value can be found in the {@link #ActionSheet} array.

         @attr name com.daltatro.vis:otherButtonTopBackground
         */
        public static final int ActionSheet_otherButtonTopBackground = 0x00000002;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#otherButtonMiddleBackground}
         * attribute's value can be found in the {@link #ActionSheet} array.

         @attr name com.daltatro.vis:otherButtonMiddleBackground
         */
        public static final int ActionSheet_otherButtonMiddleBackground = 0x00000003;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#otherButtonBottomBackground}
         * attribute's value can be found in the {@link #ActionSheet} array.

         @attr name com.daltatro.vis:otherButtonBottomBackground
         */
        public static final int ActionSheet_otherButtonBottomBackground = 0x00000004;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#otherButtonSingleBackground}
         * attribute's value can be found in the {@link #ActionSheet} array.

         @attr name com.daltatro.vis:otherButtonSingleBackground
         */
        public static final int ActionSheet_otherButtonSingleBackground = 0x00000005;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#cancelButtonTextColor}
         * attribute's value can be found in the {@link #ActionSheet} array.

         @attr name com.daltatro.vis:cancelButtonTextColor
         */
        public static final int ActionSheet_cancelButtonTextColor = 0x00000006;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#otherButtonTextColor}
         * attribute's value can be found in the {@link #ActionSheet} array.

         @attr name com.daltatro.vis:otherButtonTextColor
         */
        public static final int ActionSheet_otherButtonTextColor = 0x00000007;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#actionSheetPadding}
         * attribute's value can be found in the {@link #ActionSheet} array.

         @attr name com.daltatro.vis:actionSheetPadding
         */
        public static final int ActionSheet_actionSheetPadding = 0x00000008;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#otherButtonSpacing}
         * attribute's value can be found in the {@link #ActionSheet} array.

         @attr name com.daltatro.vis:otherButtonSpacing
         */
        public static final int ActionSheet_otherButtonSpacing = 0x00000009;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#cancelButtonMarginTop}
         * attribute's value can be found in the {@link #ActionSheet} array.

         @attr name com.daltatro.vis:cancelButtonMarginTop
         */
        public static final int ActionSheet_cancelButtonMarginTop = 0x0000000a;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#actionSheetTextSize}
         * attribute's value can be found in the {@link #ActionSheet} array.

         @attr name com.daltatro.vis:actionSheetTextSize
         */
        public static final int ActionSheet_actionSheetTextSize = 0x0000000b;
        public static final int[] ActionSheets = {
                0x7f010000
        };
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#actionSheetStyle}
         * attribute's value can be found in the {@link #ActionSheets} array.

         <p>Must be a reference to another
         resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
         or to a theme attribute
         in the form "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".

         @attr name com.daltatro.vis:actionSheetStyle
         @see #ActionSheet
         */
        public static final int ActionSheets_actionSheetStyle = 0;
        public static final int[] CircularImage = {
                0x7f01000d, 0x7f01000e
        };
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#border_width}
         * attribute's value can be found in the {@link #CircularImage} array.

         @attr name com.daltatro.vis:border_width
         */
        public static final int CircularImage_border_width = 0x00000000;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#border_color}
         * attribute's value can be found in the {@link #CircularImage} array.

         @attr name com.daltatro.vis:border_color
         */
        public static final int CircularImage_border_color = 0x00000001;
        public static final int[] RoundProgressBar = {
                0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
                0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016
        };
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#roundColor}
         * attribute's value can be found in the {@link #RoundProgressBar} array.

         @attr name com.daltatro.vis:roundColor
         */
        public static final int RoundProgressBar_roundColor = 0x00000000;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#roundProgressColor}
         * attribute's value can be found in the {@link #RoundProgressBar} array.

         @attr name com.daltatro.vis:roundProgressColor
         */
        public static final int RoundProgressBar_roundProgressColor = 0x00000001;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#roundWidth}
         * attribute's value can be found in the {@link #RoundProgressBar} array.

         @attr name com.daltatro.vis:roundWidth
         */
        public static final int RoundProgressBar_roundWidth = 0x00000002;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#textColor}
         * attribute's value can be found in the {@link #RoundProgressBar} array.

         @attr name com.daltatro.vis:textColor
         */
        public static final int RoundProgressBar_textColor = 0x00000003;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#textSize}
         * attribute's value can be found in the {@link #RoundProgressBar} array.

         @attr name com.daltatro.vis:textSize
         */
        public static final int RoundProgressBar_textSize = 0x00000004;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#max}
         * attribute's value can be found in the {@link #RoundProgressBar} array.

         @attr name com.daltatro.vis:max
         */
        public static final int RoundProgressBar_max = 0x00000005;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#textIsDisplayable}
         * attribute's value can be found in the {@link #RoundProgressBar} array.

         @attr name com.daltatro.vis:textIsDisplayable
         */
        public static final int RoundProgressBar_textIsDisplayable = 0x00000006;
        /**
         * <p>This symbol is the offset where the {@link com.daltatro.vis.R.attr#style}
         * attribute's value can be found in the {@link #RoundProgressBar} array.

         @attr name com.daltatro.vis:style
         */
        public static final int RoundProgressBar_style = 0x00000007;
    }
}
