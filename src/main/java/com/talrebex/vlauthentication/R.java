package com.talrebex.vlauthentication;

public final class R {
    private R() {}

    public static final class bool {
        public static int isTablet = 0x7f050008;

        private bool() {}
    }

    public static final class color {
        public static int black = 0x7f060023;
        public static int purple_200 = 0x7f060416;
        public static int purple_500 = 0x7f060417;
        public static int purple_700 = 0x7f060418;
        public static int teal_200 = 0x7f06042c;
        public static int teal_700 = 0x7f06042d;
        public static int white = 0x7f060466;

        private color() {}
    }

    public static final class drawable {
        public static int arrow_down = 0x7f080083;
        public static int checked = 0x7f08010c;
        public static int emptyflag = 0x7f08013f;
        public static int ic_apple_login = 0x7f08022f;
        public static int ic_baseline_toggle_off_24 = 0x7f08023b;
        public static int ic_baseline_toggle_on_24 = 0x7f08023c;
        public static int ic_close_black = 0x7f080258;
        public static int ic_error = 0x7f080265;
        public static int ic_facebook = 0x7f080268;
        public static int ic_google_login = 0x7f08027a;
        public static int ic_launcher_background = 0x7f0802a7;
        public static int ic_launcher_foreground = 0x7f0802a8;
        public static int ic_login_with_mobile_app_icon = 0x7f0802ba;
        public static int icon_close = 0x7f08039d;
        public static int loader = 0x7f0803ea;
        public static int transparent_loader = 0x7f08056f;
        public static int unchecked = 0x7f080590;
        public static int updateasset01 = 0x7f080591;
        public static int updateasset02 = 0x7f080592;
        public static int updateasset03 = 0x7f080593;
        public static int updateasset04 = 0x7f080594;
        public static int vl_icon_search = 0x7f0805a3;

        private drawable() {}
    }

    public static final class font {
        public static int acumin_pro_black = 0x7f090000;
        public static int acumin_pro_bold = 0x7f090001;
        public static int acumin_pro_regular = 0x7f090002;
        public static int acumin_pro_semibold = 0x7f090003;
        public static int roc_grotesk_cond_bold = 0x7f090023;
        public static int termina_heavy = 0x7f090024;

        private font() {}
    }

    public static final class layout {
        public static int activity_main = 0x7f0d001c;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f100000;
        public static int ic_launcher_round = 0x7f100003;

        private mipmap() {}
    }

    public static final class string {
        public static int app_cms_google_login_api_url = 0x7f13003d;
        public static int email = 0x7f130185;
        public static int facebook_app_id = 0x7f13020e;
        public static int facebook_client_token = 0x7f13020f;
        public static int name = 0x7f13041b;
        public static int page_error_fetching = 0x7f13046c;
        public static int search_view_content_description = 0x7f1304ab;
        public static int select_from_full_list_prompt = 0x7f1304b2;
        public static int sign_in_facebook = 0x7f1304c3;
        public static int title_choose_tv_provider = 0x7f130517;
        public static int title_link_tv_provider = 0x7f130518;

        private string() {}
    }

    public static final class style {
        public static int PageTransition_Activity = 0x7f140175;
        public static int Theme_Authentication = 0x7f14029b;

        private style() {}
    }
}
