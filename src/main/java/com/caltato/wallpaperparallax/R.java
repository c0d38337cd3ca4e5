package com.caltato.wallpaperparallax;

public final class R {
    public static final class attr {
        public static final int alphaChannelText = 0x7f010003;
        public static final int alphaChannelVisible = 0x7f010002;
        public static final int colorPickerBorderColor = 0x7f010005;
        public static final int colorPickerSliderColor = 0x7f010004;
        public static final int showDialogTitle = 0x7f010000;
        public static final int showSelectedColorInList = 0x7f010001;
    }
    public static final class drawable {
        public static final int close = 0x7f020000;
        public static final int facebook_icon = 0x7f020001;
        public static final int facebookicon = 0x7f020002;
        public static final int psicon = 0x7f020004;
        public static final int rateicon = 0x7f020005;
        public static final int similaricon = 0x7f020006;
        public static final int twittericon = 0x7f020008;
        public static final int unlockicon = 0x7f020009;
        public static final int webicon = 0x7f02000a;
    }
    public static final class id {
        public static final int ButtonBuy = 0x7f050009;
        public static final int ButtonRestore = 0x7f05000a;
        public static final int TextView01 = 0x7f050005;
        public static final int TextView02 = 0x7f050006;
        public static final int button1 = 0x7f05000f;
        public static final int btMoreGames = 0x7f05000d;
        public static final int btMoreWallpapers = 0x7f05000c;
        public static final int btSelect = 0x7f050008;
        public static final int btSettings = 0x7f05000b;
        public static final int color_panel_new = 0x7f050002;
        public static final int color_panel_old = 0x7f050001;
        public static final int color_picker_view = 0x7f050000;
        public static final int dialog_color_picker_extra_layout_landscape = 0x7f050004;
        public static final int layoutButtons = 0x7f050007;
        public static final int preference_preview_color_panel = 0x7f050003;
        public static final int processing = 0x7f05000e;
        public static final int progressBar1 = 0x7f050011;
        public static final int seekBarPrefBarContainer = 0x7f050013;
        public static final int seekBarPrefUnitsLeft = 0x7f050015;
        public static final int seekBarPrefUnitsRight = 0x7f050012;
        public static final int seekBarPrefValue = 0x7f050014;
        public static final int textView1 = 0x7f050010;
    }
    public static final class layout {
        public static final int color_picker_preference = 0x7f030000;
        public static final int dialog_color_picker = 0x7f030001;
        public static final int launcher = 0x7f030002;
        public static final int main = 0x7f030003;
        public static final int preference_preview_layout = 0x7f030004;
        public static final int processingview = 0x7f030005;
        public static final int seek_bar_preference = 0x7f030006;
        public static final int settings = 0x7f030007;
    }
    public static final class string {
        public static final int accessibilityTextIcon = 0x7f060029;
        public static final int doubleTap = 0x7f06000e;
        public static final int doubleTapSumm = 0x7f06000f;
        public static final int iapWindowButton = 0x7f060028;
        public static final int iapWindowMessageFailed = 0x7f060026;
        public static final int iapWindowMessageNotAvailable = 0x7f060027;
        public static final int iapWindowMessageSuccess = 0x7f060025;
        public static final int iapWindowTitle = 0x7f060024;
        public static final int launcherButtonBuy = 0x7f060016;
        public static final int launcherButtonRestore = 0x7f060017;
        public static final int launcherButtonSet = 0x7f060015;
        public static final int launcherButtonSettings = 0x7f060014;
        public static final int launcherMoreGames = 0x7f06001a;
        public static final int launcherMoreWallpapers = 0x7f060019;
        public static final int launcherProcessing = 0x7f060018;
        public static final int launcherText1 = 0x7f060012;
        public static final int launcherText2 = 0x7f060013;
        public static final int onlyInFullVersion = 0x7f06002a;
        public static final int prefsCategory1 = 0x7f060002;
        public static final int prefsCategory2 = 0x7f060005;
        public static final int prefsCategory3 = 0x7f060009;
        public static final int prefsCategory4 = 0x7f06000b;
        public static final int prefsClose = 0x7f060001;
        public static final int prefsFacebook = 0x7f060007;
        public static final int prefsMoreGames = 0x7f060004;
        public static final int prefsMoreWallpapers = 0x7f060003;
        public static final int prefsRate = 0x7f06000a;
        public static final int prefsTitle = 0x7f060000;
        public static final int prefsTwitter = 0x7f060008;
        public static final int prefsUnlock = 0x7f06000c;
        public static final int prefsWallpaperSettingsCategory = 0x7f06000d;
        public static final int prefsWebsite = 0x7f060006;
        public static final int sweepTime = 0x7f060010;
        public static final int sweepTimeSumm = 0x7f060011;
        public static final int urlFacebook = 0x7f060020;
        public static final int urlMoreGames = 0x7f06001b;
        public static final int urlMoreGamesAmazon = 0x7f06001d;
        public static final int urlMoreWallpapers = 0x7f06001c;
        public static final int urlMoreWallpapersAmazon = 0x7f06001e;
        public static final int urlRate = 0x7f060022;
        public static final int urlRateAmazon = 0x7f060023;
        public static final int urlTwitter = 0x7f060021;
        public static final int urlWebsite = 0x7f06001f;
    }
    public static final class style {
        public static final int dialog_color_pciker_view_portrait = 0x7f070000;
    }
    public static final class xml {
        public static final int wallpapersettings = 0x7f040001;
    }
    public static final class styleable {
        public static final int[] ColorPickerPreference = { 0x7f010000, 0x7f010001 };
        /** Attributes that can be used with a ColorPickerPreference.
 */
        public static final int ColorPickerPreference_showDialogTitle = 0;
        public static final int ColorPickerPreference_showSelectedColorInList = 1;
        public static final int[] ColorPickerView = { 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005 };
        /** Attributes that can be used with a ColorPickerView.
 */
        public static final int ColorPickerView_alphaChannelText = 1;
        public static final int ColorPickerView_alphaChannelVisible = 0;
        public static final int ColorPickerView_colorPickerBorderColor = 3;
        public static final int ColorPickerView_colorPickerSliderColor = 2;
    }
}
