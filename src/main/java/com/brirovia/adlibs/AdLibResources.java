/*
 * Maps drawable and layout resource names to fixed int ids, grouped in two nested holder classes
 * so code can refer to them as constants such as AdLibResources.LayoutIds.openx_ad_image_view.
 * Each value is a compile-time constant, so the compiler copies it into every class that reads it,
 * and a changed number only reaches a caller once that caller is recompiled. Nothing here is
 * computed at runtime, and the holders carry no instance state or methods.
 */
package com.brirovia.adlibs;

/**
 * Declared final and holds only static nested classes, so it serves purely as a namespace; nothing
 * in the document creates an instance of it.
 */
public final class AdLibResources {
	/**
	 * Within a run of names, the drawable ids rise by one in the names' string order, and there
	 * are gaps between runs. For example, cast_ic_notification_on ends one run at 2130837540 and
	 * common_full_open_on_phone starts the next at 2130837546. Every id must stay distinct from
	 * the others in this class, or two names would resolve to the same resource.
	 */
	public static final class DrawableIds {
		public static final int cast_ic_notification_0 = 2130837536;
		public static final int cast_ic_notification_1 = 2130837537;
		public static final int cast_ic_notification_2 = 2130837538;
		public static final int cast_ic_notification_connecting = 2130837539;
		public static final int cast_ic_notification_on = 2130837540;
		public static final int common_full_open_on_phone = 2130837546;
		public static final int common_google_signin_btn_icon_dark = 2130837547;
		public static final int common_google_signin_btn_icon_dark_disabled = 2130837548;
		public static final int common_google_signin_btn_icon_dark_focused = 2130837549;
		public static final int common_google_signin_btn_icon_dark_normal = 2130837550;
		public static final int common_google_signin_btn_icon_dark_pressed = 2130837551;
		public static final int common_google_signin_btn_icon_light = 2130837552;
		public static final int common_google_signin_btn_icon_light_disabled = 2130837553;
		public static final int common_google_signin_btn_icon_light_focused = 2130837554;
		public static final int common_google_signin_btn_icon_light_normal = 2130837555;
		public static final int common_google_signin_btn_icon_light_pressed = 2130837556;
		public static final int common_google_signin_btn_text_dark = 2130837557;
		public static final int common_google_signin_btn_text_dark_disabled = 2130837558;
		public static final int common_google_signin_btn_text_dark_focused = 2130837559;
		public static final int common_google_signin_btn_text_dark_normal = 2130837560;
		public static final int common_google_signin_btn_text_dark_pressed = 2130837561;
		public static final int common_google_signin_btn_text_light = 2130837562;
		public static final int common_google_signin_btn_text_light_disabled = 2130837563;
		public static final int common_google_signin_btn_text_light_focused = 2130837564;
		public static final int common_google_signin_btn_text_light_normal = 2130837565;
		public static final int common_google_signin_btn_text_light_pressed = 2130837566;
		public static final int common_ic_googleplayservices = 2130837567;
		public static final int common_plus_signin_btn_icon_dark = 2130837570;
		public static final int common_plus_signin_btn_icon_dark_disabled = 2130837571;
		public static final int common_plus_signin_btn_icon_dark_focused = 2130837572;
		public static final int common_plus_signin_btn_icon_dark_normal = 2130837573;
		public static final int common_plus_signin_btn_icon_dark_pressed = 2130837574;
		public static final int common_plus_signin_btn_icon_light = 2130837575;
		public static final int common_plus_signin_btn_icon_light_disabled = 2130837576;
		public static final int common_plus_signin_btn_icon_light_focused = 2130837577;
		public static final int common_plus_signin_btn_icon_light_normal = 2130837578;
		public static final int common_plus_signin_btn_icon_light_pressed = 2130837579;
		public static final int common_plus_signin_btn_text_dark = 2130837580;
		public static final int common_plus_signin_btn_text_dark_disabled = 2130837581;
		public static final int common_plus_signin_btn_text_dark_focused = 2130837582;
		public static final int common_plus_signin_btn_text_dark_normal = 2130837583;
		public static final int common_plus_signin_btn_text_dark_pressed = 2130837584;
		public static final int common_plus_signin_btn_text_light = 2130837585;
		public static final int common_plus_signin_btn_text_light_disabled = 2130837586;
		public static final int common_plus_signin_btn_text_light_focused = 2130837587;
		public static final int common_plus_signin_btn_text_light_normal = 2130837588;
		public static final int common_plus_signin_btn_text_light_pressed = 2130837589;
		public static final int ic_plusone_medium_off_client = 2130837600;
		public static final int ic_plusone_small_off_client = 2130837601;
		public static final int ic_plusone_standard_off_client = 2130837602;
		public static final int ic_plusone_tall_off_client = 2130837603;
		/**
		 * Names are ordered as strings, not numbers, so inappad_10 (2130837605) sits between
		 * inappad_1 (2130837604) and inappad_2 (2130837606). Adding 1 to inappad_1 therefore gives
		 * inappad_10, not inappad_2, and numeric offset arithmetic does not walk these images in
		 * numeric order.
		 */
		public static final int inappad_1 = 2130837604;
		public static final int inappad_10 = 2130837605;
		public static final int inappad_2 = 2130837606;
		public static final int inappad_3 = 2130837607;
		public static final int inappad_4 = 2130837608;
		public static final int inappad_5 = 2130837609;
		public static final int inappad_6 = 2130837610;
		public static final int inappad_7 = 2130837611;
		public static final int inappad_8 = 2130837612;
		public static final int inappad_9 = 2130837613;
		/**
		 * The world set follows the same string ordering: inappad_world_10 is 2130837615, one
		 * above inappad_world_1, and inappad_world_9 closes the run at 2130837623.
		 */
		public static final int inappad_world_1 = 2130837614;
		public static final int inappad_world_10 = 2130837615;
		public static final int inappad_world_2 = 2130837616;
		public static final int inappad_world_3 = 2130837617;
		public static final int inappad_world_4 = 2130837618;
		public static final int inappad_world_5 = 2130837619;
		public static final int inappad_world_6 = 2130837620;
		public static final int inappad_world_7 = 2130837621;
		public static final int inappad_world_8 = 2130837622;
		public static final int inappad_world_9 = 2130837623;
		public static final int mk_icon = 2130837624;
		public static final int openxad_initialize = 2130837627;
		public static final int places_ic_clear = 2130837628;
		public static final int places_ic_search = 2130837629;
		public static final int powered_by_google_dark = 2130837630;
		public static final int powered_by_google_light = 2130837631;
	}

	/**
	 * Layout ids use their own numeric range, apart from the drawable ids, starting at 2130903046
	 * and rising by one for each of the six names.
	 */
	public static final class LayoutIds {
		/**
		 * OpenXBannerTask inflates this layout and casts its root to an ImageView, so the layout's
		 * root view has to stay an ImageView.
		 */
		public static final int openx_ad_image_view = 2130903046;
		public static final int openx_ad_layout = 2130903047;
		public static final int place_autocomplete_fragment = 2130903048;
		public static final int place_autocomplete_item_powered_by_google = 2130903049;
		public static final int place_autocomplete_item_prediction = 2130903050;
		public static final int place_autocomplete_progress = 2130903051;
	}
}
