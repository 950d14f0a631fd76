/*
 * Maps each layout name in the app to a fixed integer resource ID, the value that Android calls
 * such as setContentView or LayoutInflater.inflate take to find a layout. Every value uses
 * Android's resource ID format: the top byte 0x7f marks the app's own package, the next byte 0x03
 * marks the layout type, and the low 16 bits give the entry index. The entries are sorted by the
 * character codes of their names, and their indices count up by one from zero, so adding a name
 * shifts the index of every entry after it. The class holds no state and needs no call order; it
 * only carries constants.
 */
package cn.telvobex.fework;

/**
 * Every field is static final int with a constant value, which Java copies into each class that
 * reads it, so a class compiled against an older set of values keeps the old numbers until it is
 * recompiled.
 */
public final class R$layout {
  /**
   * Entry index 0, so 0x7f030000 splits into package 0x7f, type 0x03 and entry 0x0000; every field
   * below uses the same three parts.
   */
  public static final int about = 0x7f030000;
  public static final int activity_list_can_delete = 0x7f030001;
  public static final int activity_main = 0x7f030002;
  public static final int addressbook_detail = 0x7f030003;
  public static final int addressbook_list = 0x7f030004;
  /**
   * addressbook_list_letter sorts before addressbook_listitem because the underscore (0x5F) has a
   * lower character code than 'i' (0x69); it takes entry 0x05, one more than addressbook_list.
   */
  public static final int addressbook_list_letter = 0x7f030005;
  public static final int addressbook_listitem = 0x7f030006;
  public static final int addressbook_viewpager = 0x7f030007;
  public static final int addressbooklistview_item = 0x7f030008;
  public static final int addressbooklistview_item_withletter = 0x7f030009;
  public static final int addressbookoverlay = 0x7f03000a;
  public static final int arc_menu = 0x7f03000b;
  public static final int attachment_control = 0x7f03000c;
  public static final int choose_attachment = 0x7f03000d;
  public static final int collaboration_add_attachment_record = 0x7f03000e;
  public static final int collaboration_addattachment = 0x7f03000f;
  public static final int collaboration_associate_content = 0x7f030010;
  public static final int collaboration_attachment_listitem = 0x7f030011;
  public static final int collaboration_choose_att_detail_list_item = 0x7f030012;
  public static final int collaboration_choose_att_menu_list_item = 0x7f030013;
  public static final int collaboration_choose_attachment = 0x7f030014;
  public static final int collaboration_detail_attachment = 0x7f030015;
  public static final int collaboration_detail_content = 0x7f030016;
  public static final int collaboration_detail_head = 0x7f030017;
  public static final int collaboration_detail_info = 0x7f030018;
  public static final int collaboration_detail_reply = 0x7f030019;
  public static final int collaboration_detail_subreply = 0x7f03001a;
  public static final int collaboration_important_listitem = 0x7f03001b;
  public static final int collaboration_moreaction = 0x7f03001c;
  public static final int collaboration_newcollaboration = 0x7f03001d;
  public static final int collaboration_reply_listitem = 0x7f03001e;
  public static final int collaboration_show_document = 0x7f03001f;
  public static final int collaboration_show_photo = 0x7f030020;
  public static final int collaboration_sub_reply_listitem = 0x7f030021;
  public static final int collaboration_supplycontent_listitem = 0x7f030022;
  public static final int collaboration_topbar_item = 0x7f030023;
  public static final int collaboration_trailcontent_listitem = 0x7f030024;
  public static final int collaboration_workflow = 0x7f030025;
  public static final int datepicker_view = 0x7f030026;
  public static final int dialog_list = 0x7f030027;
  /**
   * dialog_listitem comes right after dialog_list because the shorter name sorts first; its value
   * 0x7f030028 gives entry 40, which matches its place as the 41st field.
   */
  public static final int dialog_listitem = 0x7f030028;
  public static final int document_list = 0x7f030029;
  public static final int download_and_attachment_manager = 0x7f03002a;
  public static final int download_manager = 0x7f03002b;
  public static final int email = 0x7f03002c;
  public static final int email_detail = 0x7f03002d;
  public static final int email_new = 0x7f03002e;
  public static final int email_replay = 0x7f03002f;
  public static final int empty_notify_view = 0x7f030030;
  public static final int extend_module = 0x7f030031;
  public static final int fe_attachment_for_popwindow = 0x7f030032;
  public static final int fe_collaboration_attachment = 0x7f030033;
  public static final int fe_list = 0x7f030034;
  /**
   * fe_list2 sits between fe_list and fe_list_item because the digit '2' (0x32) sorts below the
   * underscore (0x5F); this gives it entry 0x35, which is 53.
   */
  public static final int fe_list2 = 0x7f030035;
  public static final int fe_list_item = 0x7f030036;
  public static final int fe_main = 0x7f030037;
  public static final int fe_work_main = 0x7f030038;
  public static final int fe_work_main_action = 0x7f030039;
  public static final int fe_work_main_action_bottom_left = 0x7f03003a;
  public static final int fe_work_main_action_bottom_right = 0x7f03003b;
  public static final int fe_work_main_action_middle = 0x7f03003c;
  public static final int fe_work_main_content = 0x7f03003d;
  public static final int fe_work_main_left_menu = 0x7f03003e;
  public static final int fe_work_main_left_menu_item = 0x7f03003f;
  public static final int fe_work_main_list = 0x7f030040;
  public static final int fe_work_main_list_item = 0x7f030041;
  public static final int fe_wqt_btn = 0x7f030042;
  public static final int fework_home_guide_dialog = 0x7f030043;
  public static final int filedownload_tesk_item = 0x7f030044;
  public static final int form_addsign = 0x7f030045;
  public static final int form_choose_person = 0x7f030046;
  public static final int form_list = 0x7f030047;
  public static final int form_list_item = 0x7f030048;
  public static final int form_new_form = 0x7f030049;
  public static final int form_node_listitem = 0x7f03004a;
  public static final int form_person_listitem = 0x7f03004b;
  public static final int form_replymessage = 0x7f03004c;
  public static final int form_senddo = 0x7f03004d;
  public static final int fragment_item = 0x7f03004e;
  public static final int horizontal_line = 0x7f03004f;
  public static final int letteritem = 0x7f030050;
  public static final int listview_test = 0x7f030051;
  public static final int location_choose_list = 0x7f030052;
  public static final int location_choose_list_slide = 0x7f030053;
  public static final int location_history_item = 0x7f030054;
  public static final int location_history_list = 0x7f030055;
  public static final int location_poi_item = 0x7f030056;
  public static final int login = 0x7f030057;
  public static final int meeting_detail = 0x7f030058;
  public static final int meeting_info = 0x7f030059;
  public static final int meeting_info_content = 0x7f03005a;
  public static final int meeting_list = 0x7f03005b;
  public static final int meeting_list_item = 0x7f03005c;
  public static final int meeting_replay = 0x7f03005d;
  public static final int menu_popupwindow_item = 0x7f03005e;
  public static final int more = 0x7f03005f;
  public static final int more_clear_cache = 0x7f030060;
  public static final int more_listitem = 0x7f030061;
  public static final int more_setting = 0x7f030062;
  public static final int new_matter_popupwindow_item = 0x7f030063;
  public static final int news_detail = 0x7f030064;
  public static final int ninepoint = 0x7f030065;
  public static final int ninepoint_activity = 0x7f030066;
  public static final int ninepointsetting = 0x7f030067;
  public static final int ninepointsetting_bg = 0x7f030068;
  public static final int notification_detail = 0x7f030069;
  public static final int notification_setting_item = 0x7f03006a;
  public static final int overlay = 0x7f03006b;
  public static final int overlaydown = 0x7f03006c;
  public static final int package_row = 0x7f03006d;
  public static final int poiaroundsearch_activity = 0x7f03006e;
  public static final int pull_to_refresh_header_horizontal = 0x7f03006f;
  /**
   * The horizontal and vertical pull_to_refresh headers take neighbouring entries 0x6f and 0x70
   * only because of name order, not because they are linked in the code.
   */
  public static final int pull_to_refresh_header_vertical = 0x7f030070;
  public static final int quick_contact = 0x7f030071;
  public static final int record_rename_view = 0x7f030072;
  public static final int requet_fail_show = 0x7f030073;
  public static final int setting = 0x7f030074;
  public static final int tab_title = 0x7f030075;
  public static final int tabwidget = 0x7f030076;
  public static final int test = 0x7f030077;
  public static final int titilebar = 0x7f030078;
  /**
   * The umeng_ names fall between titilebar and use_guide only because of where they sort, and
   * they take entries 0x79 through 0x82 (121 to 130) in the same sequence as every other name.
   */
  public static final int umeng_common_download_notification = 0x7f030079;
  public static final int umeng_fb_atom = 0x7f03007a;
  public static final int umeng_fb_conversation = 0x7f03007b;
  public static final int umeng_fb_conversation_item = 0x7f03007c;
  public static final int umeng_fb_conversations = 0x7f03007d;
  public static final int umeng_fb_conversations_item = 0x7f03007e;
  public static final int umeng_fb_download_notification = 0x7f03007f;
  public static final int umeng_fb_list_item = 0x7f030080;
  public static final int umeng_fb_new_reply_alert_dialog = 0x7f030081;
  public static final int umeng_fb_send_feedback = 0x7f030082;
  public static final int use_guide = 0x7f030083;
  public static final int view_deletedview = 0x7f030084;
  public static final int view_myitemview = 0x7f030085;
  public static final int voice_input_edittext = 0x7f030086;
  public static final int welcome = 0x7f030087;
  public static final int workplan_bubblewindow = 0x7f030088;
  public static final int workplan_detail_head = 0x7f030089;
  public static final int workplan_list = 0x7f03008a;
  public static final int workplan_relatedusers = 0x7f03008b;
  /**
   * wqt_manager is the last entry at 0x8c, which is 140, so this type holds 141 layout IDs, from
   * 0x7f030000 through 0x7f03008c.
   */
  public static final int wqt_manager = 0x7f03008c;
}
