/*
 * Starts speech recognition on click by filling the activity's shared voiceIntent with a free-form
 * model, the default locale and a prompt, then starting it for a result with request code 100.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.speech.RecognizerIntent;
import android.view.View;

import talvorix.posters.R;

import java.util.Locale;

public class VoiceInputClickListener implements View.OnClickListener {

    public final SupportActivity activity;

    public VoiceInputClickListener(SupportActivity support) {
        activity = support;
    }

    @Override
    public void onClick(View v) {
        // putExtra replaces existing keys, so repeated clicks overwrite these extras rather than
        // add more.
        activity.voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        activity.voiceIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        activity.voiceIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, activity.getString(R.string.NOTICE_VoiceToSpeach));
        // If no app can handle the intent, ActivityNotFoundException is caught and ignored, and
        // the click has no visible effect.
        try {
            activity.startActivityForResult(activity.voiceIntent, 100);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
