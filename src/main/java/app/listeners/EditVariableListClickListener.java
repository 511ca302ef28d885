/*
 * Opens the list-editing screen for variables. The activity's passingTitle and passingKey
 * ("editVariableList") are set first, and then secondIntent is launched.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class EditVariableListClickListener implements View.OnClickListener {
    public final EditorMenuActivity variableActivity;

    public EditVariableListClickListener(EditorMenuActivity activity) {
        this.variableActivity = activity;
    }

    public void onClick(View v) {
        variableActivity.passingTitle = variableActivity.getResources().getString(R.string.ACTIVITY_ALEM_TitleEditList);
        variableActivity.passingKey = "editVariableList";
        // Both passing fields are set before the launch, so they hold this click's values when
        // launchActivity runs.
        variableActivity.launchActivity(variableActivity.secondIntent);
    }
}
