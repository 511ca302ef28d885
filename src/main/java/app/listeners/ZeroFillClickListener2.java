package app.listeners;

import android.view.View;

public class ZeroFillClickListener2 implements View.OnClickListener {

	public final ProductEditorActivity owner;

	public ZeroFillClickListener2(ProductEditorActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View view) {
		//Handle the zero fill request
		if(owner.productIdText.getText().equals(" ")){
			// Only an id equal to a single space becomes "0"; any other id is kept for the reload.
			owner.productIdText.setText("0");
		}
		//And request for a reload
		ProductEditorActivity.reloadRecord(owner);
	}
	
}
