package org.solrirel.libexportedwebview;

public final class R {

    public static final class xml {
        private xml() {
        }

        public static final int tersearch_file_paths = 2131951628;
    }

    public static final class style {
        private style() {
        }

        public static final int tersearch_dialog = 2131821135;
    }

    public static final class string {
        private string() {
        }

        public static final int cancel = 2131755274;
        public static final int choose_upload_toast = 2131755309;
        public static final int common_accept = 2131755329;
        public static final int common_decline = 2131755331;
        public static final int common_no = 2131755347;
        public static final int common_yes = 2131755351;
        public static final int err_refresh = 2131755412;
        public static final int geolocation_permissions_prompt_dont_share = 2131755463;
        public static final int geolocation_permissions_prompt_message = 2131755464;
        public static final int geolocation_permissions_prompt_share = 2131755465;
        public static final int ok = 2131755691;
        public static final int resource_audio_capture = 2131755777;
        public static final int resource_protected_media_id = 2131755778;
        public static final int resource_video_capture = 2131755779;
        public static final int ssl_dialog_error_message = 2131755846;
        public static final int ssl_dialog_error_title = 2131755847;
        public static final int uploads_disabled_toast = 2131756268;
    }

    public static final class layout {
        private layout() {
        }

        public static final int tersearch_browser_progress_bar = 2131493338;
        public static final int tersearch_dialog_web_permission = 2131493339;
        public static final int tersearch_error_view = 2131493340;
        public static final int tersearch_video_loading_progress = 2131493341;
        public static final int tersearch_webview_component = 2131493342;
    }

    public static final class id {
        private id() {
        }

        public static final int error_retry_view = 2131296840;
        public static final int fly_star = 2131296875;
        public static final int lite_webview = 2131297392;
        public static final int progress_bar = 2131297639;
        public static final int progress_indicator = 2131297642;
        public static final int search_web_permission_cancel = 2131297802;
        public static final int search_web_permission_confirm = 2131297803;
        public static final int search_web_permission_desc = 2131297804;
        public static final int search_web_permission_layout = 2131297805;
        public static final int search_web_permission_title = 2131297806;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int tersearch_icon_retry = 2131231832;
        public static final int tersearch_progress_drawable = 2131231833;
        public static final int tersearch_progress_move_item = 2131231834;
        public static final int tersearch_search_progress_barcolor = 2131231835;
        public static final int tersearch_webpermission_dialog_bg = 2131231836;
    }

    public static final class color {
        private color() {
        }

        public static final int tersearch_transparnet = 2131100029;
        public static final int tersearch_video_loading_end_color = 2131100030;
        public static final int tersearch_video_loading_start_color = 2131100031;
        public static final int tersearch_video_loading_txt_color = 2131100032;
    }

    public static final class anim {
        private anim() {
        }

        public static final int tersearch_window_fade_in = 2130772004;
        public static final int tersearch_window_fade_out = 2130772005;
    }
}
