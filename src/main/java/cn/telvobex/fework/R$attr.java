/*
 * Declares 47 attribute-name constants whose values form one unbroken run from 2130771968 to
 * 2130772014 with no repeats. The values are grouped by name prefix rather than sorted
 * alphabetically, so the ptr, swipe and remaining attributes each occupy their own block. Code
 * refers to each constant by field name, and the class has no state or logic beyond its public
 * no-argument constructor.
 */
package cn.telvobex.fework;

public final class R$attr {
    /**
     * animationDuration, at 2130771988, opens the block of ten unprefixed values that ends with
     * aspect at 2130771997.
     */
    public static final int animationDuration = 2130771988;
    public static final int aspect = 2130771997;
    /**
     * border_width, border_color, fromDegrees, toDegrees and childSize close the range at
     * 2130772010 through 2130772014, in that order.
     */
    public static final int border_color = 2130772011;
    public static final int border_width = 2130772010;
    public static final int childSize = 2130772014;
    public static final int closedHandle = 2130771995;
    public static final int content = 2130771991;
    public static final int fromDegrees = 2130772012;
    public static final int handle = 2130771990;
    public static final int lineCountResizeable = 2130771996;
    public static final int linearFlying = 2130771992;
    public static final int openedHandle = 2130771994;
    public static final int position = 2130771989;
    /**
     * The twenty ptr-prefixed constants take the lowest block, 2130771968 to 2130771987, starting
     * with ptrRefreshableViewBackground and ending with ptrLoadingViewSizeType.
     */
    public static final int ptrAdapterViewBackground = 2130771984;
    public static final int ptrAnimationStyle = 2130771980;
    public static final int ptrDrawable = 2130771974;
    public static final int ptrDrawableBottom = 2130771986;
    public static final int ptrDrawableEnd = 2130771976;
    public static final int ptrDrawableStart = 2130771975;
    public static final int ptrDrawableTop = 2130771985;
    public static final int ptrHeaderBackground = 2130771969;
    public static final int ptrHeaderSubTextColor = 2130771971;
    public static final int ptrHeaderTextAppearance = 2130771978;
    public static final int ptrHeaderTextColor = 2130771970;
    public static final int ptrListViewExtrasEnabled = 2130771982;
    public static final int ptrLoadingViewSizeType = 2130771987;
    public static final int ptrMode = 2130771972;
    public static final int ptrOverScroll = 2130771977;
    public static final int ptrRefreshableViewBackground = 2130771968;
    public static final int ptrRotateDrawableWhilePulling = 2130771983;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
    public static final int ptrShowIndicator = 2130771973;
    public static final int ptrSubHeaderTextAppearance = 2130771979;
    /**
     * The twelve swipe-prefixed constants fill 2130771998 through 2130772009, beginning with
     * swipeOpenOnLongPress and ending with swipeDrawableUnchecked.
     */
    public static final int swipeActionLeft = 2130772006;
    public static final int swipeActionRight = 2130772007;
    public static final int swipeAnimationTime = 2130771999;
    public static final int swipeBackView = 2130772004;
    public static final int swipeCloseAllItemsWhenMoveList = 2130772002;
    public static final int swipeDrawableChecked = 2130772008;
    public static final int swipeDrawableUnchecked = 2130772009;
    public static final int swipeFrontView = 2130772003;
    public static final int swipeMode = 2130772005;
    public static final int swipeOffsetLeft = 2130772000;
    public static final int swipeOffsetRight = 2130772001;
    public static final int swipeOpenOnLongPress = 2130771998;
    public static final int toDegrees = 2130772013;
    public static final int weight = 2130771993;

    public R$attr() {
    }
}
