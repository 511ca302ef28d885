package app.listeners;

import android.view.View;

public class ZeroFillClickListener4 implements View.OnClickListener {

    public final CustomerEditActivity activity;

    public ZeroFillClickListener4(CustomerEditActivity customerEditActivity) {
        activity = customerEditActivity;
    }

    @Override
    public void onClick(View v) {
    
        // If the value is a single blank space
        if (activity.customerIdText.getText().equals(" ") ) {
        
            // Set default text to populate field
            activity.customerIdText.setText("0");
        }
        
        // The last record is loaded on every click, whether or not the field was changed above.
        CustomerEditActivity.showLastRow(activity);
    }
}
