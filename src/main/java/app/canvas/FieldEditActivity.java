/*
 * Holds the state of one editing session over a document's elements and changes the element whose
 * text or name equals selectedId. Callers set items, selectedId, action, the bounds strings and,
 * for text, layoutOptions. They then call applyActionToSelected to rotate, delete, retitle or pick
 * an editor Intent, resizeSelectedItems to write a new position pair, or relayoutSelected, which
 * sends each match through layoutItem to recompute sizes. Coordinates travel as strings and are
 * parsed with Double.parseDouble at each step, so non-numeric text throws NumberFormatException.
 * setFieldBounds and setLayoutOverride capture baselines on first use through the fieldMoved and
 * layoutFixApplied flags, and later calls reuse those baselines.
 */
package app.canvas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;

import app.model.ArrowElement;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.Itf14Element;
import app.model.LabelElement;
import app.model.LineElement;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextElement;
import app.model.TextItem;

import java.util.ArrayList;

import app.listeners.NumberStrings;

/**
 * Extends Activity and overrides getIntent, yet its only constructor takes arguments, so it is
 * created with new rather than started by the platform, which needs a no-argument constructor.
 */
public class FieldEditActivity extends Activity {

	/**
	 * Source of resources, and the Context handed to every Intent and BarcodeSizeCalculator built
	 * here.
	 */
	public Context context;
	/**
	 * Element collections. This is null after construction, so it must be assigned before
	 * applyActionToSelected, resizeSelectedItems or, with a selectedId set, relayoutSelected.
	 */
	public Document2 items;
	/**
	 * Numeric text read with Double.parseDouble by every layout and resize step; relayoutSelected
	 * also copies these strings straight into QR, PDF417 and DataMatrix elements.
	 */
	public String boundsWidth, boundsHeight;
	/**
	 * selectedId is compared with the text field of barcodes and the name field of every other
	 * type, and every matching element in every collection is changed. action must be ROTATE,
	 * EDIT, DELETE or VOICE_TO_TEXT; other values match no branch, and null throws once an element
	 * matches.
	 */
	public String selectedId, action;
	/**
	 * Only the text branch of layoutItem reads this, to unscale a measured width; it starts null.
	 */
	public PageScale layoutOptions;
	/**
	 * Strings loaded from resources. Rotation and orientation fields are compared with them by
	 * equals, so stored values must match this text exactly.
	 */
	public String rotate0Label, rotate90Label, rotate180Label, rotate270Label, verticalLabel, horizontalLabel;
	/**
	 * Each selected/edited pair holds one element type under a field name that is not the type's:
	 * selectedPicture and editedPicture hold QR barcodes, selectedLine and editedLine PDF417,
	 * selectedRectangle and editedRectangle DataMatrix, and so on. The selected fields are set by
	 * resizeSelectedItems and relayoutSelected, the edited fields by an EDIT in
	 * applyActionToSelected.
	 */
	public BaseElement selectedBarcode, editedBarcode;
	public Itf14Element selectedText, editedText;
	public BarcodeGS1128 selectedPageNumber, editedPageNumber;
	public DataMatrixItem selectedRectangle, editedRectangle;
	public ImageItem selectedBoxText, editedBox;
	public TextItem selectedGroup, editedGroup;
	public LabelElement selectedRotatableText, editedRotatableText;
	public ImageElement selectedPicture, editedPicture;
	public ShapeElement selectedLine, editedLine;
	public TextElement selectedImage, editedImage;
	public StrokeElement selectedParagraph, editedParagraph;
	public LineElement selectedEllipse, editedEllipse;
	public ArrowElement selectedCrossLine, editedCrossLine;

	/**
	 * One Intent per properties screen, built once in the constructor; applyActionToSelected
	 * copies the one for the matched type into editIntent.
	 */
	public Intent barcodeStandardIntent, barcodeItf14Intent, barcodeCodabarIntent, barcodeGs1128Intent, barcodeQrIntent, barcodeDatamatrixIntent, barcodePdf417Intent, textIntent, lineIntent, ellipseIntent, rectangleIntent, pictureIntent, paragraphIntent;
	/**
	 * Returned by getIntent. It is null until an EDIT matches and is not cleared by later calls,
	 * so it keeps the last chosen editor.
	 */
	public Intent editIntent;
	public Resources resources;
	/**
	 * Offsets subtracted from bounds and positions. They start at 0.0, and nothing in this class
	 * assigns them, so only outside code can change them.
	 */
	public double fixX, fixY;
	
	/**
	 * Working position and size. setFieldBounds and resizeSelectedItems overwrite them, and the
	 * resize step writes widthValue and heightValue into the selected element.
	 */
	public String xValue, yValue, widthValue, heightValue;
	/**
	 * Copy of widthValue and heightValue as first computed in resizeSelectedItems, taken before
	 * any setFieldBounds call can replace them.
	 */
	public String tempWidth, tempHeight;
	/**
	 * Set by setFieldBounds. While it is true, resizeSelectedItems skips setFieldBounds and reuses
	 * xValue and yValue; only the constructor sets it to false.
	 */
	public boolean fieldMoved;
	/**
	 * Cleared at the start of applyActionToSelected and set by an EDIT match. Flags per type:
	 * standard editingBarcode, ITF14 editingText2, QR editingPicture, PDF417 editingRectangle,
	 * DataMatrix editingLine, Codabar editingBarcode2, GS1-128 editingBox, text editingText,
	 * paragraph editingParagraph, line editingGroup, ellipse editingEllipse, rectangle
	 * editingPageNumber, picture editingImage.
	 */
	public boolean editingText, editingParagraph, editingBarcode, editingBarcode2, editingText2, editingLine, editingPicture, editingRectangle,
			editingImage, editingEllipse, editingGroup, editingPageNumber, editingBox;


	//AJUSTE
	public String layoutTextLineWidth, layoutTextLineHeight, layoutTextOffsetLeft, layoutTextOffsetRight;
	/**
	 * False until setLayoutOverride runs. layoutItem calls setLayoutOverride only while this is
	 * false, so the first element laid out fixes the four layoutText values for every later call.
	 */
	public boolean layoutFixApplied;	

	/**
	 * Family labels are compared with a standard barcode's strokeColor in layoutItem to pick a
	 * width table. voiceToText is the text that VOICE_TO_TEXT writes; it starts null.
	 */
	public String familyEAN13, familyEAN8, familyCODE39, familyCODE39EXT, familyCODE128A, familyCODE128B, familyCODE128C, voiceToText;

