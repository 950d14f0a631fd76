/*
 * Names 32 color constants whose values cover 2131230720 to 2131230751, with each value used once.
 * The values follow groups such as the listview, login and list_item entries rather than the
 * alphabetical order of the fields.
 */
package cn.telvobex.fework;

public final class R$color {
    public static final int all_background_color = 2131230738;
    /**
     * The seven attachment_control colors sit at 2131230740 through 2131230746, between
     * filemanager_folder_text_color and transparent.
     */
    public static final int attachment_control_download_progressbar_background_color = 2131230742;
    public static final int attachment_control_download_progressbar_progress_bg_color = 2131230741;
    public static final int attachment_control_download_progressbar_progress_color = 2131230740;
    public static final int attachment_control_download_progressbar_progress_text_color = 2131230743;
    public static final int attachment_control_play_number_color = 2131230746;
    public static final int attachment_control_play_seekbar_progress_endcolor = 2131230745;
    public static final int attachment_control_play_seekbar_progress_startcolor = 2131230744;
    /**
     * home_title_color holds the highest value, 2131230751, one above this field.
     */
    public static final int downLoadmanager_activity_tab_bg = 2131230750;
    public static final int filemanager_folder_text_color = 2131230739;
    public static final int form_dispose_default_text_color = 2131230748;
    public static final int home_title_color = 2131230751;
    public static final int list_item_bg = 2131230731;
    public static final int list_item_divider_line_first = 2131230729;
    public static final int list_item_divider_line_second = 2131230730;
    public static final int list_item_name_color = 2131230735;
    public static final int list_item_on_bg = 2131230732;
    public static final int list_item_time_color = 2131230736;
    public static final int list_item_title_color = 2131230733;
    public static final int list_item_title_read_color = 2131230734;
    public static final int listview_background_color_default_double = 2131230721;
    /**
     * The four listview_background values take the lowest numbers, 2131230720 to 2131230723, with
     * default_single first and press_end last.
     */
    public static final int listview_background_color_default_single = 2131230720;
    public static final int listview_background_color_press_end = 2131230723;
    public static final int listview_background_color_press_start = 2131230722;
    /**
     * The five login colors follow at 2131230724 through 2131230728, and the eight list_item
     * colors then take 2131230729 through 2131230736.
     */
    public static final int login_bnt_text_color = 2131230724;
    public static final int login_input_text_color = 2131230725;
    public static final int login_setnetwork_layout_on_color = 2131230728;
    public static final int login_setnetwork_text_color = 2131230726;
    public static final int login_setnetwork_text_on_color = 2131230727;
    public static final int text_checked_color = 2131230749;
    public static final int transparent = 2131230747;
    public static final int viewpager_titlebar_text_color = 2131230737;

    public R$color() {
    }
}
