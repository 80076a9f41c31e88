package com.zentatia.cars;

public final class R {
    public static final class attr {
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f050000;
        public static final int ga_debug=0x7f050001;
        public static final int ga_reportUncaughtExceptions=0x7f050002;
    }
    public static final class color {
        public static final int background=0x7f070000;
        public static final int buttons=0x7f070001;
        public static final int headers=0x7f070003;
        public static final int hidden_text=0x7f070004;
        public static final int line=0x7f070002;
    }
    public static final class dimen {
        public static final int tab=0x7f060002;
        public static final int tab_padding=0x7f060003;
        public static final int tab_t_size=0x7f060001;
        public static final int textsize=0x7f060000;
    }
    public static final class drawable {
        public static final int babochka=0x7f020000;
        public static final int bg=0x7f020001;
        public static final int buttons_background=0x7f020002;
        public static final int car=0x7f020003;
        public static final int cars_logo=0x7f020004;
        public static final int cropimage_camera_crop_height=0x7f020005;
        public static final int cropimage_camera_crop_width=0x7f020006;
        public static final int cropimage_indicator_autocrop=0x7f020007;
        public static final int custom_ratingbar=0x7f020008;
        public static final int custom_ratingbar_empty=0x7f020009;
        public static final int custom_ratingbar_filled=0x7f02000a;
        public static final int dark=0x7f02000b;
        public static final int detail_ratingbar=0x7f02000c;
        public static final int detail_ratingbar_empty=0x7f02000d;
        public static final int detail_ratingbar_filled=0x7f02000e;
        public static final int edit=0x7f02000f;
        public static final int head_line=0x7f020010;
        public static final int ic_launcher=0x7f020011;
        public static final int icon_category=0x7f020012;
        public static final int icon_favorite=0x7f020013;
        public static final int icon_important=0x7f020014;
        public static final int icon_last=0x7f020015;
        public static final int icon_settings=0x7f020016;
        public static final int layout_background=0x7f020017;
        public static final int layout_selector=0x7f020018;
        public static final int layout_transparent_background=0x7f020019;
        public static final int line=0x7f02001a;
        public static final int loader=0x7f02001b;
        public static final int logo=0x7f02001c;
        public static final int menu_background=0x7f02001d;
        public static final int menu_em_background=0x7f02001e;
        public static final int navigation_back=0x7f02001f;
        public static final int navigation_next=0x7f020020;
        public static final int next_prev_button_background=0x7f020021;
        public static final int progress=0x7f020022;
        public static final int progress_ico=0x7f020023;
        public static final int rate_off=0x7f020024;
        public static final int rate_on=0x7f020025;
        public static final int search=0x7f020026;
        public static final int search2=0x7f020027;
        public static final int selection_normal=0x7f020028;
        public static final int splash=0x7f020029;
        public static final int star_n=0x7f02002a;
        public static final int star_n_f=0x7f02002b;
        public static final int tab_bg=0x7f02002c;
        public static final int tab_bg_selected=0x7f02002d;
        public static final int tab_bg_selector=0x7f02002e;
        public static final int tab_bg_unselected=0x7f02002f;
        public static final int tab_categories=0x7f020030;
        public static final int tab_categories_a=0x7f020031;
        public static final int tab_favorite=0x7f020032;
        public static final int tab_favorite_a=0x7f020033;
        public static final int tab_important=0x7f020034;
        public static final int tab_important_a=0x7f020035;
        public static final int tab_last=0x7f020036;
        public static final int tab_last_a=0x7f020037;
        public static final int tab_phone=0x7f020038;
        public static final int tab_settings=0x7f020039;
        public static final int tab_settings_a=0x7f02003a;
        public static final int tab_text_selector=0x7f02003b;
        public static final int tags_button_background=0x7f02003c;
        public static final int tb_entire=0x7f02003d;
        public static final int tb_entire_n=0x7f02003e;
        public static final int tb_entire_s=0x7f02003f;
        public static final int tb_fixed=0x7f020040;
        public static final int tb_fixed_n=0x7f020041;
        public static final int tb_fixed_s=0x7f020042;
        public static final int tb_options=0x7f020043;
        public static final int tb_standard=0x7f020044;
        public static final int tb_standard_n=0x7f020045;
        public static final int tb_standard_s=0x7f020046;
    }
    public static final class id {
        public static final int ButtonOk_False=0x7f090052;
        public static final int LinearLayout01=0x7f090008;
        public static final int LinearLayout02=0x7f090039;
        public static final int LinearLayout03=0x7f090034;
        public static final int LinearLayout04=0x7f090036;
        public static final int ProgressBar01=0x7f09006a;
        public static final int RootView=0x7f090000;
        public static final int TableRow02=0x7f090025;
        public static final int TableRow04=0x7f090022;
        public static final int TextView01=0x7f09000a;
        public static final int TextView02=0x7f090009;
        public static final int TextView03=0x7f090073;
        public static final int TextView04=0x7f09007e;
        public static final int TextView05=0x7f090076;
        public static final int TextView06=0x7f09004d;
        public static final int TextView07=0x7f090079;
        public static final int TextView08=0x7f090078;
        public static final int TextView09=0x7f09007c;
        public static final int TextView10=0x7f09007b;
        public static final int TextView11=0x7f09007f;
        public static final int allGrid=0x7f090067;
        public static final int allProgressBar=0x7f090033;
        public static final int basicTitle=0x7f090030;
        public static final int btnAddF=0x7f090026;
        public static final int btnCancel=0x7f09000f;
        public static final int btnContact=0x7f090038;
        public static final int btnExit=0x7f09003c;
        public static final int btnNo=0x7f09003d;
        public static final int btnOk=0x7f09003b;
        public static final int btnSave=0x7f090035;
        public static final int btnSetValpPic=0x7f090027;
        public static final int btnSetWallPaper=0x7f09000e;
        public static final int btnShare=0x7f090037;
        public static final int butNext=0x7f090017;
        public static final int butPrew=0x7f090018;
        public static final int buttonOk=0x7f090054;
        public static final int button_cancel=0x7f090055;
        public static final int butts=0x7f09000d;
        public static final int checkBox=0x7f09006e;
        public static final int checkBoxOptimize=0x7f09006f;
        public static final int content_layout=0x7f090028;
        public static final int countTitlePage=0x7f090062;
        public static final int dialog_ratingbar=0x7f090042;
        public static final int editSearch=0x7f09005d;
        public static final int entire=0x7f090007;
        public static final int favoritesProgressBar=0x7f090060;
        public static final int fixed=0x7f090005;
        public static final int flOuter=0x7f090001;
        public static final int grid_view=0x7f09005f;
        public static final int header=0x7f090011;
        public static final int hideAlert=0x7f09003e;
        public static final int iBtnBack=0x7f090012;
        public static final int iSearch=0x7f09006c;
        public static final int imageView1=0x7f09002f;
        public static final int img_opt_close=0x7f09002c;
        public static final int img_options=0x7f09002e;
        public static final int ivImage=0x7f090003;
        public static final int ivImages=0x7f090002;
        public static final int lAbout=0x7f09004b;
        public static final int lCUpdates=0x7f090049;
        public static final int lCache=0x7f090043;
        public static final int lOptimize=0x7f090045;
        public static final int lRecommend=0x7f090047;
        public static final int l_free=0x7f090061;
        public static final int l_panel=0x7f09002a;
        public static final int l_types=0x7f090004;
        public static final int layout=0x7f090015;
        public static final int layoutAbout=0x7f090077;
        public static final int layoutClearCahe=0x7f09006d;
        public static final int layoutRekomend=0x7f09007a;
        public static final int layoutUpdate=0x7f09007d;
        public static final int layoutVersion=0x7f090072;
        public static final int layoutWriteus=0x7f090075;
        public static final int layout_false=0x7f090051;
        public static final int layout_ok=0x7f090053;
        public static final int loadingMore=0x7f090069;
        public static final int logoLayout=0x7f09006b;
        public static final int m_layout=0x7f090029;
        public static final int nameLinearTags1=0x7f09001f;
        public static final int nameLinearTags2=0x7f090020;
        public static final int nameLinearTags3=0x7f090021;
        public static final int optimize=0x7f090046;
        public static final int p_panel=0x7f09002d;
        public static final int picRazr=0x7f09001c;
        public static final int picTags=0x7f09001e;
        public static final int picTitle=0x7f090013;
        public static final int popularProgressBar=0x7f090019;
        public static final int popular_grid_view=0x7f090080;
        public static final int rank_dialog_button=0x7f09003f;
        public static final int ratingBar1=0x7f090023;
        public static final int reklLayout=0x7f09000c;
        public static final int relativeLayout1=0x7f090056;
        public static final int scrollView1=0x7f09001a;
        public static final int scroll_image_view=0x7f090016;
        public static final int searchButton=0x7f09005b;
        public static final int searchCount=0x7f090065;
        public static final int searchDoButton=0x7f09005e;
        public static final int searchGrid=0x7f090068;
        public static final int searchLayout=0x7f09005c;
        public static final int searchResult=0x7f090066;
        public static final int searchTextTitle=0x7f090064;
        public static final int searchTitle=0x7f090063;
        public static final int secTitlePage=0x7f090031;
        public static final int settings=0x7f090014;
        public static final int standard=0x7f090006;
        public static final int sv=0x7f090082;
        public static final int tAbout=0x7f09004c;
        public static final int tCache=0x7f090044;
        public static final int tChkUpdates=0x7f09004a;
        public static final int tRecomend=0x7f090048;
        public static final int tText=0x7f090041;
        public static final int tTitle=0x7f090040;
        public static final int tVersion=0x7f09004e;
        public static final int tabImage=0x7f090059;
        public static final int tab_element=0x7f090058;
        public static final int tableRow3=0x7f09002b;
        public static final int tableRow4=0x7f09001b;
        public static final int tabsText=0x7f09005a;
        public static final int tabviewpager=0x7f090081;
        public static final int textDownloads=0x7f09001d;
        public static final int textView1=0x7f09000b;
        public static final int textView2=0x7f09003a;
        public static final int textView3=0x7f090070;
        public static final int textView4=0x7f090071;
        public static final int text_false=0x7f090050;
        public static final int text_ok=0x7f09004f;
        public static final int title=0x7f090057;
        public static final int toggleScrollButton=0x7f090010;
        public static final int txtRatingStatistic=0x7f090024;
        public static final int version_code=0x7f090074;
        public static final int webView1=0x7f090032;
    }
    public static final class layout {
        public static final int activity_crop_wallpaper=0x7f030000;
        public static final int activity_detail_pic=0x7f030001;
        public static final int activity_detail_pic_landscape=0x7f030002;
        public static final int activity_header=0x7f030003;
        public static final int activity_info=0x7f030004;
        public static final int activity_splash_screen=0x7f030005;
        public static final int dialog_d_menu=0x7f030006;
        public static final int dialog_exit=0x7f030007;
        public static final int dialog_exit_vote=0x7f030008;
        public static final int dialog_info=0x7f030009;
        public static final int dialog_net_error=0x7f03000a;
        public static final int dialog_rank=0x7f03000b;
        public static final int dialog_s_menu=0x7f03000c;
        public static final int dialog_update=0x7f03000d;
        public static final int element_grid=0x7f03000e;
        public static final int element_tab=0x7f03000f;
        public static final int element_tab_end=0x7f030010;
        public static final int header=0x7f030011;
        public static final int tab_favorites_grid=0x7f030012;
        public static final int tab_grid=0x7f030013;
        public static final int tab_header=0x7f030014;
        public static final int tab_options=0x7f030015;
        public static final int tab_popularity_grid=0x7f030016;
        public static final int tabs_viewpager_layout=0x7f030017;
    }
    public static final class string {
        public static final int add_f_ok=0x7f040034;
        public static final int alert_c_context=
            0x7f040013;
        public static final int alert_c_title=0x7f040012;
        public static final int alert_d_context=0x7f040011;
        public static final int alert_d_title=0x7f040010;
        public static final int alert_s_context=0x7f040015;
        public static final int alert_s_title=0x7f040014;
        public static final int alert_vote_dialog_button_negative=
            0x7f040054;
        public static final int alert_vote_dialog_button_neutral=
            0x7f040053;
        public static final int alert_vote_dialog_button_positive=
            0x7f040052;
        public static final int alert_vote_dialog_text=0x7f040051;
        public static final int alert_vote_dialog_title=0x7f040050;
        public static final int app_name=0x7f040001;
        public static final int app_update_text_false=0x7f04005f;
        public static final int app_update_text_ok=0x7f04005e;
        public static final int app_update_title=0x7f040060;
        public static final int btn_favorites=0x7f040032;
        public static final int btn_fon=0x7f04002e;
        public static final int btn_r_favorites=0x7f040033;
        public static final int btn_sahre=0x7f040030;
        public static final int btn_save=0x7f04002f;
        public static final int btn_setkont=0x7f040031;
        public static final int cancel=0x7f04004a;
        public static final int chk_ekonom=
            0x7f040056;
        public static final int chk_ekonom_descriptions=
            0x7f040057;
        public static final int chk_ekonom_descriptions_off=
            0x7f04005c;
        public static final int chk_ekonom_descriptions_on=
            0x7f04005b;
        public static final int chk_ekonom_detail_chkbox=
            0x7f04005a;
        public static final int chk_ekonom_detail_descriptions_1=
            0x7f040058;
        public static final int chk_ekonom_detail_descriptions_2=
            0x7f040059;
        public static final int crop_btn_fixed=0x7f040065;
        public static final int crop_btn_full=
            0x7f040066;
        public static final int crop_btn_standart=
            0x7f040064;
        public static final int cropimage_image_all=0x7f040043;
        public static final int cropimage_image_fixed=0x7f040041;
        public static final int cropimage_image_saving=0x7f040045;
        public static final int cropimage_image_scrollable=
            0x7f040042;
        public static final int cropimage_image_scrollable_error=
            0x7f040044;
        public static final int cropimage_waiting=0x7f040049;
        public static final int cropimage_wallpaper_failed=
            0x7f040048;
        public static final int cropimage_wallpaper_is_setting=
            0x7f040046;
        public static final int cropimage_wallpaper_success=
            0x7f040047;
        public static final int downloads=0x7f04003f;
        public static final int error_memory_full=
            0x7f040063;
        public static final int error_pic_reload=
            0x7f040062;
        public static final int exit_no=0x7f040005;
        public static final int exit_text=0x7f040003;
        public static final int exit_title=
            0x7f040002;
        public static final int exit_yes=
            0x7f040004;
        public static final int favoites_text=
            0x7f04005d;
        public static final int ga_trackingId=
            0x7f040000;
        public static final int load_cat=0x7f040037;
        public static final int load_info=0x7f040036;
        public static final int load_pic_info=
            0x7f040038;
        public static final int page_cat_title=
            0x7f040008;
        public static final int page_count_title=
            0x7f040007;
        public static final int page_detail_title=
            0x7f04000c;
        public static final int page_favorites_title=
            0x7f04000d;
        public static final int page_info_title=
            0x7f04000a;
        public static final int page_options_title=
            0x7f04000b;
        public static final int page_popular_title=
            0x7f040009;
        public static final int page_resolution=
            0x7f04000f;
        public static final int page_tags=0x7f04000e;
        public static final int page_title=0x7f040006;
        public static final int rating=0x7f040040;
        public static final int recomend_chooser=
            0x7f04002d;
        public static final int recomend_subject=
            0x7f04002b;
        public static final int recomend_text=
            0x7f04002c;
        public static final int reklClear=0x7f040055;
        public static final int remove_f_ok=
            0x7f040035;
        public static final int save_file_error=
            0x7f04003b;
        public static final int save_file_ok=
            0x7f04003a;
        public static final int save_file_process=
            0x7f04003c;
        public static final int save_vote=
            0x7f04003d;
        public static final int save_vote_ok=
            0x7f04003e;
        public static final int search_info=
            0x7f040039;
        public static final int search_result=
            0x7f04004e;
        public static final int search_result_none=
            0x7f04004f;
        public static final int settings_1=
            0x7f04001c;
        public static final int settings_1_1=
            0x7f04001e;
        public static final int settings_1_1_d=
            0x7f04001f;
        public static final int settings_2=
            0x7f04001d;
        public static final int settings_2_1=
            0x7f040020;
        public static final int settings_2_1_d=
            0x7f040021;
        public static final int settings_2_2=
            0x7f040022;
        public static final int settings_2_2_d=
            0x7f040023;
        public static final int settings_2_3=
            0x7f040024;
        public static final int settings_2_3_d=
            0x7f040025;
        public static final int settings_2_4=
            0x7f040026;
        public static final int settings_2_4_d=
            0x7f040027;
        public static final int settings_2_5=
            0x7f040028;
        public static final int settings_2_5_d=
            0x7f040029;
        public static final int settings_2_6=
            0x7f04002a;
        public static final int tab_1=0x7f040016;
        public static final int tab_2=0x7f040017;
        public static final int tab_3=0x7f040018;
        public static final int tab_4=0x7f040019;
        public static final int tab_5=0x7f04001a;
        public static final int tab_6=0x7f04001b;
        public static final int update=0x7f040061;
        public static final int wallpaper_progress_message=
            0x7f04004d;
        public static final int wallpaper_progress_title=
            0x7f04004c;
        public static final int wallpaper_set=
            0x7f04004b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080002;
        public static final int AppTheme=0x7f080003;
        public static final int CustomRatingBar=0x7f080000;
        public static final int DetailRatingBar=0x7f080001;
        public static final int SplashScreen=0x7f080006;
        public static final int Widget_TabWidget=0x7f080005;
        public static final int tabTheme=0x7f080004;
    }
}
