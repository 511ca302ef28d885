/*
 * On a click, creates a g_2 from the stored context, 0 and an anonymous callback, then calls show
 * on its field a. The callback's b method turns the int it receives into color text for the
 * paragraph screen.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;
import talvorix.posters.R;
import o9.g_2;

public class ParagraphColorListener implements View.OnClickListener
{
    public final ActivityFieldPropertiesParagraph paragraph;
    public final Context context;
    
    @Override
    public void onClick(View v)
    {
        new g_2(context, 0, new g_2.a_2()
        {
            @Override
            public void b(g_2 dialog, int color)
            {
                String textColor;
                try
                {
                    // Masking with 0xffffff keeps only the low 24 bits, so an int such as
                    // 0xFF336699 is formatted from 0x336699 and any alpha byte is dropped.
                    textColor = String.format(context.getString(R.string.ColorHexadecimal), (0xffffff & color));
                }
                catch(Exception ee)
                {
                    // If formatting throws, the text falls back to the ColorBlack string.
                    textColor = context.getString(R.string.ColorBlack);
                }
                paragraph.fieldColorText.setText(textColor);
                // The same text is stored in paragraph.locked, while the view's text color gets
                // the full, unmasked int.
                paragraph.paragraph.locked = textColor;
                paragraph.fieldColorText.setTextColor(color);
            }
            
            @Override
            public void a(g_2 dialog) {}
            
        }).a.show();

    }
    
    public ParagraphColorListener(ActivityFieldPropertiesParagraph activity, Context context)
    {
        this.paragraph = activity;
        this.context = context;
    }
}
