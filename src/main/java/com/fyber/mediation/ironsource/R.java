package com.fyber.mediation.ironsource;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class R {
	public static final class styleable {
		public static int[] AdsAttrs;
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static int[] FontFamily;
		public static int[] FontFamilyFont;
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_font = 3;
		public static final int FontFamilyFont_fontStyle = 4;
		public static final int FontFamilyFont_fontWeight = 5;
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;

		static {
			Logger.d("Fyber|SafeDK: Execution> Lcom/fyber/mediation/ironsource/R$styleable;-><clinit>()V");
			if (DexBridge.isSDKEnabled("com.fyber")) {
				StartTimeStats instance = StartTimeStats.getInstance();
				instance.startMeasure("com.fyber", "Lcom/fyber/mediation/ironsource/R$styleable;-><clinit>()V");
				safedkClassInit();
				instance.stopMeasure("Lcom/fyber/mediation/ironsource/R$styleable;-><clinit>()V");
			}
		}

		// The arrays stay null while SafeDK has the SDK disabled.
		static void safedkClassInit() {
			AdsAttrs = new int[]{2130903074, 2130903075, 2130903076};
			FontFamily = new int[]{2130903224, 2130903225, 2130903226, 2130903227, 2130903228, 2130903229};
			FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130903222, 2130903230, 2130903231};
		}
	}
	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2131689760;
		public static final int TextAppearance_Compat_Notification_Info = 2131689761;
		public static final int TextAppearance_Compat_Notification_Info_Media = 2131689762;
		public static final int TextAppearance_Compat_Notification_Line2 = 2131689763;
		public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689764;
		public static final int TextAppearance_Compat_Notification_Media = 2131689765;
		public static final int TextAppearance_Compat_Notification_Time = 2131689766;
		public static final int TextAppearance_Compat_Notification_Time_Media = 2131689767;
		public static final int TextAppearance_Compat_Notification_Title = 2131689768;
		public static final int TextAppearance_Compat_Notification_Title_Media = 2131689769;
		public static final int Theme_IAPTheme = 2131689807;
		public static final int Widget_Compat_NotificationActionContainer = 2131689887;
		public static final int Widget_Compat_NotificationActionText = 2131689888;
	}
	public static final class string {
		public static final int common_google_play_services_unknown_issue = 2131624006;
		public static final int s1 = 2131624212;
		public static final int s2 = 2131624213;
		public static final int s3 = 2131624214;
		public static final int s4 = 2131624215;
		public static final int s5 = 2131624216;
		public static final int s6 = 2131624217;
		public static final int s7 = 2131624218;
		public static final int status_bar_notification_info_overflow = 2131624243;
	}
	public static final class layout {
		public static final int notification_action = 2131361908;
		public static final int notification_action_tombstone = 2131361909;
		public static final int notification_media_action = 2131361910;
		public static final int notification_media_cancel_action = 2131361911;
		public static final int notification_template_big_media = 2131361912;
		public static final int notification_template_big_media_custom = 2131361913;
		public static final int notification_template_big_media_narrow = 2131361914;
		public static final int notification_template_big_media_narrow_custom = 2131361915;
		public static final int notification_template_custom_big = 2131361916;
		public static final int notification_template_icon_group = 2131361917;
		public static final int notification_template_lines_media = 2131361918;
		public static final int notification_template_media = 2131361919;
		public static final int notification_template_media_custom = 2131361920;
		public static final int notification_template_part_chronometer = 2131361921;
		public static final int notification_template_part_time = 2131361922;
	}
	public static final class integer {
		public static final int cancel_button_image_alpha = 2131296260;
		public static final int google_play_services_version = 2131296263;
		public static final int status_bar_notification_info_maxnum = 2131296272;
	}
	public static final class id {
		public static final int action0 = 2131230726;
		public static final int action_container = 2131230738;
		public static final int action_divider = 2131230740;
		public static final int action_image = 2131230741;
		public static final int action_text = 2131230747;
		public static final int actions = 2131230748;
		public static final int async = 2131230776;
		public static final int blocking = 2131230787;
		public static final int cancel_action = 2131230811;
		public static final int chronometer = 2131230819;
		public static final int end_padder = 2131230876;
		public static final int forever = 2131230895;
		public static final int icon = 2131230946;
		public static final int icon_group = 2131230948;
		public static final int info = 2131230955;
		public static final int italic = 2131230960;
		public static final int line1 = 2131230967;
		public static final int line3 = 2131230968;
		public static final int media_actions = 2131230978;
		public static final int normal = 2131230994;
		public static final int notification_background = 2131230996;
		public static final int notification_main_column = 2131230997;
		public static final int notification_main_column_container = 2131230998;
		public static final int right_icon = 2131231047;
		public static final int right_side = 2131231048;
		public static final int status_bar_latest_event_content = 2131231110;
		public static final int text = 2131231119;
		public static final int text2 = 2131231120;
		public static final int time = 2131231130;
		public static final int title = 2131231132;
	}
	public static final class drawable {
		public static final int notification_action_background = 2131165401;
		public static final int notification_bg = 2131165402;
		public static final int notification_bg_low = 2131165403;
		public static final int notification_bg_low_normal = 2131165404;
		public static final int notification_bg_low_pressed = 2131165405;
		public static final int notification_bg_normal = 2131165406;
		public static final int notification_bg_normal_pressed = 2131165407;
		public static final int notification_icon_background = 2131165408;
		public static final int notification_template_icon_bg = 2131165409;
		public static final int notification_template_icon_low_bg = 2131165410;
		public static final int notification_tile_bg = 2131165411;
		public static final int notify_panel_notification_icon_bg = 2131165412;
	}
	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 2131099751;
		public static final int compat_button_inset_vertical_material = 2131099752;
		public static final int compat_button_padding_horizontal_material = 2131099753;
		public static final int compat_button_padding_vertical_material = 2131099754;
		public static final int compat_control_corner_material = 2131099755;
		public static final int notification_action_icon_size = 2131099833;
		public static final int notification_action_text_size = 2131099834;
		public static final int notification_big_circle_margin = 2131099835;
		public static final int notification_content_margin_start = 2131099836;
		public static final int notification_large_icon_height = 2131099837;
		public static final int notification_large_icon_width = 2131099838;
		public static final int notification_main_column_padding_top = 2131099839;
		public static final int notification_media_narrow_margin = 2131099840;
		public static final int notification_right_icon_size = 2131099841;
		public static final int notification_right_side_padding_top = 2131099842;
		public static final int notification_small_icon_background_padding = 2131099843;
		public static final int notification_small_icon_size_as_large = 2131099844;
		public static final int notification_subtext_size = 2131099845;
		public static final int notification_top_pad = 2131099846;
		public static final int notification_top_pad_large_text = 2131099847;
	}
	public static final class color {
		public static final int notification_action_color_filter = 2131034266;
		public static final int notification_icon_bg_color = 2131034267;
		public static final int notification_material_background_media_default_color = 2131034268;
		public static final int primary_text_default_material_dark = 2131034273;
		public static final int ripple_material_light = 2131034278;
		public static final int secondary_text_default_material_dark = 2131034279;
		public static final int secondary_text_default_material_light = 2131034280;
	}
	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 2130968576;
	}
	public static final class attr {
		public static final int adSize = 2130903074;
		public static final int adSizes = 2130903075;
		public static final int adUnitId = 2130903076;
		public static final int font = 2130903222;
		public static final int fontProviderAuthority = 2130903224;
		public static final int fontProviderCerts = 2130903225;
		public static final int fontProviderFetchStrategy = 2130903226;
		public static final int fontProviderFetchTimeout = 2130903227;
		public static final int fontProviderPackage = 2130903228;
		public static final int fontProviderQuery = 2130903229;
		public static final int fontStyle = 2130903230;
		public static final int fontWeight = 2130903231;
	}
}
