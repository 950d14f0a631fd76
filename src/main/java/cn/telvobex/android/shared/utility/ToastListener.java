/*
 * Empty marker interface; ToastView keeps an optional reference of this type.
 */
package cn.telvobex.android.shared.utility;

public interface ToastListener {
}
