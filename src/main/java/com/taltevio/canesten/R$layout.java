/*
 * Maps layout names to the ids passed to setContentView or LayoutInflater.inflate, which build a
 * view tree from the matching layout file. The type byte 0x03 marks layouts. Here the entry
 * indices run without gaps and in name order, from 0x00 for abs__action_bar_home to 0x3a = 58 for
 * test_yes, which makes 59 entries. As in the other constant classes, the values are constant
 * expressions that are copied into each class that reads them.
 */
package com.taltevio.canesten;

public final class R$layout {
    public static final int abs__action_bar_home=0x7f030000;
    public static final int abs__action_bar_tab=0x7f030001;
    public static final int abs__action_bar_tab_bar_view=0x7f030002;
    public static final int abs__action_bar_title_item=0x7f030003;
    public static final int abs__action_menu_item_layout=0x7f030004;
    public static final int abs__action_menu_layout=0x7f030005;
    public static final int abs__action_mode_bar=0x7f030006;
    public static final int abs__action_mode_close_item=0x7f030007;
    public static final int abs__activity_chooser_view=0x7f030008;
    public static final int abs__activity_chooser_view_list_item=0x7f030009;
    public static final int abs__list_menu_item_checkbox=0x7f03000a;
    public static final int abs__list_menu_item_icon=0x7f03000b;
    public static final int abs__list_menu_item_radio=0x7f03000c;
    public static final int abs__popup_menu_item_layout=0x7f03000d;
    public static final int abs__screen_action_bar=0x7f03000e;
    public static final int abs__screen_action_bar_overlay=0x7f03000f;
    public static final int abs__screen_simple=0x7f030010;
    public static final int abs__screen_simple_overlay_action_mode=0x7f030011;
    public static final int abs__search_dropdown_item_icons_2line=0x7f030012;
    public static final int abs__search_view=0x7f030013;
    public static final int abs__simple_dropdown_hint=0x7f030014;
    public static final int activity_settings=0x7f030015;
    public static final int alarm_dialog=0x7f030016;
    public static final int alert_dialog_row=0x7f030017;
    public static final int app_rater=0x7f030018;
    /**
     * breast_exam is also a name in R$raw (0x7f040003) and R$string (0x7f0b0013); only the type
     * byte tells the three apart. This value, 0x7f030019, is the one to inflate, while the raw one
     * is opened as a stream and the string one is read as text.
     */
    public static final int breast_exam=0x7f030019;
    public static final int breast_exam_row=0x7f03001a;
    public static final int calendar=0x7f03001b;
    public static final int calendar_day_chooser=0x7f03001c;
    public static final int calendar_settings=0x7f03001d;
    public static final int canesten_dialog=0x7f03001e;
    public static final int day_chooser=0x7f03001f;
    public static final int day_gridcell=0x7f030020;
    public static final int eyecatcher_dialog=0x7f030021;
    public static final int header=0x7f030022;
    public static final int impressum=0x7f030023;
    public static final int infections=0x7f030024;
    public static final int infections_item=0x7f030025;
    public static final int intesity_row=0x7f030026;
    public static final int language_chooser_row=0x7f030027;
    public static final int legend=0x7f030028;
    public static final int legend_row=0x7f030029;
    public static final int list_row=0x7f03002a;
    public static final int main=0x7f03002b;
    public static final int popup=0x7f03002c;
    public static final int product_detail=0x7f03002d;
    public static final int product_title=0x7f03002e;
    public static final int products=0x7f03002f;
    public static final int products_item=0x7f030030;
    public static final int reminders=0x7f030031;
    public static final int reminders_breast_exam=0x7f030032;
    public static final int reminders_contraception=0x7f030033;
    public static final int reminders_menstrual=0x7f030034;
    public static final int sherlock_spinner_dropdown_item=0x7f030035;
    public static final int sherlock_spinner_item=0x7f030036;
    /**
     * The test, test_no, test_result and test_yes layouts hold the last four indices, 0x37 to
     * 0x3a.
     */
    public static final int test=0x7f030037;
    public static final int test_no=0x7f030038;
    public static final int test_result=0x7f030039;
    public static final int test_yes=0x7f03003a;

    public R$layout()
    {
    }
}
