package com.galvomex.test;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static final int spinner = 2131231108;
        public static final int spinner_outer = 2131231109;
    }
    public static final class dimen {
        private dimen() {}
        public static final int activity_horizontal_margin = 2131165277;
        public static final int activity_vertical_margin = 2131165278;
    }
    public static final class id {
        private id() {}
        public static final int action_settings = 2131296346;
        public static final int img = 2131296929;
        public static final int tv_loadingdialog_text = 2131297743;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_main = 2131492926;
        public static final int uc_loading_dialog = 2131493195;
    }
    public static final class menu {
        private menu() {}
        public static final int main = 2131558400;
    }
    public static final class string {
        private string() {}
        public static final int action_settings = 2131820619;
        public static final int app_name = 2131820643;
        public static final int hello_world = 2131820871;
    }
    public static final class style {
        private style() {}
        public static final int AppBaseTheme = 2131886089;
        public static final int AppTheme = 2131886090;
        public static final int LoadingDialog = 2131886304;
        public static final int LoadingSpinner = 2131886305;
        public static final int Spinner = 2131886374;
    }
}
