package com.obtalor.sdk.account;

public final class R {
	private R() {
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int jsdk_base_tips_board;

		public static final int jsdk_base_tips_close;

		public static final int jsdk_login_tips_board;

		static {
			jsdk_base_tips_board = 2130837512;
			jsdk_base_tips_close = 2130837513;
			jsdk_login_tips_board = 2130837514;
		}
	}

	public static final class id {
		private id() {
		}

		public static final int ltpay_header;

		public static final int tips_body;

		public static final int tips_button;

		public static final int tips_colse;

		public static final int tips_title;

		static {
			ltpay_header = 2131099652;
			tips_title = 2131099653;
			tips_colse = 2131099654;
			tips_body = 2131099655;
			tips_button = 2131099656;
		}
	}

	public static final class layout {
		private layout() {
		}

		public static final int jsdk_base_tips_dialog;

		public static final int jsdk_login_tips_dialog;

		static {
			jsdk_base_tips_dialog = 2130968579;
			jsdk_login_tips_dialog = 2130968580;
		}
	}

	public static final class string {
		private string() {
		}

		public static final int app_name;

		static {
			app_name = 2131165184;
		}
	}

	public static final class xml {
		private xml() {
		}

		public static final int network_security_config;

		static {
			network_security_config = 2131034112;
		}
	}
}
