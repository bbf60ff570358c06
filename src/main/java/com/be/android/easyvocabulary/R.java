package com.be.android.easyvocabulary;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int font_size=0x7f050004;
        public static final int font_size_id=0x7f050005;
        public static final int language=0x7f050000;
        public static final int language_id=0x7f050001;
        public static final int message_interval=0x7f050002;
        public static final int message_interval_id=0x7f050003;
        public static final int study_levels=0x7f050006;
        public static final int study_levels_id=0x7f050007;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static final int black=0x7f070001;
        public static final int blue=0x7f070005;
        public static final int darkblue=0x7f070006;
        public static final int green=0x7f070002;
        public static final int orange=0x7f070003;
        public static final int red=0x7f070004;
        public static final int transparent=0x7f070007;
        public static final int white=0x7f070000;
    }
    public static final class drawable {
        public static final int bgmain=0x7f020000;
        public static final int bgread=0x7f020001;
        public static final int bgselect=0x7f020002;
        public static final int bgwrite=0x7f020003;
        public static final int ic_menu_add=0x7f020004;
        public static final int ic_menu_back=0x7f020005;
        public static final int ic_menu_close_clear_cancel=0x7f020006;
        public static final int ic_menu_compass=0x7f020007;
        public static final int ic_menu_delete=0x7f020008;
        public static final int ic_menu_edit=0x7f020009;
        public static final int ic_menu_globe=0x7f02000a;
        public static final int ic_menu_help=0x7f02000b;
        public static final int ic_menu_info_details=0x7f02000c;
        public static final int ic_menu_mapmode=0x7f02000d;
        public static final int ic_menu_open=0x7f02000e;
        public static final int ic_menu_preferences=0x7f02000f;
        public static final int ic_menu_reload=0x7f020010;
        public static final int ic_menu_satelliteview=0x7f020011;
        public static final int ic_menu_save=0x7f020012;
        public static final int ic_menu_streetview=0x7f020013;
        public static final int ic_menu_tracks=0x7f020014;
        public static final int ic_menu_upload=0x7f020015;
        public static final int ic_menu_view=0x7f020016;
        public static final int icon=0x7f020017;
        public static final int textview_110=0x7f020018;
        public static final int textview_125=0x7f020019;
        public static final int textview_60=0x7f02001a;
    }
    public static final class id {
        public static final int EditText01=0x7f080021;
        public static final int LinearLayout01=0x7f08000f;
        public static final int ScrollView01=0x7f080011;
        public static final int TableLayout01=0x7f080012;
        public static final int TableLayout02=0x7f08002b;
        public static final int TableRow01=0x7f080028;
        public static final int TextView01=0x7f080020;
        public static final int ad=0x7f080010;
        public static final int ad_layout=0x7f080007;
        public static final int ads=0x7f080008;
        public static final int btnAdd=0x7f08002c;
        public static final int btnAgain=0x7f080005;
        public static final int btnCheck=0x7f08000c;
        public static final int btnDelete=0x7f08002e;
        public static final int btnHelp=0x7f08000d;
        public static final int btnLanguage1=0x7f080009;
        public static final int btnLanguage2=0x7f08000a;
        public static final int btnNext=0x7f080006;
        public static final int btnSearchLanguage1=0x7f080029;
        public static final int btnSearchLanguage2=0x7f08002a;
        public static final int btnUpdate=0x7f08002d;
        public static final int btnView=0x7f080004;
        public static final int home_layout=0x7f080000;
        public static final int lvwData=0x7f08002f;
        public static final int mainlayout=0x7f080026;
        public static final int merchants_items_view_merchant_layout=0x7f080023;
        public static final int rowtext=0x7f080030;
        public static final int text1=0x7f08000e;
        public static final int text2=0x7f080025;
        public static final int textSep=0x7f080024;
        public static final int txtInfo=0x7f080027;
        public static final int txtInfo1=0x7f080013;
        public static final int txtInfo10=0x7f08001c;
        public static final int txtInfo11=0x7f08001d;
        public static final int txtInfo12=0x7f08001e;
        public static final int txtInfo13=0x7f08001f;
        public static final int txtInfo2=0x7f080014;
        public static final int txtInfo3=0x7f080015;
        public static final int txtInfo4=0x7f080016;
        public static final int txtInfo5=0x7f080017;
        public static final int txtInfo6=0x7f080018;
        public static final int txtInfo7=0x7f080019;
        public static final int txtInfo8=0x7f08001a;
        public static final int txtInfo9=0x7f08001b;
        public static final int txtInput=0x7f08000b;
        public static final int txtLanguage1=0x7f080002;
        public static final int txtLanguage2=0x7f080003;
        public static final int txtLevel=0x7f080001;
        public static final int txtUsername=0x7f080022;
    }
    public static final class layout {
        public static final int easyvocabularylearnread=0x7f030000;
        public static final int easyvocabularylearnselect=0x7f030001;
        public static final int easyvocabularylearnwrite=0x7f030002;
        public static final int file_list_row=0x7f030003;
        public static final int info=0x7f030004;
        public static final int leveldialog=0x7f030005;
        public static final int list_items=0x7f030006;
        public static final int main=0x7f030007;
        public static final int row=0x7f030008;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int goto_root=0x7f060007;
        public static final int import_screen_name=0x7f060002;
        public static final int info_screen_name=0x7f060006;
        public static final int learn_read_screen_name=0x7f060003;
        public static final int learn_select_screen_name=0x7f060004;
        public static final int learn_write_screen_name=0x7f060005;
        public static final int settings_screen_name=0x7f060001;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_admob_android_ads_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor com.be.android.easyvocabulary:backgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_keywords com.be.android.easyvocabulary:keywords}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_primaryTextColor com.be.android.easyvocabulary:primaryTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval com.be.android.easyvocabulary:refreshInterval}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_secondaryTextColor com.be.android.easyvocabulary:secondaryTextColor}</code></td><td></td></tr>
           </table>
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_primaryTextColor
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_secondaryTextColor
         */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        /**
          <p>This symbol is the offset where the {@link com.be.android.easyvocabulary.R.attr#backgroundColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
          @attr name com.be.android.easyvocabulary:backgroundColor
        */
        public static final int com_admob_android_ads_AdView_backgroundColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.be.android.easyvocabulary.R.attr#keywords}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
          @attr name com.be.android.easyvocabulary:keywords
        */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /**
          <p>This symbol is the offset where the {@link com.be.android.easyvocabulary.R.attr#primaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
          @attr name com.be.android.easyvocabulary:primaryTextColor
        */
        public static final int com_admob_android_ads_AdView_primaryTextColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.be.android.easyvocabulary.R.attr#refreshInterval}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
          @attr name com.be.android.easyvocabulary:refreshInterval
        */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        /**
          <p>This symbol is the offset where the {@link com.be.android.easyvocabulary.R.attr#secondaryTextColor}
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.
          @attr name com.be.android.easyvocabulary:secondaryTextColor
        */
        public static final int com_admob_android_ads_AdView_secondaryTextColor = 2;
    }
    public static final class xml {
        public static final int easyvocabularysettings=0x7f040000;
    }
}
