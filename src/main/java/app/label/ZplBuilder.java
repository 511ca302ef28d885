/*
 * Turns a label document into one ZPL command string for a label printer. The constructor reads
 * the printer settings and resource strings, then calls buildLabel. buildLabel writes the printer
 * setup, then calls one builder per element kind in a fixed order and appends each builder's text
 * to the public output field. The builders multiply label-unit values by scale to get dots, turn
 * rotation names into field orientations, and take counter-driven data from CounterSource.
 * Android-font text and pictures are drawn into bitmaps and sent through bitmapToZpl, which
 * streams them with BitmapEncoder.
 */
package app.label;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.Toast;

import talvorix.posters.R;

import appenders.AppendHelper;
import app.canvas.BarcodeSizeCalculator;
import app.canvas.Matrices;
import app.canvas.NumberDiff;
import app.canvas.ScaledNumbers;
import concat.Concatenator;
import app.barcodes.CounterSource;
import separators.DataSeparator;
import app.database.ConfigDbHelper;
import app.printer.fonts.PrinterFonts;
import formats.TripleAppender;
import joins.CommandJoiner;
import app.logging.ErrorReporter;
import app.model.ArrowElement;
import app.model.BarcodeEncoder;
import app.model.BarcodeEncoder2;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.ColorPalette;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.Itf14Element;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.model.LineElement;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextItem;
import app.pelsavo.LabelPrinterModels;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import strings.CommandBuilder;
import paint.PaintFactory;
import app.sample.CommandFinisher;
import pairs.PairBuilder;
import app.listeners.NumberStrings;
import app.listeners.ResourceStringComparator;
import app.listeners.ResourceStringMatcher;

import java.util.ArrayList;

/**
 * Keeps all of its state in public fields. A caller creates an instance and then reads output,
 * because the constructor has already run the build. Calling buildLabel again resets output and
 * rebuilds it, which calls CounterSource.nextValue again for every counter element.
 */
public class ZplBuilder {

	/**
	 * Set during the ITF-14 pass to the size calculator of the current symbol. Its width and
	 * height place the bearer bars, so after buildLabel it refers to the last visible ITF-14
	 * element.
	 */
	public BarcodeSizeCalculator element;

	/**
	 * Complete command text after construction. It stays "" when the constructor got a null
	 * labelSpec, because buildLabel is then never called.
	 */
	public String output = "";

	/**
	 * Multiplier from label units to printer dots, parsed from the PrinterConfig driver string. A
	 * non-numeric driver value throws NumberFormatException out of the constructor.
	 */
	public double scale = 0.0;

	/**
	 * When true, buildLabel writes the configuration block before ^XA and leaves out the ^PR speed
	 * command.
	 */
	public boolean hasConfig = false;

	/**
	 * When true, Android-font text is not drawn into bitmaps and goes through the printer-font
	 * branch of buildTextFields instead.
	 */
	public boolean forPreview = false;

	public PrinterSettings job;

	public Document2 labelSpec;

	public String templateName;

	public Context context;

	public ErrorReporter logger;

	public Resources resources;

	public LabelFormat labelInfo;

	/**
	 * CRLF ends every command line. endField and startLabel are built from it, so it must be set
	 * before them.
	 */
	public String newline;

	/**
	 * Closes each field with ^FS on its own line.
	 */
	public String endField;

	/**
	 * ^CI28 selects UTF-8 field data, so text and barcode data are sent as written.
	 */
	public String header;

	public String startLabel;

	public String endLabel;

	/**
	 * Code 128 invocation codes placed inside ^FD data: >8 is FNC1, >9 starts subset A, >: starts
	 * subset B and >; starts subset C.
	 */
	public String hexPrefix8;

	public String hexPrefix9;

	public String hexPrefixColon;

	public String hexPrefixSemi;

	public String textRotation0;

	public String textRotation90;

	public String textRotation180;

	public String textRotation270;

	public String lineHorizontal;

	/**
	 * Localized barcode family names that buildLinearCodes compares with an element's strokeColor
	 * to choose the ZPL barcode command.
	 */
	public String ean13Family;

	public String ean8Family;

	public String code39Family;

	public String code39ExtFamily;

	public String code128AFamily;

	public String code128BFamily;

	public String code128CFamily;

	/**
	 * Localized name of the counter variable type. A matching element gets its data from
	 * CounterSource instead of its stored value.
	 */
	public String counterType;

	/**
	 * Localized yes value. It is used for the visibility flags, the show-text flags and the
	 * check-digit flags.
	 */
	public String showTextYes;

