package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;

public class TextClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesText textActivity;

    public TextClickListener(ActivityFieldPropertiesText text) {
        textActivity = text;
    }

    @Override
    public void onClick(View v) {
        // Every click saves the text into the document, then leaves through exitEditor.
        textActivity.saveToDocument();
        textActivity.exitEditor();
    }
}
