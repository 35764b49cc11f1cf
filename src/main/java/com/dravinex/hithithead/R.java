package com.dravinex.hithithead;

/**
 * Automatically generated resource class
 *
 * DO NOT MODIFY
 */
public final class R {

	public static final class attr {
	}

	public static final class color {
		public static final int orange = 2131034112;
		public static final int orange_light = 2131034113;
		public static final int white = 2131034114;
	}

	public static final class drawable {
		public static final int background = 2130837504;
		public static final int foot1 = 2130837505;
		public static final int foot1_pressed = 2130837506;
		public static final int foot1_selector = 2130837507;
		public static final int foot2 = 2130837508;
		public static final int foot2_pressed = 2130837509;
		public static final int foot2_selector = 2130837510;
		public static final int ic_launcher = 2130837511;
		public static final int icon_frame_normal = 2130837512;
		public static final int icon_frame_selected = 2130837513;
		public static final int icon_selector = 2130837514;
		public static final int image_0 = 2130837515;
		public static final int image_1 = 2130837516;
		public static final int image_10 = 2130837517;
		public static final int image_11 = 2130837518;
		public static final int image_12 = 2130837519;
		public static final int image_13 = 2130837520;
		public static final int image_14 = 2130837521;
		public static final int image_15 = 2130837522;
		public static final int image_16 = 2130837523;
		public static final int image_17 = 2130837524;
		public static final int image_18 = 2130837525;
		public static final int image_19 = 2130837526;
		public static final int image_2 = 2130837527;
		public static final int image_20 = 2130837528;
		public static final int image_21 = 2130837529;
		public static final int image_22 = 2130837530;
		public static final int image_23 = 2130837531;
		public static final int image_24 = 2130837532;
		public static final int image_25 = 2130837533;
		public static final int image_26 = 2130837534;
		public static final int image_27 = 2130837535;
		public static final int image_28 = 2130837536;
		public static final int image_29 = 2130837537;
		public static final int image_3 = 2130837538;
		public static final int image_30 = 2130837539;
		public static final int image_31 = 2130837540;
		public static final int image_32 = 2130837541;
		public static final int image_33 = 2130837542;
		public static final int image_34 = 2130837543;
		public static final int image_35 = 2130837544;
		public static final int image_36 = 2130837545;
		public static final int image_37 = 2130837546;
		public static final int image_38 = 2130837547;
		public static final int image_39 = 2130837548;
		public static final int image_4 = 2130837549;
		public static final int image_40 = 2130837550;
		public static final int image_41 = 2130837551;
		public static final int image_42 = 2130837552;
		public static final int image_43 = 2130837553;
		public static final int image_44 = 2130837554;
		public static final int image_45 = 2130837555;
		public static final int image_46 = 2130837556;
		public static final int image_47 = 2130837557;
		public static final int image_48 = 2130837558;
		public static final int image_49 = 2130837559;
		public static final int image_5 = 2130837560;
		public static final int image_50 = 2130837561;
		public static final int image_51 = 2130837562;
		public static final int image_52 = 2130837563;
		public static final int image_53 = 2130837564;
		public static final int image_54 = 2130837565;
		public static final int image_55 = 2130837566;
		public static final int image_56 = 2130837567;
		public static final int image_57 = 2130837568;
		public static final int image_58 = 2130837569;
		public static final int image_59 = 2130837570;
		public static final int image_6 = 2130837571;
		public static final int image_60 = 2130837572;
		public static final int image_61 = 2130837573;
		public static final int image_62 = 2130837574;
		public static final int image_63 = 2130837575;
		public static final int image_64 = 2130837576;
		public static final int image_65 = 2130837577;
		public static final int image_66 = 2130837578;
		public static final int image_67 = 2130837579;
		public static final int image_68 = 2130837580;
		public static final int image_69 = 2130837581;
		public static final int image_7 = 2130837582;
		public static final int image_70 = 2130837583;
		public static final int image_71 = 2130837584;
		public static final int image_72 = 2130837585;
		public static final int image_73 = 2130837586;
		public static final int image_74 = 2130837587;
		public static final int image_75 = 2130837588;
		public static final int image_76 = 2130837589;
		public static final int image_77 = 2130837590;
		public static final int image_78 = 2130837591;
		public static final int image_79 = 2130837592;
		public static final int image_8 = 2130837593;
		public static final int image_80 = 2130837594;
		public static final int image_81 = 2130837595;
		public static final int image_82 = 2130837596;
		public static final int image_83 = 2130837597;
		public static final int image_84 = 2130837598;
		public static final int image_85 = 2130837599;
		public static final int image_86 = 2130837600;
		public static final int image_87 = 2130837601;
		public static final int image_88 = 2130837602;
		public static final int image_89 = 2130837603;
		public static final int image_9 = 2130837604;
		public static final int image_90 = 2130837605;
		public static final int image_91 = 2130837606;
		public static final int image_92 = 2130837607;
		public static final int image_93 = 2130837608;
		public static final int image_94 = 2130837609;
		public static final int image_95 = 2130837610;
		public static final int image_96 = 2130837611;
		public static final int mark_0 = 2130837612;
		public static final int mark_1 = 2130837613;
		public static final int mark_10 = 2130837614;
		public static final int mark_11 = 2130837615;
		public static final int mark_12 = 2130837616;
		public static final int mark_13 = 2130837617;
		public static final int mark_14 = 2130837618;
		public static final int mark_15 = 2130837619;
		public static final int mark_16 = 2130837620;
		public static final int mark_2 = 2130837621;
		public static final int mark_3 = 2130837622;
		public static final int mark_4 = 2130837623;
		public static final int mark_5 = 2130837624;
		public static final int mark_6 = 2130837625;
		public static final int mark_7 = 2130837626;
		public static final int mark_8 = 2130837627;
		public static final int mark_9 = 2130837628;
		public static final int pager_tag_normal = 2130837629;
		public static final int pager_tag_selected = 2130837630;
		public static final int preview_bottom = 2130837631;
		public static final int umeng_common_gradient_green = 2130837632;
		public static final int umeng_common_gradient_orange = 2130837633;
		public static final int umeng_common_gradient_red = 2130837634;
		public static final int umeng_update_btn_check_off_focused_holo_light = 2130837635;
		public static final int umeng_update_btn_check_off_holo_light = 2130837636;
		public static final int umeng_update_btn_check_off_pressed_holo_light = 2130837637;
		public static final int umeng_update_btn_check_on_focused_holo_light = 2130837638;
		public static final int umeng_update_btn_check_on_holo_light = 2130837639;
		public static final int umeng_update_btn_check_on_pressed_holo_light = 2130837640;
		public static final int umeng_update_button_cancel_bg_focused = 2130837641;
		public static final int umeng_update_button_cancel_bg_normal = 2130837642;
		public static final int umeng_update_button_cancel_bg_selector = 2130837643;
		public static final int umeng_update_button_cancel_bg_tap = 2130837644;
		public static final int umeng_update_button_check_selector = 2130837645;
		public static final int umeng_update_button_close_bg_selector = 2130837646;
		public static final int umeng_update_button_ok_bg_focused = 2130837647;
		public static final int umeng_update_button_ok_bg_normal = 2130837648;
		public static final int umeng_update_button_ok_bg_selector = 2130837649;
		public static final int umeng_update_button_ok_bg_tap = 2130837650;
		public static final int umeng_update_close_bg_normal = 2130837651;
		public static final int umeng_update_close_bg_tap = 2130837652;
		public static final int umeng_update_dialog_bg = 2130837653;
		public static final int umeng_update_title_bg = 2130837654;
		public static final int umeng_update_wifi_disable = 2130837655;
		public static final int water_mark = 2130837656;
		public static final int welcome_describe = 2130837657;
		public static final int welcome_dot = 2130837658;
		public static final int welcome_image = 2130837659;
		public static final int welcome_name = 2130837660;
		public static final int welcome_title = 2130837661;
	}

