/*
 * Builds a single printer command string for one label document and stores it in the public output
 * field. The constructor first resolves the rotation, barcode-family, yes and counter labels from
 * resources and reads the dot density from the printer driver. It then appends the media header,
 * one block for each element kind whose count in the document is above zero, and finally the
 * footer. Each block method walks its element list in labelData, scales sizes and positions by
 * dpi, and joins space-separated fields that end in newline. Block methods read the fields the
 * constructor fills, so they only work after construction. Pictures and rasterised text go through
 * bitmapCommands.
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


import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;

import app.model.ArrowElement;
import app.model.BarcodeEncoder;
import app.model.BarcodeEncoder2;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.ColorPalette;
import app.model.Document2;
import app.model.LabelFormat;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.LabelElement;
import app.model.ShapeElement;
import app.model.StrokeElement;

import app.canvas.BarcodeSizeCalculator;
import app.canvas.Matrices;
import app.canvas.NumberDiff;

import app.logging.ErrorReporter;

import app.barcodes.CounterSource;

import app.listeners.ErrorLogger;
import app.listeners.ResourceStringComparator;
import app.listeners.ResourceStringMatcher;

import paint.PaintFactory;

import java.util.ArrayList;

public class CpclLabelBuilder
{
	/**
	 * Created once in the constructor from the app context. Methods that catch their own failures
	 * pass it to ErrorLogger.logError, and the constructor and text rasterising call reportError
	 * on it directly.
	 */
	public ErrorReporter errorLogger;
	public Resources resources;

	/**
	 * Source of every element list read by the block methods. textCommands writes back into its
	 * text elements: it fills a null print flag and replaces the font name of counters.
	 */
	public Document2 labelData;
	/**
	 * Holds the assembled commands once the constructor returns. If a block throws out to the
	 * constructor, it keeps only what was appended before that block.
	 */
	public String output;
	public Context context;
	/**
	 * Multiplier that turns document sizes into printer dots. The default 8 is replaced in the
	 * constructor by the parsed driver value. headerCommands recognises only 8, 12 and 24.
	 */
	public int dpi = 8;
	public PrinterSettings settings;
	/**
	 * Kept as a string. It is written as the last field of the start line and passed to every
	 * CounterSource.
	 */
	public String copyCount;


	// Class constructor
	public CpclLabelBuilder (PrinterSettings printerSettings, Document2 document, String copyCount, Context appContext)

	{
		settings = printerSettings;

		labelData = document;
		context = appContext;
		this.copyCount = copyCount;

		// Created before the try block, so the constructor's catch can report through it.
		errorLogger = new ErrorReporter(appContext);

		// These labels must be resolved before any block runs, because every block compares
		// element fields against them with equals.
		rotation0Label = context.getString(R.string.LIST_Values_LabelRotation0);
		rotation90Label = context.getString(R.string.LIST_Values_LabelRotation90);
		rotation180Label = context.getString(R.string.LIST_Values_LabelRotation180);
		rotation270Label = context.getString(R.string.LIST_Values_LabelRotation270);

		ean13Label = context.getString(R.string.LIST_Values_BarcodeFamilyEAN13);
		ean8Label = context.getString(R.string.LIST_Values_BarcodeFamilyEAN8);
		code39Label = context.getString(R.string.LIST_Values_BarcodeFamilyCode39);
		code39ExtLabel = context.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended);
		code128ALabel = context.getString(R.string.LIST_Values_BarcodeFamilyCode128A);
		code128BLabel = context.getString(R.string.LIST_Values_BarcodeFamilyCode128B);
		code128CLabel = context.getString(R.string.LIST_Values_BarcodeFamilyCode128C);



		// Every block joins its fields with space and ends each command with newline, so both must
		// be set before output is built.
		space = " ";
		newline = "\r\n";
		yesLabel=context.getString(R.string.GeneralYES);
		counterLabel=context.getString(R.string.LIST_Values_VariableTypeCounter);
		resources = appContext.getResources();

		// The driver value is parsed outside the try block, so a non-numeric driver makes the
		// constructor throw NumberFormatException instead of logging it.
		PrinterConfig pc = new PrinterConfig(appContext, settings.brand, settings.model);
		dpi = Integer.parseInt(pc.driver);


		// Blocks that catch their own errors return partial text and let assembly go on.
		// pdf417Commands, qrCommands, imageCommands, expandedGraphicsCommands and textCommands do
		// not catch, so their exceptions stop assembly here and skip the footer.
		try
		{

			// Assemble the control sequences by element type, always starting with the media setup

			output = headerCommands();

			// The order of these tests is the order of the commands in the job. Each test skips
			// its method when the document has no element of that kind.
			if (document.getLinearBarcodeCount() > 0)  output += linearBarcodeCommands();
			if (document.getItf14Count() > 0)          output += itf14Commands();
			if(document.getCode128Count() > 0)         output += code128Commands();
			if (document.getPdf417Count() > 0)         output += pdf417Commands();
			if (document.getQrCount() > 0)             output += qrCommands();
			// Space elements add only the GeneralEmpty resource string and no command of their
			// own.
			if (document.getSpaceCount() > 0)          output += appContext.getString(R.string.GeneralEmpty);
			if (document.getCodabarCount() > 0)        output += codabarCommands();
			if (document.getBoxCount() > 0)            output += boxCommands();
			if (document.getLineCount() > 0)           output += lineCommands();
			if (document.getGraphicsCount() > 0)       output += expandedGraphicsCommands();
			// Plain text items are passed as the document's own list. Nested text goes through
			// TextLayout first and is then rendered by the same method.
			if (document.getTextCount() > 0)           output += textCommands(document.textItems);
			if (document.getNestedTextCount() > 0)     output += nestedTextCommands();
			if (document.getImageItemCount() > 0)          output += imageCommands();

			// The footer comes last so that any form command precedes the print command, and the
			// print command closes the job.
			output += footerCommands();
		} catch (Exception e)
		{
			// The anonymous class is used only to look up the constructor's name for the report.
			errorLogger.reportError(context.getString(R.string.zClassProtocolCPCL),
					new Object() {}.getClass().getEnclosingConstructor().getName(), e.getMessage());

			Toast.makeText(context, resources.getString(R.string.ERROR_PrintingText), Toast.LENGTH_LONG).show();

		}



	}


	/**
	 * Emits the media type, the sense mode for label media, the speed, the start line, the width,
	 * the encoding and the dots mode, in that order. On any exception it logs and returns the
	 * GeneralEmpty string, so the constructor still appends the element blocks.
	 */
	public final String headerCommands()
	{
		try {
			// MEDIA SETUP
			String headerCommands = context.getString(R.string.GeneralEmpty);

			// LabelTypeValue1 selects journal media and writes no sense-mode line. Any other type
			// selects label media, with mark sensing for LabelTypeValue3 or LabelTypeValue5 and
			// gap sensing for all others.
			if (labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue1)))
				headerCommands += context.getString(R.string.proCPCL_MediaType) + space + context.getString(R.string.proCPCL_MediaTypeJournal) + newline;
			else
			{
				headerCommands += context.getString(R.string.proCPCL_MediaType) + space + context.getString(R.string.proCPCL_MediaTypeLabel) + newline;
				if(labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue3)) || labelData.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue5)))
					headerCommands += context.getString(R.string.proCPCL_MediaSenseMode) + space + context.getString(R.string.proCPCL_MediaSenseModeMarks) + newline;
				else
					headerCommands += context.getString(R.string.proCPCL_MediaSenseMode) + space + context.getString(R.string.proCPCL_MediaSenseModeGaps) + newline;
			}

			// The speed setting is written without conversion, wrapped in the GeneralQuotes string
			// on both sides.
			headerCommands += context.getString(R.string.proCPCL_MediaSpeed) + space + context.getString(R.string.GeneralQuotes) + settings.speed + context.getString(R.string.GeneralQuotes) + newline;

			// Maps the dots-per-unit value to a resolution figure: 8 gives 203, 12 gives 300 and
			// 24 gives 600. Any other dpi keeps 203. The figure appears twice on the start line.
			int printSpeed = 203;
			switch (dpi)
			{
				case 8:
					printSpeed = 203;
					break;
				case 12:
					printSpeed = 300;
					break;
				case 24:
					printSpeed = 600;
					break;
			}

			// LABEL SIZE
			String labelHeightStr = Integer.toString((int) (Double.parseDouble(settings.offsetX) * dpi));
			// The casts truncate. A label height of 25.9 at dpi 8 gives 207.2, written as 207. The
			// first start-line field is likewise settings.offsetX in dots, and the last field is
			// copyCount.
			String labelGapLengthStr = Integer.toString((int) (Double.parseDouble(LabelFormat.labelHeight) * dpi));
			String labelOffsetStr = Integer.toString((int) (Double.parseDouble(LabelFormat.labelWidth) * dpi));
			// Start line fields in order: settings.labelHeight in dots, the mapped number twice,
			// LabelFormat.labelHeight in dots, then the job name.
			headerCommands += context.getString(R.string.GeneralExclamation) + space + labelHeightStr + space + printSpeed + space + printSpeed + space + labelGapLengthStr + space + copyCount + newline;


			// The width command takes LabelFormat.labelWidth in dots. LabelFormat is read through
			// static fields, not through labelData.format.
			headerCommands += context.getString(R.string.proCPCL_WIDTH) + space + labelOffsetStr + newline;

			headerCommands += context.getString(R.string.proCPCL_ENCODING) + space + context.getString(R.string.zFunctEncodingUTF8) + newline;
			headerCommands += context.getString(R.string.proCPCL_Dots) + newline;

			return headerCommands;
		} catch (Exception e)
		{
			// The anonymous class supplies this method's name for the log entry.
			ErrorLogger.logError(e, errorLogger,
					context.getString(R.string.zClassProtocolCPCL),
					new Object() {}.getClass().getEnclosingMethod().getName());
		}
		return context.getString(R.string.GeneralEmpty);
	}

	/**
	 * Loads each image item, scales it to the item's size in dots, and appends the encoded raster
	 * with dithering on. It has no catch, so a bad size string throws out to the constructor.
	 */
	public final String imageCommands ()
	{
		String imageCommand ="";
		for (int i = 0; i < labelData.getImageItemCount(); i++)
		{
			ImageItem ii = labelData.getImageItem(i);
			// Create bitmap for current picture item
			String path = ii.path;
			Bitmap bmp;
			// A path equal to the GeneralDefault resource text selects the bundled placeholder
			// drawable instead of a file.
			if(ResourceStringComparator.matches(context, R.string.GeneralDefault, path))
			{
				bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_default);
			}else {
				// decodeFile gives null for an unreadable path, and that picture is skipped.
				bmp = BitmapFactory.decodeFile(ii.path);
			}
			if (bmp == null) continue;
			// Target size in dots. A width of 25 at dpi 8 becomes 200.
			int imageHeight = (int) (Double.parseDouble(ii.height) * dpi);
			int imageWidth = (int) (Double.parseDouble(ii.width) * dpi);
			{
				int bmp_w = bmp.getWidth();
				int bmp_h = bmp.getHeight();
				// Each axis is scaled on its own, so the aspect ratio is not kept. A 400 by 100
				// pixel picture sized 200 by 200 dots gets factors 0.5 and 2.0.
				Matrix m = Matrices.createScaleMatrix((float) imageWidth/bmp_w, (float) imageHeight/bmp_h);
				Bitmap bmpNew;
				// Filtering is off, so scaling picks nearest pixels and does not blend them.
				bmpNew = Bitmap.createBitmap(bmp, 0,0, bmp_w, bmp_h, m, false);
				// Bitmap.createBitmap may return the source itself when no change is needed. The
				// source is recycled only when a separate bitmap came back, so the bitmap passed
				// on stays usable.
				if (bmpNew != bmp) bmp.recycle();
				// Left and top are passed as the item's own strings, unscaled. The encoder
				// receives them together with dpi.
				imageCommand+=bitmapCommands( bmpNew, ii.left, ii.top, ii.rotation,true);
			}
		}
		return imageCommand;
	}

	/**
	 * Emits one barcode command for each visible GS1-128 element, with an optional text line
	 * before it and a counter line after it. On an exception it logs and returns the commands of
	 * the elements finished so far.
	 */
	public final String code128Commands()
	{
		String code128Commands=context.getString(R.string.GeneralEmpty);
		double pLabelHeight = 0;
		try {

			for (int i = 0; i < labelData.getCode128Count(); i++)

			{
				BarcodeGS1128 gs128Barcode = labelData.getCode128Element(i);

				if (!gs128Barcode.visible.equals(yesLabel)) continue;
				// Reset for each element so a rotated element's offset does not carry over into
				// the next one.
				pLabelHeight = 0;

				ColorPalette palette = gs128Barcode.palette;
				// The data comes from BarcodeEncoder2's labelText, built from the element's
				// palette and the whole document, not from an encode call.
				BarcodeEncoder2 b128 = new BarcodeEncoder2 (palette, context, labelData);

				String Barcode = b128.labelText;

				String command=context.getString(R.string.proCPCL_Barcode); // standard CPCL command
				String humanLegible=context.getString(R.string.GeneralZero);
				// The line width in dots becomes the fifth field of the command, after the family,
				// narrow and ratio fields.
				String barcodeWidth=Integer.toString((int)(Double.parseDouble(gs128Barcode.lineWidth)*dpi));

				// Calculate the Adjustment Point
				BarcodeSizeCalculator calculator = new BarcodeSizeCalculator(gs128Barcode,context,null,null,null,null);
				// For 90 or 270 the rotated command is used and the Y position is pushed down by
				// the calculated symbol size. With sizeValue 30, posY 10 and dpi 8 this gives 80 +
				// 240 = 320.
				if(gs128Barcode.rotation.equals(rotation90Label) || gs128Barcode.rotation.equals(rotation270Label)){
					command=context.getString(R.string.proCPCL_BarcodeRotated);
					pLabelHeight=(int)(Double.parseDouble(calculator.sizeValue)*dpi);

				}

				// The ratio field is always the GeneralZero text for this family.
				String ratio = context.getString(R.string.GeneralZero);

				// The screen's multiplicity is lowered by one before use, but never below 0, so 3
				// becomes 2. Below 2 the text code is Zero; otherwise it is Four.
				int narrowRatio = Integer.parseInt(gs128Barcode.alignment);
				if (narrowRatio>0) narrowRatio--;
				String narrow = Integer.toString(narrowRatio);

				String humanReadable;
				if(narrowRatio < 2)
				{
					humanReadable = context.getString(R.string.GeneralZero);
				}
				else
				{
					humanReadable = context.getString(R.string.GeneralFour);
				}

				String code128A=context.getString(R.string.proCPCL_BarcodeCode128);

				String barcodeHeight=Integer.toString((int)(Double.parseDouble(gs128Barcode.height)*dpi));
				String barcodeYPos=Integer.toString((int)(Double.parseDouble(gs128Barcode.posY) * dpi + pLabelHeight));

				// When showText is YES, the text line is written before its barcode, with the
				// chosen code, a zero and a literal 0.
				if (gs128Barcode.showText.equals(context.getString(R.string.GeneralYES)))
				{
					code128Commands += context.getString(R.string.proCPCL_BarcodeText) + space + humanReadable + space + humanLegible + space + "0" + newline;
				}


				code128Commands+=command+space+
						code128A+space+
						narrow+space+
						ratio+space+
						barcodeWidth + space +
						barcodeHeight + space + barcodeYPos + space + Barcode + newline;

				// Counter elements get a count command right after their barcode, with the value
				// that CounterSource derives from the variable source, printer model and copy
				// count.
				if(gs128Barcode.variableType.equals(counterLabel))
				{
					CounterSource cs = new CounterSource(gs128Barcode.variableSource, settings.model, copyCount, context);
					code128Commands+=context.getString(R.string.proCPCL_CommandCount)+space+cs.getCount() + newline;
				}
			}

			return code128Commands;

		} catch (Exception e)
		{
			// The anonymous class supplies this method's name for the log.
			ErrorLogger.logError(e, errorLogger,
					context.getString(R.string.zClassProtocolCPCL), new Object() {}.getClass().getEnclosingMethod().getName());
		}

		return code128Commands;
	}

	/**
	 * Emits ITF-14 commands with the same text line, rotation offset and counter handling as the
	 * other linear blocks. The narrow value is written in both the narrow and wide positions.
	 */
	public final String itf14Commands()
	{
		String itfCommands = "";
		double pLabelHeight = 0;
		try
		{
			for(int i = 0; i < labelData.getItf14Count(); i++)
			{
				BaseElement e = labelData.getItf14Element(i);

				if (!e.visible.equals(yesLabel)) continue;
				// Reset for each element, after the visibility check, so only rotated elements add
				// an offset.
				pLabelHeight = 0;

				String command=context.getString(R.string.proCPCL_Barcode); // standard CPCL command
				String humanLegible=context.getString(R.string.GeneralZero);
				String barcodeWidth=Integer.toString((int)(Double.parseDouble(e.lineWidth)*dpi));

				// The encoder is built from the element's strokeColor, checkDigit and fillColor.
				// Only its encode result is used.
				BarcodeEncoder b = new BarcodeEncoder(e.strokeColor, e.checkDigit, e.fillColor, context, false);

				// Calculate the Adjustment Point
				BarcodeSizeCalculator calculator = new BarcodeSizeCalculator(e,context,null,null,null,null);
				if (e.rotation.equals(rotation90Label) || e.rotation.equals(rotation270Label))
				{

					command = context.getString(R.string.proCPCL_BarcodeRotated);
					pLabelHeight = (int) (Double.parseDouble(calculator.sizeValue) * dpi);

				}

				// Only the first 13 characters of the encoded value are sent. A shorter result
				// makes substring throw, which is caught below and ends the block with the
				// elements done so far.
				String code = b.encode().substring(0,13);

				// The screen value is lowered by one but never below 0: 1 stays 0 and 4 becomes 3.
				// A non-numeric value throws and ends the block.
				int narrowRatio = Integer.parseInt(e.fontFamily);
				if (narrowRatio>0) narrowRatio--;
				String ratio = Integer.toString(narrowRatio);

				String itfCPCL = context.getString(R.string.proCPCL_BarcodeITF14);

				// A narrow value of 2 or more selects the Four text code, and a lower value
				// selects Zero.
				String humanReadableLegibleContinuous;
				if(narrowRatio < 2)
				{
					humanReadableLegibleContinuous = context.getString(R.string.GeneralZero);
				}
				else
				{
					humanReadableLegibleContinuous = context.getString(R.string.GeneralFour);
				}

				String barcodeHeight = Integer.toString((int) (Double.parseDouble(e.height) * dpi));
				String barcodeYPos = Integer.toString((int) (Double.parseDouble(e.posY) * dpi + pLabelHeight));

				if (e.showText.equals(context.getString(R.string.GeneralYES)))
				{
					itfCommands += context.getString(R.string.proCPCL_BarcodeText) + space + humanReadableLegibleContinuous + space + humanLegible + space + "0" + newline;
				}

				// ratio is written twice, as both the narrow and the wide width.
				itfCommands+=command+space+itfCPCL+space+ratio+space+ratio+space+
						barcodeWidth + space + barcodeHeight + space + barcodeYPos + space + code + newline;

				if(e.variableType.equals(counterLabel))
				{
					CounterSource cs = new CounterSource(e.variableSource, settings.model, copyCount, context);
					itfCommands+=context.getString(R.string.proCPCL_CommandCount)+space+cs.getCount() + newline;
				}
			}

			return itfCommands;

		} catch (Exception e)
		{
			ErrorLogger.logError(e, errorLogger,
					context.getString(R.string.zClassProtocolCPCL), new Object() {}.getClass().getEnclosingMethod().getName());
		}

		return itfCommands;
	}

	/**
	 * Handles EAN-13, EAN-8, the three Code 128 variants and Code 39, choosing the family by
	 * comparing strokeColor with the labels resolved in the constructor. Each match sets the
	 * family command, the narrow width, the ratio and the text code.
	 */
	public final String linearBarcodeCommands()
	{
		// output here is a local string that hides the field of the same name.
		String output=context.getString(R.string.GeneralEmpty);
		// ratio and family are declared outside the loop. An element whose strokeColor matches no
		// family reuses the previous element's values, or the empty text for the first element.
		String ratio = context.getString(R.string.GeneralEmpty);
		String family=context.getString(R.string.GeneralEmpty);
		double pLabelHeight = 0;

		try
		{
			for (int i = 0; i < labelData.getLinearBarcodeCount(); i++)
			{
				BaseElement e = labelData.getLinearElement(i);
				// Reset before the visibility check, so it is zero for every visible element that
				// is not rotated.
				pLabelHeight = 0;

				if (!e.visible.equals(yesLabel)) continue;

				String barcodeValue = context.getString(R.string.GeneralEmpty);
				// fontSize is the fallback narrow value, kept only when no family branch matches.
				String narrow = e.fontSize;
				String command=context.getString(R.string.proCPCL_Barcode); // standard CPCL command
				String humanReadableLegibleContinuous = context.getString(R.string.GeneralZero);
				String humanReadable = context.getString(R.string.GeneralZero);
				String barcodeWidth=Integer.toString((int)(Double.parseDouble(e.lineWidth)*dpi));

				BarcodeEncoder b = new BarcodeEncoder(e.strokeColor, e.checkDigit, e.fillColor, context, false);

				// Calculate the Adjustment Point
				BarcodeSizeCalculator calculator = new BarcodeSizeCalculator(e,context,null,null,null,null);
				if (e.rotation.equals(rotation90Label) || e.rotation.equals(rotation270Label))
				{
					command = context.getString(R.string.proCPCL_BarcodeRotated);
					pLabelHeight = (int) (Double.parseDouble(calculator.sizeValue) * dpi);
				}

				// EAN-13 takes fontFamily minus one, floored at zero, as narrow, with a fixed zero
				// ratio. fontFamily 3 gives narrow 2 and the Four text code.
				if (e.strokeColor.equals(ean13Label))
				{
					barcodeValue = b.encode();
					ratio = context.getString(R.string.GeneralZero);
					int narrowRatio = Integer.parseInt(e.fontFamily);
					if (narrowRatio>0) narrowRatio--;
					narrow = Integer.toString(narrowRatio);

					family = context.getString(R.string.proCPCL_BarcodeEan13);


					if (narrowRatio < 2)
					{
						humanReadableLegibleContinuous = context.getString(R.string.GeneralZero);
					} else
					{
						humanReadableLegibleContinuous = context.getString(R.string.GeneralFour);
					}
				}
				// EAN-8 switches to the Four text code from narrow 1 and up. fontFamily 2 gives
				// narrow 1 and Four, where EAN-13 would still give Zero.
				if (e.strokeColor.equals(ean8Label))
				{
					barcodeValue = b.encode();
					ratio = context.getString(R.string.GeneralZero);
					int narrowRatio = Integer.parseInt(e.fontFamily);
					if (narrowRatio>0) narrowRatio--;
					narrow = Integer.toString(narrowRatio);
					family = context.getString(R.string.proCPCL_BarcodeEan8);

					if (narrowRatio < 1)
					{
						humanReadableLegibleContinuous = context.getString(R.string.GeneralZero);
					} else
					{
						humanReadableLegibleContinuous = context.getString(R.string.GeneralFour);
					}
				}
				// The Code 128 variants use fontFamily without lowering it and share one family
				// command. fontFamily 2 gives narrow 2 and the Four text code.
				if (e.strokeColor.equals(code128ALabel) || e.strokeColor.equals(code128BLabel) || e.strokeColor.equals(code128CLabel))
				{
					barcodeValue = b.encode();
					ratio = context.getString(R.string.GeneralZero);
					int narrowRatio = Integer.parseInt(e.fontFamily);
					narrow = Integer.toString(narrowRatio);
					if (narrowRatio < 2)
					{
						humanReadableLegibleContinuous = context.getString(R.string.GeneralZero);
					} else
					{
						humanReadableLegibleContinuous = context.getString(R.string.GeneralFour);
					}
					family = context.getString(R.string.proCPCL_BarcodeCode128);

				}
				// Code 39 and its extended form use the lowered value for both narrow and ratio.
				// fontFamily 3 gives 2 and 2.
				if (e.strokeColor.equals(code39Label) || e.strokeColor.equals(code39ExtLabel))
				{
					barcodeValue = b.encode();
					int narrowRatio = Integer.parseInt(e.fontFamily);
					if (narrowRatio>0) narrowRatio--;
					narrow = Integer.toString(narrowRatio);

					if (narrowRatio < 2)
					{
						humanReadableLegibleContinuous = context.getString(R.string.GeneralZero);
					} else
					{
						humanReadableLegibleContinuous = context.getString(R.string.GeneralFour);
					}
					family = context.getString(R.string.proCPCL_BarcodeCode39);
					ratio = narrow;
				}


				// Height and Y are scaled by dpi and truncated, and the Y position includes any
				// rotation offset found above.
				String barcodeHeight = Integer.toString((int) (Double.parseDouble(e.height) * dpi));
				String barcodeYPos = Integer.toString((int) (Double.parseDouble(e.posY) * dpi + pLabelHeight));

				if (e.showText.equals(context.getString(R.string.GeneralYES)))
				{
					// The text line precedes its barcode and always carries two codes and a
					// trailing literal 0.
					output += context.getString(R.string.proCPCL_BarcodeText) + space + humanReadableLegibleContinuous + space + humanReadable + space + "0" + newline;
				}

				// Field order: command, family, narrow, ratio, line width in dots, height in dots,
				// Y in dots, data.
				output += command + space +
						family + space + narrow + space + ratio + space + barcodeWidth + space +
						barcodeHeight + space + barcodeYPos + space + barcodeValue + newline;


				if(e.variableType.equals(counterLabel))
				{
					CounterSource cs = new CounterSource(e.variableSource, settings.model, copyCount, context);
					output+=context.getString(R.string.proCPCL_CommandCount)+space+cs.getCount() + newline;
				}
			}

			return output;
		} catch (Exception e)
		{
			ErrorLogger.logError(e, errorLogger,
					context.getString(R.string.zClassProtocolCPCL),
					new Object() {}.getClass().getEnclosingMethod().getName());
		}

		return output;
	}

	/**
	 * Emits a PDF417 block for each visible element: a header row, the data on its own row, then
	 * an end command. It has no catch, so a parse failure throws out to the constructor.
	 */
	public final String pdf417Commands()
	{
		String pdf417Commands = context.getString(R.string.GeneralEmpty);
		// Declared outside the loop, so an element whose textAlign matches none of the listed
		// levels reuses the previous element's level, or One for the first.
		String pdf417ErrorLevelValue = context.getString(R.string.GeneralOne);

		for (int i = 0; i < labelData.getPdf417Count(); i++)
		{
			ShapeElement bv = labelData.getPdf417Element(i);

			if (!bv.visible.equals(yesLabel)) continue;

			String command=context.getString(R.string.proCPCL_Barcode);
			// Rotated 90 or 270 elements only switch to the rotated command. No position offset is
			// added here.
			if (bv.rotation.equals(rotation90Label) || bv.rotation.equals(rotation270Label))command=context.getString(R.string.proCPCL_BarcodeRotated);
			// The first coordinate comes from the element's height field, scaled by dpi.
			String xPosition=Integer.toString((int)(Double.parseDouble(bv.height) * dpi));
			String yPosition=Integer.toString((int)(Double.parseDouble(bv.posY) * dpi));

			// The nine level choices map in order to the codes Zero through Eight. These are
			// separate if blocks, so only a matching label changes the value.
			if (bv.textAlign.equals(context.getString(R.string.LIST_Values_PDF417ErrorLevel0)))
			{
				pdf417ErrorLevelValue = context.getString(R.string.GeneralZero);
			}

			if (bv.textAlign.equals(context.getString(R.string.LIST_Values_PDF417ErrorLevel2)))
			{
				pdf417ErrorLevelValue = context.getString(R.string.GeneralOne);
			}

			if (bv.textAlign.equals(context.getString(R.string.LIST_Values_PDF417ErrorLevel6)))
			{
				pdf417ErrorLevelValue = context.getString(R.string.GeneralTwo);
			}

			if (bv.textAlign.equals(context.getString(R.string.LIST_Values_PDF417ErrorLevel14)))
			{
				pdf417ErrorLevelValue = context.getString(R.string.GeneralThree);
			}

			if (bv.textAlign.equals(context.getString(R.string.LIST_Values_PDF417ErrorLevel30)))
			{
				pdf417ErrorLevelValue = context.getString(R.string.GeneralFour);
			}

			if (bv.textAlign.equals(context.getString(R.string.LIST_Values_PDF417ErrorLevel62)))
			{
				pdf417ErrorLevelValue = context.getString(R.string.GeneralFive);
			}

			if (bv.textAlign.equals(context.getString(R.string.LIST_Values_PDF417ErrorLevel126)))
			{
				pdf417ErrorLevelValue = context.getString(R.string.GeneralSix);
			}

			if (bv.textAlign.equals(context.getString(R.string.LIST_Values_PDF417ErrorLevel254)))
			{
				pdf417ErrorLevelValue = context.getString(R.string.GeneralSeven);
			}

			if (bv.textAlign.equals(context.getString(R.string.LIST_Values_PDF417ErrorLevel510)))
			{
				pdf417ErrorLevelValue = context.getString(R.string.GeneralEight);
			}

			// The size value is divided by 3, truncated and floored at 1. 10 gives 3, and 2 gives
			// 0, raised to 1. The result fills both the width and the height fields.
			int pdf417ColumnsValue =   (int)(Double.parseDouble(bv.backgroundColor)/3);
			if(pdf417ColumnsValue<1)pdf417ColumnsValue=1;
			String pdf417Columns = Integer.toString(pdf417ColumnsValue);

			// The fixed One value stays next to the C marker in the header row.
			String preCalculation = context.getString(R.string.GeneralOne); // simple presizing so the barcode is not too big

			// The symbol data comes from fillColor and is written raw on its own row.
			String pdf417CodeText = bv.fillColor;

			pdf417Commands+=command+space+context.getString(R.string.proCPCL_BarcodePDF417)+space+xPosition+space+yPosition+space+
					context.getString(R.string.proCPCL_BarcodePDF417SymbolWidth)+space+pdf417Columns+space+
					context.getString(R.string.proCPCL_BarcodePDF417SymbolHeight)+space+pdf417Columns+space+
					context.getString(R.string.GeneralC)+space+preCalculation+space+
					context.getString(R.string.GeneralS)+space+pdf417ErrorLevelValue+space+newline+
					pdf417CodeText+newline+
					context.getString(R.string.proCPCL_BarcodePDF417End)+ newline;

			if(bv.variableType.equals(counterLabel))
			{
				CounterSource cs = new CounterSource(bv.variableSource, settings.model, copyCount, context);
				pdf417Commands+=context.getString(R.string.proCPCL_CommandCount)+space+cs.getCount() + newline;
			}
		}

		return pdf417Commands;
	}

	/**
	 * Emits a QR block for each visible element: a header row with model and module size, a row
	 * with the error level, mask and data, then an end command. It has no catch.
	 */
	public final String qrCommands()
	{
		String qrCommands =context.getString(R.string.GeneralEmpty);
		// Declared outside the loop. A counter element does not update it, so its data row carries
		// the previous element's data, or the GeneralZero text for the first.
		String qrUniqueValue = context.getString(R.string.GeneralZero);
		// Also declared outside the loop. An element whose borderColor matches none of the four
		// levels reuses the previous level, starting from H.
		String qrErrorValue = "H";

		for(int i = 0; i < labelData.getQrCount(); i++)
		{

			ImageElement  qr = labelData.getQrElement(i);

			if (!qr.visible.equals(yesLabel)) continue;

			String command = context.getString(R.string.proCPCL_Barcode);
			if (qr.rotation.equals(rotation90Label) || qr.rotation.equals(rotation270Label))command=context.getString(R.string.proCPCL_BarcodeRotated);
			// As in the PDF417 block, the first coordinate comes from the element's height field.
			String xPosition=Integer.toString((int)(Double.parseDouble(qr.height) * dpi));
			String yPosition=Integer.toString((int)(Double.parseDouble(qr.posY) * dpi));

			String qrModelValue;
			// Only the Model 1 label selects model One. Any other value selects Two.
			if (qr.fontName.equals(context.getString(R.string.LIST_Values_QRModel1))) qrModelValue=context.getString(R.string.GeneralOne);
			else qrModelValue = context.getString(R.string.GeneralTwo);
			if (qr.borderColor.equals(context.getString(R.string.LIST_Values_QRErrorH))) qrErrorValue = context.getString(R.string.GeneralH);
			if (qr.borderColor.equals(context.getString(R.string.LIST_Values_QRErrorL))) qrErrorValue = context.getString(R.string.GeneralL);
			if (qr.borderColor.equals(context.getString(R.string.LIST_Values_QRErrorQ))) qrErrorValue = context.getString(R.string.GeneralQ);
			if (qr.borderColor.equals(context.getString(R.string.LIST_Values_QRErrorM))) qrErrorValue = context.getString(R.string.GeneralM);

			// Automatic mask, otherwise the manual value
			String autoManual = qr.mask;
			if(autoManual.equals(context.getString(R.string.LIST_Values_QRMaskAuto)))
			{
				autoManual = context.getString(R.string.GeneralA);
			}

			if(!qr.variableType.equals(counterLabel))
			{
				qrUniqueValue = qr.fillColor;
			}

			// Module size counts quarter units, truncated and floored at 1. 1.0 gives 4, and 0.2
			// gives 0, raised to 1.
			int moduleSizeQR = (int)(Double.parseDouble(qr.shadowColor) / 0.25);

			if(moduleSizeQR < 1) moduleSizeQR = 1;
			String qrModuleSize = Integer.toString(moduleSizeQR);

			String qrCommand = context.getString(R.string.proCPCL_BarcodeQR);

			// Model, module size, then error level, mask and data on their own row
			qrCommands+=command+space+qrCommand+space+
					xPosition+space+yPosition+space+
					context.getString(R.string.GeneralM)+space+qrModelValue+space+
					context.getString(R.string.GeneralU)+space+qrModuleSize+space+newline+
					qrErrorValue+autoManual+context.getString(R.string.GeneralComma)+qrUniqueValue+newline+
					context.getString(R.string.proCPCL_BarcodeQREND) + newline;

			// The count command follows the end command, so it sits after the whole QR block.
			if(qr.variableType.equals(counterLabel))
			{
				CounterSource cs = new CounterSource(qr.variableSource, settings.model, copyCount, context);
				qrCommands+=context.getString(R.string.proCPCL_CommandCount)+space+cs.getCount() + newline;
			}
		}

		return qrCommands;
	}

	/**
	 * Emits Codabar commands with the same visibility, rotation offset, text line and counter
	 * handling as the ITF-14 block. The narrow value fills both width fields.
	 */
	public final String codabarCommands()
	{
		String requiredHeaderCommands =context.getString(R.string.GeneralEmpty);
		String requiredFooterCommands =context.getString(R.string.GeneralEmpty);


		double pLabelHeight = 0;
		String codabarCommands = "";


		try
		{
			for (int i = 0; i < labelData.getCodabarCount(); i++)
			{

				BaseElement celement  = labelData.getCodabarElement(i);
				if (!celement.visible.equals(yesLabel)) continue;
				// Reset after the visibility check so each visible element starts without a
				// rotation offset.
				pLabelHeight = 0;


				String command=context.getString(R.string.proCPCL_Barcode); // standard CPCL command
				String humanLegible=context.getString(R.string.GeneralZero);
				String barcodeWidth=Integer.toString((int)(Double.parseDouble(celement.lineWidth)*dpi));

				// Calculate the Adjustment Point
				BarcodeEncoder b = new BarcodeEncoder(celement.strokeColor, celement.checkDigit, celement.fillColor, context, false);
				BarcodeSizeCalculator calculator = new BarcodeSizeCalculator(celement,context,null,null,null,null);
				if(celement.rotation.equals(rotation90Label) || celement.rotation.equals(rotation270Label)){
					command=context.getString(R.string.proCPCL_BarcodeRotated);
					pLabelHeight=(int)(Double.parseDouble(calculator.sizeValue)*dpi);

				}
				// The encoded value is sent whole. ITF-14 is the only block that cuts its value.
				String barcodeValue = b.encode();

				// Lowered by one with a floor of zero. fontFamily 3 gives 2, which selects the
				// Four text code below.
				int narrowRatio = Integer.parseInt(celement.fontFamily);

				if (narrowRatio>0) narrowRatio--;
				String ratio = Integer.toString(narrowRatio);



				String codabarCPCL = context.getString(R.string.proCPCL_BarcodeCodabar);


				String humanReadableLegibleContinuous;

				if(narrowRatio < 2)
				{
					humanReadableLegibleContinuous = context.getString(R.string.GeneralZero);
				}
				else
				{
					humanReadableLegibleContinuous = context.getString(R.string.GeneralFour);
				}

				String barcodeHeight=Integer.toString((int)(Double.parseDouble(celement.height) * dpi));

				String barcodeYPos=Integer.toString((int)(Double.parseDouble(celement.posY) * dpi + pLabelHeight));

				if (celement.showText.equals(context.getString(R.string.GeneralYES)))
				{
					codabarCommands += context.getString(R.string.proCPCL_BarcodeText) + space + humanReadableLegibleContinuous + space + humanLegible + space + "0" + newline;
				}

				// Field order: command, family, narrow twice, line width in dots, height in dots,
				// Y in dots, data.
				codabarCommands+=command+space+codabarCPCL+space+ratio+space+ratio+space+
						barcodeWidth  + space + barcodeHeight +space+barcodeYPos+space+ barcodeValue + newline;


				// Counter support
				if(celement.variableType.equals(counterLabel))
				{
					CounterSource cs = new CounterSource(celement.variableSource, settings.model, copyCount, context);
					codabarCommands+=context.getString(R.string.proCPCL_CommandCount)+space+cs.getCount() + newline;
				}
			}

			return codabarCommands;

		} catch (Exception e)
		{
			ErrorLogger.logError(e, errorLogger,
					context.getString(R.string.zClassProtocolCPCL), new Object() {}.getClass().getEnclosingMethod().getName());
		}

		return codabarCommands;
	}


	/**
	 * Emits a box command for each box element, with no visibility check. On an exception it logs
	 * and returns the boxes built so far.
	 */
	public final String boxCommands()
	{
		String output = context.getString(R.string.GeneralEmpty);
		String command;
		try {
			for (int i = 0; i < labelData.getBoxCount(); i++)
			{

				ArrowElement element = labelData.getBoxElement(i);
				command = context.getString(R.string.proCPCL_BOX) + space;
				// The first corner comes from left and top in dots. Despite their names, these two
				// strings are coordinates.
				String barcodeWidth = Integer.toString((int) (Double.parseDouble(element.left) * dpi));
				String barcodeHeight = Integer.toString((int) (Double.parseDouble(element.top) * dpi));
				String xPos = "";
				String yPos = "";
				// For 0 and 180 width and height add to x and y as given; for 90 and 270,
				// they trade places. x 30 with width 5 at dpi 8 gives 240 +
				// 40 = 280.
				if (element.rotation.equals(rotation0Label) || element.rotation.equals(rotation180Label)) {
					xPos = Integer.toString(Integer.parseInt(barcodeWidth) + (int) ((Double.parseDouble(element.width) * dpi)));
					yPos = Integer.toString(Integer.parseInt(barcodeHeight) + (int) (Double.parseDouble(element.height) * dpi));
				} else// rotation90Label || rotation270Label
				{
					// Any rotation other than the 0 and 180 labels takes this branch.
					xPos = Integer.toString(Integer.parseInt(barcodeWidth) + (int) ((Double.parseDouble(element.height) * dpi)));
					yPos = Integer.toString(Integer.parseInt(barcodeHeight) + (int) (Double.parseDouble(element.width) * dpi));
				}

				// The frame thickness is the opacity field scaled by dpi. 0.5 at dpi 8 gives 4.
				String boxFrame = Integer.toString((int) (Double.parseDouble(element.opacity) * dpi));
				output += command +
						barcodeWidth + space + barcodeHeight + space + xPos + space + yPos + space + boxFrame + newline;
			}
		} catch (Exception e) {
			ErrorLogger.logError(e, errorLogger,
					context.getString(R.string.zClassProtocolCPCL),
					new Object() {}.getClass().getEnclosingMethod().getName());
		}
		return output;
	}

	/**
	 * Emits a line command for each line element, with no visibility check, giving start point,
	 * end point and thickness in dots.
	 */
	public final String lineCommands()
	{
		String output = context.getString(R.string.GeneralEmpty);
		String command = context.getString(R.string.proCPCL_LINE) + space;
		try {

			for (int i = 0; i < labelData.getLineCount(); i++)
			{
				StrokeElement element = labelData.getLineElement(i);
				// The start point comes from the width and height fields. The y field holds the
				// line's length.
				String barcodeWidth = Integer.toString((int)(Double.parseDouble(element.width)*dpi));
				String barcodeHeight=Integer.toString((int)(Double.parseDouble(element.height)*dpi));
				String xPos = "";
				String yPos = "";
				// A horizontal line extends x by the length and keeps y, while any other
				// orientation extends y. Width 10 and length 20 at dpi 8 give an end x of 80 + 160
				// = 240.
				if (element.x.equals(context.getString(R.string.LIST_Values_LineOrientationHorizontal)))
				{
					xPos = Integer.toString(Integer.parseInt(barcodeWidth) + (int) ((Double.parseDouble(element.y) * dpi)));
					yPos = barcodeHeight;
				} else {
					xPos = barcodeWidth;
					yPos = Integer.toString(Integer.parseInt(barcodeHeight) + (int) (Double.parseDouble(element.y) * dpi));
				}
				// The thickness comes from the rotation field, scaled by dpi.
				String lineFrame = Integer.toString((int)(Double.parseDouble(element.rotation)*dpi));
				String outputTemp = command +
						barcodeWidth + space + barcodeHeight + space + xPos + space + yPos + space + lineFrame + newline;
				output += outputTemp;
			}
		} catch (Exception e) {
			ErrorLogger.logError(e, errorLogger,
					context.getString(R.string.zClassProtocolCPCL),
					new Object() {}.getClass().getEnclosingMethod().getName());
		}

		return output;
	}

	/**
	 * Rasterises each graphics element as an ellipse outline and emits its pixels as hex rows in
	 * one graphics command. It has no catch, so a bad size string throws out to the constructor.
	 */
	public final String expandedGraphicsCommands()
	{
		String graphicsCommands = "";
		for (int i = 0; i < labelData.getGraphicsCount(); i++)
		{
			// Stroke width in dots, raised to at least 1 below so the outline is always drawn.
			double lineThickness = Double.parseDouble(labelData.getGraphicsElement(i).zIndex) * dpi;
			int bitmapWidth = (int) (Double.parseDouble(labelData.getGraphicsElement(i).width) * dpi);
			int bitmapHeight = (int) (Double.parseDouble(labelData.getGraphicsElement(i).height) * dpi);
			String height = labelData.getGraphicsElement(i).height;
			String width = labelData.getGraphicsElement(i).width;

			Paint paint = PaintFactory.create(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			if (lineThickness < 1.0) lineThickness = 1.0;
			paint.setStrokeWidth((float) lineThickness);

			// Unrotated elements swap the size values, which the grid below reads down and across;
			// all others swap the bitmap sides
			if (labelData.getGraphicsElement(i).rotation.equals(context.getString(R.string.LIST_Values_TextRotation0)))
			{
				// Either swap keeps the grid's column count equal to the bitmap width and its row
				// count equal to the bitmap height, so getPixel stays within the bitmap in the
				// copy below.
				String swap = width;
				width = height;
				height = swap;
			}
			else
			{
				int swap = bitmapHeight;
				bitmapHeight = bitmapWidth;
				bitmapWidth = swap;
			}

			// Draw the ellipse into a bitmap
			Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
			// Half the stroke is kept clear on every side so the outline falls inside the bitmap.
			// A thickness of 3 gives an inset of 1 and an oval from (1,1) to (w-1,h-1).
			int inset = (int) (lineThickness / 2.0);
			float left = inset + 0;
			RectF oval = new RectF(left, left, bitmapWidth - inset, bitmapHeight - inset);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			canvas.drawOval(oval, paint);

			String xPos = labelData.getGraphicsElement(i).left;
			String yPos = labelData.getGraphicsElement(i).top;
			// Fixed to the zero-rotation label, so the zero-rotation branches below are the ones
			// that run. The element's own rotation only affects the swap above.
			String rotation = rotation0Label;

			int gridRows;
			int gridCols;
			int[][] grid;
			if (!rotation.equals(rotation0Label) && !rotation.equals(rotation180Label))
			{
				gridRows = (int) (dpi * Double.parseDouble(height));
				gridCols = (int) (Double.parseDouble(width) * dpi);
				grid = new int[gridCols][gridRows];
			}
			else
			{
				gridRows = (int) (Double.parseDouble(width) * dpi);
				gridCols = (int) (Double.parseDouble(height) * dpi);
				grid = new int[gridRows][gridCols];
			}

			// Read the black pixels into the grid according to the rotation
			double columnCount = 0.0;
			double rowCount;
			if (rotation.equals(rotation0Label))
			{
				for (int y = 0; y < gridRows; y++)
				{
					for (int x = 0; x < gridCols; x++)
					{
						grid[y][x] = bitmap.getPixel(x, y) == Color.BLACK ? 1 : 0;
					}
				}
				rowCount = (int) (Double.parseDouble(width) * dpi);
				columnCount = (int) (Double.parseDouble(height) * dpi);
			}
			else if (rotation.equals(rotation90Label))
			{
				for (int x = 1; x < gridRows; x++)
				{
					int targetRow = 0;
					for (int y = gridCols - 1; y > 0; y--)
					{
						grid[targetRow][x] = bitmap.getPixel(x, y) == Color.BLACK ? 1 : 0;
						targetRow++;
					}
				}
				rowCount = (int) (Double.parseDouble(height) * dpi);
				columnCount = (int) (Double.parseDouble(width) * dpi);
			}
			else if (rotation.equals(rotation180Label))
			{
				int targetRow = 0;
				for (int y = gridRows - 1; y > 0; y--)
				{
					int targetCol = 0;
					for (int x = gridCols - 1; x > 0; x--)
					{
						grid[targetRow][targetCol] = bitmap.getPixel(x, y) == Color.BLACK ? 1 : 0;
						targetCol++;
					}
					targetRow++;
				}
				rowCount = (int) (Double.parseDouble(width) * dpi);
				columnCount = (int) (Double.parseDouble(height) * dpi);
			}
			else if (rotation.equals(rotation270Label))
			{
				int targetCol = 0;
				for (int x = gridRows - 1; x > 0; x--)
				{
					for (int y = 0; y < gridCols; y++)
					{
						grid[y][targetCol] = bitmap.getPixel(x, y) == Color.BLACK ? 1 : 0;
					}
					targetCol++;
				}
				rowCount = (int) (Double.parseDouble(height) * dpi);
				columnCount = (int) (Double.parseDouble(width) * dpi);
			}
			else
			{
				rowCount = 0.0;
			}

			// Bytes per row: columns divided by 8, plus one for a remainder, plus one more once
			// the count reaches 2. 100 columns give 12, then 13, then 14.
			int bytesPerRow = (int) (columnCount / 8.0);
			int remainder = (int) (columnCount % 8.0);
			if (remainder > 0) bytesPerRow++;
			// The padded width adds the remainder, not the count needed to reach a multiple of 8.
			// 100 columns become 104.
			double paddedColumns = columnCount + remainder;
			if (bytesPerRow / 2 > 0) bytesPerRow++;
			String bytesPerRowText = Integer.toString(bytesPerRow);
			String totalBytesText = Double.toString(bytesPerRow * rowCount);
			int rows = (int) rowCount;
			// Copies the grid one to one into a padded array. Columns past the grid width stay 0,
			// giving blank right-hand padding.
			int[][] scaled = new int[rows][(int) paddedColumns];
			for (int row = 0; row < rowCount; row++)
			{
				int sourceRow = (int) (row / 1.0);
				for (int col = 0; col < paddedColumns; col++)
				{
					int sourceCol = (int) (col / 1.0);
					if (sourceRow < gridRows && sourceCol < gridCols)
					{
						if (!rotation.equals(rotation0Label) && !rotation.equals(rotation180Label))
						{
							scaled[row][col] = grid[sourceCol][sourceRow];
						}
						else
						{
							scaled[row][col] = grid[sourceRow][sourceCol];
						}
					}
				}
			}

			// Convert each group of four pixels into one hex digit
			String hexData = "";
			String nibble = "";
			for (int row = 0; row < rowCount; row++)
			{
				String hexRow = "";
				// Each group of four columns becomes one hex digit, leftmost column as the high
				// bit, so 1,0,1,1 gives B.
				for (int col = 0; col < paddedColumns; col += 4)
				{
					try
					{
						nibble = Integer.toString(scaled[row][col]);
						nibble = nibble + Integer.toString(scaled[row][col + 1]);
						nibble = nibble + Integer.toString(scaled[row][col + 2]);
						nibble = nibble + Integer.toString(scaled[row][col + 3]);
					}
					catch (ArrayIndexOutOfBoundsException e)
					{
						nibble = nibble + "0";
					}
					if (nibble.equals("0000")) hexRow = hexRow + "0";
					if (nibble.equals("0001")) hexRow = hexRow + "1";
					if (nibble.equals("0010")) hexRow = hexRow + "2";
					if (nibble.equals("0011")) hexRow = hexRow + "3";
					if (nibble.equals("0100")) hexRow = hexRow + "4";
					if (nibble.equals("0101")) hexRow = hexRow + "5";
					if (nibble.equals("0110")) hexRow = hexRow + "6";
					if (nibble.equals("0111")) hexRow = hexRow + "7";
					if (nibble.equals("1000")) hexRow = hexRow + "8";
					if (nibble.equals("1001")) hexRow = hexRow + "9";
					if (nibble.equals("1010")) hexRow = hexRow + "A";
					if (nibble.equals("1011")) hexRow = hexRow + "B";
					if (nibble.equals("1100")) hexRow = hexRow + "C";
					if (nibble.equals("1101")) hexRow = hexRow + "D";
					if (nibble.equals("1110")) hexRow = hexRow + "E";
					if (nibble.equals("1111")) hexRow = hexRow + "F";
				}
				// Ten zeros are appended and the row is cut to exactly two digits per byte. A
				// 104-column row gives 26 digits, padded to the 28 that 14 bytes need.
				String paddedRow = hexRow + "0000000000";
				hexData = hexData + paddedRow.substring(0, bytesPerRow * 2);
			}

			// The position is the element's left and top scaled by dpi, separate from the raster's
			// own size.
			String xPosition = Integer.toString((int) (Double.parseDouble(xPos) * dpi));
			String yPosition = Integer.toString((int) (Double.parseDouble(yPos) * dpi));
			// The command holds bytes per row, row count, position, and then all rows as one
			// continuous hex string.
			graphicsCommands += context.getString(R.string.proCPCL_ExpandedGraphics) + space + bytesPerRow + space + rows + space
					+ xPosition + space + yPosition + space + hexData + newline;
		}
		return graphicsCommands;
	}

	public final String nestedTextCommands()
	{
		String nestedTextCommands = "";

		for(int i = 0; i < labelData.getNestedTextCount(); i++)
		{
			// Each nested element expands into its own entries, which are rendered as plain text.
			// A null entry inside textCommands ends only that element's entries.
			androidx.navigation.TextLayout textLayer = new androidx.navigation.TextLayout(context, labelData.getNestedTextElement(i));
			// The expanded lines are LabelElement entries, so they take the same font choice and
			// placement as plain text items.
			ArrayList<LabelElement> test = textLayer.getLines();

			nestedTextCommands += textCommands(test);
		}

		return nestedTextCommands;
	}

	/**
	 * Turns each text entry into either a rasterised bitmap (the three Android fonts) or a printer
	 * text command (every other name). Entry fields hold: print flag in fontFamily, font name in
	 * zIndex, variable type in x, variable source in y, size in strokeColor, text in width,
	 * rotation in height, position in rotation and opacity, style in fillColor, and character
	 * width in fontSize.
	 */
	public final String textCommands(ArrayList<LabelElement> textItems)
	{
		String textCommands = context.getString(R.string.GeneralEmpty);
		for(int i = 0; i < textItems.size(); i++)
		{
			LabelElement element = textItems.get(i);
			// A null entry ends the loop, so no later entry in this list is emitted.
			if(element == null) break;

			// Default print flag is YES, skip the element if it is NO
			if(element.fontFamily == null) element.fontFamily = resources.getString(R.string.GeneralYES);
			// Only an exact NO skips the entry. Any other value prints.
			if(element.fontFamily.equals(resources.getString(R.string.GeneralNO))) continue;

			// Counters always use a printer font
			if (element.x.equals(resources.getString(R.string.LIST_Values_VariableTypeCounter)))element.zIndex="Zebra Font 0";

			// Fonts Check Here
			boolean font = false;
			// font selects the bitmap path. bold and italic only allow the matching styled
			// typeface later. Names matched by none of these blocks keep all three false and use
			// printer text.
			boolean bold = false;
			boolean italic = false;

			Context context = this.context;
			String elementFontName = element.zIndex;
			String androidFontSans = "Android Sans Serif";
			// ResourceStringMatcher decides whether the name counts as the default font resource
			// or the sans-serif literal.
			if(ResourceStringMatcher.matchesResource(context, R.string.ACTIVITY_AFPT_FontFamiliyDefault, elementFontName, androidFontSans))
			{
				font = true;
				bold = true;
			}

			if(elementFontName.equals("Android Serif"))
			{
				font = true;
				bold = true;
				italic = true;
			}

			if(elementFontName.equals("Android Monospace"))
			{
				font = true;
				bold = false;
				italic = false;
			}

			if(elementFontName.equals("Zebra Font 0"))
			{
				font = false;
				bold = true;
				italic = false;
			}

			if(elementFontName.equals("TEC Helvetica bold"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("TEC Helvetica bold prop."))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("TEC Times Roman Regular"))
			{
				font = false;
				bold = false;
				italic = false;
			}


			if(elementFontName.equals("TEC Times Roman Bold"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("TEC Times Roman Italic"))
			{
				font = false;
				bold = false;
				italic = true;
			}


			if(elementFontName.equals("TEC Presentation Bold"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("TEC Letter Gothic"))
			{
				font = false;
				bold = false;
				italic = false;
			}


			if(elementFontName.equals("TEC Prestige Elite"))
			{
				font = false;
				bold = false;
				italic = false;
			}


			if(elementFontName.equals("TEC Prestige Elite Bold"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("TEC Courier"))
			{
				font = false;
				bold = false;
				italic = false;
			}


			if(elementFontName.equals("TEC Courier Bold"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("TEC OCR A"))
			{
				font = false;
				bold = false;
				italic = false;
			}


			if(elementFontName.equals("TEC OCR B"))
			{
				font = false;
				bold = false;
				italic = false;
			}


			if(elementFontName.equals("TEC Helvetica Italic"))
			{
				font = false;
				bold = false;
				italic = true;
			}


			if(elementFontName.equals("Sato Helvetica B.Prop. Spacing"))
			{
				font = false;
				bold = true;
				italic = true;
			}


			if(elementFontName.equals("Sato Helvetica B.Fixed Spacing"))
			{
				font = false;
				bold = true;
				italic = true;
			}



			if(elementFontName.equals("Helvetica Roman"))
			{
				font = false;
				bold = false;
				italic = true;
			}


			if(elementFontName.equals("Helvetica Bold"))
			{
				font = false;
				bold = true;
				italic = true;
			}


			if(elementFontName.equals("Baskerville"))
			{
				font = false;
				bold = false;
				italic = true;
			}


			if(elementFontName.equals("Brush Script"))
			{
				font = false;
				bold = false;
				italic = true;
			}


			// The checks are independent, so a name listed twice takes the later block's flags.
			// Monospace 821 ends with bold and italic both false.
			if(elementFontName.equals("Monospace 821"))
			{
				font = false;
				bold = false;
				italic = true;
			}


			if(elementFontName.equals("Swiss Light"))
			{
				font = false;
				bold = false;
				italic = true;

			}


			if(elementFontName.equals("Monospace 821"))
			{
				font = false;
				bold = false;
				italic = false;
			}

			if(elementFontName.equals("Swiss 721 "))
			{
				font = false;
				bold = true;
				italic = true;
			}


			if(elementFontName.equals("Swiss 721 bold"))
			{
				font = false;
				bold = false;
				italic = false;
			}


			if(elementFontName.equals("Godex True Type Font"))
			{
				font = false;
				bold = true;
				italic = true;
			}


			if(elementFontName.equals("0"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("Argox internal font"))
			{
				font = false;
				bold = false;
				italic = false;
			}


			if(elementFontName.equals("Argox reversed font"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("Monospace 821 BT"))
			{
				font = false;
				bold = false;
				italic = true;
			}


			if(elementFontName.equals("Monospace 821 Bold BT"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("OCR-A BT"))
			{
				font = false;
				bold = false;
				italic = true;
			}


			if(elementFontName.equals("OCR-B 10 Pitch BT"))
			{
				font = false;
				bold = false;
				italic = true;
			}


			if(elementFontName.equals("Swiss 721 BT"))
			{
				font = false;
				bold = false;
				italic = true;
			}


			if(elementFontName.equals("Swiss 721 Bold BT"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("Swiss 721 Bold Condensed BT"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("Datamax Font 0"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("Datamax Font 1"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("Datamax Font 2"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("Datamax Font 3"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("Datamax Font 4"))
			{
				font = false;
				bold = true;
				italic = false;
			}

			if(elementFontName.equals("Datamax Font 5"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("Datamax Font 6"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("Datamax Font 7"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("Datamax Font 8"))
			{
				font = false;
				bold = true;
				italic = false;
			}


			if(elementFontName.equals("Datamax Font 9"))
			{
				font = false;
				bold = true;
				italic = false;
			}

			// The second test compares the String references, not their text.
			if (font && element.y != counterLabel)
			{
				//Generate text via bitmap

				// Create new paint
				Paint paint = PaintFactory.create(Color.BLACK);

				// Text size is size times dpi times 1.35, truncated. Size 3 at dpi 8 gives 32.
				paint.setTextSize((int) (Double.parseDouble(element.strokeColor) * dpi * 1.35));


				// Sans-serif is the fallback when no Android name matches here, such as a name
				// accepted only by the default-font resource check.
				Typeface tf = Typeface.SANS_SERIF;

				if(element.zIndex.equals("Android Serif"))
				{
					tf = Typeface.SERIF;
				}

				if(element.zIndex.equals("Android Sans Serif"))
				{
					tf = Typeface.SANS_SERIF;
				}

				if(element.zIndex.equals("Android Monospace"))
				{
					tf = Typeface.MONOSPACE;
				}

				paint.setTypeface(tf);

				// The styled creates below replace tf with its styled variant. If the style is
				// regular, or the font's flag for that style is false, the paint keeps tf. Bold
				// italic depends on the italic flag alone.
				if(element.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBold)))
				{
					if(bold) paint.setTypeface(Typeface.create(tf, Typeface.BOLD));
				}

				if(element.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic)))
				{
					if(italic)paint.setTypeface(Typeface.create(tf, Typeface.ITALIC));
				}

				if(element.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBoldItalic)))
				{
					if(italic)paint.setTypeface(Typeface.create(tf, Typeface.BOLD_ITALIC));
				}

				Rect bounds = new Rect();
				// Measured bounds of the text at the chosen size, used to stretch the text to the
				// target width.
				paint.getTextBounds(element.width, 0, element.width.length(), bounds);

				// Target width in document units: size times length, plus a third of the size for
				// each gap. Size 2 and ABC give 6 + 0.667 times 2, about 7.33.
				float sw = Float.parseFloat(element.fontSize) * element.width.length() +
						(Float.parseFloat(element.fontSize) / 3) * (element.width.length() - 1);

				// Horizontal stretch so the drawn text fills the target width. With 7.33 times 8,
				// about 58.7, and measured bounds 50, scaleX is about 1.17.
				float scaleX = (float) ((double) (dpi * sw) / bounds.width());
				// Rotated texts longer than five characters get a further 6 percent stretch.
				if(((element.height.equals(resources.getString(R.string.LIST_Values_TextRotation90)))
						|| element.height.equals(resources.getString(R.string.LIST_Values_TextRotation270)))
						&& element.width.length() > 5)
				{
					// Correct rotation of longer strings
					scaleX = (float) (scaleX * 1.06);
				}

				paint.setTextScaleX(scaleX);

				// A quarter of the target width, truncated and raised to at least 1. 7.33 gives 1.
				int wordSpacing = (int) (sw / 4);

				// If word spacing is 0 then setTextScaleX doesn't have any effect
				if(wordSpacing == 0)
				{
					wordSpacing++;
				}

				// A third of the size is added below the baseline space. Size 3 at dpi 8 gives a
				// bitmap height of (3 + 1) times 8 = 32.
				double correction = Double.parseDouble(element.strokeColor) / 3.0;
				int bitmapHeight = (int)((Double.parseDouble(element.strokeColor) + correction) * dpi);

				// Width is the target width plus the spacing, in dots. 7.33 + 1 at dpi 8 gives 66.
				int bitmapWidth = (int) ((Double.parseDouble(Float.toString(sw + wordSpacing))) * dpi);

				Bitmap textBmp;

				// A zero or negative width or height makes createBitmap throw. This entry is then
				// skipped, and the later entries in the list are still sent.
				try
				{
					textBmp = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
				}
				catch(IllegalArgumentException e)
				{
					// Probably the word spacing is too high and setTextScaleX delivers a negative value

					errorLogger.reportError(CpclLabelBuilder.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), e.getMessage());
					Toast.makeText(this.context, resources.getString(R.string.ERROR_PrintingText), Toast.LENGTH_LONG).show();

					continue;
				}

				// Coordinates stay in document units as strings, because bitmapCommands receives
				// them unscaled. A rotation that matches none of the four labels leaves both at
				// the GeneralZero text.
				String textX = context.getString(R.string.GeneralZero);
				String textY = context.getString(R.string.GeneralZero);

				// At 0 degrees x is taken unchanged, and y is the result of NumberDiff.subtract
				// applied to the size and the y value.
				if (element.height.equals(rotation0Label))
				{
					textX = element.rotation;
					double yValue = Double.parseDouble(element.opacity);
					textY = NumberDiff.subtract(element.strokeColor, yValue);
				}

				if (element.height.equals(rotation90Label))
				{
					// At 90 degrees x is moved by the extra third of the size, and y is kept.
					textX = NumberStrings.addToString(element.rotation, correction);
					textY = element.opacity;
				}

				if (element.height.equals(rotation180Label))
				{
					// At 180 degrees x moves back by the bitmap width in units. x 50 with 7.33 and
					// 1 gives about 41.67, and y moves by the extra third.
					textX = Double.toString(Double.parseDouble(element.rotation) - sw - (float) wordSpacing);
					textY  = NumberStrings.addToString(element.opacity, correction);

					// - check for NegativeValue
					if(Double.parseDouble(textY) < 0)textY = context.getString(R.string.GeneralZero);
				}

				if(element.height.equals(rotation270Label))
				{
					double xValue = Double.parseDouble(element.rotation);
					textX = NumberDiff.subtract(element.strokeColor, xValue);

					// At 270 degrees y moves back by the bitmap width in units, and x comes from
					// NumberDiff.subtract.
					textY = Double.toString(Double.parseDouble(element.opacity) - (sw + wordSpacing));
				}

				// Negative coordinates are clamped to zero for every rotation.
				if (Double.parseDouble(textX) < 0)textX = context.getString(R.string.GeneralZero);
				if (Double.parseDouble(textY) < 0)textY = context.getString(R.string.GeneralZero);

				Canvas canvas = new Canvas();
				canvas.setBitmap(textBmp);
				// The baseline sits at the size in dots, one pixel in from the left, leaving the
				// extra third of the bitmap below for descenders.
				int yFontPos = (int)((Double.parseDouble(element.strokeColor) * dpi));
				canvas.drawText(element.width, 1, yFontPos, paint);

				String mmX = Float.toString(sw + wordSpacing);
				double mmYheight = Double.parseDouble(element.strokeColor) + correction;

				String mmY = Double.toString(mmYheight);

				// Dithering is off for text. The rotation label is passed so the encoder can turn
				// the raster.
				textCommands+=bitmapCommands(textBmp, textX, textY, element.height, false);


			}
			else //Use the whole control sequences for font rendering
			{
				String fontStartCode = context.getString(R.string.proCPCL_TEXT);
				String fontCode = context.getString(R.string.GeneralZero);
				String fontSizeValue = context.getString(R.string.GeneralZero);

				// Size bands: under 1.5 gives font Zero size Zero; under 3 gives Seven and Zero;
				// under 4 gives Four and Zero; under 6.5 gives Four and Three; anything larger
				// gives Four and Seven. Size 5 gives Four and Three.
				double fontSize = Double.parseDouble(element.strokeColor);
				if (fontSize < 1.5)
				{
					fontSizeValue = context.getString(R.string.GeneralZero);
				}
				else
				{
					if (fontSize < 3.0)
					{
						fontCode = context.getString(R.string.GeneralSeven);
						fontSizeValue = context.getString(R.string.GeneralZero);
					}
					else
					{
						if (fontSize < 4.0)
						{
							fontCode = context.getString(R.string.GeneralFour);
							fontSizeValue = context.getString(R.string.GeneralZero);
						}
						else
						{
							if (fontSize < 6.5)
							{
								fontCode = context.getString(R.string.GeneralFour);
								fontSizeValue = context.getString(R.string.GeneralThree);
							}
							else
							{
								fontCode = context.getString(R.string.GeneralFour);
								fontSizeValue = context.getString(R.string.GeneralSeven);
							}
						}
					}
				}

				Paint paint = new Paint();
				Rect bounds = new Rect();
				paint.getTextBounds(element.width, 0, element.width.length(), bounds);

				// The cast binds to fontSize before the multiplication, so 2.7 gives 2 times 10 =
				// 20 dots of offset.
				int x = (int)fontSize*10;
				int y=0;

				// The 270 label picks the TEXT90 command with x moved back by the offset, the 90
				// label picks TEXT270 with no offset, the 180 label moves y forward, and any other
				// value uses plain TEXT with y moved back. Size 3 at y 10 and dpi 8 gives 80 - 30
				// = 50.
				if(element.height.equals(resources.getString(R.string.LIST_Values_TextRotation270)))
				{
					fontStartCode = context.getString(R.string.proCPCL_TEXT90);
					y=0; x=-x;
				}
				else if(element.height.equals(resources.getString(R.string.LIST_Values_TextRotation90)))
				{
					fontStartCode = context.getString(R.string.proCPCL_TEXT270);

					y=0;
				}
				else if(element.height.equals(resources.getString(R.string.LIST_Values_TextRotation180)))
				{
					fontStartCode = context.getString(R.string.proCPCL_TEXT180);
					y=x;
					x=0;
				} else {
					fontStartCode = context.getString(R.string.proCPCL_TEXT);
					y=-x;
					x=0;
				}


				// The position is in dots here, unlike the bitmap path, plus the rotation offset.
				String xPos = Integer.toString((int) (Double.parseDouble(element.rotation)*dpi)+x);
				String yPos = Integer.toString((int) (Double.parseDouble(element.opacity)*dpi)+y);
				String text = element.width;

				textCommands += fontStartCode + space + fontCode + space + fontSizeValue + space + xPos + space + yPos + space + text + newline;

				// Text counter command
				if(element.x.equals(counterLabel))
				{
					// For text counters the variable source is the y field.
					CounterSource cs = new CounterSource(element.y, settings.model, copyCount, context);
					textCommands+=context.getString(R.string.proCPCL_CommandCount)+space+cs.getCount() + newline;
				}

			}
		}

		return textCommands;
	}

	/**
	 * Ends the job. The form command is added only when tearOff differs from the GeneralZero text,
	 * and the print command is always last. On an exception it logs and returns what was built.
	 */
	public final String footerCommands()
	{
		String footer = context.getString(R.string.GeneralEmpty);

		try
		{
			// Is selected form mode
			if (!settings.tearOff.equals(context.getString(R.string.GeneralZero)))
			{
				footer+=context.getString(R.string.proCPCL_FORM) + newline;
			}

			footer+=context.getString(R.string.proCPCL_Print)+ newline;

		} catch (Exception e)
		{
			ErrorLogger.logError(e, errorLogger,
					context.getString(R.string.zClassProtocolCPCL),
					new Object() {}.getClass().getEnclosingMethod().getName());
		}

		return footer;
	}


	public final String bitmapCommands(Bitmap myBitmap, String x, String y, String rotation, boolean dithering)
	{
		// A fresh encoder is created for each bitmap with the current dpi. x and y are passed
		// through as given, so callers supply document-unit strings.
		return new BitmapPrinterEncoder(this.context, "CPCL", context.getString(R.string.GeneralOne), context.getString(R.string.GeneralZero), dpi, true).convert(myBitmap, x, y, rotation, dithering);
	}

	// Member Variables
	public String rotation0Label;
	/**
	 * The four rotation labels are resolved once in the constructor and compared with equals
	 * against the rotation fields of barcodes, boxes, graphics and text.
	 */
	public String rotation90Label;
	public String rotation180Label;
	public String rotation270Label;

	/**
	 * Family labels are compared against strokeColor in linearBarcodeCommands, where they choose
	 * the family command and narrow rules.
	 */
	public String ean13Label;
	public String ean8Label;
	public String code39Label;
	public String code39ExtLabel;
	public String code128ALabel;
	public String code128BLabel;
	public String code128CLabel;
	/**
	 * Field separator and line ending shared by every command, set in the constructor to a single
	 * space and a carriage return with line feed.
	 */
	public String space;
	public String newline;
	/**
	 * Visibility in each barcode block needs an exact match with this YES label.
	 */
	public String yesLabel;
	/**
	 * Marks counter variables. Matching elements get a count command after their symbol or text.
	 */
	public String counterLabel;

}
