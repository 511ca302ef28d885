/*
 * Calls loadCustomer on each click. First, if the getText() result of customerIdText equals a
 * one-space string, it sets that field to 0.
 */
package app.listeners;

import android.view.View;

public class ZeroFillClickListener3 implements View.OnClickListener {

    public final CustomerEditActivity valueEditor;

    public ZeroFillClickListener3(CustomerEditActivity activity) {
        this.valueEditor = activity;
    }

    @Override
    public void onClick(View v) {
        if (valueEditor.customerIdText.getText().equals(" ")) {
            valueEditor.customerIdText.setText("0");
        }
        valueEditor.loadCustomer();
    }

}
