/*
 * Asks for confirmation and then blanks the current applicator's entry in the applicators table.
 * On Yes, the row whose InternalID equals the activity's applicatorNumber gets its Name set to
 * '-'. Errors are logged through the database's error logger, and the applicator list is reopened
 * whether or not the update worked. No only cancels the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.database.ApplicatorsDatabase;
import talvorix.posters.R;

public class DeleteFieldClickListener3
  implements View.OnClickListener
{
  public final PropertiesApplicatorActivity owner;

  public DeleteFieldClickListener3(PropertiesApplicatorActivity paramPropertiesApplicatorActivity)
  {
    this.owner = paramPropertiesApplicatorActivity;
  }
  
  public void onClick(View paramView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(owner);
    localBuilder.setTitle(R.string.WARNING_FieldDelete);
    localBuilder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
      {
        ApplicatorsDatabase localApplicatorsDatabase = new ApplicatorsDatabase(owner.getApplicationContext());
        String applicatorNumber = owner.applicatorNumber;
        try
        {
          SQLiteDatabase readableDatabase = localApplicatorsDatabase.getReadableDatabase();
          // The applicator entry is blanked rather than removed
          readableDatabase.execSQL("update applicatorsList set Name='-' where InternalID=?;", new Object[] { applicatorNumber });
          readableDatabase.close();
        }
        catch (Exception localException)
        {
          // Before logging, each occurrence of the GeneralQuoteSimple string in the exception
          // message is replaced by the GeneralPoint string.
          localApplicatorsDatabase.errorLogger.reportError(localApplicatorsDatabase.context.getString(R.string.zClassDBPeripheralsApplicators), localApplicatorsDatabase.context.getString(R.string.GeneralH),
              localException.getMessage()
              .replace(localApplicatorsDatabase.context.getString(R.string.GeneralQuoteSimple), localApplicatorsDatabase.context.getString(R.string.GeneralPoint)));
        }
        // This sits outside the try, so the list reopens after a successful update and after a
        // logged failure alike.
        owner.openWithApplicator(owner.applicatorListIntent);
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
