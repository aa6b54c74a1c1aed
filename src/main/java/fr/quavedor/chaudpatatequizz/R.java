package fr.quavedor.chaudpatatequizz;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int BelizeHole=0x7f080000;
        public static final int Clouds=0x7f080001;
        public static final int Greensea=0x7f080002;
        public static final int MidnightBlue=0x7f080003;
        public static final int Nephritis=0x7f080004;
        public static final int Pumpkin=0x7f080005;
        public static final int Sunflower=0x7f080006;
        public static final int Wisteria=0x7f080007;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int alert_sign=0x7f020000;
        public static final int big_thumb_down=0x7f020001;
        public static final int big_thumb_up=0x7f020002;
        public static final int gradient_spinner=0x7f020003;
        public static final int ic_launcher=0x7f020004;
        public static final int layout_rounded_bg_button=0x7f020005;
        public static final int level_average=0x7f020006;
        public static final int level_bad=0x7f020007;
        public static final int level_good=0x7f020008;
        public static final int level_very_bad=0x7f020009;
        public static final int popup_bg=0x7f02000a;
        public static final int quiz_bg=0x7f02000b;
        public static final int solution1_bg=0x7f02000c;
        public static final int solution2_bg=0x7f02000d;
        public static final int solution3_bg=0x7f02000e;
        public static final int solution4_bg=0x7f02000f;
        public static final int solution_bg_selected_bad=0x7f020010;
        public static final int solution_bg_selected_good=0x7f020011;
        public static final int solution_block_bg=0x7f020012;
        public static final int space_background_image=0x7f020013;
        public static final int spinner_arrow=0x7f020014;
        public static final int texture_background=0x7f020015;
        public static final int thumb_down_fill=0x7f020016;
        public static final int thumb_up_fill=0x7f020017;
        public static final int tv_show_set_background=0x7f020018;
    }
    public static final class id {
        public static final int action_contribute=0x7f0a0038;
        public static final int button1=0x7f0a0009;
        public static final int button_add_answer=0x7f0a0034;
        public static final int button_send=0x7f0a0035;
        public static final int et_error_content=0x7f0a0028;
        public static final int imageView2=0x7f0a0013;
        public static final int img_popup=0x7f0a0036;
        public static final int img_result=0x7f0a0010;
        public static final int llReportError=0x7f0a001c;
        public static final int ll_activity_main=0x7f0a000b;
        public static final int ll_main=0x7f0a0001;
        public static final int ll_oa_report_error=0x7f0a0022;
        public static final int ll_result=0x7f0a0029;
        public static final int menu_disable_sound=0x7f0a0039;
        public static final int menu_item_share=0x7f0a003b;
        public static final int nq_tv_content=0x7f0a002f;
        public static final int nq_tv_good_answer=0x7f0a0030;
        public static final int nq_tv_other_answer1=0x7f0a0031;
        public static final int nq_tv_other_answer2=0x7f0a0032;
        public static final int nq_tv_other_answer3=0x7f0a0033;
        public static final int report_error=0x7f0a003a;
        public static final int spaceBottom=0x7f0a001a;
        public static final int spaceMainActivity=0x7f0a002b;
        public static final int spaceMainActivityBottom=0x7f0a002c;
        public static final int spaceTop=0x7f0a0014;
        public static final int spinner1=0x7f0a0004;
        public static final int spinner2=0x7f0a0008;
        public static final int spinnerQuestionList=0x7f0a001e;
        public static final int spinner_subcat=0x7f0a0006;
        public static final int sv_activity_main=0x7f0a0000;
        public static final int sv_activity_main2=0x7f0a000a;
        public static final int sv_activity_snq=0x7f0a002d;
        public static final int sv_quiz=0x7f0a000e;
        public static final int sv_report_error=0x7f0a001b;
        public static final int textView3=0x7f0a0027;
        public static final int text_difficulty=0x7f0a002e;
        public static final int tv_activity_re_title_good_answer=0x7f0a001f;
        public static final int tv_activity_re_title_other_answers=0x7f0a0021;
        public static final int tv_good_answer=0x7f0a0020;
        public static final int tv_main_activity_category=0x7f0a0003;
        public static final int tv_nb_questions=0x7f0a000d;
        public static final int tv_other_answer1=0x7f0a0023;
        public static final int tv_other_answer2=0x7f0a0024;
        public static final int tv_other_answer3=0x7f0a0025;
        public static final int tv_other_answer4=0x7f0a0026;
        public static final int tv_popup=0x7f0a0037;
        public static final int tv_quiz_count=0x7f0a0011;
        public static final int tv_quiz_question=0x7f0a0015;
        public static final int tv_quiz_solution1=0x7f0a0016;
        public static final int tv_quiz_solution2=0x7f0a0017;
        public static final int tv_quiz_solution3=0x7f0a0018;
        public static final int tv_quiz_solution4=0x7f0a0019;
        public static final int tv_report_error_desc=0x7f0a001d;
        public static final int tv_result=0x7f0a0007;
        public static final int tv_result_count=0x7f0a000c;
        public static final int tv_result_title=0x7f0a002a;
        public static final int tv_score_bad_answer=0x7f0a0012;
        public static final int tv_score_good_answer=0x7f0a000f;
        public static final int tv_spoiler_alert=0x7f0a0002;
        public static final int tv_subcat=0x7f0a0005;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int activity_quiz=0x7f030001;
        public static final int activity_report_error=0x7f030002;
        public static final int activity_result=0x7f030003;
        public static final int activity_send_new_quiz=0x7f030004;
        public static final int popup_content=0x7f030005;
        public static final int spinner_item=0x7f030006;
    }
    public static final class menu {
        public static final int main=0x7f090000;
        public static final int quiz=0x7f090001;
        public static final int report_error=0x7f090002;
        public static final int result=0x7f090003;
        public static final int send_new_quiz=0x7f090004;
    }
    public static final class raw {
        public static final int applaudissements=0x7f040000;
        public static final int canard=0x7f040001;
        public static final int correct_answer=0x7f040002;
        public static final int crying=0x7f040003;
        public static final int huees=0x7f040004;
        public static final int wrong_answer=0x7f040005;
        public static final int yeah=0x7f040006;
    }
    public static final class string {
        public static final int action_settings=0x7f050000;
        public static final int add_answer=0x7f050001;
        public static final int answers=0x7f050002;
        public static final int bad_answer=0x7f050003;
        public static final int category=0x7f050004;
        public static final int contribution_thanks=0x7f050005;
        public static final int describe_problem=0x7f050006;
        public static final int disable_sound=0x7f050007;
        public static final int error_field_not_filled=0x7f050008;
        public static final int error_sending=0x7f050009;
        public static final int good_answer=0x7f05000a;
        public static final int good_answer_out_of=0x7f05000b;
        public static final int good_answer_report_error=0x7f05000c;
        public static final int help_send1=0x7f05000d;
        public static final int level_average=0x7f05000e;
        public static final int level_bad=0x7f05000f;
        public static final int level_good=0x7f050010;
        public static final int level_very_bad=0x7f050011;
        public static final int loading=0x7f050012;
        public static final int menu_contribute=0x7f050013;
        public static final int new_question_good_answer=0x7f050014;
        public static final int new_question_other_answer=0x7f050015;
        public static final int number_of_questions=0x7f050016;
        public static final int other_answer_report_error=0x7f050017;
        public static final int question_content=0x7f050018;
        public static final int report_error=0x7f050019;
        public static final int report_error_description=0x7f05001a;
        public static final int send=0x7f05001b;
        public static final int send_in_progress=0x7f05001c;
        public static final int spoiler_alert=0x7f05001d;
        public static final int start=0x7f05001e;
        public static final int subcategory=0x7f05001f;
        public static final int title_activity_result=0x7f050020;
        public static final int title_activity_send_new_quiz=0x7f050021;
        public static final int unlimited=0x7f050022;
        public static final int app_name=0x7f050023;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int spinner_style=0x7f060002;
    }
}
