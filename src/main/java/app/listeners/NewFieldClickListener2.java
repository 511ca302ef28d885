/*
 * Starts a new database field entry in the owning editor: it shows a long notice toast, resets the
 * form through showDefaultValues, then sets the provider id text.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

public class NewFieldClickListener2 implements View.OnClickListener {
    public final ActivityDatabaseEditorProvider owner;

    public NewFieldClickListener2(ActivityDatabaseEditorProvider activityDatabaseEditorProvider) {
        this.owner = activityDatabaseEditorProvider;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(owner.getApplicationContext(),
                owner.getString(R.string.NOTICE_DatabaseNewField), Toast.LENGTH_LONG)
                .show();
        owner.showDefaultValues();
        // This runs after showDefaultValues, so the single space replaces whatever that call put
        // in the provider id view.
        owner.textProviderId.setText(" ");
    }

}
