package app.listeners;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

public class NextRecordClickListener2 implements View.OnClickListener {
    public final ProductEditorActivity owner;
    public NextRecordClickListener2(ProductEditorActivity owner) {
        this.owner = owner;
    }

    /**
     * Next record to edit.
     */
    @Override
    public void onClick(View v) {

        //// IDENTIFICAR PROXIMO
        // Se non hai rexistro numero dabe int 0
        if (owner.productIdText.getText().equals(" ")) {
            // Replaces the blank placeholder with "0" so the parse below gets a number to work
            // from.
            owner.productIdText.setText("0");
        }

        // Saca o id almacenado
        int id = Integer.parseInt(owner.productIdText.getText().toString());

        /// IDENTIFICAR O ERRADO
        // Mira os datos con ese id
        Cursor estimatedCursor = owner.database.getById(id);

        // Saca o id relance correcto do id do rexistro
        String fixedId = ""; // Non son 0
        // With no row found, fixedId stays "", so it never equals lastId and the step goes ahead.
        if (estimatedCursor != null && estimatedCursor.moveToFirst()) {
            fixedId = ProductEditorActivity.getRecordId(owner, estimatedCursor);
        }

        // Saca o ultimo id
        Cursor lastCursor = owner.database.getLastRow();
        // "5" is used only when the last-record cursor has no row.
        String lastId = "5";
        if (lastCursor != null && lastCursor.moveToFirst()) {
            lastId = ProductEditorActivity.getRecordId(owner, lastCursor);
        }
        // Convirte a numero
        int lastIdInt = Integer.parseInt(lastId);

        // Con isto sei que rexisto captar e o ultimo
        boolean maxReached = false;
        // The end check compares ids read from the rows, not the number shown on screen.
        if (fixedId.equals(lastId) ) {
            maxReached = true;
        }


        // Se non e o ultimo
        if (!maxReached) {
            // Rexistra cambios
            owner.showDefaults();

            // The shown id advances by one even when no row exists at the new position.
            int position = Integer.parseInt(owner.productIdText.getText().toString()) + 1;
            Cursor attemptCursor = owner.database.getById(position);
            owner.productIdText.setText(Integer.toString(position));


            // Captar datos
            if (attemptCursor != null && attemptCursor.moveToFirst()) {
                owner.showCursor(attemptCursor);
            }


            // Mentres nulos
            while (owner.productDefaultText.getText().toString().equals(owner.getResources().getString(R.string.GeneralDefault)) && position < lastIdInt) {
                // Rexistra cambios
                owner.showDefaults();

                // The loop keeps stepping while the default marker is still shown, and stops at
                // lastIdInt so it always ends.
                position++;
                if (attemptCursor != null && !attemptCursor.isClosed()) {
                    attemptCursor.close();
                }
                attemptCursor = owner.database.getById(position);


                // Captar datos
                if (attemptCursor != null && attemptCursor.moveToFirst()) {
                    owner.showCursor(attemptCursor);
                }
            }

            // Peche bucle
            if (!attemptCursor.isClosed()) {
                // Closes the cursor from the final attempt.
                attemptCursor.close();
            }


        } else {
            // Non hai superior
            Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_DatabaseFieldEndReached), Toast.LENGTH_SHORT).show();
        }


        // Peche cursor
        if (!lastCursor.isClosed()) {
            // Both cursors are closed whether or not the end was reached.
            lastCursor.close();
        }
        if (!estimatedCursor.isClosed()) {
            estimatedCursor.close();
        }
    }
}
