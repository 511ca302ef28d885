/*
 * Turns a Document2 label design and a PrinterSettings profile into one printer command script,
 * held in the public output string. The constructor loads command keywords, separators and list
 * values from string resources. It reads the scale factor from the printer configuration and calls
 * buildLabel when a document is given. buildLabel writes the header, appends the output of one
 * builder per element kind, and ends with buildPrintCommands. Barcodes, boxes, lines and
 * printer-font text become text commands, while ellipses, images and text in Android fonts are
 * drawn onto bitmaps and passed to encodeBitmap.
 */
package app.label;

import app.listeners.NumberStrings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.Toast;

import talvorix.posters.R;

import app.canvas.BarcodeSizeCalculator;
import app.canvas.NumberDiff;
import app.database.CuttersDatabase;
import app.database.DispenserDatabase;
import app.logging.ErrorReporter;
import app.model.ArrowElement;
import app.model.BarcodeEncoder;
import app.model.BarcodeEncoder2;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextItem;
import app.pelsavo.CutterConfig;
import app.pelsavo.DispenserData;
import app.pelsavo.LabelPrinterModels;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import paint.PaintFactory;
import app.listeners.ResourceStringMatcher;

import java.util.ArrayList;

public class TsplLabelWriter
{
	/**
	 * Android context used for every resource lookup, for the cutter and dispenser databases, for
	 * the error reporter and for the Toast shown when a text bitmap cannot be created.
	 */
	public Context context;
	/**
	 * The finished script. buildLabel first resets it to emptyValue and then appends, so calling
	 * buildLabel again rebuilds the script rather than adding a second copy.
	 */
	public String output = "";

	/**
	 * Label design read by every builder. When it is null, the constructor skips the
	 * document-specific resource loading and buildLabel, and output stays empty.
	 */
	public Document2 document;
	/**
	 * Printer profile supplying the tear-off offset, peripheral name, ribbon, speed, darkness,
	 * brand and model.
	 */
	public PrinterSettings profile;
	/**
	 * Number of copies, written verbatim into the print line.
	 */
	public String copyCount;

	/**
	 * Resource strings loaded once by the constructor, then compared against element fields or
	 * spliced into commands. The rotation, barcode family, counter type, showTextYes and lineEnd
	 * values are set only when a document is passed, so every builder depends on the constructor
	 * having run with a non-null document.
	 */
	public String zero, one, on, off, quote, separator, rotation0, rotation90,
			rotation180, rotation270, counterType, ean13Family, ean8Family,
			code39Family, code128AFamily, code128BFamily, lineEnd,
			code39ExtendedFamily, code128CFamily, emptyValue,
			unitMillimeters, showTextYes;

	/**
	 * Factor applied to the document's stored measures. Most coordinates and sizes below are the
	 * field parsed as a double, multiplied by this and truncated to int. Example: a posY of "12.5"
	 * with a scale of 8 becomes 100.
	 */
	public double scale = 0;
	/**
	 * Receives the exceptions caught by the builders, tagged with this class's resource name and a
	 * one-letter section code.
	 */
	public ErrorReporter errorLog;
	
	public Resources resources;
	/**
	 * Copy of document.format, read by the header for the label type and the label's rotation.
	 */
	public LabelFormat labelLayout;

