/*
 * Holds the integer resource identifiers of the app's mipmap images, one constant per image, so
 * code can name an image by a field instead of a raw number. The class has no state and no
 * behavior. A private constructor keeps it from being instantiated, and each field is a
 * compile-time constant read directly by other classes. Fields are listed in ASCII order of their
 * names, and each value is exactly one more than the value above it, from the first entry to the
 * last.
 */
package com.ixvadex.lldj;

/**
 * Resource identifiers of the mipmap images.
 */
public final class R$mipmap {
    /**
     * Only static constants live here, so no instance is ever needed, and a constructor call from
     * outside this class fails to compile.
     */
    private R$mipmap() {}

    /** Resource identifier of a mipmap image */
    public static final int ic_account_history = 2131755008;

    /**
     * Each field is a static final int set from a literal, so Java copies its value into every
     * class that reads it. If a value here changes, classes using it must be recompiled, or they
     * keep the old number.
     */
    public static final int ic_add_funds = 2131755009;

    /**
     * Numbered ball images come in off and on pairs. For ball 0 only the on image is listed, so
     * there is no constant for an off 0 ball.
     */
    public static final int ic_ball_0_on = 2131755010;

    /**
     * ASCII ordering puts ic_ball_10_off right after ic_ball_0_on, because names are compared
     * character by character and 1 sorts after 0. The ball numbers therefore do not rise with the
     * values.
     */
    public static final int ic_ball_10_off = 2131755011;

    public static final int ic_ball_10_on = 2131755012;

    public static final int ic_ball_11_off = 2131755013;

    public static final int ic_ball_11_on = 2131755014;

    public static final int ic_ball_12_off = 2131755015;

    public static final int ic_ball_12_on = 2131755016;

    public static final int ic_ball_13_off = 2131755017;

    public static final int ic_ball_13_on = 2131755018;

    public static final int ic_ball_14_off = 2131755019;

    public static final int ic_ball_14_on = 2131755020;

    public static final int ic_ball_15_off = 2131755021;

    public static final int ic_ball_15_on = 2131755022;

    public static final int ic_ball_16_off = 2131755023;

    public static final int ic_ball_16_on = 2131755024;

    public static final int ic_ball_17_off = 2131755025;

    public static final int ic_ball_17_on = 2131755026;

    public static final int ic_ball_18_off = 2131755027;

    public static final int ic_ball_18_on = 2131755028;

    public static final int ic_ball_19_off = 2131755029;

    public static final int ic_ball_19_on = 2131755030;

    /**
     * ic_ball_1_off comes after ic_ball_19_on because the underscore sorts after every digit in
     * ASCII. As a result, ic_ball_1_off is 2131755031 while ic_ball_2_off is 2131755053, 22 apart,
     * so stepping through balls by adding a fixed offset to a value does not work.
     */
    public static final int ic_ball_1_off = 2131755031;

    public static final int ic_ball_1_on = 2131755032;

    public static final int ic_ball_20_off = 2131755033;

    public static final int ic_ball_20_on = 2131755034;

    public static final int ic_ball_21_off = 2131755035;

    public static final int ic_ball_21_on = 2131755036;

    public static final int ic_ball_22_off = 2131755037;

    public static final int ic_ball_22_on = 2131755038;

    public static final int ic_ball_23_off = 2131755039;

    public static final int ic_ball_23_on = 2131755040;

    public static final int ic_ball_24_off = 2131755041;

    public static final int ic_ball_24_on = 2131755042;

    public static final int ic_ball_25_off = 2131755043;

    public static final int ic_ball_25_on = 2131755044;

    public static final int ic_ball_26_off = 2131755045;

    public static final int ic_ball_26_on = 2131755046;

    public static final int ic_ball_27_off = 2131755047;

    public static final int ic_ball_27_on = 2131755048;

    public static final int ic_ball_28_off = 2131755049;

    public static final int ic_ball_28_on = 2131755050;

    public static final int ic_ball_29_off = 2131755051;

    public static final int ic_ball_29_on = 2131755052;

    public static final int ic_ball_2_off = 2131755053;

    public static final int ic_ball_2_on = 2131755054;

    public static final int ic_ball_30_off = 2131755055;

    public static final int ic_ball_30_on = 2131755056;

    public static final int ic_ball_31_off = 2131755057;

    public static final int ic_ball_31_on = 2131755058;

    public static final int ic_ball_32_off = 2131755059;

    public static final int ic_ball_32_on = 2131755060;

    public static final int ic_ball_33_off = 2131755061;

    public static final int ic_ball_33_on = 2131755062;

    public static final int ic_ball_34_off = 2131755063;

    public static final int ic_ball_34_on = 2131755064;

    public static final int ic_ball_35_off = 2131755065;

    public static final int ic_ball_35_on = 2131755066;