	/**
	 * Takes the Context used for resources and intents and copies the two bound sizes. items,
	 * selectedId, action and layoutOptions all start null and must be set by the caller.
	 */
	public FieldEditActivity(Context refContext, Document2 itemsContext, String fieldName, String boundX, String boundY, String boundWidth, String boundHeight, PageScale scaleContext, String fixNumber) {
		
		// Defaults that resizeSelectedItems uses when it runs before any setFieldBounds call.
		xValue = "0";
		yValue = "0";
		widthValue = "5";
		heightValue = "5";

		// Baselines that layoutItem uses until setLayoutOverride replaces them.
		layoutTextLineWidth = "4";
		layoutTextLineHeight = "2";
		layoutTextOffsetLeft = "5";
		layoutTextOffsetRight = "5";

		tempWidth = "0";
		tempHeight = "0";
		
		fieldMoved = false;
		editingText = false;
		editingParagraph = false;
		editingBarcode = false;
		editingBarcode2 = false;
		editingText2 = false;
		editingLine = false;
		editingPicture = false;
		editingRectangle = false;
		editingImage = false;
		editingEllipse = false;
		editingGroup = false;
		editingPageNumber = false;
		editingBox = false;
	
		context = refContext;
		items =  null;
		boundsWidth = boundWidth;
		boundsHeight = boundHeight;
		selectedId = null;
		action = null;
		layoutOptions = null;
		voiceToText = null;

		// Each Intent targets one properties screen class and is reused for every EDIT of that
		// type.
		barcodeStandardIntent = new Intent(context, talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard.class);
		barcodeItf14Intent = new Intent(context, talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14.class);
		barcodeCodabarIntent = new Intent(context, talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar.class);
		barcodeGs1128Intent = new Intent(context, talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeGS1128.class);
		barcodeQrIntent = new Intent(context, talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR.class);
		barcodeDatamatrixIntent = new Intent(context, talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix.class);
		barcodePdf417Intent = new Intent(context, talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417.class);
		textIntent = new Intent(context, talvorix.editors.shared.activities.ActivityFieldPropertiesText.class);
		lineIntent = new Intent(context, talvorix.editors.shared.activities.ActivityFieldPropertiesLine.class);
		ellipseIntent = new Intent(context, talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse.class);
		rectangleIntent = new Intent(context, talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle.class);
		pictureIntent = new Intent(context, talvorix.editors.shared.activities.ActivityFieldPropertiesPicture.class);
		paragraphIntent = new Intent(context, talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph.class);

		resources = context.getResources();
		// The labels are read once here and do not follow later changes to the resources.
		rotate0Label = resources.getString(talvorix.posters.R.string.LIST_Values_TextRotation0);
		rotate90Label = resources.getString(talvorix.posters.R.string.LIST_Values_TextRotation90);
		rotate180Label = resources.getString(talvorix.posters.R.string.LIST_Values_TextRotation180);
		rotate270Label = resources.getString(talvorix.posters.R.string.LIST_Values_TextRotation270);
		verticalLabel = resources.getString(talvorix.posters.R.string.LIST_Values_LineOrientationVertical);
		horizontalLabel = resources.getString(talvorix.posters.R.string.LIST_Values_LineOrientationHorizontal);
	
		familyEAN13 = context.getResources().getString(talvorix.posters.R.string.LIST_Values_BarcodeFamilyEAN13);
		familyEAN8 = context.getResources().getString(talvorix.posters.R.string.LIST_Values_BarcodeFamilyEAN8);
		familyCODE39 = context.getResources().getString(talvorix.posters.R.string.LIST_Values_BarcodeFamilyCode39);
		familyCODE39EXT = context.getResources().getString(talvorix.posters.R.string.LIST_Values_BarcodeFamilyCode39Extended);
		familyCODE128A = context.getResources().getString(talvorix.posters.R.string.LIST_Values_BarcodeFamilyCode128A);
		familyCODE128B = context.getResources().getString(talvorix.posters.R.string.LIST_Values_BarcodeFamilyCode128B);
		familyCODE128C = context.getResources().getString(talvorix.posters.R.string.LIST_Values_BarcodeFamilyCode128C);
	}
	
	// ===== AJUSTE =====
	
	public final void setLayoutOverride(String override1, String override2, String override3, String override4) {
		
		// The flag is set before the copies, so layoutItem never captures again after any call,
		// including one from outside. The arguments are stored unparsed; layoutItem parses some of
		// them later, so non-numeric text throws there.
		layoutFixApplied = true;
		
		layoutTextLineWidth = override1;
		layoutTextLineHeight = override2;
		layoutTextOffsetLeft = override3;
		layoutTextOffsetRight = override4;
	}

	/**
	 * Turns a column and row into the working position and size. xValue comes from
	 * NumberDiff.subtract on fColumn and fixX, and widthValue from NumberDiff.subtract on xValue
	 * and boundsWidth. heightValue comes from NumberStrings.addToString on yValue and
	 * boundsHeight. Setting fieldMoved stops resizeSelectedItems from calling this again.
	 */
	public final void setFieldBounds(String fColumn, String fRow) {

		double numberTemp;

		xValue = NumberDiff.subtract(fColumn, fixX);
		// yValue is fRow parsed minus fixY; for example, fRow "12.5" with fixY 2.5 gives "10.0".
		numberTemp = Double.parseDouble(fRow);
		yValue = Double.toString(numberTemp - fixY);
		numberTemp = Double.parseDouble(boundsWidth);
		widthValue = NumberDiff.subtract(xValue, numberTemp);
		numberTemp = Double.parseDouble(boundsHeight);
		heightValue = NumberStrings.addToString(yValue, numberTemp);
		// A width or height that parses below zero, such as "-3.0", becomes "0"; zero and positive
		// values are kept.
		if (Double.parseDouble(widthValue) < 0) {widthValue = "0";}
		if (Double.parseDouble(heightValue) < 0) {heightValue = "0";}
		fieldMoved = true;
	}
	
	// =====

	public void relayoutSelected() {

		// Nothing happens without a selection. Each collection is scanned in full and every match
		// is handled, so a name shared by several elements lays out all of them. Text, line and
		// rectangle matches go to layoutItem's first, second and third parameters.
		if (selectedId != null) {	
			for (int i = 0; i < items.getTextCount(); i++) { 
				if(selectedId.equals(items.getText(i).name)) {layoutItem(items.getText(i), null, null, null, null, null, null, null, null, null);}
			}
			for (int i = 0; i < items.paragraphCount(); i++) {
				if(selectedId.equals(items.getParagraph(i).name)) {layoutItem(null, null, null, null, null, null, null, null, null, items.getParagraph(i));}
			}
			for (int i = 0; i < items.getLineCount(); i++) {
				if(selectedId.equals(items.getLine(i).name)) {layoutItem(null, items.getLine(i), null, null, null, null, null, null, null, null);}
			}
			for (int i = 0; i < items.rectangleCount(); i++) {
				if(selectedId.equals(items.getRectangle(i).name)) {layoutItem(null, null, items.getRectangle(i), null, null, null, null, null, null, null);}
			}
			for (int i = 0; i < items.standardBarcodeCount(); i++) {
				// Barcodes are matched on text; the other types are matched on name.
				if(selectedId.equals(items.getStandardBarcode(i).text)) {layoutItem(null, null, null, null, items.getStandardBarcode(i), null, null, null, null, null);}
			}
			for (int i = 0; i < items.itf14Count(); i++) {
				if(selectedId.equals(items.getItf14(i).text)) {layoutItem(null, null, null, null, null, items.getItf14(i), null, null, null, null);}
			}
			for (int i = 0; i < items.qrCount(); i++) {
				// QR, PDF417 and DataMatrix skip layoutItem. boundsWidth goes into height and
				// boundsHeight into posY as they are, with no fix offset, lock check or clamp, and
				// the stored bitmap is left in place.
				if(selectedId.equals(items.getQr(i).text)) {
					selectedPicture = items.getQr(i);
					selectedPicture.height = boundsWidth;						
					selectedPicture.posY = boundsHeight;						
				}
			}
			for (int i = 0; i < items.pdf417Count(); i++) {
				if(selectedId.equals(items.getPdf417(i).text)) {
					selectedLine = items.getPdf417(i);
					selectedLine.height = boundsWidth;							
					selectedLine.posY = boundsHeight;						
				}
			}
			for (int i = 0; i < items.datamatrixCount(); i++) {
				if(selectedId.equals(items.getDatamatrix(i).text)) {
					selectedRectangle = items.getDatamatrix(i);
					selectedRectangle.height = boundsWidth;						
					selectedRectangle.posY = boundsHeight;						
				}
			}
			for (int i = 0; i < items.codabarCount(); i++) {
				// Codabar and GS1-128 matches go through layoutItem in its seventh and eighth
				// slots.
				if(selectedId.equals(items.getCodabar(i).text)) {layoutItem(null, null, null, null, null, null, items.getCodabar(i), null, null, null);}
			}
			for (int i = 0; i < items.gs1128Count(); i++) {
				if(selectedId.equals(items.getGs1128(i).text)) {layoutItem(null, null, null, null, null, null, null, items.getGs1128(i), null, null);}
			}
			for (int i = 0; i < items.ellipseCount(); i++) {
				if(selectedId.equals(items.getEllipse(i).name)) {
					// Ellipse and picture matches are also kept in selectedEllipse and
					// selectedBoxText before layout.
					selectedEllipse = items.getEllipse(i);
					layoutItem(null, null, null, selectedEllipse, null, null, null, null, null, null);						
				}
			}
			for (int i = 0; i < items.pictureCount(); i++) {
				if(selectedId.equals(items.getPicture(i).name)) {
					selectedBoxText = items.getPicture(i);
					layoutItem(null, null, null, null, null, null, null, null, selectedBoxText, null);						
				}
			}
		}
	}