	/**
	 * Stores the arguments and loads the shared resource strings. Only when document is non-null
	 * does it read the scale from PrinterConfig and build the whole script, so callers read the
	 * result from output right after construction.
	 */
	public TsplLabelWriter(
			final PrinterSettings profile,
			final Document2 document, 
			final String copyCount, 
			final Context context) {
		
		this.profile = profile;
		this.document = document;
		this.copyCount = copyCount;
		this.context = context;
		
		this.unitMillimeters = context.getString(R.string.GeneralMillimeters);
		this.separator = context.getString(R.string.GeneralComma);
		this.zero = context.getString(R.string.GeneralZero);
		this.one = context.getString(R.string.GeneralOne);
		this.emptyValue = context.getString(R.string.GeneralEmpty);
		this.on = context.getString(R.string.GeneralON);
		this.off = context.getString(R.string.GeneralOFF);
		this.quote = context.getString(R.string.GeneralQuotes);
		this.errorLog = new ErrorReporter(context);
		
		resources = context.getResources();
		
		if (document != null) {
			
			labelLayout = document.format;
			lineEnd = "\r\n";
			rotation0 = resources.getString(R.string.LIST_Values_TextRotation0);
			rotation90 = resources.getString(R.string.LIST_Values_TextRotation90);
			rotation180 = resources.getString(R.string.LIST_Values_TextRotation180);
			rotation270 = resources.getString(R.string.LIST_Values_TextRotation270);
			resources.getString(R.string.LIST_Values_LineOrientationHorizontal);
			ean13Family = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN13);
			ean8Family = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN8);
			code39Family = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39);
			code39ExtendedFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended);
			code128AFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128A);
			code128BFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128B);
			code128CFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128C);
			counterType = resources.getString(R.string.LIST_Values_VariableTypeCounter);
			showTextYes = context.getResources().getString(R.string.LIST_Values_BarcodeShowTextYes);

			// The driver field of the brand and model configuration is parsed as a double to
			// become scale. A non-numeric value throws NumberFormatException out of the
			// constructor before anything is built.
			PrinterConfig printerConfig = new PrinterConfig (context, profile.brand, profile.model);
			scale = Double.parseDouble(printerConfig.driver);	
			
			new LabelPrinterModels(profile.model, 29);

			// Runs last, so every field the builders read is already set.
			buildLabel();
		}
	}

	/**
	 * Assembles the script in a fixed order: header, linear barcodes, ITF-14, GS1-128, PDF417, QR,
	 * Data Matrix, Codabar, boxes, lines, ellipses, text fields, text layers, images, then the
	 * print and cut tail. Only the header sits in a try. An exception from the GS1-128, ellipse or
	 * layer code here, or from a builder without its own handler, leaves buildLabel and the
	 * constructor.
	 */
	public final void buildLabel() {
		output = emptyValue;
		
		// -------------LABEL HEADER-------------//
		try {
			output += emptyValue;
			
			// Width and height come from static LabelFormat fields, not from labelLayout, and each
			// is followed by the millimetre unit string.
			output += context.getString(R.string.proTSPL_Size)
					+ " " + LabelFormat.labelWidth + " " + unitMillimeters
					+ separator
					+ LabelFormat.labelHeight + " " + unitMillimeters
					+ lineEnd;
			
			String gap;
			
			// The first label type gets a gap of zero. Any other type gets the GeneralTwo value.
			// Both are written in millimetres with a zero offset.
			if (labelLayout.labelType.equals(
					context.getString(R.string.LIST_Values_LabelTypeValue1)))
				gap = zero;
			else
				gap = context.getString(R.string.GeneralTwo);
			
			output += context.getString(R.string.proTSPL_GAP)
					+ " " + gap
					+ " " + unitMillimeters + separator
					+ " " + zero
					+ " " + unitMillimeters + lineEnd;
			
			output += emptyValue;
			
			// A tearOff other than the zero string turns tear mode on and adds an offset line
			// using that value in millimetres. The offset line has no line end of its own; the
			// shared lineEnd after this if-else supplies it.
			if(profile.tearOff.equals(zero) == false) {
				
				output += context.getString(R.string.proTSPL_SETTEAR)
						+ " " + on + lineEnd
						+ context.getString(R.string.proTSPL_OFFSET)
						+ " " + profile.tearOff
						+ " " + unitMillimeters;
			}
			else
				output += context.getString(R.string.proTSPL_SETTEAR)
				+ " " + off;
			
			output += lineEnd;

			// Cutter and peel both default to off. Each switches on only when the profile names a
			// peripheral, the matching record exists, its status equals the enabled string and its
			// mode is not the default value. Both lookups use the same peripheral name, and the
			// cutter's enabled string is reused for the dispenser check.
			String cutter = context.getString(R.string.proTSPL_SETCUTTER) + " " + off + lineEnd;
			String dispenser = context.getString(R.string.proTSPL_SETPEEL) + " " + off + lineEnd;
			String profileName = profile.peripheral;
			
			if (profileName.equals(resources.getString(R.string.LIST_Values_PrinterPeripheralNone)) == false) {
				
				CutterConfig currentConfigCutter = new CuttersDatabase(context).getCutter(profileName);
				String enabled = resources.getString(R.string.LIST_Values_CutterStatusEnabled);
				
				if (currentConfigCutter != null 
						&& currentConfigCutter.status.equals(enabled) 
						&& currentConfigCutter.mode.equals(context.getString(R.string.GeneralDefault)) == false) {
					
					cutter = context.getString(R.string.proTSPL_SETCUTTER) + " " + on + lineEnd;
				}
				
				DispenserData currentConfigDispenser = new DispenserDatabase(context).getDispenserByName(profileName);

				if (currentConfigDispenser != null 
						&& currentConfigDispenser.status.equals(enabled) 
						&& currentConfigDispenser.mode.equals(context.getString(R.string.GeneralDefault)) == false) {
					
					dispenser = context.getString(R.string.proTSPL_SETPEEL) + " " + on + lineEnd;
				}
			}
			
			output += cutter;
			output += dispenser;
			
			// Ribbon, speed and darkness are copied from the profile as stored, with no scaling or
			// range check.
			output += context.getString(R.string.proTSPL_SETRIBBON) 
					+ " " + profile.ribbon + lineEnd;
			
			output += context.getString(R.string.proTSPL_SPEED) 
					+ " " + profile.speed + lineEnd;
			
			output += context.getString(R.string.proTSPL_DARKNESS) 
					+ " " + profile.darkness + lineEnd;
			
			// Print direction is one,zero unless the label layout's rotation equals rotation180,
			// which gives zero,zero.
			String printDirection = context.getString(R.string.proTSPL_DIRECTION) + " " + one + separator + zero + lineEnd;
			
			if (labelLayout.rotation.equals(rotation180))
				printDirection = context.getString(R.string.proTSPL_DIRECTION) + " " + zero + separator + zero + lineEnd;
			
			output += printDirection;
			
			output += context.getString(R.string.proTSPL_REFERENCE) + lineEnd;
			
			// The code page line uses the zFunctEncodingUTF8 resource value.
			output += context.getString(R.string.proTSPL_CODEPAGE) 
					+ " " + context.getString(R.string.zFunctEncodingUTF8) + lineEnd;
			
			// The clear command ends the header, so every element command below follows it.
			output += context.getString(R.string.proTSPL_CLS) + lineEnd;
		} catch (Exception e) {
			// A failure anywhere in the header is logged under section code GeneralB. output then
			// keeps whatever header text was appended before the failure, and element building
			// continues.
			errorLog.reportError(context.getString(R.string.zClassNameProtocolTSPL),
					context.getString(R.string.GeneralB),
					e.getMessage());
		}
		
		// Each element kind is built only when the document holds at least one of it, so a kind
		// with no elements adds nothing.
		if (document.getBarcodeCount() > 0)
			output += buildLinearBarcodeCommands();
		
		if (document.getItf14Count() > 0)
			output += buildItf14Commands();
		
		if (document.getGs1128Count() > 0) {
			
			//---------------GS1-128-----------------//

			output += emptyValue;
			
			// GS1-128 codes are written with the Code 128 symbology name and take their data from
			// BarcodeEncoder2.labelText.
			for (int i = 0; i < document.getGs1128Count(); i++) {

				BarcodeGS1128 currentBarcode = document.getGs1128(i);
				// Elements whose visible field does not equal showTextYes are skipped. The same
				// check guards every barcode builder and the box builder.
				if (currentBarcode.visible.equals(showTextYes) == false) continue;
				
				BarcodeEncoder2 barcodeEncoder2 = new BarcodeEncoder2 (currentBarcode.palette, context, document);
				String barcodeValue = barcodeEncoder2.labelText;
				
				// The element's height field is scaled into the x coordinate and posY into y.
				// lineWidth, also scaled, is the value written right after the quoted symbology
				// name.
				String x = Integer.toString ((int) (Double.parseDouble(currentBarcode.height) * scale));
				String y = Integer.toString ((int) (Double.parseDouble(currentBarcode.posY) * scale));
				String width = Integer.toString ((int) (Double.parseDouble(currentBarcode.lineWidth) * scale));
				
				// showText is one only when the element's showText equals showTextYes, otherwise
				// zero; every linear barcode builder uses this rule.
				String showText = one;
				if (currentBarcode.showText.equals(showTextYes) == false)
					showText = zero;
				
				String rotation = currentBarcode.rotation;
				BarcodeSizeCalculator calculator = new BarcodeSizeCalculator (currentBarcode, context, null, null, null, profile);
				int xOffset = 0;
				int yOffset = 0;
				
				// Rotation offsets move the start point by the barcode's own extent. 90 adds the
				// scaled lineWidth to x; 180 adds the calculator's scaled resultText to x and
				// lineWidth to y; 270 adds the scaled resultText to y. Example: rotation 90 with
				// lineWidth "10" at scale 8 gives xOffset 80.
				if (currentBarcode.rotation.equals(rotation90))
					xOffset = Integer.parseInt(width);
				
				if (currentBarcode.rotation.equals(rotation180)) {
					xOffset = (int) (Double.parseDouble(calculator.resultText) * scale);
					yOffset = Integer.parseInt(width);
				}
				
				if (currentBarcode.rotation.equals(rotation270))
					yOffset = (int) (Double.parseDouble(calculator.resultText) * scale);
				
				String barcodeName = context.getString(R.string.proTSPL_CODE128);
				
				// Both the wide and the narrow argument come from the alignment field, with zero
				// raised to one. A non-numeric value throws here.
				String narrowResult = currentBarcode.alignment;
				if (Integer.parseInt(narrowResult) == 0) 
					narrowResult = "1";
				
				String narrow = Integer.toString(Integer.parseInt(narrowResult));
				String wide = Integer.toString(Integer.parseInt(narrowResult));
				
				// x and y are passed with their offsets to IntStringAdder.incrementString.
				x = IntStringAdder.incrementString(x, xOffset);
				y = IntStringAdder.incrementString(y, yOffset);
				
				output += context.getString(R.string.proTSPL_BARCODE)
						+ " " + x + separator
						+ y + separator
						+ quote + barcodeName + quote + separator			
						+ width + separator
						+ showText + separator
						+ rotation + separator
						+ wide + separator
						+ narrow + separator
						+ zero + separator
						+ quote + barcodeValue + quote + lineEnd;						
			}
		}

		if (document.getPdf417Count() > 0)
			output += buildPdf417Commands();

		if (document.getQrCount() > 0)
			output += buildQrCommands();

		if (document.getDataMatrixCount() > 0)
			output += buildDataMatrixCommands();

		if (document.getCodabarCount() > 0)
			output += buildCodabarCommands();

		if (document.getBoxCount() > 0)
			output += buildBoxCommands();

		if (document.getLineCount() > 0)
			output += buildLineCommands();
		
		if (document.getEllipseCount() > 0) {

			// Ellipses are drawn into bitmaps rather than sent as a shape command.
			String ellipseCommands = emptyValue;

			for (int i = 0; i < document.getEllipseCount(); i++) {

				// The stroke thickness is the ellipse's zIndex field times scale, raised to at
				// least one before it is set on the paint.
				double ellipseThickness = Double.parseDouble(document.getEllipse(i).zIndex) * scale;
				
				int ellipseWidth = (int) (Double.parseDouble(document.getEllipse(i).width) * scale);
				int ellipseHeight = (int) (Double.parseDouble(document.getEllipse(i).height) * scale);
				
				String ellipseY = document.getEllipse(i).height;
				String ellipseX = document.getEllipse(i).width;

				Paint mTextPaint = PaintFactory.create(Color.BLACK);
				mTextPaint.setStyle(Paint.Style.STROKE);

				if (ellipseThickness < 1)
					ellipseThickness = 1;
				
				mTextPaint.setStrokeWidth( (float) ellipseThickness);
				
				// a quarter turn either way swaps the ellipse's sides
				if (document.getEllipse(i).rotation.equals(rotation90)
						|| document.getEllipse(i).rotation.equals(rotation270)) {
					int swap = ellipseHeight;
					ellipseHeight = ellipseWidth;
					ellipseWidth = swap;
				}

				// The bitmap is exactly the scaled box. A width or height that truncates to zero
				// makes createBitmap throw IllegalArgumentException, and no handler here catches
				// it.
				Bitmap textBitmap = Bitmap.createBitmap(ellipseWidth, ellipseHeight, Bitmap.Config.ARGB_8888);

				int thickness = (int)(ellipseThickness / 2);
				int rectDifference = thickness;
				
				// The oval is inset by half the stroke on every side, so the stroke, which is
				// centred on the outline, stays inside the bitmap. Example: thickness 4 in a 100
				// by 60 bitmap gives an oval from (2,2) to (98,58).
				RectF oval = new RectF (rectDifference + 0, rectDifference + 0,
						ellipseWidth - thickness, ellipseHeight - thickness);
				
				Canvas c = new Canvas();
				c.setBitmap(textBitmap);
				
				c.drawOval(oval, mTextPaint);
				
				// The left and top values go to encodeBitmap unscaled. rotation0 is passed because
				// any quarter turn has already been applied by the side swap above.
				ellipseCommands += encodeBitmap(textBitmap, document.getEllipse(i).left, document.getEllipse(i).top,
						rotation0, false);
			}

			output += ellipseCommands;

		}

		// Plain text fields and each layer's lines go through the same text builder.
		if (document.getTextFieldCount() > 0)
			output += buildTextCommands(document.textFields);

		//---------------TEXT FIELD-----------------//
		
		if (document.getLayerCount() > 0) {
			
			String layersText = "";

			for (int i = 0; i < document.getLayerCount(); i++) {

				// Each layer is split into lines by TextLayout, and those lines are rendered as if
				// they were separate text fields.
				androidx.navigation.TextLayout layer = new androidx.navigation.TextLayout(
						context, 
						document.getLayer(i));
				
				layersText += buildTextCommands(layer.getLines());
			}

			output += layersText;

		}		
		
		//---------------IMAGE-----------------//
		
		if (document.getImageItemCount() > 0)
			output += buildImageCommands();

		//---------------END LABEL-----------------//
		
		output += buildPrintCommands();
	}
	
	/**
	 * Returns the tail of the script: a print line, then a feed and a cut when the same enabled,
	 * non-default cutter condition as the header holds. Errors are logged under GeneralA, and the
	 * tail built so far is returned.
	 */
	public final String buildPrintCommands() {
		
		String endLabel = emptyValue; 
		
		try {
			// copyCount is sent as the first PRINT argument, followed by one.
			endLabel += context.getString(R.string.proTSPL_PRINT) 
					+ " " + copyCount + separator + one
					+ lineEnd;
			
			String profileName = profile.peripheral;
			
			if (profileName.equals(resources.getString(R.string.LIST_Values_PrinterPeripheralNone)) == false) {
				
				CutterConfig currentConfigCutter = new CuttersDatabase(context).getCutter(profileName);
				String enabled = resources.getString(R.string.LIST_Values_CutterStatusEnabled);
				
				if (currentConfigCutter != null 
						&& currentConfigCutter.status.equals(enabled) 
						&& currentConfigCutter.mode.equals(context.getString(R.string.GeneralDefault)) == false) {
					
					// The cutter offset is scaled and truncated, so the feed never has a fraction.
					// Example: an offset of "3" at scale 8 feeds 24 before the cut.
					String partialCut = Integer.toString((int) (Double.parseDouble(currentConfigCutter.offset) * scale));
					String feed = context.getString(R.string.proTSPL_FEED) + " " 
									+ partialCut + lineEnd;
					
					endLabel += feed + context.getString(R.string.proTSPL_CUT) + lineEnd;
				}
			}
			
		} catch (Exception e) {
			errorLog.reportError(context.getString(R.string.zClassNameProtocolTSPL),
					context.getString(R.string.GeneralA),
					e.getMessage());
		}
		
		return endLabel;
	}

	
	//----------------------- BEGINNING OF BARCODE METHODS ----------------------//
	
	public final String buildLinearBarcodeCommands() {
		
		// Emits one barcode command per visible linear barcode, choosing the symbology name and
		// the wide and narrow values from the element's family. narrow lives outside the loop, so
		// a family matching none of the checks reuses the previous barcode's narrow value,
		// starting at one.
		String barcodeName = emptyValue;
		String narrow = one;
		String barcodeCommand = emptyValue;
		
		try {

			for (int i = 0; i < document.getBarcodeCount(); i++) {

				BaseElement currentBarcode = document.getBarcode(i);	
				if (currentBarcode.visible.equals(showTextYes) == false)	continue;
					String x = Integer.toString((int) (Double.parseDouble(currentBarcode.height) * scale));
					String y = Integer.toString((int) (Double.parseDouble(currentBarcode.posY) * scale));
					String width = Integer.toString((int) (Double.parseDouble(currentBarcode.lineWidth) * scale));
					
					String showText = one;
					if (currentBarcode.showText.equals(showTextYes) == false)
						showText = zero;
					
					String rotation = currentBarcode.rotation;
					// strokeColor, the same field compared with the family names below, is passed
					// first together with checkDigit and fillColor. encode returns the data string
					// that is quoted at the end of the command.
					BarcodeEncoder encoder = new BarcodeEncoder (currentBarcode.strokeColor, 
							currentBarcode.checkDigit, currentBarcode.fillColor, context, false);
					String barcodeValue = encoder.encode();
					
					BarcodeSizeCalculator calculator = new BarcodeSizeCalculator (currentBarcode, context, null, null, null, profile);
					int xOffset = 0;
					int yOffset = 0;
					
					if (currentBarcode.rotation.equals(rotation90))
						xOffset = Integer.parseInt(width);
					
					if (currentBarcode.rotation.equals(rotation180)) {
						xOffset = (int) (Double.parseDouble(calculator.resultText) * scale);
						yOffset = Integer.parseInt(width);
					}
					if (currentBarcode.rotation.equals(rotation270))
						yOffset = (int) (Double.parseDouble(calculator.resultText) * scale);
					
					String ratioOfBars = currentBarcode.fontSize;
 
					// the name and wide value of the previous barcode stay for unknown families
					String wide = ratioOfBars;
					
					// EAN-13, EAN-8 and Code 128 take both narrow and wide straight from fontSize,
					// with zero raised to one. Example: fontSize "3" gives narrow 3 and wide 3.
					if (currentBarcode.strokeColor.equals(ean13Family)) {
						
						String widthRatio = currentBarcode.fontSize;
						if (Integer.parseInt(widthRatio) == 0) widthRatio = "1";
						narrow = Integer.toString (Integer.parseInt(widthRatio));
						
						if (Integer.parseInt(widthRatio) == 0) widthRatio = "1";
						wide = Integer.toString (Integer.parseInt(widthRatio));
						
						barcodeName = context.getString(R.string.proTSPL_EAN13);
					}
					
					if (currentBarcode.strokeColor.equals(ean8Family)) {
						
						String widthRatio = currentBarcode.fontSize;
						if (Integer.parseInt(widthRatio) == 0) widthRatio = "1";
						narrow = Integer.toString (Integer.parseInt(widthRatio));
						
						if (Integer.parseInt(widthRatio) == 0) widthRatio = "1";
						wide = Integer.toString (Integer.parseInt(widthRatio));

						barcodeName = context.getString(R.string.proTSPL_EAN8);
					}
					
					// Code 39 and its extended form scale narrow from fontFamily by 2.5 and wide
					// from fontSize by 1.5, truncating each. Example: fontFamily "2" and fontSize
					// "3" give narrow 5 and wide 4.
					if (currentBarcode.strokeColor.equals(code39Family) 
							|| currentBarcode.strokeColor.equals(code39ExtendedFamily)) {
						
						String narrowResult = currentBarcode.fontFamily;
						if (Integer.parseInt(narrowResult) == 0) 
							narrowResult = "1";
						
						narrow = Integer.toString((int) (Integer.parseInt(narrowResult) * 2.5));
						
						String widthRatio = wide;
						if (Integer.parseInt(widthRatio) == 0) 
							widthRatio = "1";
						
						wide = Integer.toString((int) (Integer.parseInt(widthRatio) * 1.5));				
						
						barcodeName = context.getString(R.string.proTSPL_CODE39);
					}
					
					if (currentBarcode.strokeColor.equals(code128AFamily) 
							|| currentBarcode.strokeColor.equals(code128BFamily) 
							|| currentBarcode.strokeColor.equals(code128CFamily)) {

						String widthRatio = currentBarcode.fontSize;
						if (Integer.parseInt(widthRatio) == 0) widthRatio = "1";
						narrow = Integer.toString (Integer.parseInt(widthRatio));
						
						if (Integer.parseInt(widthRatio) == 0) widthRatio = "1";
						wide = Integer.toString (Integer.parseInt(widthRatio));
						
						barcodeName = context.getString(R.string.proTSPL_CODE128);
					}
					
					// Here the offsets are added with plain parseInt, unlike the IntStringAdder
					// calls in the GS1-128 and PDF417 writers.
					x = Integer.toString((Integer.parseInt(x) + xOffset));
					y = Integer.toString((Integer.parseInt(y) + yOffset));
					
					barcodeCommand += context.getString(R.string.proTSPL_BARCODE)
							+ " " + x + separator
							+ y + separator;
					barcodeCommand += quote + barcodeName + quote + separator				
							+ width + separator
							+ showText + separator;
					// The wide value is written before the narrow value.
					barcodeCommand += rotation + separator
							+ wide + separator			
							+ narrow + separator
							+ zero + separator
							+ quote + barcodeValue + quote + lineEnd;
			}
			
			return barcodeCommand;
			
		} catch (Exception e) {
			// On any exception, the error is logged under GeneralC and the commands finished
			// before it are returned. The failing barcode and every later one are dropped, but the
			// rest of the label is still built.
			errorLog.reportError(context.getString(R.string.zClassNameProtocolTSPL),
					context.getString(R.string.GeneralC),
					e.getMessage());
			return barcodeCommand;
		}
	}

	
	/**
	 * Writes ITF-14 barcodes with the same position, offset and 2.5 and 1.5 ratio rules as the
	 * Code 39 case. narrow and wide are computed fresh for each barcode, and the symbology name is
	 * fixed. Example: fontFamily "0" is raised to 1, so narrow is (int)(1 × 2.5) = 2.
	 */
	public final String buildItf14Commands() {
		
		String barcodeCommand = emptyValue;
		
		try {

			for (int i = 0; i < document.getItf14Count(); i++) {

				BaseElement currentBarcode = document.getItf14(i);	
				if (currentBarcode.visible.equals(showTextYes) == false)	continue;
					String x = Integer.toString((int) (Double.parseDouble(currentBarcode.height) * scale));
					String y = Integer.toString((int) (Double.parseDouble(currentBarcode.posY) * scale));
					String width = Integer.toString((int) (Double.parseDouble(currentBarcode.lineWidth) * scale));
					
					String showText = one;
					if (currentBarcode.showText.equals(showTextYes) == false)
						showText = zero;
					
					String rotation = currentBarcode.rotation;
					BarcodeEncoder encoder = new BarcodeEncoder (currentBarcode.strokeColor, 
							currentBarcode.checkDigit, currentBarcode.fillColor, context, false);
					String barcodeValue = encoder.encode();
					
					BarcodeSizeCalculator calculator = new BarcodeSizeCalculator (currentBarcode, context, null, null, null, profile);
					int xOffset = 0;
					int yOffset = 0;
					
					if (currentBarcode.rotation.equals(rotation90))
						xOffset = Integer.parseInt(width);
					
					if (currentBarcode.rotation.equals(rotation180)) {
						xOffset = (int) (Double.parseDouble(calculator.resultText) * scale);
						yOffset = Integer.parseInt(width);
					}
					if (currentBarcode.rotation.equals(rotation270))
						yOffset = (int) (Double.parseDouble(calculator.resultText) * scale);
					
					String ratioOfBars = currentBarcode.fontSize;

					String narrowResult = currentBarcode.fontFamily;
					if (Integer.parseInt(narrowResult) == 0) 
						narrowResult = "1";
					
					String narrow = Integer.toString((int) (Integer.parseInt(narrowResult) * 2.5));
					
					String widthRatio = ratioOfBars;
					if (Integer.parseInt(widthRatio) == 0) 
						widthRatio = "1";
					
					String wide = Integer.toString((int) (Integer.parseInt(widthRatio) * 1.5));				
							
					String barcodeName = context.getString(R.string.proTSPL_CODEITF14);

					x = Integer.toString((Integer.parseInt(x) + xOffset));
					y = Integer.toString((Integer.parseInt(y) + yOffset));
					
					barcodeCommand += context.getString(R.string.proTSPL_BARCODE)
							+ " " + x + separator
							+ y + separator;
					barcodeCommand += quote + barcodeName + quote + separator				
							+ width + separator
							+ showText + separator;
					barcodeCommand += rotation + separator
							+ wide + separator			
							+ narrow + separator
							+ zero + separator
							+ quote + barcodeValue + quote + lineEnd;
			}
			
			return barcodeCommand;
			
		} catch (Exception e) {
			// Shares the GeneralC section code with the linear and Codabar builders, so the log
			// alone does not tell which of the three failed.
			errorLog.reportError(context.getString(R.string.zClassNameProtocolTSPL),
					context.getString(R.string.GeneralC),
					e.getMessage());
			return barcodeCommand;
		}
	}
	
	public final String buildCodabarCommands() {

		// Codabar follows the ITF-14 rules: narrow is fontFamily times 2.5 and wide is fontSize
		// times 1.5, with zero raised to one before scaling. Failures are logged under GeneralC,
		// and the partial result is returned.
		String codabarCommands = emptyValue;

		try {

			for (int i = 0; i < document.getCodabarCount(); i++) {
				TextItem currentBarcode = document.getCodabar(i);
				if (currentBarcode.visible.equals(showTextYes) == false)
					continue;

				String x = Integer.toString((int) (Double.parseDouble(currentBarcode.height) * scale));
				String y = Integer.toString((int) (Double.parseDouble(currentBarcode.posY) * scale));
				String width = Integer.toString((int) (Double.parseDouble(currentBarcode.lineWidth) * scale));

				String showText = one;
				if (currentBarcode.showText.equals(showTextYes) == false)
					showText = zero;

				String rotation = currentBarcode.rotation;

				BarcodeEncoder encoder = new BarcodeEncoder(currentBarcode.strokeColor,
						currentBarcode.checkDigit, currentBarcode.fillColor, context, false);
				// Codabar data is framed by its start and stop characters
				String barcodeValue = currentBarcode.prefix + encoder.encode() + currentBarcode.suffix;

				BarcodeSizeCalculator calculator = new BarcodeSizeCalculator(
						currentBarcode, context, null, null, null, profile);
				int xOffset = 0;
				int yOffset = 0;

				if (currentBarcode.rotation.equals(rotation90))
					xOffset = Integer.parseInt(width);

				if (currentBarcode.rotation.equals(rotation180)) {
					xOffset = (int) (Double.parseDouble(calculator.resultText) * scale);
					yOffset = Integer.parseInt(width);
				}
				if (currentBarcode.rotation.equals(rotation270))
					yOffset = (int) (Double
							.parseDouble(calculator.resultText) * scale);

				String ratioOfBars = currentBarcode.fontSize;

				// Example: fontFamily "4" and fontSize "0" give narrow 10 and wide (int)(1 × 1.5)
				// = 1.
				String widthRatio = currentBarcode.fontFamily;
				if (Integer.parseInt(widthRatio) == 0)
					widthRatio = "1";
				String narrow2 = Integer.toString((int) (Integer
						.parseInt(widthRatio) * 2.5));

				String widthRatio2 = ratioOfBars;

				if (Integer.parseInt(widthRatio2) == 0)
					widthRatio2 = "1";
				String wide2 = Integer.toString((int) (Integer
						.parseInt(widthRatio2) * 1.5));

				String barcodeName = context.getString(R.string.proTSPL_CODABAR);

				x = Integer.toString((Integer.parseInt(x) + xOffset));
				y = Integer.toString((Integer.parseInt(y) + yOffset));

				codabarCommands += context.getString(R.string.proTSPL_BARCODE)
						+ " "
						+ x
						+ separator
						+ y
						+ separator;
				codabarCommands += quote
						+ barcodeName
						+ quote
						+ separator
						+ width
						+ separator
						+ showText
						+ separator;
				codabarCommands += rotation
						+ separator
						+ wide2
						+ separator
						+ narrow2
						+ separator
						+ zero
						+ separator
						+ quote
						+ barcodeValue
						+ quote
						+ lineEnd;
			}
			
			return codabarCommands;
			
		} catch (Exception e) {
			errorLog.reportError(context.getString(R.string.zClassNameProtocolTSPL),
					context.getString(R.string.GeneralC),
					e.getMessage());
			
			return codabarCommands;
		}
	}
	
	
	/**
	 * Writes one PDF417 command per visible element from its fields and the sizes from
	 * BarcodeSizeCalculator. There is no try block, so a field that is not a number throws out to
	 * buildLabel.
	 */
	public final String buildPdf417Commands() {

		context.getString(R.string.GeneralZero);
		// the error level of the previous barcode stays when the level is not in the list
		String underscore = context.getString(R.string.GeneralOne);
		
		String pdf417commands = "";

		for (int i = 0; i < document.getPdf417Count(); i++) {

			ShapeElement currentBarcode = document.getPdf417(i);	
			if (currentBarcode.visible.equals(showTextYes) == false)	continue;
			BarcodeSizeCalculator calculator = new BarcodeSizeCalculator (currentBarcode, context, null, currentBarcode, null, profile);

			// sizeValue becomes the height and resultText the width, both scaled. The rotation
			// offsets then use them: 90 adds height to x, 180 adds width to x and height to y, and
			// 270 adds width to y.
			String height = Integer.toString((int) (Double.parseDouble(calculator.sizeValue) * scale));
			String width = Integer.toString((int) (Double.parseDouble(calculator.resultText) * scale));
			
			String rotation = currentBarcode.rotation;
			int xOffset = 0;
			int yOffset = 0;
			
			if (rotation.equals(rotation90))
				xOffset = Integer.parseInt(height);
			if (rotation.equals(rotation180)) {
				yOffset = Integer.parseInt(height);
				xOffset = Integer.parseInt(width);
			}
			if (rotation.equals(rotation270))
				yOffset = Integer.parseInt(width);
				
			String x = Integer.toString ((int) (Double.parseDouble(currentBarcode.height) * scale));
			String y = Integer.toString ((int) (Double.parseDouble(currentBarcode.posY) * scale));
			
			String compression = context.getString(R.string.GeneralP) + context.getString(R.string.GeneralZero);
			
			// The nine error level list values map, in listed order, to the GeneralZero through
			// GeneralEight strings placed after the GeneralE prefix.
			if (currentBarcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel0)))
				underscore = context.getString(R.string.GeneralZero);
			if (currentBarcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel2)))
				underscore = context.getString(R.string.GeneralOne);
			if (currentBarcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel6)))
				underscore = context.getString(R.string.GeneralTwo);
			if (currentBarcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel14)))
				underscore = context.getString(R.string.GeneralThree);
			if (currentBarcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel30)))
				underscore = context.getString(R.string.GeneralFour);
			if (currentBarcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel62)))
				underscore = context.getString(R.string.GeneralFive);							
			if (currentBarcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel126)))
				underscore = context.getString(R.string.GeneralSix);							
			if (currentBarcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel254)))
				underscore = context.getString(R.string.GeneralSeven);							
			if (currentBarcode.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel510)))
				underscore = context.getString(R.string.GeneralEight);							
			
			String errorLevel = context.getString(R.string.GeneralE) + underscore;
			
			String centerPattern = context.getString(R.string.GeneralM) + context.getString(R.string.GeneralZero);
			
			String compaction;
			
			// Only the standard style gives the P-zero compaction; any other style string gives
			// P-one. The compression value above is always P-zero.
			if (currentBarcode.shadowColor.equals(resources.getString(R.string.LIST_Values_PDF417StyleStandard)))
				compaction = context.getString(R.string.GeneralP) + context.getString(R.string.GeneralZero);
			else
				compaction = context.getString(R.string.GeneralP) + context.getString(R.string.GeneralOne);
						
			String barcodeName = context.getString(R.string.proTSPL_PDF417);
			
			// The fontName field is divided by four and truncated to give the value after the
			// GeneralW prefix. Example: "10" gives 2.
			String textSize = context.getString(R.string.GeneralW) + (int) (Double.parseDouble(currentBarcode.fontName) / 4);						
			
			// Columns come from backgroundColor and rows from borderColor, and the command writes
			// rows before columns.
			String columns = context.getString(R.string.GeneralC) + currentBarcode.backgroundColor;						
			String rows = context.getString(R.string.GeneralR) + currentBarcode.borderColor;		
			
			String barcodeValue = currentBarcode.fillColor;
			
			x = IntStringAdder.incrementString(x, xOffset);
			y = IntStringAdder.incrementString(y, yOffset);

			pdf417commands += barcodeName
					+ " " + x + separator
					+ y + separator
					+ width + separator			
					+ height + separator
					+ rotation + separator
					+ compression + separator
					+ errorLevel + separator
					+ centerPattern + separator
					+ compaction + separator
					+ textSize + separator
					+ rows + separator
					+ columns + separator
					+ quote + barcodeValue + quote + lineEnd;
		}

		return pdf417commands;
	}

	
	/**
	 * Writes one QR command per visible element. Like the PDF417 writer, it has no try block, and
	 * it adds no rotation offset. The quiet, mode, model and mask values are built from
	 * single-letter resource strings.
	 */
	public final String buildQrCommands() {

		// the error level of the previous barcode stays when the level is not in the list
		String underscore = context.getString(R.string.GeneralH);
		
		String qrCommandsToAdd = "";

		for (int i = 0; i < document.getQrCount(); i++) {

			ImageElement currentBarcode = document.getQr(i);	
			if (currentBarcode.visible.equals(showTextYes) == false)	continue;
				
			String x = Integer.toString ((int) (Double.parseDouble(currentBarcode.height) * scale));
			String y = Integer.toString ((int) (Double.parseDouble(currentBarcode.posY) * scale));
			String barcodeValue = currentBarcode.fillColor;	
			
			String quiet = context.getString(R.string.GeneralZero);
			
			String model;
			
			if (currentBarcode.fontName.equals(resources.getString(R.string.LIST_Values_QRModel1)))
				model = context.getString(R.string.GeneralM) + context.getString(R.string.GeneralOne);
			else
				model = context.getString(R.string.GeneralM) + context.getString(R.string.GeneralTwo);							
			
			String mode = context.getString(R.string.GeneralA);
			String moduleSize = currentBarcode.shadowColor;
			
			// The module size is shadowColor times half the scale, truncated. A result above 10 or
			// below 1 is replaced by the truncated scale. Example: at scale 8, "3" gives 12, which
			// is out of range, so 8 is used; "2" gives 8 and stays.
			moduleSize = Integer.toString ((int) (scale / 2 * Double.parseDouble (moduleSize)));
			
			if (Double.parseDouble(moduleSize) > 10 || (Double.parseDouble(moduleSize)) < 1) {
					moduleSize = Integer.toString ((int) (scale));
			}	
			
			// Each of the four error list values selects its GeneralH, GeneralL, GeneralQ or
			// GeneralM letter.
			if (currentBarcode.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorH)))
				underscore = context.getString(R.string.GeneralH);
			if (currentBarcode.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorL)))
				underscore = context.getString(R.string.GeneralL);
			if (currentBarcode.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorQ)))
				underscore = context.getString(R.string.GeneralQ);
			if (currentBarcode.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorM)))
				underscore = context.getString(R.string.GeneralM);
			
			String mask;
			
			// The automatic mask becomes the GeneralS prefix followed by GeneralSeven. Any other
			// mask value is written after the prefix as stored.
			if (currentBarcode.mask.equals(resources.getString(R.string.LIST_Values_QRMaskAuto)))
				mask = context.getString(R.string.GeneralS) + context.getString(R.string.GeneralSeven);
			else
				mask = context.getString(R.string.GeneralS) + currentBarcode.mask;
			
			// The quoted data is preceded by a space after the mask separator.
			qrCommandsToAdd += context.getString(R.string.proTSPL_QR)
					+ " " + x + separator
					+ y + separator
					+ underscore + separator
					+ moduleSize + separator
					+ mode + separator
					+ quiet + separator
					+ model + separator
					+ mask + separator		
					+ " " + quote + barcodeValue + quote + lineEnd;
		}

		return qrCommandsToAdd;
	}

	
	/**
	 * Writes one Data Matrix command per visible element, with no try block. Width and height are
	 * BarcodeSizeCalculator's resultText and sizeValue, scaled. No rotation offset is added to x
	 * or y; the rotation goes inside the command after the Generalr prefix.
	 */
	public final String buildDataMatrixCommands() {

		String dmCommands = "";

		for (int i = 0; i < document.getDataMatrixCount(); i++) {

			DataMatrixItem currentBarcode = document.getDataMatrix(i);	
			if (currentBarcode.visible.equals(showTextYes) == false)	continue;

			BarcodeSizeCalculator calculator = new BarcodeSizeCalculator (currentBarcode, context, null, null, currentBarcode, profile);

			String width = Integer.toString((int) (Double.parseDouble(calculator.resultText) * scale));
			String height = Integer.toString((int) (Double.parseDouble(calculator.sizeValue) * scale));
			
			String rotation = context.getString(R.string.Generalr) + currentBarcode.rotation;
			String barcodeName = context.getString(R.string.proTSPL_DATAMATRIX);
			String x = Integer.toString ((int) (Double.parseDouble(currentBarcode.height) * scale));
			String y = Integer.toString ((int) (Double.parseDouble(currentBarcode.posY) * scale));
			
			String barcodeValue = currentBarcode.fillColor;	
			
			String shape = context.getString(R.string.Generala) + zero;
			// The scaled moduleSize is written three times: once after the Generalx prefix and
			// twice as moduleWidth. Example: moduleSize "0.5" at scale 8 gives 4 in each place.
			String type = context.getString(R.string.Generalx) 
					+ (int) (Double.parseDouble(currentBarcode.moduleSize) * scale);							
			
			String moduleWidth = Integer.toString ((int) (Double.parseDouble(currentBarcode.moduleSize)* scale));
			
			dmCommands += barcodeName
					+ " " + x + separator
					+ y + separator
					+ width + separator			
					+ height + separator
					+ type + separator
					+ rotation + separator
					+ shape + separator
					+ moduleWidth + separator
					+ moduleWidth + separator
					+ " " + quote + barcodeValue + quote + lineEnd;
		}

		return dmCommands;
	}


	
