/*
 * Runs the interactive editor for a label or poster document. It draws the document into a bitmap
 * that becomes the page view's background, and it reads touches on that view as select, move,
 * resize, area select, pinch zoom and pan. act() is the one redraw path: it builds the PageScale
 * on first use, paints the background, grid and items, then rebuilds the CanvasMapper whose cell
 * grid onTouch reads to find the touched key. The listeners created in onCreate receive the
 * activity and work on its public fields, so state is shared through those fields rather than
 * passed. A fifteen-slot undo history holds serialized copies, and leaving always goes through
 * launchWithDocument, which packs the document and edited elements into the next intent.
 */
package talvorix.editors.shared.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.billing.BillingActivity;
import talvorix.posters.R;
import app.canvas.CanvasMapper;
import canvas.DrawState;
import app.canvas.FieldEditActivity;
import app.canvas.LabelRenderer;
import app.canvas.PageScale;
import app.canvas.RotationOptions;
import app.database.SettingsDbHelper;
import posters.list.DrawerAdapter;
import posters.list.DrawerItem;
import app.logging.ErrorReporter;
import app.model.BaseElement;
import app.model.TextItem;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.StrokeElement;
import app.model.BarcodeGS1128;
import app.model.Itf14Element;
import app.model.LabelFormat;
import app.model.LineElement;
import app.model.LabelElement;
import app.model.ShapeElement;
import app.model.ImageItem;
import app.model.ImageElement;
import app.model.ArrowElement;
import app.model.TextElement;
import printing.BitmapPrinter;
import app.print.PrintFinishListener;
import app.print.PrintTask;
import app.db.LabelExporter;
import app.listeners.DesignViewClickListener;
import app.listeners.AddEllipseClickListener;
import app.listeners.AddLineClickListener;
import app.listeners.AddPictureClickListener;
import app.listeners.AddRectangleClickListener;
import app.listeners.DocumentAddTextClickListener;
import app.listeners.AlignmentDialogListener;
import app.listeners.DesignClickListener5;
import app.listeners.DeferredActionTask;
import app.listeners.DeleteFieldClickListener2;
import app.listeners.DesignCountdownTimer;
import app.listeners.DesignClickListener2;
import app.listeners.DocumentDesignDialogClickListener;
import app.listeners.DocumentDialogListener;
import app.listeners.DocumentDesignItemClickListener;
import util.DuplicateClickListener;
import app.listeners.DocumentDesignClickListener;
import app.listeners.ErrorLogger;
import app.listeners.NumberStrings;
import app.listeners.DesignToggleListener;
import app.listeners.DesignDrawerOpenClickListener;
import app.listeners.LabelPropertiesActivity;
import app.listeners.LayoutHelper;
import app.listeners.LockToggleListener;
import app.listeners.MainMenuActivity;
import app.listeners.NullPointerLogger;
import app.listeners.InputTypeListener;
import app.listeners.DesignClickListener3;
import app.listeners.PrintLabelsActivity;
import app.listeners.NextPageListener;
import app.listeners.RotateFieldsListener;
import app.listeners.DesignClickListener4;
import app.listeners.DesignToggleClickListener;
import app.listeners.SelectionLockClickListener;
import app.listeners.SelectorFilesActivity;
import app.listeners.TextViewStyler;
import app.listeners.PreviousItemClickListener2;
import app.listeners.ChangeValueClickListener;
import app.listeners.DesignClickListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The activity registers itself as the touch listener of the page layout in onCreate, so every
 * finger event on the page reaches onTouch. Helper listeners reach back into its public fields and
 * static helpers, which is why nearly all state is public.
 */
public class ActivityDocumentDesign extends Activity implements View.OnTouchListener {

    public static final int NO_VALUE = 0;

    /**
     * A new exporter is built on every saveDocument call from the current document, the design
     * settings name and the latest canvas bitmap; the field keeps only the most recent one.
     */
    public LabelExporter pdfSaver;
    public ErrorReporter errorLogger;
    /**
     * Recreated by every act() call at the scaled page size. Whatever was last drawn, including
     * grid lines or the selection frame when present, is what saveDocument passes on.
     */
    public Bitmap canvasBitmap;
    /**
     * All of these are built in onCreate. mainIntent and propertiesIntent stay null when the app
     * label matches neither the labels name nor the posters name.
     */
    public Intent mainIntent, barcodeTypeIntent, selectorFilesIntent, speechIntent, printLabelsIntent, propertiesIntent,
            optionsDescriptionsIntent, designIntent, browserIntent;

    /**
     * canvasSet turns true once act() has built the page scale and resized the page view.
     * smoothZoom false means single-item drags and resizes skip the per-move redraw and redraw
     * only on lift. zoomAllowed is cleared in onCreate for page proportions outside the zoomable
     * range. multiSelect marks a finished area selection whose items move together.
     */
    public boolean canvasSet = false, locked = false, firstDraw = true, documentChanged = false, smoothZoom = true,
            inputLocked = false, touchActive = false, printRequested = false, allSelected = false, areaSelecting = false,
            multiSelect = false, moveStarted = false, pinchStarted = false, zoomChanged = false, zoomAllowed = true,
            gridVisible = false;
    /**
     * Set by the countdown timer once a double tap has opened the editor for the selection.
     */
    public boolean doubleTapHandled = false;
    /**
     * selectedElementKey is null when nothing is selected; otherwise it holds the string the
     * CanvasMapper cell grid returned for the touched point. originCode comes from the launching
     * intent and decides where goBack returns.
     */
    public String selectedElementKey, previousKey, passKey, heightSetting, widthSetting, originCode;
    /**
     * Either "MOVE" or "RESIZE". Each touch event copies it into itemEditor.action before anything
     * else, and each down event sets it again from whether the resize anchor was hit.
     */
    public String dragMode = "MOVE";
    /**
     * firstTapKey and secondTapKey are filled in turn on successive down events. They start as two
     * different strings, so they are unequal until both have been set from real taps.
     */
    public String firstTapKey = "1@1";
    public String secondTapKey = "1@2";
    /**
     * onActivityResult checks for "ADD_NEW" when voice input returns without a result, and deletes
     * the selected item in that case.
     */
    public String lastAction = "";
    public Bundle bundle;
    public LinearLayout docPropsLayout, printLayout, selectAllLayout, hamburgerLayout, undoLayout, redoLayout, textLayout,
            paragraphLayout, barcodeLayout, lineLayout, ellipseLayout, rectangleLayout, pictureLayout, alignLayout,
            voiceLayout, componentsLayout, actionsLayout, addLayout, saveLayout, rotateLayout, editLayout,
            duplicateLayout, deleteLayout, selectionLockLayout, lockLayout;
    public DrawerLayout mainDrawer;
    public ListView drawerListView;
    public ImageButton deleteButton, rotateButton, editButton, barcodeButton, textButton, lineButton, ellipseButton,
            rectangleButton, pictureButton, duplicateButton, lockButton, hamburgerButton, undoButton, redoButton,
            selectionLockButton, paragraphButton, voiceButton, alignButton, addButton, saveButton, docPropsButton,
            printButton, selectAllButton;
    public ViewGroup.LayoutParams pageLayoutParameters;
    /**
     * selectionStart and selectionEnd are the raw corners of an area drag. The selectionMin and
     * selectionMax values are the same corners sorted so that min is never greater than max, and
     * act(true) passes them to the mapper. viewPortX and viewPortY are the pan point that act()
     * scales the canvas around, and sizeToPinchStart is the finger distance recorded on the first
     * pinch event.
     */
    public int lastLeftX = 0, lastTopY = 0, tapToggle = 0, selectionStartX = 0, selectionStartY = 0, selectionEndX = 0,
            selectionEndY = 0, selectionMinX = 0, selectionMinY = 0, selectionMaxX = 0, selectionMaxY = 0,
            dragStartX = 0, dragStartY = 0, sizeToPinchStart = 0, viewPortY = 0, viewPortX = 0, moveLastX = 0,
            moveLastY = 0;
    /**
     * After a pinch the value is rounded to a whole number and clamped to the range 1 to 2, so
     * touch zoom only ever yields 1.0 or 2.0. resetZoom puts it back to 1.0.
     */
    public float zoomAmount = 1.0F;
    public FrameLayout pageLayout, pageLayout2;
    public TextView zoomText, selectionText, gridText;
    /**
     * Replaced by renderer.hits after an area selection and emptied in place by clearSelection;
     * act() passes it to LabelRenderer so the listed items are drawn as selected.
     */
    public ArrayList<String> selectedIds = new ArrayList<>();

    // Current document, the one it was loaded from and the undo history (undoStack0 is the most recent state).
    public Document2 currentDocument, originalDocument, undoStack0, undoStack1, undoStack2, undoStack3, undoStack4,
            undoStack5, undoStack6, undoStack7, undoStack8, undoStack9, undoStack10, undoStack11, undoStack12,
            undoStack13, undoStack14;
    /**
     * pushUndoState resets this to 0 after every push.
     */
    public int undoPosition;
    /**
     * Starts at -1 so the snapshot taken in onCreate brings it to 0. The loaded document therefore
     * does not count as an undoable step. Each later push adds one, up to a maximum of 15.
     */
    public int undoCount = -1;

    // Elements handed over to the editing activities.
    public StrokeElement lineElement = null;
    public LineElement ellipseElement = null;
    public ArrowElement rectangleElement = null;
    public ImageItem pictureElement = null;
    public LabelElement textElement = null;
    public TextElement paragraphElement = null;
    public BaseElement barcodeElement = null;
    public Itf14Element itf14Element = null;
    public TextItem codabarElement = null;
    public BarcodeGS1128 gs1128Element = null;
    public ImageElement qrElement = null;
    public ShapeElement pdf417Element = null;
    public DataMatrixItem dataMatrixElement = null;

    /**
     * Rebuilt by every act() call. It holds the cell grid mapping page pixels to item keys, the
     * anchor position and size, the selection bounds of the selected item and the hits of an area
     * selection.
     */
    public CanvasMapper renderer;
    /**
     * Built once by act() while canvasSet is false and reused afterwards. onTouch returns false
     * without handling the event while it is still null.
     */
    public PageScale fixedPageScale;
    /**
     * One editor is reused for every operation. Callers set items, action and selectedId before
     * applyActionToSelected, or set the position fields before relayoutSelected or
     * resizeSelectedItems.
     */
    public FieldEditActivity itemEditor;
    /**
     * Constructed in onCreate before any page scale exists. Each down event assigns the current
     * scale to its listener field, and each group move assigns the current document to its model
     * field before use.
     */
    public RotationOptions rotateMoveX;
    public final DrawState drawState = new DrawState(this, 0);
    public SettingsDbHelper databaseController;
    public Resources resources;
    public LabelFormat designSettings;
    /**
     * A DesignCountdownTimer of 200 ms with 100 ms ticks, restarted on every down event; the
     * doubleTapHandled flag is set by it.
     */
    public CountDownTimer countdownTimer;
    public BillingActivity purchasesManager;
    public AdManager adController;

