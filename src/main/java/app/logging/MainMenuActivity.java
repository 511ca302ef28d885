/*
 * Builds the data for a twelve-slot start menu and picks the slot the user has used most. The
 * constructor fills four parallel arrays indexed by slot (a click count read from LegacyConfig, a
 * title, an icon and a click listener) and then sets selectedIndex to the slot with the highest
 * count. Each listener keeps a reference to this object; on click it calls incrementCounter with
 * its slot's counter key and reads context, activity, passKey, passValue and purchaseManager, so
 * those fields must be set before any click. incrementCounter stores the new count, which the next
 * construction reads back.
 */
package app.logging;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import talvorix.posters.R;

import java.util.ArrayList;

import app.billing.BillingActivity;
import app.billing.LicenseManager;
import app.legacy.LegacyConfig;
import counters.ClickCounter;
import app.listeners.ErrorLogger;

public class MainMenuActivity extends Activity {
    /*START-Reference*/
	public Context context;
	public Activity activity;
	/**
	 * passKey and passValue form the extra that every slot listener puts on its intent.
	 */
	public String passKey;
	public String passValue;
	/**
	 * Raw lists that are null after construction; slot listeners fill them from purchaseManager on
	 * each click.
	 */
	public ArrayList purchasesInapp;
	public ArrayList purchasesSubs;
	public ErrorReporter errorReporter;
	public BillingActivity purchaseManager;
	public LegacyConfig settingsStore;
	//define menu UI elements
	public int slotCount = 12;
	/**
	 * The arrays are sized once from slotCount when the object is created, with indexes 0 to 11 as
	 * the slots; changing slotCount afterwards does not resize them.
	 */
	public int[] slotCounts = new int[slotCount];
	public int selectedIndex =  0;
	public Drawable[] slotIcons = new Drawable[slotCount];
	public String[] slotTitles = new String[slotCount];
	public View.OnClickListener[] slotListeners = new View.OnClickListener[slotCount];

