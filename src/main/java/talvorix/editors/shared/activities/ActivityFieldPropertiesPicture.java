package talvorix.editors.shared.activities;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.barcodes.DateSource;
import app.billing.BillingActivity;
import app.canvas.FieldEditActivity;
import app.legacy.LegacyConfig;
import app.listeners.AboutActivity;
import app.listeners.ErrorLogger;
import app.listeners.LabelSelectorActivity;
import app.listeners.MainMenuActivity;
import app.listeners.PictureClickListener;
import app.listeners.PictureClickListener2;
import app.listeners.PictureDialogClickListener;
import app.listeners.PictureFieldNameClickListener;
import app.listeners.PictureHeightClickListener;
import app.listeners.PictureRotationClickListener;
import app.listeners.PictureSourceListener;
import app.listeners.PictureWidthListener;
import app.listeners.PictureYDialogClickListener;
import app.listeners.SettingsSelectorActivity;
import app.listeners.TextBuilderUtil;
import app.listeners.ToolsMenuActivity;
import app.logging.ErrorReporter;
import app.logging.MixedModeEncoder;
import app.model.Document2;
import app.model.ImageItem;

import talvorix.posters.R;

import java.util.ArrayList;

/*
 * Activity for editing the properties of an image in the label
 */
public class ActivityFieldPropertiesPicture extends AppCompatActivity
{
	public TextView mFieldNameText, mPosXText, mPosYText, mOrientationText, mHeightText, mWidthText, mPathText, mFieldNameTextDefault,
                 mPosXTextDefault, mPosYTextDefault, mOrientationTextDefault, mHeightTextDefault, mWidthTextDefault, mPathTextDefault, 
                 mVisibilityText, mVisibilityTextDefault;

	public Button mAddButton;

	public View.OnClickListener mAddClickListener,
	                        mFieldNameClickListener, mPosXClickListener, mPosYClickListener, 
	                        mOrientationClickListener, mWidthClickListener, mHeightClickListener, 
	                        mPathClickListener, mVisibilityClickListener;

	public Intent documentDesignIntent, selectorOptionsIntent, browserFilesIntent, toolsIntent, settingsIntent, labelsIntent, aboutIntent, mainIntent;
	
  	public ImageItem mPicture, mPassedPicture;
  	public String mPassedOrigin;

    public Document2 mDocument;

	public String mOriginalName, mNewName;

	public DateSource labelTextPropertyText;

	//Flag to indicate if the contents of the page has changed
	public boolean mChangesHappened = false;

	//tells if we need to print a grid layout
	public boolean passGrid = false;
	
	//Receives the list of inapp purchased products
	public ArrayList<String> mPurchasesInapp;
	//Receives the list of subscription purchased products
	public ArrayList<String> mPurchasesSubs;

    //ads controller for the activity
    public AdManager mActivityHelper;

	//key to pass back
	public String mPassingKey = null;
	
