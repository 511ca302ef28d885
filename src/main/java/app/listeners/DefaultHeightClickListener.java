/*
 * Asks for a decimal number in a dialog. When the number is above 5, it is shown in the automation
 * screen's height field and stored as the default label height setting.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import posters.list.InputField;

import talvorix.posters.R;

public class DefaultHeightClickListener implements View.OnClickListener {
    public final AutomationActivity owner;

    public DefaultHeightClickListener(AutomationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        builder.setTitle(R.string.GeneralHeight);
        final InputField content = new InputField(owner, owner.getApplicationContext(),
                R.drawable.icon_height, "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        builder.setView(content.createLayout());
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String s = content.getText();
                // An empty entry closes the dialog with nothing changed and no message.
                if(!s.equals("")) {
                    double d = Double.parseDouble(s);
                    // The bound is strict: "12.5" is shown and saved, while "5" or "4.5" is
                    // dropped without a message.
                    if(d>5) {
                        owner.heightText.setText(s);
                        // The raw string is saved rather than the parsed double, so the stored
                        // value keeps the user's own formatting, e.g. "12.50".
                        owner.settings.saveSetting("labelDefaultHeight",s,"DefaultLabelHeight");
                    }
                }
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
