package com.gd.lib.common;

public final class R
{
	public static final class anim
	{
		public static final int inner_rotate = 0x7f030000;
		public static final int outer_rotate = 0x7f030001;
		public static final int splash_loading = 0x7f030002;
	}
	public static final class drawable {
		public static final int androidguy = 0x7f020000;
		public static final int gopro = 0x7f02001b;
		public static final int ic_menu_back = 0x7f02001d;
		public static final int ic_menu_emoticons = 0x7f02001e;
		public static final int ic_menu_help = 0x7f02001f;
		public static final int ic_menu_mark = 0x7f020020;
		public static final int ic_menu_preferences = 0x7f020021;
		public static final int ic_menu_send = 0x7f020022;
		public static final int ic_menu_share = 0x7f020023;
		public static final int ic_menu_star = 0x7f020024;
		public static final int inner_circle = 0x7f020029;
		public static final int loading = 0x7f02002a;
		public static final int outer_circle = 0x7f02002b;
	}
	public static final class string
	{
		public static final int developer_mail = 0x7f070026;
		public static final int menu_main = 0x7f070023;
		public static final int menu_feedback = 0x7f070024;
		public static final int menu_share = 0x7f070025;
		public static final int exit_text = 0x7f070027;
	}
	public static final class style {

		public static final int SplashScreen = 0x7f060005;
		public static final int CancelButton = 0x7f060006;
		public static final int OkButton = 0x7f060007;
		public static final int BlueButton = 0x7f060008;
	}
}
