/*
 * Maps string names to the ids that Context.getString, Resources.getString or
 * TextView.setText(int) resolve to text at run time. The text comes from the packaged resources
 * for the device's current configuration, so one id can give different wording per locale. The
 * type byte 0x0b marks strings, and the low 16 bits are the index, for example yes=0x7f0b0073 is
 * entry 115. Most indices follow alphabetical order, but code_number and infection_view_products
 * sit after yes at 0x74 and 0x75, so no id can be worked out from its neighbors.
 */
package com.taltevio.canesten;

public final class R$string {
    public static final int abs__action_bar_home_description=0x7f0b0000;
    public static final int abs__action_bar_up_description=0x7f0b0001;
    public static final int abs__action_menu_overflow_description=0x7f0b0002;
    public static final int abs__action_mode_done=0x7f0b0003;
    public static final int abs__activity_chooser_view_see_all=0x7f0b0004;
    public static final int abs__activitychooserview_choose_application=0x7f0b0005;
    public static final int abs__searchview_description_clear=0x7f0b0006;
    public static final int abs__searchview_description_query=0x7f0b0007;
    public static final int abs__searchview_description_search=0x7f0b0008;
    public static final int abs__searchview_description_submit=0x7f0b0009;
    public static final int abs__searchview_description_voice=0x7f0b000a;
    public static final int abs__shareactionprovider_share_with=0x7f0b000b;
    public static final int abs__shareactionprovider_share_with_application=0x7f0b000c;
    public static final int action_settings=0x7f0b000d;
    public static final int app_name=0x7f0b000e;
    public static final int apprater_no_thank_you=0x7f0b000f;
    public static final int apprater_rate_canesten=0x7f0b0010;
    public static final int apprater_rate_message=0x7f0b0011;
    public static final int apprater_remind_me_later=0x7f0b0012;
    public static final int breast_exam=0x7f0b0013;
    public static final int breast_exam_alarm=0x7f0b0014;
    public static final int breast_exam_title=0x7f0b0015;
    public static final int calendar_legend=0x7f0b0016;
    public static final int calendar_settings=0x7f0b0017;
    public static final int calendar_settings_first_title=0x7f0b0018;
    public static final int calendar_settings_main_title=0x7f0b0019;
    public static final int calendar_settings_second_title=0x7f0b001a;
    public static final int calendar_settings_title=0x7f0b001b;
    public static final int cancel=0x7f0b001c;
    public static final int change_language=0x7f0b001d;
    public static final int checkBox_reminders=0x7f0b001e;
    /**
     * code_number is entry 0x74 = 116, one past yes, although its name sorts between
     * checkBox_reminders (0x1e) and the next entry (0x1f); adding one to a neighboring id
     * therefore reaches a different string.
     */
    public static final int code_number=0x7f0b0074;
    public static final int com_crashlytics_android_build_id=0x7f0b001f;
    public static final int contraception_alarm=0x7f0b0020;
    public static final int contraception_pills=0x7f0b0021;
    public static final int days_before_menstruation=0x7f0b0022;
    /**
     * Weekday names are in alphabetical order, from days_friday at 0x23 to days_wednesday at 0x29,
     * so ascending ids do not follow the week: days_monday is 0x24 and days_sunday is 0x26. Code
     * that lists weekdays in calendar order needs its own sequence of these constants.
     */
    public static final int days_friday=0x7f0b0023;
    public static final int days_monday=0x7f0b0024;
    public static final int days_saturday=0x7f0b0025;
    public static final int days_sunday=0x7f0b0026;
    public static final int days_thursday=0x7f0b0027;
    public static final int days_tuesday=0x7f0b0028;
    public static final int days_wednesday=0x7f0b0029;
    public static final int delete_calendar=0x7f0b002a;
    public static final int delete_calendar_question=0x7f0b002b;
    public static final int delete_day=0x7f0b002c;
    public static final int eyecatcher_text=0x7f0b002d;
    public static final int first_day=0x7f0b002e;
    public static final int hello_world=0x7f0b002f;
    public static final int hide_eyecatcher_text=0x7f0b0030;
    public static final int impressum_app_name=0x7f0b0031;
    public static final int impressum_company_name=0x7f0b0032;
    public static final int impressum_development_title=0x7f0b0033;
    public static final int impressum_production_title=0x7f0b0034;
    public static final int impressum_title=0x7f0b0035;
    /**
     * This is entry 0x75 = 117, the highest index in this class, placed after yes rather than
     * between impressum_title (0x35) and inflammation (0x36).
     */
    public static final int infection_view_products=0x7f0b0075;
    public static final int inflammation=0x7f0b0036;
    public static final int language_hr=0x7f0b0037;
    public static final int language_slo=0x7f0b0038;
    public static final int legend_breast_examination=0x7f0b0039;
    public static final int legend_fertile_days=0x7f0b003a;
    public static final int legend_next_menstrual=0x7f0b003b;
    /**
     * The four levels take consecutive indices 0x3c to 0x3f in level order, so level n has id
     * 0x7f0b003b + n in this table; for example, level 3 is 0x7f0b003e.
     */
    public static final int legend_red_level_1=0x7f0b003c;
    public static final int legend_red_level_2=0x7f0b003d;
    public static final int legend_red_level_3=0x7f0b003e;
    public static final int legend_red_level_4=0x7f0b003f;
    public static final int main_button_breast_examination=0x7f0b0040;
    public static final int main_button_calendar=0x7f0b0041;
    public static final int main_button_infections=0x7f0b0042;
    public static final int main_button_inflammation=0x7f0b0043;
    public static final int main_button_reminders=0x7f0b0044;
    public static final int menstrual_alarm=0x7f0b0045;
    /**
     * Month names are alphabetical, so their ids do not follow the calendar: months_january is
     * 0x7f0b004a while months_february is 0x7f0b0049, and months_april (0x46) has the lowest index
     * of the twelve. A month number cannot become one of these ids by adding an offset.
     */
    public static final int months_april=0x7f0b0046;
    public static final int months_august=0x7f0b0047;
    public static final int months_december=0x7f0b0048;
    public static final int months_february=0x7f0b0049;
    public static final int months_january=0x7f0b004a;
    public static final int months_july=0x7f0b004b;
    public static final int months_june=0x7f0b004c;
    public static final int months_march=0x7f0b004d;
    public static final int months_may=0x7f0b004e;
    public static final int months_november=0x7f0b004f;
    public static final int months_october=0x7f0b0050;
    public static final int months_september=0x7f0b0051;
    public static final int more=0x7f0b0052;
    public static final int more_about_products=0x7f0b0053;
    public static final int newFaster=0x7f0b0054;
    public static final int newInfo=0x7f0b0055;
    public static final int next=0x7f0b0056;
    public static final int no=0x7f0b0057;
    public static final int not_allowed=0x7f0b0058;
    public static final int ok=0x7f0b0059;
    public static final int otherProducts=0x7f0b005a;
    public static final int please_wait=0x7f0b005b;
    public static final int popupCheckbox=0x7f0b005c;
    public static final int popupTitle=0x7f0b005d;
    public static final int proccessing=0x7f0b005e;
    public static final int promo_code=0x7f0b005f;
    public static final int promo_text=0x7f0b0060;
    public static final int reminders_breast_exam=0x7f0b0061;
    public static final int reminders_breast_exam_first_title=0x7f0b0062;
    public static final int reminders_breast_exam_subtitle=0x7f0b0063;
    public static final int reminders_breast_exam_title=0x7f0b0064;
    public static final int reminders_contraception=0x7f0b0065;
    public static final int reminders_contraception_first_title=0x7f0b0066;
    public static final int reminders_contraception_title=0x7f0b0067;
    public static final int reminders_menstrual=0x7f0b0068;
    public static final int reminders_menstrual_first_title=0x7f0b0069;
    public static final int reminders_menstrual_second_title=0x7f0b006a;
    public static final int reminders_menstrual_subtitle=0x7f0b006b;
    public static final int reminders_menstrual_title=0x7f0b006c;
    /**
     * reminders_off (0x6d) and reminders_on (0x6e) are separate ids, so code that labels a
     * reminder's state picks one of the two constants itself.
     */
    public static final int reminders_off=0x7f0b006d;
    public static final int reminders_on=0x7f0b006e;
    public static final int select_settings=0x7f0b006f;
    public static final int test_result=0x7f0b0070;
    public static final int title_activity_product_detail=0x7f0b0071;
    public static final int warning=0x7f0b0072;
    public static final int yes=0x7f0b0073;

    /**
     * An instance adds nothing, since every field is static and is read through the class name.
     */
    public R$string()
    {
    }
}
