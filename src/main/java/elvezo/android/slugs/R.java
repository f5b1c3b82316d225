package elvezo.android.slugs;

public final class R {
    public static final class attr {
        public static final int backgroundColor=0x7f010001;
        public static final int isGoneWithoutAd=0x7f010005;
        public static final int keywords=0x7f010003;
        public static final int refreshInterval=0x7f010004;
        public static final int testing=0x7f010000;
        public static final int textColor=0x7f010002;
    }
    public static final class drawable {
        public static final int background_city=0x7f020000;
        public static final int background_desert=0x7f020001;
        public static final int background_mountains=0x7f020002;
        public static final int background_nuclear=0x7f020003;
        public static final int big_button_left=0x7f020004;
        public static final int big_button_left_normal=0x7f020005;
        public static final int big_button_left_pressed=0x7f020006;
        public static final int big_button_right=0x7f020007;
        public static final int big_button_right_normal=0x7f020008;
        public static final int big_button_right_pressed=0x7f020009;
        public static final int equalizer=0x7f02000a;
        public static final int eye=0x7f02000b;
        public static final int flash=0x7f02000c;
        public static final int globe_button=0x7f02000d;
        public static final int globe_normal=0x7f02000e;
        public static final int globe_pressed=0x7f02000f;
        public static final int hunterfemale=0x7f020010;
        public static final int huntermale=0x7f020011;
        public static final int huntertrans0=0x7f020012;
        public static final int huntertrans1=0x7f020013;
        public static final int huntertrans2=0x7f020014;
        public static final int huntertrans3=0x7f020015;
        public static final int huntertrans4=0x7f020016;
        public static final int huntertransf0=0x7f020017;
        public static final int huntertransf1=0x7f020018;
        public static final int huntertransf2=0x7f020019;
        public static final int huntertransf3=0x7f02001a;
        public static final int huntertransf4=0x7f02001b;
        public static final int icon=0x7f02001c;
        public static final int icon_small=0x7f02001d;
        public static final int medal_accuracy=0x7f02001e;
        public static final int medal_combox3=0x7f02001f;
        public static final int medal_courage=0x7f020020;
        public static final int menu=0x7f020021;
        public static final int music=0x7f020022;
        public static final int progressbar_lifes=0x7f020023;
        public static final int selector=0x7f020024;
        public static final int selectorrow=0x7f020025;
        public static final int slug_flies_0=0x7f020026;
        public static final int slug_flies_1=0x7f020027;
        public static final int slug_flies_2=0x7f020028;
        public static final int slug_flies_3=0x7f020029;
        public static final int slug_flies_4=0x7f02002a;
        public static final int slug_sitting_0=0x7f02002b;
        public static final int slug_sitting_1=0x7f02002c;
        public static final int slug_sitting_2=0x7f02002d;
        public static final int slug_sitting_3=0x7f02002e;
        public static final int slug_sitting_4=0x7f02002f;
        public static final int slug_trans_0_0=0x7f020030;
        public static final int slug_trans_0_1=0x7f020031;
        public static final int slug_trans_0_2=0x7f020032;
        public static final int slug_trans_0_3=0x7f020033;
        public static final int slug_trans_1_0=0x7f020034;
        public static final int slug_trans_1_1=0x7f020035;
        public static final int slug_trans_1_2=0x7f020036;
        public static final int slug_trans_1_3=0x7f020037;
        public static final int slug_trans_2_0=0x7f020038;
        public static final int slug_trans_2_1=0x7f020039;
        public static final int slug_trans_2_2=0x7f02003a;
        public static final int slug_trans_2_3=0x7f02003b;
        public static final int slug_trans_3_0=0x7f02003c;
        public static final int slug_trans_3_1=0x7f02003d;
        public static final int slug_trans_3_2=0x7f02003e;
        public static final int slug_trans_3_3=0x7f02003f;
        public static final int slug_trans_4_0=0x7f020040;
        public static final int slug_trans_4_1=0x7f020041;
        public static final int slug_trans_4_2=0x7f020042;
        public static final int slug_trans_4_3=0x7f020043;
        public static final int small_button_left=0x7f020044;
        public static final int small_button_left_normal=0x7f020045;
        public static final int small_button_left_pressed=0x7f020046;
        public static final int small_button_right=0x7f020047;
        public static final int small_button_right_normal=0x7f020048;
        public static final int small_button_right_pressed=0x7f020049;
        public static final int stone=0x7f02004a;
    }
    public static final class id {
        public static final int ad=0x7f06002e;
        public static final int bScoretable=0x7f060034;
        public static final int bScoretable_survive=0x7f060037;
        public static final int bStart=0x7f060033;
        public static final int bStart_survive=0x7f060035;
        public static final int buttonCancel=0x7f06003b;
        public static final int buttonSubmit=0x7f06003a;
        public static final int button_gameover_replay=0x7f06002b;
        public static final int button_gameover_selector=0x7f06002a;
        public static final int button_nextlevel=0x7f060022;
        public static final int button_replay=0x7f060021;
        public static final int button_selector=0x7f060020;
        public static final int editTextName=0x7f060039;
        public static final int gameview=0x7f060001;
        public static final int image_medal_accuracy=0x7f06001a;
        public static final int image_medal_combox3=0x7f060010;
        public static final int image_medal_courage=0x7f060015;
        public static final int layout_admob=0x7f06002c;
        public static final int layout_admob_content=0x7f06002d;
        public static final int layout_buttons=0x7f060030;
        public static final int layout_data=0x7f060031;
        public static final int layout_gameover=0x7f060023;
        public static final int layout_gameover_container=0x7f060024;
        public static final int layout_main=0x7f060003;
        public static final int layout_results=0x7f060002;
        public static final int layout_surface=0x7f060000;
        public static final int layout_tables=0x7f06002f;
        public static final int row_accuracy=0x7f060016;
        public static final int row_buttons_gameover=0x7f060029;
        public static final int row_buttons_result=0x7f06001f;
        public static final int row_combox2=0x7f060008;
        public static final int row_combox3=0x7f06000c;
        public static final int row_courage=0x7f060011;
        public static final int row_score=0x7f06001b;
        public static final int table_elements=0x7f060032;
        public static final int table_gameover_buttons=0x7f060028;
        public static final int table_gameover_text=0x7f060025;
        public static final int table_results=0x7f060007;
        public static final int table_results_caption=0x7f060004;
        public static final int text_accuracy=0x7f060018;
        public static final int text_accuracy_bonus=0x7f060019;
        public static final int text_accuracy_title=0x7f060017;
        public static final int text_combox2=0x7f06000a;
        public static final int text_combox2_bonus=0x7f06000b;
        public static final int text_combox2_title=0x7f060009;
        public static final int text_combox3=0x7f06000e;
        public static final int text_combox3_bonus=0x7f06000f;
        public static final int text_combox3_title=0x7f06000d;
        public static final int text_explanation_1=0x7f060026;
        public static final int text_explanation_2=0x7f060027;
        public static final int text_final_score=0x7f06001e;
        public static final int text_heroshots=0x7f060013;
        public static final int text_heroshots_bonus=0x7f060014;
        public static final int text_heroshots_title=0x7f060012;
        public static final int text_level_complete=0x7f060005;
        public static final int text_newrecord=0x7f060006;
        public static final int text_press_menu=0x7f060038;
        public static final int text_score=0x7f06001d;
        public static final int text_score_survive=0x7f060036;
        public static final int text_score_title=0x7f06001c;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int menu=0x7f030001;
        public static final int request=0x7f030002;
    }
    public static final class raw {
        public static final int applause=0x7f040000;
        public static final int button=0x7f040001;
        public static final int evil_short=0x7f040002;
        public static final int eye_bounce=0x7f040003;
        public static final int eye_ground=0x7f040004;
        public static final int music_survive=0x7f040005;
        public static final int shot=0x7f040006;
        public static final int shot_misfire=0x7f040007;
        public static final int slug_ground=0x7f040008;
        public static final int slug_jump=0x7f040009;
        public static final int slug_split=0x7f04000a;
        public static final int slurp=0x7f04000b;
        public static final int stone_bounce=0x7f04000c;
        public static final int stone_ground=0x7f04000d;
        public static final int stone_pickup=0x7f04000e;
    }
    public static final class string {
        public static final int app_name=0x7f050000;
        public static final int app_name_loading=0x7f050001;
        public static final int game_gameover_explanation_1_female=0x7f05001f;
        public static final int game_gameover_explanation_1_male=0x7f05001d;
        public static final int game_gameover_explanation_2_female=0x7f050020;
        public static final int game_gameover_explanation_2_male=0x7f05001e;
        public static final int game_level=0x7f05001b;
        public static final int game_level_of=0x7f05001c;
        public static final int game_lifes=0x7f050024;
        public static final int game_results_complete=0x7f050010;
        public static final int game_results_complete_survive=0x7f050011;
        public static final int game_results_menu=0x7f050015;
        public static final int game_results_newmedal=0x7f050013;
        public static final int game_results_newrecord=0x7f050012;
        public static final int game_results_nextlevel=0x7f050017;
        public static final int game_results_replay=0x7f050016;
        public static final int game_results_scoretable=0x7f050018;
        public static final int game_results_select_level=0x7f050014;
        public static final int game_slugscount=0x7f050022;
        public static final int game_stones=0x7f050023;
        public static final int game_survive_mode=0x7f05001a;
        public static final int game_taptpcontinue=0x7f050019;
        public static final int game_totalscore=0x7f050021;
        public static final int lvl_1=0x7f050027;
        public static final int lvl_10=0x7f050030;
        public static final int lvl_11=0x7f050031;
        public static final int lvl_12=0x7f050032;
        public static final int lvl_13=0x7f050033;
        public static final int lvl_14=0x7f050034;
        public static final int lvl_15=0x7f050035;
        public static final int lvl_16=0x7f050036;
        public static final int lvl_17=0x7f050037;
        public static final int lvl_18=0x7f050038;
        public static final int lvl_19=0x7f050039;
        public static final int lvl_2=0x7f050028;
        public static final int lvl_20=0x7f05003a;
        public static final int lvl_21=0x7f05003b;
        public static final int lvl_22=0x7f05003c;
        public static final int lvl_23=0x7f05003d;
        public static final int lvl_24=0x7f05003e;
        public static final int lvl_25=0x7f05003f;
        public static final int lvl_26=0x7f050040;
        public static final int lvl_27=0x7f050041;
        public static final int lvl_28=0x7f050042;
        public static final int lvl_29=0x7f050043;
        public static final int lvl_3=0x7f050029;
        public static final int lvl_30=0x7f050044;
        public static final int lvl_4=0x7f05002a;
        public static final int lvl_5=0x7f05002b;
        public static final int lvl_6=0x7f05002c;
        public static final int lvl_7=0x7f05002d;
        public static final int lvl_8=0x7f05002e;
        public static final int lvl_9=0x7f05002f;
        public static final int mm_difficulty=0x7f05000b;
        public static final int mm_difficulty_easy=0x7f05000c;
        public static final int mm_difficulty_ninja=0x7f05000e;
        public static final int mm_difficulty_normal=0x7f05000d;
        public static final int mm_help=0x7f050009;
        public static final int mm_help_content=0x7f05000a;
        public static final int mm_music=0x7f050005;
        public static final int mm_music_off=0x7f050008;
        public static final int mm_music_on=0x7f050007;
        public static final int mm_press_menu=0x7f05000f;
        public static final int mm_resetallscores=0x7f050004;
        public static final int mm_sound=0x7f050006;
        public static final int mm_start=0x7f050002;
        public static final int mm_start_survive=0x7f050003;
        public static final int request_cancel=0x7f050049;
        public static final int request_caption=0x7f05004a;
        public static final int request_no=0x7f050047;
        public static final int request_ok=0x7f050048;
        public static final int request_start=0x7f050045;
        public static final int request_yes=0x7f050046;
        public static final int scoretable_url=0x7f05004b;
        public static final int selector_back=0x7f050025;
        public static final int selector_total_score=0x7f050026;
    }
    public static final class styleable {
        /** Attributes that can be used with a com_admob_android_ads_AdView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_backgroundColor com.admob.android.ads:backgroundColor}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_isGoneWithoutAd com.admob.android.ads:isGoneWithoutAd}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_keywords com.admob.android.ads:keywords}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_refreshInterval com.admob.android.ads:refreshInterval}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_testing com.admob.android.ads:testing}</code></td><td></td></tr>
           <tr><td><code>{@link #com_admob_android_ads_AdView_textColor com.admob.android.ads:textColor}</code></td><td></td></tr>
           </table>
           @see #com_admob_android_ads_AdView_backgroundColor
           @see #com_admob_android_ads_AdView_isGoneWithoutAd
           @see #com_admob_android_ads_AdView_keywords
           @see #com_admob_android_ads_AdView_refreshInterval
           @see #com_admob_android_ads_AdView_testing
           @see #com_admob_android_ads_AdView_textColor
         */
        public static final int[] com_admob_android_ads_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the backgroundColor
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name com.admob.android.ads:backgroundColor
        */
        public static final int com_admob_android_ads_AdView_backgroundColor = 1;
        /**
          <p>This symbol is the offset where the isGoneWithoutAd
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name com.admob.android.ads:isGoneWithoutAd
        */
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd = 5;
        /**
          <p>This symbol is the offset where the keywords
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name com.admob.android.ads:keywords
        */
        public static final int com_admob_android_ads_AdView_keywords = 3;
        /**
          <p>This symbol is the offset where the refreshInterval
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name com.admob.android.ads:refreshInterval
        */
        public static final int com_admob_android_ads_AdView_refreshInterval = 4;
        /**
          <p>This symbol is the offset where the testing
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name com.admob.android.ads:testing
        */
        public static final int com_admob_android_ads_AdView_testing = 0;
        /**
          <p>This symbol is the offset where the textColor
          attribute's value can be found in the {@link #com_admob_android_ads_AdView} array.

          @attr name com.admob.android.ads:textColor
        */
        public static final int com_admob_android_ads_AdView_textColor = 2;
    };
}
