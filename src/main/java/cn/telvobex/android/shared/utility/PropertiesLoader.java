/*
 * Loads a Properties object from a raw resource looked up by name in the app's package. Any
 * failure, including a name that matches no resource, is logged. The possibly empty object is
 * still returned, never null.
 */
package cn.telvobex.android.shared.utility;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

public final class PropertiesLoader
{

	public static Properties loadRawProperties(final Context context, final String fileName)
	{
		Properties rmobileProperties = new Properties();
		try
		{
			int id = context.getResources().getIdentifier(fileName, "raw", context.getPackageName());
			try (InputStream in = context.getResources().openRawResource(id))
			{
				rmobileProperties.load(in);
			}
		}
		catch (Exception e)
		{
			Log.e("FEProperties", "Could not find the properties file.", e);
		}

		return rmobileProperties;
	}
}
