package com.obtalor.sdk.accountcheck.checkblacklist;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int gsdk_loginbind_layout_board = 0x7f010000;
        public static final int gsdk_loginbind_qq = 0x7f010001;
        public static final int gsdk_loginbind_wx = 0x7f010002;
    }

    public static final class id {
        private id() {
        }

        public static final int gsdk_loginbind_img_qq_1 = 0x7f020000;
        public static final int gsdk_loginbind_img_wx_1 = 0x7f020001;
        public static final int gsdk_loginbind_img_wx_3 = 0x7f020002;
        public static final int gsdk_operator_header = 0x7f020003;
        public static final int gsdk_operator_img_qq_2 = 0x7f020004;
        public static final int gsdk_operator_img_wx_2 = 0x7f020005;
        public static final int gsdk_operator_img_wx_4 = 0x7f020006;
        public static final int gsdk_operator_ltprevent_content = 0x7f020007;
        public static final int gsdk_operator_ltprevent_title = 0x7f020008;
    }

    public static final class layout {
        private layout() {
        }

        public static final int gsdk_login_bind_dialog = 0x7f030000;
    }
}
