/*
 * Click handler that puts "0" in the product id field when that field holds exactly one space, and
 * then reloads the record in either case.
 */
package app.listeners;

import android.view.View;

public class ZeroFieldClickListener implements View.OnClickListener {
    public final ProductEditorActivity owner;
    public ZeroFieldClickListener(ProductEditorActivity owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(this.owner.productIdText.getText().equals(" ")){
            this.owner.productIdText.setText("0");
        }
        this.owner.loadRecord();
    }
}
