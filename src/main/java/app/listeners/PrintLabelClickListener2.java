package app.listeners;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import app.ads.AdManager;
import app.logging.BehaviourReporter;
import talvorix.posters.R;

public class PrintLabelClickListener2 implements OnClickListener{

	public final Activity hostActivity;
	public final PrintLabelsActivity labelActivity;
	
	public PrintLabelClickListener2(PrintLabelsActivity labels, Activity activity){
		this.labelActivity = labels;
		this.hostActivity = activity;
	}
	
	@Override
	public void onClick(View view) {
        
		// Switch to the backup document, reset the number of labels to one and print.
		labelActivity.useBackupDocument = true;
		labelActivity.setupLabelForm();
		// The count is reset before printing. The same text is later passed to the behaviour
		// report.
		labelActivity.numberOfLabelsText.setText(labelActivity.getString(R.string.GeneralOne));
		// The free print button is hidden after this single use.
		labelActivity.printFreeButton.setVisibility(View.GONE);

		PrintLabelsActivity.printLabels(labelActivity);

		AdManager adsManager = new AdManager(hostActivity, labelActivity.getApplicationContext());
		// Ads are set up with hostActivity, which is a separate reference from labelActivity.
		adsManager.initAds(true);
		
		// Inform the user and display the action buttons.
		ToastHelper.showToast(labelActivity, R.string.APL_PrintLabelsMessage, labelActivity.getApplicationContext(), Toast.LENGTH_LONG);

		// Display print options buttons, so the user can decide whether to continue printing or not.
		labelActivity.printText.setVisibility(View.VISIBLE);
		// readAndPrint decides which of the two print buttons becomes visible.
		View button = !labelActivity.readAndPrint ? labelActivity.officialPrintButton : labelActivity.readPrintButton;
		button.setVisibility(View.VISIBLE);
		
		// Collect user behaviour on printing events.
		BehaviourReporter bhr = new BehaviourReporter(labelActivity.getApplicationContext());
		bhr.collectBehaviour(labelActivity.printer, 
				labelActivity.getLocalClassName(), 
				labelActivity.getString(R.string.zFunctBhFuncPrintBtnPrintBtAd2), 
				labelActivity.labelDocument,
				labelActivity.numberOfLabelsText.getText().toString());
        
	}

}
