/*
 * A blank gate screen that asks for camera permission on Android 6.0 and later and, if it is
 * granted, starts a ZXing barcode scan. Every route out leads to the tools menu: a scan result,
 * the back key, a tap on the empty layout, or a denied permission. proceedTo forwards the purchase
 * lists received in the launch intent and finishes this screen. Below version 6.0 no request is
 * made, so the screen waits for a tap or a back press. Permission results are matched to the
 * request by code 1.
 */
package app.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.logging.ErrorReporter;
import talvorix.posters.R;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

public class PermissionGateActivity extends Activity
{
	public Intent nextIntent;
	/**
	 * Purchase lists copied from the launching intent and passed on unchanged; either one is null
	 * if its extra was absent.
	 */
	public ArrayList<String> inAppPurchases, subscriptions;
  public ErrorReporter logger;


  @Override
	public void onActivityResult(int resultCode, int resultFlag, Intent resultData) 
  {
   IntentResult result_data = null;
   result_data = IntentIntegrator.parseActivityResult( resultCode,  resultFlag, resultData);
   // Toasts are shown only when the result and its contents are present; the screen moves on either
   // way.
   if (result_data != null && result_data.getContents() != null)
   {
		   // The format name and the scanned text appear as two separate long toasts before the
		   // screen moves on.
		   Toast.makeText(getApplicationContext(), result_data.getFormatName(),
								   Toast.LENGTH_LONG).show();
		   Toast.makeText(getApplicationContext(), result_data.getContents(),
								   Toast.LENGTH_LONG).show();
  }
	this.proceedTo(nextIntent);
 }
	@Override
	public void onBackPressed()
	{
		this.proceedTo(nextIntent);
	}

 @Override
 public void onCreate(Bundle savedInstanceState) 
  {
     super.onCreate(savedInstanceState);
     logger =new ErrorReporter(getApplicationContext());
     setContentView(R.layout.layout_empty);

		inAppPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
		subscriptions = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

		// Each exit path starts this same tools-menu intent.
		nextIntent =  new Intent(PermissionGateActivity.this,  ToolsMenuActivity.class);
	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Request code 1 is checked in onRequestPermissionsResult, and the scan is started
			// only from there.
			this.requestPermissions(
							new String[]{Manifest.permission.CAMERA}, 1);
		}
   ((LinearLayout)findViewById(R.id.lytEmpty)).setOnClickListener( new View.OnClickListener(){
	   @Override
	   public void onClick(View v)
	   {
		    proceedTo(nextIntent);
	   }
   });
  }

	/**
	 * The finish call takes this gate off the back stack, so going back from the tools menu does
	 * not return here.
	 */
	public final void proceedTo(Intent startIntent)
	{
			startIntent.putExtra("passPurchasesInapp", inAppPurchases);
			startIntent.putExtra("passPurchasesSubs", subscriptions);
			startActivity(startIntent);
			finish();
	}

  @Override
	public boolean onCreateOptionsMenu(Menu menu) 
		{
		  MenuInflater menuInflater = this.getMenuInflater();
		  menuInflater.inflate(R.menu.action_bar_rightmenu, menu);
		  return (super.onCreateOptionsMenu(menu));
		}

	@Override
	public void onRequestPermissionsResult(int requestCodeNumber, String[] array, int[] integerArray)
  { 
	if (requestCodeNumber == 1)
	{
	  // An empty result array, as when the request is interrupted, is treated the same as a
	  // denial.
	  if (integerArray.length > 0 && integerArray[0] == PackageManager.PERMISSION_GRANTED)
	  {
	  	try {
			new IntentIntegrator(PermissionGateActivity.this).initiateScan();
		}
				catch (NoSuchMethodError e) {
					// A NoSuchMethodError from starting the scan is logged under this class and
					// the enclosing method name, found through an anonymous class, and a general
					// error toast is shown; the screen then stays open until the user taps it or
					// goes back.
					logger.reportError(PermissionGateActivity.class.getSimpleName(),
									new Object() {
									}.getClass().getEnclosingMethod().getName(),
									e.getMessage());
					Toast.makeText(getApplicationContext(), getString(R.string.GeneralError), Toast.LENGTH_LONG).show();
				}
	  }
 	  else 
	  {
	 	 proceedTo(nextIntent);
	  }
	}
  }
 
 
}
