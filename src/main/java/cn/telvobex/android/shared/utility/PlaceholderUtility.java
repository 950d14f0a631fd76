/*
 * Empty final class with no fields, methods or declared constructor.
 */
package cn.telvobex.android.shared.utility;

public final class PlaceholderUtility {
}