    public static final int ic_ball_36_off = 2131755067;

    public static final int ic_ball_36_on = 2131755068;

    public static final int ic_ball_37_off = 2131755069;

    public static final int ic_ball_37_on = 2131755070;

    public static final int ic_ball_38_off = 2131755071;

    public static final int ic_ball_38_on = 2131755072;

    public static final int ic_ball_39_off = 2131755073;

    public static final int ic_ball_39_on = 2131755074;

    public static final int ic_ball_3_off = 2131755075;

    public static final int ic_ball_3_on = 2131755076;

    public static final int ic_ball_40_off = 2131755077;

    public static final int ic_ball_40_on = 2131755078;

    public static final int ic_ball_41_off = 2131755079;

    public static final int ic_ball_41_on = 2131755080;

    public static final int ic_ball_42_off = 2131755081;

    public static final int ic_ball_42_on = 2131755082;

    public static final int ic_ball_43_off = 2131755083;

    public static final int ic_ball_43_on = 2131755084;

    public static final int ic_ball_44_off = 2131755085;

    public static final int ic_ball_44_on = 2131755086;

    public static final int ic_ball_45_off = 2131755087;

    public static final int ic_ball_45_on = 2131755088;

    public static final int ic_ball_46_off = 2131755089;

    public static final int ic_ball_46_on = 2131755090;

    public static final int ic_ball_47_off = 2131755091;

    /**
     * The numbered balls end at 47. No array or lookup method is provided, so any mapping from a
     * ball number to its constant has to be written outside this class.
     */
    public static final int ic_ball_47_on = 2131755092;

    public static final int ic_ball_4_off = 2131755093;

    public static final int ic_ball_4_on = 2131755094;

    public static final int ic_ball_5_off = 2131755095;

    public static final int ic_ball_5_on = 2131755096;

    public static final int ic_ball_6_off = 2131755097;

    public static final int ic_ball_6_on = 2131755098;

    public static final int ic_ball_7_off = 2131755099;

    public static final int ic_ball_7_on = 2131755100;

    public static final int ic_ball_8_off = 2131755101;

    public static final int ic_ball_8_on = 2131755102;

    public static final int ic_ball_9_off = 2131755103;

    public static final int ic_ball_9_on = 2131755104;

    /**
     * The joker ball sits after all numbered balls because the letter j sorts after every digit.
     */
    public static final int ic_ball_joker = 2131755105;

    public static final int ic_calendar = 2131755106;

    public static final int ic_call_us = 2131755107;

    public static final int ic_call_us_red = 2131755108;

    public static final int ic_call_white = 2131755109;

    /**
     * The empty and full cart images form a pair, so code can switch between them to show whether
     * the cart holds anything.
     */
    public static final int ic_cart_empty = 2131755110;

    public static final int ic_cart_full = 2131755111;

    public static final int ic_delete = 2131755112;

    public static final int ic_delete_grey = 2131755113;

    public static final int ic_fax = 2131755114;

    public static final int ic_fax_red = 2131755115;

    public static final int ic_fb = 2131755116;

    public static final int ic_google_plus = 2131755117;

    public static final int ic_green_check_mark = 2131755118;

    public static final int ic_grey_arrow_down = 2131755119;

    public static final int ic_grey_arrow_right = 2131755120;

    public static final int ic_grey_arrow_up = 2131755121;

    public static final int ic_launcher = 2131755122;

    public static final int ic_location = 2131755123;

    public static final int ic_loto_result_win = 2131755124;

    public static final int ic_mail = 2131755125;

    public static final int ic_map_pin_orange = 2131755126;

    public static final int ic_map_pin_red = 2131755127;

    public static final int ic_my_account = 2131755128;

    public static final int ic_my_account_signed_in = 2131755129;

    public static final int ic_my_favorite = 2131755130;

    public static final int ic_my_profile = 2131755131;

    public static final int ic_my_subscriptions = 2131755132;

    public static final int ic_nav_check = 2131755133;

    /**
     * The play images cover 6 through 12 numbers. The 10, 11 and 12 variants are listed before 6
     * because 1 sorts before 6.
     */
    public static final int ic_play_10_numbers = 2131755134;

    public static final int ic_play_11_numbers = 2131755135;

    public static final int ic_play_12_numbers = 2131755136;

    public static final int ic_play_6_numbers = 2131755137;

    public static final int ic_play_7_numbers = 2131755138;

    public static final int ic_play_8_numbers = 2131755139;

    public static final int ic_play_9_numbers = 2131755140;

    public static final int ic_play_bouquet = 2131755141;

    public static final int ic_play_delete = 2131755142;

    public static final int ic_play_favorite = 2131755143;

    public static final int ic_play_movie = 2131755144;

    public static final int ic_play_random = 2131755145;

    public static final int ic_red_arrow_down = 2131755146;

