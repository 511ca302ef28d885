/*
 * Starts speech recognition for a SelectorActivity2. A click sets up the activity's shared
 * speechIntent for free-form dictation in the device's default locale, with a prompt, and launches
 * it for a result with request code 100. If no activity can handle the intent, the exception
 * message goes to the activity's logger and nothing else happens.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.speech.RecognizerIntent;
import android.view.View;

import talvorix.posters.R;

import java.util.Locale;

public class VoiceInputClickListener2 implements View.OnClickListener {
    public final SelectorActivity2 activity;

    public VoiceInputClickListener2(SelectorActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View V) {
        // putExtra replaces values under the same keys, so repeated clicks on the shared intent do
        // not pile up extras.
        this.activity.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        this.activity.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        this.activity.speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, this.activity.getString(R.string.NOTICE_VoiceToSpeach));
        try {
            this.activity.startActivityForResult(this.activity.speechIntent, 100);
        } catch (ActivityNotFoundException e) {
            this.activity.logger.reportError(SelectorActivity2.class.getSimpleName(), PlaceholderTwo.class.getSimpleName(), e.getMessage());
        }
    }
}
