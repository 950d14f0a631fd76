/*
 * Holds Android raw-resource IDs with type byte 0x05 and entries counted from zero.
 */
package cn.telvobex.fework;

public final class R$raw {
  public static final int androidpn = 0x7f050000;
  public static final int utility = 0x7f050001;
}