	/**
	 * Applies action to every element whose text or name equals selectedId, visiting the types in
	 * a fixed order. All editing flags are cleared first, so after the call only flags for this
	 * call's EDIT matches are set. items must be non-null. action is read only after a match, so a
	 * call with no match never reads it.
	 */
	public void applyActionToSelected() {
		
		int a;
		
		// Shared by every loop below: once one element has rotated, no later element in the same
		// call rotates, though its bitmap or paint is still dropped.
		boolean rotated = false;
		
		editingText = false;
		editingParagraph = false;
		editingBarcode = false;
		editingBarcode2 = false;
		editingText2 = false;
		editingLine = false;
		editingPicture = false;
		editingRectangle = false;
		editingImage = false;
		editingEllipse = false;
		editingGroup = false;
		editingPageNumber = false;
		editingBox = false;
		
		for (a = 0; a < items.standardBarcodeCount(); a++) {
			
			BaseElement c = items.getStandardBarcode(a);
			if (c.text.equals(selectedId)) {

				if (action.equals("ROTATE")) {
					// The four checks run in order, and the flag ends the chain after the first
					// change, so 0 goes to 90, 90 to 180, 180 to 270 and 270 back to 0. For
					// example, a 90 label fails the first check, becomes the 180 label at the
					// second, and the third is skipped because rotated is true. A value matching
					// no label is left unchanged.
					if (rotated == false && c.rotation.equals(rotate0Label)) {c.rotation = rotate90Label; rotated = true;}
					if (rotated == false && c.rotation.equals(rotate90Label)) {c.rotation = rotate180Label; rotated = true;}
					if (rotated == false && c.rotation.equals(rotate180Label)) {c.rotation = rotate270Label; rotated = true;}
					if (rotated == false && c.rotation.equals(rotate270Label)) {c.rotation = rotate0Label; rotated = true;}
					// The stored bitmap is dropped even when no rotation took place.
					c.bitmap = null;
				}
				// EDIT records the element, the matching editor Intent and a flag; getIntent then
				// returns that Intent.
				if (action.equals("EDIT")) {editedBarcode = c; editIntent = barcodeStandardIntent; editingBarcode = true;}
				// DELETE removes the entry at the current loop index from standardBarcodes.
				if (action.equals("DELETE")) {items.standardBarcodes.remove(a);}
			}
		}

		for (a = 0; a < items.itf14Count(); a++) {
			Itf14Element c = items.getItf14(a);
			if (c.text.equals(selectedId)) {
				if (action.equals("ROTATE")) {
					if (rotated == false && c.rotation.equals(rotate0Label)) {c.rotation = rotate90Label; rotated = true;}
					if (rotated == false && c.rotation.equals(rotate90Label)) {c.rotation = rotate180Label; rotated = true;}
					if (rotated == false && c.rotation.equals(rotate180Label)) {c.rotation = rotate270Label; rotated = true;}
					if (rotated == false && c.rotation.equals(rotate270Label)) {c.rotation = rotate0Label; rotated = true;}
					c.bitmap = null;							
				}
				if (action.equals("EDIT")) {editedText = c; editIntent = barcodeItf14Intent; editingText2 = true;}
				if (action.equals("DELETE")) {items.itf14Barcodes.remove(a);}
			}
		}

		for (a = 0; a < items.qrCount(); a++) {
			// QR, PDF417, DataMatrix, Codabar and GS1-128 repeat the standard barcode steps,
			// calling the getter again for each read.
			if (items.getQr(a).text.equals(selectedId)) {
				if (action.equals("ROTATE")) {
					if (rotated == false && items.getQr(a).rotation.equals(rotate0Label)) {items.getQr(a).rotation = rotate90Label; rotated = true;}
					if (rotated == false && items.getQr(a).rotation.equals(rotate90Label)) {items.getQr(a).rotation = rotate180Label; rotated = true;}
					if (rotated == false && items.getQr(a).rotation.equals(rotate180Label)) {items.getQr(a).rotation = rotate270Label; rotated = true;}
					if (rotated == false && items.getQr(a).rotation.equals(rotate270Label)) {items.getQr(a).rotation = rotate0Label; rotated = true;}
					items.getQr(a).bitmap = null;							
				}
				if (action.equals("EDIT")) {editedPicture = items.getQr(a); editIntent = barcodeQrIntent; editingPicture = true;}
				if (action.equals("DELETE")) {items.qrBarcodes.remove(a);}
			}
		}
		
		for (a = 0; a < items.pdf417Count(); a++) {
			if (items.getPdf417(a).text.equals(selectedId)) {
				if (action.equals("ROTATE")) {
					if (rotated == false && items.getPdf417(a).rotation.equals(rotate0Label)) {items.getPdf417(a).rotation = rotate90Label; rotated = true;}
					if (rotated == false && items.getPdf417(a).rotation.equals(rotate90Label)) {items.getPdf417(a).rotation = rotate180Label; rotated = true;}
					if (rotated == false && items.getPdf417(a).rotation.equals(rotate180Label)) {items.getPdf417(a).rotation = rotate270Label; rotated = true;}
					if (rotated == false && items.getPdf417(a).rotation.equals(rotate270Label)) {items.getPdf417(a).rotation = rotate0Label; rotated = true;}
					items.getPdf417(a).bitmap = null;							
				}
				if (action.equals("EDIT")) {editedLine = items.getPdf417(a); editIntent = barcodePdf417Intent; editingRectangle = true;}
				if (action.equals("DELETE")) {items.pdf417Barcodes.remove(a);}
			}
		}

		for (a = 0; a < items.datamatrixCount(); a++) {
			if (items.getDatamatrix(a).text.equals(selectedId)) {
				if (action.equals("ROTATE")) {
					if (rotated == false && items.getDatamatrix(a).rotation.equals(rotate0Label)) {items.getDatamatrix(a).rotation = rotate90Label; rotated = true;}
					if (rotated == false && items.getDatamatrix(a).rotation.equals(rotate90Label)) {items.getDatamatrix(a).rotation = rotate180Label; rotated = true;}
					if (rotated == false && items.getDatamatrix(a).rotation.equals(rotate180Label)) {items.getDatamatrix(a).rotation = rotate270Label; rotated = true;}
					if (rotated == false && items.getDatamatrix(a).rotation.equals(rotate270Label)) {items.getDatamatrix(a).rotation = rotate0Label; rotated = true;}
					items.getDatamatrix(a).bitmap = null;							
				}
				if (action.equals("EDIT")) {editedRectangle = items.getDatamatrix(a); editIntent = barcodeDatamatrixIntent; editingLine = true;}
				if (action.equals("DELETE")) {items.datamatrixBarcodes.remove(a);}
			}
		}
		
		for (a = 0; a < items.codabarCount(); a++) {
			if (items.getCodabar(a).text.equals(selectedId)) {
				if (action.equals("ROTATE")) {
					if (rotated == false && items.getCodabar(a).rotation.equals(rotate0Label)) {items.getCodabar(a).rotation = rotate90Label; rotated = true;}
					if (rotated == false && items.getCodabar(a).rotation.equals(rotate90Label)) {items.getCodabar(a).rotation = rotate180Label; rotated = true;}
					if (rotated == false && items.getCodabar(a).rotation.equals(rotate180Label)) {items.getCodabar(a).rotation = rotate270Label; rotated = true;}
					if (rotated == false && items.getCodabar(a).rotation.equals(rotate270Label)) {items.getCodabar(a).rotation = rotate0Label; rotated = true;}
					items.getCodabar(a).bitmap = null;							
				}
				if (action.equals("EDIT")) {editedGroup = items.getCodabar(a); editIntent = barcodeCodabarIntent; editingBarcode2 = true;}
				if (action.equals("DELETE")) {items.codabarBarcodes.remove(a);}
			}
		}

		for (a = 0; a < items.gs1128Count(); a++) {
			if (items.getGs1128(a).text.equals(selectedId)) {
				if (action.equals("ROTATE")) {
					if (rotated == false && items.getGs1128(a).rotation.equals(rotate0Label)) {items.getGs1128(a).rotation = rotate90Label; rotated = true;}
					if (rotated == false && items.getGs1128(a).rotation.equals(rotate90Label)) {items.getGs1128(a).rotation = rotate180Label; rotated = true;}
					if (rotated == false && items.getGs1128(a).rotation.equals(rotate180Label)) {items.getGs1128(a).rotation = rotate270Label; rotated = true;}
					if (rotated == false && items.getGs1128(a).rotation.equals(rotate270Label)) {items.getGs1128(a).rotation = rotate0Label; rotated = true;}
					items.getGs1128(a).bitmap = null;							
				}
				if (action.equals("EDIT")) {editedPageNumber = items.getGs1128(a); editIntent = barcodeGs1128Intent; editingBox = true;}
				// An IndexOutOfBoundsException from this removal is caught and dropped, so the
				// sweep goes on to the remaining types.
				if (action.equals("DELETE")) {try {items.gs1128Barcodes.remove(a);}catch(IndexOutOfBoundsException e){}}
			}
		}

		for (a = 0; a < items.getTextCount(); a++) {
			// Text keeps its rotation label in height rather than rotation; only its cached paint
			// is dropped.
			if (items.getText(a).name.equals(selectedId)) {
				if (action.equals("ROTATE")) {
					if (rotated == false && items.getText(a).height.equals(rotate0Label)) {items.getText(a).height = rotate90Label; rotated = true;}
					if (rotated == false && items.getText(a).height.equals(rotate90Label)) {items.getText(a).height = rotate180Label; rotated = true;}
					if (rotated == false && items.getText(a).height.equals(rotate180Label)) {items.getText(a).height = rotate270Label; rotated = true;}
					if (rotated == false && items.getText(a).height.equals(rotate270Label)) {items.getText(a).height = rotate0Label; rotated = true;}
					items.getText(a).paint = null;							
				}
				if (action.equals("EDIT")) {editedRotatableText = items.getText(a); editIntent = textIntent; editingText = true;}
				if (action.equals("DELETE")) {items.texts.remove(a);}
				// VOICE_TO_TEXT stores voiceToText in width, the field layoutItem measures as the
				// text. While voiceToText is still null, this stores null.
				if (action.equals("VOICE_TO_TEXT")) {items.getText(a).width = voiceToText;}
			}
		}
		
		for (a = 0; a < items.paragraphCount(); a++) {
			if (items.getParagraph(a).name.equals(selectedId)) {
				// Paragraphs cycle through the same four labels in height, but nothing cached is
				// dropped.
				if (action.equals("ROTATE")) {
					if (rotated == false && items.getParagraph(a).height.equals(rotate0Label)) {items.getParagraph(a).height = rotate90Label; rotated = true;}
					if (rotated == false && items.getParagraph(a).height.equals(rotate90Label)) {items.getParagraph(a).height = rotate180Label; rotated = true;}
					if (rotated == false && items.getParagraph(a).height.equals(rotate180Label)) {items.getParagraph(a).height = rotate270Label; rotated = true;}
					if (rotated == false && items.getParagraph(a).height.equals(rotate270Label)) {items.getParagraph(a).height = rotate0Label; rotated = true;}
				}
				if (action.equals("EDIT")) {editedImage = items.getParagraph(a); editIntent = paragraphIntent; editingParagraph = true;}
				if (action.equals("DELETE")) {items.paragraphs.remove(a);}
				if (action.equals("VOICE_TO_TEXT")) {items.getParagraph(a).width = voiceToText;}
			}
		}
		
		for (a = 0; a < items.getLineCount(); a++) {	
			if (items.getLine(a).name.equals(selectedId)) {
				if (action.equals("ROTATE")) {
					// Lines toggle x between the vertical and horizontal labels; the flag stops
					// the second check from undoing the first. Any other x value is left alone.
					if (rotated == false && items.getLine(a).x.equals(verticalLabel)) {items.getLine(a).x = horizontalLabel; rotated = true;}
					if (rotated == false && items.getLine(a).x.equals(horizontalLabel)) {items.getLine(a).x = verticalLabel; rotated = true;}
					items.getLine(a).paint = null;							
				}
				if (action.equals("EDIT")) {editedParagraph = items.getLine(a); editIntent = lineIntent; editingGroup = true;}
				if (action.equals("DELETE")) {items.lines.remove(a);}
			}
		}
		
		for (a = 0; a < items.ellipseCount(); a++) {	
			if (items.getEllipse(a).name.equals(selectedId)) {
				if (action.equals("ROTATE")) {
					// Ellipses and rectangles only toggle between 0 and 90; a 180 or 270 value
					// stays as it is.
					if (rotated == false && items.getEllipse(a).rotation.equals(rotate0Label)) {items.getEllipse(a).rotation = rotate90Label; rotated = true;}
					if (rotated == false && items.getEllipse(a).rotation.equals(rotate90Label)) {items.getEllipse(a).rotation = rotate0Label; rotated = true;}
					items.getEllipse(a).paint = null;          
					// Ellipses drop both paint and bounds.
					items.getEllipse(a).bounds = null;
				}
				if (action.equals("EDIT")) {editedEllipse = items.getEllipse(a); editIntent = ellipseIntent; editingEllipse = true;}
				if (action.equals("DELETE")) {items.ellipses.remove(a);}
			}
		}
		
		for (a = 0; a < items.rectangleCount(); a++) {
			if (items.getRectangle(a).name.equals(selectedId)) {
				if (action.equals("ROTATE")) {
					if (rotated == false && items.getRectangle(a).rotation.equals(rotate0Label)) {items.getRectangle(a).rotation = rotate90Label; rotated = true;}
					if (rotated == false && items.getRectangle(a).rotation.equals(rotate90Label)) {items.getRectangle(a).rotation = rotate0Label; rotated = true;}
					items.getRectangle(a).paint = null;							
				}
				if (action.equals("EDIT")) {editedCrossLine = items.getRectangle(a); editIntent = rectangleIntent; editingPageNumber = true;}
				if (action.equals("DELETE")) {items.rectangles.remove(a);}
			}
		}

		for (a = 0; a < items.pictureCount(); a++) {
			if (items.getPicture(a).name.equals(selectedId)) {
				if (action.equals("ROTATE")) {
					if (rotated == false && items.getPicture(a).rotation.equals(rotate0Label)) {items.getPicture(a).rotation = rotate90Label; rotated = true;}
					if (rotated == false && items.getPicture(a).rotation.equals(rotate90Label)) {items.getPicture(a).rotation = rotate180Label; rotated = true;}
					if (rotated == false && items.getPicture(a).rotation.equals(rotate180Label)) {items.getPicture(a).rotation = rotate270Label; rotated = true;}
					if (rotated == false && items.getPicture(a).rotation.equals(rotate270Label)) {items.getPicture(a).rotation = rotate0Label; rotated = true;}
					// Pictures keep a cache field instead of a bitmap and cycle through all four
					// labels.
					items.getPicture(a).cache = null;							
				}
				if (action.equals("EDIT")) {editedBox = items.getPicture(a); editIntent = pictureIntent; editingImage = true;}
				if (action.equals("DELETE")) {items.pictures.remove(a);}
			}
		}
	}

