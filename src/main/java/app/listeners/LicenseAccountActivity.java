/*
 * Shows the license and account screen: it reads the purchase lists and signed-in account from the
 * launching intent, builds a custom action bar, and prepares navigation intents picked by the
 * app's label. It then binds to the Play billing service. SkuDetailsTask later fetches the
 * distributor subscription price through that service and, on completion, reveals the main layout
 * and attaches the click listeners. Purchases go through startPurchase, whose result returns to
 * onActivityResult. Every navigation goes through openScreen, which forwards the purchase lists
 * and finishes this activity.
 */
package app.listeners;

import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import com.android.vending.billing.IInAppBillingService;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.billing.BillingActivity;
import app.billing.LicenseManager;
import app.legacy.LegacyConfig;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseAccountActivity extends AppCompatActivity {

	/**
	 * Backing list for the accounts ListView; onCreate and onActivityResult both leave it holding
	 * exactly one entry, either an account name or the "none" string.
	 */
	public ArrayList<String> accounts = new ArrayList<String>();
	/**
	 * Purchase lists taken from the launching intent; they feed LicenseManager and are forwarded
	 * to the next screen by openScreen.
	 */
	public ArrayList<String> inappPurchases;
	public ArrayList<String> subsPurchases;
	/**
	 * Helper whose connection is unbound in onDestroy.
	 */
	public BillingActivity serviceHelper;
	public LegacyConfig configStore;
	/**
	 * Last bundle returned by getBuyIntent; startPurchase reads the response code and pending
	 * intent from it.
	 */
	public Bundle buyIntentBundle;
	/**
	 * Written by SkuDetailsTask from the "subscription_distributor" entry; onPostExecute replaces
	 * null or the text "null" with "?".
	 */
	public String distributorPrice;
	/**
	 * Starts empty, which goBack treats as "go to the main screen"; only "formEditLabels" and
	 * "pcTemplates" pick other targets.
	 */
	public String lastScreen = "";
	
	/**
	 * Remote billing interface used by startPurchase and SkuDetailsTask; calls made while it is
	 * null end in their caught NullPointerException or RuntimeException branches.
	 */
	public IInAppBillingService billingService;
	public ServiceConnection billingConnection;

	public LicenseManager licenseManager;

	public String authAccount;
	/** True while the distributors' prices are being loaded. */
	public boolean loading;

	public TextView statusText;
	public TextView customizeText;
	public TextView uncustomizeText;
	public TextView priceText;
	public TextView activateText;
	
	public LinearLayout loadingLayout;
	public LinearLayout baseLayout;
	public LinearLayout customizeLayout;
	public LinearLayout purchaseLayout;
	public LinearLayout distributorInfoLayout;
	
	public Button addButton;
	public Button refreshButton;
	
	public ListView accountsList;

	public View.OnClickListener purchaseListener;
	public View.OnClickListener activateListener;
	public View.OnClickListener customizeListener;
	public View.OnClickListener uncustomizeListener;
	public View.OnClickListener addListener;
	public View.OnClickListener refreshListener;

	public Intent mainIntent;
	public Intent editLabelsIntent;
	public Intent templatesIntent;
	public Intent settingsIntent;
	public Intent toolsIntent;
	public Intent labelIntent;
	public Intent aboutIntent;

	/**
	 * Request code that startPurchase callers pass so onActivityResult can tell a purchase result
	 * apart.
	 */
	private static final int REQUEST_CODE = 1001;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_distributors);

		// Unchecked casts; getSerializableExtra returns null when the extra is absent, and that
		// null is then handed on to LicenseManager and to later screens.
		inappPurchases =  (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
		subsPurchases = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");
		authAccount = getIntent().getStringExtra("authAccount");
		
		// With no account passed in, the list shows a placeholder string so it is never empty.
		if (authAccount != null) {
			accounts.add(authAccount);
		} else {
			accounts.add(getString(R.string.GeneralNone));
		}
		licenseManager = new LicenseManager(getApplicationContext(), subsPurchases, inappPurchases);


		//*********************** GENERATE THE ACTION BAR

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			FlagSetter.applyFlags(actionBar, true, true, false);
		}

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View actionBarLayout = inflater.inflate(R.layout.action_bar_customized, null);
		if (actionBar != null) { // just in case
			actionBar.setCustomView(actionBarLayout);
		}

		((TextView) findViewById(R.id.action_bar_txtTitle))
				.setText(getString(R.string.ACTIVITY_AS_Title));

		// Set the logo depending on the application label
		ImageView img = (ImageView) findViewById(R.id.action_bar_imgIcon);
		Context context = getApplicationContext();
		ApplicationInfo applicationInfo = context.getApplicationInfo();
		int stringId = applicationInfo.labelRes;
		// Uses the label resource when one is set, otherwise the plain label; the result decides
		// which logo is shown and which main and about screens are used.
		String app_name = stringId == 0 ? applicationInfo.nonLocalizedLabel
				.toString() : context.getString(stringId);

		if (app_name.equals(context.getString(R.string.app_name_labels))) {
			// ... Labels logo
			img.setImageResource(R.drawable.labels_logo);
		} else if (app_name.equals(context.getString(R.string.app_name_posters))) {
			// ... posters logo
			img.setImageResource(R.drawable.posters_logo);
		} else {
			// ... fallback logo
			img.setImageResource(R.drawable.logo_full_rvs);
		}

		if (actionBar != null) {
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
		}
		Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// Tints the back arrow by multiplying its pixels with the configured colour.
		upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		if (actionBar != null) {
			actionBar.setHomeAsUpIndicator(upArrow);
		}



		// *********************** SET THE INTENTS
		// main activity intent
		Context context1 = getApplicationContext();
        ApplicationInfo applicationInfo1 = context1.getApplicationInfo();
        int stringId1 = applicationInfo1.labelRes;
        String app_name1 = stringId1 == 0 ? applicationInfo1.nonLocalizedLabel
                .toString() : context1.getString(stringId1);

		// The Labels app gets MainMenuActivity and the Posters app gets PostersActivityMain; any
		// other label leaves mainIntent null.
		mainIntent = app_name1.equals(context1.getString(R.string.app_name_labels)) ? new Intent(context1, MainMenuActivity.class) : null;
		mainIntent = app_name1.equals(context1.getString(R.string.app_name_posters)) ? new Intent(context1, PostersActivityMain.class) : mainIntent;
		toolsIntent = new Intent(this, ToolsMenuActivity.class);
		settingsIntent = new Intent(this, SettingsSelectorActivity.class);
		labelIntent = new Intent(this, LabelSelectorActivity.class);

		// about intent
        Context context2 = getApplicationContext();
        ApplicationInfo applicationInfo2 = context2.getApplicationInfo();
        int stringId2 = applicationInfo2.labelRes;
        String app_name2 = stringId2 == 0 ? applicationInfo2.nonLocalizedLabel
                .toString() : context2.getString(stringId2);

		// Same label rule as the main intent: AboutActivity, PostersActivityAbout, or null.
		aboutIntent = app_name2.equals(context2.getString(R.string.app_name_labels)) ? new Intent(context2, AboutActivity.class) : null;
		aboutIntent = app_name2.equals(context2.getString(R.string.app_name_posters)) ? new Intent(context2, PostersActivityAbout.class) : aboutIntent;

		//other activities intents
		editLabelsIntent = new Intent(this, ActivityDocumentDesign.class);
		templatesIntent = new Intent(this, PrintTemplatesActivity.class);



		//*********************** ASSIGN THE GUI COMPONENTS

		statusText = (TextView)findViewById(R.id.asdTXTStatus);
		TextView activationsText = (TextView) findViewById(R.id.asdTXTActivations);
		TextView remainingText = (TextView) findViewById(R.id.asdTXTRemaining);
		TextView purchaseText = (TextView) findViewById(R.id.asdTXTPurchase);
		customizeText = (TextView)findViewById(R.id.asdTXTCustomize);
		uncustomizeText = (TextView)findViewById(R.id.asdTXTUncustomize);
		priceText = (TextView) findViewById(R.id.asdTXTPrice);
		activateText = (TextView) findViewById(R.id.asdTXTActivate);
		TextView deviceStatusText = (TextView) findViewById(R.id.asdLBLDeviceStatus);
		
		addButton =(Button)findViewById(R.id.asdBTNAdd);
		refreshButton =(Button)findViewById(R.id.asdBTNRefresh);
		
		accountsList = (ListView) findViewById(R.id.asdLSVAccounts);
		loadingLayout = (LinearLayout) findViewById(R.id.asdLYTLoading);
		baseLayout = (LinearLayout) findViewById(R.id.asdLYTBase);
		
		purchaseLayout = (LinearLayout) findViewById(R.id.asdLYTPurchase);
		customizeLayout=(LinearLayout)findViewById(R.id.asdLYTCustomize);
		purchaseLayout=(LinearLayout)findViewById(R.id.asdLYTPurchase);
		distributorInfoLayout=(LinearLayout)findViewById(R.id.asdLYTDistributorInfo);
		// Local variable that shadows the field; both refer to the same view, so hiding it below
		// affects the field's view too.
		LinearLayout customizeLayout=(LinearLayout)findViewById(R.id.asdLYTCustomize);



		//*********************** HELPERS
		serviceHelper = new BillingActivity(getApplicationContext());
		configStore = new LegacyConfig(getApplicationContext());

		// ***********  SHOW THE INITIAL STATE
		statusText.setText(getString(R.string.GeneralNotFound));
		// Initial state until SkuDetailsTask finishes: add button visible, customize block hidden,
		// distributor details removed from the layout.
		addButton.setVisibility(View.VISIBLE);
		customizeLayout.setVisibility(View.INVISIBLE);
		distributorInfoLayout.setVisibility(View.GONE);
		
		ArrayAdapter<String> lsv_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, accounts);
		accountsList.setAdapter(lsv_adapter);
		
		new BehaviourReporter(getApplicationContext()).collectBehaviour(
				null, getLocalClassName(),
				getString(R.string.zFunctBhFuncLoad), null, null);
		
		
		// Lock screen rotation to portrait
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		
		// The connection object receives this activity so it can act on it once the service
		// connects.
		billingConnection = new BillingServiceConnection3(this);
		
		Intent serviceIntent = new Intent(
	            "com.android.vending.billing.InAppBillingService.BIND");
	    // Setting the package makes the intent explicit, which bindService requires on newer
	    // Android versions, and pins the binding to the Play Store app.
	    serviceIntent.setPackage("com.android.vending");
	    bindService(serviceIntent, billingConnection, Context.BIND_AUTO_CREATE);
	    
		// Verify distributor
		try {
			// Reads the stored distributor-licensed flag and compares it with the true and maybe
			// strings; any exception thrown while reading or comparing goes to ErrorLogger with
			// this class's name.
			Context licenseManagerContext = getApplicationContext();
			LegacyConfig configStore = new LegacyConfig(licenseManagerContext);
			// the result of these checks is not used
			if (configStore.getValue(licenseManagerContext.getString(
					R.string.zConfigDistributorLicensed)).equals(
					licenseManagerContext.getString(
							R.string.GeneralTrue))) {
			} else if (configStore.getValue(licenseManagerContext.getString(
					R.string.zConfigDistributorLicensed)).equals(
					licenseManagerContext
						.getString(R.string.GeneralMaybe))) {
			}
		} catch (Exception e) {
			// distributor not verified
			ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()),
					LicenseAccountActivity.class.getSimpleName(),
					MethodNameMarker.class.getSimpleName());
		}
		
	} // end of onCreate
	
	@Override
	public void onDestroy() {
	    super.onDestroy();

	    try {
		    // If unbinding the billing connection throws, the method returns at once, so the
		    // helper's connection is then left bound.
		    unbindService(billingConnection);
	    } catch (RuntimeException re){ //bypass binding error
	    	re.printStackTrace();
	    	return;
	    }
	    try {
		    serviceHelper.unbindService(serviceHelper.connection);
	    } catch (RuntimeException re){
	    	// helper was not bound
	    }
	}
	
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            
            Context context = getApplicationContext();
            // Shows the raw result code, for example -1 for RESULT_OK and 0 for RESULT_CANCELED.
            CharSequence text = Integer.toString(resultCode);
            int duration = Toast.LENGTH_LONG;
	    	
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
            
			switch (requestCode) {
	        // Account result: the chosen name replaces the single list entry, and a fresh adapter
	        // makes the list show it.
	        case -1:
	                authAccount = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
	                accounts.clear();
	                accounts.add(authAccount);
	                ArrayAdapter<String> lsv_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, accounts);
	                accountsList.setAdapter(lsv_adapter);
	                accountsList.refreshDrawableState();
	                break;
            // Purchase result from startIntentSenderForResult; only RESULT_OK is handled here.
            case REQUEST_CODE: 
	            	if (resultCode == RESULT_OK) { 
	            		
	            		try {
	                	  
	            		String data_file = "";
	            		String productID = "";
	            		String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	            		try {
	            			// A null result intent throws here; the catch shows a warning and
	            			// returns, which also skips the parsing after the switch.
	            			data_file = data.getStringExtra(INAPP_PURCHASE_DATA);
	            		} catch (NullPointerException npe) {
	            			Toast toast_nd = Toast.makeText(
	            						this,
	            						getString(R.string.WARNING_WarningPlayStoreCrashed),
	            						Toast.LENGTH_LONG);
	            			toast_nd.show();
	            			
	            			return;		
	            		}
	            		  
	            		JSONObject dataJSON = new JSONObject(data_file);
	            		
	            		// For data such as {"productId":"subscription_basic"} the success toast
	            		// reads the success text followed by subscription_basic.
	            		productID = dataJSON.getString("productId");
	            		
		            	Toast toastPurchaseStarted = Toast.makeText(this,
		            			getString(R.string.WARNING_LicenseSucceed) + productID,
		            			Toast.LENGTH_LONG);
		            	toastPurchaseStarted.show();
	    				  
	            		} catch (JSONException e) {
	            			Toast toast_nd = Toast.makeText(
	           						this,
	           						getString(R.string.WARNING_LicenseUnsucesfull),
	           						Toast.LENGTH_LONG);
	           				toast_nd.show();
	            			e.printStackTrace();
	            		}
	            	}
            
            }
            
	    		// Runs after the switch for every request code; a null result intent is caught,
	    		// leaving purchaseData null so parsing is skipped.
	    		String purchaseData="";
	    		JSONObject dataJSON = null;
	    		String productID = ""; 
	    		
		      	try {
		      		purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		      	} catch (NullPointerException npe) {
		      		npe.printStackTrace();
		      		purchaseData = null;
		      	}

		      	if (purchaseData != null) {
		      		try {
			  			dataJSON = new JSONObject(purchaseData);
			  		} catch (JSONException e) {
			  			e.printStackTrace();
			  		}
		  			try {
			  			// dataJSON stays null if the parse above failed.
			  			productID = dataJSON.getString("productId");
			  		} catch (JSONException e) {
			  			e.printStackTrace();
			  		}
		      	}
        }
	
	
	@Override
	public void onBackPressed() {
	    //block hardware button
		goBack();
	}

	//*********************** HANDLE THE ACTION BAR
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.action_bar_rightmenu, menu);
		// Adds the shared right-hand menu whose items are routed in onOptionsItemSelected.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every navigation item goes through openScreen, so this activity finishes after starting
		// the target; home behaves like the back button.
		switch (item.getItemId()) {
		case R.id.mnuMain:
			openScreen(mainIntent);
			return true;
		case R.id.mnuLabel:
			openScreen(labelIntent);
			return true;
		case R.id.mnuTools:
			openScreen(toolsIntent);
			return true;
		case R.id.mnuAbout:
			openScreen(aboutIntent);
			return true;
		case R.id.mnuSettings:
			openScreen(settingsIntent);
			return true;
		case R.id.mnuQuit:
			finish();
			return true;
		case android.R.id.home:
			goBack();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Asks billing API version 3 for a "subs" buy intent for sku; code becomes the request code
	 * that onActivityResult receives.
	 */
	public void startPurchase(String sku, int code) {
		PendingIntent pendingIntent;
		try {
			buyIntentBundle = billingService.getBuyIntent(3, getPackageName(), sku, "subs", "YOUR_DEVELOPER_PAYLOAD");
		} catch (RemoteException re) {
			Toast.makeText(
					this,
					getString(R.string.WARNING_WarningPlayStoreCrashed)
							+ " !", Toast.LENGTH_LONG).show();
			re.printStackTrace();
			return;
		} catch (RuntimeException rte) {
			Toast.makeText(
					this,
					getString(R.string.WARNING_WarningPlayStoreCrashed)
							+ " !!", Toast.LENGTH_LONG).show();
			rte.printStackTrace();
			return;
		}
		pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT"); 
		
		// Response 0 launches the Play purchase flow; 7 shows the already-licensed warning and any
		// other code shows the unsuccessful warning.
		if (buyIntentBundle.getInt("RESPONSE_CODE") == 0) {
			try {
				startIntentSenderForResult(
						pendingIntent.getIntentSender(), code, new Intent(),
						Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0));
			} catch (IntentSender.SendIntentException e) {
				Toast toast_nd = Toast.makeText(
						this,
						getString(R.string.WARNING_WarningPlayStoreCrashed)
								+ " !", Toast.LENGTH_LONG);
				toast_nd.show();
				e.printStackTrace();
			}
		} else {
			Toast toast_nd = Toast
					.makeText(
							this,
							getString(buyIntentBundle.getInt("RESPONSE_CODE") == 7 ? R.string.WARNING_LicenseAlreadySucceed
									: R.string.WARNING_LicenseUnsucesfull),
									Toast.LENGTH_LONG);
			toast_nd.show();
		}	
	}

	/**
	 * Forwards both purchase lists and finishes this activity, so the target screen replaces it
	 * instead of stacking on it.
	 */
	public final void openScreen(Intent intent) {
		intent.putExtra("passPurchasesInapp", inappPurchases);
		intent.putExtra("passPurchasesSubs", subsPurchases);
		startActivity(intent);
		finish();
	}

	/**
	 * Chooses the screen to return to from lastScreen; null, empty or unknown values fall back to
	 * mainIntent.
	 */
	public final void goBack() {
		Intent cls;

		if (lastScreen != null) {
			if (lastScreen.equals("formEditLabels")) {
				cls = editLabelsIntent;
			} else if (lastScreen.equals("pcTemplates")) {
				cls = templatesIntent;
			} else {
				// default target
				cls = mainIntent;
			}
		} else {
			// default target
			cls = mainIntent;
		}

		openScreen(cls);
	}
	
	
	/**
	 * Fetches subscription details in the background; only the distributor price is kept, and the
	 * UI is updated afterwards on the main thread.
	 */
	public class SkuDetailsTask extends AsyncTask<Integer, Long, Long> {

		public String packageName;
		
		public SkuDetailsTask(String packageName) {
			this.packageName = packageName;
		}
		
		@Override
		public Long doInBackground(Integer... num) {
			// query the subscription prices
			 Bundle querySkus = new Bundle();
	            ArrayList<String> skuList = new ArrayList<String> ();
	            // Four subscription IDs are queried, but only the "subscription_distributor" price
	            // is stored.
	            skuList.add("subscription_professional");
	            skuList.add("subscription_standard");
	            skuList.add("subscription_basic");
	            skuList.add("subscription_distributor");
	            querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
	            
	            try {
	            Bundle skuDetails = billingService.getSkuDetails(3, packageName, "subs",
	                        querySkus);
	            
	                    int response = skuDetails.getInt("RESPONSE_CODE");
	                    // A non-zero response leaves distributorPrice unchanged, which
	                    // onPostExecute later shows as "?" if it is still null.
	                    if (response == 0) {
	                        ArrayList<String> responseList
	                           = skuDetails.getStringArrayList("DETAILS_LIST");           
	                        for (String thisResponse : responseList) {
	                           JSONObject object = new JSONObject(thisResponse);
	                           String sku = object.getString("productId");
	                           String price = object.getString("price");
	                           
	                           if (sku.equals("subscription_distributor")) {
	                              distributorPrice = price;
	                           }
	                        }
	                     }  
	           } catch (NullPointerException npe) {
	        			npe.printStackTrace();
			   } catch (RemoteException re) {
				   re.printStackTrace();
			   } catch (JSONException jsone) {
				   jsone.printStackTrace();
			   }
			
								
			// Posts a runnable to the UI thread before returning; onPostExecute then runs on the
			// UI thread as well.
			runOnUiThread(new SkuDetailsUiRunnable(this));

			return null;
		}

		@Override
		public void onPostExecute(Long result) {
			if (distributorPrice == null || distributorPrice.equals("null")) {
				distributorPrice = "?";
			}
				// For a price of "4.99" the text becomes "4.99 / " followed by the month string.
				priceText.setText(distributorPrice + " / "
						+ getString(R.string.GeneralMonth));
				
				// Swaps the loading view for the main layout; the listeners are attached only at
				// this point, so the buttons do nothing while prices load.
				loadingLayout.setVisibility(View.GONE);
				baseLayout.setVisibility(View.VISIBLE);
				
				// Set the listeners
	 			purchaseListener = new SubscriptionClickListener(LicenseAccountActivity.this);
				activateListener = new DistributorActivateClickListener(LicenseAccountActivity.this);
				customizeListener = new DistributorCustomizedListener(LicenseAccountActivity.this);
				uncustomizeListener = new DistributorClickListener(LicenseAccountActivity.this);
				addListener = new AccountPickerClickListener(LicenseAccountActivity.this);
				refreshListener = new NoOpClickListener3(LicenseAccountActivity.this);
			
			      
		        purchaseLayout.setOnClickListener(purchaseListener);
				addButton.setOnClickListener(addListener);
				activateText.setOnClickListener(activateListener);
				uncustomizeText.setOnClickListener(uncustomizeListener);
				customizeText.setOnClickListener(customizeListener);
				refreshButton.setOnClickListener(refreshListener);
				
           }
		
	
	}
}