	//report crash
  	public ErrorReporter mLogger;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_field_properties_picture);

		//start error logger
		mLogger = new ErrorReporter(getApplicationContext());

		//action bar customization
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		View actionBarView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.action_bar_customized, null);
		actionBar.setCustomView(actionBarView);
		TextView title = (TextView)findViewById(R.id.action_bar_txtTitle);
		title.setText(getString(R.string.ACTIVITY_AFPP_PictureDefaultName));

		ImageView logo = (ImageView)findViewById(R.id.action_bar_imgIcon);
		Context ctx = getApplicationContext();
		ApplicationInfo applicationInfo = ctx.getApplicationInfo();
		int labelRes = applicationInfo.labelRes;
		// labelRes is 0 when the application label is a plain string rather than a resource, so
		// the raw label is used instead. The result picks the logo: labels, posters, or the full
		// logo for any other label.
		final String title2 = labelRes == 0 ? applicationInfo.nonLocalizedLabel.toString() : ctx.getString(labelRes);
		logo.setImageResource(title2.equals(ctx.getString(R.string.app_name_labels)) ? R.drawable.labels_logo : title2.equals(ctx.getString(R.string.app_name_posters)) ? R.drawable.posters_logo : R.drawable.logo_full_rvs);

		Drawable bgDrawable = new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor));
		actionBar.setBackgroundDrawable(bgDrawable);
		Drawable arrowDrawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
		// MULTIPLY tints the back arrow with the action bar arrow color.
		arrowDrawable.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
		actionBar.setHomeAsUpIndicator(arrowDrawable);

  		//Get passed information from the intent  		
    	Intent intent = getIntent();
    	// The origin key comes from a string resource, while the other extras use literal keys.
    	// Senders must use the same keys.
    	mPassedOrigin = intent.getStringExtra(getString(R.string.zPassOrigin));
    	
    	//Flag to indicate if the contents of the page has changed
    	mChangesHappened = getIntent().getBooleanExtra("changesHappened", mChangesHappened);
    	mDocument = (Document2) getIntent().getSerializableExtra("passingDocument");
    	mPassedPicture = (ImageItem) getIntent().getSerializableExtra("passingPicture");
		// These are unchecked casts, and each value is null when the extra is absent.
		mPurchasesInapp = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesInapp");
		mPurchasesSubs = (ArrayList<String>)getIntent().getSerializableExtra("passPurchasesSubs");	
		
		//tells if we need to print a grid layout
		passGrid = getIntent().getBooleanExtra("passGrid", false);

		//Initialize intents
		documentDesignIntent = new Intent(this, ActivityDocumentDesign.class);
		selectorOptionsIntent = new Intent(this, ActivitySelectorOptions.class);
		browserFilesIntent = new Intent(this, ActivityBrowserFiles.class);
		Context ctx2 = getApplicationContext();
		ApplicationInfo applicationInfo2 = ctx2.getApplicationInfo();
		int labelRes2 = applicationInfo2.labelRes;
		final String title4 = labelRes2 == 0 ? applicationInfo2.nonLocalizedLabel.toString() : ctx2.getString(labelRes2);
		Intent labelsMainIntent = title4.equals(ctx2.getString(R.string.app_name_labels)) ? new Intent(ctx2, MainMenuActivity.class) : null;
		// mainIntent stays null when the application label matches neither app name. The same rule
		// applies to aboutIntent below.
		mainIntent = title4.equals(ctx2.getString(R.string.app_name_posters)) ? new Intent(ctx2, PostersActivityMain.class) : labelsMainIntent;
		toolsIntent = new Intent(this, ToolsMenuActivity.class);
		settingsIntent = new Intent(this, SettingsSelectorActivity.class);
		labelsIntent = new Intent(this, LabelSelectorActivity.class);
		Context ctx3 = getApplicationContext();
		ApplicationInfo applicationInfo3 = ctx3.getApplicationInfo();
		int labelRes3 = applicationInfo3.labelRes;
		final String title5 = labelRes3 == 0 ? applicationInfo3.nonLocalizedLabel.toString() : ctx3.getString(labelRes3);
		Intent labelsAboutIntent = title5.equals(ctx3.getString(R.string.app_name_labels)) ? new Intent(ctx3, AboutActivity.class) : null;
		aboutIntent = title5.equals(ctx3.getString(R.string.app_name_posters)) ? new Intent(ctx3, PostersActivityAbout.class) : labelsAboutIntent;

		//TextView for fields that contain default values
        mFieldNameTextDefault    = (TextView)findViewById(R.id.afppFieldNameDefault);
        mPosXTextDefault         = (TextView)findViewById(R.id.afppPicturePosXDefault);
        mPosYTextDefault         = (TextView)findViewById(R.id.afppPicturePosYDefault);
        mOrientationTextDefault  = (TextView)findViewById(R.id.afppPictureOrientationDefault);
        mWidthTextDefault        = (TextView)findViewById(R.id.afppPictureWidthDefault);
        mHeightTextDefault       = (TextView)findViewById(R.id.afppPictureHeightDefault);
        mPathTextDefault         = (TextView)findViewById(R.id.afppPicturePathDefault);
        mVisibilityTextDefault   = (TextView)findViewById(R.id.afppPictureVisibilityDefault);

        //TextView for fields that can be clicked and edited
        mFieldNameText           = (TextView)findViewById(R.id.afppFieldName);
        mPosXText                = (TextView)findViewById(R.id.afppPicturePosX);
        mPosYText                = (TextView)findViewById(R.id.afppPicturePosY);
        mOrientationText         = (TextView)findViewById(R.id.afppPictureOrientation);
        mWidthText               = (TextView)findViewById(R.id.afppPictureWidth);
        mHeightText              = (TextView)findViewById(R.id.afppPictureHeight);
        mPathText                = (TextView)findViewById(R.id.afppPicturePath);
        mVisibilityText          = (TextView)findViewById(R.id.afppPictureVisibility);

        //Add button
        mAddButton               = (Button)findViewById(R.id.afppBTNAdd);

		//Build a picture from the default field values
		mPicture = new ImageItem(
		    mNewName,
	    	mOriginalName,
		    mFieldNameTextDefault.getText().toString(), 
		    mPosXTextDefault.getText().toString(), 
		    mPosYTextDefault.getText().toString(), 
		    mOrientationTextDefault.getText().toString(), 
		    mHeightTextDefault.getText().toString(), 
		    mWidthTextDefault.getText().toString(), 
		    mPathTextDefault.getText().toString(),
		    "FLOATING", //a floating picture is added to the document when saved (see savePicture)
		    mVisibilityTextDefault.getText().toString());
		
    	//Edit the passed picture if any, otherwise prepare a new one
    	if (mPassedPicture != null)
    	{
			// The passed picture keeps its own state, so savePicture only appends it if it arrives
			// as FLOATING.
			mPicture = mPassedPicture;
	        // The button reads Save when editing and Add when creating.
	        mAddButton.setText(getString(R.string.GeneralSave));
		}
		else
		{
            labelTextPropertyText = new DateSource(getApplicationContext());
            StringBuilder builder = new StringBuilder().append(getString(R.string.ACTIVITY_AFPP_PictureDefaultName));
			// The new name is the default picture name with a stamp from DateSource appended.
			mNewName = TextBuilderUtil.buildString(labelTextPropertyText, builder);
			mOriginalName = mNewName;
			// A new picture gets the stamped default name and FLOATING state, so the first save
			// appends it to the document.
			mPicture.name = mNewName;
			mPicture.lockState = "FLOATING";
	        mAddButton.setText(getString(R.string.GeneralAdd));
        }
        
        //Create an instance of the MixedModeEncoder so we can format fields if needed
        MixedModeEncoder mme = new MixedModeEncoder(1);

        //Fill the default fields with the current location and dimensions of the picture
        mFieldNameTextDefault.setText(mPicture.name);
        mPosXTextDefault.setText(mme.roundToTwoDecimals(mPicture.left));
        mPosYTextDefault.setText(mme.roundToTwoDecimals(mPicture.top));
        mOrientationTextDefault.setText(mPicture.rotation);
        mWidthTextDefault.setText(mme.roundToTwoDecimals(mPicture.width));
        // The height view reads height and the width view reads width. This matches the constructor,
        // where height comes before width, and copyViewsToPicture writes them back the same way.
        mHeightTextDefault.setText(mme.roundToTwoDecimals(mPicture.height));
        mPathTextDefault.setText(mPicture.path);
        mVisibilityTextDefault.setText(mPicture.visible);

        //*********************************
        //   OUR LISTENERS FOR THIS PAGE
        //*********************************

        //Get application context
		Context ctx1 = getApplicationContext();

		//Billing helper (instance not kept)
		new BillingActivity(ctx1);		

        //Add click
		mAddClickListener = new PictureClickListener(this);

		//Specific field clicks
		mOrientationClickListener = new PictureRotationClickListener(this);
		mVisibilityClickListener = new PictureClickListener2(this);
		mHeightClickListener = new PictureHeightClickListener(this);
		mPathClickListener = new PictureSourceListener(this);
		mWidthClickListener = new PictureWidthListener(this);

		mFieldNameClickListener = new PictureFieldNameClickListener(this);
		mPosXClickListener = new PictureDialogClickListener(this);
		mPosYClickListener = new PictureYDialogClickListener(this);
        
        //Set the click listeners
        mAddButton.setOnClickListener(mAddClickListener);
        // Each value view and its default view share one listener, so tapping either opens the
        // same editor.
        mFieldNameText.setOnClickListener(mFieldNameClickListener);
        mFieldNameTextDefault.setOnClickListener(mFieldNameClickListener);
        mHeightText.setOnClickListener(mHeightClickListener);
        mHeightTextDefault.setOnClickListener(mHeightClickListener);
        mOrientationText.setOnClickListener(mOrientationClickListener);
        mOrientationTextDefault.setOnClickListener(mOrientationClickListener);
        mPosXText.setOnClickListener(mPosXClickListener);
        mPosXTextDefault.setOnClickListener(mPosXClickListener);
        mPosYText.setOnClickListener(mPosYClickListener);
        mPosYTextDefault.setOnClickListener(mPosYClickListener);
        mWidthText.setOnClickListener(mWidthClickListener);
        mWidthTextDefault.setOnClickListener(mWidthClickListener);
        mPathText.setOnClickListener(mPathClickListener);
        mPathTextDefault.setOnClickListener(mPathClickListener);
        mVisibilityText.setOnClickListener(mVisibilityClickListener);
        mVisibilityTextDefault.setOnClickListener(mVisibilityClickListener);
        
        //Check the distributor license
        try 
        {
        	//access the context
    		Context context = getApplicationContext();
    		
    		//Configuration store to get the app settings
            LegacyConfig cfg = new LegacyConfig(context);
        	
        	//Get the distributor license value (the result is not used)
            if (!cfg.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralTrue)))
        	{
                // Any exception while reading the configuration is logged and onCreate continues.
                cfg.getValue(context.getString(R.string.zConfigDistributorLicensed)).equals(context.getString(R.string.GeneralMaybe));
        	}
        }
        catch(Exception e)
        {
  			// The anonymous class is used only to get the enclosing method name, "onCreate", for
  			// the log entry.
  			ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), getClass().getSimpleName(), new Object() { }.getClass().getEnclosingMethod().getName());
        }
		
        //Show the ads
      	LinearLayout mainLayout = (LinearLayout) findViewById(R.id.lytMain);
		BannerAdView adViewHelper = new BannerAdView(getApplicationContext());
		// The banner is attached to the main layout after all views are wired.
		adViewHelper.showBanner(mainLayout, null);
        
        //manage ads
    	mActivityHelper = new AdManager(this, getApplicationContext());
    	// Ads are scheduled here and released in onDestroy.
    	mActivityHelper.scheduleAds();
    }

    public final void savePicture()
    {
        // A file must be chosen first. While the path view still shows the default text, nothing
        // is added to the document, but saveAndReturn still returns to the design screen
        // afterwards.
        if (mPathTextDefault.getText().toString().equals(getResources().getString(R.string.GeneralDefault)))
        {
            Toast.makeText(getApplicationContext(), getString(R.string.NOTICE_PictureSelectFileFirst), Toast.LENGTH_LONG).show();
        }
        else
        {
            //Pictures without a state are treated as saved
            if (mPicture.lockState == null)
            {
                // A picture with no state goes through the document's P path instead of being
                // appended.
                mPicture.lockState = "SAVED";
            }
        	
        	//Apply changes to document picture
        	if (!mPicture.lockState.equals("FLOATING"))
        	{
                //Add or edit the picture to the document and we'll save it at the document level
                mDocument.putPicture(mPicture);
        	}
        	else
        	{	
        		//Copy values from fields to mPicture so we can send it to the document for later insertion
        		copyViewsToPicture();
        		
                //picture is now ready to be added to the document as is
                mPicture.lockState = "SAVED";
        		
                //Add the picture as is
                mDocument.pictures.add(mPicture); //here we're adding a picture
                mChangesHappened = true;
        	}
        }
    }
    
    /**
     * @category Sets all landing view objects to the current picture before passing to target intent
     */
    public final void copyViewsToPicture()
    {
		// pid, iid and name all take the same field name text.
		mPicture.pid = mFieldNameTextDefault.getText().toString();
		mPicture.iid = mFieldNameTextDefault.getText().toString();
		mPicture.name = mFieldNameTextDefault.getText().toString();

		mPicture.height  = mHeightTextDefault.getText().toString();
		mPicture.width   = mWidthTextDefault.getText().toString();
		mPicture.rotation = mOrientationTextDefault.getText().toString();
		mPicture.left    = mPosXTextDefault.getText().toString();
        mPicture.top    = mPosYTextDefault.getText().toString();
		mPicture.path   = mPathTextDefault.getText().toString();
		mPicture.visible = mVisibilityTextDefault.getText().toString();
    }

	//Save and return to the design screen instead of backing up
	@Override
	public void onBackPressed()
	{
	    // Back always saves and returns to the design screen. There is no plain back navigation
	    // from here.
	    saveAndReturn();
	}

	//Fill top menu with correct items
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
	    MenuInflater inflater = getMenuInflater();

	    //Add additional fixed menu options
	    menu.add(0, 12345, 0, getString(R.string.ACTIVITY_AEL_BTNDelete));

	    //Inflate xml menu resource file and add to existing
	    inflater.inflate(R.menu.action_bar_rightmenu, menu);

	    // The delete item is added before the menu resource is inflated, so it appears ahead of
	    // the inflated items.
	    return super.onCreateOptionsMenu(menu);
	}

	//Handles menu item selection
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    // Handle item selection
	    int itemId = item.getItemId();

    	//This is the home/back arrow button on the action bar (the simple arrow)
	    if (itemId == android.R.id.home)
	    {
		    saveAndReturn();
	        return true;
	    }
	    else if (itemId == R.id.mnuMain)
	    {
	    		//Alert the user before quitting
	    		AlertDialog.Builder builder0 = new AlertDialog.Builder(this);
	    		
	    		builder0.setTitle(R.string.WARNING_DocumentQuit);
	    		builder0.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	        			//Launch the intent passing needed information
	                	launchIntent(mainIntent);
	        		}
	    		});

	    		builder0.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	                    // Canceled (nothing to do)
	            		dialog.cancel();
	        		}
	    		});
	    		
	    		//Show message
	    		builder0.show();

	            return true;
	    }
	    else if (itemId == R.id.mnuLabel)
	    {
	    		//Alert the user before quitting
	    		AlertDialog.Builder builder00 = new AlertDialog.Builder(this);
	    		
	    		builder00.setTitle(R.string.WARNING_DocumentQuit);
	    		builder00.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	        			//Launch the intent passing needed information
	                	launchIntent(labelsIntent);
	        		}
	    		});

	    		builder00.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	                    // Canceled (nothing to do)
	            		dialog.cancel();
	        		}
	    		});
	    		
	    		//Show message
	    		builder00.show();

	            return true;
	    }
	    else if (itemId == R.id.mnuTools)
	    {
	    		//Alert the user before quitting
	    		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
	    		
	    		builder1.setTitle(R.string.WARNING_DocumentQuit);
	    		builder1.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	        			//Launch the intent passing needed information
	                	launchIntent(toolsIntent);
	        		}
	    		});

	    		builder1.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	                    // Canceled (nothing to do)
	            		dialog.cancel();
	        		}
	    		});
	    		
	    		//Show message
	    		builder1.show();

	            return true;
	    }
	    else if (itemId == R.id.mnuAbout)
	    {
	    		//Alert the user before quitting
	    		AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
	    		
	    		builder2.setTitle(R.string.WARNING_DocumentQuit);
	    		builder2.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	        			//Launch the intent passing needed information
	                	launchIntent(aboutIntent);
	        		}
	    		});

	    		builder2.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	                    // Canceled (nothing to do)
	            		dialog.cancel();
	        		}
	    		});
	    		
	    		//Show message
	    		builder2.show();

	            return true;
	    }
	    else if (itemId == R.id.mnuSettings)
	    {
	    		//Alert the user before quitting
	    		AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
	    		
	    		builder3.setTitle(R.string.WARNING_DocumentQuit);
	    		builder3.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	        			//Launch the intent passing needed information
	                	launchIntent(settingsIntent);
	        		}
	    		});

	    		builder3.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	                    // Canceled (nothing to do)
	            		dialog.cancel();
	        		}
	    		});
	    		
	    		//Show message
	    		builder3.show();

	            return true;
	    }
	    else if (itemId == R.id.mnuQuit)
	    {
	    		//Alert the user before quitting
	    		AlertDialog.Builder builder4 = new AlertDialog.Builder(this);
	    		
	    		builder4.setTitle(R.string.WARNING_DocumentQuit);
	    		builder4.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	        			//Close the activity
	    		        finish();
	        		}
	    		});

	    		builder4.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	                    // Canceled (nothing to do)
	            		dialog.cancel();
	        		}
	    		});
	    		
	    		//Show message
	    		builder4.show();

	            return true;
	    }
	    else if (itemId == 12345)
	    {
	    		//Alert the user
	    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    		
	    		builder.setTitle(R.string.WARNING_FieldDelete);
	    		builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	    				//Delete the selected field from the document
	    				FieldEditActivity fe = new FieldEditActivity(getApplicationContext(), null, null, null, null,"0","0", null, null);
	                    // The delete is applied to this screen's document, and the altered
	                    // document is read back below.
	                    fe.items = mDocument;
	                    fe.action = "DELETE";
	    				fe.selectedId = mPicture.name;
	    				fe.applyActionToSelected();
	                    
	    	    		//Grab the altered document
	    	    		mDocument = fe.items;
	    	    		
	    	    		//Pass altered document to the design activity
	    	            documentDesignIntent.putExtra("passingDocument", mDocument);
	    	            // Deleting bypasses launchIntent, so no picture, origin, key, grid flag or
	    	            // purchase lists are passed. No ad is shown, and changesHappened is forced
	    	            // to true.
	    	            documentDesignIntent.putExtra("changesHappened", true);
	    	            
	    	            //Launch intent
	    		        startActivity(documentDesignIntent);
	    		        // The design screen starts with the altered document, and this screen
	    		        // closes so back does not return to the deleted picture.
	    		        finish();
	        		}
	    		});
	
	    		builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int whichButton) {
	                    // Canceled (nothing to do)
	            		dialog.cancel();
	        		}
	    		});
	    		
	    		//Show message
	    		builder.show();
	    		
	            return true;
	    }
	    else
	    {
	            // Unhandled items fall through to the default handling.
	            return super.onOptionsItemSelected(item);
	    }
	}    

	//Code reused a lot of places. Passes information to the intent
	public final void launchIntent(Intent targetIntent)
	{
        //Put the current values in the picture object
        copyViewsToPicture();
        
		//Default origin when none was passed
		if (mPassedOrigin == null)
			mPassedOrigin = getString(R.string.LIST_VALUES_DOCUMENT_TYPE_IMAGE);
		
		//Pass intent
		targetIntent.putExtra(getString(R.string.zPassOrigin), mPassedOrigin);
		// changesHappened is passed through as received, or true once a new picture was added.
		targetIntent.putExtra("changesHappened", mChangesHappened);
		targetIntent.putExtra("passingPicture", mPicture);
		targetIntent.putExtra("passingDocument", mDocument);
		targetIntent.putExtra("passingKey", mPassingKey);
		targetIntent.putExtra("passGrid", passGrid);
		targetIntent.putExtra("passPurchasesInapp", mPurchasesInapp);
		targetIntent.putExtra("passPurchasesSubs", mPurchasesSubs);

		// Intent does not override equals, so this is an identity check. Only the
		// documentDesignIntent instance goes through the ad helper, and this branch does not call
		// finish itself.
		if (targetIntent.equals(documentDesignIntent))
		{
			mActivityHelper.showAdThenStart(targetIntent);
		}	
		else
		{
			//Launch selected intent
			startActivity(targetIntent);
			finish();
		}	
	}

	//Clean up ads
	@Override
	public void onDestroy() 
	{
    	// Ad cleanup runs before the framework teardown. An exception from the ad cleanup is reported
    	// with its message only and is not rethrown.
    	try
    	{
    		//Clean up ads
    		mActivityHelper.destroyAds();
    	}
    	catch(Exception e)
    	{
    		mLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
    	}
    	super.onDestroy();
	} 

	/**
	 * @category Saves info to document and returns to DesignActiviy
	 */
	public void saveAndReturn()
	{
        //The origin check has no effect; the picture is always saved
		if (mPassedOrigin != null)
			mPassedOrigin.equals("formAddField");

		// The picture is saved before launchIntent so that a floating picture is already in
		// mDocument when the document is put into the intent.
		savePicture();

		//Pass intent
		launchIntent(documentDesignIntent);
	}

}
