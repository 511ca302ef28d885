/*
 * A click builds a g_2 from the stored context, 0 and a callback, then shows its a member. When
 * the callback's b receives a color, the text, the design settings and the background of the color
 * field are all updated.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import talvorix.editors.shared.activities.PostersActivityDocumentProperties;
import talvorix.posters.R;
import o9.g_2;

public class ColorPickerClickListener3 implements View.OnClickListener
{
	public final Context context;
	public final PostersActivityDocumentProperties activity;

	public ColorPickerClickListener3(PostersActivityDocumentProperties activity, Context context)
	{
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onClick(View view)
	{
		new g_2(context, 0, new g_2.a_2()
		{
			@Override
			public void b(g_2 dialog, int color)
			{
				String hexColor;

				try
				{
					// The mask drops the alpha byte and keeps the red, green and blue bits, so
					// 0xFF336699 is formatted as 0x336699.
					hexColor = String.format (context.getString (R.string.ColorHexadecimal), (0x00ffffff & color));
				}
				catch (Exception e)
				{
					// If formatting throws, the black color string is used instead.
					hexColor = context.getString (R.string.ColorBlack);
				}

				activity.colorText.setText (hexColor);
				activity.designSettings.color = hexColor;
				// The background gets the full color, alpha included.
				activity.colorText.setBackgroundColor (color);
			}

			@Override
			public void a(g_2 dialog)
			{
			}
		}).a.show();
	}
}
