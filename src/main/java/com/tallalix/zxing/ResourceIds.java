/*
 * Collects the resource ids this module uses into one place, with a nested class for each resource
 * type. Every field is a static final int copied from the field of the same name in the generated
 * R class when the nested class is initialised, so it holds the same value R does. Code that goes
 * through ResourceIds only needs R to be referenced here. Renaming or deleting a resource means
 * editing the matching line, because a reference to an R field that no longer exists stops the
 * build.
 */
package com.tallalix.zxing;

public final class ResourceIds {
	/**
	 * Holds the one style id listed here, copied from R.style.
	 */
	public static final class StyleIds {
		public static final int CaptureTheme = R.style.CaptureTheme;
	}
	/**
	 * Holds string resource ids copied from R.string. The field names match the resource names one
	 * for one, so a new string needs its own line here before code can reach it through this
	 * class.
	 */
	public static final class StringIds {
		public static final int app_name = R.string.app_name;
		public static final int app_picker_name = R.string.app_picker_name;
		public static final int bookmark_picker_name = R.string.bookmark_picker_name;
		public static final int button_add_calendar = R.string.button_add_calendar;
		public static final int button_add_contact = R.string.button_add_contact;
		public static final int button_book_search = R.string.button_book_search;
		public static final int button_cancel = R.string.button_cancel;
		public static final int button_custom_product_search = R.string.button_custom_product_search;
		public static final int button_dial = R.string.button_dial;
		public static final int button_email = R.string.button_email;
		public static final int button_get_directions = R.string.button_get_directions;
		public static final int button_mms = R.string.button_mms;
		public static final int button_ok = R.string.button_ok;
		public static final int button_open_browser = R.string.button_open_browser;
		public static final int button_product_search = R.string.button_product_search;
		public static final int button_search_book_contents = R.string.button_search_book_contents;
		public static final int button_share_app = R.string.button_share_app;
		public static final int button_share_bookmark = R.string.button_share_bookmark;
		public static final int button_share_by_email = R.string.button_share_by_email;
		public static final int button_share_by_sms = R.string.button_share_by_sms;
		public static final int button_share_clipboard = R.string.button_share_clipboard;
		public static final int button_share_contact = R.string.button_share_contact;
		public static final int button_show_map = R.string.button_show_map;
		public static final int button_sms = R.string.button_sms;
		public static final int button_web_search = R.string.button_web_search;
		public static final int button_wifi = R.string.button_wifi;
		public static final int contents_contact = R.string.contents_contact;
		public static final int contents_email = R.string.contents_email;
		public static final int contents_location = R.string.contents_location;
		public static final int contents_phone = R.string.contents_phone;
		public static final int contents_sms = R.string.contents_sms;
		public static final int contents_text = R.string.contents_text;
		public static final int history_clear_one_history_text = R.string.history_clear_one_history_text;
		public static final int history_clear_text = R.string.history_clear_text;
		public static final int history_email_title = R.string.history_email_title;
		public static final int history_empty = R.string.history_empty;
		public static final int history_empty_detail = R.string.history_empty_detail;
		public static final int history_send = R.string.history_send;
		public static final int history_title = R.string.history_title;
		public static final int menu_encode_mecard = R.string.menu_encode_mecard;
		public static final int menu_encode_vcard = R.string.menu_encode_vcard;
		public static final int menu_help = R.string.menu_help;
		public static final int menu_history = R.string.menu_history;
		public static final int menu_settings = R.string.menu_settings;
		public static final int menu_share = R.string.menu_share;
		public static final int msg_bulk_mode_scanned = R.string.msg_bulk_mode_scanned;
		public static final int msg_camera_framework_bug = R.string.msg_camera_framework_bug;
		public static final int msg_default_format = R.string.msg_default_format;
		public static final int msg_default_meta = R.string.msg_default_meta;
		public static final int msg_default_mms_subject = R.string.msg_default_mms_subject;
		public static final int msg_default_status = R.string.msg_default_status;
		public static final int msg_default_time = R.string.msg_default_time;
		public static final int msg_default_type = R.string.msg_default_type;
		public static final int msg_encode_contents_failed = R.string.msg_encode_contents_failed;
		public static final int msg_error = R.string.msg_error;
		public static final int msg_google_books = R.string.msg_google_books;
		public static final int msg_google_product = R.string.msg_google_product;
		public static final int msg_intent_failed = R.string.msg_intent_failed;
		public static final int msg_invalid_value = R.string.msg_invalid_value;
		public static final int msg_redirect = R.string.msg_redirect;
		public static final int msg_sbc_book_not_searchable = R.string.msg_sbc_book_not_searchable;
		public static final int msg_sbc_failed = R.string.msg_sbc_failed;
		public static final int msg_sbc_no_page_returned = R.string.msg_sbc_no_page_returned;
		public static final int msg_sbc_page = R.string.msg_sbc_page;
		public static final int msg_sbc_results = R.string.msg_sbc_results;
		public static final int msg_sbc_searching_book = R.string.msg_sbc_searching_book;
		public static final int msg_sbc_snippet_unavailable = R.string.msg_sbc_snippet_unavailable;
		public static final int msg_share_explanation = R.string.msg_share_explanation;
		public static final int msg_share_text = R.string.msg_share_text;
		public static final int msg_sure = R.string.msg_sure;
		public static final int msg_unmount_usb = R.string.msg_unmount_usb;
		public static final int preferences_actions_title = R.string.preferences_actions_title;
		public static final int preferences_auto_focus_title = R.string.preferences_auto_focus_title;
		public static final int preferences_auto_open_web_title = R.string.preferences_auto_open_web_title;
		public static final int preferences_bulk_mode_summary = R.string.preferences_bulk_mode_summary;
		public static final int preferences_bulk_mode_title = R.string.preferences_bulk_mode_title;
		public static final int preferences_copy_to_clipboard_title = R.string.preferences_copy_to_clipboard_title;
		public static final int preferences_custom_product_search_summary = R.string.preferences_custom_product_search_summary;
		public static final int preferences_custom_product_search_title = R.string.preferences_custom_product_search_title;
		public static final int preferences_decode_1D_industrial_title = R.string.preferences_decode_1D_industrial_title;
		public static final int preferences_decode_1D_product_title = R.string.preferences_decode_1D_product_title;
		public static final int preferences_decode_Aztec_title = R.string.preferences_decode_Aztec_title;
		public static final int preferences_decode_Data_Matrix_title = R.string.preferences_decode_Data_Matrix_title;
		public static final int preferences_decode_PDF417_title = R.string.preferences_decode_PDF417_title;
		public static final int preferences_decode_QR_title = R.string.preferences_decode_QR_title;
		public static final int preferences_device_bug_workarounds_title = R.string.preferences_device_bug_workarounds_title;
		public static final int preferences_disable_barcode_scene_mode_title = R.string.preferences_disable_barcode_scene_mode_title;
		public static final int preferences_disable_continuous_focus_summary = R.string.preferences_disable_continuous_focus_summary;
		public static final int preferences_disable_continuous_focus_title = R.string.preferences_disable_continuous_focus_title;
		public static final int preferences_disable_exposure_title = R.string.preferences_disable_exposure_title;
		public static final int preferences_disable_metering_title = R.string.preferences_disable_metering_title;
		public static final int preferences_front_light_auto = R.string.preferences_front_light_auto;
		public static final int preferences_front_light_off = R.string.preferences_front_light_off;
		public static final int preferences_front_light_on = R.string.preferences_front_light_on;
		public static final int preferences_front_light_summary = R.string.preferences_front_light_summary;
		public static final int preferences_front_light_title = R.string.preferences_front_light_title;
		public static final int preferences_general_title = R.string.preferences_general_title;
		public static final int preferences_history_summary = R.string.preferences_history_summary;
		public static final int preferences_history_title = R.string.preferences_history_title;
		public static final int preferences_invert_scan_summary = R.string.preferences_invert_scan_summary;
		public static final int preferences_invert_scan_title = R.string.preferences_invert_scan_title;
		public static final int preferences_name = R.string.preferences_name;
		public static final int preferences_orientation_title = R.string.preferences_orientation_title;
		public static final int preferences_play_beep_title = R.string.preferences_play_beep_title;
		public static final int preferences_remember_duplicates_summary = R.string.preferences_remember_duplicates_summary;
		public static final int preferences_remember_duplicates_title = R.string.preferences_remember_duplicates_title;
		public static final int preferences_result_title = R.string.preferences_result_title;
		public static final int preferences_scanning_title = R.string.preferences_scanning_title;
		public static final int preferences_search_country = R.string.preferences_search_country;
		public static final int preferences_supplemental_summary = R.string.preferences_supplemental_summary;
		public static final int preferences_supplemental_title = R.string.preferences_supplemental_title;
		public static final int preferences_vibrate_title = R.string.preferences_vibrate_title;
		public static final int result_address_book = R.string.result_address_book;
		public static final int result_calendar = R.string.result_calendar;
		public static final int result_email_address = R.string.result_email_address;
		public static final int result_geo = R.string.result_geo;
		public static final int result_isbn = R.string.result_isbn;
		public static final int result_product = R.string.result_product;
		public static final int result_sms = R.string.result_sms;
		public static final int result_tel = R.string.result_tel;
		public static final int result_text = R.string.result_text;
		public static final int result_uri = R.string.result_uri;
		public static final int result_wifi = R.string.result_wifi;
		public static final int sbc_name = R.string.sbc_name;
		public static final int scan_qr_code_prompt = R.string.scan_qr_code_prompt;
		public static final int wifi_changing_network = R.string.wifi_changing_network;
		
	}
	/**
	 * Holds raw resource ids copied from R.raw. Field names are kept exactly as the resources are
	 * named, including qr_sacn.
	 */
	public static final class RawIds {
		public static final int notificationsound = R.raw.notificationsound;
		public static final int qr_sacn = R.raw.qr_sacn;
	}
	/**
	 * Holds layout ids copied from R.layout. These are the values to pass wherever Android expects
	 * a layout resource id.
	 */
	public static final class LayoutIds {
		public static final int activity_qr_scan = R.layout.activity_qr_scan;
		public static final int activity_qr_scan_v = R.layout.activity_qr_scan_v;
		public static final int capture = R.layout.capture;
	}
	/**
	 * Holds ids copied from R.id. Like every R.id value, each one can be used wherever an int id
	 * is compared or looked up.
	 */
	public static final class ViewIds {
		public static final int auto_focus = R.id.auto_focus;
		public static final int capture_container = R.id.capture_container;
		public static final int capture_crop_view = R.id.capture_crop_view;
		public static final int capture_flash = R.id.capture_flash;
		public static final int capture_mask_bottom = R.id.capture_mask_bottom;
		public static final int capture_mask_left = R.id.capture_mask_left;
		public static final int capture_mask_right = R.id.capture_mask_right;
		public static final int capture_mask_top = R.id.capture_mask_top;
		public static final int capture_preview = R.id.capture_preview;
		public static final int capture_scan_line = R.id.capture_scan_line;
		public static final int decode = R.id.decode;
		public static final int decode_failed = R.id.decode_failed;
		public static final int decode_stop = R.id.decode_stop;
		public static final int decode_succeeded = R.id.decode_succeeded;
		public static final int quit = R.id.quit;
		public static final int restart_preview = R.id.restart_preview;
		public static final int result_view = R.id.result_view;
		public static final int return_scan_result = R.id.return_scan_result;
		public static final int status_view = R.id.status_view;
		public static final int tv_tip = R.id.tv_tip;
		public static final int viewfinder_view = R.id.viewfinder_view;
	}
	/**
	 * Holds drawable ids copied from R.drawable, each with the same name as its drawable resource.
	 */
	public static final class DrawableIds {
	    public static final int flash_default = R.drawable.flash_default;
	    public static final int flash_open = R.drawable.flash_open;
	    public static final int qr_scan_mask= R.drawable.qr_scan_mask;
	    public static final int qrcode_scan_corner= R.drawable.qrcode_scan_corner;
	    public static final int qrcode_scan_line= R.drawable.qrcode_scan_line;
	}
    /**
     * Holds dimension ids copied from R.dimen. These are resource ids, not pixel sizes, so they
     * must be resolved through Resources to get an actual dimension.
     */
    public static final class DimenIds{
        public static final int half_padding = R.dimen.half_padding;
        public static final int standard_padding = R.dimen.standard_padding;
    }
	/**
	 * Holds color ids copied from R.color. Like the dimension ids, these are resource ids rather
	 * than ARGB values, so they must be resolved through Resources before drawing.
	 */
	public static final class ColorIds {
		public static final int contents_text = R.color.contents_text;
		public static final int encode_view = R.color.encode_view;
		public static final int possible_result_points = R.color.possible_result_points;
		public static final int result_minor_text = R.color.result_minor_text;
		public static final int result_points = R.color.result_points;
		public static final int result_text = R.color.result_text;
		public static final int result_view = R.color.result_view;
		public static final int status_text = R.color.status_text;
		public static final int transparent = R.color.transparent;

		public static final int viewfinder_laser = R.color.viewfinder_laser;
		 public static final int viewfinder_mask = R.color.viewfinder_mask;

	}


}
