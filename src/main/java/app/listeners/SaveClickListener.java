/*
 * Passes any click straight to the editor's saveAndContinue and ignores which view was clicked.
 */
package app.listeners;

import android.view.View;

public class SaveClickListener implements View.OnClickListener {
	public final LabelPropertiesActivity editor;

	@Override
	public void onClick(View v) {
		editor.saveAndContinue();
	}

	public SaveClickListener(LabelPropertiesActivity editor) {
		this.editor = editor;
	}
}
