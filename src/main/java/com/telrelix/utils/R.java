package com.telrelix.utils;

public final class R {
    public static final class xml {
        public static final int network_security_config = 2131034112;
        public static final int ywfile_paths = 2131034114;
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131230721;
        public static final int UnityThemeSelector = 2131230720;
        public static final int UnityThemeSelector_Translucent = 2131230722;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int game_view_content_description = 2131165185;
    }

    public static final class mipmap {
        public static final int app_icon = 2130903040;
        public static final int app_icon_round = 2130903041;
        public static final int ic_launcher_background = 2130903041;
        public static final int ic_launcher_foreground = 2130903042;
    }

    public static final class layout {
        public static final int gsdk_webview_dialog = 2130968578;
        public static final int jsdk_base_tips_dialog = 2130968579;
        public static final int jsdk_login_tips_dialog = 2130968580;
        public static final int ltpay_layout_certifiaction = 2130968582;
        public static final int ltpay_layout_certifiaction2 = 2130968583;
        public static final int ltpay_layout_certifiaction3 = 2130968584;
        public static final int ltpay_layout_login = 2130968585;
        public static final int ltpay_layout_quickregister = 2130968586;
        public static final int ltpay_layout_tip_quickregister = 2130968587;
        public static final int ltpay_layout_tips = 2130968588;
        public static final int ltpay_layout_tips2 = 2130968589;
    }

    public static final class id {
        public static final int gsdk_webview_but = 2131099648;
        public static final int gsdk_webview_context = 2131099651;
        public static final int gsdk_webview_id_backgame = 2131099650;
        public static final int gsdk_webview_id_refresh = 2131099649;
        public static final int ltcertifiaction_btn_submit = 2131099661;
        public static final int ltcertifiaction_cid = 2131099660;
        public static final int ltcertifiaction_close = 2131099658;
        public static final int ltcertifiaction_edit_account = 2131099659;
        public static final int ltcertifiaction_header = 2131099657;
        public static final int ltlogin_btn_login = 2131099666;
        public static final int ltlogin_edit_account = 2131099663;
        public static final int ltlogin_edit_password = 2131099664;
        public static final int ltlogin_getVerification_Code = 2131099665;
        public static final int ltlogin_guest_mode = 2131099667;
        public static final int ltlogin_guestmode = 2131099673;
        public static final int ltlogin_header = 2131099662;
        public static final int ltlogin_quick_reg = 2131099672;
        public static final int ltlogin_quick_register = 2131099668;
        public static final int ltlogin_quickregister_body = 2131099670;
        public static final int ltlogin_start_game = 2131099671;
        public static final int ltpay_header = 2131099652;
        public static final int ltpay_title = 2131099669;
        public static final int ltprevent_commit = 2131099676;
        public static final int ltprevent_content = 2131099675;
        public static final int ltprevent_title = 2131099674;
        public static final int tips_body = 2131099655;
        public static final int tips_button = 2131099656;
        public static final int tips_colse = 2131099654;
        public static final int tips_title = 2131099653;
    }

    public static final class drawable {
        public static final int gsdk_webview_backgame = 2130837508;
        public static final int gsdk_webview_refresh = 2130837509;
        public static final int icon = 2130837510;
        public static final int jsdk_base_tips_board = 2130837512;
        public static final int jsdk_base_tips_close = 2130837513;
        public static final int jsdk_login_tips_board = 2130837514;
        public static final int layout_board = 2130837515;
        public static final int ltpay_close = 2130837516;
        public static final int ltpay_common2_btn_disable = 2130837517;
        public static final int ltpay_common2_btn_normal = 2130837518;
        public static final int ltpay_common2_btn_pressed = 2130837519;
        public static final int ltpay_drawable_btn_bg_color2 = 2130837520;
        public static final int ltpay_drawable_btn_text_color2 = 2130837521;
        public static final int ltpay_drawable_edit_color = 2130837522;
        public static final int ltpay_drawable_ui_bg = 2130837523;
        public static final int quicklogin_close = 2130837524;
        public static final int unity_static_splash = 2130837526;
    }

    public static final class attr {
    }
}
