/*
 * Sizes for FELoadingLayout, each carrying the integer that the layout attribute holds.
 */
package cn.telvobex.android.library.view.pulltorefreshlistview;

public enum LayoutSize
{
  LARGE(0), SMALL(1);

  private int value;

  private LayoutSize(int value)
  {
    this.value = value;
  }

  /**
   * Linear scan by value: 1 gives SMALL, while 7 or any other unmatched value falls back to LARGE.
   */
  static LayoutSize mapIntToValue(int intValue)
  {
    LayoutSize[] sizes = values();
    int length = sizes.length;
    for (int index = 0; index < length; index++)
    {
      LayoutSize layoutSize = sizes[index];
      if (intValue == layoutSize.getValue())
        return layoutSize;
    }
    return LARGE;
  }

  final int getValue()
  {
    return this.value;
  }
}
