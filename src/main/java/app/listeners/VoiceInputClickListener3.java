/*
 * Adds the free-form model, the default locale and a prompt to the paragraph activity's shared
 * speechIntent, then starts it for a result with request code 100.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;
import talvorix.posters.R;

import java.util.Locale;

public class VoiceInputClickListener3 implements View.OnClickListener {
    public final ActivityFieldPropertiesParagraph activity;

    public VoiceInputClickListener3(ActivityFieldPropertiesParagraph activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //Setup extra configuration of intent
        activity.speechIntent.putExtra(
                android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The extras are put on the same stored intent on every click, so each click overwrites
        // the same keys rather than adding new ones.
        activity.speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        //Set prompt text
        activity.speechIntent.putExtra(android.speech.RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.NOTICE_VoiceToSpeach));
        //And launch for result intent
        try {
            // The result returns to the activity with request code 100. If no activity can handle
            // the intent, the exception is caught and the click ends without any message.
            activity.startActivityForResult(activity.speechIntent, 100);
        }catch (ActivityNotFoundException a) {
            // Not implemented
        }
    }
}
