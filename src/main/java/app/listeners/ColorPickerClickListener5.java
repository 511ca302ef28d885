/*
 * On click, creates a g_2 bound to the context and shows it. The b callback turns the received int
 * color into text and stores it on the owning label-properties activity, in both the color text
 * view and designSettings.color.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import talvorix.posters.R;
import o9.g_2;

public class ColorPickerClickListener5 implements View.OnClickListener {
	public final Context context;
	public final LabelPropertiesActivity owner;
	
	public ColorPickerClickListener5(LabelPropertiesActivity owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
    	 g_2 cp = new g_2(context, 0, 
    			 new g_2.a_2() {
             @Override
        	 public void b(g_2 picker, int color) {
                 String sColor = "#";
            	 // The mask drops the top (alpha) byte. For example, 0x80FF0000 becomes
            	 // 0x00FF0000, which is then formatted with the ColorHexadecimal pattern.
            	 int mask = 0x00FFFFFF;
            	 try {
            		 sColor = String.format(context.getString(R.string.ColorHexadecimal), (color & mask));
            	 } catch (Exception aError){
            		 //If any error happen assume the value is black (default)
            		 sColor = context.getString(R.string.ColorBlack);
            	 }

            	 // The view background uses the unmasked color, so any alpha still applies there.
            	 owner.fieldColorText.setText(sColor);
            	 owner.designSettings.color = sColor;
                 
            	 owner.fieldColorText.setBackgroundColor(color);
			}

			// The other callback, a, is left empty, so that path changes nothing.
			@Override
			public void a(g_2 picker) {
			} });

    	 cp.a.show();
	}

}
