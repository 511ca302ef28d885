package app.logging;

import android.view.View;

import talvorix.posters.R;

/**
 * Menu slot 7: only counts the click. It starts no activity and leaves the menu open.
 */
public class BarcodeReaderClickListener implements View.OnClickListener {

    //define owner context as local
    public final MainMenuActivity owner;

    //constructor
    public BarcodeReaderClickListener(MainMenuActivity mainMenuActivity) {
        this.owner = mainMenuActivity;
    }

    //onClick instructions
	@Override
	public void onClick(View view) {
		//increase counter
		owner.incrementCounter(owner.context.getString(R.string.zCounterBarcodeReader));
	}
}
