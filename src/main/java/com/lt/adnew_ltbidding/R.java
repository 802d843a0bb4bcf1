package com.lt.adnew_ltbidding;

public final class R {
    public static final class attr {}
    public static final class drawable {
        public static final int gsdk_webview_backgame=0x7f020004;
        public static final int gsdk_webview_refresh=0x7f020005;
        public static final int icon=0x7f020006;
        public static final int jsdk_base_tips_board=0x7f020008;
        public static final int jsdk_base_tips_close=0x7f020009;
        public static final int jsdk_login_tips_board=0x7f02000a;
        public static final int layout_board=0x7f02000b;
        public static final int ltpay_close=0x7f02000c;
        public static final int ltpay_common2_btn_disable=0x7f02000d;
        public static final int ltpay_common2_btn_normal=0x7f02000e;
        public static final int ltpay_common2_btn_pressed=0x7f02000f;
        public static final int ltpay_drawable_btn_bg_color2=0x7f020010;
        public static final int ltpay_drawable_btn_text_color2=0x7f020011;
        public static final int ltpay_drawable_edit_color=0x7f020012;
        public static final int ltpay_drawable_ui_bg=0x7f020013;
        public static final int quicklogin_close=0x7f020014;
        public static final int unity_static_splash=0x7f020016;
    }
    public static final class id {
        // tips
        public static final int tips_title=0x7f060005;
        public static final int tips_colse=0x7f060006;
        public static final int tips_body=0x7f060007;
        public static final int tips_button=0x7f060008;

        // ltpay
        public static final int ltpay_header = 0x7f060004;

        // webview
        public static final int gsdk_webview_but=0x7f060000;
        public static final int gsdk_webview_id_refresh=0x7f060001;
        public static final int gsdk_webview_id_backgame=0x7f060002;
        public static final int gsdk_webview_context=0x7f060003;

        public static final int ltpay_title=0x7f060015;
        public static final int ltlogin_quick_register=0x7f060014;

        public static final int ltlogin_quick_reg=0x7f060018;
        public static final int ltlogin_guestmode=0x7f060019;
        public static final int ltprevent_title=0x7f06001a;
        public static final int ltprevent_content=0x7f06001b;
        public static final int ltprevent_commit=0x7f06001c;

        // lt certifiaction layout id
        public static final int ltcertifiaction_header=0x7f060009;
        public static final int ltcertifiaction_close=0x7f06000a;
        public static final int ltcertifiaction_edit_account=0x7f06000b;
        public static final int ltcertifiaction_cid=0x7f06000c;
        public static final int ltcertifiaction_btn_submit=0x7f06000d;


        // lt login layout id
        public static final int ltlogin_header=0x7f06000e;
        public static final int ltlogin_edit_account=0x7f06000f;
        public static final int ltlogin_edit_password=0x7f060010;
        public static final int ltlogin_getVerification_Code=0x7f060011;
        public static final int ltlogin_btn_login=0x7f060012;
        public static final int ltlogin_guest_mode=0x7f060013;
        public static final int ltlogin_start_game=0x7f060017;
        public static final int ltlogin_quickregister_body=0x7f060016;

    }

    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int game_view_content_description=0x7f070001;
    }
    public static final class style {
        public static final int BaseUnityTheme=0x7f080001;
        public static final int UnityThemeSelector=0x7f080000;
        public static final int UnityThemeSelector_Translucent=0x7f080002;
    }
    public static final class xml {
        public static final int ywfile_paths = 0x7f050002;
        public static final int network_security_config = 0x7f050000;
    }
    public static final class layout {
        // tips
        public static final int jsdk_base_tips_dialog=0x7f040003;
        public static final int jsdk_login_tips_dialog=0x7f040004;
        // web gsdk_webview_dialog.xml
        public static final int gsdk_webview_dialog=0x7f040002;
        // ltpay
        public static final int ltpay_layout_tip_quickregister=0x7f04000b;
        public static final int ltpay_layout_tips=0x7f04000c;
        public static final int ltpay_layout_tips2=0x7f04000d;
        public static final int ltpay_layout_certifiaction=0x7f040006;
        public static final int ltpay_layout_certifiaction2=0x7f040007;
        public static final int ltpay_layout_certifiaction3=0x7f040008;
        public static final int ltpay_layout_login=0x7f040009;
        public static final int ltpay_layout_quickregister=0x7f04000a;

    }
    public static final class mipmap {
        public static final int app_icon=0x7f030000;
        public static final int app_icon_round=0x7f030001;
        public static final int ic_launcher_background=0x7f030001;
        public static final int ic_launcher_foreground=0x7f030002;
    }
}
