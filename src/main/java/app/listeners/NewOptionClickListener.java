/*
 * Adds a typed option to the variable list being edited. On OK, the text is appended to listNames
 * and the list view is given a new adapter over it, while an empty entry only shows a toast.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class NewOptionClickListener implements View.OnClickListener {
    public final VariableListActivity owner;

    public NewOptionClickListener(VariableListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(owner);
        final EditText editText = new EditText(owner);
        alert.setTitle(R.string.ACTIVITY_AVL_DialogNewOption);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.setView(editText);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if(!editText.getText().toString().equals("")) {
                    // An entry equal to the localized default string is dropped without any
                    // message, so that name can never be added as an option.
                    if(editText.getText().toString() != null && !editText.getText().toString().equals(owner.getString(R.string.GeneralDefault)))  {
                        // Duplicates are not checked, so adding "Red" twice leaves two "Red" rows.
                        owner.listNames.add(editText.getText().toString());
                        // A new adapter is created over the same listNames each time, which is how
                        // the view picks up the added row.
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(owner, android.R.layout.simple_list_item_1, owner.listNames);
                        owner.optionsList.setAdapter(adapter);
                    }
                } else {
                    Toast toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_VariableListEmptyOption), Toast.LENGTH_LONG);
                    toast.show();
                }
            }
        });
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();
    }
}
