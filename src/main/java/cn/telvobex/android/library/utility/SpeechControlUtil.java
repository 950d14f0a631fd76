/*
 * Empty class with no fields or methods.
 */
package cn.telvobex.android.library.utility;

public class SpeechControlUtil
{
}
