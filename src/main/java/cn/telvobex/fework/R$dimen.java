/*
 * Gives five dimension names distinct int constants from 2131296256 to 2131296260, with the
 * indicator values numbered before the header_footer ones.
 */
package cn.telvobex.fework;

public final class R$dimen {
    public static final int header_footer_left_right_padding = 2131296259;
    public static final int header_footer_top_bottom_padding = 2131296260;
    public static final int indicator_corner_radius = 2131296257;
    public static final int indicator_internal_padding = 2131296258;
    public static final int indicator_right_padding = 2131296256;

    public R$dimen() {
    }
}