	public static final class layout {
		public static final int activity_crop_image = 2130903040;
		public static final int activity_main = 2130903041;
		public static final int activity_result = 2130903042;
		public static final int activity_welcome = 2130903043;
		public static final int icon_item = 2130903044;
		public static final int umeng_common_download_notification = 2130903045;
		public static final int umeng_update_dialog = 2130903046;
	}

	public static final class anim {
		public static final int fade_in = 2130968576;
		public static final int fade_out = 2130968577;
		public static final int left_slide_in = 2130968578;
		public static final int left_slide_out = 2130968579;
		public static final int right_slide_in = 2130968580;
		public static final int right_slide_out = 2130968581;
	}

	public static final class dimen {
		public static final int font_size_16 = 2131099648;
		public static final int font_size_22 = 2131099649;
		public static final int font_size_24 = 2131099650;
	}

	public static final class id {
		public static final int btn_back = 2131230725;
		public static final int btn_create = 2131230737;
		public static final int btn_next = 2131230733;
		public static final int btn_preview = 2131230726;
		public static final int container = 2131230721;
		public static final int control_layout1 = 2131230732;
		public static final int control_layout2 = 2131230736;
		public static final int crop_image = 2131230720;
		public static final int describe = 2131230750;
		public static final int dot = 2131230749;
		public static final int frame = 2131230751;
		public static final int head = 2131230722;
		public static final int head_1 = 2131230723;
		public static final int head_2 = 2131230724;
		public static final int image = 2131230746;
		public static final int image_pager = 2131230734;
		public static final int image_tag = 2131230735;
		public static final int mark_pager = 2131230738;
		public static final int mark_tag = 2131230739;
		public static final int name = 2131230748;
		public static final int once_again = 2131230745;
		public static final int pager = 2131230731;
		public static final int preview = 2131230727;
		public static final int previewImageBottom = 2131230741;
		public static final int previewImageLayout = 2131230740;
		public static final int previewImageUp = 2131230742;
		public static final int preview_image = 2131230729;
		public static final int preview_layout = 2131230728;
		public static final int preview_mark = 2131230730;
		public static final int result_image = 2131230743;
		public static final int title = 2131230747;
		public static final int to_wechat = 2131230744;
		public static final int umeng_common_icon_view = 2131230752;
		public static final int umeng_common_notification = 2131230756;
		public static final int umeng_common_notification_controller = 2131230753;
		public static final int umeng_common_progress_bar = 2131230759;
		public static final int umeng_common_progress_text = 2131230758;
		public static final int umeng_common_rich_notification_cancel = 2131230755;
		public static final int umeng_common_rich_notification_continue = 2131230754;
		public static final int umeng_common_title = 2131230757;
		public static final int umeng_update_content = 2131230762;
		public static final int umeng_update_id_cancel = 2131230765;
		public static final int umeng_update_id_check = 2131230763;
		public static final int umeng_update_id_close = 2131230761;
		public static final int umeng_update_id_ignore = 2131230766;
		public static final int umeng_update_id_ok = 2131230764;
		public static final int umeng_update_wifi_indicator = 2131230760;
	}