	/**
	 * Writes widthValue and heightValue into the position pair of the element matching selectedId.
	 * Both are first computed from xValue, yValue and the bounds and saved in tempWidth and
	 * tempHeight. When fieldMoved is false, the first match's current pair goes to setFieldBounds,
	 * which recomputes all four working values and sets fieldMoved, so later matches and later
	 * calls reuse that position.
	 */
	public void resizeSelectedItems() {

		double numberTemp;

		numberTemp = Double.parseDouble(boundsWidth);
		// Unlike setFieldBounds, this step leaves negatives in place; the checks after each write
		// below replace them with "0".
		widthValue = NumberDiff.subtract(xValue, numberTemp);
		numberTemp = Double.parseDouble(boundsHeight);
		heightValue = NumberStrings.addToString(yValue, numberTemp);
		tempWidth = widthValue;
		tempHeight = heightValue;


		if (selectedId != null) {	
			// The position pair differs by type: height/posY for barcodes, rotation/opacity
			// for text and paragraphs, width/height for lines, left/top for ellipses, rectangles
			// and pictures.
			for (int i = 0; i < items.standardBarcodeCount(); i++) { // BARCODES
				if (selectedId.equals(items.getStandardBarcode(i).text)) {
					selectedBarcode = items.getStandardBarcode(i);
					// A locked element ends the whole method, so element types later in this
					// sequence are not visited. The lock is read from zIndex for barcodes,
					// lineStyle for text and paragraphs, opacity for lines, and lockState for
					// ellipses and pictures.
					if (selectedBarcode.zIndex.equals("LOCKED")) {return;}
					// Only the first match while fieldMoved is false recaptures the baseline, from
					// this element's own height and posY.
					if (fieldMoved == false) {setFieldBounds(selectedBarcode.height, selectedBarcode.posY);}
					selectedBarcode.height = widthValue;							
					selectedBarcode.posY = heightValue;		
					if (Double.parseDouble(selectedBarcode.height) < 0) {selectedBarcode.height = "0";}
					if (Double.parseDouble(selectedBarcode.posY) < 0) {selectedBarcode.posY = "0";}
				}
			}
			// ITF14, QR, PDF417, DataMatrix, Codabar and GS1-128 follow the same steps, each with
			// its own selected field.
			for (int i = 0; i < items.itf14Count(); i++) { // ITF14					
				if (selectedId.equals(items.getItf14(i).text)) {					
					selectedText = items.getItf14(i);
					if (selectedText.zIndex.equals("LOCKED")) {return;}
					if (fieldMoved == false) {setFieldBounds(selectedText.height, selectedText.posY);}		
					selectedText.height = widthValue;							
					selectedText.posY = heightValue;		
					if (Double.parseDouble(selectedText.height) < 0) {selectedText.height = "0";}
					if (Double.parseDouble(selectedText.posY) < 0) {selectedText.posY = "0";}
				}
			}
			for (int i = 0; i < items.qrCount(); i++) { // QR					
				if (selectedId.equals(items.getQr(i).text)) {					
					selectedPicture = items.getQr(i);
					if (selectedPicture.zIndex.equals("LOCKED")) {return;}
					if (fieldMoved == false) {setFieldBounds(selectedPicture.height, selectedPicture.posY);}		
					selectedPicture.height = widthValue;							
					selectedPicture.posY = heightValue;		
					if (Double.parseDouble(selectedPicture.height) < 0) {selectedPicture.height = "0";}
					if (Double.parseDouble(selectedPicture.posY) < 0) {selectedPicture.posY = "0";}
				}
			}			
			for (int i = 0; i < items.pdf417Count(); i++) { // PDF417					
				if (selectedId.equals(items.getPdf417(i).text)) {					
					selectedLine = items.getPdf417(i);
					if (selectedLine.zIndex.equals("LOCKED")) {return;}
					if (fieldMoved == false) {setFieldBounds(selectedLine.height, selectedLine.posY);}		
					selectedLine.height = widthValue;							
					selectedLine.posY = heightValue;		
					if (Double.parseDouble(selectedLine.height) < 0) {selectedLine.height = "0";}
					if (Double.parseDouble(selectedLine.posY) < 0) {selectedLine.posY = "0";}
				}
			}
			for (int i = 0; i < items.datamatrixCount(); i++) { // DATAMATRIX					
				if (selectedId.equals(items.getDatamatrix(i).text)) {					
					selectedRectangle = items.getDatamatrix(i);
					if (selectedRectangle.zIndex.equals("LOCKED")) {return;}
					if (fieldMoved == false) {setFieldBounds(selectedRectangle.height, selectedRectangle.posY);}		
					selectedRectangle.height = widthValue;							
					selectedRectangle.posY = heightValue;		
					if (Double.parseDouble(selectedRectangle.height) < 0) {selectedRectangle.height = "0";}
					if (Double.parseDouble(selectedRectangle.posY) < 0) {selectedRectangle.posY = "0";}
				}
			}			
			for (int i = 0; i < items.codabarCount(); i++) { // CODABAR					
				if (selectedId.equals(items.getCodabar(i).text)) {					
					selectedGroup = items.getCodabar(i);
					if (selectedGroup.zIndex.equals("LOCKED")) {return;}
					if (fieldMoved == false) {setFieldBounds(selectedGroup.height, selectedGroup.posY);}		
					selectedGroup.height = widthValue;							
					selectedGroup.posY = heightValue;		
					if (Double.parseDouble(selectedGroup.height) < 0) {selectedGroup.height = "0";}
					if (Double.parseDouble(selectedGroup.posY) < 0) {selectedGroup.posY = "0";}
				}
			}
			for (int i = 0; i < items.gs1128Count(); i++) { // GS1-128					
				if (selectedId.equals(items.getGs1128(i).text)) {					
					selectedPageNumber = items.getGs1128(i);
					if (selectedPageNumber.zIndex.equals("LOCKED")) {return;}
					if (fieldMoved == false) {setFieldBounds(selectedPageNumber.height, selectedPageNumber.posY);}		
					selectedPageNumber.height = widthValue;							
					selectedPageNumber.posY = heightValue;		
					if (Double.parseDouble(selectedPageNumber.height) < 0) {selectedPageNumber.height = "0";}
					if (Double.parseDouble(selectedPageNumber.posY) < 0) {selectedPageNumber.posY = "0";}
				}
			}			
			for (int i = 0; i < items.getTextCount(); i++) { // ROTATABLE TEXT					
				if (selectedId.equals(items.getText(i).name)) {					
					// For text and paragraphs the lock is checked before the selected field is
					// assigned, so a locked match leaves selectedRotatableText as it was.
					if (items.getText(i).lineStyle.equals("LOCKED")) {return;}
					else {selectedRotatableText = items.getText(i);}					
					if (fieldMoved == false) {setFieldBounds(selectedRotatableText.rotation, selectedRotatableText.opacity);}		
					selectedRotatableText.rotation = widthValue;							
					selectedRotatableText.opacity = heightValue;		
					if (Double.parseDouble(selectedRotatableText.rotation) < 0) {selectedRotatableText.rotation = "0";}
					if (Double.parseDouble(selectedRotatableText.opacity) < 0) {selectedRotatableText.opacity = "0";}
				}
			}			
			for (int i = 0; i < items.paragraphCount(); i++) { // PARAGRAPH							
				if (selectedId.equals(items.getParagraph(i).name)) {					
					// Paragraphs follow the text layout: lock in lineStyle, position in rotation
					// and opacity.
					if (items.getParagraph(i).lineStyle.equals("LOCKED")) {return;}
					else {selectedImage = items.getParagraph(i);}					
					if (fieldMoved == false) {setFieldBounds(selectedImage.rotation, selectedImage.opacity);}  //AJUSTE
					selectedImage.rotation = widthValue;							
					selectedImage.opacity = heightValue;
					if (Double.parseDouble(selectedImage.rotation) < 0) {selectedImage.rotation = "0";}
					if (Double.parseDouble(selectedImage.opacity) < 0) {selectedImage.opacity = "0";}
				}
			}
			for (int i = 0; i < items.getLineCount(); i++) { // LINE					
				if (selectedId.equals(items.getLine(i).name)) {					
					if (items.getLine(i).opacity.equals("LOCKED")) {return;}
					else {selectedParagraph = items.getLine(i);}
					if (fieldMoved == false) {setFieldBounds(selectedParagraph.width, selectedParagraph.height);} //AJUSTE		
					selectedParagraph.width = widthValue;							
					selectedParagraph.height = heightValue;
					if (Double.parseDouble(selectedParagraph.width) < 0) {selectedParagraph.width = "0";}
					if (Double.parseDouble(selectedParagraph.height) < 0) {selectedParagraph.height = "0";}
				}
			}
			for (int i = 0; i < items.ellipseCount(); i++) { // ELLIPSE					
				if (selectedId.equals(items.getEllipse(i).name)) {					
					selectedEllipse = items.getEllipse(i);
					if (selectedEllipse.lockState.equals("LOCKED")) {return;}
					if (fieldMoved == false) {setFieldBounds(selectedEllipse.left, selectedEllipse.top);}		
					selectedEllipse.left = widthValue;							
					selectedEllipse.top = heightValue;		
					if (Double.parseDouble(selectedEllipse.left) < 0) {selectedEllipse.left = "0";}
					if (Double.parseDouble(selectedEllipse.top) < 0) {selectedEllipse.top = "0";}
					// Changing an ellipse's position also drops its paint and bounds.
					items.getEllipse(i).paint = null;
					items.getEllipse(i).bounds = null;
				}
			}
			for (int i = 0; i < items.rectangleCount(); i++) { // RECTANGLE					
				if (selectedId.equals(items.getRectangle(i).name)) {					
					// Rectangles are not checked for a lock here; their paint and bounds are
					// dropped after the write.
					selectedCrossLine = items.getRectangle(i);
					if (fieldMoved == false) {setFieldBounds(selectedCrossLine.left, selectedCrossLine.top);}		
					selectedCrossLine.left = widthValue;							
					selectedCrossLine.top = heightValue;		
					if (Double.parseDouble(selectedCrossLine.left) < 0) {selectedCrossLine.left = "0";}
					if (Double.parseDouble(selectedCrossLine.top) < 0) {selectedCrossLine.top = "0";}
					items.getRectangle(i).paint = null;
					items.getRectangle(i).bounds = null;
				}
			}
			for (int i = 0; i < items.pictureCount(); i++) { // PICTURE					
				if (selectedId.equals(items.getPicture(i).name)) {					
					// Pictures check lockState as ellipses do, but their cache is left in place.
					selectedBoxText = items.getPicture(i);
					if (selectedBoxText.lockState.equals("LOCKED")) {return;}
					if (fieldMoved == false) {setFieldBounds(selectedBoxText.left, selectedBoxText.top);}		
					selectedBoxText.left = widthValue;							
					selectedBoxText.top = heightValue;		
					if (Double.parseDouble(selectedBoxText.left) < 0) {selectedBoxText.left = "0";}
					if (Double.parseDouble(selectedBoxText.top) < 0) {selectedBoxText.top = "0";}
				}
			}
		}
	}
	
