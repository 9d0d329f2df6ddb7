package x.Studio.Ali;

public final class R {
    public static final class anim {
        /**  Context Menu 进入动画  */
        public static final int context_menu_enter=0x7f040000;
        /**  Context Menu 退出动画  */
        public static final int context_menu_exit=0x7f040001;
        /**  反向动画  */
        public static final int reverse_anim=0x7f040002;
        /**  旋转动画  */
        public static final int rotating=0x7f040003;
    }
    public static final class attr {
        /**  A style resource to customize the popup sheet view.  */
        public static final int actionSheetStyle=0x7f010000;
        /**  Popup sheet view background  */
        public static final int actionSheetBackground=0x7f010001;
        /**  Button background  */
        public static final int cancelButtonBackground=0x7f010002;
        /**  Special config for the button which is at the top and has other buttons below, Meanwile, when there is only one button, use otherButtonSingleBackground.  */
        public static final int otherButtonTopBackground=0x7f010003;
        /**  Similar to otherButtonTopBackground.  */
        public static final int otherButtonMiddleBackground=0x7f010004;
        /**  Similar to otherButtonTopBackground.  */
        public static final int otherButtonBottomBackground=0x7f010005;
        /**  Special config for the button which is single.  */
        public static final int otherButtonSingleBackground=0x7f010006;
        /**  Cancel button txt color  */
        public static final int cancelButtonTextColor=0x7f010007;
        /**  Other button txt color  */
        public static final int otherButtonTextColor=0x7f010008;
        /**  Padding of item button in pixel.  */
        public static final int actionSheetPadding=0x7f010009;
        /**  Margin between buttons in pixel.  */
        public static final int otherButtonSpacing=0x7f01000a;
        /**  Margin Top in pixel.  */
        public static final int cancelButtonMarginTop=0x7f01000b;
        /**  Text size in dip.  */
        public static final int actionSheetTextSize=0x7f01000c;
        /**  circleimageview  */
        public static final int border_width=0x7f01000d;
        public static final int border_color=0x7f01000e;
        /**  customerprogress  */
        public static final int roundColor=0x7f01000f;
        public static final int roundProgressColor=0x7f010010;
        public static final int roundWidth=0x7f010011;
        public static final int textColor=0x7f010012;
        public static final int textSize=0x7f010013;
        public static final int max=0x7f010014;
        public static final int textIsDisplayable=0x7f010015;
        public static final int style=0x7f010016;
    }
    public static final class color {
        public static final int blue=0x7f090002;
        public static final int gray=0x7f090001;
        public static final int green=0x7f090004;
        public static final int yellow=0x7f090003;
        public static final int white=0x7f090000;
        public static final int devlist_top=0x7f090005;
        public static final int black_overlay=0x7f090006;
        public static final int black_font=0x7f090007;
        public static final int gray_font=0x7f090008;
        public static final int video_statebar_color=0x7f090009;
        public static final int playback_statebar=0x7f09000a;
        public static final int statebar_color=0x7f090015;
        public static final int main_buttom=0x7f090016;
        public static final int video_resolution_text=0x7f090017;
        public static final int main_backgound=0x7f090018;
        public static final int main_bottom_red=0x7f090019;
        public static final int filelist_bottom_red=0x7f09001a;
        public static final int main_bottom_blue=0x7f09001b;
        public static final int sound_bg_normal=0x7f09001c;
        public static final int transparent_background=0x7f09001d;
        public static final int tip_title_backgounrd=0x7f09001e;
        public static final int tip_text_font=0x7f09001f;
        public static final int playback_seekbar_bg=0x7f090020;
        public static final int playback_seekbar_progress=0x7f090021;
        public static final int playback_rangeseekbar_progress=0x7f090022;
        public static final int playback_bg=0x7f090023;
        public static final int playback_controlbar_bg=0x7f090024;
        public static final int contents_text=0x7f090025;
        public static final int encode_view=0x7f090026;
        public static final int possible_result_points=0x7f090027;
        public static final int result_minor_text=0x7f090028;
        public static final int result_points=0x7f090029;
        public static final int result_text=0x7f09002a;
        public static final int result_view=0x7f09002b;
        public static final int status_text=0x7f09002c;
        public static final int transparent=0x7f09002d;
        public static final int viewfinder_laser=0x7f09002e;
        public static final int viewfinder_mask=0x7f09002f;
        public static final int FontColor=0x7f090030;
        public static final int contextMenuBottomBackground=0x7f090032;
        public static final int contextMenuBottomBorder=0x7f090033;
        public static final int contextMenuShadow=0x7f090031;
        public static final int contextMenuFont=0x7f090034;
        public static final int contextMenuItemSelected=0x7f090035;
        public static final int contextMenuItem=0x7f090036;
        public static final int contextMenuDivider=0x7f090037;
        public static final int wifi_list_item_color=0x7f090038;
        public static final int start_title=0x7f090039;
        public static final int start_btn_bg_normal=0x7f09003a;
        public static final int start_btn_bg_selected=0x7f09003b;
        public static final int start_btn_text=0x7f09003c;
        public static final int list_bg=0x7f09003d;
        public static final int list_bg_selected=0x7f09003e;
        public static final int list_name=0x7f09003f;
        public static final int list_online=0x7f090040;
        public static final int x_button_selected=0x7f090041;
        public static final int x_tab_title=0x7f090042;
        public static final int x_tab_title_selected=0x7f090043;
        public static final int player_popup_layer_bg=0x7f090044;
        public static final int player_popup_layer_btn_text=0x7f090045;
        public static final int player_btn_bg_normal_=0x7f090046;
        public static final int font_color=0x7f090047;
        public static final int font_gray=0x7f090048;
        public static final int font_hint_color=0x7f090049;
        public static final int font_color_black=0x7f09004b;
        public static final int list_divider=0x7f09004a;
        public static final int preset_normal=0x7f09004c;
        public static final int preset_normal_s=0x7f09004d;
        public static final int hint_color=0x7f090014;
        /**  文件列表item背景色  */
        public static final int file_list_backgound_color=0x7f09000e;
        public static final int main_backgound_color=0x7f09000b;
        public static final int main_list_item_color=0x7f09000c;
        public static final int main_list_state_color=0x7f09000d;
        public static final int top_backgound_color=0x7f09000f;
        public static final int top_text_color=0x7f090010;
        public static final int item_color=0x7f090011;
        /**  点击透明色  */
        public static final int onclick_transparent_color=0x7f090012;
        /**  点击透明色  */
        public static final int onclick_transparent_color_s=0x7f090013;
    }
    public static final class string {
        public static final int ok=0x7f0a0000;
        public static final int cancel=0x7f0a0001;
        public static final int loading=0x7f0a0002;
        public static final int context_menu_title=0x7f0a0003;
        public static final int pull_to_refresh=0x7f0a0004;
        public static final int release_to_refresh=0x7f0a0005;
        public static final int refreshing=0x7f0a0006;
        public static final int refresh_succeed=0x7f0a0007;
        public static final int refresh_fail=0x7f0a0008;
        public static final int replace=0x7f0a0009;
        public static final int delete=0x7f0a000a;
        public static final int more_updatepassword_lose=0x7f0a000b;
        /**  扫描  */
        public static final int QR=0x7f0a000c;
        public static final int QR_error=0x7f0a000d;
    }
    public static final class drawable {
        public static final int button_background_press=0x7f02000e;
        public static final int button_background_red=0x7f02000f;
        public static final int button_background_blue=0x7f02000d;
        public static final int slt_as_ios7_cancel_bt=0x7f020049;
        public static final int slt_as_ios7_other_bt_top=0x7f02004d;
        public static final int slt_as_ios7_other_bt_middle=0x7f02004b;
        public static final int slt_as_ios7_other_bt_bottom=0x7f02004a;
        public static final int slt_as_ios7_other_bt_single=0x7f02004c;
        public static final int button_onlick_backgound_red=0x7f020012;
        public static final int button_onlick_backgound_blue=0x7f020011;
        public static final int tick=0x7f02007b;
        public static final int actionsheet_top_normal=0x7f020006;
        public static final int actionsheet_top_pressed=0x7f020007;
        public static final int actionsheet_middle_normal=0x7f020002;
        public static final int actionsheet_middle_pressed=0x7f020003;
        public static final int actionsheet_bottom_normal=0x7f020000;
        public static final int actionsheet_bottom_pressed=0x7f020001;
        public static final int actionsheet_single_normal=0x7f020004;
        public static final int actionsheet_single_pressed=0x7f020005;
        public static final int checkbox=0x7f020013;
        public static final int input_bg=0x7f02002b;
        public static final int menu_onlick_backgound=0x7f020035;
        public static final int showpwd=0x7f020048;
        public static final int switch_off=0x7f020070;
        public static final int switch_on=0x7f020071;
        public static final int toast_bg=0x7f02007e;
        public static final int wd_item_close=0x7f020094;
        public static final int wd_item_del_selector=0x7f020095;
        public static final int context_menu_bottom_border=0x7f020014;
        public static final int context_menu_item_selector=0x7f020015;
        public static final int stroke_toast_background=0x7f02006f;
        public static final int dialog_bg=0x7f02001e;
        public static final int dagou=0x7f020016;
        /**  listview header  */
        public static final int pull_icon_big=0x7f020042;
        public static final int refresh_failed=0x7f020044;
        public static final int refresh_succeed=0x7f020045;
        public static final int refreshing=0x7f020046;
        public static final int xlistview_arrow=0x7f020097;
        public static final int ic_launcher=0x7f020027;
        public static final int left_arrow=0x7f02002d;
        public static final int progressbar_mini=0x7f02003d;
        public static final int right_arrow=0x7f020047;
    }
    public static final class style {
        public static final int ActionSheetStyleIOS7=0x7f070000;
        public static final int AppBaseTheme=0x7f070001;
        public static final int AppTheme=0x7f070002;
        public static final int TopBar=0x7f070003;
        public static final int TopButton=0x7f070004;
        public static final int Button_BLUE=0x7f070005;
        public static final int Button_RED=0x7f070006;
        public static final int ItemLayout=0x7f07000a;
        public static final int TopBtn=0x7f070009;
        public static final int TopTitle=0x7f070008;
        public static final int AnimationPreview=0x7f070007;
        public static final int FromNullEditView=0x7f07000c;
        public static final int NullEditView=0x7f07000b;
        public static final int SpliteLayout=0x7f07000d;
        public static final int RightArrow=0x7f07000e;
        public static final int RightArrow2=0x7f07000f;
        public static final int RightTick=0x7f070010;
        public static final int TextFontView=0x7f070011;
        public static final int TextFontViewForWhite=0x7f070012;
        public static final int FromTextFontView=0x7f070013;
        public static final int FromTextFontViewForBlack=0x7f070014;
        public static final int ListTextFontView=0x7f070015;
        public static final int context_menu_anim=0x7f070019;
        public static final int toast_dialog=0x7f070016;
        public static final int refresh_dialog=0x7f070017;
        /**  加载进度框  */
        public static final int loading_dialog=0x7f070018;
        public static final int ProgressBar_Mini=0x7f07001a;
    }
    public static final class raw {
        public static final int camera=0x7f060000;
        public static final int sound_help_setp1=0x7f060001;
        public static final int sound_help_setp2=0x7f060002;
        public static final int sound_help_setp3=0x7f060003;
        public static final int sound_help_setp4=0x7f060004;
        public static final int yao=0x7f060008;
    }
    public static final class id {
        /**  标题中的反回按钮  */
        public static final int back_tv=0x7f08005d;
        public static final int title_tv=0x7f080058;
        public static final int setting_select_list=0x7f08005e;
        public static final int decode=0x7f080002;
        public static final int decode_failed=0x7f080003;
        public static final int decode_succeeded=0x7f080004;
        public static final int launch_product_query=0x7f080005;
        public static final int quit=0x7f080006;
        public static final int restart_preview=0x7f080007;
        public static final int return_scan_result=0x7f080008;
        public static final int preview_view=0x7f080095;
        public static final int viewfinder_view=0x7f080096;
        public static final int status_view=0x7f080097;
        public static final int qr_back=0x7f080098;
        public static final int tip_title=0x7f080099;
        public static final int tip_msg=0x7f08009b;
        public static final int cancelBtn=0x7f08009c;
        public static final int okBtn=0x7f08009d;
        public static final int dialogTitle=0x7f08009e;
        public static final int dialogMsg=0x7f08009f;
        public static final int dialogBtn=0x7f0800a0;
        public static final int msg_edit=0x7f0800a1;
        public static final int subContainer=0x7f0800a2;
        public static final int contextMenuTitle=0x7f0800a3;
        public static final int contextMenuList=0x7f0800a4;
        public static final int wd_item_title=0x7f0800a6;
        public static final int wd_item_delete=0x7f0800a7;
        public static final int preset_delete=0x7f0800a8;
        public static final int preset_replace=0x7f0800a9;
        public static final int preset_cancel=0x7f0800aa;
        public static final int loading_progress_tv=0x7f0800ac;
        public static final int header=0x7f0800ae;
        public static final int grid_item_img=0x7f0800af;
        public static final int tvMsg=0x7f0800ad;
        public static final int grid_time_tv=0x7f0800b1;
        public static final int video_flag=0x7f0800b0;
        public static final int select=0x7f0800b2;
        public static final int dialog_root=0x7f0800ab;
        public static final int line=0x7f08009a;
        public static final int item_title=0x7f0800a5;
        public static final int item_text=0x7f0800cd;
        public static final int item_img=0x7f0800ce;
        public static final int setting_reversal_top_layout=0x7f08005c;
        public static final int setting_reversal_center_layout=0x7f080019;
        public static final int FILL=0x7f080001;
        public static final int STROKE=0x7f080000;
        public static final int xlistview_header_content=0x7f080101;
        public static final int xlistview_header_text=0x7f080102;
        public static final int xlistview_header_hint_textview=0x7f080103;
        public static final int xlistview_header_time=0x7f080104;
        public static final int xlistview_header_arrow=0x7f080105;
        public static final int head_view=0x7f0800d8;
        public static final int pull_icon=0x7f0800d9;
        public static final int refreshing_icon=0x7f0800da;
        public static final int state_tv=0x7f0800db;
        public static final int state_iv=0x7f0800dc;
        public static final int xlistview_header_progressbar=0x7f080106;
    }
    public static final class layout {
        public static final int capture=0x7f03001b;
        /**  Setting select  */
        public static final int activity_setting_select=0x7f030014;
        public static final int item_select_list=0x7f03002d;
        public static final int context_menu=0x7f03001f;
        public static final int context_menu_item_wd=0x7f030021;
        public static final int context_menu_item=0x7f030020;
        public static final int context_dialog=0x7f03001d;
        public static final int context_cancel_dialog=0x7f03001c;
        public static final int context_edit_dialog=0x7f03001e;
        public static final int context_menu_wd=0x7f030022;
        public static final int context_preset_dialog=0x7f030023;
        public static final int context_progress_dialog=0x7f030024;
        public static final int context_toast=0x7f030025;
        public static final int grid_header=0x7f030026;
        public static final int grid_item=0x7f030027;
        public static final int refresh_head=0x7f030033;
        public static final int xlistview_header=0x7f03003e;
    }
    public static final class xml {
        public static final int preferences=0x7f050000;
    }
    /**   Attributes that can be used with a ActionSheet.
      <p>Includes the following attributes:</p>
      <table>
      <colgroup align="left" />
      <colgroup align="left" />
      <tr><th>Attribute</th><th>Description</th></tr>
      <tr><td><code>{@link #ActionSheet_actionSheetBackground x.Studio.Ali:actionSheetBackground}</code></td><td>Popup sheet view background</td></tr>
      <tr><td><code>{@link #ActionSheet_actionSheetPadding x.Studio.Ali:actionSheetPadding}</code></td><td>Padding of item button in pixel.</td></tr>
      <tr><td><code>{@link #ActionSheet_actionSheetTextSize x.Studio.Ali:actionSheetTextSize}</code></td><td>Text size in dip.</td></tr>
      <tr><td><code>{@link #ActionSheet_cancelButtonBackground x.Studio.Ali:cancelButtonBackground}</code></td><td>Button background</td></tr>
      <tr><td><code>{@link #ActionSheet_cancelButtonMarginTop x.Studio.Ali:cancelButtonMarginTop}</code></td><td>Margin Top in pixel.</td></tr>
      <tr><td><code>{@link #ActionSheet_cancelButtonTextColor x.Studio.Ali:cancelButtonTextColor}</code></td><td>Cancel button txt color</td></tr>
      <tr><td><code>{@link #ActionSheet_otherButtonBottomBackground x.Studio.Ali:otherButtonBottomBackground}</code></td><td>Similar to otherButtonTopBackground.</td></tr>
      <tr><td><code>{@link #ActionSheet_otherButtonMiddleBackground x.Studio.Ali:otherButtonMiddleBackground}</code></td><td>Similar to otherButtonTopBackground.</td></tr>
      <tr><td><code>{@link #ActionSheet_otherButtonSingleBackground x.Studio.Ali:otherButtonSingleBackground}</code></td><td>Special config for the button which is single.</td></tr>
      <tr><td><code>{@link #ActionSheet_otherButtonSpacing x.Studio.Ali:otherButtonSpacing}</code></td><td>Margin between buttons in pixel.</td></tr>
      <tr><td><code>{@link #ActionSheet_otherButtonTextColor x.Studio.Ali:otherButtonTextColor}</code></td><td>Other button txt color</td></tr>
      <tr><td><code>{@link #ActionSheet_otherButtonTopBackground x.Studio.Ali:otherButtonTopBackground}</code></td><td>Special config for the button which is at the top and has other buttons below,
              Meanwile, when there is only one button, use otherButtonSingleBackground.</td></tr>
      </table>
      @see #ActionSheet_actionSheetBackground
      @see #ActionSheet_actionSheetPadding
      @see #ActionSheet_actionSheetTextSize
      @see #ActionSheet_cancelButtonBackground
      @see #ActionSheet_cancelButtonMarginTop
      @see #ActionSheet_cancelButtonTextColor
      @see #ActionSheet_otherButtonBottomBackground
      @see #ActionSheet_otherButtonMiddleBackground
      @see #ActionSheet_otherButtonSingleBackground
      @see #ActionSheet_otherButtonSpacing
      @see #ActionSheet_otherButtonTextColor
      @see #ActionSheet_otherButtonTopBackground
     */
    public static final class styleable {
        public static final int[] ActionSheet = {
                0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
                0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
                0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c
        };
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#actionSheetBackground}
          attribute's value can be found in the {@link #ActionSheet} array.
          @attr name x.Studio.Ali:actionSheetBackground
        */
        public static final int ActionSheet_actionSheetBackground = 0;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#actionSheetPadding}
          attribute's value can be found in the {@link #ActionSheet} array.
          @attr name x.Studio.Ali:actionSheetPadding
        */
        public static final int ActionSheet_actionSheetPadding = 8;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#actionSheetTextSize}
          attribute's value can be found in the {@link #ActionSheet} array.
          @attr name x.Studio.Ali:actionSheetTextSize
        */
        public static final int ActionSheet_actionSheetTextSize = 11;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#cancelButtonBackground}
          attribute's value can be found in the {@link #ActionSheet} array.
          @attr name x.Studio.Ali:cancelButtonBackground
        */
        public static final int ActionSheet_cancelButtonBackground = 1;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#cancelButtonMarginTop}
          attribute's value can be found in the {@link #ActionSheet} array.
          @attr name x.Studio.Ali:cancelButtonMarginTop
        */
        public static final int ActionSheet_cancelButtonMarginTop = 10;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#cancelButtonTextColor}
          attribute's value can be found in the {@link #ActionSheet} array.
          @attr name x.Studio.Ali:cancelButtonTextColor
        */
        public static final int ActionSheet_cancelButtonTextColor = 6;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#otherButtonBottomBackground}
          attribute's value can be found in the {@link #ActionSheet} array.
          @attr name x.Studio.Ali:otherButtonBottomBackground
        */
        public static final int ActionSheet_otherButtonBottomBackground = 4;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#otherButtonMiddleBackground}
          attribute's value can be found in the {@link #ActionSheet} array.
          @attr name x.Studio.Ali:otherButtonMiddleBackground
        */
        public static final int ActionSheet_otherButtonMiddleBackground = 3;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#otherButtonSingleBackground}
          attribute's value can be found in the {@link #ActionSheet} array.
          @attr name x.Studio.Ali:otherButtonSingleBackground
        */
        public static final int ActionSheet_otherButtonSingleBackground = 5;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#otherButtonSpacing}
          attribute's value can be found in the {@link #ActionSheet} array.
          @attr name x.Studio.Ali:otherButtonSpacing
        */
        public static final int ActionSheet_otherButtonSpacing = 9;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#otherButtonTextColor}
          attribute's value can be found in the {@link #ActionSheet} array.
          @attr name x.Studio.Ali:otherButtonTextColor
        */
        public static final int ActionSheet_otherButtonTextColor = 7;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#otherButtonTopBackground}
          attribute's value can be found in the {@link #ActionSheet} array.
          @attr name x.Studio.Ali:otherButtonTopBackground
        */
        public static final int ActionSheet_otherButtonTopBackground = 2;
        public static final int[] ActionSheets = {
                0x7f010000
        };
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#actionSheetStyle}
          attribute's value can be found in the {@link #ActionSheets} array.
          @attr name x.Studio.Ali:actionSheetStyle
        */
        public static final int ActionSheets_actionSheetStyle = 0;
        public static final int[] CircularImage = {
                0x7f01000d, 0x7f01000e,
        };
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#border_width}
          attribute's value can be found in the {@link #CircularImage} array.
          @attr name x.Studio.Ali:border_width
        */
        public static final int CircularImage_border_width = 0;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#border_color}
          attribute's value can be found in the {@link #CircularImage} array.
          @attr name x.Studio.Ali:border_color
        */
        public static final int CircularImage_border_color = 1;
        public static final int[] RoundProgressBar = {
                0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
                0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016
        };
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#max}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name x.Studio.Ali:max
        */
        public static final int RoundProgressBar_max = 5;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#roundColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name x.Studio.Ali:roundColor
        */
        public static final int RoundProgressBar_roundColor = 0;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#roundProgressColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name x.Studio.Ali:roundProgressColor
        */
        public static final int RoundProgressBar_roundProgressColor = 1;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#roundWidth}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name x.Studio.Ali:roundWidth
        */
        public static final int RoundProgressBar_roundWidth = 2;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#style}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name x.Studio.Ali:style
        */
        public static final int RoundProgressBar_style = 7;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#textColor}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name x.Studio.Ali:textColor
        */
        public static final int RoundProgressBar_textColor = 3;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#textSize}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name x.Studio.Ali:textSize
        */
        public static final int RoundProgressBar_textSize = 4;
        /**
          <p>This symbol is the offset where the {@link x.Studio.Ali.R.attr#textIsDisplayable}
          attribute's value can be found in the {@link #RoundProgressBar} array.
          @attr name x.Studio.Ali:textIsDisplayable
        */
        public static final int RoundProgressBar_textIsDisplayable = 6;
    };
}
