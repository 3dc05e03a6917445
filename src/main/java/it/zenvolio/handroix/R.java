package it.zenvolio.handroix;

public final class R {
    private R() {}

    public static final class anim {
        public static final int hdx_enter_from_bottom=0x7f01001c;
        public static final int hdx_enter_from_right=0x7f01001d;
        public static final int hdx_exit_to_bottom=0x7f01001e;
        public static final int hdx_stable=0x7f01001f;
        private anim() {}

    }
    public static final class attr {
        public static final int mpb_progressStyle=0x7f0401ed;
        public static final int mpb_setBothDrawables=0x7f0401ee;
        public static final int mpb_showTrack=0x7f0401ef;
        public static final int mpb_tintMode=0x7f0401f0;
        public static final int mpb_useIntrinsicPadding=0x7f0401f1;
        private attr() {}

    }
    public static final class color {
        public static final int hdx_colorForSelector=0x7f06009d;
        public static final int hdx_colorForSelectorLight=0x7f06009e;
        public static final int hdx_transparent=0x7f06009f;
        private color() {}

    }
    public static final class dimen {
        public static final int hdx_double_standard_distance=0x7f0700c9;
        public static final int hdx_drawerWidth=0x7f0700ca;
        public static final int hdx_fab_mini_size=0x7f0700cb;
        public static final int hdx_fab_normal_size=0x7f0700cc;
        public static final int hdx_fab_standard_elevation=0x7f0700cd;
        public static final int hdx_fab_standard_pressed_translation_z=0x7f0700ce;
        public static final int hdx_half_standard_distance=0x7f0700cf;
        public static final int hdx_quadruple_standard_distance=0x7f0700d0;
        public static final int hdx_quarter_standard_distance=0x7f0700d1;
        public static final int hdx_standard_distance=0x7f0700d2;
        public static final int hdx_standard_item_height=0x7f0700d3;
        public static final int hdx_toolbarHeight=0x7f0700d4;
        private dimen() {}

    }
    public static final class drawable {
        public static final int hdx_selector=0x7f0800a4;
        public static final int hdx_selector_light=0x7f0800a5;
        public static final int hdx_selector_masked=0x7f0800a6;
        public static final int hdx_selector_masked_light=0x7f0800a7;
        private drawable() {}

    }
    public static final class id {
        public static final int add=0x7f090043;
        public static final int circular=0x7f090082;
        public static final int hdx_map=0x7f090113;
        public static final int horizontal=0x7f09011d;
        public static final int loading=0x7f090137;
        public static final int multiply=0x7f090160;
        public static final int progressBar1=0x7f0901a6;
        public static final int progressContainer=0x7f0901a7;
        public static final int screen=0x7f0901bc;
        public static final int src_atop=0x7f0901f2;
        public static final int src_in=0x7f0901f3;
        public static final int src_over=0x7f0901f4;
        private id() {}

    }
    public static final class layout {
        public static final int hdx_fragment_loading=0x7f0c005f;
        public static final int hdx_fragment_map=0x7f0c0060;
        private layout() {}

    }
    public static final class string {
        public static final int hdx_go_to_playstore=0x7f1000a1;
        public static final int hdx_go_to_website=0x7f1000a2;
        public static final int hdx_lorem_long=0x7f1000a3;
        public static final int hdx_lorem_short=0x7f1000a4;
        public static final int hdx_no=0x7f1000a5;
        public static final int hdx_open_dial=0x7f1000a6;
        public static final int hdx_open_mail=0x7f1000a7;
        public static final int hdx_open_map=0x7f1000a8;
        public static final int hdx_warning=0x7f1000a9;
        public static final int hdx_yes=0x7f1000aa;
        private string() {}

    }
    public static final class style {
        public static final int Widget_MaterialProgressBar_ProgressBar=0x7f1102f1;
        public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal=0x7f1102f2;
        public static final int Widget_MaterialProgressBar_ProgressBar_Horizontal_NoPadding=0x7f1102f3;
        public static final int Widget_MaterialProgressBar_ProgressBar_Large=0x7f1102f4;
        public static final int Widget_MaterialProgressBar_ProgressBar_Large_NoPadding=0x7f1102f5;
        public static final int Widget_MaterialProgressBar_ProgressBar_NoPadding=0x7f1102f6;
        public static final int Widget_MaterialProgressBar_ProgressBar_Small=0x7f1102f7;
        public static final int Widget_MaterialProgressBar_ProgressBar_Small_NoPadding=0x7f1102f8;
        private style() {}

    }
    public static final class styleable {
        public static final int[] MaterialProgressBar={0x01010121, R.attr.mpb_progressStyle, R.attr.mpb_setBothDrawables, R.attr.mpb_showTrack, R.attr.mpb_tintMode, R.attr.mpb_useIntrinsicPadding};
        public static final int MaterialProgressBar_android_tint=0;
        public static final int MaterialProgressBar_mpb_progressStyle=1;
        public static final int MaterialProgressBar_mpb_setBothDrawables=2;
        public static final int MaterialProgressBar_mpb_showTrack=3;
        public static final int MaterialProgressBar_mpb_tintMode=4;
        public static final int MaterialProgressBar_mpb_useIntrinsicPadding=5;
        private styleable() {}

    }
}
