/*
 * Holds int constants, one per animation name, for code to reference by field name; the eight
 * values run consecutively from 2130968576 in the same alphabetical order as the names.
 */
package cn.telvobex.fework;

public final class R$anim {
    public static final int attachment_control_push_up_in = 2130968576;
    public static final int attachment_control_push_up_out = 2130968577;
    public static final int slide_in_from_bottom = 2130968578;
    public static final int slide_in_from_top = 2130968579;
    public static final int slide_out_to_bottom = 2130968580;
    public static final int slide_out_to_top = 2130968581;
    public static final int welcome_screen_enteranim = 2130968582;
    public static final int welcome_screen_exitanim = 2130968583;

    public R$anim() {
    }
}