	public static final class string {
		public static final int UMAppUpdate = 2131165221;
		public static final int UMBreak_Network = 2131165213;
		public static final int UMDialog_InstallAPK = 2131165225;
		public static final int UMGprsCondition = 2131165219;
		public static final int UMIgnore = 2131165223;
		public static final int UMNewVersion = 2131165215;
		public static final int UMNotNow = 2131165222;
		public static final int UMTargetSize = 2131165218;
		public static final int UMToast_IsUpdating = 2131165224;
		public static final int UMUpdateCheck = 2131165226;
		public static final int UMUpdateContent = 2131165216;
		public static final int UMUpdateNow = 2131165220;
		public static final int UMUpdateSize = 2131165217;
		public static final int UMUpdateTitle = 2131165214;
		public static final int app_name = 2131165184;
		public static final int btn_create = 2131165192;
		public static final int btn_next = 2131165191;
		public static final int crop_image_cancel = 2131165185;
		public static final int crop_image_choose = 2131165186;
		public static final int downloadWechat = 2131165196;
		public static final int result_once_again = 2131165195;
		public static final int result_text = 2131165193;
		public static final int result_to_wechat = 2131165194;
		public static final int title_back = 2131165189;
		public static final int title_choose_mark = 2131165188;
		public static final int title_make_head = 2131165187;
		public static final int title_preview = 2131165190;
		public static final int tryAnyelsePicStore = 2131165197;
		public static final int umeng_common_action_cancel = 2131165202;
		public static final int umeng_common_action_continue = 2131165201;
		public static final int umeng_common_action_info_exist = 2131165198;
		public static final int umeng_common_action_pause = 2131165200;
		public static final int umeng_common_download_failed = 2131165208;
		public static final int umeng_common_download_finish = 2131165209;
		public static final int umeng_common_download_notification_prefix = 2131165203;
		public static final int umeng_common_icon = 2131165212;
		public static final int umeng_common_info_interrupt = 2131165199;
		public static final int umeng_common_network_break_alert = 2131165207;
		public static final int umeng_common_patch_finish = 2131165210;
		public static final int umeng_common_pause_notification_prefix = 2131165204;
		public static final int umeng_common_silent_download_finish = 2131165211;
		public static final int umeng_common_start_download_notification = 2131165205;
		public static final int umeng_common_start_patch_notification = 2131165206;
	}
}