    public static final int ic_replay_favorite_loto = 2131755147;

    public static final int ic_replay_favorite_yawmiyeh = 2131755148;

    public static final int ic_replay_favorite_yawmiyeh_new = 2131755149;

    public static final int ic_replay_last_order_loto = 2131755150;

    public static final int ic_replay_last_order_yawmiyeh = 2131755151;

    public static final int ic_settings = 2131755152;

    public static final int ic_shake = 2131755153;

    public static final int ic_shake_red = 2131755154;

    public static final int ic_tab_account_history_filter = 2131755155;

    /**
     * The tab images come in default and selected pairs for five tabs: more, play, pos, results
     * and ticket. The account history filter tab has a single image.
     */
    public static final int ic_tab_more_default = 2131755156;

    public static final int ic_tab_more_selected = 2131755157;

    public static final int ic_tab_play_default = 2131755158;

    public static final int ic_tab_play_selected = 2131755159;

    public static final int ic_tab_pos_default = 2131755160;

    public static final int ic_tab_pos_selected = 2131755161;

    public static final int ic_tab_results_default = 2131755162;

    public static final int ic_tab_results_selected = 2131755163;

    public static final int ic_tab_ticket_default = 2131755164;

    public static final int ic_tab_ticket_selected = 2131755165;

    public static final int ic_time = 2131755166;

    public static final int ic_withdraw_funds = 2131755167;

    /**
     * Each of the 3, 4 and 5 variants has a logo image and a numbers image, listed as logo then
     * numbers because l sorts before n.
     */
    public static final int ic_yawmiyeh_3_logo = 2131755168;

    public static final int ic_yawmiyeh_3_numbers = 2131755169;

    public static final int ic_yawmiyeh_4_logo = 2131755170;

    public static final int ic_yawmiyeh_4_numbers = 2131755171;

    public static final int ic_yawmiyeh_5_logo = 2131755172;

    public static final int ic_yawmiyeh_5_numbers = 2131755173;

    /**
     * These balls are numbered 0 through 9 with an off and an on image each. Because every number
     * is a single digit, they appear here in numeric order.
     */
    public static final int ic_yawmiyeh_ball_0_off = 2131755174;

    public static final int ic_yawmiyeh_ball_0_on = 2131755175;

    public static final int ic_yawmiyeh_ball_1_off = 2131755176;

    public static final int ic_yawmiyeh_ball_1_on = 2131755177;

    public static final int ic_yawmiyeh_ball_2_off = 2131755178;

    public static final int ic_yawmiyeh_ball_2_on = 2131755179;

    public static final int ic_yawmiyeh_ball_3_off = 2131755180;

    public static final int ic_yawmiyeh_ball_3_on = 2131755181;

    public static final int ic_yawmiyeh_ball_4_off = 2131755182;

    public static final int ic_yawmiyeh_ball_4_on = 2131755183;

    public static final int ic_yawmiyeh_ball_5_off = 2131755184;

    public static final int ic_yawmiyeh_ball_5_on = 2131755185;

    public static final int ic_yawmiyeh_ball_6_off = 2131755186;

    public static final int ic_yawmiyeh_ball_6_on = 2131755187;

    public static final int ic_yawmiyeh_ball_7_off = 2131755188;

    public static final int ic_yawmiyeh_ball_7_on = 2131755189;

    public static final int ic_yawmiyeh_ball_8_off = 2131755190;

    public static final int ic_yawmiyeh_ball_8_on = 2131755191;

    public static final int ic_yawmiyeh_ball_9_off = 2131755192;

    public static final int ic_yawmiyeh_ball_9_on = 2131755193;

    /**
     * A third ball state besides on and off, with no number attached.
     */
    public static final int ic_yawmiyeh_ball_empty = 2131755194;

    public static final int ic_yellow_arrow_up = 2131755195;

    public static final int ic_zeed_result_win = 2131755196;

    /**
     * Names without the ic_ prefix follow all ic_ entries, because their first letters l, s, y and
     * z all sort after i.
     */
    public static final int loto_logo = 2131755197;

    public static final int loto_logo_small = 2131755198;

    public static final int lucky_6_logo_small = 2131755199;

    public static final int splash_bg = 2131755200;

    public static final int splash_logos = 2131755201;

    public static final int splash_numbers = 2131755202;

    public static final int splash_title = 2131755203;

    public static final int yawmiyeh_logo_circle_big = 2131755204;

    public static final int yawmiyeh_logo_circle_small = 2131755205;

    public static final int yawmiyeh_play_page_logo = 2131755206;

    public static final int zeed_logo = 2131755207;

    /**
     * This last value is 200 above the first value, 2131755008, which matches the 201 constants
     * with one value each and none skipped.
     */
    public static final int zeed_logo_circle = 2131755208;
}