	/**
	 * Runs the whole build as part of construction. With a null labelSpec, only the logger and
	 * resources are set up.
	 */
	public ZplBuilder(PrinterSettings job, Document2 labelSpec, String templateName, Context context, boolean forPreview) {
		this.job = job;
		this.labelSpec = labelSpec;
		this.templateName = templateName;
		this.context = context;
		this.forPreview = forPreview;
		logger = new ErrorReporter(context);
		resources = context.getResources();
		// Every string below is needed by buildLabel and the builders, so they are all set before
		// buildLabel runs as the last step.
		if (labelSpec != null) {
			labelInfo = labelSpec.format;
			newline = "\r\n";
			endField = newline + "^FS" + newline;
			header = "^CI28" + newline;
			startLabel = "^XA" + newline + header;
			endLabel = "^XZ" + newline;
			hexPrefix8 = ">8";
			hexPrefix9 = ">9";
			hexPrefixColon = ">:";
			hexPrefixSemi = ">;";
			textRotation0 = resources.getString(R.string.LIST_Values_TextRotation0);
			textRotation90 = resources.getString(R.string.LIST_Values_TextRotation90);
			textRotation180 = resources.getString(R.string.LIST_Values_TextRotation180);
			textRotation270 = resources.getString(R.string.LIST_Values_TextRotation270);
			lineHorizontal = resources.getString(R.string.LIST_Values_LineOrientationHorizontal);
			ean13Family = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN13);
			ean8Family = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN8);
			code39Family = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39);
			code39ExtFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended);
			code128AFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128A);
			code128BFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128B);
			code128CFamily = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128C);
			counterType = resources.getString(R.string.LIST_Values_VariableTypeCounter);
			showTextYes = this.context.getResources().getString(R.string.LIST_Values_BarcodeShowTextYes);
			// The driver field of the brand and model configuration holds the dots-per-unit
			// factor. For example, "8" makes a 50-unit label length 400 dots.
			scale = Double.parseDouble(new PrinterConfig(this.context, this.job.brand, this.job.model).driver);
			// Decides whether buildLabel writes the configuration block ahead of the label.
			hasConfig = new LabelPrinterModels(this.job.model, 29).supportsConfig;
			buildLabel();
		}
	}

	/**
	 * Emits Codabar fields (^BK) for each visible item and appends them to the result of the
	 * earlier items. A NumberFormatException from a bad numeric property is not caught here and
	 * ends the whole build.
	 */
	public final String buildBarcodes() {
		String result = "";
		String orientation = "N";
		for (int i = 0; i < labelSpec.getCodabarCount(); i++) {
			TextItem item = labelSpec.getCodabar(i);
			// Hidden items add nothing.
			if (!item.visible.equals(showTextYes))
				continue;
			if (item.rotation.equals(textRotation0))
				orientation = "N";
			if (item.rotation.equals(textRotation90))
				orientation = "R";
			if (item.rotation.equals(textRotation180))
				orientation = "I";
			if (item.rotation.equals(textRotation270))
				orientation = "B";
			// The X origin is taken from the item's height property and the Y origin from posY,
			// both scaled through CoordinateFormatter.
			String posX = CoordinateFormatter.format(Double.parseDouble(item.height), scale, this, 2);
			String posY = CoordinateFormatter.format(Double.parseDouble(item.posY), scale, this, 2);
			// The bar height is kept as a double string. For example, 10 × 8 gives "80.0".
			String barHeight = Double.toString(Double.parseDouble(item.lineWidth) * scale);
			String barcodeShowText = item.showText.equals(showTextYes) ? "Y" : "N";
			String startChar = item.prefix;
			String stopChar = item.suffix;
			String barcodeData = item.fillColor;
			String barcodeThickness = item.fontSize;
			// The pieces are joined in argument order: ^FOx,y, then ^BY with the item's fontSize
			// as module width and ratio 3.0, then ^BK orientation,N,height,showText,N,start,stop,
			// each on its own line.
			StringBuilder builder = CommandBuilder.of(CommandJoiner.of(CommandBuilder.of(result, "^FO", posX, ",", posY)
					.append(newline).toString(), "^BY", barcodeThickness, ",3.0").append(newline).toString(), "^BK",
					orientation, ",N,", barHeight);
			AppendHelper.append(builder, ",", barcodeShowText, ",N,", startChar);
			String command = builder.append(",").append(stopChar).append(newline).toString();
			StringBuilder fieldBuilder;
			// Static items send fillColor. Counter items send CounterSource.nextValue() for their
			// variableSource, model and template.
			if (!item.variableType.equals(counterType)) {
				fieldBuilder = new StringBuilder().append(command).append("^FD").append(barcodeData);
			} else {
				CounterSource counter = new CounterSource(item.variableSource, job.model, templateName, context);
				fieldBuilder = PairBuilder.of(command, "^FD");
				fieldBuilder.append(counter.nextValue());
			}
			// result is rebuilt from the previous result each pass, so fields come out in list
			// order.
			result = fieldBuilder.append(endField).toString();
		}
		return result;
	}

	/**
	 * Emits Data Matrix fields (^BX) for each visible item. It maps the localized error-correction
	 * and charset choices to the numeric values that ZPL expects.
	 */
	public final String buildDatamatrix() {
		String result = "";
		String quality = "0";
		String orientation = "N";
		String charset = "1";
		for (int i = 0; i < labelSpec.getDataMatrixCount(); i++) {
			DataMatrixItem d = labelSpec.getDataMatrix(i);
			if (!d.visible.equals(showTextYes))
				continue;
			if (d.rotation.equals(textRotation0))
				orientation = "N";
			if (d.rotation.equals(textRotation90))
				orientation = "R";
			if (d.rotation.equals(textRotation180))
				orientation = "I";
			if (d.rotation.equals(textRotation270))
				orientation = "B";
			// Error-correction names map to ^BX quality levels 0, 50, 80, 100, 140 and 200.
			// Several names share a level, and the value from the previous item remains when no
			// name matches.
			if (d.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC0)))
				quality = "0";
			if (d.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC2)))
				quality = "50";
			if (d.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC3)))
				quality = "50";
			if (d.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC6)))
				quality = "80";
			if (d.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC8)))
				quality = "100";
			if (d.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC9)))
				quality = "100";
			if (d.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC10)))
				quality = "100";
			if (d.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC11)))
				quality = "140";
			if (d.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC12)))
				quality = "140";
			if (d.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC26)))
				quality = "200";
			// Charset choices map to ^BX format IDs 1 to 6. Several choices collapse to 1 or 6.
			if (d.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset1)))
				charset = "1";
			if (d.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset11)))
				charset = "1";
			if (d.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset2)))
				charset = "2";
			if (d.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset3)))
				charset = "3";
			if (d.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset4)))
				charset = "4";
			if (d.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset5)))
				charset = "5";
			if (d.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset6)))
				charset = "6";
			if (d.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset7)))
				charset = "6";
			if (d.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset12)))
				charset = "6";
			if (d.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset14)))
				charset = "6";
			String posX = CoordinateFormatter.format(Double.parseDouble(d.height), scale, this, 2);
			String posY = CoordinateFormatter.format(Double.parseDouble(d.posY), scale, this, 2);
			String barcodeData = d.fillColor;
			// The module size in dots. For example, 0.5 × 8 gives "4.0".
			String moduleSize = Double.toString(Double.parseDouble(d.moduleSize) * scale);
			// Produces ^BXo,size,quality,,,charset,,1. The empty column and row fields leave the
			// symbol size to the printer, and the last 1 asks for a square symbol.
			StringBuilder builder = CommandBuilder.of(CommandBuilder.of(result, "^FO", posX, ",", posY).append(newline)
					.toString(), "^BX", orientation, ",", moduleSize);
			AppendHelper.append(builder, ",", quality, ",,,", charset);
			String command = builder.append(",,").append("1").append(newline).toString();
			StringBuilder fieldBuilder;
			if (!d.variableType.equals(counterType)) {
				fieldBuilder = new StringBuilder().append(command).append("^FD").append(barcodeData);
			} else {
				CounterSource counter = new CounterSource(d.variableSource, job.model, templateName, context);
				fieldBuilder = PairBuilder.of(command, "^FD");
				fieldBuilder.append(counter.nextValue());
			}
			result = fieldBuilder.append(endField).toString();
		}
		return result;
	}

	/**
	 * Emits PDF417 fields (^B7) for each visible item. The security level comes from textAlign and
	 * the truncation flag from shadowColor.
	 */
	public final String buildPdf417() {
		String result = "";
		String securityLevel = "1";
		String orientation = "0";
		for (int i = 0; i < labelSpec.getPdf417Count(); i++) {
			ShapeElement sh = labelSpec.getPdf417(i);
			if (!sh.visible.equals(showTextYes))
				continue;
			// Truncation starts as N for every item, so one truncated symbol does not carry its
			// flag over to the next.
			String truncate = "N";
			if (sh.rotation.equals(textRotation0))
				orientation = "N";
			if (sh.rotation.equals(textRotation90))
				orientation = "R";
			if (sh.rotation.equals(textRotation180))
				orientation = "I";
			if (sh.rotation.equals(textRotation270))
				orientation = "B";
			String posX = CoordinateFormatter.format(Double.parseDouble(sh.height), scale, this, 2);
			String posY = CoordinateFormatter.format(Double.parseDouble(sh.posY), scale, this, 2);
			// Localized error-level names map to ^B7 security levels 0 to 8.
			if (sh.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel0)))
				securityLevel = "0";
			if (sh.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel2)))
				securityLevel = "1";
			if (sh.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel6)))
				securityLevel = "2";
			if (sh.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel14)))
				securityLevel = "3";
			if (sh.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel30)))
				securityLevel = "4";
			if (sh.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel62)))
				securityLevel = "5";
			if (sh.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel126)))
				securityLevel = "6";
			if (sh.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel254)))
				securityLevel = "7";
			if (sh.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel510)))
				securityLevel = "8";
			// Any style other than the standard one sends a truncated symbol.
			if (!sh.shadowColor.equals(resources.getString(R.string.LIST_Values_PDF417StyleStandard)))
				truncate = "Y";
			double rowHeightValue = Double.parseDouble(sh.colorValue);
			// Row height in dots is scale / 8 × colorValue. For example, scale 8 and value 3 give
			// "3.0".
			String rowHeight = Double.toString(scale / 8.0 * rowHeightValue);
			String columns = sh.backgroundColor;
			String rows = sh.borderColor;
			String barcodeData = sh.fillColor;
			// Produces ^FOx,y, then ^BY2,3, then ^B7o,rowHeight,security,columns,rows,truncate.
			// Columns come from backgroundColor and rows from borderColor.
			StringBuilder builder = CommandBuilder.of(PairBuilder.of(CommandBuilder.of(result, "^FO", posX, ",", posY)
					.append(newline).toString(), "^BY2,3").append(newline).toString(), "^B7", orientation, ",", rowHeight);
			AppendHelper.append(builder, ",", securityLevel, ",", columns);
			AppendHelper.append(builder, ",", rows, ",", truncate);
			String command = builder.append(newline).toString();
			StringBuilder fieldBuilder;
			if (!sh.variableType.equals(counterType)) {
				fieldBuilder = new StringBuilder().append(command).append("^FD").append(barcodeData);
			} else {
				CounterSource counter = new CounterSource(sh.variableSource, job.model, templateName, context);
				fieldBuilder = PairBuilder.of(command, "^FD");
				fieldBuilder.append(counter.nextValue());
			}
			result = fieldBuilder.append(endField).toString();
		}
		return result;
	}

	/**
	 * Emits QR code fields (^BQ) for each visible item, with model, magnification and error level
	 * taken from its properties.
	 */
	public final String buildQrCodes() {
		String result = "";
		String errorLevel = "H";
		for (int i = 0; i < labelSpec.getQrCodeCount(); i++) {
			ImageElement c = labelSpec.getQrCode(i);
			if (!c.visible.equals(showTextYes))
				continue;
			String posX = CoordinateFormatter.format(Double.parseDouble(c.height), scale, this, 2);
			String posY = CoordinateFormatter.format(Double.parseDouble(c.posY), scale, this, 2);
			String barcodeData = c.fillColor;
			// Only the model 1 name selects model 1. Everything else sends model 2.
			String model = c.fontName.equals(resources.getString(R.string.LIST_Values_QRModel1)) ? "1" : "2";
			// Magnification is the size value divided by 0.25 and truncated. For example, "1.5"
			// gives 6.
			String magnification = Integer.toString((int) (Double.parseDouble(c.shadowColor) / 0.25));
			// Values outside 1 to 10 are replaced by scale / 4. For example, scale 8 gives 2.
			if (Double.parseDouble(magnification) > 10.0 || Double.parseDouble(magnification) < 1.0) {
				magnification = Integer.toString((int) (scale / 4.0));
			}
			// The error level from the previous item remains when none of the names match. The
			// first value is H.
			if (c.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorH)))
				errorLevel = "H";
			if (c.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorL)))
				errorLevel = "L";
			if (c.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorQ)))
				errorLevel = "Q";
			if (c.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorM)))
				errorLevel = "M";
			c.mask.equals(resources.getString(R.string.LIST_Values_QRMaskAuto));
			StringBuilder builder = new StringBuilder();
			builder.append(result);
			builder.append("^FO");
			TripleAppender.append(builder, posX, ",", posY);
			// The field orientation is always N, and rotation is not read here.
			String command = CommandBuilder.of(builder.append(newline).toString(), "^BQN,", model, ",", magnification)
					.append(newline).toString();
			StringBuilder fieldBuilder;
			if (!c.variableType.equals(counterType)) {
				// QR field data starts with the error level and input mode A (automatic), then a
				// comma, then the data. For example: ^FDHA,text.
				fieldBuilder = CommandBuilder.of(command, "^FD", errorLevel, "A,", barcodeData);
			} else {
				CounterSource counter = new CounterSource(c.variableSource, job.model, templateName, context);
				fieldBuilder = CommandJoiner.of(command, "^FD", errorLevel, "A,");
				fieldBuilder.append(counter.nextValue());
			}
			result = fieldBuilder.append(endField).toString();
		}
		return result;
	}

	/**
	 * Emits one field for each visible linear barcode. The family in strokeColor chooses EAN-13
	 * (^BE), EAN-8 (^B8), Code 39 (^B3) or Code 128 (^BC). Data, module width and command are set
	 * by whichever family branch matches.
	 */
	public final String buildLinearCodes() {
		String moduleWidth = "2";
		String orientation = "?";
		String command = "?";
		String result = "";
		for (int i = 0; i < labelSpec.getBarcodeCount(); i++) {
			BaseElement b = labelSpec.getBarcode(i);
			if (!b.visible.equals(showTextYes))
				continue;
			String posX = CoordinateFormatter.format(Double.parseDouble(b.height), scale, this, 2);
			String posY = CoordinateFormatter.format(Double.parseDouble(b.posY), scale, this, 2);
			// The bar height in dots is a double string. For example, 10 × 8 gives "80.0".
			String barHeight = Double.toString(Double.parseDouble(b.lineWidth) * scale);
			String showText;
			if (b.showText.equals(showTextYes)) {
				showText = "Y";
			} else {
				showText = "N";
			}
			orientation = b.rotation.equals(textRotation0) ? "N" : orientation;
			if (b.rotation.equals(textRotation90))
				orientation = "R";
			if (b.rotation.equals(textRotation180))
				orientation = "I";
			if (b.rotation.equals(textRotation270))
				orientation = "B";
			String family = b.strokeColor;
			// The encoder gets the family, the check-digit flag and the raw data. Only the EAN
			// branches read its encoded data.
			BarcodeEncoder barcodeEncoder = new BarcodeEncoder(family, b.checkDigit, b.fillColor, context, false);
			String barcodeData;
			// EAN data comes from the encoder. A module width of "0" is sent as 1.
			if (family.equals(ean13Family)) {
				barcodeData = barcodeEncoder.getEncodedData();
				String width = b.fontSize;
				moduleWidth = width.equals("0") ? "1" : width;
				command = CommandBuilder.of("^BE", orientation, ",", barHeight, ",").append(showText)
						.append(",").append("N").toString();
			} else {
				// Families other than EAN-13 start from empty data. Their own branch below then
				// sets it, and Code 128 subset A builds on this empty start.
				barcodeData = "";
			}
			if (b.strokeColor.equals(ean8Family)) {
				barcodeData = barcodeEncoder.getEncodedData();
				String width = b.fontSize;
				moduleWidth = width.equals("0") ? "1" : width;
				command = CommandBuilder.of("^B8", orientation, ",", barHeight, ",").append(showText)
						.append(",").append("N").toString();
			}
			// Code 39 and Code 39 extended share ^B3. The second parameter sends the element's
			// check-digit flag as Y or N.
			if (b.strokeColor.equals(code39Family) || b.strokeColor.equals(code39ExtFamily)) {
				barcodeData = b.fillColor;
				moduleWidth = b.fontSize;
				StringBuilder builder = CommandBuilder.of("^B3", orientation, ",", b.checkDigit.equals(showTextYes) ? "Y" : "N",
						",");
				AppendHelper.append(builder, barHeight, ",", showText, ",");
				command = builder.append("N").toString();
			}
			// Subset B data is prefixed with >: and subset C data with >;. Subset A data is built
			// character by character in the loop below.
			if (b.strokeColor.equals(code128AFamily) || b.strokeColor.equals(code128BFamily) || b.strokeColor.equals(code128CFamily)) {
				String prefixed = b.strokeColor.equals(code128BFamily) ? hexPrefixColon + b.fillColor : barcodeData;
				barcodeData = b.strokeColor.equals(code128CFamily) ? hexPrefixSemi + b.fillColor : prefixed;
				if (b.strokeColor.equals(code128AFamily)) {
					// Subset A: every character is sent as its two-digit Code 128 value
					int next;
					// Each character adds its two-digit value to the data. For example, "AB"
					// becomes "3334".
					for (int position = 0; position < b.fillColor.length(); position = next) {
						StringBuilder builder = new StringBuilder().append(barcodeData);
						String data = b.fillColor;
						next = position + 1;
						String character = data.substring(position, next);
						String code = "";
						if (character.equals("!"))
							code = "01";
						if (character.equals("\""))
							code = "02";
						if (character.equals("#"))
							code = "03";
						if (character.equals("$"))
							code = "04";
						if (character.equals("%"))
							code = "05";
						if (character.equals("&"))
							code = "06";
						if (character.equals("'"))
							code = "07";
						if (character.equals("("))
							code = "08";
						if (character.equals(")"))
							code = "09";
						if (character.equals("*"))
							code = "10";
						if (character.equals("+"))
							code = "11";
						if (character.equals(","))
							code = "12";
						if (character.equals("-"))
							code = "13";
						if (character.equals("."))
							code = "14";
						if (character.equals("/"))
							code = "15";
						if (character.equals("0"))
							code = "16";
						if (character.equals("1"))
							code = "17";
						if (character.equals("2"))
							code = "18";
						if (character.equals("3"))
							code = "19";
						if (character.equals("4"))
							code = "20";
						if (character.equals("5"))
							code = "21";
						if (character.equals("6"))
							code = "22";
						if (character.equals("7"))
							code = "23";
						if (character.equals("8"))
							code = "24";
						if (character.equals("9"))
							code = "25";
						if (character.equals(":"))
							code = "26";
						if (character.equals(";"))
							code = "27";
						if (character.equals("<"))
							code = "28";
						if (character.equals("="))
							code = "29";
						if (character.equals(">"))
							code = "30";
						if (character.equals("?"))
							code = "31";
						if (character.equals("@"))
							code = "32";
						if (character.equals("A"))
							code = "33";
						if (character.equals("B"))
							code = "34";
						if (character.equals("C"))
							code = "35";
						if (character.equals("D"))
							code = "36";
						if (character.equals("E"))
							code = "37";
						if (character.equals("F"))
							code = "38";
						if (character.equals("G"))
							code = "39";
						if (character.equals("H"))
							code = "40";
						if (character.equals("I"))
							code = "41";
						if (character.equals("J"))
							code = "42";
						if (character.equals("K"))
							code = "43";
						if (character.equals("L"))
							code = "44";
						if (character.equals("M"))
							code = "45";
						if (character.equals("N"))
							code = "46";
						if (character.equals("O"))
							code = "47";
						if (character.equals("P"))
							code = "48";
						if (character.equals("Q"))
							code = "49";
						if (character.equals("R"))
							code = "50";
						if (character.equals("S"))
							code = "51";
						if (character.equals("T"))
							code = "52";
						if (character.equals("U"))
							code = "53";
						if (character.equals("V"))
							code = "54";
						if (character.equals("W"))
							code = "55";
						if (character.equals("X"))
							code = "56";
						if (character.equals("Y"))
							code = "57";
						if (character.equals("Z"))
							code = "58";
						if (character.equals("["))
							code = "59";
						if (character.equals("\\"))
							code = "60";
						if (character.equals("]"))
							code = "61";
						if (character.equals("^"))
							code = "62";
						if (character.equals("_"))
							code = "63";
						if (character.equals("`"))
							code = "64";
						if (character.equals("a"))
							code = "65";
						if (character.equals("b"))
							code = "66";
						if (character.equals("c"))
							code = "67";
						if (character.equals("d"))
							code = "68";
						if (character.equals("e"))
							code = "69";
						if (character.equals("f"))
							code = "70";
						if (character.equals("g"))
							code = "71";
						if (character.equals("h"))
							code = "72";
						if (character.equals("i"))
							code = "73";
						if (character.equals("j"))
							code = "74";
						if (character.equals("k"))
							code = "75";
						if (character.equals("l"))
							code = "76";
						if (character.equals("m"))
							code = "77";
						if (character.equals("n"))
							code = "78";
						if (character.equals("o"))
							code = "79";
						if (character.equals("p"))
							code = "80";
						if (character.equals("q"))
							code = "81";
						if (character.equals("r"))
							code = "82";
						if (character.equals("s"))
							code = "83";
						if (character.equals("t"))
							code = "84";
						if (character.equals("u"))
							code = "85";
						if (character.equals("v"))
							code = "86";
						if (character.equals("w"))
							code = "87";
						if (character.equals("x"))
							code = "88";
						if (character.equals("y"))
							code = "89";
						if (character.equals("z"))
							code = "90";
						if (character.equals("{"))
							code = "91";
						if (character.equals("|"))
							code = "92";
						if (character.equals("}"))
							code = "93";
						if (character.equals("~"))
							code = "94";
						barcodeData = builder.append(code).toString();
					}
					// Once all digits are collected, the data is completed through CommandFinisher
					// with the >9 subset-A start code.
					barcodeData = CommandFinisher.finish(new StringBuilder(), hexPrefix9, barcodeData);
				}
				moduleWidth = b.fontSize;
				String checkDigit = b.checkDigit.equals(showTextYes) ? "Y" : "N";
				// Produces ^BCo,height,showText,N,checkDigit. The interpretation line is never
				// printed above the bars.
				StringBuilder builder = CommandBuilder.of("^BC", orientation, ",", barHeight, ",");
				AppendHelper.append(builder, showText, ",", "N", ",");
				command = builder.append(checkDigit).toString();
			}
			// ^FO and ^BY share one line here. For example: ^FO10,20^BY2,3.0 followed by the
			// family command.
			StringBuilder builder = CommandBuilder.of(result, "^FO", posX, ",", posY);
			TripleAppender.append(builder, "^BY", moduleWidth, ",3.0");
			String fieldStart = Concatenator.concat(builder.append(newline).toString(), command);
			StringBuilder fieldBuilder;
			// For a counter element, the counter value replaces the data prepared by the family
			// branch.
			if (!b.variableType.equals(counterType)) {
				fieldBuilder = PairBuilder.of(fieldStart, "^FD");
			} else {
				CounterSource counter = new CounterSource(b.variableSource, job.model, templateName, context);
				fieldBuilder = PairBuilder.of(fieldStart, "^FD");
				barcodeData = counter.nextValue();
			}
			result = fieldBuilder.append(barcodeData).append(endField).toString();
		}
		return result;
	}

	/**
	 * Emits an ellipse (^GE) for each visible ellipse. In LineElement the visibility flag is
	 * stored in fontName.
	 */
	public final String buildGraphics() {
		String result = "";
		for (int i = 0; i < labelSpec.getEllipseCount(); i++) {
			LineElement ellipse = labelSpec.getEllipse(i);
			if (!ellipse.fontName.equals(showTextYes))
				continue;
			String posX = CoordinateFormatter.format(Double.parseDouble(ellipse.left), scale, this, 2);
			String posY = CoordinateFormatter.format(Double.parseDouble(ellipse.top), scale, this, 2);
			// Border thickness is truncated to whole dots, while width and height stay double
			// strings.
			String thickness = Integer.toString((int) (Double.parseDouble(ellipse.zIndex) * scale));
			String width = Double.toString(Double.parseDouble(ellipse.width) * scale);
			String height = Double.toString(Double.parseDouble(ellipse.height) * scale);
			// Any rotation other than 0 swaps width and height, so a 90° ellipse is drawn with its
			// axes exchanged.
			if (!ellipse.rotation.equals(textRotation0)) {
				String swap = height;
				height = width;
				width = swap;
			}
			// Produces ^FOx,y, then ^GEwidth,height,thickness,B, where B draws in black.
			StringBuilder builder = CommandBuilder.of(CommandBuilder.of(result, "^FO", posX, ",", posY).append(newline)
					.toString(), "^GE", width, ",", height);
			AppendHelper.append(builder, ",", thickness, ",", "B");
			result = builder.append(endField).toString();
		}
		return result;
	}

	/**
	 * Emits straight lines as zero-width or zero-height ^GB boxes. The origin comes from the width
	 * and height properties, the length from y, the thickness from rotation and the direction from
	 * x.
	 */
	public final String buildBoxes() {
		String result = "";
		for (int i = 0; i < labelSpec.getLineCount(); i++) {
			StrokeElement line = labelSpec.getLine(i);
			// For StrokeElement the visibility flag is stored in zIndex.
			if (!line.zIndex.equals(showTextYes))
				continue;
			String posX = CoordinateFormatter.format(Double.parseDouble(line.width), scale, this, 2);
			String posY = CoordinateFormatter.format(Double.parseDouble(line.height), scale, this, 2);
			String thickness = Integer.toString((int) (Double.parseDouble(line.rotation) * scale));
			String width = Double.toString(Double.parseDouble(line.y) * scale);
			// For example, a length of 30 at scale 8 gives ^GB240.0,0,t when horizontal and
			// ^GB0,240.0,t otherwise.
			boolean horizontal = line.x.equals(lineHorizontal);
			String height = "0";
			if (!horizontal) {
				height = width;
				width = "0";
			}
			result = CommandBuilder.of(CommandBuilder.of(result, "^FO", posX, ",", posY).append(newline).toString(), "^GB",
					width, ",", height).append(",").append(thickness).append(endField).toString();
		}
		return result;
	}

	/**
	 * Rasterizes each picture at its label size and appends its bitmap commands. No visibility
	 * flag is checked here.
	 */
	public final String buildPictures() {
		String result = "";
		for (int i = 0; i < labelSpec.getPictureCount(); i++) {
			ImageItem picture = labelSpec.getPicture(i);
			String path = picture.path;
			Bitmap source;
			// The built-in default picture is chosen when the stored path equals the localized
			// default marker.
			if (ResourceStringComparator.matches(context, R.string.GeneralDefault, path)) {
				source = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_default);
			} else {
				// decodeFile returns null for a path it can't decode, and that picture is skipped.
				source = BitmapFactory.decodeFile(picture.path);
			}
			if (source == null)
				continue;
			// The target size in dots. For example, a source 100 px wide and a picture width of 20
			// at scale 8 give a target of 160 and a horizontal factor of 1.6.
			int targetWidth = (int) (Double.parseDouble(picture.width) * scale);
			int targetHeight = (int) (Double.parseDouble(picture.height) * scale);
			int width = source.getWidth();
			int height = source.getHeight();
			Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, width, height,
					Matrices.createScaleMatrix((float) targetWidth / width, (float) targetHeight / height), false);
			// createBitmap can return the source itself, so the source is recycled only when a new
			// bitmap came back.
			if (bitmap != source)
				source.recycle();
			// The position goes to bitmapToZpl in label units. The picture flag is true, and the
			// name "PICTUREn" is built from the list index.
			result = result + bitmapToZpl(bitmap, picture.left, picture.top, picture.rotation,
					"PICTURE" + i, true);
		}
		return result;
	}

	/**
	 * Emits rectangles (^GB) for each visible box. Position, size and thickness are all truncated
	 * to whole dots.
	 */
	public final String buildLines() {
		String result = "";
		for (int i = 0; i < labelSpec.getBoxCount(); i++) {
			ArrowElement box = labelSpec.getBox(i);
			if (!box.visible.equals(showTextYes))
				continue;
			String width;
			String height;
			// Any rotation other than 0 swaps width and height before scaling.
			if (box.rotation.equals(textRotation0)) {
				width = box.width;
				height = box.height;
			} else {
				width = box.height;
				height = box.width;
			}
			String widthDots = Integer.toString((int) (Double.parseDouble(width) * scale));
			String heightDots = Integer.toString((int) (Double.parseDouble(height) * scale));
			String thickness = Integer.toString((int) (Double.parseDouble(box.opacity) * scale));
			String posX = Integer.toString((int) (Double.parseDouble(box.left) * scale));
			String posY = Integer.toString((int) (Double.parseDouble(box.top) * scale));
			String rounding = box.rounding;
			// Produces ^GBw,h,thickness,B,rounding, where rounding is sent as stored.
			StringBuilder builder = CommandBuilder.of(CommandBuilder.of(result, "^FO", posX, ",", posY).append(newline)
					.toString(), "^GB", widthDots, ",", heightDots);
			AppendHelper.append(builder, ",", thickness, ",", "B");
			result = builder.append(",").append(rounding).append(endField).toString();
		}
		return result;
	}

	/**
	 * Emits text elements from the given list. Android fonts become bitmaps, and any other font
	 * becomes an ^A printer-font field. buildLabel calls it once for the label's texts and once
	 * for each text block's lines.
	 */
	public final String buildTextFields(ArrayList<LabelElement> list) {
		String result = "";
		for (int i = 0; i < list.size(); i++) {
			LabelElement element = list.get(i);
			// A null entry ends the loop, so entries after it are not emitted.
			if (element == null)
				break;
			// A missing print flag counts as yes, and the default is written back into the
			// element.
			if (element.fontFamily == null)
				element.fontFamily = resources.getString(R.string.GeneralYES);
			if (element.fontFamily.equals(resources.getString(R.string.GeneralNO)))
				continue;
			// Counter text is forced to the printer font, so its value can change without
			// redrawing a bitmap.
			if (element.x.equals(resources.getString(R.string.LIST_Values_VariableTypeCounter)))
				element.zIndex = "Zebra Font 0";
			PrinterFonts printerFonts = new PrinterFonts();
			Context context = this.context;
			String fontName = element.zIndex;
			// Android fonts are rendered into a bitmap, printer fonts are sent as ^A commands
			boolean androidFont = ResourceStringMatcher.matchesResource(context, R.string.ACTIVITY_AFPT_FontFamiliyDefault,
					fontName, "Android Sans Serif");
			// The font name sets three flags through a run of independent checks. When two checks
			// match the same name, the later one wins. The flags decide whether the text is drawn
			// as a bitmap and which styles it may take.
			boolean italicSupported = fontName.equals("Android Serif");
			boolean boldSupported;
			if (italicSupported) {
				androidFont = true;
				boldSupported = true;
			} else {
				boldSupported = androidFont;
			}
			if (fontName.equals("Android Monospace")) {
				androidFont = true;
				italicSupported = false;
				boldSupported = false;
			}
			// Only this name keeps zebraFont true, and only then is a printer font command looked
			// up instead of "0".
			boolean zebraFont = fontName.equals("Zebra Font 0");
			if (zebraFont) {
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			// Each printer-resident font name clears androidFont, so its text goes to the ^A
			// branch, and sets which styles apply.
			if (fontName.equals("TEC Helvetica bold")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("TEC Helvetica bold prop.")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("TEC Times Roman Regular")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = false;
			}
			if (fontName.equals("TEC Times Roman Bold")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("TEC Times Roman Italic")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = false;
			}
			if (fontName.equals("TEC Presentation Bold")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("TEC Letter Gothic")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = false;
			}
			if (fontName.equals("TEC Prestige Elite")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = false;
			}
			if (fontName.equals("TEC Prestige Elite Bold")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("TEC Courier")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = false;
			}
			if (fontName.equals("TEC Courier Bold")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("TEC OCR A")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = false;
			}
			if (fontName.equals("TEC OCR B")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = false;
			}
			if (fontName.equals("TEC Helvetica Italic")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = false;
			}
			if (fontName.equals("Sato Helvetica B.Prop. Spacing")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = true;
			}
			if (fontName.equals("Sato Helvetica B.Fixed Spacing")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = true;
			}
			if (fontName.equals("Helvetica Roman")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = false;
			}
			if (fontName.equals("Helvetica Bold")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = true;
			}
			if (fontName.equals("Baskerville")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = false;
			}
			if (fontName.equals("Brush Script")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = false;
			}
			if (fontName.equals("Monospace 821")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = false;
			}
			if (fontName.equals("Swiss Light")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = false;
			}
			if (fontName.equals("Monospace 821")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = false;
			}
			if (fontName.equals("Swiss 721 ")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = true;
			}
			if (fontName.equals("Swiss 721 bold")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = false;
			}
			if (fontName.equals("Godex True Type Font")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = true;
			}
			if (fontName.equals("0")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("Argox internal font")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = false;
			}
			if (fontName.equals("Argox reversed font")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("Monospace 821 BT")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = false;
			}
			if (fontName.equals("Monospace 821 Bold BT")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("OCR-A BT")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = false;
			}
			if (fontName.equals("OCR-B 10 Pitch BT")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = false;
			}
			if (fontName.equals("Swiss 721 BT")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = true;
				boldSupported = false;
			}
			if (fontName.equals("Swiss 721 Bold BT")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("Swiss 721 Bold Condensed BT")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("Datamax Font 0")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("Datamax Font 1")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("Datamax Font 2")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("Datamax Font 3")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("Datamax Font 4")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("Datamax Font 5")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("Datamax Font 6")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("Datamax Font 7")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("Datamax Font 8")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			if (fontName.equals("Datamax Font 9")) {
				zebraFont = false;
				androidFont = false;
				italicSupported = false;
				boldSupported = true;
			}
			// Android fonts are drawn only for real output. A preview sends them as ^A fields.
			if (androidFont && element.y != counterType && !forPreview) {
				Paint paint = PaintFactory.create(-16777216);
				// The pixel text size is the size times scale times 1.35. For example, size 4 at
				// scale 8 gives 43.
				paint.setTextSize((int) (Double.parseDouble(element.strokeColor) * scale * 1.35));
				Typeface typeface = Typeface.SANS_SERIF;
				if (element.zIndex.equals("Android Serif"))
					typeface = Typeface.SERIF;
				if (element.zIndex.equals("Android Sans Serif"))
					typeface = Typeface.SANS_SERIF;
				if (element.zIndex.equals("Android Monospace"))
					typeface = Typeface.MONOSPACE;
				paint.setTypeface(typeface);
				// A style is applied only when the font allows it. Bold-italic is gated by the
				// italic flag alone.
				if (element.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBold)) && boldSupported)
					paint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
				if (element.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic)) && italicSupported)
					paint.setTypeface(Typeface.create(typeface, Typeface.ITALIC));
				if (element.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBoldItalic)) && italicSupported)
					paint.setTypeface(Typeface.create(typeface, Typeface.BOLD_ITALIC));
				Rect bounds = new Rect();
				String text = element.width;
				paint.getTextBounds(text, 0, text.length(), bounds);
				// The estimated width is fontSize per character plus a third of fontSize per gap.
				// For example, "ABC" with fontSize 2 gives 6 + 1.333 = 7.333.
				float textLength = element.width.length();
				float charsWidth = Float.parseFloat(element.fontSize) * textLength;
				float gapCount = element.width.length() - 1;
				float textWidth = Float.parseFloat(element.fontSize) / 3.0F * gapCount + charsWidth;
				double textWidthValue = textWidth;
				// The horizontal text scale stretches the measured glyph bounds to the estimated
				// width in dots.
				float scaleX = (float) (scale * textWidthValue / bounds.width());
				// Rotated text longer than 5 characters is widened by another 6%.
				if ((element.height.equals(resources.getString(R.string.LIST_Values_TextRotation90))
						|| element.height.equals(resources.getString(R.string.LIST_Values_TextRotation270)))
						&& element.width.length() > 5) {
					scaleX = (float) (scaleX * 1.06);
				}
				paint.setTextScaleX(scaleX);
				// Padding is a quarter of the width, truncated, and at least 1. For example, 7.333
				// gives 1.
				int padding = (int) (textWidth / 4.0F);
				if (padding == 0)
					padding++;
				double lineGap = Double.parseDouble(element.strokeColor) / 3.0;
				float paddedWidth = textWidth + padding;
				// The bitmap is the padded width times scale, and the size plus a third of it
				// times scale. For example, (7.333 + 1) × 8 gives 66 and (4 + 1.333) × 8 gives 42.
				int bitmapWidth = (int) (Double.parseDouble(Float.toString(paddedWidth)) * scale);
				int bitmapHeight = (int) ((Double.parseDouble(element.strokeColor) + lineGap) * scale);
				Bitmap bitmap;
				// createBitmap rejects a zero or negative size. Such text is logged and a toast is
				// shown.
				try {
					bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
				} catch (IllegalArgumentException illegalArgumentException) {
					logger.reportError(ZplBuilder.class.getSimpleName(), new Object() {
					}.getClass().getEnclosingMethod().getName(), illegalArgumentException.getMessage());
					Toast.makeText(this.context, resources.getString(R.string.ERROR_PrintingText), Toast.LENGTH_LONG).show();
					// On failure this element is skipped, and the remaining elements of the list
					// are still emitted.
					continue;
				}
				String posX;
				String posY;
				// At 0°, X is the element's rotation property and Y comes from the element's
				// opacity and size values. Other rotations start from 0 and are set below.
				if (element.height.equals(textRotation0)) {
					posX = element.rotation;
					double y = Double.parseDouble(element.opacity);
					posY = NumberDiff.subtract(element.strokeColor, y);
				} else {
					posX = "0";
					posY = "0";
				}
				// At 90°, X is shifted by the line gap (a third of the size) and Y stays at the
				// element's value.
				if (element.height.equals(textRotation90)) {
					posX = NumberStrings.addToString(element.rotation, lineGap);
					posY = element.opacity;
				}
				// At 180°, X moves left by the text width plus padding, and Y moves by the line
				// gap but not below 0.
				if (element.height.equals(textRotation180)) {
					posX = Double.toString(Double.parseDouble(element.rotation) - textWidthValue - padding);
					posY = NumberStrings.addToString(element.opacity, lineGap);
					if (Double.parseDouble(posY) < 0.0)
						posY = "0";
				}
				// At 270°, Y moves up by the padded width.
				if (element.height.equals(textRotation270)) {
					double x = Double.parseDouble(element.rotation);
					posX = NumberDiff.subtract(element.strokeColor, x);
					posY = Double.toString(Double.parseDouble(element.opacity) - paddedWidth);
				}
				// Negative positions are clamped to 0, because the bitmap origin cannot lie off
				// the label.
				if (Double.parseDouble(posX) < 0.0)
					posX = "0";
				String clampedY = Double.parseDouble(posY) < 0.0 ? "0" : posY;
				Canvas canvas = new Canvas();
				canvas.setBitmap(bitmap);
				// The baseline sits at size × scale pixels, so the top line gap stays blank.
				canvas.drawText(element.width, 1.0F, (int) (Double.parseDouble(element.strokeColor) * scale), paint);
				// The text's rotation name is passed as the bitmap rotation. The picture flag is
				// false, and the name "TEXTn" is built from the list index.
				result = result + bitmapToZpl(bitmap, posX, clampedY, element.height,
						"TEXT" + i, false);
			} else {
				// Every font except the single matching name sends font "0". That name is
				// translated by PrinterFonts.
				String fontCommand = element.zIndex.equals(resources.getString(R.string.ACTIVITY_AFPT_FontFamiliyDefault))
						|| !zebraFont ? "0" : printerFonts.getFontCommand(element.zIndex);
				// The character width in dots is fontSize × scale × 2.91.
				String fontWidth = Integer.toString((int) (Double.parseDouble(element.fontSize) * scale * 2.91));
				double fontSize = Double.parseDouble(element.strokeColor);
				double dots = scale;
				// The character height in dots is 2.5 × scale plus size × scale. For example,
				// scale 8 and size 4 give 52.
				String fontHeight = Integer.toString((int) (dots * 2.5 + fontSize * dots));
				Paint paint = new Paint();
				Rect bounds = new Rect();
				String text = element.width;
				paint.getTextBounds(text, 0, text.length(), bounds);
				float textLength = element.width.length();
				float charsWidth = Float.parseFloat(element.fontSize) * textLength;
				float gapCount = element.width.length() - 1;
				float textWidth = Float.parseFloat(element.fontSize) / 3.0F * gapCount + charsWidth;
				int offsetX;
				int offsetY;
				String orientation;
				// The offsets move the ^FO origin so the printed text lines up with the designed
				// position for each rotation. At 270° it moves left by the size and up by the text
				// width less one character.
				if (element.height.equals(resources.getString(R.string.LIST_Values_TextRotation270))) {
					double size = Double.parseDouble(element.strokeColor);
					double factor = scale;
					offsetX = -(int) (size * factor);
					offsetY = -(int) (textWidth * factor) + (int) (Double.parseDouble(element.fontSize) * scale);
					orientation = "B";
				} else if (element.height.equals(resources.getString(R.string.LIST_Values_TextRotation90))) {
					int quarterHeight = (int) Double.parseDouble(fontHeight) / 4;
					offsetX = -(int) Double.parseDouble(fontHeight) / 3;
					orientation = "R";
					offsetY = 0;
				} else if (element.height.equals(resources.getString(R.string.LIST_Values_TextRotation180))) {
					double factor = scale;
					offsetX = -(int) (textWidth * factor) + (int) (Double.parseDouble(element.fontSize) * scale);
					orientation = "I";
					offsetY = (int) -(factor * 3.0);
				} else {
					double negativeHeight = -Integer.parseInt(fontHeight);
					offsetY = (int) (scale * 3.0 + negativeHeight);
					orientation = "N";
					offsetX = 0;
				}
				// The origin is the scaled position plus the offsets, truncated to whole dots.
				String origin = CommandJoiner.of("^FO",
						Integer.toString((int) (Double.parseDouble(element.rotation) * scale) + offsetX), ",",
						Integer.toString((int) (Double.parseDouble(element.opacity) * scale + offsetY))).append(newline)
						.toString();
				// Produces ^A with the font, orientation, height and width.
				StringBuilder builder = CommandBuilder.of("^A", fontCommand, orientation, ",", fontHeight);
				TripleAppender.append(builder, ",", fontWidth, "");
				String font = builder.append(newline).toString();
				String field;
				// Static text sends the element's text. Counter text takes its value from
				// CounterSource using the element's y property as the source.
				if (!element.x.equals(counterType)) {
					field = new StringBuilder("^FD").append(element.width).toString();
				} else {
					CounterSource counter = new CounterSource(element.y, job.model, templateName,
							this.context);
					field = new StringBuilder("^FD").append(counter.nextValue()).toString();
				}
				result = CommandJoiner.of(result, origin, font, field).append(endField).toString();
			}
		}
		return result;
	}

	/**
	 * Converts a bitmap into ZPL graphic rows through BitmapEncoder and returns the encoder's
	 * output. The rotation decides the scan order: rows top to bottom at 0°, columns at 90° and
	 * 270°, and reversed rows at 180°. If no rotation name matches, no rows are added.
	 */
	public final String bitmapToZpl(Bitmap bitmap, String posX, String posY, String rotation, String name, boolean picture) {
		Context context = this.context;
		// The encoder is given the GeneralOne and GeneralZero strings, the scale and the element
		// name. Its rowPrefix, padding and output fields are read and written below.
		BitmapEncoder encoder = new BitmapEncoder(context, "ZPL", context.getString(R.string.GeneralOne),
				this.context.getString(R.string.GeneralZero), this.scale, true, name, true);
		int row = 0;
		try {
			encoder.height = bitmap.getHeight();
			encoder.width = bitmap.getWidth();
			boolean padRow;
			// At 90° and 270°, the bitmap's height becomes the row width in pixels and each of its
			// columns becomes an output row.
			if (!rotation.equals(encoder.context.getString(R.string.LIST_Values_LabelRotation0))
					&& !rotation.equals(encoder.context.getString(R.string.LIST_Values_LabelRotation180))) {
				int height = encoder.height;
				encoder.bytesPerRow = height / 8;
				encoder.remainderBits = height % 8;
				encoder.rowCount = encoder.width;
				padRow = height / 8 > 0;
			} else {
				int width = encoder.width;
				encoder.bytesPerRow = width / 8;
				encoder.remainderBits = width % 8;
				encoder.rowCount = encoder.height;
				padRow = width / 8 > 0;
			}
			// The byte count is rounded up. For example, a 20 px side gives 2 + 1 = 3 bytes per
			// row.
			if (padRow)
				encoder.bytesPerRow++;
			// Builds the padding string by encoding paddingValue twice per byte of a row.
			for (int column = 0; column < encoder.bytesPerRow; column++) {
				encoder.padding = encoder.padding + encoder.encode(encoder.paddingValue)
						+ encoder.encode(encoder.paddingValue);
			}
		} catch (Exception exception) {
			// A failure while sizing is logged with its own code, and the scan below still runs.
			encoder.logger.reportError(encoder.context.getString(R.string.zClassNameProtocolBitmapMapper),
					encoder.context.getString(R.string.GeneralB), exception.getMessage());
		}
		try {
			// At 0°, each pixel row is read left to right, 8 pixels per byte.
			if (rotation.equals(encoder.context.getString(R.string.LIST_Values_LabelRotation0))) {
				try {
					for (int y = 0; y < encoder.height; y++) {
						String line = encoder.rowPrefix;
						for (int x = 0; x < encoder.width; x += 8)
							line = line + encoder.readByteRotation0(x, y, bitmap, picture);
						encoder.appendRow(line, y, posX, posY, encoder.bytesPerRow);
					}
				} catch (Exception exception) {
					encoder.logger.reportError(encoder.context.getString(R.string.zClassNameProtocolBitmapMapper),
							encoder.context.getString(R.string.GeneralD), exception.getMessage());
				}
			} else if (rotation.equals(encoder.context.getString(R.string.LIST_Values_LabelRotation90))) {
				try {
					// At 90°, each pixel column becomes a row, read from the bottom up in steps of
					// 8.
					for (; row < encoder.width; row++) {
						String line = encoder.rowPrefix;
						for (int y = encoder.height - 1; y > -1; y -= 8)
							line = line + encoder.readByteRotation90(row, y, bitmap, picture);
						encoder.appendRow(line, row, posX, posY, encoder.bytesPerRow);
					}
				} catch (Exception exception) {
					encoder.logger.reportError(encoder.context.getString(R.string.zClassNameProtocolBitmapMapper),
							encoder.context.getString(R.string.GeneralE), exception.getMessage());
				}
			} else if (rotation.equals(encoder.context.getString(R.string.LIST_Values_LabelRotation180))) {
				try {
					// At 180°, rows are read bottom to top and right to left. The separate row
					// counter numbers them from 0 in output order.
					for (int y = encoder.height - 1; y > -1; y--) {
						String line = encoder.rowPrefix;
						for (int x = encoder.width - 1; x > -1; x -= 8)
							line = line + encoder.readByteRotation180(x, y, bitmap, picture);
						encoder.appendRow(line, row, posX, posY, encoder.bytesPerRow);
						row++;
					}
				} catch (Exception exception) {
					encoder.logger.reportError(encoder.context.getString(R.string.zClassNameProtocolBitmapMapper),
							encoder.context.getString(R.string.GeneralF), exception.getMessage());
				}
			} else if (rotation.equals(encoder.context.getString(R.string.LIST_Values_LabelRotation270))) {
				try {
					// At 270°, columns are read from right to left and top to bottom, and are
					// numbered from 0 as they are emitted.
					int x = encoder.width - 1;
					int line270 = 0;
					for (; x > -1; x--) {
						String line = encoder.rowPrefix;
						for (int y = 0; y < encoder.height; y += 8)
							line = line + encoder.readByteRotation270(x, y, bitmap, picture);
						encoder.appendRow(line, line270, posX, posY, encoder.bytesPerRow);
						line270++;
					}
				} catch (Exception exception) {
					encoder.logger.reportError(encoder.context.getString(R.string.zClassNameProtocolBitmapMapper),
							encoder.context.getString(R.string.GeneralG), exception.getMessage());
				}
			}
		} catch (Exception exception) {
			encoder.logger.reportError(encoder.context.getString(R.string.zClassNameProtocolBitmapMapper),
					encoder.context.getString(R.string.GeneralC), exception.getMessage());
		}
		// If a scan fails part way, the error is logged and the rows already appended are
		// returned.
		return encoder.output;
	}

	/**
	 * Writes the whole label into output. The order is: optional configuration block, ^XA with the
	 * encoding header, media setup, each element section, then ^PQ and ^XZ. Sections are skipped
	 * when their count is zero.
	 */
	public final void buildLabel() {
		output = "";
		// The configuration block is made of "!"-prefixed utility commands ending with END, and it
		// appends to output, which is empty at this point.
		if (hasConfig) {
			// CPCL configuration block sent ahead of the ZPL label
			StringBuilder configBuilder = new StringBuilder().append(output);
			String length = Integer.toString((int) (Double.parseDouble(LabelFormat.labelHeight) * scale));
			String width = Integer.toString((int) (Double.parseDouble(LabelFormat.labelWidth) * scale));
			String offset = Integer.toString((int) (Double.parseDouble(job.offsetX) * scale));
			// The resolution is scale × 25. For example, scale 8 gives 200.
			String resolution = Integer.toString((int) (scale * 25.0));
			String tearOff = Integer.toString((int) (Double.parseDouble(job.tearOff) * scale));
			String feedMode = new StringBuilder("FEED").append(newline).toString();
			// The ON-FEED mode comes from the stored ConfigS3 setting. It is FEED unless the
			// setting matches ignore or reprint.
			String setting = new ConfigDbHelper(context).getConfigValue("ConfigS3");
			if (ResourceStringComparator.matches(context, R.string.General_Ignore, setting)) {
				feedMode = new StringBuilder().append("IGNORE").append(newline).toString();
			} else if (ResourceStringComparator.matches(context, R.string.General_Feed, setting)) {
				feedMode = new StringBuilder().append("FEED").append(newline).toString();
			} else if (ResourceStringComparator.matches(context, R.string.General_Reprint, setting)) {
				feedMode = new StringBuilder().append("REPRINT").append(newline).toString();
			}
			String config = new StringBuilder("! DF CONFIG.SYS").append(newline).toString();
			config = PairBuilder.of(config, "! UTILITIES").append(newline).toString();
			config = PairBuilder.of(config, "PRINT").append(newline).toString();
			config = PairBuilder.of(config, "! UTILITIES").append(newline).toString();
			config = DataSeparator.join(config, "ON-FEED ", feedMode);
			config = PairBuilder.of(config, "PREFEED 0").append(newline).toString();
			config = PairBuilder.of(config, "SET-TOF 0").append(newline).toString();
			// Label type 1 selects journal media. Types 2, 4 and 6 select gap sensing, and types 3
			// and 5 select bar sensing. These are the same groups used for ^MN below.
			if (labelSpec.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue1))) {
				config = PairBuilder.of(config, "JOURNAL").append(newline).toString();
			}
			if (labelSpec.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue2))
					|| labelSpec.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue4))
					|| labelSpec.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue6))) {
				config = PairBuilder.of(PairBuilder.of(config, "GAP-SENSE").append(newline).toString(), "LABEL")
						.append(newline).toString();
			}
			if (labelSpec.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue3))
					|| labelSpec.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue5))) {
				config = PairBuilder.of(PairBuilder.of(config, "BAR-SENSE").append(newline).toString(), "LABEL")
						.append(newline).toString();
			}
			config = PairBuilder.of(config, "IN-DOTS").append(newline).toString();
			config = new StringBuilder().append(config).append("PAGE-WIDTH ").append(width).append(newline).toString();
			// The page line is "! offset resolution resolution length 0", followed by POSTFEED
			// with the tear-off distance and END.
			StringBuilder pageBuilder = CommandBuilder.of(config, "! ", offset, " ", resolution);
			AppendHelper.append(pageBuilder, " ", resolution, " ", length);
			output = configBuilder.append(PairBuilder.of(new StringBuilder(pageBuilder.append(" 0")
					.append(newline).toString()).append("POSTFEED ").append(tearOff).append(newline).toString(), "END").append(newline)
					.toString()).toString();
		}
		output = output + startLabel;
		StringBuilder labelBuilder = new StringBuilder().append(output);
		// ^MUd sets dots as the unit, which matches the scaled values that follow.
		String setup = "^MUd" + newline;
		// Only the 180° label rotation inverts the print (^POI). The 0°, 90° and 270° rotations
		// all send ^PON.
		if (labelInfo.rotation.equals(resources.getString(R.string.LIST_Values_LabelRotation0))) {
			setup = PairBuilder.of(setup, "^PON").append(newline).toString();
		}
		if (labelInfo.rotation.equals(resources.getString(R.string.LIST_Values_LabelRotation90))) {
			setup = PairBuilder.of(setup, "^PON").append(newline).toString();
		}
		if (labelInfo.rotation.equals(resources.getString(R.string.LIST_Values_LabelRotation180))) {
			setup = PairBuilder.of(setup, "^POI").append(newline).toString();
		}
		if (labelInfo.rotation.equals(resources.getString(R.string.LIST_Values_LabelRotation270))) {
			setup = PairBuilder.of(setup, "^PON").append(newline).toString();
		}
		// For example, a label height of 50 at scale 8 gives ^LL400. The width goes to ^PW the
		// same way.
		int lengthDots = (int) (Double.parseDouble(LabelFormat.labelHeight) * scale);
		setup = PairBuilder.of(setup, "^LL").append(Integer.toString(lengthDots)).append(newline).toString();
		int widthDots = (int) (Double.parseDouble(LabelFormat.labelWidth) * scale);
		setup = PairBuilder.of(setup, "^PW").append(Integer.toString(widthDots)).append(newline).toString();
		// Ribbon on or saving selects thermal transfer (^MTT), ribbon off selects direct thermal
		// (^MTD), and any other value sends no ^MT.
		if (job.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonON))
				|| job.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonSaving))) {
			setup = PairBuilder.of(setup, "^MTT").append(newline).toString();
		}
		if (job.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonOFF))) {
			setup = PairBuilder.of(setup, "^MTD").append(newline).toString();
		}
		// ^MN is M (mark) for types 3 and 5, Y (gap/web) for types 2, 4 and 6, and N (continuous)
		// for all other types.
		String gapMode = !labelSpec.format.labelType.equals(context.getString(R.string.LIST_Values_LabelTypeValue2))
				&& !labelSpec.format.labelType.equals(context.getString(R.string.LIST_Values_LabelTypeValue4))
				&& !labelSpec.format.labelType.equals(context.getString(R.string.LIST_Values_LabelTypeValue6)) ? "N" : "Y";
		setup = CommandJoiner.of(setup, "^MN",
				labelSpec.format.labelType.equals(context.getString(R.string.LIST_Values_LabelTypeValue3))
						|| labelSpec.format.labelType.equals(context.getString(R.string.LIST_Values_LabelTypeValue5))
						? "M" : gapMode, ",0").append(newline).toString();
		// The tear-off in dots follows the "000" prefix and only the last three characters are
		// kept, so ~TA always gets three digits. For example, 16 becomes 016.
		StringBuilder padded = new StringBuilder("000");
		String tearOffDots = IntAppender.appendInt((int) (Double.parseDouble(job.tearOff) * scale), padded);
		// ^MD takes the darkness setting as stored.
		setup = PairBuilder.of(new StringBuilder().append(setup).append("~TA")
				.append(tearOffDots.substring(tearOffDots.length() - 3, tearOffDots.length())).append(newline).toString(), "^MD")
				.append(job.darkness).append(newline).toString();
		// ^PR (print speed) is added only when no configuration block was written.
		output = labelBuilder.append(!hasConfig ? PairBuilder.of(setup, "^PR").append(job.speed).append(newline)
				.toString() : setup).toString();
		// The sections are appended in this fixed order: linear, ITF-14, GS1-128, PDF417, QR, Data
		// Matrix, Codabar, boxes, lines, ellipses, texts, text blocks and pictures.
		if (labelSpec.getBarcodeCount() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(output);
			String section = buildLinearCodes();
			stringBuilder.append(section);
			output = stringBuilder.toString();
		}
		String gsOrientation = "?";
		// ITF-14 is built inline: ^B2 with a check digit, plus optional bearer bars drawn as ^GB
		// lines.
		if (labelSpec.getItf14Count() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(output);
			String itfResult = "";
			String orientation = "?";
			for (int i = 0; i < labelSpec.getItf14Count(); i++) {
				Itf14Element itf = labelSpec.getItf14(i);
				if (!itf.visible.equals(showTextYes))
					continue;
				// The size calculator is stored in the field element, because the bearer placement
				// below reads its height.
				String barWidth = Double.toString(Double.parseDouble((element = new BarcodeSizeCalculator(itf, context, null,
						null, null, job)).width) * scale);
				String bearerThickness = Double.toString(Double.parseDouble(itf.bearerThickness) * scale);
				// The gap between the bars and each bearer is barWidth × scale. For example, 1 at
				// scale 8 gives 8 dots.
				double bearerGap = Double.parseDouble(itf.barWidth) * scale;
				String posX = CoordinateFormatter.format(Double.parseDouble(itf.height), scale, this, 2);
				double y = Double.parseDouble(itf.posY);
				String posY = CoordinateFormatter.format(scale, y, this, 2);
				String barHeight = Double.toString(Double.parseDouble(itf.lineWidth) * scale);
				String showText = itf.showText.equals(showTextYes) ? "Y" : "N";
				String bearers;
				// Bearer bars are drawn as two ^GB lines around the barcode
				if (itf.rotation.equals(textRotation0)) {
					// Only bar types 2 and 3 get bearers. At 0° and 180° they are horizontal lines
					// above and below the symbol.
					if (!itf.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2))
							&& !itf.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3))) {
						bearers = "";
					} else {
						// The top bearer sits at posY - gap, and the bottom one at height × scale
						// + posY + gap. For example, posY 100 with gap 8 puts the top bearer at
						// 92.0.
						StringBuilder bearerBuilder = CommandJoiner.of(CommandBuilder.of(CommandJoiner.of("", "^FO", posX, ",")
								.append(Double.toString(Double.parseDouble(posY) - bearerGap)).append(newline).toString(),
								"^GB", barWidth, ",0,", bearerThickness).append(endField).toString(), "^FO", posX, ",");
						double top = Double.parseDouble(posY);
						bearers = CommandBuilder.of(bearerBuilder.append(Double.toString(Double.parseDouble(element.height)
								* scale + top + bearerGap)).append(newline).toString(), "^GB", barWidth, ",0,",
								bearerThickness).append(endField).toString();
					}
					orientation = "N";
				} else {
					bearers = "";
				}
				// At 90° and 270°, the bearers are vertical lines (^GB0,…) to the left and right
				// of posX.
				if (itf.rotation.equals(textRotation90)) {
					if (itf.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2))
							|| itf.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3))) {
						StringBuilder bearerBuilder = PairBuilder.of(CommandBuilder.of(PairBuilder.of(bearers, "^FO")
								.append(Double.toString(Double.parseDouble(posX) - bearerGap)).append(",").append(posY)
								.append(newline).toString(), "^GB0,", barWidth, ",", bearerThickness).append(endField)
								.toString(), "^FO");
						double left = Double.parseDouble(posX);
						bearers = CommandBuilder.of(bearerBuilder.append(Double.toString(Double.parseDouble(element.height)
								* scale + left + bearerGap)).append(",").append(posY).append(newline).toString(), "^GB0,",
								barWidth, ",", bearerThickness).append(endField).toString();
					}
					orientation = "R";
				}
				if (itf.rotation.equals(textRotation180)) {
					if (itf.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2))
							|| itf.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3))) {
						StringBuilder bearerBuilder = CommandJoiner.of(CommandBuilder.of(CommandJoiner.of(bearers, "^FO", posX,
								",").append(Double.toString(Double.parseDouble(posY) - bearerGap)).append(newline).toString(),
								"^GB", barWidth, ",0,", bearerThickness).append(endField).toString(), "^FO", posX, ",");
						double top = Double.parseDouble(posY);
						bearers = CommandBuilder.of(bearerBuilder.append(Double.toString(Double.parseDouble(element.height)
								* scale + top + bearerGap)).append(newline).toString(), "^GB", barWidth, ",0,",
								bearerThickness).append(endField).toString();
					}
					orientation = "I";
				}
				if (itf.rotation.equals(textRotation270)) {
					if (!itf.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2))
							&& !itf.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3))) {
						orientation = "B";
					} else {
						StringBuilder bearerBuilder = PairBuilder.of(CommandBuilder.of(PairBuilder.of(bearers, "^FO")
								.append(Double.toString(Double.parseDouble(posX) - bearerGap)).append(",").append(posY)
								.append(newline).toString(), "^GB0,", barWidth, ",", bearerThickness).append(endField)
								.toString(), "^FO");
						double left = Double.parseDouble(posX);
						bearers = CommandBuilder.of(bearerBuilder.append(Double.toString(Double.parseDouble(element.height)
								* scale + left + bearerGap)).append(",").append(posY).append(newline).toString(), "^GB0,",
								barWidth, ",", bearerThickness).append(endField).toString();
						orientation = "B";
					}
				}
				roundTo(Double.parseDouble(itf.fontSize) / Double.parseDouble(itf.fontFamily), 1);
				// Only the first 13 characters are sent, and ^B2 adds the check digit. Shorter
				// data throws StringIndexOutOfBoundsException.
				String barcodeData = itf.fillColor.substring(0, 13);
				// A module width of "0" is sent as 1.
				String moduleWidth = itf.fontSize;
				if (moduleWidth.equals("0"))
					moduleWidth = "1";
				// Produces ^FOx,y^BYmodule,3.0, then ^B2o,height,showText,N,Y.
				StringBuilder originBuilder = CommandBuilder.of(itfResult, "^FO", posX, ",", posY);
				TripleAppender.append(originBuilder, "^BY", moduleWidth, ",3.0");
				StringBuilder commandBuilder = CommandBuilder.of(originBuilder.append(newline).toString(), "^B2", orientation,
						",", barHeight);
				AppendHelper.append(commandBuilder, ",", showText, ",", "N");
				String command = commandBuilder.append(",Y").append(newline).toString();
				StringBuilder fieldBuilder;
				if (!itf.variableType.equals(counterType)) {
					fieldBuilder = PairBuilder.of(command, "^FD");
				} else {
					CounterSource counter = new CounterSource(itf.variableSource, job.model, templateName, context);
					fieldBuilder = PairBuilder.of(command, "^FD");
					barcodeData = counter.nextValue();
				}
				// Each symbol's bearer lines follow its barcode field.
				itfResult = Concatenator.concat(fieldBuilder.append(barcodeData).append(endField).toString(), bearers);
			}
			stringBuilder.append(itfResult);
			output = stringBuilder.toString();
		}
		// GS1-128 is sent as ^BC, and the human-readable text is drawn as a separate ^A0 field.
		if (labelSpec.getGs1128Count() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(output);
			String gsResult = "";
			for (int i = 0; i < labelSpec.getGs1128Count(); i++) {
				BarcodeGS1128 gs1 = labelSpec.getGs1128(i);
				if (!gs1.visible.equals(showTextYes))
					continue;
				ColorPalette gs1Data = gs1.palette;
				BarcodeEncoder2 barcodeEncoder2 = new BarcodeEncoder2(gs1Data, context, labelSpec);
				// Start in subset C followed by FNC1
				String barcodeData = hexPrefixSemi + hexPrefix8 + barcodeEncoder2.barcodeData;
				double x = Double.parseDouble(gs1.height);
				double dots = scale;
				BaseElement barcode = gs1;
				// As with the other barcodes, X comes from the height property. The module width
				// comes from alignment.
				String posX = CoordinateFormatter.format(dots, x, this, 2);
				double y = Double.parseDouble(barcode.posY);
				String posY = CoordinateFormatter.format(scale, y, this, 2);
				String barHeight = Double.toString(Double.parseDouble(barcode.lineWidth) * scale);
				barcode.showText.equals(showTextYes);
				if (barcode.rotation.equals(textRotation0))
					gsOrientation = "N";
				if (barcode.rotation.equals(textRotation90))
					gsOrientation = "R";
				if (barcode.rotation.equals(textRotation180))
					gsOrientation = "I";
				if (barcode.rotation.equals(textRotation270))
					gsOrientation = "B";
				String moduleWidth = barcode.alignment;
				StringBuilder originBuilder = CommandBuilder.of(gsResult, "^FO", posX, ",", posY);
				TripleAppender.append(originBuilder, "^BY", moduleWidth, ",3.0");
				// Produces ^BCo,height,N,N, so the printer draws no text of its own.
				StringBuilder commandBuilder = CommandBuilder.of(originBuilder.append(newline).toString(), "^BC",
						gsOrientation, ",", barHeight);
				AppendHelper.append(commandBuilder, ",", "N", ",", "N");
				gsResult = new StringBuilder(commandBuilder.append(newline).toString()).append("^FD").append(barcodeData)
						.append(endField).toString();
				// The text width is moduleWidth × scale × 1.2, and the height is that width scaled
				// by 1.5. For example, module 2 at scale 8 gives width 19.2.
				if (barcode.showText.equals(showTextYes)) {
					String textWidth = Double.toString(Double.parseDouble(moduleWidth) * scale * 1.2);
					String textHeight = ScaledNumbers.scaleString(textWidth, 1.5);
					boolean normal = barcode.rotation.equals(textRotation0);
					String textX = null;
					String textY;
					// At 0°, the text sits one scale step below the bars, at posY + barHeight +
					// scale.
					if (normal) {
						double top = Double.parseDouble(posY);
						textY = Double.toString(Double.parseDouble(barHeight) + top + scale);
						textX = posX;
					} else {
						textY = null;
					}
					if (barcode.rotation.equals(textRotation90)) {
						textX = NumberDiff.subtract(textHeight, Double.parseDouble(posX) - scale);
						textY = posY;
					}
					if (barcode.rotation.equals(textRotation180)) {
						textY = NumberDiff.subtract(textHeight, Double.parseDouble(posY) - scale);
						textX = posX;
					}
					// At 270°, X moves right past the bars and posY is kept. Every other rotation
					// replaces posY with textY.
					if (barcode.rotation.equals(textRotation270)) {
						textX = NumberStrings.addToString(barHeight, Double.parseDouble(posX) + scale);
					} else {
						posY = textY;
					}
					// The text field uses the GS1 display text from BarcodeEncoder2, not the raw
					// barcode data.
					gsResult = PairBuilder.of(CommandBuilder.of(CommandBuilder.of(gsResult, "^FO", textX, ",", posY)
							.append(newline).toString(), "^A0", gsOrientation, ",", textHeight).append(",").append(textWidth)
							.append(newline).toString(), "^FD").append(barcodeEncoder2.displayText).append(endField)
							.toString();
				}
			}
			stringBuilder.append(gsResult);
			output = stringBuilder.toString();
		}
		if (labelSpec.getPdf417Count() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(output);
			String section = buildPdf417();
			stringBuilder.append(section);
			output = stringBuilder.toString();
		}
		if (labelSpec.getQrCodeCount() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(output);
			String section = buildQrCodes();
			stringBuilder.append(section);
			output = stringBuilder.toString();
		}
		if (labelSpec.getDataMatrixCount() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(output);
			String section = buildDatamatrix();
			stringBuilder.append(section);
			output = stringBuilder.toString();
		}
		if (labelSpec.getCodabarCount() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(output);
			String section = buildBarcodes();
			stringBuilder.append(section);
			output = stringBuilder.toString();
		}
		// buildLines draws the box list and buildBoxes draws the line list.
		if (labelSpec.getBoxCount() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(output);
			String section = buildLines();
			stringBuilder.append(section);
			output = stringBuilder.toString();
		}
		if (labelSpec.getLineCount() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(output);
			String section = buildBoxes();
			stringBuilder.append(section);
			output = stringBuilder.toString();
		}
		if (labelSpec.getEllipseCount() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(output);
			String section = buildGraphics();
			stringBuilder.append(section);
			output = stringBuilder.toString();
		}
		if (labelSpec.getTextCount() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(output);
			String section = buildTextFields(labelSpec.texts);
			stringBuilder.append(section);
			output = stringBuilder.toString();
		}
		// Each text block is split into lines by TextLayout, and every line is passed through
		// buildTextFields.
		if (labelSpec.getTextBlockCount() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(output);
			String blocks = "";
			for (int i = 0; i < labelSpec.getTextBlockCount(); i++) {
				androidx.navigation.TextLayout textBlock = new androidx.navigation.TextLayout(context, labelSpec.getTextBlock(i));
				blocks = new StringBuilder().append(blocks).append(buildTextFields(textBlock.getLines())).toString();
			}
			stringBuilder.append(blocks);
			output = stringBuilder.toString();
		}
		// Pictures are appended last among the element sections.
		if (labelSpec.getPictureCount() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append(output);
			String section = buildPictures();
			stringBuilder.append(section);
			output = stringBuilder.toString();
		}
		// Ends with ^PQ built from templateName and ",0,1,Y", then ^XZ.
		output = output + new StringBuilder("^PQ" + templateName + ",0,1,Y" + newline).append(endLabel)
				.toString();
	}

	/**
	 * Rounds to the given number of decimal places, and a negative count is treated as 0. For
	 * example, roundTo(2.345, 1) scales to 23.45, rounds to 23 and returns 2.3.
	 */
	public final double roundTo(double value, int places) {
		double factor = (long) Math.pow(10.0, places < 0 ? 0 : places);
		return Math.round(value * factor) / factor;
	}
}