    /**
     * Each listener is assigned to both the icon button and its surrounding layout in onCreate, so
     * tapping either one runs the same action.
     */
    public View.OnClickListener docPropsClickListener, printClickListener, selectAllClickListener, saveClickListener,
            rotateClickListener, hamburgerClickListener, undoClickListener, redoClickListener, textClickListener,
            paragraphClickListener, barcodeClickListener, lineClickListener, ellipseClickListener,
            rectangleClickListener, pictureClickListener, addClickListener, voiceClickListener, alignClickListener,
            editClickListener, duplicateClickListener, deleteClickListener, selectionLockClickListener,
            lockClickListener;

    /**
     * Returns the view to zoom 1 with no pan and redraws without collecting a selection, so the
     * zoom label turns white again and reads "Zoom: 1X".
     */
    public static void resetZoom(ActivityDocumentDesign activityDocumentDesign) {
        activityDocumentDesign.zoomText.setTextColor(activityDocumentDesign.getResources().getColor(R.color.white));
        activityDocumentDesign.zoomText.setText("Zoom: 1X");
        activityDocumentDesign.viewPortY = 0;
        activityDocumentDesign.viewPortX = 0;
        activityDocumentDesign.zoomAmount = 1.0F;
        activityDocumentDesign.act(false);
    }

    /**
     * In the labels app this only shows the document-changed warning, with mode 1 for both
     * answers. In any other app it renders a print bitmap from a serialized copy of the current
     * document, so edits made while printing do not reach the job.
     */
    public static void print(ActivityDocumentDesign activityDocumentDesign) {
        Context context = activityDocumentDesign.getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // The app label comes from the label resource when one is set, otherwise from the
        // non-localized label. goBack and onCreate use the same test to tell the apps apart.
        String appLabel = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);

