/*
 * Appends string y from x, then string z from the context's resources, to list in that order, and
 * returns the context's Resources.
 */
package app.listeners;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

public final class ResourceListHelper
{
	public static Resources addResourcesToList(Resources x, int y, ArrayList<String> list, Context context, int z)
	{
		list.add(x.getString(y));
		list.add(context.getResources().getString(z));
		
		return context.getResources();
	}
}
