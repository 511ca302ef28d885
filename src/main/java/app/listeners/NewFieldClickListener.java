/*
 * On click, shows a new-field notice, calls owner.showDefaults, then sets productIdText to a
 * single space. That write comes last, so it stands even if showDefaults set the field.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

public class NewFieldClickListener implements View.OnClickListener {

	public final ProductEditorActivity owner;

	@Override
	public void onClick(View v) {
		Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_DatabaseNewField), Toast.LENGTH_LONG).show();
		owner.showDefaults();
		owner.productIdText.setText(" ");
	}

	public NewFieldClickListener(ProductEditorActivity owner) {
		this.owner = owner;
	}
}