//----------------------- BEGINNING OF OTHER METHODS ----------------------//

	public final String buildLineCommands() {
		
		// Emits a line command for each line element whose zIndex is not GeneralNO. Its scaled
		// width is written first, its scaled height second, and the scaled rotation and y fields
		// last. An exception is logged under GeneralD, and the lines done so far are returned.
		String lineCommand = emptyValue;
		
		try {

			for (int i = 0; i < document.getLineCount(); i++) {

				StrokeElement line = document.getLine(i);
				
				if (line.zIndex.equals(context.getString(R.string.GeneralNO)))
					continue;
				
				String thickness = Integer.toString((int) (Double.parseDouble(line.width) * scale));
				String width = Integer.toString((int) (Double.parseDouble(line.height) * scale));
				String rotation = Integer.toString((int) (Double.parseDouble(line.rotation) * scale));
				String y = Integer.toString((int) (Double.parseDouble(line.y) * scale));

				// When the x field equals the vertical orientation value, the scaled rotation
				// comes before y; for any other value, y comes first.
				if (line.x.equals(
						context.getString(R.string.LIST_Values_LineOrientationVertical)))
					lineCommand += context.getString(R.string.proTSPL_LINE)
							+ " " + thickness + separator
							+ width + separator
							+ rotation + separator
							+ y + lineEnd;
				else
					lineCommand += context.getString(R.string.proTSPL_LINE)
							+ " " + thickness + separator
							+ width + separator
							+ y + separator
							+ rotation + lineEnd;
			}
			
			return lineCommand;
			
		} catch (Exception e) {
			errorLog.reportError(context.getString(R.string.zClassNameProtocolTSPL),
					context.getString(R.string.GeneralD),
					e.getMessage());
			return lineCommand;
		}
	}

	
	/**
	 * Loads each image, scales it to the element's width and height times scale, and encodes it
	 * with colour reversal on; this is the only encodeBitmap caller that passes true. left, top
	 * and rotation go to the encoder unscaled. Exceptions are logged under GeneralR, and the
	 * images already encoded are returned.
	 */
	public final String buildImageCommands() {
		
		String imageCommand = emptyValue;
		
		try {

			for (int i = 0; i < document.getImageItemCount(); i++) {
				
				ImageItem imageElement = document.getImageItem(i);

				Bitmap imageBitmap;
				
				// The GeneralDefault path uses the bundled placeholder drawable. decodeFile
				// returns null for an unreadable file, and that image is skipped.
				if (imageElement.path.equals(
						context.getResources().getString(R.string.GeneralDefault)))
					
					imageBitmap = BitmapFactory.decodeResource(
							context.getResources(), 
							R.drawable.picture_default);
				else
					imageBitmap = BitmapFactory.decodeFile(imageElement.path);

				if (imageBitmap == null)
					continue;

				int newWidth = (int) (Double.parseDouble(imageElement.width) * scale);
				int newHeight = (int) (Double.parseDouble(imageElement.height) * scale);
				
				int width = imageBitmap.getWidth();
				int height = imageBitmap.getHeight();
				
				Matrix matrix = new Matrix();
				// Each axis gets its own factor, so the aspect ratio is not kept. Example: a 200
				// by 100 image with a 400 by 400 target is stretched 2 times wide and 4 times
				// tall.
				matrix.postScale((float)newWidth / width, (float)newHeight / height);
				
				Bitmap resizedBitmap = Bitmap.createBitmap(imageBitmap, 
						0, 0, width, height, matrix, false);
				
				// createBitmap can return the source itself when the matrix changes nothing. The
				// source is therefore recycled only when a new bitmap was made; otherwise it would
				// free the bitmap about to be encoded.
				if (resizedBitmap != imageBitmap)
					imageBitmap.recycle();

				imageCommand += encodeBitmap(resizedBitmap, imageElement.left, imageElement.top, 
						imageElement.rotation, true);
			}
			
			return imageCommand;
			
		} catch (Exception e) {
			errorLog.reportError(context.getString(R.string.zClassNameProtocolTSPL),
					context.getString(R.string.GeneralR),
					e.getMessage());
			return imageCommand;
		}
	}

	
	/**
	 * Emits a box command per visible element from its left, top, width and height. Any rotation
	 * other than rotation0 swaps width and height. Example: with rotation0, left 5 and width 20 at
	 * scale 8 give a start x of 40 and an end x of 200. Exceptions are logged under GeneralE.
	 */
	public final String buildBoxCommands() {
		
		String boxCommands = emptyValue;
		
		try {

			for (int i = 0; i < document.getBoxCount(); i++) {

				ArrowElement border = document.getBox(i);
				
				if (border.visible.equals(showTextYes) == false)	continue;
				
				String width = null;
				String height = null;
				
				if (border.rotation.equals(rotation0)) {
					width = border.width;
					height = border.height;
				}
				else {
					width = border.height;
					height = border.width;
				}
				
				String startX = Integer.toString((int) (Double.parseDouble(border.left) * scale));
				String startY = Integer.toString((int) (Double.parseDouble(border.top) * scale));
				String endX = Integer.toString((int) ((Double.parseDouble(width) 
						+ Double.parseDouble(border.left)) * scale));
				String endY = Integer.toString((int) ((Double.parseDouble(height)
						+ Double.parseDouble(border.top))	* scale));
				// Thickness is the opacity field scaled. The rounding field is appended as stored
				// as the last argument.
				String thickness = Integer.toString((int) (Double.parseDouble(border.opacity) * scale));
				String underscore = border.rounding;
				
				boxCommands += context.getString(R.string.proTSPL_BOX)
						+ " " + startX + separator
						+ startY + separator;
				boxCommands += endX + separator
						+ endY + separator
						+ thickness + separator
						+ underscore + lineEnd;
			}
			
		} catch (Exception e) {			
			errorLog.reportError(context.getString(R.string.zClassNameProtocolTSPL),
					context.getString(R.string.GeneralE),
					e.getMessage());
			return boxCommands;
		}
		
		return boxCommands;
	}
	
	
	/**
	 * Turns each LabelElement into either a text command in a printer font or an encoded bitmap
	 * drawn with an Android font. It changes the passed elements: a null fontFamily becomes
	 * GeneralYES, and a counter field's zIndex is replaced by a fixed printer font name. Null
	 * entries and fields whose fontFamily is GeneralNO are skipped.
	 */
	public final String buildTextCommands(ArrayList<LabelElement> textFields) {
		
		String textCommands = emptyValue;

		for (int i = 0; i < textFields.size(); i++) {
			
			LabelElement textField = textFields.get(i);
			
			if (textField == null) continue;

			if (textField.fontFamily == null)
				textField.fontFamily = resources.getString(R.string.GeneralYES);
			
			if (textField.fontFamily.equals(resources.getString(R.string.GeneralNO)))
				continue;
			
			// When x equals the counter type, the field is forced onto a printer font, so it takes
			// the text-command branch.
			if (textField.x.equals(
					resources.getString(R.string.LIST_Values_VariableTypeCounter)))
				textField.zIndex = "Zebra Font 0";
			
			// zIndex holds the font name. The default family resource or "Android Sans Serif"
			// starts as a bold bitmap font. "Android Serif" is a bitmap font with both style flags
			// set. Any other name starts with all three flags false unless a block below matches
			// it.
			boolean isBitmap = ResourceStringMatcher.matchesResource(context,
							R.string.ACTIVITY_AFPT_FontFamiliyDefault,
							textField.zIndex, "Android Sans Serif");

			boolean isItalic = textField.zIndex.equals("Android Serif");
			boolean isBold;

			if (isItalic) {
				isBitmap = true;
				isBold = true;
			}
			else
				isBold = isBitmap;

			// Each later block tests one exact name and overwrites all three flags, so the final
			// flags belong to the matching block. "Monospace 821" is tested twice, and the second
			// block, which clears every flag, is the one that stands. All printer font names below
			// set isBitmap to false.
			if (textField.zIndex.equals("Android Monospace")) {
				isBitmap = true;
				isItalic = false;
				isBold = false;
			}

			if (textField.zIndex.equals("Zebra Font 0")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}

			if (textField.zIndex.equals("TEC Helvetica bold")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}

			if (textField.zIndex.equals("TEC Helvetica bold prop.")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}

			if (textField.zIndex.equals("TEC Times Roman Regular")) {
				isBitmap = false;
				isItalic = false;
				isBold = false;
			}

			if (textField.zIndex.equals("TEC Times Roman Bold")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}

			if (textField.zIndex.equals("TEC Times Roman Italic")) {
				isBitmap = false;
				isItalic = true;
				isBold = false;
			}

			if (textField.zIndex.equals("TEC Presentation Bold")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
			
			if (textField.zIndex.equals("TEC Letter Gothic")) {
				isBitmap = false;
				isItalic = false;
				isBold = false;
			}

			if (textField.zIndex.equals("TEC Prestige Elite")) {
				isBitmap = false;
				isItalic = false;
				isBold = false;
			}
				
			if (textField.zIndex.equals("TEC Prestige Elite Bold")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}

			if (textField.zIndex.equals("TEC Courier")) {
				isBitmap = false;
				isItalic = false;
				isBold = false;
			}
			
			if (textField.zIndex.equals("TEC Courier Bold")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
			
			if (textField.zIndex.equals("TEC OCR A")) {
				isBitmap = false;
				isItalic = false;
				isBold = false;
			}
			
			if (textField.zIndex.equals("TEC OCR B")) {
				isBitmap = false;
				isItalic = false;
				isBold = false;
			}
			
			if (textField.zIndex.equals("TEC Helvetica Italic")) {
				isBitmap = false;
				isItalic = true;
				isBold = false;
			}

			if (textField.zIndex.equals("Sato Helvetica B.Prop. Spacing")) {
				isBitmap = false;
				isItalic = true;
				isBold = true;
			}
			
			if (textField.zIndex.equals("Sato Helvetica B.Fixed Spacing")) {
				isBitmap = false;
				isItalic = true;
				isBold = true;
			}
				
			if (textField.zIndex.equals("Helvetica Roman")) {
				isBitmap = false;
				isItalic = true;
				isBold = false;
			}
			
			if (textField.zIndex.equals("Helvetica Bold")) {
				isBitmap = false;
				isItalic = true;
				isBold = true;
			}

			if (textField.zIndex.equals("Baskerville")) {
				isBitmap = false;
				isItalic = true;
				isBold = false;
			}
			
			if (textField.zIndex.equals("Brush Script")) {
				isBitmap = false;
				isItalic = true;
				isBold = false;
			}
			
			if (textField.zIndex.equals("Monospace 821")) {
				isBitmap = false;
				isItalic = true;
				isBold = false;
			}
			
			if (textField.zIndex.equals("Swiss Light")) {
				isBitmap = false;
				isItalic = true;
				isBold = false;
			}

			if (textField.zIndex.equals("Monospace 821")) {
				isBitmap = false;
				isItalic = false;
				isBold = false;
			}
			
			if (textField.zIndex.equals("Swiss 721 ")) {
				isBitmap = false;
				isItalic = true;
				isBold = true;
			}
			
			if (textField.zIndex.equals("Swiss 721 bold")) {
				isBitmap = false;
				isItalic = false;
				isBold = false;
			}
			
			if (textField.zIndex.equals("Godex True Type Font")) {
				isBitmap = false;
				isItalic = true;
				isBold = true;
			}
			
			if (textField.zIndex.equals("0")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
			
			if (textField.zIndex.equals("Argox internal font")) {
				isBitmap = false;
				isItalic = false;
				isBold = false;
			}
			
			if (textField.zIndex.equals("Argox reversed font")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}

			if (textField.zIndex.equals("Monospace 821 BT")) {
				isBitmap = false;
				isItalic = true;
				isBold = false;
			}
			
			if (textField.zIndex.equals("Monospace 821 Bold BT")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
			
			if (textField.zIndex.equals("OCR-A BT")) {
				isBitmap = false;
				isItalic = true;
				isBold = false;
			}
			
			if (textField.zIndex.equals("OCR-B 10 Pitch BT")) {
				isBitmap = false;
				isItalic = true;
				isBold = false;
			}
			
			if (textField.zIndex.equals("Swiss 721 BT")) {
				isBitmap = false;
				isItalic = true;
				isBold = false;
			}
			
			if (textField.zIndex.equals("Swiss 721 Bold BT")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
			
			if (textField.zIndex.equals("Swiss 721 Bold Condensed BT")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}

			if (textField.zIndex.equals("Datamax Font 0")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
		
			if (textField.zIndex.equals("Datamax Font 1")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
			
			if (textField.zIndex.equals("Datamax Font 2")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
			
			if (textField.zIndex.equals("Datamax Font 3")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
			
			if (textField.zIndex.equals("Datamax Font 4")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
			
			if (textField.zIndex.equals("Datamax Font 5")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
			
			if (textField.zIndex.equals("Datamax Font 6")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}

			if (textField.zIndex.equals("Datamax Font 7")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
			
			if (textField.zIndex.equals("Datamax Font 8")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
			
			if (textField.zIndex.equals("Datamax Font 9")) {
				isBitmap = false;
				isItalic = false;
				isBold = true;
			}
			
			if (isBitmap == false || textField.y == counterType) {

				String text = zero;
				// The font name argument is always the zero string. fontSize scaled gives the
				// first size value, and strokeColor times half the scale gives the second.
				// Example: fontSize "3" and strokeColor "4" at scale 8 give 24 and 16.
				String qty = Integer.toString((int) (Double.parseDouble(textField.fontSize) * scale));	
				String size = Integer.toString((int) (Double.parseDouble(textField.strokeColor) * scale / 2));
				
				Paint textPaint = new Paint();	
				Rect bounds = new Rect();
				textPaint.getTextBounds(textField.width, 0, textField.width.length(), bounds);				
				
				int counterDeviationX = 0;
				int counterDeviationY = 0;
				
				// The start point is shifted by the full scaled strokeColor along the rotation's
				// axis: 270 subtracts it from x, 90 adds it to x, 180 adds it to y, and rotation 0
				// or any other value subtracts it from y. Example: strokeColor "4" at scale 8
				// lowers an unrotated field's y by 32.
				if (textField.height.equals(resources.getString(R.string.LIST_Values_TextRotation270)))
					counterDeviationX = -(int) (Double.parseDouble(textField.strokeColor) * scale);
				else if (textField.height.equals(resources.getString(R.string.LIST_Values_TextRotation90)))
					counterDeviationX = (int) (Double.parseDouble(textField.strokeColor) * scale);
				else if (textField.height.equals(resources.getString(R.string.LIST_Values_TextRotation180)))
					counterDeviationY = (int) (Double.parseDouble(textField.strokeColor) * scale);
				else
					counterDeviationY = -(int) (Double.parseDouble(textField.strokeColor) * scale);
				
				// x comes from the rotation field and y from opacity, scaled before the deviation
				// is added, so either result can be negative.
				String xPos = Integer.toString((int) (Double.parseDouble(textField.rotation) * scale) + counterDeviationX);					
				String yPos = Integer.toString((int) (Double.parseDouble(textField.opacity) * scale) + counterDeviationY);					

				textCommands += context.getString(R.string.proTSPL_TEXT)
					+ " " + xPos + separator
					+ yPos + separator
					+ quote + text + quote + separator
					+ textField.height + separator
					+ qty + separator
					+ size + separator
					+ zero + separator		
					+ quote + textField.width + quote
					+ lineEnd;
			}
			else {

				// Bitmap branch: the text is drawn with an Android typeface at strokeColor times
				// scale times 1.35, then stretched horizontally to fit a computed width.
				Paint mTextPaint2 = PaintFactory.create(Color.BLACK);

				mTextPaint2.setTextSize((int) (Double.parseDouble(textField.strokeColor) * scale * 1.35));

				Typeface font;

				// Any bitmap font name other than these three stays sans serif.
				font = Typeface.SANS_SERIF;

				if (textField.zIndex.equals("Android Serif"))
					font = Typeface.SERIF;

				if (textField.zIndex.equals("Android Sans Serif"))
					font = Typeface.SANS_SERIF;

				if (textField.zIndex.equals("Android Monospace"))
					font = Typeface.MONOSPACE;

				mTextPaint2.setTypeface(font);

				// A style takes effect through one of these three calls. Each needs both the
				// style value and the matching flag, and bold-italic checks only isItalic;
				// otherwise the paint keeps the plain chosen font.
				if (textField.fillColor.equals(
						resources.getString(R.string.LIST_Values_TextFontBold)) && isBold) {
					mTextPaint2.setTypeface(Typeface.create(font, Typeface.BOLD));
				}

				if (textField.fillColor.equals(
						resources.getString(R.string.LIST_Values_TextFontItalic)) && isItalic) {
					mTextPaint2.setTypeface(Typeface.create(font, Typeface.ITALIC));
				}

				if (textField.fillColor.equals(
						resources.getString(R.string.LIST_Values_TextFontBoldItalic)) && isItalic) {
					mTextPaint2.setTypeface(Typeface.create(font, Typeface.BOLD_ITALIC));
				}			

				Rect bounds2 = new Rect();
				mTextPaint2.getTextBounds(textField.width, 0, textField.width.length(), bounds2);				

				// width of all characters plus a third of a character between each pair of them
				float charactersLength = Float.parseFloat(textField.fontSize) * textField.width.length();
				float textWidth = Float.parseFloat(textField.fontSize) / 3.0F * (textField.width.length() - 1)
						+ charactersLength;

				// Example: fontSize "2" and a five-character text give a width of 10 + 2/3 × 4 ≈
				// 12.67. The horizontal stretch is scale times that width over the measured width
				// of the text at the chosen size, so the drawn text fills the computed width.
				float scalePDF = (float) (scale * textWidth / bounds2.width());

				// Texts turned a quarter either way that are longer than five characters get a
				// further 6 percent stretch.
				if ((textField.height.equals(resources.getString(R.string.LIST_Values_TextRotation90))
						|| textField.height.equals(
								resources.getString(R.string.LIST_Values_TextRotation270)))
						&& textField.width.length() > 5)
					scalePDF = (float) (scalePDF * 1.06);

				mTextPaint2.setTextScaleX(scalePDF);

				// Spacing is a quarter of the text width, truncated and raised to at least one. It
				// pads the bitmap width and the 180-degree x position. Example: 12.67 gives
				// spacing 3 and a gap value of about 15.67.
				int spacing = (int) (textWidth / 4.0F);

				if (spacing == 0) spacing = spacing + 1;

				// The bitmap is a third of strokeColor taller than the text size, which leaves
				// room below the baseline that drawText sets at the scaled strokeColor. Example:
				// strokeColor "3" at scale 8 gives a 32-pixel-high bitmap with the baseline at 24.
				double widthTS = Double.parseDouble(textField.strokeColor) / 3.0;

				float gapValue = textWidth + spacing;

				int width = (int) (Double.parseDouble(Float.toString(gapValue)) * scale);	
				int height = (int) ((Double.parseDouble(textField.strokeColor) + widthTS) * scale);	

				Bitmap textBitmap;

				// createBitmap throws IllegalArgumentException for a zero or negative size. The
				// handler skips this field and goes on with the next one in the list. It also
				// shows a Toast, which needs a thread with a Looper.
				try {
					textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				}

				catch (IllegalArgumentException e) {
					
					// local class used only to look up the name of this method
					class EnclosingMethodProbe { }
					
					errorLog.reportError(TsplLabelWriter.class.getSimpleName(),
							EnclosingMethodProbe.class.getEnclosingMethod().getName(), 
							e.getMessage());

					Toast.makeText(context, 
							resources.getString(R.string.ERROR_PrintingText), Toast.LENGTH_LONG).show();
					
					continue;
				} 

				// XP and YP are position strings in document units and are not scaled here; the
				// encoder receives scale separately. A rotation matching none of the four values
				// leaves both at zero.
				String XP = zero;						
				String YP;					

				if (textField.height.equals(rotation0)) {
					XP = textField.rotation;					
					YP = NumberDiff.subtract(textField.strokeColor, Double.parseDouble(textField.opacity));
				}
				else
					YP = XP;

				// For 90, x comes from NumberStrings.addToString on rotation and widthTS, and y is
				// opacity. For 180, x is rotation minus textWidth and spacing; for example, "50"
				// with 12.67 and 3 gives about 34.33. For 270, y is opacity minus the gap value.
				if (textField.height.equals(rotation90)) {							
					XP = NumberStrings.addToString(textField.rotation, widthTS);
					YP = textField.opacity;		
				}

				if (textField.height.equals(rotation180)) {						
					XP =  Double.toString(
							Double.parseDouble(textField.rotation) - textWidth - spacing);
					YP =  NumberStrings.addToString(textField.opacity, widthTS);
					
					if (Double.parseDouble(YP) < 0)
						YP =  zero;
				}	

				if (textField.height.equals(rotation270)) {
					
					XP =  NumberDiff.subtract(textField.strokeColor, Double.parseDouble(textField.rotation));
					
					YP =  Double.toString(
							Double.parseDouble(textField.opacity) - gapValue);				
				}

				// Negative positions are clamped to zero, so a field extending past the left or
				// top edge is placed at that edge.
				if (Double.parseDouble(XP) < 0)
					XP = zero;
				if (Double.parseDouble(YP) < 0)
					YP = zero;
				
				Canvas c = new Canvas();					
				c.setBitmap(textBitmap);					

				// The text starts one pixel in from the bitmap's left side.
				c.drawText(textField.width, 1, (int) (Double.parseDouble(textField.strokeColor) * scale), mTextPaint2);

				String xpos3 = Float.toString(gapValue);
				String ypos3 = Double.toString(Double.parseDouble(textField.strokeColor) + widthTS);
				
				// Unlike ellipses, the text's own rotation value is passed, so the encoder
				// receives the turn to apply.
				textCommands += encodeBitmap(
						textBitmap, 
						XP, 
						YP, 
						textField.height, 
						false);
			}
		}
		
		return textCommands;
	}
	
	/**
	 * Creates a new BitmapPrinterEncoder on every call with the "TSPL" name, the zero and one
	 * strings, scale and true. It returns whatever convert produces for the bitmap, position and
	 * rotation, with reverseColorBW passed through unchanged.
	 */
	public final String encodeBitmap(final Bitmap bitmap, String x, String y,
			String rotation, boolean reverseColorBW) {
		
		BitmapPrinterEncoder protocol = new BitmapPrinterEncoder(
				context, "TSPL", zero, one, scale, true);
		
		return protocol.convert(bitmap, x, y, rotation, reverseColorBW);
	}
}