	public MainMenuActivity(Context contextIn, ArrayList purchasesSubsIn, ArrayList purchasesInappIn, Activity activityIn) {
		/*START-Initialize global variables*/
		context = contextIn;
		purchasesInapp = null;
		purchasesSubs = null;
		activity = activityIn;
		purchaseManager = new BillingActivity(context);
		errorReporter = new ErrorReporter(context);
		passValue = context.getString(R.string.ASM_MostUsed);
		passKey = context.getString(R.string.zPassOrigin);
		settingsStore = new LegacyConfig(context);
		new LicenseManager(context, null, null);
		/*END-Initialize global variables*/
		//title
		context.getString(R.string.ACTIVITY_ATM_Button_DatabaseEditor);
		// One try covers all slots, which are filled in the order 11, 0, 1 and so on up to 10. An
		// exception at any slot skips every slot after it, and those keep count 0; e.g. a failure
		// at slot 3 leaves slots 3 to 10 unset.
		try {
			//rfid
			slotCounts[11] = ClickCounter.parseCount(settingsStore.getValue(context.getString(R.string.zCounterRFID)));
			slotTitles[11] = context.getString(R.string.RFIDReaderRecorder);
			slotIcons[11] = context.getResources().getDrawable(R.drawable.icon_device);
			slotListeners[11] = new RfidClickListener(this);
			//online reprint
			slotCounts[0] = ClickCounter.parseCount(settingsStore.getValue(context.getString(R.string.zCounterOnlineReprint)));
			slotTitles[0] = context.getString(R.string.ACTIVITY_AFM_LabelReprint);
			slotIcons[0] = context.getResources().getDrawable(R.drawable.reprint_label);
			slotListeners[0] = new OnlineReprintClickListener(this);
			//pc templates
			slotCounts[1] = ClickCounter.parseCount(settingsStore.getValue(context.getString(R.string.zCounterPCTemplates)));
			slotTitles[1] = context.getString(R.string.GeneralPCTemplates);
			slotIcons[1] = context.getResources().getDrawable(R.drawable.icon_pc_templates);
			slotListeners[1] = new PcTemplatesClickListener(this);
			//automation
			slotCounts[2] = ClickCounter.parseCount(settingsStore.getValue(context.getString(R.string.zCounterAutomation)));
			slotTitles[2] = context.getString(R.string.GeneralAutomation);
			slotIcons[2] = context.getResources().getDrawable(R.drawable.icon_exportba);
			slotListeners[2] = new AutomationClickListener(this);
			//import labels
			slotCounts[3] = ClickCounter.parseCount(settingsStore.getValue(context.getString(R.string.zCounterImportLabels)));
			slotTitles[3] = context.getString(R.string.ACTIVITY_AFM_ImportLabels);
			slotIcons[3] = context.getResources().getDrawable(R.drawable.icon_import_labels);
			slotListeners[3] = new ImportLabelsClickListener(this);
			//database
			slotCounts[4] = ClickCounter.parseCount(settingsStore.getValue(context.getString(R.string.zCounterDatabaseEditor)));
			slotTitles[4] = context.getString(R.string.ACTIVITY_ATM_Button_DatabaseEditor);
			slotIcons[4] = context.getResources().getDrawable(R.drawable.icon_database);
			slotListeners[4] = new DatabaseEditorClickListener(this);
			//list
			slotCounts[5] = ClickCounter.parseCount(settingsStore.getValue(context.getString(R.string.zCounterListEditor)));
			slotTitles[5] = context.getString(R.string.ACTIVITY_ATM_Button_ListEditor);
			slotIcons[5] = context.getResources().getDrawable(R.drawable.icon_list);
			slotListeners[5] = new ListEditorClickListener(this);
			//read and print
			slotCounts[6] = ClickCounter.parseCount(settingsStore.getValue(context.getString(R.string.zCounterReadAndPrint)));
			slotTitles[6] = context.getString(R.string.LIST_Values_VariableTypeReadAndPrint);
			slotIcons[6] = context.getResources().getDrawable(R.drawable.icon_readprint);
			slotListeners[6] = new ReadAndPrintClickListener(this);
			//barcode reader
			slotCounts[7] = ClickCounter.parseCount(settingsStore.getValue(context.getString(R.string.zCounterBarcodeReader)));
			slotTitles[7] = context.getString(R.string.GeneralBarcodeReader);
			slotIcons[7] = context.getResources().getDrawable(R.drawable.icon_reader);
			slotListeners[7] = new BarcodeReaderClickListener(this);
			//PDF printing
			slotCounts[8] = ClickCounter.parseCount(settingsStore.getValue(context.getString(R.string.zCounterPrintPDF)));
			slotTitles[8] = context.getString(R.string.ASM_PrintPDFs);
			slotIcons[8] = context.getResources().getDrawable(R.drawable.icon_documents);
			slotListeners[8] = new PdfPrintClickListener(this);
			//image printing
			slotCounts[9] = ClickCounter.parseCount(settingsStore.getValue(context.getString(R.string.zCounterPrintImages)));
			slotTitles[9] = context.getString(R.string.ASM_PrintPictures);
			slotIcons[9] = context.getResources().getDrawable(R.drawable.icon_picture);
			slotListeners[9] = new ImagePrintClickListener(this);
			//print labels
			slotCounts[10] = ClickCounter.parseCount(settingsStore.getValue(context.getString(R.string.zCounterPrintLabels)));
			slotTitles[10] = context.getString(R.string.ACTIVITY_ASM_Button_PrintLabels);
			slotIcons[10] = context.getResources().getDrawable(R.drawable.icon_print_rec);
			slotListeners[10] = new LabelPrintClickListener(this);
		} catch (Exception e) {
			// A slot that failed to load keeps a null title, icon and listener and can still be
			// selected below (slot 0 when every count is 0); the start screen then shows an empty
			// most-used button that does nothing.
			ErrorLogger.logError(e, errorReporter, MainMenuActivity.class.getSimpleName(), MenuLoadFallback.class.getSimpleName());
		}
		//select most used element
		int topHitsElement = 0;
		int topHitsValue = 0;
		try {
			for (int indexTopHits = 0; indexTopHits < slotCount; indexTopHits++) {
				if (slotCounts[indexTopHits] > topHitsValue) {
					topHitsValue = slotCounts[indexTopHits];
					topHitsElement = indexTopHits;
				}
			}
		} catch (Exception e) {
			ErrorLogger.logError(e, errorReporter, MainMenuActivity.class.getSimpleName(), MenuSelectFallback.class.getSimpleName());
		}
		selectedIndex = topHitsElement;
	}

    //increment the usage counter stored under the given key
    public void incrementCounter(String reference) {
        context.getString(R.string.GeneralZero);
        try {
			// A stored value that is null or equal to the GeneralDefault string restarts the count
			// at 1; a stored "7" becomes "8".
			String currentCounter = settingsStore.getValue(reference);
			int counter = 1;
	        if(currentCounter != null && !currentCounter.equals(context.getString(R.string.GeneralDefault))) {
		        // Double.parseDouble only serves as a gate: "abc" fails it and the count resets to
		        // 1, but "2.5" passes, then Integer.parseInt throws, the outer catch logs it, and
		        // the stored value stays unchanged.
		        boolean isNumeric = true;
		        try {
			        Double.parseDouble(currentCounter);

		        } catch (NumberFormatException e) {
			        isNumeric = false;
		        }
		        if(isNumeric) {
			        // At Integer.MAX_VALUE the + 1 wraps to Integer.MIN_VALUE.
			        counter = Integer.parseInt(currentCounter) + 1;
		        }
	        }
			// Saved under the config name from zConfigOldS9; the constructor reads these counts
			// back to choose selectedIndex.
			settingsStore.saveSetting(reference, Integer.toString(counter), context.getString(R.string.zConfigOldS9));
		} catch (Exception e) {
			ErrorLogger.logError(e, errorReporter, MainMenuActivity.class.getSimpleName(), MenuAnchor.class.getSimpleName());
		}
    }
}
