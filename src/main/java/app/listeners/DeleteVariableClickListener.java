/*
 * Confirms and then removes the selected entry from the list shown by VariableListActivity.
 * maxItems serves as the selected index. After a removal the list view gets a fresh ArrayAdapter
 * over listNames and the index resets to 9999, so another Yes without a new selection only shows a
 * notice.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import talvorix.posters.R;

public class DeleteVariableClickListener
  implements View.OnClickListener
{
  public final VariableListActivity owner;

  public DeleteVariableClickListener(VariableListActivity paramVariableListActivity)
  {
    this.owner = paramVariableListActivity;
  }
  
  public void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(owner);
    localBuilder.setTitle(R.string.WARNING_FieldDelete);
    localBuilder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        // 9999 marks that no entry is selected
        if (owner.maxItems < 9998)
        {
          // remove with an int removes by position, e.g. maxItems 2 drops the third name; any
          // value of 9998 or more counts as no selection.
          owner.listNames.remove(owner.maxItems);
          ArrayAdapter localAdapter = new ArrayAdapter(owner, android.R.layout.simple_list_item_1, owner.listNames);
          owner.optionsList.setAdapter(localAdapter);
          owner.maxItems = 9999;
        }
        else
        {
          Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_VariableListNoSelected), Toast.LENGTH_LONG).show();
        }
      }
    });
    localBuilder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        paramAnonymousDialogInterface.cancel();
      }
    });
    localBuilder.show();
  }
}
