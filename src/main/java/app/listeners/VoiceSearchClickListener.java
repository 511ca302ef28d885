/*
 * Starts speech recognition for a text field screen. It sets the free-form model, the default
 * locale and a prompt on the activity's speechIntent, then launches that intent for a result with
 * request code 100.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.speech.RecognizerIntent;
import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.posters.R;

import java.util.Locale;

public class VoiceSearchClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesText textActivity;

    public VoiceSearchClickListener(ActivityFieldPropertiesText fieldPropertiesText) {
        textActivity = fieldPropertiesText;
    }

    @Override
    public void onClick(View v) {
        // The extras are put again on every click with the same keys, so they overwrite the
        // earlier values rather than adding to them.
        textActivity.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        textActivity.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        textActivity.speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, textActivity.getString(R.string.NOTICE_VoiceToSpeach));
        try {
            // The result comes back to the activity's onActivityResult with code 100; if no
            // recognizer is installed, the exception is swallowed and the click does nothing.
            textActivity.startActivityForResult(textActivity.speechIntent, 100);
        } catch (ActivityNotFoundException ex) {
        }
    }
}
