/*
 * Searches the providers database by name prefix when the button is clicked. Names come from
 * getAllNames and ids come from a raw query on the Providers table. The two lists are paired by
 * position, so both must return rows in the same order. A matching id loads that provider into the
 * editor's fields; no match shows a short notice.
 */
package app.listeners;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import app.database.ErrorContext;
import app.database.ProvidersDbHelper;
import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;
import talvorix.posters.R;

import java.util.ArrayList;

/**
 * Listener de botón de búsqueda por nombre en base de datos de proveedores.
 */
public class DatabaseSearchClickListener implements View.OnClickListener
{
	public final ActivityDatabaseEditorProvider owner;

	public DatabaseSearchClickListener(ActivityDatabaseEditorProvider owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View arg0)
	{
		// Blank or whitespace-only input returns without searching or showing any notice.
		if (owner.textNameDefault.getText().toString().trim().isEmpty())
		{
			return;
		}
		else
		{
			ArrayList<String> name = new ArrayList<>();
			ArrayList<String> dbid = new ArrayList<>();
			name = owner.dbHelper.getAllNames();

			ProvidersDbHelper dbHelper = owner.dbHelper;
			dbid = null;
			try
			{
				ArrayList<String> column = new ArrayList<>();
				// Each row contributes its "id" column as a string. A failure is reported through
				// ConfigErrorReporter with the providers source string and leaves dbid null.
				Cursor cursor = dbHelper.getReadableDatabase().rawQuery("select * from Providers", null);
				cursor.moveToFirst();
				while (!cursor.isAfterLast())
				{
					column.add(cursor.getString(cursor.getColumnIndex("id")));
					cursor.moveToNext();
				}
				cursor.close();
				dbid = column;
			}
			catch (Exception e)
			{
				ErrorReporter logger = dbHelper.logger;
				String source = dbHelper.context.getString(R.string.zClassDBSourceProviders);
				String code = dbHelper.context.getString(R.string.GeneralP);
				ConfigErrorReporter.report(e, new ErrorContext(dbHelper.context, 0), logger, source, code);
			}

			int nameLen = owner.textNameDefault.getText().length();
			// 999999 marks "no match"; the check after the loop treats only smaller ids as a hit.
			int index = 999999;
			// There is no break, so the last name that matches wins.
			for (int iterator = 0; iterator < name.size(); iterator++)
			{
				// A stored name shorter than the typed text makes substring throw, so this
				// placeholder is compared instead. For typed "Acme", "Acme Ltd" matches, but "Ac"
				// keeps the placeholder and does not.
				String nameSubstr = "_________________";
				try
				{
					nameSubstr = name.get(iterator).substring(0, nameLen);
				}
				catch (StringIndexOutOfBoundsException e)
				{
				}

				// The comparison is case-sensitive and uses the untrimmed text, so leading or
				// trailing spaces must match too.
				if (nameSubstr.equals(owner.textNameDefault.getText().toString()))
				{
					index = Integer.parseInt(dbid.get(iterator));
				}
			}

			if (index < 999999)
			{
				Cursor clientData = owner.dbHelper.getProviderById(index);
				if (clientData != null && clientData.moveToFirst())
				{
                    owner.fillFields(clientData);
                }
				// The cursor is closed whether or not it had a first row.
				if (clientData != null)
				{
					clientData.close();
				}
			}
			else
			{
				Toast.makeText(owner.getApplicationContext(),
						owner.getString(R.string.NOTICE_DatabaseSearchFailed),Toast.LENGTH_SHORT).show();
			}
		}
	}
}
