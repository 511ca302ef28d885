package app.listeners;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

/**
 * Moves the customer editor to the next record that has a name. Ids whose name stays at the
 * default text are skipped.
 */
public class NextFieldClickListener implements android.view.View.OnClickListener {

    private final CustomerEditActivity activity;

    public NextFieldClickListener(CustomerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Obtener valor actual de customerIdText.
        if (activity.customerIdText.getText().equals(" ")) {
            activity.customerIdText.setText("0");
        }

        // Throws NumberFormatException if the id field doesn't hold an integer.
        int id = Integer.parseInt(activity.customerIdText.getText().toString());

        // Obtener Id del registro actual.
        Cursor cursor = activity.customerDatabase.getById(id);
        String lastIdStr = "";
        if (cursor != null && cursor.moveToFirst()) {
            lastIdStr = CustomerEditActivity.getRowId(activity, cursor);
        }
        // Obtener Id del ultimo registro.
        Cursor lastCursor = activity.customerDatabase.getLastRow();
        String lastIdStr2;
        if (lastCursor != null && lastCursor.moveToFirst()) {
            lastIdStr2 = CustomerEditActivity.getRowId(activity, lastCursor);
        } else {
            // With no last record, "5" is used as the last id.
            lastIdStr2 = "5";
        }
        int lastId = Integer.parseInt(lastIdStr2);

        // Comprobar que no es ultimo Id.
        if (!lastIdStr.equals(lastIdStr2)) {
            // Moveremos desde el id actual al siguiente.
            activity.showDefaults();
            int nextId = Integer.parseInt(activity.customerIdText.getText().toString()) + 1;
            Cursor nextCursor = activity.customerDatabase.getById(nextId);
            activity.customerIdText.setText(Integer.toString(nextId));
            if (nextCursor != null && nextCursor.moveToFirst()) {
                // Cargar datos en Views.
                activity.bindCustomer(nextCursor);
            }

            // Si los datos estan vacios, continuar saltando registros hasta encontrar uno con datos o llegar al ultimo indice.
            while (activity.nameText.getText().toString()
                    .equals(activity.getResources().getString(R.string.GeneralDefault)) && nextId < lastId) {
                // Obtener datos del proximo registro.
                activity.showDefaults();
                nextId++;
                if (nextCursor != null && !nextCursor.isClosed()) {
                    nextCursor.close();
                }
                nextCursor = activity.customerDatabase.getById(nextId);
                if (nextCursor != null && nextCursor.moveToFirst()) {
                    // Cargar datos en Views.
                    activity.bindCustomer(nextCursor);
                }
            }
            if (!nextCursor.isClosed()) {
                nextCursor.close();
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_DatabaseFieldEndReached), Toast.LENGTH_SHORT).show();
        }
        if (!lastCursor.isClosed()) {
            lastCursor.close();
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }
}
