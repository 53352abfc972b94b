package com.quasalin;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int colorAccent = 2131099791;
        public static final int colorPrimary = 2131099792;
        public static final int colorPrimaryDark = 2131099793;
        public static final int umeng_socialize_color_group = 2131100057;
        public static final int umeng_socialize_comments_bg = 2131100058;
        public static final int umeng_socialize_divider = 2131100059;
        public static final int umeng_socialize_edit_bg = 2131100060;
        public static final int umeng_socialize_grid_divider_line = 2131100061;
        public static final int umeng_socialize_list_item_bgcolor = 2131100062;
        public static final int umeng_socialize_list_item_textcolor = 2131100063;
        public static final int umeng_socialize_shareactivity = 2131100064;
        public static final int umeng_socialize_shareactivitydefault = 2131100065;
        public static final int umeng_socialize_text_friends_list = 2131100066;
        public static final int umeng_socialize_text_share_content = 2131100067;
        public static final int umeng_socialize_text_time = 2131100068;
        public static final int umeng_socialize_text_title = 2131100069;
        public static final int umeng_socialize_text_ucenter = 2131100070;
        public static final int umeng_socialize_ucenter_bg = 2131100071;
        public static final int umeng_socialize_web_bg = 2131100072;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165277;
        public static final int activity_vertical_margin = 2131165278;
        public static final int alphabet_size = 2131165284;
        public static final int umeng_socialize_pad_window_height = 2131165638;
        public static final int umeng_socialize_pad_window_width = 2131165639;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231120;
        public static final int umeng_socialize_btn_bg = 2131231121;
        public static final int umeng_socialize_delete = 2131231122;
        public static final int umeng_socialize_edit_bg = 2131231123;
        public static final int umeng_socialize_share_web = 2131231124;

        private drawable() {
        }
    }

    public static final class id {
        public static final int progress_bar_parent = 2131297304;
        public static final int root = 2131297373;
        public static final int umeng_back = 2131297794;
        public static final int umeng_del = 2131297795;
        public static final int umeng_image_edge = 2131297796;
        public static final int umeng_share_btn = 2131297797;
        public static final int umeng_share_icon = 2131297798;
        public static final int umeng_socialize_follow = 2131297799;
        public static final int umeng_socialize_follow_check = 2131297800;
        public static final int umeng_socialize_share_bottom_area = 2131297801;
        public static final int umeng_socialize_share_edittext = 2131297802;
        public static final int umeng_socialize_share_titlebar = 2131297803;
        public static final int umeng_socialize_share_word_num = 2131297804;
        public static final int umeng_socialize_titlebar = 2131297805;
        public static final int umeng_title = 2131297806;
        public static final int umeng_web_title = 2131297807;
        public static final int webView = 2131297823;

        private id() {
        }
    }

    public static final class layout {
        public static final int umeng_socialize_oauth_dialog = 2131493196;
        public static final int umeng_socialize_share = 2131493197;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131624229;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820643;
        public static final int umeng_example_home_btn_plus = 2131821250;
        public static final int umeng_socialize_cancel_btn_str = 2131821264;
        public static final int umeng_socialize_content_hint = 2131821265;
        public static final int umeng_socialize_female = 2131821266;
        public static final int umeng_socialize_mail = 2131821267;
        public static final int umeng_socialize_male = 2131821268;
        public static final int umeng_socialize_send_btn_str = 2131821269;
        public static final int umeng_socialize_share = 2131821270;
        public static final int umeng_socialize_sharetodouban = 2131821271;
        public static final int umeng_socialize_sharetolinkin = 2131821272;
        public static final int umeng_socialize_sharetorenren = 2131821273;
        public static final int umeng_socialize_sharetosina = 2131821274;
        public static final int umeng_socialize_sharetotencent = 2131821275;
        public static final int umeng_socialize_sharetotwitter = 2131821276;
        public static final int umeng_socialize_sina = 2131821277;
        public static final int umeng_socialize_sms = 2131821278;
        public static final int umeng_socialize_text_add_custom_platform = 2131821279;
        public static final int umeng_socialize_text_alipay_key = 2131821280;
        public static final int umeng_socialize_text_dingding_key = 2131821281;
        public static final int umeng_socialize_text_douban_key = 2131821282;
        public static final int umeng_socialize_text_dropbox_key = 2131821283;
        public static final int umeng_socialize_text_evernote_key = 2131821284;
        public static final int umeng_socialize_text_facebook_key = 2131821285;
        public static final int umeng_socialize_text_facebookmessager_key = 2131821286;
        public static final int umeng_socialize_text_flickr_key = 2131821287;
        public static final int umeng_socialize_text_foursquare_key = 2131821288;
        public static final int umeng_socialize_text_googleplus_key = 2131821289;
        public static final int umeng_socialize_text_instagram_key = 2131821290;
        public static final int umeng_socialize_text_kakao_key = 2131821291;
        public static final int umeng_socialize_text_laiwangdynamic_key = 2131821292;
        public static final int umeng_socialize_text_line_key = 2131821293;
        public static final int umeng_socialize_text_linkedin_key = 2131821294;
        public static final int umeng_socialize_text_more_key = 2131821295;
        public static final int umeng_socialize_text_pinterest_key = 2131821296;
        public static final int umeng_socialize_text_pocket_key = 2131821297;
        public static final int umeng_socialize_text_qq_key = 2131821298;
        public static final int umeng_socialize_text_qq_zone_key = 2131821299;
        public static final int umeng_socialize_text_renren_key = 2131821300;
        public static final int umeng_socialize_text_sina_key = 2131821301;
        public static final int umeng_socialize_text_tencent_key = 2131821302;
        public static final int umeng_socialize_text_tumblr_key = 2131821303;
        public static final int umeng_socialize_text_twitter_key = 2131821304;
        public static final int umeng_socialize_text_vkontakte_key = 2131821305;
        public static final int umeng_socialize_text_waitting_share = 2131821306;
        public static final int umeng_socialize_text_weixin_circle_key = 2131821307;
        public static final int umeng_socialize_text_weixin_fav_key = 2131821308;
        public static final int umeng_socialize_text_weixin_key = 2131821309;
        public static final int umeng_socialize_text_wenxin_fav = 2131821310;
        public static final int umeng_socialize_text_whatsapp_key = 2131821311;
        public static final int umeng_socialize_text_ydnote_key = 2131821312;
        public static final int umeng_socialize_text_yixin_key = 2131821313;
        public static final int umeng_socialize_text_yixincircle_key = 2131821314;

        private string() {
        }
    }

    public static final class style {
        public static final int ACPLDialog = 2131886080;
        public static final int Theme_UMDefault = 2131886546;
        public static final int Theme_UMDialog = 2131886547;
        public static final int umeng_socialize_action_bar_item_im = 2131886796;
        public static final int umeng_socialize_action_bar_item_tv = 2131886797;
        public static final int umeng_socialize_action_bar_itemlayout = 2131886798;
        public static final int umeng_socialize_divider = 2131886799;
        public static final int umeng_socialize_edit_padding = 2131886800;
        public static final int umeng_socialize_list_item = 2131886801;
        public static final int umeng_socialize_popup_dialog = 2131886802;

        private style() {
        }
    }
}
