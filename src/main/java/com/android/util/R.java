package com.android.util;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom = 2130968576;
        public static final int slide_in_from_top = 2130968577;
        public static final int slide_out_to_bottom = 2130968578;
        public static final int slide_out_to_top = 2130968579;
    }

    public static final class attr {
        public static final int max = 2130771969;
        public static final int numberProgressBarStyle = 2130771978;
        public static final int progress = 2130771968;
        public static final int progress_reached_bar_height = 2130771972;
        public static final int progress_reached_color = 2130771971;
        public static final int progress_text_color = 2130771975;
        public static final int progress_text_offset = 2130771976;
        public static final int progress_text_size = 2130771974;
        public static final int progress_text_visibility = 2130771977;
        public static final int progress_unreached_bar_height = 2130771973;
        public static final int progress_unreached_color = 2130771970;
        public static final int ptrAdapterViewBackground = 2130771995;
        public static final int ptrAnimationStyle = 2130771991;
        public static final int ptrDrawable = 2130771985;
        public static final int ptrDrawableBottom = 2130771997;
        public static final int ptrDrawableEnd = 2130771987;
        public static final int ptrDrawableStart = 2130771986;
        public static final int ptrDrawableTop = 2130771996;
        public static final int ptrHeaderBackground = 2130771980;
        public static final int ptrHeaderSubTextColor = 2130771982;
        public static final int ptrHeaderTextAppearance = 2130771989;
        public static final int ptrHeaderTextColor = 2130771981;
        public static final int ptrListViewExtrasEnabled = 2130771993;
        public static final int ptrMode = 2130771983;
        public static final int ptrOverScroll = 2130771988;
        public static final int ptrRefreshableViewBackground = 2130771979;
        public static final int ptrRotateDrawableWhilePulling = 2130771994;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130771992;
        public static final int ptrShowIndicator = 2130771984;
        public static final int ptrSubHeaderTextAppearance = 2130771990;
    }

    public static final class color {
        public static final int black = 2131165185;
        public static final int transparent = 2131165184;
    }

    public static final class dimen {
        public static final int header_footer_left_right_padding = 2131230723;
        public static final int header_footer_top_bottom_padding = 2131230724;
        public static final int indicator_corner_radius = 2131230721;
        public static final int indicator_internal_padding = 2131230722;
        public static final int indicator_right_padding = 2131230720;
    }

    public static final class drawable {
        public static final int default_ptr_flip = 2130837521;
        public static final int default_ptr_rotate = 2130837522;
        public static final int dialog_bgbg = 2130837524;
        public static final int dialog_lineline = 2130837525;
        public static final int dialog_pre_bg = 2130837526;
        public static final int dialog_pro_pro = 2130837527;
        public static final int ic_launcher = 2130837532;
        public static final int indicator_arrow = 2130837547;
        public static final int indicator_bg_bottom = 2130837548;
        public static final int indicator_bg_top = 2130837549;
        public static final int morenicon = 2130837558;
        public static final int progress_vertical = 2130837560;
    }

    public static final class id {
        public static final int both = 2131296269;
        public static final int disabled = 2131296270;
        public static final int fl_inner = 2131296536;
        public static final int flip = 2131296276;
        public static final int frag_ptr_list = 2131296389;
        public static final int gridview = 2131296256;
        public static final int invisible = 2131296267;
        public static final int manualOnly = 2131296271;
        public static final int pullDownFromTop = 2131296272;
        public static final int pullFromEnd = 2131296273;
        public static final int pullFromStart = 2131296274;
        public static final int pullUpFromBottom = 2131296275;
        public static final int pull_refresh_expandable_list = 2131296385;
        public static final int pull_refresh_grid = 2131296386;
        public static final int pull_refresh_horizontalscrollview = 2131296387;
        public static final int pull_refresh_list = 2131296388;
        public static final int pull_refresh_scrollview = 2131296391;
        public static final int pull_refresh_viewpager = 2131296392;
        public static final int pull_refresh_webview = 2131296393;
        public static final int pull_refresh_webview2 = 2131296394;
        public static final int pull_to_refresh_image = 2131296537;
        public static final int pull_to_refresh_progress = 2131296538;
        public static final int pull_to_refresh_sub_text = 2131296540;
        public static final int pull_to_refresh_text = 2131296539;
        public static final int rotate = 2131296277;
        public static final int scrollview = 2131296258;
        public static final int share_dialog_progressBar = 2131296541;
        public static final int share_dialog_tv = 2131296543;
        public static final int share_dialog_tv2 = 2131296544;
        public static final int share_line = 2131296542;
        public static final int viewpager = 2131296259;
        public static final int visible = 2131296268;
        public static final int vp_list = 2131296390;
        public static final int webview = 2131296257;
    }

    public static final class layout {
        public static final int activity_ptr_expandable_list = 2130903058;
        public static final int activity_ptr_grid = 2130903059;
        public static final int activity_ptr_horizontalscrollview = 2130903060;
        public static final int activity_ptr_list = 2130903061;
        public static final int activity_ptr_list_fragment = 2130903062;
        public static final int activity_ptr_list_in_vp = 2130903063;
        public static final int activity_ptr_scrollview = 2130903064;
        public static final int activity_ptr_viewpager = 2130903065;
        public static final int activity_ptr_webview = 2130903066;
        public static final int activity_ptr_webview2 = 2130903067;
        public static final int layout_listview_in_viewpager = 2130903093;
        public static final int need_this_for_maven = 2130903094;
        public static final int pull_to_refresh_header_horizontal = 2130903095;
        public static final int pull_to_refresh_header_vertical = 2130903096;
        public static final int share_dialog = 2130903097;
    }

    public static final class string {
        public static final int filler_text = 2131361798;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131361795;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131361797;
        public static final int pull_to_refresh_from_bottom_release_label = 2131361796;
        public static final int pull_to_refresh_pull_label = 2131361792;
        public static final int pull_to_refresh_refreshing_label = 2131361794;
        public static final int pull_to_refresh_release_label = 2131361793;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427328;
        public static final int AppTheme = 2131427329;
        public static final int HorizScrollViewItem = 2131427340;
        public static final int NumberProgressBar_Beauty_Red = 2131427334;
        public static final int NumberProgressBar_Default = 2131427332;
        public static final int NumberProgressBar_Funny_Orange = 2131427338;
        public static final int NumberProgressBar_Grace_Yellow = 2131427337;
        public static final int NumberProgressBar_Passing_Green = 2131427333;
        public static final int NumberProgressBar_Relax_Blue = 2131427336;
        public static final int NumberProgressBar_Twinkle_Night = 2131427339;
        public static final int NumberProgressBar_Warning_Red = 2131427335;
        public static final int dialog_style = 2131427330;
        public static final int sharedialogstyle = 2131427331;
    }

    public static final class styleable {
        public static final int[] NumberProgressBar = new int[]{R.attr.progress, R.attr.max,
                R.attr.progress_unreached_color, R.attr.progress_reached_color, R.attr.progress_reached_bar_height,
                R.attr.progress_unreached_bar_height, R.attr.progress_text_size, R.attr.progress_text_color,
                R.attr.progress_text_offset, R.attr.progress_text_visibility};
        public static final int NumberProgressBar_max = 1;
        public static final int NumberProgressBar_progress = 0;
        public static final int NumberProgressBar_progress_reached_bar_height = 4;
        public static final int NumberProgressBar_progress_reached_color = 3;
        public static final int NumberProgressBar_progress_text_color = 7;
        public static final int NumberProgressBar_progress_text_offset = 8;
        public static final int NumberProgressBar_progress_text_size = 6;
        public static final int NumberProgressBar_progress_text_visibility = 9;
        public static final int NumberProgressBar_progress_unreached_bar_height = 5;
        public static final int NumberProgressBar_progress_unreached_color = 2;
        public static final int[] PullToRefresh = new int[]{R.attr.ptrRefreshableViewBackground,
                R.attr.ptrHeaderBackground, R.attr.ptrHeaderTextColor, R.attr.ptrHeaderSubTextColor, R.attr.ptrMode,
                R.attr.ptrShowIndicator, R.attr.ptrDrawable, R.attr.ptrDrawableStart, R.attr.ptrDrawableEnd,
                R.attr.ptrOverScroll, R.attr.ptrHeaderTextAppearance, R.attr.ptrSubHeaderTextAppearance,
                R.attr.ptrAnimationStyle, R.attr.ptrScrollingWhileRefreshingEnabled, R.attr.ptrListViewExtrasEnabled,
                R.attr.ptrRotateDrawableWhilePulling, R.attr.ptrAdapterViewBackground, R.attr.ptrDrawableTop,
                R.attr.ptrDrawableBottom};
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] Themes = new int[]{R.attr.numberProgressBarStyle};
        public static final int Themes_numberProgressBarStyle = 0;
    }
}
