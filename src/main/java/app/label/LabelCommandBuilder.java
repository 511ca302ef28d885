/*
 * Turns a Document2 label into one printer command string, which is kept in commandBuffer. The
 * constructor reads the resource strings that later comparisons rely on, takes a scale factor from
 * PrinterConfig, then calls buildLabelCommands. That method runs the other builders in a fixed
 * order: PNG downloads for image items and for texts set in Android fonts, then the job header and
 * label size, each barcode kind, the graphic shapes, and texts in printer fonts. Last come the
 * image placement lines and the cutter and label-name lines. Placement lines are gathered in the
 * shared imageCommands field while the downloads are built, and imageCounter numbers every image
 * so their names stay distinct.
 */
package app.label;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import talvorix.posters.R;

import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import app.pelsavo.CutterConfig;
import app.logging.ErrorReporter;
import app.model.Document2;
import app.model.LabelFormat;
import app.model.BaseElement;
import app.model.DataMatrixItem;
import app.model.ImageElement;
import app.model.LineElement;
import app.model.StrokeElement;
import app.model.ImageItem;
import app.model.ArrowElement;
import app.model.LabelElement;
import app.model.ColorPalette;
import app.model.CheckDigitCalculator;
import app.model.BarcodeEncoder2;
import app.model.BarcodeGS1128;
import app.model.ShapeElement;
import app.barcodes.CounterSource;
import app.canvas.BarcodeSizeCalculator;
import app.canvas.Matrices;
import app.canvas.NumberDiff;
import app.database.CuttersDatabase;
import app.printer.fonts.PrinterFonts;
import androidx.navigation.TextLayout;
import app.listeners.NumberStrings;
import app.listeners.ResourceStringMatcher;
import app.listeners.ResourceStringComparator;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

/**
 * Element fields carry numbers as strings and are parsed with Double.parseDouble where they are
 * used, so a null or non-numeric field stops the build with an exception. Several model fields
 * hold values their names do not suggest: on barcodes, height is the left coordinate and posY the
 * top, and on texts, height is the rotation. Each builder reads a field the same way every time,
 * so any change must keep those pairings.
 */
public class LabelCommandBuilder {
	/**
	 * Collects one "I:Image<n>;left,top,0;<name>" placement line per downloaded image, from the
	 * picture loop and from buildImageCommands. buildLabelCommands appends it after every other
	 * field and before the cutter line. Nothing in this class clears it.
	 */
	public		String	imageCommands					= "";
	/**
	 * Holds the finished command text. buildLabelCommands empties it and then fills it. The
	 * constructor calls buildLabelCommands only when labelData is non-null.
	 */
	public		String	commandBuffer	= "";

	/**
	 * The four rotation resource values are matched with equals against element rotation fields.
	 * Several builders map them to printer angles the other way round: the 90 value writes "270"
	 * and the 270 value writes "90", while 180 stays 180.
	 */
	public		String	rotation0Value;
	public		String	rotation90Value;
	public		String	rotation180Value;
	public		String	rotation270Value;
	/**
	 * buildBoxCommands compares a stroke's x field with this value: a match draws at angle 0, and
	 * anything else draws at 90.
	 */
	public		String	horizontalValue;
	/**
	 * buildBarcodeCommands compares these family values with an element's strokeColor to pick the
	 * printer symbology name, the data length and the width parameter.
	 */
	public		String	ean13Family;
	public		String	ean8Family;
	public		String	code39Family;
	public		String	code39ExtendedFamily;
	public		String	code128AFamily;
	public		String	code128BFamily;
	public		String	code128CFamily;
	/**
	 * When an element's variable type equals this value, the builders write
	 * CounterSource.serialize() in place of the element's literal data.
	 */
	public		String	counterVariableType;
	/**
	 * Used as the generic "yes" flag. It decides whether an element is printable (through visible,
	 * zIndex or fontName, depending on the element kind) and whether Code 39 data gets a check
	 * digit.
	 */
	public		String	showTextYes;
	/**
	 * Set to CR LF only when labelData is non-null. Every command line the builders produce ends
	 * with it.
	 */
	public		String	lineEnd;
	public		Context	context;
	/**
	 * Receives reportError calls when image compression, temp-file writing or charset conversion
	 * fails. The build then goes on, either without that image or with the fallback text.
	 */
	public		ErrorReporter deviceHelper;
	public		Resources	resources;

	/**
	 * Multiplies label sizes into bitmap pixel sizes when images and Android-font texts are
	 * rasterised. It stays 0.0 if labelData is null, because the constructor then never parses it.
	 */
	public	double	scale					= 0.0;
	/**
	 * Shared by the picture loop and buildImageCommands. Each download takes the current number
	 * and increments it, so "Image<n>" and "TextI<n>" names never reuse a number within one build.
	 */
	public	int	imageCounter					= 0;
	public Document2 labelData;
	public PrinterSettings printSettings;
	public String	labelName;

