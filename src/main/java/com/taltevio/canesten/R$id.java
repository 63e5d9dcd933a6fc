/*
 * Maps view names to the int ids that layouts give their views, so code can pass a name such as
 * R$id.calendarGridView to findViewById or compare it with View.getId() in a click handler. Each
 * value packs three fields: the top byte 0x7f marks the application package, the next byte 0x09 is
 * the id type, and the low 16 bits are the entry index, so ImageView01=0x7f0900be is entry 190. As
 * static final ints with constant initializers, these are Java constant expressions, so each
 * reading class holds a copy of the value and can use them as switch case labels.
 */
package com.taltevio.canesten;

/**
 * Holds only static constants, so nothing needs to be constructed before a field is read, and an
 * instance carries no state of its own.
 */
public final class R$id {
    /**
     * The names are sorted by spelling but the entry indices are not: this is entry 0xbe = 190,
     * while the next name, LinearLayout01, has the smaller index 0x54 = 84, so no id can be worked
     * out from its neighbor.
     */
    public static final int ImageView01=0x7f0900be;
    public static final int LinearLayout01=0x7f090054;
    public static final int aaass=0x7f0900b7;
    public static final int abs__action_bar=0x7f090020;
    public static final int abs__action_bar_container=0x7f09001f;
    public static final int abs__action_bar_subtitle=0x7f090011;
    public static final int abs__action_bar_title=0x7f090010;
    public static final int abs__action_context_bar=0x7f090021;
    /**
     * Entry 0x0000, the lowest index in this class; indices 0x00 to 0x0f mix abs__ names with
     * names such as listMode, normal, tabMode, showHome and wrap_content, while
     * abs__action_bar_title continues at 0x10, so a name's prefix does not tell which index range
     * it falls in.
     */
    public static final int abs__action_menu_divider=0x7f090000;
    public static final int abs__action_menu_presenter=0x7f090001;
    public static final int abs__action_mode_bar=0x7f090025;
    public static final int abs__action_mode_bar_stub=0x7f090024;
    public static final int abs__action_mode_close_button=0x7f090014;
    public static final int abs__activity_chooser_view_content=0x7f090015;
    public static final int abs__checkbox=0x7f09001c;
    public static final int abs__content=0x7f090022;
    public static final int abs__default_activity_button=0x7f090018;
    public static final int abs__expand_activities_button=0x7f090016;
    public static final int abs__home=0x7f090002;
    public static final int abs__icon=0x7f09001a;
    public static final int abs__image=0x7f090017;
    public static final int abs__imageButton=0x7f090012;
    public static final int abs__list_item=0x7f090019;
    public static final int abs__progress_circular=0x7f090003;
    public static final int abs__progress_horizontal=0x7f090004;
    public static final int abs__radio=0x7f09001d;
    public static final int abs__search_badge=0x7f090028;
    public static final int abs__search_bar=0x7f090027;
    public static final int abs__search_button=0x7f090029;
    public static final int abs__search_close_btn=0x7f09002e;
    public static final int abs__search_edit_frame=0x7f09002a;
    public static final int abs__search_go_btn=0x7f090030;
    public static final int abs__search_mag_icon=0x7f09002b;
    public static final int abs__search_plate=0x7f09002c;
    public static final int abs__search_src_text=0x7f09002d;
    public static final int abs__search_voice_btn=0x7f090031;
    public static final int abs__shortcut=0x7f09001e;
    public static final int abs__split_action_bar=0x7f090023;
    public static final int abs__submit_area=0x7f09002f;
    public static final int abs__textButton=0x7f090013;
    public static final int abs__title=0x7f09001b;
    public static final int abs__up=0x7f090005;
    public static final int action_settings=0x7f0900c1;
    /**
     * Same name as R$string.app_name, but the type byte differs (0x7f090070 here against
     * 0x7f0b000e there), so the two are distinct ids and one cannot stand in for the other in a
     * lookup.
     */
    public static final int app_name=0x7f090070;
    public static final int body=0x7f090037;
    public static final int body2Layout=0x7f0900c0;
    public static final int bodyAnswer=0x7f0900b2;
    public static final int bodyAnswerLayout=0x7f0900b1;
    public static final int bodyInfo=0x7f0900b0;
    public static final int bodyInfoLayout=0x7f0900af;
    public static final int bodyLayout=0x7f090049;
    public static final int bodyQuestion=0x7f0900ae;
    public static final int bodyQuestionLayout=0x7f0900ad;
    public static final int body_1=0x7f0900b9;
    public static final int body_2=0x7f0900b8;
    public static final int body_3=0x7f0900bc;
    public static final int body_info=0x7f090077;
    public static final int breastExam=0x7f090097;
    public static final int breastExamButton=0x7f090080;
    public static final int breastExamReminderButton=0x7f090098;
    public static final int btnBreastExamReminder=0x7f09004a;
    public static final int btnPopupCancel=0x7f090085;
    public static final int btnPopupOK=0x7f090084;
    public static final int buttonsBelow=0x7f090051;
    public static final int buttonsLayout=0x7f0900b3;
    public static final int calendarButton=0x7f09007c;
    public static final int calendarButtonLayout=0x7f09007b;
    public static final int calendarGridView=0x7f090050;
    public static final int calendarLayout=0x7f09004c;
    public static final int cancel=0x7f090059;
    public static final int change_language_button=0x7f090033;
    public static final int code_number=0x7f090071;
    public static final int company_name=0x7f09006f;
    public static final int contraception=0x7f090095;
    public static final int contraceptionReminderButton=0x7f090096;
    /**
     * The same name appears in R$layout as 0x7f030020; that constant names a layout to inflate,
     * this one names a view inside a tree, so passing this value to an inflater asks for a
     * different resource.
     */
    public static final int day_gridcell=0x7f09006b;
    public static final int delete=0x7f09006a;
    public static final int development_title=0x7f090074;
    public static final int disableHome=0x7f090009;
    public static final int dismiss=0x7f090042;
    public static final int edit_query=0x7f090026;
    public static final int exam_step_text=0x7f09004b;
    public static final int firstLayout=0x7f09009c;
    /**
     * The first_ group occupies adjacent indices: first_input_layout 0x5d, first_title 0x5e,
     * plus_minus_first 0x5f, first_plus 0x60, this first_bg 0x61 and first_minus 0x62. The second_
     * group follows at 0x63 to 0x68 in the same order, and the third_ group sits at 0xa6 to 0xa9,
     * so any offset between groups holds only for this table.
     */
    public static final int first_bg=0x7f090061;
    public static final int first_day_check=0x7f090057;
    public static final int first_day_option=0x7f090058;
    public static final int first_input_layout=0x7f09005d;
    public static final int first_minus=0x7f090062;
    public static final int first_plus=0x7f090060;
    public static final int first_title=0x7f09005e;
    public static final int headerText=0x7f090055;
    public static final int homeAsUp=0x7f09000a;
    public static final int image1Layout=0x7f0900ba;
    public static final int image2Layout=0x7f0900bd;
    public static final int imageView=0x7f09006c;
    public static final int imageView1=0x7f090044;
    public static final int imageView2=0x7f0900bb;
    public static final int imageViewLogo=0x7f090087;
    public static final int imageViewProduct=0x7f090089;
    public static final int infectionsButton=0x7f09007f;
    public static final int inflammationButton=0x7f09007e;
    public static final int info=0x7f09006e;
    public static final int intensity_check_box=0x7f090078;
    public static final int intensity_text=0x7f090079;
    public static final int itemData=0x7f090090;
    public static final int label=0x7f09003b;
    public static final int layout_checkbox=0x7f090082;
    public static final int layout_logo=0x7f090075;
    public static final int layout_products=0x7f090076;
    public static final int legend=0x7f090052;
    public static final int legendTitle=0x7f09007a;
    public static final int linear1=0x7f090039;
    public static final int linearLayout=0x7f09008f;
    public static final int linearLayout1=0x7f090045;
    public static final int linearLayout2=0x7f09006d;
    public static final int linearLayout3=0x7f090047;
    public static final int listImage=0x7f09003a;
    public static final int listMode=0x7f090006;
    public static final int listView=0x7f090056;
    public static final int listViewProducts=0x7f09008e;
    public static final int logo=0x7f090036;
    public static final int logos=0x7f090035;
    public static final int mainLayout=0x7f090043;
    public static final int mainRelativeLayout=0x7f0900a3;
    public static final int mainTitleLayout=0x7f090099;
    public static final int main_layout=0x7f09003c;
    public static final int main_title=0x7f09005c;
    public static final int main_title_layout=0x7f09005a;
    public static final int menstrual=0x7f090093;
    public static final int menstrualReminderButton=0x7f090094;
    public static final int my_settings_layout=0x7f09003e;
    public static final int newFaster=0x7f09008d;
    public static final int newInfo=0x7f090088;
    public static final int next=0x7f0900bf;
    public static final int nextMonth=0x7f09004f;
    public static final int no=0x7f0900b5;
    public static final int normal=0x7f090007;
    public static final int ok=0x7f090038;
    public static final int otherProducts=0x7f090091;
    public static final int plus_minus_first=0x7f09005f;
    public static final int plus_minus_second=0x7f090065;
    public static final int plus_minus_third=0x7f0900a6;
    public static final int popupAnimation=0x7f090086;
    public static final int popupCheckbox=0x7f090083;
    public static final int popupTitle=0x7f090081;
    /**
     * prevMonth 0x4d, selectedMonthYear 0x4e, nextMonth 0x4f and calendarGridView 0x50 take four
     * consecutive indices, even though their names are scattered through the list.
     */
    public static final int prevMonth=0x7f09004d;
    public static final int production_logo=0x7f090073;
    public static final int production_title=0x7f090072;
    public static final int rate=0x7f090040;
    public static final int rateTitle=0x7f09003d;
    public static final int rate_message=0x7f09003f;
    public static final int relativeLayout1=0x7f090034;
    public static final int relativeLayout2=0x7f090092;
    public static final int relativeLayoutProducts=0x7f0900b6;
    public static final int remind=0x7f090041;
    public static final int remindersButton=0x7f09007d;
    public static final int remindersContent=0x7f0900a4;
    public static final int reminders_breastExam=0x7f09009f;
    public static final int reminders_breastExam_layout=0x7f09009e;
    public static final int reminders_contraception=0x7f0900a1;
    public static final int reminders_contraception_layout=0x7f0900a0;
    /**
     * Each reminders_ id has a _layout partner one index below it: breastExam 0x9e and 0x9f,
     * contraception 0xa0 and 0xa1, menstrual 0xaa and 0xab; finding the layout id gives the
     * container, the other gives the view named for the reminder.
     */
    public static final int reminders_menstrual=0x7f0900ab;
    public static final int reminders_menstrual_layout=0x7f0900aa;
    public static final int save=0x7f090069;
    public static final int scrollView=0x7f0900a2;
    public static final int scrollView1=0x7f090046;
    public static final int secondLayout=0x7f0900a5;
    public static final int second_bg=0x7f090067;
    public static final int second_input_layout=0x7f090063;
    public static final int second_minus=0x7f090068;
    public static final int second_plus=0x7f090066;
    public static final int second_title=0x7f090064;
    public static final int selectedMonthYear=0x7f09004e;
    public static final int settings=0x7f090053;
    public static final int showCustom=0x7f09000b;
    public static final int showHome=0x7f09000c;
    public static final int showTitle=0x7f09000d;
    public static final int subtitle=0x7f09009b;
    public static final int subtitleLayout=0x7f09009a;
    public static final int tabMode=0x7f090008;
    public static final int test_button=0x7f090032;
    public static final int textView1=0x7f09009d;
    public static final int textViewBody=0x7f09008c;
    public static final int textViewSubTitle=0x7f09008b;
    public static final int textViewTitle=0x7f09008a;
    public static final int third_bg=0x7f0900a8;
    public static final int third_minus=0x7f0900a9;
    public static final int third_plus=0x7f0900a7;
    public static final int title=0x7f090048;
    public static final int titleLayout=0x7f0900ac;
    public static final int title_bar_layout=0x7f09005b;
    public static final int useLogo=0x7f09000e;
    public static final int wrap_content=0x7f09000f;
    /**
     * Although it is the last name, yes is entry 0xb4 = 180, one below no at 0xb5; the highest
     * index in this class is action_settings at 0x7f0900c1 = 193.
     */
    public static final int yes=0x7f0900b4;

    /**
     * An instance adds nothing, since every field is static and is read through the class name.
     */
    public R$id()
    {
    }
}
