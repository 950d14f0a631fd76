/*
 * Maps five array names to distinct, consecutive int constants; the values do not follow
 * declaration order, and leftMenuImage holds the lowest one.
 */
package cn.telvobex.fework;

public final class R$array {
    public static final int UMageList = 2131165186;
    public static final int UMgenderList = 2131165187;
    public static final int leftMenuImage = 2131165184;
    public static final int leftMenuString = 2131165185;
    public static final int words = 2131165188;

    public R$array() {
    }
}