	/**
	 * Recomputes size fields for each non-null argument, in this order: text, line, rectangle,
	 * paragraph, ellipse, the four barcode groups, then picture; relayoutSelected passes exactly
	 * one. A size is the bound across the element's rotation minus fixX or fixY, plus
	 * layoutTextLineWidth or layoutTextLineHeight. A field is written only when that sum passes a
	 * floor of 1.9 for text and 3 elsewhere. A locked line or ellipse returns from the whole
	 * method.
	 */
	public final void layoutItem(LabelElement rotatableText, StrokeElement paragraph, ArrowElement crossLine, LineElement ellipse, BaseElement barcode, Itf14Element barcode2, TextItem barcode3, BarcodeGS1128 barcode4, ImageItem barcode5, TextElement image) {

		double aNumber = 0;
		double bNumber = 0;
		
		// ROTATABLE TEXT
		if (rotatableText != null) {		
			// First use captures strokeColor, fontSize, rotation and opacity as the four layout
			// baselines; later calls keep them.
			if (layoutFixApplied == false) {setLayoutOverride(rotatableText.strokeColor, rotatableText.fontSize, rotatableText.rotation, rotatableText.opacity);} // AJUSTE		
			int textLength = rotatableText.width.length();
			// Half the character count is the least room that allows a font size change; "ABCD"
			// gives 2.0. Empty text gives 0, and a positive room divided by length 0 writes
			// "Infinity" as the font size.
			double lengthLimit = textLength * 0.5;
			// The width of the text in width, measured with a default Paint and passed through
			// layoutOptions.unscale. The 0 and 90 branches overwrite it; only 180 and 270 use it.
			Paint p = new Paint();
			Rect r = new Rect();
			p.getTextBounds(rotatableText.width, 0, rotatableText.width.length(), r);
			double rLeft = layoutOptions.unscale(r.width());
			// At 0, boundsHeight "10", fixY 0.0 and layoutTextLineWidth "4" give aNumber 10 and
			// bNumber 14, so strokeColor becomes "14.0" and opacity "10.0". The room is
			// boundsWidth minus rotation: boundsWidth "30", rotation "10" and text "ABCD" give 20,
			// above 2.0, so fontSize becomes "5.0".
			if (rotatableText.height.equals(rotate0Label)) {aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 1.9) {rotatableText.strokeColor = Double.toString(bNumber); rotatableText.opacity = Double.toString(aNumber + fixY);}
				aNumber = Double.parseDouble(boundsWidth);
				bNumber = Double.parseDouble(rotatableText.rotation);
				rLeft = aNumber - bNumber;
				aNumber = rLeft / rotatableText.width.length();
				if (rLeft > lengthLimit) {rotatableText.fontSize = Double.toString(aNumber);}}
			// At 90 the axes swap: boundsWidth sets strokeColor, and boundsHeight minus opacity
			// gives the room. opacity itself is not rewritten.
			if (rotatableText.height.equals(rotate90Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 1.9) {rotatableText.strokeColor = Double.toString(bNumber);}
				aNumber = Double.parseDouble(boundsHeight);
				bNumber = Double.parseDouble(rotatableText.opacity);
				rLeft = aNumber - bNumber;
				aNumber = rLeft / rotatableText.width.length();
				if (rLeft > lengthLimit) {rotatableText.fontSize = Double.toString(aNumber);}}
			// At 180 the room is the measured width plus boundsWidth minus fixX, and rotation is
			// rebuilt from layoutTextOffsetLeft and that same offset through
			// NumberStrings.addToString.
			if (rotatableText.height.equals(rotate180Label)) {
				aNumber = Double.parseDouble(boundsHeight) - fixY;
				bNumber = aNumber + Double.parseDouble(layoutTextLineWidth);
				if (bNumber > 1.9) {rotatableText.strokeColor = Double.toString(bNumber);}
				aNumber = Double.parseDouble(boundsWidth) - fixX;
				bNumber = rLeft + aNumber;
				if (bNumber > lengthLimit) {
					rotatableText.fontSize = Double.toString(bNumber / rotatableText.width.length());
					rotatableText.rotation = NumberStrings.addToString(layoutTextOffsetLeft, aNumber);
				}
			}
			// At 270 the font size and opacity change only when the line size passes its 1.9
			// floor, because they sit inside that check.
			if (rotatableText.height.equals(rotate270Label)) {
				aNumber = Double.parseDouble(boundsWidth) - fixX;
				bNumber = aNumber + Double.parseDouble(layoutTextLineWidth);
				if (bNumber > 1.9) {
					rotatableText.strokeColor = Double.toString(bNumber);
					rotatableText.rotation = Double.toString(aNumber + fixX);
					aNumber = Double.parseDouble(boundsHeight) - fixY;
					bNumber = rLeft + aNumber;
					if (bNumber > lengthLimit) {
						rotatableText.fontSize = Double.toString(bNumber / rotatableText.width.length());
						rotatableText.opacity = NumberStrings.addToString(layoutTextOffsetRight, aNumber);
					}
				}
			}		
			// The cached paint is dropped after any branch, even when no label matched.
			rotatableText.paint = null;	
		}
		// LINE
		if (paragraph != null) {
			// A locked line returns here, which also skips every argument handled after it.
			if (paragraph.opacity.equals("LOCKED")) {return;}
			// Captures y, rotation, width and height as baselines on first use.
			if (layoutFixApplied == false) {setLayoutOverride(paragraph.y,  paragraph.rotation, paragraph.width, paragraph.height);}
			aNumber = 0;
			// x holds the line's orientation. If neither label matches, aNumber stays 0 and the
			// sum is just layoutTextLineWidth. Example: vertical, boundsHeight "8", fixY 0.0 and
			// line width "4" give 12, above 3, so y becomes "12.0".
			if (paragraph.x.equals(verticalLabel)) {aNumber = Double.parseDouble(boundsHeight) - fixY;}
			if (paragraph.x.equals(horizontalLabel)) {aNumber = Double.parseDouble(boundsWidth) - fixX;}
			bNumber = aNumber + Double.parseDouble(layoutTextLineWidth);
			if (bNumber > 3) {paragraph.y = Double.toString(bNumber);}
			paragraph.paint = null;
		}
		// RECTANGLE
		if (crossLine != null) {		
			// At 0, boundsHeight sizes height and boundsWidth sizes width; at 90 the bounds swap.
			// Example at 0: boundsHeight "5", boundsWidth "20", line width "4", line height "2"
			// and zero fixes give 9 and 22, both above 3. Other rotations change only the caches.
			if (layoutFixApplied == false) {setLayoutOverride(crossLine.height,  crossLine.width, crossLine.left, crossLine.top);}			
			if (crossLine.rotation.equals(rotate0Label)) {aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {crossLine.height = Double.toString(bNumber);}
			aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineHeight); if (bNumber > 3) {crossLine.width = Double.toString(bNumber);}}
			if (crossLine.rotation.equals(rotate90Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {crossLine.height = Double.toString(bNumber);}
			aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineHeight); if (bNumber > 3) {crossLine.width = Double.toString(bNumber);}}
			crossLine.paint = null;
			crossLine.bounds = null;
		}
		// PARAGRAPH
		if (image != null) {		
			if (layoutFixApplied == false) {setLayoutOverride(image.fontName, image.text, image.rotation, image.opacity);} //AJUSTE
			// Paragraphs pair 0 with 180 and 90 with 270 and write the sizes into fontName and
			// text; no cached paint is dropped here.
			if (image.height.equals(rotate0Label) || image.height.equals(rotate180Label)) {aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {image.fontName = Double.toString(bNumber);}
			aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineHeight); if (bNumber > 3) {image.text = Double.toString(bNumber);}}
			if (image.height.equals(rotate90Label) || image.height.equals(rotate270Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {image.fontName = Double.toString(bNumber);}
			aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineHeight); if (bNumber > 3) {image.text = Double.toString(bNumber);}}
		}
		// ELLIPSE
		if (ellipse != null) {	
			// A locked ellipse returns before the baseline capture, so it can never set the layout
			// baselines.
			if (ellipse.lockState.equals("LOCKED")) {return;}
			if (layoutFixApplied == false) {setLayoutOverride(ellipse.height,  ellipse.width, ellipse.left, ellipse.top);}			
			// Same sizing as rectangles, applied to the ellipse's height and width.
			if (ellipse.rotation.equals(rotate0Label)) {aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {ellipse.height = Double.toString(bNumber);}
			aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineHeight); if (bNumber > 3) {ellipse.width = Double.toString(bNumber);}}
			if (ellipse.rotation.equals(rotate90Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {ellipse.height = Double.toString(bNumber);}
			aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineHeight); if (bNumber > 3) {ellipse.width = Double.toString(bNumber);}}
			ellipse.paint = null;
			ellipse.bounds = null;
		}		
		// BARCODE 1
		if (barcode != null) {		
			if (layoutFixApplied == false) {setLayoutOverride(barcode.lineWidth, barcode.alignment, barcode.height, barcode.posY);} // AJUSTE
			// The calculator, built from this barcode and the context, supplies the width tables
			// read below.
			BarcodeSizeCalculator sizeCalculator = new BarcodeSizeCalculator(barcode, context, null, null, null, null);
			double rLeft = 0;
			// rLeft is the free length: boundsWidth minus layoutTextOffsetLeft at 0 and 180, and
			// boundsHeight minus layoutTextOffsetRight at 90 and 270, with no fix offset
			// subtracted. A rotation matching no label leaves rLeft at 0, so no entry of 0 or more
			// fits.
			if (barcode.rotation.equals(rotate0Label)) {aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode.lineWidth = Double.toString(bNumber);}
			rLeft = Double.parseDouble(boundsWidth) - Double.parseDouble(layoutTextOffsetLeft);}
			if (barcode.rotation.equals(rotate90Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode.lineWidth = Double.toString(bNumber);}
			rLeft = Double.parseDouble(boundsHeight) - Double.parseDouble(layoutTextOffsetRight);}
			if (barcode.rotation.equals(rotate180Label)) {
				aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth);
				rLeft = Double.parseDouble(boundsWidth) - Double.parseDouble(layoutTextOffsetLeft);
				// At 180, height is also rebuilt from layoutTextOffsetLeft and rLeft, and only
				// when the line size passes 3.
				if (bNumber > 3) {barcode.lineWidth = Double.toString(bNumber); barcode.height = NumberStrings.addToString(layoutTextOffsetLeft, rLeft);}}
			if (barcode.rotation.equals(rotate270Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode.lineWidth = Double.toString(bNumber);}
			rLeft = Double.parseDouble(boundsHeight) - Double.parseDouble(layoutTextOffsetRight);}
			// Only the EAN-13, EAN-8 and three Code 128 family labels set alignment from a width
			// table, and Code 128 A and B share one table.
			if (barcode.strokeColor.equals(familyEAN13) || barcode.strokeColor.equals(familyEAN8) || barcode.strokeColor.equals(familyCODE128A) || barcode.strokeColor.equals(familyCODE128B) || barcode.strokeColor.equals(familyCODE128C)) {
				ArrayList<String> arrayTemp = null;
				if (barcode.strokeColor.equals(familyEAN13)) {arrayTemp = sizeCalculator.ean13Widths;}
				if (barcode.strokeColor.equals(familyEAN8)) {arrayTemp = sizeCalculator.ean8Widths;}
				if (barcode.strokeColor.equals(familyCODE128A)) {arrayTemp = sizeCalculator.code128Widths;}
				if (barcode.strokeColor.equals(familyCODE128B)) {arrayTemp = sizeCalculator.code128Widths;}
				if (barcode.strokeColor.equals(familyCODE128C)) {arrayTemp = sizeCalculator.code128CWidths;}
				String newSize = "2";
				// Scans the width table from index 9 down and takes the largest index whose entry,
				// truncated to int, is strictly below rLeft. That index becomes alignment.
				// Example: rLeft 50, entries 9 to 5 all 50 or more, entry 4 "45.5" → 45 < 50 →
				// "4". If nothing fits, "2" stays. The table needs at least 10 entries.
				for (int t = 9; t >= 0; t--) {
					int squareX;
					String numberTemp = arrayTemp.get(t);
					squareX = (int) Double.parseDouble(numberTemp);
					if (rLeft > squareX) {newSize = Integer.toString(t); break;}
				}
				barcode.alignment = newSize;
			}
			// Code 39 families scan the 22-entry sizeList from index 21 down and take the narrow
			// and wide values at the first index whose truncated entry is below rLeft. With no
			// fit, fontSize stays "2" and fontFamily becomes "3", because the t == 0 check runs
			// only after the index-0 comparison fails.
			if (barcode.strokeColor.equals(familyCODE39) || barcode.strokeColor.equals(familyCODE39EXT)) {
				String newNarrow = "2", newWide = "2";
				ArrayList<String> arrayTemp = sizeCalculator.sizeList;
				for (int t = 21; t >= 0; t--) {
					int squareX;
					String numberTemp = arrayTemp.get(t);
					squareX = (int) Double.parseDouble(numberTemp);
					if (rLeft > squareX) {
						newNarrow = sizeCalculator.narrowTable.get(t);
						newWide = sizeCalculator.wideTable.get(t);
						break;
					}
					if (t == 0) {newWide = "3";}
				}
				barcode.fontSize = newNarrow;
				barcode.fontFamily = newWide;				
			}
			// Families outside both groups keep their sizes, and the bitmap is dropped in every
			// case.
			barcode.bitmap = null;
		}
		// BARCODE 2
		if (barcode2 != null) {		
			if (layoutFixApplied == false) {setLayoutOverride(barcode2.lineWidth, barcode2.alignment, barcode2.height, barcode2.posY);} // AJUSTE
			BarcodeSizeCalculator sizeCalculator = new BarcodeSizeCalculator(barcode2, context, null, null, null, null);
			double rLeft = 0;
			// ITF14 defaults come from string resources and stay when no sizeList entry fits;
			// there is no separate no-fit value.
			String newNarrow = context.getString(talvorix.posters.R.string.GeneralOne);
			String newWide = context.getString(talvorix.posters.R.string.GeneralTwo);					
			if (barcode2.rotation.equals(rotate0Label)) {aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode2.lineWidth = Double.toString(bNumber);}
			rLeft = Double.parseDouble(boundsWidth) - Double.parseDouble(layoutTextOffsetLeft);}
			if (barcode2.rotation.equals(rotate90Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode2.lineWidth = Double.toString(bNumber);}
			rLeft = Double.parseDouble(boundsHeight) - Double.parseDouble(layoutTextOffsetRight);}
			if (barcode2.rotation.equals(rotate180Label)) {aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth);
			rLeft = Double.parseDouble(boundsWidth) - Double.parseDouble(layoutTextOffsetLeft);
			if (bNumber > 3) {barcode2.lineWidth = Double.toString(bNumber); barcode2.height = NumberStrings.addToString(layoutTextOffsetLeft, rLeft);}}
			if (barcode2.rotation.equals(rotate270Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode2.lineWidth = Double.toString(bNumber);}
			rLeft = Double.parseDouble(boundsHeight) - Double.parseDouble(layoutTextOffsetRight);}	
			ArrayList<String> arrayTemp = sizeCalculator.sizeList;
			// The same descending scan over 22 entries as Code 39: the narrow value goes to
			// fontSize and the wide value to fontFamily.
			for (int t = 21; t >= 0; t--) {
				int squareX;
				String numberTemp = arrayTemp.get(t);
				squareX = (int) Double.parseDouble(numberTemp);
				if (rLeft > squareX) {
					newNarrow = sizeCalculator.narrowTable.get(t);
					newWide = sizeCalculator.wideTable.get(t);
					break;
				}
			}
			barcode2.fontSize = newNarrow; 
			barcode2.fontFamily = newWide; 			
			barcode2.bitmap = null;
		}
		// CODABAR
		if (barcode3 != null) {		
			// Codabar runs the ITF14 steps on its own fields. In its 90 branch, rLeft is set
			// before lineWidth, which gives the same result.
			if (layoutFixApplied == false) {setLayoutOverride(barcode3.lineWidth, barcode3.alignment, barcode3.height, barcode3.posY);} // AJUSTE
			BarcodeSizeCalculator sizeCalculator = new BarcodeSizeCalculator(barcode3, context, null, null, null, null);
			double rLeft = 0;
			String newNarrow = context.getString(talvorix.posters.R.string.GeneralOne);
			String newWide = context.getString(talvorix.posters.R.string.GeneralTwo);					
			if (barcode3.rotation.equals(rotate0Label)) {aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode3.lineWidth = Double.toString(bNumber);}
			rLeft = Double.parseDouble(boundsWidth) - Double.parseDouble(layoutTextOffsetLeft);}
			if (barcode3.rotation.equals(rotate90Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth);
			rLeft = Double.parseDouble(boundsHeight) - Double.parseDouble(layoutTextOffsetRight); if (bNumber > 3) {barcode3.lineWidth = Double.toString(bNumber);}}
			if (barcode3.rotation.equals(rotate180Label)) {aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth);
			rLeft = Double.parseDouble(boundsWidth) - Double.parseDouble(layoutTextOffsetLeft);
			if (bNumber > 3) {barcode3.lineWidth = Double.toString(bNumber); barcode3.height = NumberStrings.addToString(layoutTextOffsetLeft, rLeft);}}
			if (barcode3.rotation.equals(rotate270Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode3.lineWidth = Double.toString(bNumber);}
			rLeft = Double.parseDouble(boundsHeight) - Double.parseDouble(layoutTextOffsetRight);}	
			ArrayList<String> arrayTemp = sizeCalculator.sizeList;
			for (int t = 21; t >= 0; t--) {
				int squareX;
				String numberTemp = arrayTemp.get(t);
				squareX = (int) Double.parseDouble(numberTemp);
				if (rLeft > squareX) {
					newNarrow = sizeCalculator.narrowTable.get(t);
					newWide = sizeCalculator.wideTable.get(t);
					break;
				}
			}
			barcode3.fontSize = newNarrow; 
			barcode3.fontFamily = newWide; 			
			barcode3.bitmap = null;
		}
		// BARCODE 4
		if (barcode4 != null) {		
			if (layoutFixApplied == false) {setLayoutOverride(barcode4.lineWidth, barcode4.alignment, barcode4.height, barcode4.posY);} // AJUSTE
			BarcodeSizeCalculator sizeCalculator = new BarcodeSizeCalculator(barcode4, context, null, null, null, null);
			double rLeft = 0;
			// GS1-128 writes only alignment: the highest index from 9 down whose truncated
			// gs1128Widths entry is below rLeft, or the GeneralTwo string when none fits.
			String newSize = context.getString(talvorix.posters.R.string.GeneralTwo);					
			if (barcode4.rotation.equals(rotate0Label)) {aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode4.lineWidth = Double.toString(bNumber);}
			rLeft = Double.parseDouble(boundsWidth) - Double.parseDouble(layoutTextOffsetLeft);}
			if (barcode4.rotation.equals(rotate90Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode4.lineWidth = Double.toString(bNumber);}
			rLeft = Double.parseDouble(boundsHeight) - Double.parseDouble(layoutTextOffsetRight);}
			if (barcode4.rotation.equals(rotate180Label)) {aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth);
			rLeft = Double.parseDouble(boundsWidth) - Double.parseDouble(layoutTextOffsetLeft);
			if (bNumber > 3) {barcode4.lineWidth = Double.toString(bNumber); barcode4.height = NumberStrings.addToString(layoutTextOffsetLeft, rLeft);}}
			if (barcode4.rotation.equals(rotate270Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode4.lineWidth = Double.toString(bNumber);}
			rLeft = Double.parseDouble(boundsHeight) - Double.parseDouble(layoutTextOffsetRight);}	
			ArrayList<String> arrayTemp = sizeCalculator.gs1128Widths;
			for (int t = 9; t >= 0; t--) {
				int squareX;
				String numberTemp = arrayTemp.get(t);
				squareX = (int) Double.parseDouble(numberTemp);
				if (rLeft > squareX) {newSize = Integer.toString(t); break;}
			}
			barcode4.alignment = newSize; 			
			barcode4.bitmap = null;
		}
		// PICTURE
		if (barcode5 != null) {		
			// Pictures capture height, width, left and top as baselines on first use.
			if (layoutFixApplied == false) {setLayoutOverride(barcode5.height, barcode5.width, barcode5.left, barcode5.top);} //AJUSTE
			// Pictures pair 0 with 180 and 90 with 270; a value matching no label changes no size.
			if (barcode5.rotation.equals(rotate0Label)) {aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode5.height = Double.toString(bNumber);}
			aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineHeight); if (bNumber > 3) {barcode5.width = Double.toString(bNumber);}}
			if (barcode5.rotation.equals(rotate90Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode5.height = Double.toString(bNumber);}
			aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineHeight); if (bNumber > 3) {barcode5.width = Double.toString(bNumber);}}
			if (barcode5.rotation.equals(rotate180Label)) {aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode5.height = Double.toString(bNumber);}
			aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineHeight); if (bNumber > 3) {barcode5.width = Double.toString(bNumber);}}
			if (barcode5.rotation.equals(rotate270Label)) {aNumber = Double.parseDouble(boundsWidth) - fixX; bNumber = aNumber + Double.parseDouble(layoutTextLineWidth); if (bNumber > 3) {barcode5.height = Double.toString(bNumber);}
			aNumber = Double.parseDouble(boundsHeight) - fixY; bNumber = aNumber + Double.parseDouble(layoutTextLineHeight); if (bNumber > 3) {barcode5.width = Double.toString(bNumber);}}
			// The picture cache is dropped after any branch.
			barcode5.cache = null;	
		}
	}

	/**
	 * Returns the editor Intent chosen by the last EDIT match rather than an Intent that started
	 * an activity; it is null before any EDIT.
	 */
	@Override
	public Intent getIntent() {return editIntent;}

	/**
	 * The rotate tool's name for applyActionToSelected.
	 */
	public void apply() {
		// Runs with whatever action and selectedId are set at call time.
		applyActionToSelected();
	}
}
