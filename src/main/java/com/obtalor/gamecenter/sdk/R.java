package com.obtalor.gamecenter.sdk;

public final class R {
    private R() {}
    public static final class drawable {
        public static final int gsdk_webview_backgame = 0x7f020004;
        public static final int gsdk_webview_refresh = 0x7f020005;
        public static final int jsdk_base_tips_board = 0x7f020008;
        public static final int jsdk_base_tips_close = 0x7f020009;
        public static final int jsdk_login_tips_board = 0x7f02000a;
        private drawable() {}
    }
    public static final class id {
        public static final int gsdk_webview_but = 0x7f060000;
        public static final int gsdk_webview_context = 0x7f060003;
        public static final int gsdk_webview_id_backgame = 0x7f060002;
        public static final int gsdk_webview_id_refresh = 0x7f060001;
        public static final int ltpay_header = 0x7f060004;
        public static final int tips_body = 0x7f060007;
        public static final int tips_button = 0x7f060008;
        public static final int tips_colse = 0x7f060006;
        public static final int tips_title = 0x7f060005;
        private id() {}
    }
    public static final class layout {
        public static final int gsdk_webview_dialog = 0x7f040002;
        public static final int jsdk_base_tips_dialog = 0x7f040003;
        public static final int jsdk_login_tips_dialog = 0x7f040004;
        private layout() {}
    }

    public static final class xml {

        public static final int network_security_config = 0x7f050000;
        public static final int ywfile_paths = 0x7f050002;

        private xml() {}
    }

    public static final class string {
        public static final int app_name = 0x7f070000;
        private string() {}
    }
}
