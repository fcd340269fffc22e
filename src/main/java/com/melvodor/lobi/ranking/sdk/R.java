package com.melvodor.lobi.ranking.sdk;

public final class R {
    public static final class attr {
        public static final int lobi_content_type=0x7f010000;
        public static final int lobi_text=0x7f010001;
    }
    public static final class color {
        public static final int lobi_orange=0x7f060001;
        public static final int lobi_rec_background=0x7f060000;
        public static final int lobi_rec_black=0x7f060002;
        public static final int lobi_rec_gray=0x7f060004;
        public static final int lobi_rec_pearl_gray=0x7f060005;
        public static final int lobi_rec_text_shadow_white=0x7f060006;
        public static final int lobi_rec_white=0x7f060003;
    }
    public static final class dimen {
        public static final int lobi_margin_high=0x7f070004;
        public static final int lobi_margin_low=0x7f070003;
        public static final int lobi_rec_custom_dialog_aitsu_height=0x7f07000f;
        public static final int lobi_rec_custom_dialog_aitsu_width=0x7f07000e;
        public static final int lobi_rec_custom_dialog_button_area_height=0x7f07000d;
        public static final int lobi_rec_custom_dialog_padding_left=0x7f07000b;
        public static final int lobi_rec_custom_dialog_padding_right=0x7f07000c;
        public static final int lobi_rec_icon_medium=0x7f070010;
        public static final int lobi_rec_padding_default=0x7f070000;
        public static final int lobi_rec_padding_high=0x7f070002;
        public static final int lobi_rec_padding_small=0x7f070001;
        public static final int lobi_rec_text_default=0x7f070007;
        public static final int lobi_rec_text_extra_large=0x7f07000a;
        public static final int lobi_rec_text_large=0x7f070008;
        public static final int lobi_rec_text_small=0x7f070006;
        public static final int lobi_rec_text_very_large=0x7f070009;
        public static final int lobi_rec_text_very_small=0x7f070005;
    }
    public static final class drawable {
        public static final int lobi_action_bar_button_upload_enabled_selector=0x7f02002f;
        public static final int lobi_action_bar_button_upload_selector=0x7f020030;
        public static final int lobi_action_bar_ico_accept_enabled=0x7f020031;
        public static final int lobi_action_bar_ico_accept_enabled_on=0x7f020032;
        public static final int lobi_action_bar_ico_accept_on=0x7f020033;
        public static final int lobi_action_bar_ico_back_on=0x7f020034;
        public static final int lobi_action_bar_icon_back_selector_01=0x7f020035;
        public static final int lobi_bg_actionbar=0x7f020036;
        public static final int lobi_bg_actionbar_on=0x7f020037;
        public static final int lobi_btn_actionbar_enable=0x7f020038;
        public static final int lobi_btn_actionbar_on=0x7f020039;
        public static final int lobi_btn_s_white=0x7f02003a;
        public static final int lobi_btn_s_white_on=0x7f02003b;
        public static final int lobi_button_s_white_selector=0x7f02003c;
        public static final int lobi_custom_dialog_button_selector=0x7f02003d;
        public static final int lobi_custom_dialog_button_text_selector=0x7f02003e;
        public static final int lobi_frame_m=0x7f02003f;
        public static final int lobi_icn_actionbar_accept=0x7f020040;
        public static final int lobi_icn_actionbar_back=0x7f020041;
        public static final int lobi_icn_actionbar_close=0x7f020042;
        public static final int lobi_icn_actionbar_menu=0x7f020043;
        public static final int lobi_icn_facebook_off=0x7f020044;
        public static final int lobi_icn_facebook_on=0x7f020045;
        public static final int lobi_icn_twitter_off=0x7f020046;
        public static final int lobi_icn_twitter_on=0x7f020047;
        public static final int lobi_icn_youtube_off=0x7f020048;
        public static final int lobi_icn_youtube_on=0x7f020049;
        public static final int lobi_line_gray=0x7f02004a;
        public static final int lobi_line_gray_horizontal_repeat=0x7f02004b;
        public static final int lobi_line_gray_vertical=0x7f02004c;
        public static final int lobi_line_orange_dialog=0x7f02004d;
        public static final int lobi_textbox_edit=0x7f02004e;
        public static final int lobi_textbox_edit_disable=0x7f02004f;
        public static final int lobi_textbox_edit_focus=0x7f020050;
        public static final int lobi_textbox_edit_selector=0x7f020051;
    }
    public static final class id {
        public static final int description=0x7f05004b;
        public static final int description_header_count=0x7f05004a;
        public static final int lobi_action_bar=0x7f050045;
        public static final int lobi_action_bar_back_button=0x7f050034;
        public static final int lobi_action_bar_button_image=0x7f050033;
        public static final int lobi_action_bar_content_view=0x7f050032;
        public static final int lobi_action_bar_title=0x7f050035;
        public static final int lobi_backable=0x7f050001;
        public static final int lobi_custom_dialog_content_edittext=0x7f05003d;
        public static final int lobi_custom_dialog_content_text=0x7f05003e;
        public static final int lobi_custom_dialog_content_view=0x7f05003b;
        public static final int lobi_custom_dialog_content_webview=0x7f05003f;
        public static final int lobi_custom_dialog_footer_button_split=0x7f050043;
        public static final int lobi_custom_dialog_footer_cancel_button=0x7f050040;
        public static final int lobi_custom_dialog_footer_cancel_button_split=0x7f050041;
        public static final int lobi_custom_dialog_footer_negative_button=0x7f050042;
        public static final int lobi_custom_dialog_footer_positive_button=0x7f050044;
        public static final int lobi_custom_dialog_footer_view=0x7f05003c;
        public static final int lobi_custom_dialog_msg=0x7f05003a;
        public static final int lobi_custom_dialog_msg_area=0x7f050039;
        public static final int lobi_custom_dialog_root=0x7f050036;
        public static final int lobi_custom_dialog_title=0x7f050038;
        public static final int lobi_custom_dialog_title_area=0x7f050037;
        public static final int lobi_manual=0x7f050000;
        public static final int lobi_close=0x7f050004;
        public static final int lobi_menu=0x7f050005;
        public static final int lobi_rec_activity_post_video_footer=0x7f05004c;
        public static final int lobi_rec_activity_post_video_thumbnail=0x7f050049;
        public static final int lobi_rec_btn_video_list=0x7f050053;
        public static final int lobi_rec_play_content=0x7f050046;
        public static final int lobi_rec_play_video_player=0x7f050055;
        public static final int lobi_rec_popup_help=0x7f050058;
        public static final int lobi_rec_popup_playlist=0x7f050057;
        public static final int lobi_rec_popup_profile=0x7f050056;
        public static final int lobi_rec_sns_login_content=0x7f050054;
        public static final int lobi_select_account=0x7f050002;
        public static final int lobi_title_only=0x7f050003;
        public static final int share_web_facebook=0x7f05004f;
        public static final int share_web_facebook_status=0x7f050050;
        public static final int share_web_twitter=0x7f05004d;
        public static final int share_web_twitter_status=0x7f05004e;
        public static final int share_web_youtube=0x7f050051;
        public static final int share_web_youtube_status=0x7f050052;
        public static final int title=0x7f050048;
        public static final int title_header_count=0x7f050047;
    }
    public static final class layout {
        public static final int lobi_action_bar=0x7f030009;
        public static final int lobi_action_bar_button=0x7f03000a;
        public static final int lobi_action_bar_button_upload_enabled_selector=0x7f03000b;
        public static final int lobi_action_bar_button_upload_selector=0x7f03000c;
        public static final int lobi_action_bar_content_backable=0x7f03000d;
        public static final int lobi_custom_dialog=0x7f03000e;
        public static final int lobi_custom_dialog_content_edittext=0x7f03000f;
        public static final int lobi_custom_dialog_content_image=0x7f030010;
        public static final int lobi_custom_dialog_content_online_edittext=0x7f030011;
        public static final int lobi_custom_dialog_content_text=0x7f030012;
        public static final int lobi_custom_dialog_content_text_and_checkbox=0x7f030013;
        public static final int lobi_custom_dialog_content_webview=0x7f030014;
        public static final int lobi_custom_dialog_footer_with_button=0x7f030015;
        public static final int lobi_list_row_content_two_line=0x7f030016;
        public static final int lobi_rec_activity_play=0x7f030017;
        public static final int lobi_rec_activity_post_video=0x7f030018;
        public static final int lobi_rec_activity_sns_login=0x7f030019;
        public static final int lobi_rec_activity_video_player=0x7f03001a;
        public static final int lobi_rec_popup_menu=0x7f03001b;
    }
    public static final class string {
        public static final int lobirec_accuse_cancel=0x7f08000e;
        public static final int lobirec_accuse_ok=0x7f08000c;
        public static final int lobirec_accuse_title=0x7f08000b;
        public static final int lobirec_cant_open_image=0x7f080010;
        public static final int lobirec_close=0x7f08000a;
        public static final int lobirec_connection_error=0x7f080006;
        public static final int lobirec_duplicated_video=0x7f080005;
        public static final int lobirec_failed=0x7f08000d;
        public static final int lobirec_help=0x7f080002;
        public static final int lobirec_insert_name=0x7f08000f;
        public static final int lobirec_playlist=0x7f080001;
        public static final int lobirec_posted_successfully=0x7f080008;
        public static final int lobirec_profile=0x7f080000;
        public static final int lobirec_share=0x7f080009;
        public static final int lobirec_share_this_video=0x7f080007;
        public static final int lobirec_too_long_description=0x7f080004;
        public static final int lobirec_too_long_title=0x7f080003;
    }
    public static final class style {
        public static final int LobiRecActionBar=0x7f09000d;
        public static final int LobiRecButtonShare=0x7f09000c;
        public static final int LobiRecContainer=0x7f090007;
        public static final int LobiRecLine=0x7f090008;
        public static final int LobiRecLine_Horizontal=0x7f090009;
        public static final int LobiRecLine_Vertical=0x7f09000a;
        public static final int LobiRecLine_Vertical_Gray=0x7f09000b;
        public static final int LobiRecText=0x7f090000;
        public static final int LobiRecText_Small=0x7f090003;
        public static final int LobiRecText_Small_Gray=0x7f090004;
        public static final int LobiRecText_VeryLarge=0x7f090005;
        public static final int LobiRecText_VeryLarge_White=0x7f090006;
        public static final int LobiRecText_VerySmall=0x7f090001;
        public static final int LobiRecText_VerySmall_Gray=0x7f090002;
        public static final int lobi_custom_dialog=0x7f09000e;
        public static final int lobi_custom_dialog_button=0x7f09000f;
        public static final int lobi_textview_black_default=0x7f090011;
        public static final int lobi_textview_black_large=0x7f090012;
        public static final int lobi_textview_black_very_large_shadow_white=0x7f090010;
    }
    public static final class styleable {
        /** Attributes of lobi_ActionBar: lobi_content_type and lobi_text.
           @see #lobi_ActionBar_lobi_content_type
           @see #lobi_ActionBar_lobi_text
         */
        public static final int[] lobi_ActionBar = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.melvodor.lobi.ranking.sdk.R.attr#lobi_content_type}
          attribute's value can be found in the {@link #lobi_ActionBar} array.
        */
        public static final int lobi_ActionBar_lobi_content_type = 0;
        /**
          <p>This symbol is the offset where the {@link com.melvodor.lobi.ranking.sdk.R.attr#lobi_text}
          attribute's value can be found in the {@link #lobi_ActionBar} array.
        */
        public static final int lobi_ActionBar_lobi_text = 1;
    };
}