        if (appLabel.equals(activityDocumentDesign.getString(R.string.app_name_labels))) {
            AlertDialog.Builder ad1 = new AlertDialog.Builder(activityDocumentDesign);
            ad1.setTitle(R.string.GeneralWarning);
            Context styleContext = activityDocumentDesign.getApplicationContext();
            String warningText = activityDocumentDesign.getString(R.string.WARNING_DocumentChanged);
            TextView textView2 = new TextView(activityDocumentDesign);
            LinearLayout linearLayout2 = new LinearLayout(activityDocumentDesign);
            ImageView imageView2 = new ImageView(activityDocumentDesign);
            imageView2.setImageResource(R.drawable.icon_warning);
            // The dialog body is a warning icon and a 16-point styled text, laid out side by side
            // in a horizontal row.
            TextViewStyler.applyTextStyle(styleContext, R.color.ble_button_backcolor, textView2, 16.0F, warningText);

            // The layout params returned for the row get a height of 80, and the icon is then
            // given a width of 80.
            LayoutHelper.addViewsToLayout(linearLayout2, imageView2, 0, textView2, 1).height = 80;
            imageView2.getLayoutParams().width = 80;

            ((ViewGroup.MarginLayoutParams) textView2.getLayoutParams()).setMargins(10, 15, 10, 10);
            ((ViewGroup.MarginLayoutParams) imageView2.getLayoutParams()).setMargins(10, 15, 10, 10);
            ad1.setView(linearLayout2);

            // Mode 1 marks the dialog as opened from printing; onBackPressed builds the same
            // dialog with mode 0.
            ad1.setPositiveButton(R.string.GeneralYES, new DocumentDialogListener(activityDocumentDesign, 1));
            ad1.setNegativeButton(R.string.GeneralNO, new DocumentDesignDialogClickListener(activityDocumentDesign, 1));

            ad1.show();
        } else {
            PrintTask generator = new PrintTask(activityDocumentDesign,
                    activityDocumentDesign.getApplicationContext(), (Document2) deepCopy(activityDocumentDesign.currentDocument));
            try {
                // The renderer is built from the print task's settings rather than from the
                // activity's document fields.
                LabelRenderer labelRenderer = new LabelRenderer(generator.context, generator.settings, true, null);
                // The print size is the label size times 8, so a label width of "50" gives 400
                // pixels. A label size that does not parse throws here and lands in the catch
                // below, so nothing is printed.
                int printWidth = (int) (Double.parseDouble(LabelFormat.labelWidth) * 8.0);
                int printHeight = (int) (Double.parseDouble(LabelFormat.labelHeight) * 8.0);
                // With a null canvas, no selection flags and an empty id list, the renderer draws
                // into its own bitmap, which is read back on the next line.
                labelRenderer.drawLabel(null, false, false, new ArrayList<>(), printWidth, printHeight);
                Bitmap bitmap = labelRenderer.bitmap;
                PrintFinishListener finishListener = new PrintFinishListener(generator);
                BitmapPrinter printer = new BitmapPrinter(generator.activity);
                printer.scaleMode = 1;
                Context generatorContext = generator.context;
                ApplicationInfo generatorInfo = generatorContext.getApplicationInfo();
                int jobLabelRes = generatorInfo.labelRes;
                // The print job is named after the app label, found by the same
                // resource-or-fallback rule as above.
                printer.print(jobLabelRes == 0 ? generatorInfo.nonLocalizedLabel.toString()
                        : generatorContext.getString(jobLabelRes), bitmap, finishListener);
            } catch (Exception e) {
                // Any failure while rendering or handing the bitmap to the printer is reported
                // through the print task's own reporter, and no print job is started.
                generator.errorReporter.reportError(generator.context.getString(R.string.zClassNamePrintoutGenerator),
                        generator.context.getString(R.string.GeneralA), e.getMessage());
            }
        }
    }

    /**
     * Builds a send intent of type message/rfc822 whose subject and body are both the default
     * label name followed by the document format's name, and attaches the given URI as the stream.
     * When no app can take it, the error is reported and a toast tells the user.
     */
    public static void sendByEmail(ActivityDocumentDesign activityDocumentDesign, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT,
                activityDocumentDesign.getString(R.string.ACTIVITY_ALPF_LabelDefaultName) + " "
                        + activityDocumentDesign.currentDocument.format.name);
        intent.putExtra(Intent.EXTRA_TEXT,
                activityDocumentDesign.getString(R.string.ACTIVITY_ALPF_LabelDefaultName) + " "
                        + activityDocumentDesign.currentDocument.format.name);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            activityDocumentDesign.startActivity(Intent.createChooser(intent,
                    activityDocumentDesign.getString(R.string.ACTIVITY_ALPF_LabelDefaultName)));
        } catch (ActivityNotFoundException e) {
            activityDocumentDesign.errorLogger.reportError(activityDocumentDesign.getClass().getSimpleName(),
                    activityDocumentDesign.getString(R.string.GeneralU), e.getMessage());
            Toast.makeText(activityDocumentDesign,
                    activityDocumentDesign.getString(R.string.ACTIVITY_AFIP_TXTEMailClient), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when the speech intent could not be created. Request code 100 is the value
     * onActivityResult waits for. The extras are written into the same intent on every call, so
     * each call replaces the values of the previous one.
     */
    public static void startVoiceInput(ActivityDocumentDesign activityDocumentDesign) {
        Intent speechIntent = activityDocumentDesign.speechIntent;
        if (speechIntent != null) {
            speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            activityDocumentDesign.speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            activityDocumentDesign.speechIntent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                    activityDocumentDesign.getString(R.string.NOTICE_VoiceToSpeach));
            try {
                activityDocumentDesign.startActivityForResult(activityDocumentDesign.speechIntent, 100);
            } catch (ActivityNotFoundException e) {
                activityDocumentDesign.errorLogger.reportError(activityDocumentDesign.getClass().getSimpleName(),
                        activityDocumentDesign.getString(R.string.GeneralW), e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when no item is selected. Otherwise it runs the "EDIT" action on the selected
     * key, takes back the editor's document and edited element, marks the document changed and
     * hands everything to the editor's edit intent through launchWithDocument.
     */
    public static void editSelected(ActivityDocumentDesign activityDocumentDesign) {
        FieldEditActivity editor = activityDocumentDesign.itemEditor;
        editor.action = "EDIT";
        String key = activityDocumentDesign.selectedElementKey;
        if (key != null) {
            editor.items = activityDocumentDesign.currentDocument;
            editor.selectedId = key;
            editor.applyActionToSelected();
            FieldEditActivity result = activityDocumentDesign.itemEditor;
            activityDocumentDesign.currentDocument = result.items;
            // Each editing flag copies one editor output into the field sent under a fixed extra
            // key. Flags that are not set leave the field's earlier value in place, and more than
            // one flag can be set at once.
            if (result.editingText2) {
                activityDocumentDesign.itf14Element = result.editedText;
            }
            if (result.editingBarcode2) {
                activityDocumentDesign.codabarElement = result.editedGroup;
            }
            if (result.editingBox) {
                activityDocumentDesign.gs1128Element = result.editedPageNumber;
            }
            if (result.editingPicture) {
                activityDocumentDesign.qrElement = result.editedPicture;
            }
            if (result.editingLine) {
                activityDocumentDesign.dataMatrixElement = result.editedRectangle;
            }
            if (result.editingRectangle) {
                activityDocumentDesign.pdf417Element = result.editedLine;
            }
            if (result.editingText) {
                activityDocumentDesign.textElement = result.editedRotatableText;
            }
            if (result.editingParagraph) {
                activityDocumentDesign.paragraphElement = result.editedImage;
            }
            if (result.editingGroup) {
                activityDocumentDesign.lineElement = result.editedParagraph;
            }
            if (result.editingEllipse) {
                activityDocumentDesign.ellipseElement = result.editedEllipse;
            }
            if (result.editingPageNumber) {
                activityDocumentDesign.rectangleElement = result.editedCrossLine;
            }
            if (result.editingImage) {
                activityDocumentDesign.pictureElement = result.editedBox;
            }
            if (result.editingBarcode) {
                activityDocumentDesign.barcodeElement = result.editedBarcode;
            }
            // Set before launching so that "changesHappened" in the outgoing intent already
            // reports the edit.
            activityDocumentDesign.documentChanged = true;
            try {
                activityDocumentDesign.launchWithDocument(result.editIntent);
            } catch (NullPointerException e) {
                NullPointerLogger.logNullPointer(e, activityDocumentDesign.errorLogger,
                        activityDocumentDesign.getClass().getSimpleName(),
                        activityDocumentDesign.getString(R.string.GeneralV));
            }
        }
    }

    /**
     * Clearing documentChanged after the save means a following back press goes straight to goBack
     * instead of showing the unsaved-changes dialog.
     */
    public static void saveDocument(ActivityDocumentDesign activityDocumentDesign) {
        activityDocumentDesign.pdfSaver = new LabelExporter(activityDocumentDesign.currentDocument,
                activityDocumentDesign.designSettings.name, activityDocumentDesign.getApplicationContext(),
                activityDocumentDesign.canvasBitmap);
        Toast.makeText(activityDocumentDesign.getApplicationContext(),
                activityDocumentDesign.getString(R.string.Notice_DocumentSaved), Toast.LENGTH_LONG).show();
        activityDocumentDesign.documentChanged = false;
    }

    // Passes the document and the edited elements to the next activity.
    public final void launchWithDocument(Intent intent) {
        // onCreate of this activity reads "changesHappened", "passingDesignSettings", "passGrid"
        // and the PassDoc key back, so these extras carry the editing state over when the editor
        // is started again with them.
        try {
            intent.putExtra("readAndPrint", false);
            intent.putExtra("changesHappened", documentChanged);
            intent.putExtra("passingBarcode", barcodeElement);
            intent.putExtra("passingBarcodeITF14", itf14Element);
            intent.putExtra("passingBarcodeCodabar", codabarElement);
            intent.putExtra("passingBarcodeGS1128", gs1128Element);
            intent.putExtra("passingBarcodeQR", qrElement);
            intent.putExtra("passingBarcodePDF417", pdf417Element);
            intent.putExtra("passingBarcodeDatamatrix", dataMatrixElement);
            intent.putExtra("passingCanvasProps", fixedPageScale);
            intent.putExtra("passingText", textElement);
            intent.putExtra("passingParagraph", paragraphElement);
            intent.putExtra("passingLine", lineElement);
            intent.putExtra("passingEllipse", ellipseElement);
            intent.putExtra("passingRectangle", rectangleElement);
            intent.putExtra("passingPicture", pictureElement);
            // The PassDoc string resource is the same key that onCreate and onSaveInstanceState
            // use for the document.
            intent.putExtra(getString(R.string.PassDoc), currentDocument);
            intent.putExtra(getString(R.string.zPassOrigin), "formEditLabels");
            intent.putExtra("passingDesignSettings", currentDocument.format);
            intent.putExtra("passingKey", passKey);
            intent.putExtra("passingAskForInputs", 1);
            intent.putExtra("passGrid", gridVisible);
            // The purchase lists from the billing helper travel with the intent, so the next
            // screen gets them without querying billing itself.
            ArrayList<String> inAppPurchases = purchasesManager.drainInAppPurchases();
            ArrayList<String> subscriptions = purchasesManager.subscriptionPurchases;
            intent.putExtra("passPurchasesInapp", inAppPurchases);
            intent.putExtra("passPurchasesSubs", subscriptions);
            // Intent does not override equals, so only the exact mainIntent object built in
            // onCreate takes the ad path. Every other target, including a null mainIntent, is
            // started directly and this activity finishes.
            if (intent.equals(mainIntent)) {
                adController.showAdThenStart(intent);
            } else {
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            // On any failure above, the error is reported and the start is tried once more without
            // the ad path. A second failure is only reported, and the activity stays open.
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralG), e.getMessage());
            try {
                startActivity(intent);
                finish();
            } catch (Exception e2) {
                errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralH), e2.getMessage());
            }
        }
    }

    /**
     * Sets locked and the lock icon from the lock state of the selected item. Every list is
     * searched in full. A key found as "LOCKED" in any of them counts as locked, and a key found
     * in none counts as unlocked.
     */
    public final void updateLockIcon() {
        // With no selection only the icon is reset; the locked field keeps whatever value it had
        // before.
        String key = selectedElementKey;
        int unlockedIcon = R.drawable.icon_lock;
        if (key == null) {
            lockButton.setImageResource(R.drawable.icon_lock);
            return;
        }
        Document2 document = currentDocument;
        boolean isLocked = false;
        // The field holding the "LOCKED" marker differs by element type: lineStyle for texts,
        // zIndex for the codes and rectangles, opacity for lines and lockState for ellipses and
        // pictures. Ellipses are matched by getName rather than getId.
        for (int i = 0; i < document.getTextCount(); i++) {
            if (key.equals(document.getText(i).getId()) && "LOCKED".equals(document.getText(i).lineStyle)) {
                isLocked = true;
            }
        }
        for (int i = 0; i < document.getDataMatrixCount(); i++) {
            if (key.equals(document.getDataMatrix(i).getId()) && "LOCKED".equals(document.getDataMatrix(i).zIndex)) {
                isLocked = true;
            }
        }
        for (int i = 0; i < document.getBarcodeCount(); i++) {
            if (key.equals(document.getBarcode(i).getId()) && "LOCKED".equals(document.getBarcode(i).zIndex)) {
                isLocked = true;
            }
        }
        for (int i = 0; i < document.getItf14Count(); i++) {
            if (key.equals(document.getItf14(i).getId()) && "LOCKED".equals(document.getItf14(i).zIndex)) {
                isLocked = true;
            }
        }
        for (int i = 0; i < document.getGs1Count(); i++) {
            if (key.equals(document.getGs1(i).getId()) && "LOCKED".equals(document.getGs1(i).zIndex)) {
                isLocked = true;
            }
        }
        for (int i = 0; i < document.getCodabarCount(); i++) {
            if (key.equals(document.getCodabar(i).getId()) && "LOCKED".equals(document.getCodabar(i).zIndex)) {
                isLocked = true;
            }
        }
        for (int i = 0; i < document.getPdf417Count(); i++) {
            if (key.equals(document.getPdf417(i).getId()) && "LOCKED".equals(document.getPdf417(i).zIndex)) {
                isLocked = true;
            }
        }
        for (int i = 0; i < document.getQrCount(); i++) {
            if (key.equals(document.getQr(i).getId()) && "LOCKED".equals(document.getQr(i).zIndex)) {
                isLocked = true;
            }
        }
        for (int i = 0; i < document.getLineCount(); i++) {
            if (key.equals(document.getLine(i).getId()) && "LOCKED".equals(document.getLine(i).opacity)) {
                isLocked = true;
            }
        }
        for (int i = 0; i < document.getEllipseCount(); i++) {
            if (key.equals(document.getEllipse(i).getName()) && "LOCKED".equals(document.getEllipse(i).lockState)) {
                isLocked = true;
            }
        }
        for (int i = 0; i < document.getRectangleCount(); i++) {
            if (key.equals(document.getRectangle(i).getId()) && "LOCKED".equals(document.getRectangle(i).zIndex)) {
                isLocked = true;
            }
        }
        for (int i = 0; i < document.getPictureCount(); i++) {
            if (key.equals(document.getPicture(i).getId()) && "LOCKED".equals(document.getPicture(i).lockState)) {
                isLocked = true;
            }
        }
        // locked is what onTouch checks after this call to decide whether the item may be moved or
        // resized.
        locked = isLocked;
        lockButton.setImageResource(isLocked ? R.drawable.icon_notify_locked : unlockedIcon);
    }

    /**
     * Ads are destroyed before navigating. A document opened from "printLabels" returns to the
     * print labels screen unless the app is the posters app; every other case returns to the main
     * screen.
     */
    public void goBack() {
        adController.destroyAds();
        Intent target;
        if (originCode != null) {
            Context context = getApplicationContext();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            String appLabel = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
            if (!appLabel.equals(getString(R.string.app_name_posters)) && originCode.equals("printLabels")) {
                target = printLabelsIntent;
            } else {
                target = mainIntent;
            }
        } else {
            target = mainIntent;
        }
        launchWithDocument(target);
    }

    // Redraws the page; with collectSelection the renderer also gathers the items inside the selection area.
    public final void act(boolean collectSelection) {
        // The page scale is built only on the first call. It uses the static label size and the
        // width and height settings of the view. If any of these is missing, a default format is
        // installed and the scale is built from the page layout's current pixel size instead.
        if (!canvasSet) {
            try {
                fixedPageScale = new PageScale(LabelFormat.labelWidth, LabelFormat.labelHeight, widthSetting,
                        heightSetting, this);
            } catch (NullPointerException e) {
                errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralD), e.getMessage());
                String labelType = resources.getString(R.string.LIST_Values_LabelTypeValue1);
                String rotation = resources.getString(R.string.LIST_Values_LabelRotation0);
                String no = getResources().getString(R.string.GeneralNO);
                String black = getString(R.string.ColorBlack);
                // The fallback format is made from fixed strings plus the first label-type and
                // zero-rotation list values. It replaces both designSettings and the document's
                // format, so later saves carry it.
                LabelFormat defaultSettings = designSettings = new LabelFormat(this, "-", "100", "100", "1", labelType,
                        rotation, "1", no, black);
                currentDocument.format = defaultSettings;
                fixedPageScale = new PageScale(LabelFormat.labelWidth, LabelFormat.labelHeight,
                        Integer.toString(pageLayout.getWidth()), Integer.toString(pageLayout.getHeight()), this);
            }
            // pageLayoutParameters is the params object of the page view itself, so resizing it
            // here gives the view exactly the size of the scaled page.
            ViewGroup.LayoutParams params = pageLayoutParameters;
            params.width = (int) fixedPageScale.scaledWidth;
            params.height = (int) fixedPageScale.scaledHeight;
            pageLayout.setLayoutParams(params);
            canvasSet = true;
        }
        // originalDocument refers to the very same object as currentDocument after every redraw,
        // not to a copy.
        originalDocument = currentDocument;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FFFFFF"));
        try {
            // A fresh bitmap is made on every redraw. createBitmap rejects a zero or negative
            // size, for example a page scaled to 0 pixels; the redraw then stops after a toast,
            // and the previous background stays on screen.
            canvasBitmap = Bitmap.createBitmap((int) fixedPageScale.scaledWidth, (int) fixedPageScale.scaledHeight,
                    Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException e) {
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralE), e.getMessage());
            Toast.makeText(getApplicationContext(), resources.getString(R.string.WARNING_CanvasRenderingProblem),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.save();
        // Scaling around the pan point, which zoomedX and zoomedY undo for touches. At zoom 1 the
        // scale is the identity.
        canvas.scale(zoomAmount, zoomAmount, viewPortX, viewPortY);
        canvas.drawRect(1.0F, 1.0F, (int) fixedPageScale.scaledWidth, (int) fixedPageScale.scaledHeight, paint);

        // Position of the selected item.
        if (selectedElementKey != null) {
            selectionText.setVisibility(View.VISIBLE);
            try {
                // Rounds each coordinate to one decimal: an editor value of "12.345" becomes
                // 123.45, rounds to 123 and shows as 12.3. A missing value throws
                // NullPointerException, which hides the position text.
                selectionText.setText("X: " + Math.round(Double.parseDouble(itemEditor.xValue) * 10.0) / 10.0
                        + " Y: " + Math.round(Double.parseDouble(itemEditor.yValue) * 10.0) / 10.0);
            } catch (NullPointerException e) {
                errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralQ), e.getMessage());
                selectionText.setVisibility(View.INVISIBLE);
            }
        } else {
            selectionText.setVisibility(View.INVISIBLE);
        }

        try {
            // The grid step is 10 document units converted to pixels. Lines start one step in and
            // stop before the page edge, so none is drawn on the border. For example, with a 30
            // pixel step on a 100 pixel page, lines fall at 30, 60 and 90.
            int pageWidth = (int) fixedPageScale.scaleFromString(LabelFormat.labelWidth);
            int pageHeight = (int) fixedPageScale.scaleFromString(LabelFormat.labelHeight);
            int gridStep = (int) fixedPageScale.scaleFromString("10");
            if (gridVisible) {
                for (int y = gridStep; y < pageHeight; y += gridStep) {
                    Paint gridPaint = new Paint();
                    gridPaint.setStyle(Paint.Style.STROKE);
                    gridPaint.setStrokeWidth(2.0F);
                    gridPaint.setColor(resources.getColor(R.color.ble_gray));
                    float position = y;
                    canvas.drawLine(1.0F, position, pageWidth, position, gridPaint);
                }
                for (int x = gridStep; x < pageWidth; x += gridStep) {
                    Paint gridPaint = new Paint();
                    gridPaint.setStyle(Paint.Style.STROKE);
                    gridPaint.setStrokeWidth(2.0F);
                    gridPaint.setColor(resources.getColor(R.color.ble_gray));
                    float position = x;
                    canvas.drawLine(position, 1.0F, position, pageHeight, gridPaint);
                }
            }
        } catch (NullPointerException e) {
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralR), e.getMessage());
        }

        // The document is drawn after the background and grid so that items appear on top.
        // allSelected, multiSelect and selectedIds decide which items are drawn highlighted.
        LabelRenderer labelRenderer = new LabelRenderer(getApplicationContext(), currentDocument, true, null);
        labelRenderer.drawLabel(canvas, allSelected, multiSelect, selectedIds, (int) fixedPageScale.scaledWidth,
                (int) fixedPageScale.scaledHeight);

        // A new mapper is built from the page view's pixel size on each redraw, so the cell grid
        // onTouch reads always matches the picture last drawn.
        CanvasMapper mapper = new CanvasMapper(currentDocument, pageLayoutParameters.width,
                pageLayoutParameters.height, fixedPageScale, getApplicationContext(), selectedElementKey,
                collectSelection);
        renderer = mapper;
        // With collectSelection the mapper receives the sorted area bounds; onTouch then reads its
        // hits right after this call returns.
        if (collectSelection) {
            mapper.selectionLeft = selectionMinX;
            mapper.selectionRight = selectionMaxX;
            mapper.selectionTop = selectionMinY;
            mapper.selectionBottom = selectionMaxY;
        }
        mapper.fillCells();

        String key = selectedElementKey;
        // The anchor check upper-cases the key before each contains test, so the match ignores
        // case.
        if (key != null && renderer != null) {
            // Resize anchor, not shown for two-dimensional codes or when everything is selected.
            if (!key.toUpperCase().contains("BARCODEQR") && !selectedElementKey.toUpperCase().contains("BARCODEPDF417")
                    && !selectedElementKey.toUpperCase().contains("BARCODEDATAMATRIX") && !allSelected) {
                Paint anchorPaint = new Paint();
                anchorPaint.setColor(getResources().getColor(R.color.red_with_transparency));
                anchorPaint.setStrokeWidth(2.0F);
                anchorPaint.setStyle(Paint.Style.STROKE);
                int darkColor = getResources().getColor(R.color.red_dark);
                int transparentColor = getResources().getColor(R.color.red_with_transparency);
                // The gradient radius is half the anchor size while the circle's radius is the
                // full size; with MIRROR tiling the color then fades out and back in across the
                // dot.
                anchorPaint.setShader(new RadialGradient(renderer.anchorX, renderer.anchorY, renderer.anchorSize / 2,
                        darkColor, transparentColor, Shader.TileMode.MIRROR));
                anchorPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(renderer.anchorX, renderer.anchorY, renderer.anchorSize, anchorPaint);
            }
            // Dashed frame around the selected item.
            Paint framePaint = new Paint();
            // The frame is drawn 15 pixels outside the item's bounds on every side, with 10 pixel
            // dashes and 20 pixel gaps.
            int left = renderer.selectionLeft - 15;
            int top = renderer.selectionTop - 15;
            int right = renderer.selectionRight + 15;
            int bottom = renderer.selectionBottom + 15;
            framePaint.setColor(resources.getColor(R.color.ble_editor_selecteditem_backcolor_transparent));
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4.0F);
            float[] intervals = {10.0F, 20.0F};
            framePaint.setPathEffect(new DashPathEffect(intervals, 0.0F));
            int darkColor = getResources().getColor(R.color.ble_editor_selecteditem_backcolor_dark_trasparent);
            int transparentColor = getResources().getColor(R.color.ble_editor_selecteditem_backcolor_transparent);
            framePaint.setShader(new RadialGradient(left, top, right - left, darkColor, transparentColor,
                    Shader.TileMode.MIRROR));
            canvas.drawRect(new Rect(left, top, right, bottom), framePaint);
        }
        // The area rectangle is drawn from the raw drag corners in view coordinates, while the
        // drag is still under way.
        if (areaSelecting) {
            Paint areaPaint = new Paint();
            areaPaint.setColor(resources.getColor(R.color.ble_resalted_red));
            areaPaint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(new Rect(selectionStartX, selectionStartY, selectionEndX, selectionEndY), areaPaint);
        }
        canvas.restore();
        // The page is shown as the view's background drawable, not through a child view; this line
        // is what makes the new drawing visible.
        pageLayout.setBackgroundDrawable(new BitmapDrawable(canvasBitmap));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                itemEditor.items = currentDocument;
                itemEditor.action = "VOICE_TO_TEXT";
                itemEditor.selectedId = selectedElementKey;
                // Only the first recognition result is used.
                itemEditor.voiceToText = results.get(0);
                itemEditor.applyActionToSelected();
                documentChanged = true;
                act(false);
                pushUndoState();
            } else if (lastAction.equals("ADD_NEW")) {
                itemEditor.items = currentDocument;
                itemEditor.action = "DELETE";
                itemEditor.selectedId = selectedElementKey;
                itemEditor.applyActionToSelected();
                currentDocument = itemEditor.items;
                documentChanged = true;
                selectedElementKey = null;
                act(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved changes, a warning dialog with mode 0 lets its listeners decide; otherwise
        // the editor leaves at once through goBack.
        if (documentChanged) {
            AlertDialog.Builder ad1 = new AlertDialog.Builder(this);
            ad1.setTitle(R.string.GeneralWarning);
            Context styleContext = getApplicationContext();
            String warningText = getString(R.string.WARNING_DocumentChanged);
            TextView textView2 = new TextView(this);
            LinearLayout linearLayout2 = new LinearLayout(this);
            ImageView imageView2 = new ImageView(this);
            imageView2.setImageResource(R.drawable.icon_warning);
            TextViewStyler.applyTextStyle(styleContext, R.color.ble_button_backcolor, textView2, 16.0F, warningText);

            LayoutHelper.addViewsToLayout(linearLayout2, imageView2, 0, textView2, 1).height = 80;
            imageView2.getLayoutParams().width = 80;

            ((ViewGroup.MarginLayoutParams) textView2.getLayoutParams()).setMargins(10, 15, 10, 10);
            ((ViewGroup.MarginLayoutParams) imageView2.getLayoutParams()).setMargins(10, 15, 10, 10);
            ad1.setView(linearLayout2);

            ad1.setPositiveButton(R.string.GeneralYES, new DocumentDialogListener(this, 0));
            ad1.setNegativeButton(R.string.GeneralNO, new DocumentDesignDialogClickListener(this, 0));

            ad1.show();
        } else {
            goBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state decides below whether the document comes from the starting intent or
        // from onSaveInstanceState.
        bundle = savedInstanceState;
        errorLogger = new ErrorReporter(getApplicationContext());
        setContentView(R.layout.activity_design_document);
        purchasesManager = new BillingActivity(getApplicationContext());

        // On a fresh instance designSettings is still unset here, so this placeholder document
        // only matters when neither the intent nor the saved state brings one.
        if (currentDocument == null) {
            currentDocument = new Document2(designSettings);
        }

        // On a fresh start the document, format and dirty flag come from the intent. After
        // re-creation only the document comes from the bundle; its own format is kept and the
        // dirty flag starts false.
        if (bundle == null) {
            originalDocument = (Document2) getIntent().getSerializableExtra(getString(R.string.PassDoc));
            if (originalDocument != null) {
                currentDocument = originalDocument;
            }
            LabelFormat passedSettings = (LabelFormat) getIntent().getSerializableExtra("passingDesignSettings");
            if (passedSettings != null) {
                currentDocument.format = passedSettings;
            }
            documentChanged = getIntent().getBooleanExtra("changesHappened", documentChanged);

        } else {
            originalDocument = (Document2) bundle.getSerializable(getString(R.string.PassDoc));
            if (originalDocument != null) {
                currentDocument = originalDocument;
            }
        }

        // Read on every start, including re-creation, since the intent is kept by the system.
        originCode = getIntent().getStringExtra(getString(R.string.zPassOrigin));
        gridVisible = getIntent().getBooleanExtra("passGrid", false);

        // The target activities depend on which app this is.
        Context context = getApplicationContext();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        String appLabel;
        if (stringId == 0) {
            appLabel = applicationInfo.nonLocalizedLabel.toString();
        } else {
            appLabel = context.getString(stringId);
        }
        // The posters app goes to PostersActivityMain and the labels app to MainMenuActivity. An
        // app whose label matches neither name leaves mainIntent null.
        Intent labelsMainIntent = appLabel.equals(context.getString(R.string.app_name_labels))
                ? new Intent(context, MainMenuActivity.class) : null;
        mainIntent = appLabel.equals(context.getString(R.string.app_name_posters))
                ? new Intent(context, PostersActivityMain.class) : labelsMainIntent;

        // The same app-label test is repeated to choose the document properties screen, again with
        // null when neither name matches.
        Context context1 = getApplicationContext();
        ApplicationInfo applicationInfo1 = context1.getApplicationInfo();
        int stringId1 = applicationInfo1.labelRes;
        String appLabel1;
        if (stringId1 == 0) {
            appLabel1 = applicationInfo1.nonLocalizedLabel.toString();
        } else {
            appLabel1 = context1.getString(stringId1);
        }
        Intent labelsPropertiesIntent = appLabel1.equals(context1.getString(R.string.app_name_labels))
                ? new Intent(context1, LabelPropertiesActivity.class) : null;
        propertiesIntent = appLabel1.equals(context1.getString(R.string.app_name_posters))
                ? new Intent(context1, PostersActivityDocumentProperties.class) : labelsPropertiesIntent;

        barcodeTypeIntent = new Intent(this, ActivitySelectorBarcodeType.class);

        optionsDescriptionsIntent = new Intent(this, ActivitySelectorOptionsDescriptions.class);

        selectorFilesIntent = new Intent(this, SelectorFilesActivity.class);

        designIntent = new Intent(this, ActivityDocumentDesign.class);

        printLabelsIntent = new Intent(this, PrintLabelsActivity.class);

        browserIntent = new Intent(this, ActivityBrowserFiles.class);

        try {
            speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        } catch (NullPointerException e) {
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralI), e.getMessage());
            speechIntent = null;
        }

        deleteButton = findViewById(R.id.aelBTNDelete);
        editButton = findViewById(R.id.aelBTNEdit);
        rotateButton = findViewById(R.id.aelBTNRotate);
        barcodeButton = findViewById(R.id.aelBTNBarcode);
        textButton = findViewById(R.id.aelBTNText);
        paragraphButton = findViewById(R.id.aelBTNParagraph);
        lineButton = findViewById(R.id.aelBTNLine);
        ellipseButton = findViewById(R.id.aelBTNEllipse);
        rectangleButton = findViewById(R.id.aelBTNRectangle);
        pictureButton = findViewById(R.id.aelBTNPicture);
        duplicateButton = findViewById(R.id.aelBTNDuplicate);
        lockButton = findViewById(R.id.aelBTNLock);
        hamburgerButton = findViewById(R.id.aelBTNHamburger);
        undoButton = findViewById(R.id.aelBTNUndo);
        redoButton = findViewById(R.id.aelBTNRedo);
        selectionLockButton = findViewById(R.id.aelBTNSelectionLock);
        voiceButton = findViewById(R.id.aelBTNVoice);
        alignButton = findViewById(R.id.aelBTNAlign);
        addButton = findViewById(R.id.aelBTNAdd);
        docPropsButton = findViewById(R.id.aelBTNDocProps);
        printButton = findViewById(R.id.aelBTNPrint);
        selectAllButton = findViewById(R.id.aelBTNSelectAll);
        saveButton = findViewById(R.id.aelBTNSave);

        zoomText = findViewById(R.id.aelTXTZoom);
        selectionText = findViewById(R.id.aelTXTPositions);
        gridText = findViewById(R.id.aelTXTGrid);

        selectAllLayout = findViewById(R.id.aelLYTSelectAll);
        printLayout = findViewById(R.id.aelLYTPrint);
        docPropsLayout = findViewById(R.id.aelLYTDocProps);
        addLayout = findViewById(R.id.aelLYTAdd);
        alignLayout = findViewById(R.id.aelLYTAlign);
        actionsLayout = findViewById(R.id.lytActions);
        LinearLayout optionsLayout = findViewById(R.id.lytOptions);
        componentsLayout = findViewById(R.id.lytComponents);

        pageLayout = findViewById(R.id.labelLYT);
        // act() writes the scaled size into this params object and CanvasMapper reads its width
        // and height, so both see the same page size.
        pageLayoutParameters = pageLayout.getLayoutParams();

        pageLayout.setOnTouchListener(this);

        drawerListView = findViewById(R.id.aelLateralBar);

        saveLayout = findViewById(R.id.aelLYTSave);
        rotateLayout = findViewById(R.id.aelLYTRotate);
        hamburgerLayout = findViewById(R.id.aelLYTHamburger);
        undoLayout = findViewById(R.id.aelLYTUndo);
        redoLayout = findViewById(R.id.aelLYTRedo);
        textLayout = findViewById(R.id.aelLYTText);
        paragraphLayout = findViewById(R.id.aelLYTParagraph);
        barcodeLayout = findViewById(R.id.aelLYTBarcode);
        lineLayout = findViewById(R.id.aelLYTLine);
        ellipseLayout = findViewById(R.id.aelLYTEllipse);
        rectangleLayout = findViewById(R.id.aelLYTRectangle);
        pictureLayout = findViewById(R.id.aelLYTPicture);
        voiceLayout = findViewById(R.id.aelLYTVoice);
        editLayout = findViewById(R.id.aelLYTEdit);
        duplicateLayout = findViewById(R.id.aelLYTDuplicate);
        deleteLayout = findViewById(R.id.aelLYTDelete);
        selectionLockLayout = findViewById(R.id.aelLYTSelectionLock);
        lockLayout = findViewById(R.id.aelLYTLock);

        mainDrawer = findViewById(R.id.drawer_layout);
        // The first entry is built with a boolean and the second with a title only; the rest pair
        // a text with an icon. The list position of each entry is what the item-click listener
        // receives, so reordering entries changes which action each position starts.
        ArrayList<DrawerItem> items = new ArrayList<DrawerItem>();
        items.add(new DrawerItem(true));
        items.add(new DrawerItem(getString(R.string.GeneralEdit)));
        try {
            items.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_AEL_BTNDocumentProperties), R.drawable.icon_lateralbar_properties));
            items.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_AEL_BTNEditProperties), R.drawable.icon_lateralbar_edit));
            items.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_AEL_BTNSelectAll), R.drawable.icon_lateralbar_selectall));
            items.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_AEL_BTNSelect), R.drawable.icon_lateralbar_list));

            items.add(new DrawerItem(getResources().getString(R.string.GeneralRotateDocument), R.drawable.icon_lateralbar_rotate));
            items.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_AEL_BTNBlockRotation), R.drawable.icon_lateralbar_lock));
            items.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_AEL_BTNResetZoom), R.drawable.icon_lateralbar_lupa));

            items.add(new DrawerItem(getResources().getString(R.string.GeneralPrint), R.drawable.icon_lateralbar_printer));
            items.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_AEL_BTNSendByEmail), R.drawable.icon_lateralbar_send_email));

            items.add(new DrawerItem(getResources().getString(R.string.GeneralSave), R.drawable.icon_lateralbar_save));
            items.add(new DrawerItem(getResources().getString(R.string.GeneralSaveAs), R.drawable.icon_lateralbar_saveas));
            items.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_ASF_Title_Change_Document), R.drawable.icon_lateralbar_change));
            items.add(new DrawerItem(getResources().getString(R.string.ACTIVITY_AEL_BTNQUIT), R.drawable.icon_lateralbar_back));
            items.add(new DrawerItem(getResources().getString(R.string.MENU_Option_Quit), R.drawable.icon_lateralbar_quit));
        } catch (NullPointerException e) {
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralJ), e.getMessage());
        }
        DrawerAdapter adapter = new DrawerAdapter(this, R.layout.drawer_item, items);

        try {
            drawerListView.setAdapter(adapter);
            resources = getResources();
            itemEditor = new FieldEditActivity(getApplicationContext(), null, null, null, null, "0", "0", null, null);
            // fixedPageScale is still null at this point, since act() has not run yet; onTouch
            // supplies the scale to this object later.
            rotateMoveX = new RotationOptions(getApplicationContext(), currentDocument, allSelected, fixedPageScale, selectedIds);
            databaseController = new SettingsDbHelper(getApplicationContext());
        } catch (NullPointerException e) {
            NullPointerLogger.logNullPointer(e, errorLogger, getClass().getSimpleName(), getString(R.string.GeneralK));
        }

        // The performance level disables redrawing while dragging.
        SettingsDbHelper settingsDb = databaseController;
        // The setting is checked for null before equals, so a database without an "OpticalLevel"
        // value keeps smooth redraws.
        if (settingsDb != null && settingsDb.getSetting("OpticalLevel") != null && databaseController.getSetting("OpticalLevel")
                .equals(getResources().getString(R.string.LIST_Values_OpticalLevelPerformance))) {
            smoothZoom = false;
        }

        // Taken from the document chosen above, so the design settings match the passed or
        // restored format.
        try {
            designSettings = currentDocument.format;
        } catch (Exception e) {
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralM), e.getMessage());
        }

        try {
            countdownTimer = new DesignCountdownTimer(this, 200L, 100L);
        } catch (NullPointerException e) {
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralN), e.getMessage());
        } catch (RuntimeException e) {
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralÑ), e.getMessage());
        }

        try {
            // The first push stores the loaded document in slot 0 and moves undoCount from -1 to
            // 0, leaving the undo icon inactive.
            pushUndoState();
        } catch (NullPointerException e) {
            NullPointerLogger.logNullPointer(e, errorLogger, getClass().getSimpleName(), getString(R.string.GeneralO));
        } catch (RuntimeException e) {
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralP), e.getMessage());
            e.printStackTrace();
        }

        saveClickListener = new DesignClickListener4(this);
        deleteClickListener = new DeleteFieldClickListener2(this);
        lockClickListener = new LockToggleListener(this);
        selectionLockClickListener = new SelectionLockClickListener(this);
        // Slot 0 is the newest state: undo steps the position up to older slots, redo back down.
        undoClickListener = new NextPageListener(this);
        redoClickListener = new PreviousItemClickListener2(this);
        alignClickListener = new AlignmentDialogListener(this);
        drawerListView.setOnItemClickListener(new DocumentDesignItemClickListener(this));
        barcodeClickListener = new DesignClickListener5(this);
        pictureClickListener = new AddPictureClickListener(this);
        paragraphClickListener = new InputTypeListener(this);
        zoomText.setOnClickListener(new DesignClickListener(this));
        gridText.setOnClickListener(new DesignToggleListener(this));
        rectangleClickListener = new AddRectangleClickListener(this);
        ellipseClickListener = new AddEllipseClickListener(this);
        lineClickListener = new AddLineClickListener(this);
        textClickListener = new DocumentAddTextClickListener(this);
        duplicateClickListener = new DuplicateClickListener(this);
        voiceClickListener = new ChangeValueClickListener(this);
        addClickListener = new DesignViewClickListener(this);
        hamburgerClickListener = new DesignDrawerOpenClickListener(this);
        rotateClickListener = new RotateFieldsListener(this);
        editClickListener = new DocumentDesignClickListener(this);
        docPropsClickListener = new DesignClickListener2(this);
        printClickListener = new DesignClickListener3(this);
        selectAllClickListener = new DesignToggleClickListener(this);

        // Each action is reachable both from its icon button and from the layout around it, which
        // share one listener object.
        docPropsButton.setOnClickListener(docPropsClickListener);
        docPropsLayout.setOnClickListener(docPropsClickListener);
        printButton.setOnClickListener(printClickListener);
        printLayout.setOnClickListener(printClickListener);
        selectAllButton.setOnClickListener(selectAllClickListener);
        selectAllLayout.setOnClickListener(selectAllClickListener);
        saveButton.setOnClickListener(saveClickListener);
        saveLayout.setOnClickListener(saveClickListener);
        rotateButton.setOnClickListener(rotateClickListener);
        rotateLayout.setOnClickListener(rotateClickListener);
        hamburgerButton.setOnClickListener(hamburgerClickListener);
        hamburgerLayout.setOnClickListener(hamburgerClickListener);
        undoButton.setOnClickListener(undoClickListener);
        undoLayout.setOnClickListener(undoClickListener);
        redoButton.setOnClickListener(redoClickListener);
        redoLayout.setOnClickListener(redoClickListener);
        textButton.setOnClickListener(textClickListener);
        textLayout.setOnClickListener(textClickListener);
        paragraphButton.setOnClickListener(paragraphClickListener);
        paragraphLayout.setOnClickListener(paragraphClickListener);
        barcodeButton.setOnClickListener(barcodeClickListener);
        barcodeLayout.setOnClickListener(barcodeClickListener);
        lineButton.setOnClickListener(lineClickListener);
        lineLayout.setOnClickListener(lineClickListener);
        ellipseLayout.setOnClickListener(ellipseClickListener);
        ellipseButton.setOnClickListener(ellipseClickListener);
        rectangleLayout.setOnClickListener(rectangleClickListener);
        rectangleButton.setOnClickListener(rectangleClickListener);
        pictureLayout.setOnClickListener(pictureClickListener);
        pictureButton.setOnClickListener(pictureClickListener);
        addButton.setOnClickListener(addClickListener);
        addLayout.setOnClickListener(addClickListener);
        voiceButton.setOnClickListener(voiceClickListener);
        voiceLayout.setOnClickListener(voiceClickListener);
        alignButton.setOnClickListener(alignClickListener);
        alignLayout.setOnClickListener(alignClickListener);
        editButton.setOnClickListener(editClickListener);
        editLayout.setOnClickListener(editClickListener);
        duplicateButton.setOnClickListener(duplicateClickListener);
        duplicateLayout.setOnClickListener(duplicateClickListener);
        deleteButton.setOnClickListener(deleteClickListener);
        deleteLayout.setOnClickListener(deleteClickListener);
        selectionLockButton.setOnClickListener(selectionLockClickListener);
        selectionLockLayout.setOnClickListener(selectionLockClickListener);
        lockButton.setOnClickListener(lockClickListener);
        lockLayout.setOnClickListener(lockClickListener);

        // pageLayout2 is looked up by the same id as pageLayout, so both fields refer to one view.
        // post queues the task on the UI thread, so it runs only after onCreate has returned.
        pageLayout2 = findViewById(R.id.labelLYT);
        pageLayout2.post(new DeferredActionTask(this));

        // Zoom is only allowed for pages whose height/width proportion is between 1 and 1.5.
        try {
            // For example, a 150 by 100 page gives 1.5 and loses zoom, 120 by 100 gives 1.2 and
            // keeps it, and 50 by 100 gives 0.5 and loses it. A missing size throws
            // NullPointerException and also disables zoom.
            double proportion = Double.parseDouble(LabelFormat.labelHeight) / Double.parseDouble(LabelFormat.labelWidth);
            if (proportion >= 1.5 || proportion < 1.0) {
                zoomAllowed = false;
                zoomText.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralF), e.getMessage());
            zoomAllowed = false;
            zoomText.setVisibility(View.GONE);
        }

        new BannerAdView(getApplicationContext()).show(null, (RelativeLayout) findViewById(R.id.lytMain));

        // The ad manager is created last, and launchWithDocument and goBack both rely on it.
        adController = new AdManager(this, getApplicationContext());
        adController.initAdsNow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; it opens the drawer when it is closed and closes it
        // when it is open.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        if (mainDrawer.isDrawerOpen(drawerListView)) {
            mainDrawer.closeDrawers();
        } else {
            mainDrawer.openDrawer(drawerListView);
        }
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent e) {
        // Read before anything else, because a two-pointer move is handled as a pinch.
        int pointerCount = e.getPointerCount();

        // The first touch can come before the deferred task has drawn anything, so the page scale
        // is built here when needed. If it still cannot be built, the event is not consumed.
        if (!canvasSet) {
            act(false);
        }
        if (fixedPageScale == null) {
            return false;
        }
        int action = e.getAction();
        int eventX = (int) e.getX();
        int eventY = (int) e.getY();

        // Clamping to at least 1 keeps the cell lookup index positive; a touch at x -3 is treated
        // as x 1.
        if (eventX < 1) {
            eventX = 1;
        }
        if (eventY < 1) {
            eventY = 1;
        }

        // Every event first hands the editor the document, the current drag mode and the touch
        // position in document units, which relayoutSelected and resizeSelectedItems read later.
        itemEditor.items = currentDocument;
        itemEditor.action = dragMode;
        if (zoomAmount == 1.0F) {
            itemEditor.boundsWidth = Double.toString(fixedPageScale.unscale(eventX));
            itemEditor.boundsHeight = Double.toString(fixedPageScale.unscale(eventY));
        } else {
            // Transform view coordinates into document coordinates.
            itemEditor.boundsWidth = Double.toString(fixedPageScale.unscale(zoomedX(eventX)));
            itemEditor.boundsHeight = Double.toString(fixedPageScale.unscale(zoomedY(eventY)));
        }

        // A null mode is replaced only after it was copied to the editor above, so the change
        // takes effect on the next event.
        if (dragMode == null) {
            dragMode = "RESIZE";
        }

        if (action == MotionEvent.ACTION_DOWN) {
            if (!canvasSet) {
                return true;
            }

            touchActive = true;

            alignButton.setVisibility(View.GONE);
            alignLayout.setVisibility(View.GONE);

            boolean boxAnchorSelected;
            try {
                // The anchor is only tested while something is already selected, so a first tap
                // can never start a resize.
                boxAnchorSelected = selectedElementKey != null && dragMode != null
                        && renderer.isNearAnchor(eventX, eventY);
            } catch (Exception ex) {
                ErrorLogger.logError(ex, errorLogger, getClass().getSimpleName(), getString(R.string.GeneralX));
                boxAnchorSelected = false;
            }

            String touchedKey = null;
            // A tap that is not on the anchor clears the selection first, so touching empty page
            // space deselects. With inputLocked set, the previous selection is kept.
            if (!inputLocked && !boxAnchorSelected) {
                selectedElementKey = null;
            }

            // Both helpers get the current scale on each down event, since the scale may not exist
            // yet when they are constructed.
            itemEditor.layoutOptions = fixedPageScale;
            rotateMoveX.listener = fixedPageScale;

            // From here on the coordinates are page coordinates, and lastLeftX and lastTopY store
            // them for the comparison made when the finger lifts.
            if (zoomAmount > 1.0F) {
                eventX = zoomedX(eventX);
                eventY = zoomedY(eventY);
            }

            lastLeftX = eventX;
            lastTopY = eventY;

            try {
                if (!inputLocked && !boxAnchorSelected) {
                    CanvasMapper mapper = renderer;
                    // The cells are refilled before the lookup. A point outside the grid leaves
                    // the key null, which starts an area selection below.
                    mapper.fillCells();
                    try {
                        touchedKey = mapper.cells[eventX][eventY];
                    } catch (ArrayIndexOutOfBoundsException ignored) {
                    }
                    selectedElementKey = touchedKey;
                }

                if (selectedElementKey == null) {
                    // Nothing touched: start an area selection.
                    areaSelecting = true;
                    multiSelect = false;
                    selectionEndX = eventX;
                    selectionStartX = eventX;
                    selectionEndY = eventY;
                    selectionStartY = eventY;
                } else {
                    actionsLayout.setVisibility(View.VISIBLE);
                    componentsLayout.setVisibility(View.GONE);
                }

                // Alternately remembers the keys of two consecutive taps.
                if (tapToggle == 0) {
                    firstTapKey = selectedElementKey;
                    tapToggle++;
                } else {
                    secondTapKey = selectedElementKey;
                    tapToggle = 0;
                }

                // Restarting the timer on each down event is what lets it treat two quick taps as
                // a double tap.
                countdownTimer.start();

                // Called before the move or resize setup so that a locked item is never prepared
                // for dragging.
                updateLockIcon();

                if (!locked) {
                    if (!boxAnchorSelected) {
                        itemEditor.fieldMoved = false;
                        itemEditor.layoutFixApplied = false;
                        itemEditor.selectedId = selectedElementKey;
                    }

                    // Both branches use the page coordinates computed above, so the zoom level
                    // makes no difference here.
                    if (zoomAmount == 1.0F) {
                        itemEditor.fixX = fixedPageScale.unscale(eventX);
                    } else {
                        itemEditor.fixX = fixedPageScale.unscale(eventX);
                    }
                    itemEditor.fixY = fixedPageScale.unscale(eventY);

                    // A touch near the anchor switches to "RESIZE" and calls relayoutSelected; any
                    // other touch switches to "MOVE" and calls resizeSelectedItems with the start
                    // point just stored.
                    if (renderer.isNearAnchor(eventX, eventY)) {
                        dragMode = "RESIZE";
                        itemEditor.relayoutSelected();
                    } else {
                        dragMode = "MOVE";
                        itemEditor.resizeSelectedItems();
                    }
                }

            } catch (NullPointerException e1) {
                errorLogger.reportError(getClass().getSimpleName(), getString(R.string.GeneralT), e1.getMessage());
            }
        } else if (action == MotionEvent.ACTION_UP) {
            touchActive = false;
            itemEditor.fieldMoved = false;
            itemEditor.layoutFixApplied = false;

            alignLayout.setVisibility(View.GONE);

            // After a group move has ended, the group selection is dropped. A drag that has just
            // drawn an area still has multiSelect false at this point, so it is not affected.
            if (multiSelect) {
                clearSelection();
            }

            allSelected = false;
            moveStarted = false;
            pinchStarted = false;
            act(false);

            // The lift point is converted the same way as the down point. A tap at the same place
            // therefore creates no undo step, while any shift of even one pixel does.
            if (zoomAmount > 1.0F) {
                eventX = zoomedX(eventX);
                eventY = zoomedY(eventY);
            }
            // Register an undo step unless the item was only tapped.
            if (lastLeftX != eventX || lastTopY != eventY) {
                pushUndoState();
            }

            if (areaSelecting) {
                areaSelecting = false;
                multiSelect = true;
                rotateMoveX.selectAll = allSelected;

                // The corners are sorted: a drag from x 300 to x 100 gives a minimum of 100 and a
                // maximum of 300, and y is handled in the same way.
                selectionMinX = selectionStartX;
                selectionMaxX = selectionEndX;
                selectionMinY = selectionStartY;
                selectionMaxY = selectionEndY;

                if (selectionStartX > selectionEndX) {
                    selectionMinX = selectionEndX;
                    selectionMaxX = selectionStartX;
                }
                if (selectionStartY > selectionEndY) {
                    selectionMinY = selectionEndY;
                    selectionMaxY = selectionStartY;
                }

                // Let the renderer collect the items inside the selection area.
                act(true);

                // The list is taken from the renderer built by the act(true) call just above, and
                // the mover is given the same list object.
                selectedIds = renderer.hits;

                rotateMoveX.selectedNames = selectedIds;

                // Drawn again because the first pass ran before selectedIds held the hits; this
                // pass highlights the collected items.
                act(false);

                if (selectedIds.size() > 0) {
                    alignButton.setVisibility(View.VISIBLE);
                    alignLayout.setVisibility(View.VISIBLE);
                }
            }

            if (zoomChanged && zoomAmount > 1.0F) {
                zoomChanged = false;
                // The factor is 10, so the zoom toast shows one decimal, for example "2.0".
                double factor = (long) Math.pow(10.0, 1);
                Toast.makeText(getApplicationContext(), getString(R.string.GeneralZoom) + " "
                        + Math.round(zoomAmount * factor) / factor, Toast.LENGTH_SHORT).show();
            }

            return true;
        } else if (action != MotionEvent.ACTION_MOVE) {
            return true;
        } else {
            if (pointerCount == 2) {
                if (!zoomAllowed) {
                    return true;
                }

                zoomChanged = true;
                // A pinch drops any selection, and the key is also cleared below, so zooming never
                // moves an item.
                clearSelection();

                int bottomY;
                float topY;
                if ((int) e.getY(1) > (int) e.getY(0)) {
                    bottomY = (int) e.getY(1);
                    topY = e.getY(0);
                } else {
                    bottomY = (int) e.getY(0);
                    topY = e.getY(1);
                }

                // The pan point becomes the finger distance, not the midpoint: fingers at y 200
                // and y 500 give viewPortY 300. The x value is found in the same way.
                viewPortY = bottomY - (int) topY;

                int rightX;
                float leftX;
                if ((int) e.getX(1) > (int) e.getX(0)) {
                    rightX = (int) e.getX(1);
                    leftX = e.getX(0);
                } else {
                    rightX = (int) e.getX(0);
                    leftX = e.getX(1);
                }

                viewPortX = rightX - (int) leftX;
                if (viewPortX < 0) {
                    viewPortX = 0;
                }
                if (viewPortY < 0) {
                    viewPortY = 0;
                }

                selectedElementKey = null;

                if (!pinchStarted) {
                    // First pinch event: remember the initial finger distance.
                    pinchStarted = true;
                    // Only the vertical finger distance is used, both here and in the ratio below.
                    sizeToPinchStart = Math.abs((int) e.getY(0) - (int) e.getY(1));
                    return true;
                }

                // The ratio to the start distance is rounded. A start of 200 pixels and a current
                // 350 gives 1.75, which rounds to 2; 250 gives 1.25, which rounds to 1 and stays
                // unzoomed. A zero start distance gives infinity, which rounds to the largest int
                // and is clamped to 2, or NaN, which rounds to 0 and becomes 1.
                zoomAmount = ((float) Math.abs((int) e.getY(0) - (int) e.getY(1)) / sizeToPinchStart);
                zoomAmount = Math.round(zoomAmount);

                if (zoomAmount <= 1.0F) {
                    zoomText.setTextColor(getResources().getColor(R.color.white));
                    zoomAmount = 1.0F;
                } else {
                    zoomText.setTextColor(getResources().getColor(R.color.ble_resalted_red));
                }

                if (zoomAmount > 2.0F) {
                    zoomAmount = 2.0F;
                }

                // The float is printed as is, for example "Zoom: 2.0X".
                zoomText.setText("Zoom: " + zoomAmount + "X");
                act(false);
                return true;
            }

            String key = selectedElementKey;
            // A one-finger move with nothing selected does nothing unless an area selection is
            // under way, so the pan branch below runs only during an area selection.
            if ((key == null || dragMode == null) && !areaSelecting) {
                return true;
            }

            // Pan the zoomed page.
            if ((key == null || dragMode == null) && zoomAmount > 1.0F) {
                // Only the dominant axis pans, by 40 divided by the zoom, which is 20 at zoom 2. A
                // finger moving up raises viewPortY, a finger moving down lowers it but not below
                // 0, and x works the same way. moveLastX and moveLastY start at 0, so the first
                // pan event compares against the origin.
                int distanceY = Math.abs(moveLastY - (int) e.getY());
                int distanceX = Math.abs(moveLastX - (int) e.getX());
                int step = (int) (40.0F / zoomAmount);
                if (distanceY > distanceX) {
                    if (moveLastY > (int) e.getY()) {
                        viewPortY += step;
                    } else {
                        viewPortY -= step;
                        if (viewPortY < 0) {
                            viewPortY = 0;
                        }
                    }
                } else if (moveLastX > (int) e.getX()) {
                    viewPortX += step;
                } else {
                    viewPortX -= step;
                    if (viewPortX < 0) {
                        viewPortX = 0;
                    }
                }

                moveLastX = (int) e.getX();
                moveLastY = (int) e.getY();
                act(false);
                return true;
            }

            // A locked item cannot be dragged, but an area selection that began on empty space
            // still proceeds.
            if (locked && !areaSelecting) {
                return true;
            }

            if (zoomAmount > 1.0F) {
                allSelected = false;
                multiSelect = false;
            }

            // Every move event that gets past the checks above counts as a change, even one that
            // ends up moving nothing.
            documentChanged = true;

            // The end corner stays in raw view coordinates, like the start corner, which act()
            // draws as the selection rectangle.
            if (areaSelecting) {
                selectionEndX = (int) e.getX();
                selectionEndY = (int) e.getY();
                act(false);
                return true;
            }

            if (dragMode.equals("MOVE")) {
                // A single item moves through the editor using the start point set on the down
                // event. Without smooth redraws the page only updates when the finger lifts.
                if (!multiSelect && !allSelected) {
                    itemEditor.resizeSelectedItems();
                    if (smoothZoom) {
                        act(false);
                    }
                } else {
                    RotationOptions mover = rotateMoveX;
                    // The document may have been replaced (undo, redo) since the mover was made.
                    mover.model = currentDocument;
                    mover.selectAll = allSelected;
                    // The first move event only records the start point. Later events move by the
                    // distance since the previous event, because the start point is reset after
                    // each one. A finger going from x 100 to x 130 at a scale of 3 moves the items
                    // by 10 units.
                    if (moveStarted) {
                        // Move every selected item by the drag offset.
                        int xMoveOffset = eventX - dragStartX;
                        int yMoveOffset = eventY - dragStartY;

                        // The label width bounds the horizontal moves of the pdf417 items below.
                        double labelWidth = Double.parseDouble(LabelFormat.labelWidth);
                        Double.parseDouble(LabelFormat.labelHeight);

                        for (int i = 0; i < mover.model.pictureCount(); i++) {
                            ImageItem picture = mover.model.getPicture(i);
                            if (mover.selectedNames.contains(picture.name) || mover.selectAll) {
                                // Dividing by the scale turns view pixels into document units
                                // before each offset is added to the stored string value.
                                double xOffset = xMoveOffset / mover.listener.scale;
                                picture.left = NumberStrings.addToString(picture.left, xOffset);
                                double yOffset = yMoveOffset / mover.listener.scale;
                                picture.top = NumberStrings.addToString(picture.top, yOffset);
                            }
                        }

                        // For these code elements the horizontal offset goes into height and the
                        // vertical offset into posY, the fields the renderer reads for them.
                        for (int i = 0; i < mover.model.barcodeCount(); i++) {
                            BaseElement box = mover.model.getBarcode(i);
                            if (mover.selectedNames.contains(box.name) || mover.selectAll) {
                                double xOffset = xMoveOffset / mover.listener.scale;
                                box.height = NumberStrings.addToString(box.height, xOffset);
                                double yOffset = yMoveOffset / mover.listener.scale;
                                box.posY = NumberStrings.addToString(box.posY, yOffset);
                            }
                        }

                        for (int i = 0; i < mover.model.itf14Count(); i++) {
                            BaseElement box = mover.model.getItf14(i);
                            if (mover.selectedNames.contains(box.name) || mover.selectAll) {
                                double xOffset = xMoveOffset / mover.listener.scale;
                                box.height = NumberStrings.addToString(box.height, xOffset);
                                double yOffset = yMoveOffset / mover.listener.scale;
                                box.posY = NumberStrings.addToString(box.posY, yOffset);
                            }
                        }

                        for (int i = 0; i < mover.model.codabarCount(); i++) {
                            BaseElement box = mover.model.getCodabar(i);
                            if (mover.selectedNames.contains(box.name) || mover.selectAll) {
                                double xOffset = xMoveOffset / mover.listener.scale;
                                box.height = NumberStrings.addToString(box.height, xOffset);
                                double yOffset = yMoveOffset / mover.listener.scale;
                                box.posY = NumberStrings.addToString(box.posY, yOffset);
                            }
                        }

                        for (int i = 0; i < mover.model.gs1128Count(); i++) {
                            BaseElement box = mover.model.getGs1128(i);
                            if (mover.selectedNames.contains(box.name) || mover.selectAll) {
                                double xOffset = xMoveOffset / mover.listener.scale;
                                box.height = NumberStrings.addToString(box.height, xOffset);
                                double yOffset = yMoveOffset / mover.listener.scale;
                                box.posY = NumberStrings.addToString(box.posY, yOffset);
                            }
                        }

                        for (int i = 0; i < mover.model.qrCount(); i++) {
                            BaseElement box = mover.model.getQr(i);
                            if (mover.selectedNames.contains(box.name) || mover.selectAll) {
                                double xOffset = xMoveOffset / mover.listener.scale;
                                box.height = NumberStrings.addToString(box.height, xOffset);
                                double yOffset = yMoveOffset / mover.listener.scale;
                                box.posY = NumberStrings.addToString(box.posY, yOffset);
                            }
                        }

                        for (int i = 0; i < mover.model.pdf417Count(); i++) {
                            BaseElement box = mover.model.getPdf417(i);
                            if (mover.selectedNames.contains(box.name) || mover.selectAll) {
                                // Horizontal moves are kept inside the page.
                                double xOffset = xMoveOffset / mover.listener.scale;
                                double newX = Double.parseDouble(box.height) + xOffset;
                                // A pdf417 item's new x is kept only when it lies strictly between
                                // 0 and the label width. On a 100 unit page, an item at 95 moved
                                // by 10 would reach 105, so it stays at 95. The vertical move is
                                // not limited.
                                if (newX > 0.0 && newX < labelWidth) {
                                    box.height = Double.toString(newX);
                                }
                                double yOffset = yMoveOffset / mover.listener.scale;
                                box.posY = NumberStrings.addToString(box.posY, yOffset);
                            }
                        }

                        for (int i = 0; i < mover.model.dataMatrixCount(); i++) {
                            BaseElement box = mover.model.getDataMatrix(i);
                            if (mover.selectedNames.contains(box.name) || mover.selectAll) {
                                double xOffset = xMoveOffset / mover.listener.scale;
                                box.height = NumberStrings.addToString(box.height, xOffset);
                                double yOffset = yMoveOffset / mover.listener.scale;
                                box.posY = NumberStrings.addToString(box.posY, yOffset);
                            }
                        }

                        // Texts and paragraphs take the horizontal offset in rotation and the
                        // vertical offset in opacity.
                        for (int i = 0; i < mover.model.getTextCount(); i++) {
                            LabelElement text = mover.model.getText(i);
                            if (mover.selectedNames.contains(text.name) || mover.selectAll) {
                                double xOffset = xMoveOffset / mover.listener.scale;
                                text.rotation = NumberStrings.addToString(text.rotation, xOffset);
                                double yOffset = yMoveOffset / mover.listener.scale;
                                text.opacity = NumberStrings.addToString(text.opacity, yOffset);
                            }
                        }

                        for (int i = 0; i < mover.model.getParagraphCount(); i++) {
                            TextElement text = mover.model.getParagraph(i);
                            if (mover.selectedNames.contains(text.name) || mover.selectAll) {
                                double xOffset = xMoveOffset / mover.listener.scale;
                                text.rotation = NumberStrings.addToString(text.rotation, xOffset);
                                double yOffset = yMoveOffset / mover.listener.scale;
                                text.opacity = NumberStrings.addToString(text.opacity, yOffset);
                            }
                        }

                        for (int i = 0; i < mover.model.getLineCount(); i++) {
                            StrokeElement line = mover.model.getLine(i);
                            if (mover.selectedNames.contains(line.name) || mover.selectAll) {
                                double xOffset = xMoveOffset / mover.listener.scale;
                                line.width = NumberStrings.addToString(line.width, xOffset);
                                double yOffset = yMoveOffset / mover.listener.scale;
                                line.height = NumberStrings.addToString(line.height, yOffset);
                                line.paint = null;
                            }
                        }

                        for (int i = 0; i < mover.model.rectangleCount(); i++) {
                            ArrowElement rectangle = mover.model.getRectangle(i);
                            if (mover.selectedNames.contains(rectangle.name) || mover.selectAll) {
                                double xOffset = xMoveOffset / mover.listener.scale;
                                rectangle.left = NumberStrings.addToString(rectangle.left, xOffset);
                                double yOffset = yMoveOffset / mover.listener.scale;
                                rectangle.top = NumberStrings.addToString(rectangle.top, yOffset);
                                rectangle.paint = null;
                            }
                        }

                        for (int i = 0; i < mover.model.ellipseCount(); i++) {
                            LineElement ellipse = mover.model.getEllipse(i);
                            if (mover.selectedNames.contains(ellipse.name) || mover.selectAll) {
                                double xOffset = xMoveOffset / mover.listener.scale;
                                ellipse.left = NumberStrings.addToString(ellipse.left, xOffset);
                                double yOffset = yMoveOffset / mover.listener.scale;
                                ellipse.top = NumberStrings.addToString(ellipse.top, yOffset);
                                ellipse.paint = null;
                            }
                        }

                        // The page is redrawn after each group step, whether or not smooth redraws
                        // are enabled.
                        act(false);
                    } else {
                        moveStarted = true;
                    }
                    dragStartX = eventX;
                    dragStartY = eventY;
                }
            }

            // Only "RESIZE" continues past this point; a single-item move has already been handled
            // above.
            if (!dragMode.equals("RESIZE")) {
                return true;
            }
            if (zoomAmount > 1.0F) {
                zoomedX(eventX);
                zoomedY(eventY);
            }
            // Uses the bounds written at the start of this event, which are already converted for
            // zoom.
            itemEditor.relayoutSelected();
            // Without smooth redraws the resized item only appears once the finger lifts.
            if (!smoothZoom) {
                return true;
            }
        }
        // Reached after a down event and after a resize move, so both of them end with a redraw.
        act(false);
        return true;
    }

    // Serialization round trip used to snapshot documents for undo.
    public static Object deepCopy(Object source) {
        // Writing and reading back the whole object graph gives an independent copy, so every
        // object in it must be serializable. A null source comes back as null, and any failure
        // also returns null after printing the stack trace.
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            new ObjectOutputStream(outputStream).writeObject(source);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
            return new ObjectInputStream(inputStream).readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Converts a view x coordinate into a page x coordinate for the current zoom.
    public final int zoomedX(int x) {
        int viewPortX = this.viewPortX;
        float result;
        // With no pan the mapping is a plain division: at zoom 2, view x 300 becomes page x 150.
        // The cast truncates, so 301 also maps to 150.
        if (viewPortX == 0) {
            result = x / zoomAmount;
        } else {
            int round = Math.round(viewPortX / zoomAmount);
            // The canvas is scaled around the pan point, so the shown area starts at the pan
            // divided by the zoom. With viewPortX 200 at zoom 2 the offset is 100, so x 300 maps
            // to 150 + 100 = 250.
            float offset = round;
            result = x / zoomAmount + offset;
        }
        return (int) (double) result;
    }

    // Converts a view y coordinate into a page y coordinate for the current zoom.
    public final int zoomedY(int y) {
        int viewPortY = this.viewPortY;
        float result;
        // With no pan, view y 300 at zoom 2 becomes page y 150.
        if (viewPortY == 0) {
            result = y / zoomAmount;
        } else {
            int round = Math.round(viewPortY / zoomAmount);
            // As in zoomedX, for the vertical pan. With viewPortY 100 at zoom 2, y 300 maps to
            // 150 + 50 = 200.
            float offset = round;
            result = y / zoomAmount + offset;
        }
        return (int) (double) result;
    }

    /**
     * Returns the stored snapshot itself, not a copy, for index 0 (the newest) to 14; any other
     * index returns null.
     */
    public final Document2 getUndoState(int index) {
        Document2 state = index == 14 ? undoStack14 : null;
        if (index == 13) {
            state = undoStack13;
        }
        if (index == 12) {
            state = undoStack12;
        }
        if (index == 11) {
            state = undoStack11;
        }
        if (index == 10) {
            state = undoStack10;
        }
        if (index == 9) {
            state = undoStack9;
        }
        if (index == 8) {
            state = undoStack8;
        }
        if (index == 7) {
            state = undoStack7;
        }
        if (index == 6) {
            state = undoStack6;
        }
        if (index == 5) {
            state = undoStack5;
        }
        if (index == 4) {
            state = undoStack4;
        }
        if (index == 3) {
            state = undoStack3;
        }
        if (index == 2) {
            state = undoStack2;
        }
        if (index == 1) {
            state = undoStack1;
        }
        if (index == 0) {
            state = undoStack0;
        }
        // Redo is shown as active whenever the index is past slot 0, that is once an undo has been
        // taken, provided there is at least one undo step.
        if (undoCount > 0) {
            redoButton.setImageResource(index > 0 ? R.drawable.icon_redo_curvo_activo : R.drawable.icon_redo_curvo);
        }
        // Undo stays active while older snapshots exist: with undoCount 3, index 2 keeps it active
        // and index 3 turns it off. Index 14 is the oldest slot and always turns it off.
        if (index < 14 && index < undoCount) {
            undoButton.setImageResource(R.drawable.icon_undo_curvo_activo);
        } else {
            undoButton.setImageResource(R.drawable.icon_undo_curvo);
        }
        return state;
    }

    public final void clearSelection() {
        // selectedIds is emptied in place. After an area selection it is the same list object as
        // renderer.hits and the mover's selectedNames, so those are emptied as well.
        selectedElementKey = null;
        moveStarted = false;
        multiSelect = false;
        areaSelecting = false;
        allSelected = false;
        selectedIds.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the PassDoc key, which onCreate reads back when the bundle is not null.
        outState.putSerializable(getString(R.string.PassDoc), currentDocument);
        super.onSaveInstanceState(outState);
    }

    // Shifts the undo history by one and stores a copy of the current document.
    public final void pushUndoState() {
        // Each slot takes a fresh copy of the next newer slot, from the oldest end first, so no
        // snapshot is overwritten before it is copied; the content of slot 14 is dropped. Every
        // push serializes up to fifteen documents, and copying an empty slot gives null.
        undoStack14 = (Document2) deepCopy(undoStack13);
        undoStack13 = (Document2) deepCopy(undoStack12);
        undoStack12 = (Document2) deepCopy(undoStack11);
        undoStack11 = (Document2) deepCopy(undoStack10);
        undoStack10 = (Document2) deepCopy(undoStack9);
        undoStack9 = (Document2) deepCopy(undoStack8);
        undoStack8 = (Document2) deepCopy(undoStack7);
        undoStack7 = (Document2) deepCopy(undoStack6);
        undoStack6 = (Document2) deepCopy(undoStack5);
        undoStack5 = (Document2) deepCopy(undoStack4);
        undoStack4 = (Document2) deepCopy(undoStack3);
        undoStack3 = (Document2) deepCopy(undoStack2);
        undoStack2 = (Document2) deepCopy(undoStack1);
        undoStack1 = (Document2) deepCopy(undoStack0);
        // A copy rather than a reference, so later edits to the current document do not change the
        // snapshot.
        undoStack0 = (Document2) deepCopy(currentDocument);
        // 0 marks the history as standing at the newest state, undoStack0, after every push.
        undoPosition = 0;
        int count = undoCount;
        // The count stops at 15, one more than the highest slot index, so getUndoState compares
        // the index against at most 15.
        if (count < 15) {
            count++;
            undoCount = count;
        }
        if (undoCount > 0) {
            undoButton.setImageResource(R.drawable.icon_undo_curvo_activo);
        }
        // Any push discards the redo direction, so the redo icon is always shown as inactive after
        // it.
        redoButton.setImageResource(R.drawable.icon_redo_curvo);
    }
}