	/**
	 * With a null labelData, only the references, the ErrorReporter and resources are set.
	 * lineEnd, the resource values and scale stay unset, and commandBuffer stays empty. With a
	 * non-null labelData, printSettings must be non-null, because its brand and model are read.
	 */
	public LabelCommandBuilder(PrinterSettings printSettings, Document2 labelData, String labelName, Context context) {
		this.printSettings = printSettings;
		this.labelData = labelData;
		this.labelName = labelName;
		this.context = context;
		this.deviceHelper = new ErrorReporter(context);
		resources = context.getResources();
		if(labelData != null){
			lineEnd = "\r\n";
			rotation0Value			= resources.getString(R.string.LIST_Values_TextRotation0);
			rotation90Value			= resources.getString(R.string.LIST_Values_TextRotation90);
			rotation180Value			= resources.getString(R.string.LIST_Values_TextRotation180);
			rotation270Value			= resources.getString(R.string.LIST_Values_TextRotation270);
			horizontalValue			= resources.getString(R.string.LIST_Values_LineOrientationHorizontal);
			ean13Family				= resources.getString(R.string.LIST_Values_BarcodeFamilyEAN13);
			ean8Family				= resources.getString(R.string.LIST_Values_BarcodeFamilyEAN8);
			code39Family				= resources.getString(R.string.LIST_Values_BarcodeFamilyCode39);
			code39ExtendedFamily	= resources.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended);
			code128AFamily			= resources.getString(R.string.LIST_Values_BarcodeFamilyCode128A);
			code128BFamily			= resources.getString(R.string.LIST_Values_BarcodeFamilyCode128B);
			code128CFamily			= resources.getString(R.string.LIST_Values_BarcodeFamilyCode128C);
			counterVariableType			= resources.getString(R.string.LIST_Values_VariableTypeCounter);
			showTextYes				= context.getResources().getString(R.string.LIST_Values_BarcodeShowTextYes);

			// scale must be parsed before buildLabelCommands runs, because the image and text
			// rendering sizes are multiplied by it. A driver value that is not numeric throws
			// NumberFormatException out of the constructor.
			PrinterConfig printerInfo = new PrinterConfig(context, printSettings.brand, printSettings.model);
			scale = Double.parseDouble(printerInfo.driver);
			buildLabelCommands();
		}
	}

	/**
	 * Writes "B left,top,angle,CODABAR,height,narrow/8,wide/narrow;data" for each printable
	 * Codabar; one that is not printable is skipped. narrowBar 2 and wideBar 5 give "0.25" and
	 * "2.50".
	 */
	public final String buildCodabarCommands(){
		// Lines are appended in element order. An element whose visible field is not the yes value
		// adds nothing.
		String	textBlock		= "";
		for(int c=0; c<labelData.codabarCount(); c++){
			BaseElement nextItem = labelData.getCodabar(c);
			if(nextItem.visible.equals(showTextYes)){
				// The default anchor is the element's height field as left and posY as top. It
				// stays this way unless one of the rotation branches below replaces it.
				String barcodeLeft = nextItem.height;
				String barcodeTop = nextItem.posY;
				String rotation = "0";
				BarcodeSizeCalculator barcodeTools = new BarcodeSizeCalculator(nextItem, context, null, null, null, printSettings);
				// sizeValue is the symbol length used to move the anchor at 180 and 270.
				// finalValue plus lineWidth becomes the first number after CODABAR; for example,
				// 12 and 3 give "15.00".
				double barCodeLengthDouble = Double.parseDouble(barcodeTools.sizeValue);
				double spacerDouble = Double.parseDouble(nextItem.lineWidth);
				String finalValue = NumberStrings.addToString(barcodeTools.finalValue, spacerDouble);
				// At 90 only the left coordinate moves, to lineWidth + height. For example, height
				// 10 and lineWidth 15 give left 25, while top stays posY.
				if(nextItem.rotation.equals(rotation90Value)){
					rotation = "270";
					barcodeLeft = NumberStrings.addToString(nextItem.lineWidth, Double.parseDouble(nextItem.height));
				}
				// At 180 both coordinates move: left becomes height plus the symbol length, and
				// top becomes lineWidth plus posY. For example, height 10, length 40, lineWidth 15
				// and posY 5 give 50 and 20.
				if(nextItem.rotation.equals(rotation180Value)){
					rotation = "180";
					barcodeLeft = NumberStrings.addToString(nextItem.height, barCodeLengthDouble);
					barcodeTop = NumberStrings.addToString(nextItem.lineWidth, Double.parseDouble(nextItem.posY));
				}
				if(nextItem.rotation.equals(rotation270Value)){
					rotation = "90";
					barcodeTop = NumberStrings.addToString(nextItem.posY, barCodeLengthDouble);
				}
				// The height factor is fontSize / 8 and the ratio is fontFamily / fontSize. For
				// example, fontSize 4 and fontFamily 12 give "0.50" and "3.00" after
				// formatDecimal. A fontSize of 0 makes the ratio Infinity, and formatDecimal
				// prints that as a symbol, not as digits.
				double barCodeHeightFactor = Double.parseDouble(nextItem.fontSize) / 8;
				String barCodeHeightFactorValue = Double.toString(barCodeHeightFactor);
				double barCodeLineFactor =  Double.parseDouble(nextItem.fontFamily) / Double.parseDouble(nextItem.fontSize);
				String barCodeLineFactorValue = Double.toString(barCodeLineFactor);

				String commandText =	"B" +
										formatDecimal(barcodeLeft) +
										"," +
										formatDecimal(barcodeTop) +
										"," + rotation + "," + "CODABAR,";
							commandText += formatDecimal(finalValue);
							commandText += ",";
							commandText += formatDecimal(barCodeHeightFactorValue);
							commandText += ",";
							commandText += formatDecimal(barCodeLineFactorValue);
							commandText += ";";
							// A counter element sends the serialized counter in place of its
							// fillColor text. Otherwise fillColor is written unchanged after the
							// semicolon.
							if (nextItem.variableType.equals(counterVariableType)) {
								CounterSource counterHelper = new CounterSource(nextItem.variableSource, printSettings.model, labelName, context);
								commandText += counterHelper.serialize();
							}else{
								commandText += nextItem.fillColor;
							}

				commandText += lineEnd;
				textBlock += commandText;
			}else{
				continue;
			}
		}
		return textBlock;
	}

	/**
	 * One "B ...,DATAMATRIX,moduleSize;data" line per printable element; one that is not printable
	 * is skipped. At 90, 180 and 270 the anchor moves by the computed square size.
	 */
	public final String buildDataMatrixCommands(){
		String	textBlock		= "";
		for(int c=0; c<labelData.dataMatrixCount(); c++){
			DataMatrixItem nextItem = labelData.getDataMatrix(c);
			if(nextItem.visible.equals(showTextYes)){
				String rotation = "0";
				String barcodeLeft = nextItem.height;
				String barcodeTop = nextItem.posY;
				// The element is passed in the fifth slot, which lets BarcodeSizeCalculator size a
				// square symbol. sizeValue is its side, and the rotation branches use it for both
				// axes.
				BarcodeSizeCalculator barcodeTools = new BarcodeSizeCalculator(nextItem, context, null, null, nextItem, printSettings);
				String size = barcodeTools.sizeValue;
				double finalValue = Double.parseDouble(size);
				// Unlike the linear barcodes, lineWidth plays no part here. At 90 left moves by
				// the side, at 180 both left and top move, and at 270 only top moves. For example,
				// side 8 and left 10 give 18.
				if(nextItem.rotation.equals(rotation90Value)){
					rotation = "270";
					barcodeLeft = NumberStrings.addToString(barcodeLeft, finalValue);
				}
				if(nextItem.rotation.equals(rotation180Value)){
					rotation = "180";
					barcodeLeft = NumberStrings.addToString(barcodeLeft, finalValue);
					barcodeTop = NumberStrings.addToString(barcodeTop, finalValue);
				}
				if(nextItem.rotation.equals(rotation270Value)){
					rotation = "90";
					barcodeTop = NumberStrings.addToString(barcodeTop, finalValue);
				}

				String commandText =	"B" +
										formatDecimal(barcodeLeft) +
										"," +
										formatDecimal(barcodeTop) +
										"," + rotation + "," + "DATAMATRIX,";
							// moduleSize is the only symbol parameter written. It goes through
							// formatDecimal, so "1" becomes "1.00".
							commandText += formatDecimal(nextItem.moduleSize);
							commandText += ";";
							if (nextItem.variableType.equals(counterVariableType)) {
								CounterSource counterHelper = new CounterSource(nextItem.variableSource, printSettings.model, labelName, context);
								commandText += counterHelper.serialize();
							} else {
								commandText += nextItem.fillColor;
							}
				commandText += lineEnd;

				textBlock += commandText;
			}else{
				continue;
			}
		}
		return textBlock;
	}

	/**
	 * Writes one "B left,top,0,QRCODE,mag;data" line per printable QR element. The angle slot is
	 * always 0, and the element's rotation field is never read here.
	 */
	public final String buildQrCodeCommands(){
		String	textBlock		= "";
		for(int c=0; c<labelData.qrCodeCount(); c++){
			ImageElement nextItem = labelData.getQrCode(c);
			if(nextItem.visible.equals(showTextYes)){
				// The magnification is shadowColor halved. For example, shadowColor 5 gives 2.5,
				// which formatDecimal writes as "2.50".
				double magFactor = Double.parseDouble(nextItem.shadowColor) / 2;
				String magValue = Double.toString(magFactor);

				String commandText =	"B" +
										formatDecimal(nextItem.height) +
										"," +
										formatDecimal(nextItem.posY) +
										"," +
										"0,QRCODE,";
							commandText +=	formatDecimal(magValue);
							commandText += ";";
							if (nextItem.variableType.equals(counterVariableType)) {
								CounterSource counterHelper = new CounterSource(nextItem.variableSource, printSettings.model, labelName, context);
								commandText += counterHelper.serialize();
							} else {
								commandText += nextItem.fillColor;
							}

				commandText += lineEnd;

				textBlock += commandText;
			}else{
				continue;
			}
		}
		return textBlock;
	}

	/**
	 * Writes one "B left,top,angle<family>param,module;prefix data" line per printable linear
	 * barcode. An element whose strokeColor matches no family still gets a line, reusing the
	 * family and parameter left by an earlier element. If no earlier element set one, the family
	 * slot holds "?" with no surrounding commas.
	 */
	public final String buildBarcodeCommands(){
		String	textBlock		= "";
		// Family and size parameter carry over from one barcode to the next when not set again
		String	detectedFamily	= "?";
		String	code128Offset	= "2";

		for(int c=0; c<labelData.barcodeCount(); c++){
			BaseElement nextItem = labelData.getBarcode(c);
			if(nextItem.visible.equals(showTextYes)){
				String barcodeLeft = nextItem.height;
				String barcodeTop = nextItem.posY;
				String rotation = "0";
				BarcodeSizeCalculator barcodeTools = new BarcodeSizeCalculator(nextItem, context, null, null, null, printSettings);
				double barCodeLengthDouble = Double.parseDouble(barcodeTools.sizeValue);
				double spacerDouble = Double.parseDouble(nextItem.lineWidth);
				String finalValue = NumberStrings.addToString(barcodeTools.finalValue, spacerDouble);
				// The rotation handling matches the Codabar builder: 90 moves left to lineWidth +
				// height, 180 moves both coordinates, and 270 moves top by the symbol length.
				if(nextItem.rotation.equals(rotation90Value)){
					rotation = "270";
					barcodeLeft = NumberStrings.addToString(nextItem.lineWidth, Double.parseDouble(nextItem.height));
				}
				if(nextItem.rotation.equals(rotation180Value)){
					rotation = "180";
					barcodeLeft = NumberStrings.addToString(nextItem.height, barCodeLengthDouble);
					barcodeTop = NumberStrings.addToString(nextItem.lineWidth, Double.parseDouble(nextItem.posY));
				}
				if(nextItem.rotation.equals(rotation270Value)){
					rotation = "90";
					barcodeTop = NumberStrings.addToString(nextItem.posY, barCodeLengthDouble);
				}

				String formattedMaterial = "";
				String codePrefix = "";

				// For EAN-13 and EAN-8, the alignment digit picks the module parameter in steps: 0
				// gives 0.1, 1–2 give 0.2, 3–5 give 0.4, 6–7 give 0.5 and 8–9 give 0.6. A value
				// outside "0".."9" keeps the previous element's parameter.
				if(nextItem.strokeColor.equals(ean13Family)){
					if(nextItem.alignment.equals("0")){code128Offset = "0.1";}
					if(nextItem.alignment.equals("1") || nextItem.alignment.equals("2")){code128Offset = "0.2";}
					if(nextItem.alignment.equals("3") || nextItem.alignment.equals("4") || nextItem.alignment.equals("5")){code128Offset = "0.4";}
					if(nextItem.alignment.equals("6") || nextItem.alignment.equals("7")){code128Offset = "0.5";}
					if(nextItem.alignment.equals("8") || nextItem.alignment.equals("9")){code128Offset = "0.6";}
					// Only the first 12 characters of the data are sent. Data shorter than 12
					// characters throws StringIndexOutOfBoundsException and ends the whole build.
					formattedMaterial = nextItem.fillColor.substring(0,12);
					detectedFamily = ",EAN13,";
				}

				if(nextItem.strokeColor.equals(ean8Family)){
					if(nextItem.alignment.equals("0")){code128Offset = "0.1";}
					if(nextItem.alignment.equals("1") || nextItem.alignment.equals("2")){code128Offset = "0.2";}
					if(nextItem.alignment.equals("3") || nextItem.alignment.equals("4") || nextItem.alignment.equals("5")){code128Offset = "0.4";}
					if(nextItem.alignment.equals("6") || nextItem.alignment.equals("7")){code128Offset = "0.5";}
					if(nextItem.alignment.equals("8") || nextItem.alignment.equals("9")){code128Offset = "0.6";}
					// EAN-8 keeps the first 7 characters. Data shorter than 7 characters throws
					// StringIndexOutOfBoundsException in the same way.
					formattedMaterial = nextItem.fillColor.substring(0,7);
					detectedFamily = ",EAN8,";
				}

				// Plain and extended Code 39 both write CODE39. Here the parameter becomes
				// "height,ratio", and only the height is passed through formatDecimal. For
				// example, fontSize 3 and fontFamily 10 give "0.38,3.3333333333333335".
				if(nextItem.strokeColor.equals(code39Family) || nextItem.strokeColor.equals(code39ExtendedFamily)){
					detectedFamily = ",CODE39,";
					double barCodeHeightFactor = Double.parseDouble(nextItem.fontSize) / 8;
					String barCodeHeightFactorValue = Double.toString(barCodeHeightFactor);
					double barCodeLineFactor =  Double.parseDouble(nextItem.fontFamily) / Double.parseDouble(nextItem.fontSize);
					String barCodeLineFactorValue = Double.toString(barCodeLineFactor);
					code128Offset = formatDecimal(barCodeHeightFactorValue) + "," + barCodeLineFactorValue;

					formattedMaterial = nextItem.fillColor;

					// When checkDigit equals the yes value, a MOD43 check digit is appended to the
					// literal data. A counter replaces the data afterwards, without that digit.
					if(nextItem.checkDigit.equals(showTextYes)){
						CheckDigitCalculator checksumTools = new CheckDigitCalculator(nextItem.fillColor, "MOD43", context);
						formattedMaterial = formattedMaterial + checksumTools.checkDigit;
					}
				}

				// For Code 128 A and B, alignment 0 and 1 both give 0.1, then 2→0.2, 3→0.4, 4→0.5,
				// 5→0.6, 6→0.7, 7→0.9, 8→1 and 9→1.1. The data is prefixed with the subset
				// selector for A or B.
				if(nextItem.strokeColor.equals(code128AFamily)){
					if(nextItem.alignment.equals("0")){code128Offset = "0.1";}
					if(nextItem.alignment.equals("1")){code128Offset = "0.1";}
					if(nextItem.alignment.equals("2")){code128Offset = "0.2";}
					if(nextItem.alignment.equals("3")){code128Offset = "0.4";}
					if(nextItem.alignment.equals("4")){code128Offset = "0.5";}
					if(nextItem.alignment.equals("5")){code128Offset = "0.6";}
					if(nextItem.alignment.equals("6")){code128Offset = "0.7";}
					if(nextItem.alignment.equals("7")){code128Offset = "0.9";}
					if(nextItem.alignment.equals("8")){code128Offset = "1";}
					if(nextItem.alignment.equals("9")){code128Offset = "1.1";}
					formattedMaterial = nextItem.fillColor;
					codePrefix = "[U:CODEA]";
					detectedFamily = ",CODE128,";
				}

				if(nextItem.strokeColor.equals(code128BFamily)){
					if(nextItem.alignment.equals("0")){code128Offset = "0.1";}
					if(nextItem.alignment.equals("1")){code128Offset = "0.1";}
					if(nextItem.alignment.equals("2")){code128Offset = "0.2";}
					if(nextItem.alignment.equals("3")){code128Offset = "0.4";}
					if(nextItem.alignment.equals("4")){code128Offset = "0.5";}
					if(nextItem.alignment.equals("5")){code128Offset = "0.6";}
					if(nextItem.alignment.equals("6")){code128Offset = "0.7";}
					if(nextItem.alignment.equals("7")){code128Offset = "0.9";}
					if(nextItem.alignment.equals("8")){code128Offset = "1";}
					if(nextItem.alignment.equals("9")){code128Offset = "1.1";}
					formattedMaterial = nextItem.fillColor;
					codePrefix = "[U:CODEB]";
					detectedFamily = ",CODE128,";
				}

				// Code 128 C uses a plain tenths table: alignment n gives n/10, except that 0 also
				// gives 0.1. The "[U:CODEC]" selector goes in front of the data.
				if(nextItem.strokeColor.equals(code128CFamily)){
					if(nextItem.alignment.equals("0")){code128Offset = "0.1";}
					if(nextItem.alignment.equals("1")){code128Offset = "0.1";}
					if(nextItem.alignment.equals("2")){code128Offset = "0.2";}
					if(nextItem.alignment.equals("3")){code128Offset = "0.3";}
					if(nextItem.alignment.equals("4")){code128Offset = "0.4";}
					if(nextItem.alignment.equals("5")){code128Offset = "0.5";}
					if(nextItem.alignment.equals("6")){code128Offset = "0.6";}
					if(nextItem.alignment.equals("7")){code128Offset = "0.7";}
					if(nextItem.alignment.equals("8")){code128Offset = "0.8";}
					if(nextItem.alignment.equals("9")){code128Offset = "0.9";}
					formattedMaterial = nextItem.fillColor;
					codePrefix = "[U:CODEC]";
					detectedFamily = ",CODE128,";
				}

				// The counter replaces the data after the family handling. EAN truncation and the
				// Code 39 check digit therefore never touch counter data, but a Code 128 subset
				// prefix is still put in front of it.
				if (nextItem.variableType.equals(counterVariableType)) {
					CounterSource counterHelper = new CounterSource(nextItem.variableSource, printSettings.model, labelName, context);
					formattedMaterial = counterHelper.serialize();
				}

				// detectedFamily already carries its own commas, so no separator is added between
				// the rotation and the family. code128Offset is appended as is, not through
				// formatDecimal.
				String commandText =	"B" +
										formatDecimal(barcodeLeft) +
										"," +
										formatDecimal(barcodeTop) +
										"," + rotation + detectedFamily;
							commandText +=	formatDecimal(finalValue);
							commandText += ",";
							commandText += code128Offset;
							commandText += ";";
							commandText += codePrefix;
							commandText += formattedMaterial;
							commandText += lineEnd;

				textBlock += commandText;
			}else{
				continue;
			}
		}
		return textBlock;
	}

	/**
	 * Emits "G x,y,angle;C:a,b,c" per printable ellipse. With width 4, height 10, left 20, top 30
	 * and rotation 0: x is 20 + 4/2 = 22, y is 30 + 10/2 = 35, a = 2.00, b = 5.00, c the line width.
	 */
	public final String buildLineCommands(){
		// One "G x,y,angle;C:a,b,c" line is added per element whose fontName equals the yes value.
		// The elements counted by lineCount are fetched with getEllipse, so both must index the
		// same list.
		String commandText = "";
		for(int c=0; c<labelData.lineCount(); c++){
			LineElement nextItem = labelData.getEllipse(c);
			if(nextItem.fontName.equals(showTextYes)){
				double thickDouble = Double.parseDouble(nextItem.width) / 2;
				double halfWidth = Double.parseDouble(nextItem.height) / 2;
				String thickValue = Double.toString(thickDouble);
				String halfWidthValue = Double.toString(halfWidth);

				String locationX = "";
				String locationY = "";

				// Any rotation other than the 0 value swaps the axes. With width 4, height 10,
				// left 20 and top 30, x becomes 20 + 10/2 = 25 and y becomes 30 + 4/2 = 32. The C:
				// part still writes 2.00,5.00.
				if(nextItem.rotation.equals(rotation0Value)){
					double fontHeight = Double.parseDouble(nextItem.width) / 2;
					locationX = NumberStrings.addToString(nextItem.left,fontHeight);
					locationY = nextItem.height;
				}else{
					double fontHeight = Double.parseDouble(nextItem.height) / 2;
					locationX = NumberStrings.addToString(nextItem.left, fontHeight);
					locationY = nextItem.width;
				}
				double thicknessAdjust = Double.parseDouble(locationY) / 2;
				locationY = NumberStrings.addToString(nextItem.top, thicknessAdjust);

				// The angle slot writes the rotation field verbatim, so that value must be usable
				// as a printer angle.
				commandText	+= "G" +
									formatDecimal(locationX) +
									"," +
									formatDecimal(locationY) +
									"," +
									nextItem.rotation +
									";";
				commandText += "C:";
				commandText += formatDecimal(thickValue) + ",";
				commandText += formatDecimal(halfWidthValue);
				commandText += ",";
				// zIndex fills the third C: slot and goes through formatDecimal, so it must hold a
				// number here.
				commandText += formatDecimal(nextItem.zIndex);
				commandText += lineEnd;
			}else{
				continue;
			}
		}
		return commandText;
	}

	/**
	 * Writes at most one cutter line, then always finishes with "A <labelName>". A cutter line
	 * needs a peripheral other than the none value, a stored cutter whose status is the enabled
	 * value, and a mode other than the default value.
	 */
	public final String buildCutterCommand(){
		String commandText = "";
		String printerName = printSettings.peripheral;

		if(!printerName.equals(resources.getString(R.string.LIST_Values_PrinterPeripheralNone))){
			CuttersDatabase cutterTable = new CuttersDatabase(context);
			CutterConfig cutterItem = cutterTable.getCutter(printerName);

			String cutterOn = resources.getString(R.string.LIST_Values_CutterStatusEnabled);

			if(cutterItem != null){
				if(cutterItem.status.equals(cutterOn)){
					if(!cutterItem.mode.equals(resources.getString(R.string.GeneralDefault))){
						// Normal and backfeed modes write "C 1,offset", interval modes write "C
						// interval,offset" with the interval left unformatted, and endcut writes
						// "C e,offset". When doubleCut is not the NO value, ",doubleCutOffset" is
						// appended. For example, offset 2 and doubleCutOffset 1.5 give "C
						// 1,2.00,1.50".
						if(cutterItem.mode.equals(resources.getString(R.string.LIST_Values_CutterModeNormal)) || cutterItem.mode.equals(resources.getString(R.string.LIST_Values_CutterModeBackfeed))){
							if(cutterItem.doubleCut.equals(resources.getString(R.string.GeneralNO))){
								commandText = "C 1,";
								commandText += formatDecimal(cutterItem.offset);
							}else{
								commandText = "C 1,";
								commandText += formatDecimal(cutterItem.offset);
								commandText += ",";
								commandText += formatDecimal(cutterItem.doubleCutOffset);
							}
							commandText += lineEnd;
						}
						if(cutterItem.mode.equals(resources.getString(R.string.LIST_Values_CutterModeIntervalEndcut)) || cutterItem.mode.equals(resources.getString(R.string.LIST_Values_CutterModeInterval))){
							if(cutterItem.doubleCut.equals(resources.getString(R.string.GeneralNO))){
								commandText = "C ";
								commandText += cutterItem.interval;
								commandText += ",";
								commandText += formatDecimal(cutterItem.offset);
							}else{
								commandText = "C ";
								commandText += cutterItem.interval;
								commandText += ",";
								commandText += formatDecimal(cutterItem.offset);
								commandText += ",";
								commandText += formatDecimal(cutterItem.doubleCutOffset);
							}
							commandText += lineEnd;
						}
						if(cutterItem.mode.equals(resources.getString(R.string.LIST_Values_CutterModeEndcut))){
							if(cutterItem.doubleCut.equals(resources.getString(R.string.GeneralNO))){
								commandText = "C e,";
								commandText += formatDecimal(cutterItem.offset);
							}else{
								commandText = "C e,";
								commandText += formatDecimal(cutterItem.offset);
								commandText += ",";
								commandText += formatDecimal(cutterItem.doubleCutOffset);
							}
							commandText += lineEnd;
						}
					}
				}
			}
		}

		// This line is appended even when no cutter line was written, so every commandBuffer ends
		// with the label name line.
		commandText += "A ";
		commandText += labelName;
		commandText += lineEnd;

		return commandText;
	}

	/**
	 * One "G left,top,angle;L:y,rotation" line is added per element whose zIndex equals the yes
	 * value. Here the element's width field supplies the left coordinate, and y and rotation fill
	 * the two L: numbers.
	 */
	public final String buildBoxCommands(){
		String commandText = "";
		for(int c=0; c<labelData.strokeCount(); c++){
			StrokeElement nextItem = labelData.getStroke(c);
			if(nextItem.zIndex.equals(showTextYes)){
				String rotationValue = "0";
				String top = "";
				// A horizontal stroke keeps height as top and uses angle 0. Any other value uses
				// angle 90 and moves top to height + y. For example, height 10 and y 25 give top
				// 35.
				if(nextItem.x.equals(horizontalValue)){
					top = nextItem.height;
					rotationValue = "0";
				}else{
					top = NumberStrings.addToString(nextItem.height, Double.parseDouble(nextItem.y));
					rotationValue = "90";
				}
				commandText	+= "G" +
				formatDecimal(nextItem.width) +
				"," +
				formatDecimal(top) +
				"," +
				rotationValue +
				";";
				commandText += "L:";
				commandText += formatDecimal(nextItem.y);
				commandText += ",";
				commandText += formatDecimal(nextItem.rotation);
				commandText += lineEnd;
			}else{
				continue;
			}
		}
		return commandText;
	}

	/**
	 * Builds printer-font text commands for the lines of each font-layout entry whose family is
	 * not one of the Android fonts. buildLabelCommands sends the Android-font entries of the same
	 * list through buildImageCommands instead, so each entry goes to exactly one of the two paths.
	 */
	public final String buildFontDownloadCommands(){
		String commandText = "";
		for(int c=0; c<labelData.fontCount(); c++){
			String fontName = labelData.getFont(c).zIndex;
			boolean useInternalFont = false;

			// ResourceStringMatcher handles the default-family case, and the two equals checks
			// cover the serif and monospace names. The flag ends true only when one of these three
			// matched and the name is not in the printer-resident list that follows, each entry of
			// which sets it back to false.
			if(ResourceStringMatcher.matchesResource(context, R.string.ACTIVITY_AFPT_FontFamiliyDefault, fontName, "Android Sans Serif")){useInternalFont = true;}
			if(fontName.equals("Android Serif")){useInternalFont = true;}
			if(fontName.equals("Android Monospace")){useInternalFont = true;}

			if(fontName.equals("Zebra Font 0")){useInternalFont = false;}

			if(fontName.equals("TEC Helvetica bold")){useInternalFont = false;}
			if(fontName.equals("TEC Helvetica bold prop.")){useInternalFont = false;}
			if(fontName.equals("TEC Times Roman Regular")){useInternalFont = false;}
			if(fontName.equals("TEC Times Roman Bold")){useInternalFont = false;}
			if(fontName.equals("TEC Times Roman Italic")){useInternalFont = false;}
			if(fontName.equals("TEC Presentation Bold")){useInternalFont = false;}
			if(fontName.equals("TEC Letter Gothic")){useInternalFont = false;}
			if(fontName.equals("TEC Prestige Elite")){useInternalFont = false;}
			if(fontName.equals("TEC Prestige Elite Bold")){useInternalFont = false;}
			if(fontName.equals("TEC Courier")){useInternalFont = false;}
			if(fontName.equals("TEC Courier Bold")){useInternalFont = false;}
			if(fontName.equals("TEC OCR A")){useInternalFont = false;}
			if(fontName.equals("TEC OCR B")){useInternalFont = false;}
			if(fontName.equals("TEC Helvetica Italic")){useInternalFont = false;}

			if(fontName.equals("Sato Helvetica B.Prop. Spacing")){useInternalFont = false;}
			if(fontName.equals("Sato Helvetica B.Fixed Spacing")){useInternalFont = false;}

			if(fontName.equals("Helvetica Roman")){useInternalFont = false;}
			if(fontName.equals("Helvetica Bold")){useInternalFont = false;}
			if(fontName.equals("Baskerville")){useInternalFont = false;}
			if(fontName.equals("Brush Script")){useInternalFont = false;}
			if(fontName.equals("Monospace 821")){useInternalFont = false;}
			if(fontName.equals("Swiss Light")){useInternalFont = false;}
			if(fontName.equals("Monospace 821")){useInternalFont = false;}
			if(fontName.equals("Swiss 721 ")){useInternalFont = false;}
			if(fontName.equals("Swiss 721 bold")){useInternalFont = false;}
			if(fontName.equals("Godex True Type Font")){useInternalFont = false;}

			if(fontName.equals("0")){useInternalFont = false;}
			if(fontName.equals("Argox internal font")){useInternalFont = false;}
			if(fontName.equals("Argox reversed font")){useInternalFont = false;}
			if(fontName.equals("Monospace 821 BT")){useInternalFont = false;}
			if(fontName.equals("Monospace 821 Bold BT")){useInternalFont = false;}
			if(fontName.equals("OCR-A BT")){useInternalFont = false;}
			if(fontName.equals("OCR-B 10 Pitch BT")){useInternalFont = false;}
			if(fontName.equals("Swiss 721 BT")){useInternalFont = false;}
			if(fontName.equals("Swiss 721 Bold BT")){useInternalFont = false;}
			if(fontName.equals("Swiss 721 Bold Condensed BT")){useInternalFont = false;}

			if(fontName.equals("Datamax Font 0")){useInternalFont = false;}
			if(fontName.equals("Datamax Font 1")){useInternalFont = false;}
			if(fontName.equals("Datamax Font 2")){useInternalFont = false;}
			if(fontName.equals("Datamax Font 3")){useInternalFont = false;}
			if(fontName.equals("Datamax Font 4")){useInternalFont = false;}
			if(fontName.equals("Datamax Font 5")){useInternalFont = false;}
			if(fontName.equals("Datamax Font 6")){useInternalFont = false;}
			if(fontName.equals("Datamax Font 7")){useInternalFont = false;}
			if(fontName.equals("Datamax Font 8")){useInternalFont = false;}
			if(fontName.equals("Datamax Font 9")){useInternalFont = false;}

			if(!useInternalFont){
				// TextLayout splits the entry into LabelElement lines. buildTextCommands returns
				// the full accumulated text for those lines, and that text is appended here.
				TextLayout labelItems = new TextLayout(context, labelData.getFont(c));
				commandText += buildTextCommands(labelItems.getLines());
			}
		}
		return commandText;
	}

	public final String buildRectangleCommands(){
		String commandText = "";
		for(int c=0; c<labelData.rectangleCount(); c++){
			// Rectangles are read as ArrowElement. Here top is the second coordinate, left the
			// first, and the rotation field is written verbatim in the angle slot.
			ArrowElement nextItem = labelData.getRectangle(c);
			if(nextItem.visible.equals(showTextYes)){
				String rectLeft = nextItem.top;
				// At 90 the second coordinate becomes width + top. For example, top 5 and width 30
				// give 35.
				if(nextItem.rotation.equals(rotation90Value)){
					double lowValue = Double.parseDouble(nextItem.top);
					rectLeft = NumberStrings.addToString(nextItem.width, lowValue);
				}
				commandText	+= "G" +
									formatDecimal(nextItem.left) +
									"," +
									formatDecimal(rectLeft) +
									"," +
									nextItem.rotation +
									";";
				commandText += "R:";
				commandText += formatDecimal(nextItem.width);
				commandText += ",";
				commandText += formatDecimal(nextItem.height);
				commandText += ",";
				// opacity fills both of the last two R: slots, so the two values are always equal.
				commandText += formatDecimal(nextItem.opacity);
				commandText += ",";
				commandText += formatDecimal(nextItem.opacity);
				commandText += lineEnd;
			}else{
				continue;
			}
		}
		return commandText;
	}

	/**
	 * Stops at the first null item and skips an item whose fontFamily equals NO. A null
	 * fontFamily is set to YES on the item itself.
	 */
	public final String buildTextCommands(ArrayList<LabelElement> items){
		// Works on the items in place and returns all printed lines joined together. A zero-size
		// list returns an empty string.
		String	textBlock		= "";
		for(int c=0; c<items.size(); c++){
			LabelElement nextItem = items.get(c);
			if(nextItem != null){

				// These writes change the shared LabelElement. Because buildImageCommands already
				// ran over labelData.texts, the yes default and the printer font forced on counter
				// items are in place before this loop sees them.
				if(nextItem.fontFamily == null){nextItem.fontFamily = resources.getString(R.string.GeneralYES);}
				if(nextItem.fontFamily.equals(resources.getString(R.string.GeneralNO))){continue;}

				// A counter item in x is forced onto a printer-resident font name. This keeps it
				// out of the Android rendering path, so its changing value is printed as text.
				if(nextItem.x.equals(resources.getString(R.string.LIST_Values_VariableTypeCounter))){nextItem.zIndex = "Zebra Font 0";}

				String rotation = "0";

				// The height field carries the rotation value here. 90 maps to printer angle 270
				// and 270 maps to 90.
				if(nextItem.height.equals(rotation90Value)){rotation = "270";}
				if(nextItem.height.equals(rotation180Value)){rotation = "180";}
				if(nextItem.height.equals(rotation270Value)){rotation = "90";}

				PrinterFonts fontTable =new PrinterFonts();

				boolean useInternalFont = false;

				// The same Android-font test is used by the other two font paths. Only the
				// default-family match, "Android Serif" and "Android Monospace" can set the flag,
				// and every printer-resident name in the list clears it.
				if(ResourceStringMatcher.matchesResource(context, R.string.ACTIVITY_AFPT_FontFamiliyDefault, nextItem.zIndex, "Android Sans Serif")){useInternalFont = true;}
				if(nextItem.zIndex.equals("Android Serif")){useInternalFont = true;}
				if(nextItem.zIndex.equals("Android Monospace")){useInternalFont = true;}

				if(nextItem.zIndex.equals("Zebra Font 0")){useInternalFont = false;}

				if(nextItem.zIndex.equals("TEC Helvetica bold")){useInternalFont = false;}
				if(nextItem.zIndex.equals("TEC Helvetica bold prop.")){useInternalFont = false;}
				if(nextItem.zIndex.equals("TEC Times Roman Regular")){useInternalFont = false;}
				if(nextItem.zIndex.equals("TEC Times Roman Bold")){useInternalFont = false;}
				if(nextItem.zIndex.equals("TEC Times Roman Italic")){useInternalFont = false;}
				if(nextItem.zIndex.equals("TEC Presentation Bold")){useInternalFont = false;}
				if(nextItem.zIndex.equals("TEC Letter Gothic")){useInternalFont = false;}
				if(nextItem.zIndex.equals("TEC Prestige Elite")){useInternalFont = false;}
				if(nextItem.zIndex.equals("TEC Prestige Elite Bold")){useInternalFont = false;}
				if(nextItem.zIndex.equals("TEC Courier")){useInternalFont = false;}
				if(nextItem.zIndex.equals("TEC Courier Bold")){useInternalFont = false;}
				if(nextItem.zIndex.equals("TEC OCR A")){useInternalFont = false;}
				if(nextItem.zIndex.equals("TEC OCR B")){useInternalFont = false;}
				if(nextItem.zIndex.equals("TEC Helvetica Italic")){useInternalFont = false;}

				if(nextItem.zIndex.equals("Sato Helvetica B.Prop. Spacing")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Sato Helvetica B.Fixed Spacing")){useInternalFont = false;}

				if(nextItem.zIndex.equals("Helvetica Roman")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Helvetica Bold")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Baskerville")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Brush Script")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Monospace 821")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Swiss Light")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Monospace 821")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Swiss 721 ")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Swiss 721 bold")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Godex True Type Font")){useInternalFont = false;}

				if(nextItem.zIndex.equals("0")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Argox internal font")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Argox reversed font")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Monospace 821 BT")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Monospace 821 Bold BT")){useInternalFont = false;}
				if(nextItem.zIndex.equals("OCR-A BT")){useInternalFont = false;}
				if(nextItem.zIndex.equals("OCR-B 10 Pitch BT")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Swiss 721 BT")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Swiss 721 Bold BT")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Swiss 721 Bold Condensed BT")){useInternalFont = false;}

				if(nextItem.zIndex.equals("Datamax Font 0")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Datamax Font 1")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Datamax Font 2")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Datamax Font 3")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Datamax Font 4")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Datamax Font 5")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Datamax Font 6")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Datamax Font 7")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Datamax Font 8")){useInternalFont = false;}
				if(nextItem.zIndex.equals("Datamax Font 9")){useInternalFont = false;}

				// Printer fonts are sent as text commands; Android fonts go out as images instead
				if(!useInternalFont || nextItem.y == counterVariableType){

					// fillColor selects the style prefix: bold gives "b,", italic "i,", bold
					// italic "b,i,", and underlined "u,". Any other value leaves it empty.
					String fontStyle2 = "";
					if(nextItem.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBold))){
						fontStyle2 = "b,";
					}
					if(nextItem.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic))){
						fontStyle2 = "i,";
					}
					if(nextItem.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBoldItalic))){
						fontStyle2 = "b,i,";
					}
					if(nextItem.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontUnderlined))){
						fontStyle2 = "u,";
					}
					// The height parameter is fontSize / strokeColor / 0.4 × 100, truncated to an
					// int. For example, fontSize 2 and strokeColor 10 give 0.2 / 0.4 × 100 = 50,
					// written as "q50". For "Monospace 821" it becomes 45.
					double h = Double.parseDouble(nextItem.fontSize) / Double.parseDouble(nextItem.strokeColor) / 0.4 * 100;

					if(nextItem.zIndex.equals("Monospace 821")){
						h = h * 0.9;
					}

					String h2St = "q" + (int) h;

					String c1Res = nextItem.rotation;
					String c2Res = nextItem.opacity;

					// textBlock already holds every earlier line and is reassigned below, so each
					// printed item adds one line to the running result. A skipped item leaves the
					// result unchanged.
					String commandText = textBlock + "T ";
					commandText +=	formatDecimal(c1Res) +
									"," +
									formatDecimal(c2Res) +
									"," +
									rotation +
									",";
					String fontNameCommand = "";
					// The default family always maps to font "3". Any other family is looked up in
					// PrinterFonts, and a "?" or "0" result also falls back to "3".
					if(!nextItem.zIndex.equals(resources.getString(R.string.ACTIVITY_AFPT_FontFamiliyDefault))){
						fontNameCommand = fontTable.getFontCommand(nextItem.zIndex);
					}else{
						fontNameCommand = "3";
					}
					if(fontNameCommand.equals("?") || fontNameCommand.equals("0")){fontNameCommand = "3";}
					commandText += fontNameCommand;
					commandText += ",";
					// strokeColor is written as the size with two decimals, followed by the style
					// prefix and the "q" height.
					commandText +=	formatDecimal(nextItem.strokeColor) +
									"," +
									fontStyle2 +
									h2St;
									commandText += ";";
					// A counter item serializes the counter named in y. Otherwise width holds the
					// literal text and is written unchanged.
					if (nextItem.x.equals(counterVariableType)) {
						CounterSource counterHelper = new CounterSource(nextItem.y, printSettings.model, labelName, context);
						commandText += counterHelper.serialize();
					} else {
						commandText += nextItem.width;
					}
					commandText += lineEnd;
					textBlock = commandText;
				}
			}else{
				break;
			}
		}
		return textBlock;
	}

	/**
	 * Returns the "d PNG" download blocks for Android-font texts and adds their placements to
	 * imageCommands. It stops at the first null item and skips an item marked NO.
	 */
	public final String buildImageCommands(ArrayList<LabelElement> items){
		// Only items whose family resolves to an Android font are rasterised. Every other item
		// adds nothing here and is printed later as text by buildTextCommands.
		String	commandText			= "";
		for(int c=0; c<items.size(); c++){
			LabelElement nextItem = items.get(c);
			if(nextItem != null){
				if(nextItem.fontFamily == null){nextItem.fontFamily = resources.getString(R.string.GeneralYES);}
				if(nextItem.fontFamily.equals(resources.getString(R.string.GeneralNO))){continue;}

				if(nextItem.x.equals(resources.getString(R.string.LIST_Values_VariableTypeCounter))){nextItem.zIndex = "Zebra Font 0";}

				String fontFamiliy = nextItem.zIndex;
				// fontDetected starts from the default-family match. "Android Serif" marks the
				// font as detected, bold-capable and italic-capable, while the default family is
				// bold-capable only. "Android Monospace" is detected but allows neither style.
				boolean fontDetected = ResourceStringMatcher.matchesResource(context, R.string.ACTIVITY_AFPT_FontFamiliyDefault, fontFamiliy, "Android Sans Serif");
				boolean fontIsItalic = fontFamiliy.equals("Android Serif");
				boolean fontIsBold;
				if(fontIsItalic){
					fontDetected = true;
					fontIsBold = true;
				}else{
					fontIsBold = fontDetected;
				}
				if(fontFamiliy.equals("Android Monospace")){fontDetected = true; fontIsBold = false; fontIsItalic = false;}

				// Each printer-resident name clears fontDetected, so only the three Android names
				// reach the rendering block below.
				if(fontFamiliy.equals("Zebra Font 0")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}

				if(fontFamiliy.equals("TEC Helvetica bold")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("TEC Helvetica bold prop.")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("TEC Times Roman Regular")){fontDetected = false; fontIsBold = false; fontIsItalic = false;}
				if(fontFamiliy.equals("TEC Times Roman Bold")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("TEC Times Roman Italic")){fontDetected = false; fontIsBold = false; fontIsItalic = true;}
				if(fontFamiliy.equals("TEC Presentation Bold")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("TEC Letter Gothic")){fontDetected = false; fontIsBold = false; fontIsItalic = false;}
				if(fontFamiliy.equals("TEC Prestige Elite")){fontDetected = false; fontIsBold = false; fontIsItalic = false;}
				if(fontFamiliy.equals("TEC Prestige Elite Bold")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("TEC Courier")){fontDetected = false; fontIsBold = false; fontIsItalic = false;}
				if(fontFamiliy.equals("TEC Courier Bold")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("TEC OCR A")){fontDetected = false; fontIsBold = false; fontIsItalic = false;}
				if(fontFamiliy.equals("TEC OCR B")){fontDetected = false; fontIsBold = false; fontIsItalic = false;}
				if(fontFamiliy.equals("TEC Helvetica Italic")){fontDetected = false; fontIsBold = false; fontIsItalic = true;}

				if(fontFamiliy.equals("Sato Helvetica B.Prop. Spacing")){fontDetected = false; fontIsBold = true; fontIsItalic = true;}
				if(fontFamiliy.equals("Sato Helvetica B.Fixed Spacing")){fontDetected = false; fontIsBold = true; fontIsItalic = true;}

				if(fontFamiliy.equals("Helvetica Roman")){fontDetected = false; fontIsBold = false; fontIsItalic = true;}
				if(fontFamiliy.equals("Helvetica Bold")){fontDetected = false; fontIsBold = true; fontIsItalic = true;}
				if(fontFamiliy.equals("Baskerville")){fontDetected = false; fontIsBold = false; fontIsItalic = true;}
				if(fontFamiliy.equals("Brush Script")){fontDetected = false; fontIsBold = false; fontIsItalic = true;}
				if(fontFamiliy.equals("Monospace 821")){fontDetected = false; fontIsBold = false; fontIsItalic = true;}
				if(fontFamiliy.equals("Swiss Light")){fontDetected = false; fontIsBold = false; fontIsItalic = true;}
				if(fontFamiliy.equals("Monospace 821")){fontDetected = false; fontIsBold = false; fontIsItalic = false;}
				if(fontFamiliy.equals("Swiss 721 ")){fontDetected = false; fontIsBold = true; fontIsItalic = true;}
				if(fontFamiliy.equals("Swiss 721 bold")){fontDetected = false; fontIsBold = false; fontIsItalic = false;}
				if(fontFamiliy.equals("Godex True Type Font")){fontDetected = false; fontIsBold = true; fontIsItalic = true;}

				// offset1 is the image's left coordinate. It keeps "0" when the height field
				// matches none of the four rotation values.
				String offset1 = "0";

				if(fontFamiliy.equals("0")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("Argox internal font")){fontDetected = false; fontIsBold = false; fontIsItalic = false;}
				if(fontFamiliy.equals("Argox reversed font")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("Monospace 821 BT")){fontDetected = false; fontIsBold = false; fontIsItalic = true;}
				if(fontFamiliy.equals("Monospace 821 Bold BT")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("OCR-A BT")){fontDetected = false; fontIsBold = false; fontIsItalic = true;}
				if(fontFamiliy.equals("OCR-B 10 Pitch BT")){fontDetected = false; fontIsBold = false; fontIsItalic = true;}
				if(fontFamiliy.equals("Swiss 721 BT")){fontDetected = false; fontIsBold = false; fontIsItalic = true;}
				if(fontFamiliy.equals("Swiss 721 Bold BT")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("Swiss 721 Bold Condensed BT")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}

				if(fontFamiliy.equals("Datamax Font 0")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("Datamax Font 1")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("Datamax Font 2")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("Datamax Font 3")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("Datamax Font 4")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("Datamax Font 5")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("Datamax Font 6")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("Datamax Font 7")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("Datamax Font 8")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}
				if(fontFamiliy.equals("Datamax Font 9")){fontDetected = false; fontIsBold = true; fontIsItalic = false;}

				// Android fonts are rendered into a bitmap and sent to the printer as a PNG image
				if(fontDetected && nextItem.y != counterVariableType){
					Paint p = new Paint();
					p.setColor(Color.BLACK);

					// The paint size is strokeColor × scale × 1.35, truncated. For example,
					// strokeColor 4 and scale 8 give 43.2, so 43.
					double fontSize = Double.parseDouble(nextItem.strokeColor) * scale * 1.35;
					int fontSizeInt = (int) (fontSize);

					p.setTextSize(fontSizeInt);

					// fontTypeface is set on the Paint once chosen. The bold, italic and
					// bold-italic branches below then apply the style on top of it.
					Typeface fontTypeface = Typeface.SANS_SERIF;

					if (nextItem.zIndex.equals("Android Serif")) {
						fontTypeface = Typeface.SERIF;
					}
					if (nextItem.zIndex.equals("Android Sans Serif")) {
						fontTypeface = Typeface.SANS_SERIF;
					}
					if (nextItem.zIndex.equals("Android Monospace")) {
						fontTypeface = Typeface.MONOSPACE;
					}
					p.setTypeface(fontTypeface);

					// A style is applied only when the font allows it. The default family can
					// become bold but never italic, monospace stays plain, and serif accepts all
					// three styles. Bold italic is checked against the italic flag.
					if (nextItem.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBold))) {
						if (fontIsBold) {
							p.setTypeface(Typeface.create(fontTypeface, Typeface.BOLD));
						}
					}
					if (nextItem.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic))) {
						if (fontIsItalic) {
							p.setTypeface(Typeface.create(fontTypeface, Typeface.ITALIC));
						}
					}
					if (nextItem.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBoldItalic))) {
						if (fontIsItalic) {
							p.setTypeface(Typeface.create(fontTypeface, Typeface.BOLD_ITALIC));
						}
					}

					// The target width is estimated from fontSize per character plus a third of
					// fontSize per gap. For example, "ABCD" with fontSize 2 gives 8 + 2/3 × 3 =
					// 10.
					Rect r = new Rect();

					p.getTextBounds(nextItem.width, 0, nextItem.width.length(), r);
					float textLengthX = nextItem.width.length();
					float charsWidth = Float.parseFloat(nextItem.fontSize) * textLengthX;
					float gapCount = nextItem.width.length() - 1;
					float textWidth = Float.parseFloat(nextItem.fontSize) / 3.0F * gapCount + charsWidth;
					double length = textWidth;
					// The horizontal scale stretches the measured glyph bounds to scale ×
					// textWidth pixels. For example, scale 8, width 10 and a measured width of 100
					// px give a scale of 0.8.
					float locationFloat = (float) (scale * length / r.width());

					// At 90 or 270, texts longer than five characters are stretched by a further
					// 6%.
					if((nextItem.height.equals(resources.getString(R.string.LIST_Values_TextRotation90)) || nextItem.height.equals(resources.getString(R.string.LIST_Values_TextRotation270))) && nextItem.width.length() > 5){
						locationFloat = (float) (locationFloat * 1.06);
					}
					p.setTextScaleX(locationFloat);

					// The bitmap is textWidth plus a quarter of it (at least 1) wide, and
					// strokeColor plus a third of it tall, both times scale. For example, width
					// 10, strokeColor 3 and scale 8 give 96 × 32 px. A size that truncates to 0
					// makes Bitmap.createBitmap throw.
					int boxExpand = (int) (textWidth / 4.0F);
					if(boxExpand == 0){boxExpand++;}
					double boxWidth = Double.parseDouble(nextItem.strokeColor) / 3.0;
					int width = (int)(Double.parseDouble(Float.toString(textWidth + boxExpand)) * (scale));
					int height = (int)((Double.parseDouble(nextItem.strokeColor)+boxWidth)*(scale));
					Bitmap b = Bitmap.createBitmap(width,height, Bitmap.Config.RGB_565);

					// offset2 is the image's top coordinate. At 0 it comes from NumberDiff using
					// strokeColor and opacity, and at 90 it is opacity unchanged.
					String offset2;
					if(nextItem.height.equals(rotation0Value)){
						offset1 = nextItem.rotation;
						offset2 = NumberDiff.subtract(nextItem.strokeColor, Double.parseDouble(nextItem.opacity));
					}else{
						offset2 = "0";
					}
					if(nextItem.height.equals(rotation90Value)){
						offset1 = nextItem.rotation;
						offset2 = nextItem.opacity;
					}
					// At 180 the image is pulled left by its estimated length plus the expansion
					// and pushed down by boxWidth. For example, x 50, length 10 and expansion 2
					// give left 38.
					if(nextItem.height.equals(rotation180Value)){
						offset1 = Double.toString(Double.parseDouble(nextItem.rotation) - length - boxExpand);
						offset2 = NumberStrings.addToString(nextItem.opacity, boxWidth);
					}
					// At 270 left moves back by strokeColor + boxWidth and top moves down by the
					// length. Below, boxWidth is added to both once more.
					if(nextItem.height.equals(rotation270Value)){
						offset1 = Double.toString(Double.parseDouble(nextItem.rotation) - Double.parseDouble(nextItem.strokeColor) - boxWidth);
						offset2 = NumberStrings.addToString(nextItem.opacity, length);
					}

					Canvas canvas = new Canvas();
					canvas.setBitmap(b);

					Paint paint = new Paint();
					// RGB_565 has no alpha, so the whole bitmap is filled white first, and then
					// the black text is drawn.
					paint.setColor(Color.rgb(255, 255, 255));
					paint.setStyle(Paint.Style.FILL);
					canvas.drawRect(0, 0, b.getWidth(), b.getHeight(), paint);

					// The text starts at x 1 with its baseline at scale × strokeColor, which
					// leaves the extra third of the height below the baseline.
					canvas.drawText(nextItem.width, 1, (int) (scale * Double.parseDouble(nextItem.strokeColor)), p);

					String imageLeft = offset1;
					if(nextItem.height.equals(rotation90Value)){
						imageLeft = NumberStrings.addToString(nextItem.rotation, boxWidth);
					}
					if(nextItem.height.equals(rotation270Value)){
						imageLeft = NumberStrings.addToString(offset1, boxWidth);
						offset2 = NumberStrings.addToString(offset2, boxWidth);
					}

					int bitmapWidth = b.getWidth();
					int bitmapHeight = b.getHeight();
					// Both ratios are 1, because b was created at width × height. The result is a
					// same-size copy before the source is recycled.
					Bitmap scaled = Bitmap.createBitmap(b, 0, 0, bitmapWidth, bitmapHeight, Matrices.createScaleMatrix((float)width/bitmapWidth, (float)height/bitmapHeight), false);
					b.recycle();

					Matrix m = new Matrix();
					// The height field is parsed as a float angle for the rotation, so the
					// rotation value must be numeric text.
					m.postRotate(Float.parseFloat(nextItem.height));
					Bitmap bmp2;
					try {
						bmp2 = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), m, true);
					} catch (final NullPointerException e) {
						e.printStackTrace();
						bmp2 = null;
					}

					// ISO-8859-1 maps each byte 0–255 to one char, so the PNG bytes pass through
					// the String unchanged. If that charset is refused, the default-charset text
					// from toString() is kept instead.
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					bmp2.compress(Bitmap.CompressFormat.PNG, 100, stream);
					String imageData = stream.toString();
					try{
						imageData = stream.toString("ISO-8859-1");
					} catch (UnsupportedEncodingException e) {
						deviceHelper.reportError(context.getString(R.string.zClassNameProtocolCAB), context.getString(R.string.GeneralA), e.getMessage());
					}

					// The download is named "TextI<n>", and its placement line in imageCommands
					// refers to the same name with the computed left and top.
					commandText	+= "d PNG;TextI" + imageCounter + "\r\u001b:" + imageData + "\u001b" + "end-of-data";
					commandText += lineEnd;

					imageCommands += "I:Image" + imageCounter + ";" + formatDecimal(imageLeft) + "," + formatDecimal(offset2) + "," + "0;";
					imageCommands += "TextI" + imageCounter;
					imageCommands += lineEnd;

					imageCounter+=1;
				}
			}else{
				break;
			}
		}
		return commandText;
	}

	/**
	 * Order matters here. The downloads run before the header, buildImageCommands runs before
	 * buildTextCommands so that its field changes are seen there, and imageCommands is appended
	 * only after every builder that adds to it has run.
	 */
	public final void buildLabelCommands(){
		// Only commandBuffer is emptied. imageCommands and imageCounter keep what earlier calls
		// added.
		commandBuffer = "";

		if(labelData.getImageItemCount() > 0){
			String	imageBlock		= "";
			for(int c=0; c<labelData.getImageItemCount(); c++){
				ImageItem imageItem = labelData.getImageItem(c);
				String imagePath = imageItem.path;
				Bitmap bitmap;
				// The default path loads the bundled drawable. A file that does not decode gives
				// null, and that image is skipped.
				if(ResourceStringComparator.matches(context, R.string.GeneralDefault, imagePath)){
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_default);
				}else{
					bitmap = BitmapFactory.decodeFile(imageItem.path);
				}
				if(bitmap == null){continue;}
				// Images with transparency are converted to JPEG first
				if(bitmap.hasAlpha()){
					try{
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						// Every image with alpha goes through the same temp path under
						// getFilesDir, which is overwritten each time. The JPEG round trip leaves
						// a bitmap without alpha. Any failure is reported and the image is
						// skipped.
						String tempPath = context.getFilesDir() + context.getString(R.string.zClassNameProtocolCABPrintUtil);
						FileOutputStream fileStream = new FileOutputStream(tempPath);
						try{
							stream.writeTo(fileStream);
						}finally{
							fileStream.close();
						}
						bitmap = BitmapFactory.decodeFile(tempPath);
					}catch(Exception e){
						deviceHelper.reportError(context.getString(R.string.zClassNameProtocolCAB), context.getString(R.string.GeneralD), e.getMessage());
						bitmap = null;
					}
				}
				if(bitmap == null){continue;}
				// The target size is the item's width and height times scale, truncated. For
				// example, width 20 and scale 8 give 160 px.
				int targetWidth = (int) (scale * Double.parseDouble(imageItem.width));
				int targetHeight = (int) (Double.parseDouble(imageItem.height) * scale);
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, Matrices.createScaleMatrix((float)targetWidth/width, (float)targetHeight/height), false);
				// Bitmap.createBitmap can return its source bitmap itself, so the original is
				// recycled only when a different bitmap came back.
				if(scaled != bitmap){bitmap.recycle();}
				// Any rotation value other than the label 0 value is parsed as degrees, and the
				// bitmap is turned with filtering on.
				if(!imageItem.rotation.equals(context.getString(R.string.LIST_Values_LabelRotation0))){
					float angle = Float.parseFloat(imageItem.rotation);
					Matrix matrix = new Matrix();
					matrix.postRotate(angle);
					try{
						scaled = Bitmap.createBitmap(scaled, 0, 0, scaled.getWidth(), scaled.getHeight(), matrix, true);
					}catch(NullPointerException e){
						e.printStackTrace();
						scaled = null;
					}
				}
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				try{
					scaled.compress(Bitmap.CompressFormat.PNG, 100, stream);
				}catch(Exception e){
					deviceHelper.reportError(context.getString(R.string.zClassNameProtocolCAB), context.getString(R.string.GeneralB), e.getMessage());
				}
				String imageData = stream.toString();
				try{
					// The charset name comes from a resource string. If the JVM rejects it, the
					// error is reported and the default-charset text is used.
					imageData = stream.toString(context.getString(R.string.zConfigCodepageISO));
				}catch(UnsupportedEncodingException e){
					deviceHelper.reportError(context.getString(R.string.zClassNameProtocolCAB), context.getString(R.string.GeneralC), e.getMessage());
				}
				// The picture is downloaded as "Image<n>", and its placement line uses the item's
				// left and top with angle 0.
				imageBlock += "d PNG;Image" + imageCounter + "\r\u001b:" + imageData + "\u001b" + "end-of-data";
				imageBlock += lineEnd;

				imageCommands += "I:Image" + imageCounter + ";" + formatDecimal(imageItem.left) + "," + formatDecimal(imageItem.top) + ",0;Image" + imageCounter;
				imageCommands += lineEnd;

				imageCounter++;
			}
			commandBuffer += imageBlock;
		}

		if(labelData.getTextCount() > 0){
			// Runs before the header so that the Android-font text downloads sit with the picture
			// downloads, and their placements join imageCommands.
			commandBuffer += buildImageCommands(labelData.texts);
		}

		if(labelData.fontCount() > 0){
			String	fontBlock		= "";
			for(int c=0; c<labelData.fontCount(); c++){
				String fontName = labelData.getFont(c).zIndex;
				boolean useInternalFont = ResourceStringMatcher.matchesResource(context, R.string.ACTIVITY_AFPT_FontFamiliyDefault, fontName, "Android Sans Serif");

				if(fontName.equals("Android Serif")){useInternalFont = true;}
				if(fontName.equals("Android Monospace")){useInternalFont = true;}

				if(fontName.equals("Zebra Font 0")){useInternalFont = false;}

				if(fontName.equals("TEC Helvetica bold")){useInternalFont = false;}
				if(fontName.equals("TEC Helvetica bold prop.")){useInternalFont = false;}
				if(fontName.equals("TEC Times Roman Regular")){useInternalFont = false;}
				if(fontName.equals("TEC Times Roman Bold")){useInternalFont = false;}
				if(fontName.equals("TEC Times Roman Italic")){useInternalFont = false;}
				if(fontName.equals("TEC Presentation Bold")){useInternalFont = false;}
				if(fontName.equals("TEC Letter Gothic")){useInternalFont = false;}
				if(fontName.equals("TEC Prestige Elite")){useInternalFont = false;}
				if(fontName.equals("TEC Prestige Elite Bold")){useInternalFont = false;}
				if(fontName.equals("TEC Courier")){useInternalFont = false;}
				if(fontName.equals("TEC Courier Bold")){useInternalFont = false;}
				if(fontName.equals("TEC OCR A")){useInternalFont = false;}
				if(fontName.equals("TEC OCR B")){useInternalFont = false;}
				if(fontName.equals("TEC Helvetica Italic")){useInternalFont = false;}

				if(fontName.equals("Sato Helvetica B.Prop. Spacing")){useInternalFont = false;}
				if(fontName.equals("Sato Helvetica B.Fixed Spacing")){useInternalFont = false;}

				if(fontName.equals("Helvetica Roman")){useInternalFont = false;}
				if(fontName.equals("Helvetica Bold")){useInternalFont = false;}
				if(fontName.equals("Baskerville")){useInternalFont = false;}
				if(fontName.equals("Brush Script")){useInternalFont = false;}
				if(fontName.equals("Monospace 821")){useInternalFont = false;}
				if(fontName.equals("Swiss Light")){useInternalFont = false;}
				if(fontName.equals("Monospace 821")){useInternalFont = false;}
				if(fontName.equals("Swiss 721 ")){useInternalFont = false;}
				if(fontName.equals("Swiss 721 bold")){useInternalFont = false;}
				if(fontName.equals("Godex True Type Font")){useInternalFont = false;}

				if(fontName.equals("0")){useInternalFont = false;}
				if(fontName.equals("Argox internal font")){useInternalFont = false;}
				if(fontName.equals("Argox reversed font")){useInternalFont = false;}
				if(fontName.equals("Monospace 821 BT")){useInternalFont = false;}
				if(fontName.equals("Monospace 821 Bold BT")){useInternalFont = false;}
				if(fontName.equals("OCR-A BT")){useInternalFont = false;}
				if(fontName.equals("OCR-B 10 Pitch BT")){useInternalFont = false;}
				if(fontName.equals("Swiss 721 BT")){useInternalFont = false;}
				if(fontName.equals("Swiss 721 Bold BT")){useInternalFont = false;}
				if(fontName.equals("Swiss 721 Bold Condensed BT")){useInternalFont = false;}

				if(fontName.equals("Datamax Font 0")){useInternalFont = false;}
				if(fontName.equals("Datamax Font 1")){useInternalFont = false;}
				if(fontName.equals("Datamax Font 2")){useInternalFont = false;}
				if(fontName.equals("Datamax Font 3")){useInternalFont = false;}
				if(fontName.equals("Datamax Font 4")){useInternalFont = false;}
				if(fontName.equals("Datamax Font 5")){useInternalFont = false;}
				if(fontName.equals("Datamax Font 6")){useInternalFont = false;}
				if(fontName.equals("Datamax Font 7")){useInternalFont = false;}
				if(fontName.equals("Datamax Font 8")){useInternalFont = false;}
				if(fontName.equals("Datamax Font 9")){useInternalFont = false;}

				if(useInternalFont){
					TextLayout labelItems = new TextLayout(context, labelData.getFont(c));
					// Only Android-font entries are rasterised here. The printer-font entries of
					// the same list are written by buildFontDownloadCommands.
					fontBlock += buildImageCommands(labelItems.getLines());
				}
			}
			commandBuffer += fontBlock;
		}

		// The header is "m m", then "J", then "H speed,darkness,T" when the ribbon setting is the
		// ON value, or "D" otherwise.
		String headerText = "m m" + lineEnd;
		headerText += "J";
		headerText += lineEnd;

		String tPrinting = "";

		if(printSettings.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonON))){
			tPrinting = "T";
		}else{
			tPrinting = "D";
		}

		headerText += "H ";
		headerText += printSettings.speed;
		headerText += ",";
		headerText += printSettings.darkness;
		headerText += ",";
		headerText += tPrinting;
		headerText += lineEnd;

		// The label length adds 2 for every type except LabelTypeValue1, which adds 0.
		int labelRoundOffset = 2;

		if(labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue1))){
			labelRoundOffset = 0;
		}

		// LabelTypeValue2, 4 and 6 give "l1", 3 gives "l2" and 5 gives "l0". Value1 and any
		// unmatched type keep "e".
		String labelType = "e";

		if(labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue2))){labelType = "l1";}
		if(labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue3))){labelType = "l2";}
		if(labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue4))){labelType = "l1";}
		if(labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue5))){labelType = "l0";}
		if(labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue6))){labelType = "l1";}

		labelType += ";";

		// Each value is truncated to an int. For example, offsets 1.5 and 2.9, height 50.7 and
		// width 100.2 with offset 2 give "Se;1,2,50,52,100".
		String widthPT = (int) Double.parseDouble(printSettings.offsetX) + ",";
		String heightPT = (int) Double.parseDouble(printSettings.offsetY) + ",";
		String labelHeightPT = (int) Double.parseDouble(LabelFormat.labelHeight) + ",";
		String labelLengthPT = (int) (Double.parseDouble(LabelFormat.labelHeight) + labelRoundOffset) + ",";
		String labelWidthPT = Integer.toString((int) Double.parseDouble(LabelFormat.labelWidth));

		String sizeCommand = headerText + "S" + labelType + widthPT + heightPT + labelHeightPT + labelLengthPT + labelWidthPT;

		// With more than one column, the width and the column count are appended. For example, 3
		// columns of width 100 add ",100,100,3" before ";name".
		if(!labelData.format.columns.equals("1")){
			sizeCommand += "," + labelWidthPT + "," + labelData.format.columns;
		}
		sizeCommand += ";";
		sizeCommand += labelData.format.name;
		sizeCommand += lineEnd;

		String orientationCommand = "O R" + lineEnd;

		// The "O R" orientation line is left out only when the label rotation equals the 180
		// value.
		commandBuffer += sizeCommand + (labelData.format.rotation.equals(rotation180Value) ? "" : orientationCommand);

		if(labelData.barcodeCount() > 0){
			commandBuffer += buildBarcodeCommands();
		}

		// Interleaved 2 of 5 uses the same anchor and factor rules as Codabar. Literal data gets a
		// MOD0 check digit appended, and counter data does not.
		if(labelData.interleavedCount() > 0){
			String	textBlock		= "";
			for(int c=0; c<labelData.interleavedCount(); c++){
				BaseElement nextItem = labelData.getInterleaved(c);
				if(nextItem.visible.equals(showTextYes)){
					double barCodeHeightFactor = Double.parseDouble(nextItem.fontSize) / 8;
					String barCodeHeightFactorValue = Double.toString(barCodeHeightFactor);
					String barcodeLeft = nextItem.height;
					String barcodeTop = nextItem.posY;
					String rotation = "0";
					BarcodeSizeCalculator barcodeTools = new BarcodeSizeCalculator(nextItem, context, null, null, null, printSettings);
					double barCodeLengthDouble = Double.parseDouble(barcodeTools.sizeValue);
					double spacerDouble = Double.parseDouble(nextItem.lineWidth);
					String finalValue = NumberStrings.addToString(barcodeTools.finalValue, spacerDouble);
					if(nextItem.rotation.equals(rotation90Value)){
						rotation = "270";
						barcodeLeft = NumberStrings.addToString(nextItem.lineWidth, Double.parseDouble(nextItem.height));
					}
					if(nextItem.rotation.equals(rotation180Value)){
						rotation = "180";
						barcodeLeft = NumberStrings.addToString(nextItem.height, barCodeLengthDouble);
						barcodeTop = NumberStrings.addToString(nextItem.lineWidth, Double.parseDouble(nextItem.posY));
					}
					if(nextItem.rotation.equals(rotation270Value)){
						rotation = "90";
						barcodeTop = NumberStrings.addToString(nextItem.posY, barCodeLengthDouble);
					}
					String commandText =  "B" +
					formatDecimal(barcodeLeft) +
					"," +
					formatDecimal(barcodeTop) +
					"," + rotation + "," + "2OF5INTERLEAVED,";
					commandText += formatDecimal(finalValue);
					double barCodeLineFactor =  Double.parseDouble(nextItem.fontFamily) / Double.parseDouble(nextItem.fontSize);
					String barCodeLineFactorValue = Double.toString(barCodeLineFactor);
					commandText += ",";
					commandText += formatDecimal(barCodeHeightFactorValue);
					commandText += ",";
					commandText += formatDecimal(barCodeLineFactorValue);
					commandText += ";";
					if(nextItem.variableType.equals(counterVariableType)){
						CounterSource counterHelper = new CounterSource(nextItem.variableSource, printSettings.model, labelName, context);
						commandText += counterHelper.serialize();
					}else{
						CheckDigitCalculator checksumTools = new CheckDigitCalculator(nextItem.fillColor, "MOD0", context);
						commandText += nextItem.fillColor + checksumTools.checkDigit;
					}
					commandText += lineEnd;
					textBlock += commandText;
				}else{
					continue;
				}
			}
			commandBuffer += textBlock;
		}

		if(labelData.ean128Count() > 0){
			String	textBlock		= "";
			for(int c=0; c<labelData.ean128Count(); c++){
				BarcodeGS1128 nextItem = labelData.getEan128(c);
				if(nextItem.visible.equals(showTextYes)){
					String commandText = "";
					String rotation = "0";
					String barcodeLeft = nextItem.height;
					String barcodeTop = nextItem.posY;
					// Here the size from BarcodeSizeCalculator moves the anchor only. lineWidth is
					// the module parameter, and the alignment table gives the second parameter.
					BarcodeSizeCalculator barcodeTools = new BarcodeSizeCalculator(nextItem, context, null, null, null, printSettings);
					String size = barcodeTools.sizeValue;
					double finalValue = Double.parseDouble(size);
					if(nextItem.rotation.equals(rotation90Value)){
						rotation = "270";
						barcodeLeft = NumberStrings.addToString(nextItem.lineWidth, Double.parseDouble(nextItem.height));
					}
					if(nextItem.rotation.equals(rotation180Value)){
						rotation = "180";
						barcodeLeft = NumberStrings.addToString(nextItem.height, finalValue);
						barcodeTop = NumberStrings.addToString(nextItem.lineWidth, Double.parseDouble(nextItem.posY));
					}
					if(nextItem.rotation.equals(rotation270Value)){
						rotation = "90";
						barcodeTop = NumberStrings.addToString(nextItem.posY, finalValue);
					}

					double barCodeHeightFactor =  0.1;
					String barCodeHeightFactorValue = Double.toString(barCodeHeightFactor);
												// Alignment 0 and 1 give 0.1, then 2→0.2, 3→0.4,
												// 4→0.5, 5→0.6, 6→0.7, 7→0.9, 8→1 and 9→1.1. Any
												// other value keeps 0.1.
												if(nextItem.alignment.equals("0")){barCodeHeightFactorValue = "0.1";}
												if(nextItem.alignment.equals("1")){barCodeHeightFactorValue = "0.1";}
												if(nextItem.alignment.equals("2")){barCodeHeightFactorValue = "0.2";}
												if(nextItem.alignment.equals("3")){barCodeHeightFactorValue = "0.4";}
												if(nextItem.alignment.equals("4")){barCodeHeightFactorValue = "0.5";}
												if(nextItem.alignment.equals("5")){barCodeHeightFactorValue = "0.6";}
												if(nextItem.alignment.equals("6")){barCodeHeightFactorValue = "0.7";}
												if(nextItem.alignment.equals("7")){barCodeHeightFactorValue = "0.9";}
												if(nextItem.alignment.equals("8")){barCodeHeightFactorValue = "1";}
												if(nextItem.alignment.equals("9")){barCodeHeightFactorValue = "1.1";}

					commandText =  "B" +
					formatDecimal(barcodeLeft) +
					"," +
					formatDecimal(barcodeTop) +
					"," + rotation + "," + "EAN128,";
					commandText += formatDecimal(nextItem.lineWidth);
					commandText += ",";
					commandText += barCodeHeightFactorValue;
					commandText += ";";

					ColorPalette colorItem = nextItem.palette;

					// The EAN-128 data comes from BarcodeEncoder2, built from the element's
					// palette and the whole label. It has no counter branch.
					BarcodeEncoder2 barcodeEncoder = new BarcodeEncoder2(colorItem, context, labelData);

					commandText += barcodeEncoder.labelText;
					commandText += lineEnd;
					textBlock += commandText;
				}else{
					continue;
				}
			}
			commandBuffer += textBlock;
		}

		if(labelData.pdf417Count() > 0){
			String	textBlock		= "";
			for(int c=0; c<labelData.pdf417Count(); c++){
				ShapeElement nextItem = labelData.getPdf417(c);
				if(nextItem.visible.equals(showTextYes)){
					String commandText = "";
					String rotation = "0";
					// Both factors come from fontName: /9 gives the first parameter and /30 the
					// second. For example, fontName 9 gives "1.00,0.30", followed by ",1".
					double barCodeLineFactor =  Double.parseDouble(nextItem.fontName) / 30;
					String barCodeLineFactorValue = Double.toString(barCodeLineFactor);
					double barCodeHeightFactor =  Double.parseDouble(nextItem.fontName) / 9;
					String barCodeHeightFactorValue = Double.toString(barCodeHeightFactor);
					String barcodeTop = nextItem.posY;
					String barcodeLeft = nextItem.height;
					BarcodeSizeCalculator barcodeTools = new BarcodeSizeCalculator(nextItem, context, null, nextItem, null, printSettings);
					double sizeValue = Double.parseDouble(barcodeTools.sizeValue);

					// At 90 and 180, the fontName/9 factor is added to the anchor where the other
					// barcodes add lineWidth. At 180 left also moves by the calculator's size.
					if(nextItem.rotation.equals(rotation90Value)){
						rotation = "270";
						barcodeLeft = NumberStrings.addToString(barCodeHeightFactorValue, Double.parseDouble(barcodeLeft));
					}
					if(nextItem.rotation.equals(rotation180Value)){
						rotation = "180";
						barcodeLeft = NumberStrings.addToString(barcodeLeft, sizeValue);
						barcodeTop = NumberStrings.addToString(barCodeHeightFactorValue, Double.parseDouble(barcodeTop));
					}
					if(nextItem.rotation.equals(rotation270Value)){
						rotation = "90";
						barcodeTop = NumberStrings.addToString(barcodeTop, sizeValue);
					}
					commandText =  "B" +
					formatDecimal(barcodeLeft) +
					"," +
					formatDecimal(barcodeTop) +
					"," + rotation + "," + "PDF417,";
					commandText += formatDecimal(barCodeHeightFactorValue);
					commandText += ",";
					commandText += formatDecimal(barCodeLineFactorValue);
					commandText += ",";
					commandText += "1";
					commandText += ";";
					if(nextItem.variableType.equals(counterVariableType)){
						CounterSource counterHelper = new CounterSource(nextItem.variableSource, printSettings.model, labelName, context);
						commandText += counterHelper.serialize();
					}else{
						commandText +=	nextItem.fillColor;
					}
					commandText += lineEnd;
					textBlock += commandText;
				}else{
					continue;
				}
			}
			commandBuffer += textBlock;
		}

		// The remaining symbol kinds and the shapes follow in this fixed order. Each builder adds
		// nothing when it has no printable element.
		if(labelData.qrCodeCount() > 0){
			commandBuffer += buildQrCodeCommands();
		}

		if(labelData.dataMatrixCount() > 0){
			commandBuffer += buildDataMatrixCommands();
		}

		if(labelData.codabarCount() > 0){
			commandBuffer += buildCodabarCommands();
		}

		if(labelData.rectangleCount() > 0){
			commandBuffer += buildRectangleCommands();
		}

		if(labelData.strokeCount() > 0){
			commandBuffer += buildBoxCommands();
		}

		if(labelData.lineCount() > 0){
			commandBuffer += buildLineCommands();
		}

		// Printer-font texts come after all shapes. The Android-font texts were already
		// downloaded, and their placements arrive with imageCommands.
		if(labelData.getTextCount() > 0){
			commandBuffer += buildTextCommands(labelData.texts);
		}

		if(labelData.fontCount() > 0){
			commandBuffer += buildFontDownloadCommands();
		}

		// Placements for every downloaded picture and text image go after the fields, followed by
		// the cutter and label-name lines.
		commandBuffer += imageCommands;

		commandBuffer += buildCutterCommand();
	}

	/**
	 * Always writes two decimals with a dot, whatever the locale. DecimalFormat rounds half-even
	 * on the exact double, so "3" gives "3.00", "0.375" gives "0.38" and "1.125" gives "1.12". A
	 * null value throws NullPointerException, and non-numeric text throws NumberFormatException.
	 */
	public final String formatDecimal(String value){
		DecimalFormatSymbols customSymbol = DecimalFormatSymbols.getInstance();
		customSymbol.setDecimalSeparator('.');
		DecimalFormat df = new DecimalFormat("0.00", customSymbol);
		String formattedValue = df.format(Double.parseDouble(value));
		return formattedValue;
	}
}
