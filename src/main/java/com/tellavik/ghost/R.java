package com.tellavik.ghost;

public final class R {
    public static final class array {
        public static final int more=0x7f070000;
        public static final int particle=0x7f070001;
        public static final int particlev=0x7f070002;
        public static final int nsize=0x7f070003;
        public static final int vsize=0x7f070004;
    }
    public static final class attr {
        public static final int test_mode=0x7f010000;
        public static final int banner_type=0x7f010001;
        public static final int animation=0x7f010002;
        public static final int placementType=0x7f010003;
        public static final int canShowMR=0x7f010004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050004;
        public static final int activity_vertical_margin=0x7f050005;
        public static final int ambilwarna_hsvHeight=0x7f050000;
        public static final int ambilwarna_hsvWidth=0x7f050001;
        public static final int ambilwarna_hueWidth=0x7f050002;
        public static final int ambilwarna_spacer=0x7f050003;
    }
    public static final class drawable {
        public static final int ambilwarna_arrow_down=0x7f020000;
        public static final int ambilwarna_arrow_right=0x7f020001;
        public static final int ambilwarna_cursor=0x7f020002;
        public static final int ambilwarna_hue=0x7f020003;
        public static final int ambilwarna_target=0x7f020004;
        public static final int custom_btn_arsenic=0x7f020005;
        public static final int custom_btn_orange=0x7f020006;
        public static final int icon=0x7f020007;
        public static final int icon360=0x7f020008;
    }
    public static final class id {
        public static final int startAppBanner=0x7f090000;
        public static final int button1=0x7f090001;
        public static final int button2=0x7f090002;
        public static final int button3=0x7f090003;
        public static final int button4=0x7f090004;
        public static final int button6=0x7f090005;
        public static final int ambilwarna_dialogView=0x7f090006;
        public static final int ambilwarna_viewContainer=0x7f090007;
        public static final int ambilwarna_viewSatBri=0x7f090008;
        public static final int ambilwarna_viewHue=0x7f090009;
        public static final int ambilwarna_cursor=0x7f09000a;
        public static final int ambilwarna_target=0x7f09000b;
        public static final int ambilwarna_state=0x7f09000c;
        public static final int ambilwarna_warnaLama=0x7f09000d;
        public static final int ambilwarna_warnaBaru=0x7f09000e;
        public static final int ambilwarna_pref_widget_kotak=0x7f09000f;
        public static final int seekBarPrefUnitsRight=0x7f090010;
        public static final int seekBarPrefValue=0x7f090011;
        public static final int seekBarPrefUnitsLeft=0x7f090012;
        public static final int seekBarPrefBarContainer=0x7f090013;
    }
    public static final class layout {
        public static final int ambilwarna_dialog=0x7f030001;
        public static final int ambilwarna_pref_widget=0x7f030002;
        public static final int banner_pref=0x7f030003;
        public static final int seek_bar_preference=0x7f030004;
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int liveWallpaper=0x7f060000;
        public static final int wallpaper_settings=0x7f060002;
        public static final int desc=0x7f060003;
        public static final int app_name=0x7f060001;
    }
    public static final class style {
        public static final int btnStyleArsenic=0x7f080000;
        public static final int btnStyleOrange=0x7f080001;
    }
    public static final class styleable {
        public static final int[] AdView={0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004};
        public static final int AdView_test_mode=0;
        public static final int AdView_banner_type=1;
        public static final int AdView_animation=2;
        public static final int AdView_placementType=3;
        public static final int AdView_canShowMR=4;
    }
    public static final class xml {
        public static final int prefs=0x7f040001;
        public static final int ghost_livewallpaper=0x7f040000;
    }
}
