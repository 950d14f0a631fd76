/*
 * Holds one static Context, replaced by every FEActivity.onCreate, and loads drawables through it;
 * getDrawable2 needs that context set first.
 */
package cn.telvobex.android.library.component;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceUtil
{
    private static Context appContext;

    public static Drawable getDrawable2(int resId)
    {
        return appContext.getResources().getDrawable(resId);
    }

    public static void setAppContext(Context context)
    {
        appContext = context;
    }
}
