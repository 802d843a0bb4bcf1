package com.obtalor.sdk.user;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int jsdk_base_tips_board = 2130837512;
        public static final int jsdk_base_tips_close = 2130837513;
        public static final int jsdk_login_tips_board = 2130837514;
    }

    public static final class id {
        private id() {}

        public static final int ltpay_header = 2131099652;
        public static final int tips_body = 2131099655;
        public static final int tips_button = 2131099656;
        public static final int tips_colse = 2131099654;
        public static final int tips_title = 2131099653;
    }

    public static final class layout {
        private layout() {}

        public static final int jsdk_base_tips_dialog = 2130968579;
        public static final int jsdk_login_tips_dialog = 2130968580;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131165184;
    }

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 2131034112;
    }
}
