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
import android.graphics.RectF;
import android.graphics.Typeface;
import android.widget.Toast;

import talvorix.posters.R;

import app.pelsavo.CutterConfig;
import app.pelsavo.DispenserData;
import app.pelsavo.LabelPrinterModels;
import app.pelsavo.PrinterSettings;

import app.model.BarcodeEncoder2;
import app.model.ArrowElement;
import app.model.BarcodeEncoder;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.CheckDigitCalculator;
import app.model.ColorPalette;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.Itf14Element;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextItem;

import app.database.CuttersDatabase;
import app.database.DispenserDatabase;
import app.logging.ErrorReporter;
import app.canvas.BarcodeSizeCalculator;
import app.canvas.Matrices;
import app.canvas.NumberDiff;
import app.barcodes.CounterSource;
import app.legacy.CommandAppender;
import app.legacy.ConfigAppender;
import app.sample.CommandFinisher;
import appenders.AppendHelper;
import strings.CommandBuilder;
import paint.PaintFactory;
import formats.TripleAppender;
import padding.ZeroPadder;

import app.listeners.NumberStrings;
import app.listeners.ResourceStringComparator;
import app.listeners.ResourceStringMatcher;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class LabelBuilder {
	public BarcodeSizeCalculator currentElement;
	public String output = "";
	public double scale = 0.0;
	public boolean preview = false;
	public int copyIndex = 0;
	public PrinterSettings layout;
	public Document2 labelData;
	public String formName;
	public Context context;
	public ErrorReporter logger;
	public Resources resources;
	public String lineEnd;

	public String rotation0Value;
	public String rotation90Value;
	public String rotation180Value;
	public String rotation270Value;
	public String horizontalValue;
	public String ean13Value;
	public String ean8Value;
	public String code39Value;
	public String code39ExtendedValue;
	public String code128AValue;
	public String code128BValue;
	public String code128CValue;
	public String counterTypeValue;
	public String yesValue;

	public LabelBuilder(PrinterSettings printerSettings, Document2 labelData, String formName, Context context, boolean preview) {
		this.layout = printerSettings;
		this.labelData = labelData;
		this.formName = formName;
		this.context = context;
		this.preview = preview;

		logger = new ErrorReporter(context);
		resources = context.getResources();

		LabelPrinterModels printer = new LabelPrinterModels (printerSettings.model, 3);
		scale = Double .parseDouble (printer.getValue ());

		if (labelData != null) {
			Character.toString('\u0002');
			lineEnd = "\r\n";

            rotation0Value = resources.getString(R.string.LIST_Values_TextRotation0);
            rotation90Value = resources.getString(R.string.LIST_Values_TextRotation90);
            rotation180Value = resources.getString(R.string.LIST_Values_TextRotation180);
            rotation270Value = resources.getString(R.string.LIST_Values_TextRotation270);
            horizontalValue =resources.getString(R.string.LIST_Values_LineOrientationHorizontal);
            ean13Value = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN13);
            ean8Value = resources.getString(R.string.LIST_Values_BarcodeFamilyEAN8);
            code39Value = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39);
            code39ExtendedValue = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended);
            code128AValue = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128A);
            code128BValue = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128B);
            code128CValue = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128C);
            counterTypeValue = resources.getString(R.string.LIST_Values_VariableTypeCounter);
            yesValue = this.context.getResources().getString(R.string.LIST_Values_BarcodeShowTextYes);
			buildLabel();
		}
	}

	public final String buildLinearBarcodes() {
		CounterSource counterSource;

		String extraCommands = "";
	    String rotationValue = "N";

		for (int i= 0; i < labelData.getCodabarCount(); i++) {
			TextItem textItem = labelData.getCodabar(i);

			// Hidden items are skipped.
			if (! textItem.visible.equals(yesValue))
				continue;

			String textItemHeightValue;
            textItemHeightValue = Integer.toString((int) ((Double.parseDouble(textItem.height) * scale)));
            String textItemLeftValue = Integer.toString((int) ((Double.parseDouble(textItem.posY) * scale)));
            String textItemWidthValue = Integer.toString((int) ((Double.parseDouble(textItem.lineWidth) * scale)));

			// Get computed size
			BarcodeSizeCalculator calculator = new BarcodeSizeCalculator(textItem, context, null, null, null, layout);

			int offsetX = 0;
			int offsetY = 0;

			if (textItem.rotation.equals(rotation0Value))
				rotationValue = "0";

			if (textItem.rotation.equals(rotation90Value))
			{
				offsetX = (int) (Double.parseDouble(textItemWidthValue));
				rotationValue = "1";
			}

			if (textItem.rotation.equals(rotation180Value))
			{
				offsetY = (int) (Double.parseDouble(textItemWidthValue));
				offsetX = (int) ((Double.parseDouble(calculator.sizeValue) * scale));
				rotationValue = "2";
			}

			if (textItem.rotation.equals(rotation270Value)) {
				offsetY = (int) ((Double.parseDouble(calculator.sizeValue) * scale));
				rotationValue = "3";
			}

			textItemHeightValue = Integer.toString((int) (Double.parseDouble(textItemHeightValue) + offsetX));
			textItemLeftValue = Integer.toString((int) (Double.parseDouble(textItemLeftValue) + offsetY));

			String bold = "N";
			if (textItem.showText.equals(yesValue))
                bold = "B";

			String data = CommandFinisher.finish(new StringBuilder().append(textItem.prefix), textItem.fillColor, textItem.suffix);

			int wideValue = Integer.parseInt(textItem.fontFamily);
			int smallBar = Integer.parseInt(textItem.fontSize);

			if (!textItem.variableType.equals(counterTypeValue)) {
				StringBuilder builder = CommandBuilder.build(extraCommands, "B", textItemHeightValue, ",", textItemLeftValue);
				builder.append(",");
				builder.append(rotationValue);
				builder.append(",K,");
				builder.append(smallBar);
				builder.append(",");
				builder.append(wideValue);
				builder.append(",");
				builder.append(textItemWidthValue);
				CommandAppender.append(builder, ",", bold, ",\"", data);
				extraCommands = builder.append("\"").append(lineEnd).toString();
			} else {

				counterSource = new CounterSource(textItem.variableSource, layout.model, formName, context);

				StringBuilder builder = CommandBuilder.build(new StringBuilder().append(extraCommands)
						.append(counterSource.formatRecord(Integer.toString(this.copyIndex))).append(lineEnd).toString(),
						"B", textItemHeightValue, ",", textItemLeftValue);
				builder.append(",");
				builder.append(rotationValue);
				builder.append(",K,");
				builder.append(smallBar);
				builder.append(",");
				builder.append(wideValue);
				builder.append(",");
				builder.append(textItemWidthValue);
				TripleAppender.append(builder, ",", bold, ",C");
				extraCommands = builder.append(this.copyIndex).append(lineEnd).toString();
				this.copyIndex++;
			}
		}
        return extraCommands;
	}

	public final String buildDatamatrixCodes() {

		String rotation = "N";
		String extraCommands = "";

		for (int i= 0; i < labelData.getDatamatrixCount(); i++) {
			DataMatrixItem dataMatrixItem = labelData.getDatamatrix(i);

			// Hidden items are skipped.
			if (! dataMatrixItem.visible.equals(yesValue))
				continue;

			// Get computed size
			BarcodeSizeCalculator calculator = new BarcodeSizeCalculator(dataMatrixItem, context, null, null, dataMatrixItem, layout);
			int offsetXPos = 0;
			int offsetYPos = 0;

			if (dataMatrixItem.rotation.equals(rotation0Value))
				rotation = "0";

			if (dataMatrixItem.rotation.equals(rotation90Value))
			{
				offsetXPos = (int) ((Double.parseDouble(calculator.sizeValue) * scale));
				rotation = "1";
			}

			if (dataMatrixItem.rotation.equals(rotation180Value))
			{
				offsetXPos = (int) ((Double.parseDouble(calculator.sizeValue) * scale));
				offsetYPos = (int) ((Double.parseDouble(calculator.sizeValue) * scale));
				rotation = "2";
			}

			if (dataMatrixItem.rotation.equals(rotation270Value))
			{
				offsetYPos = (int) ((Double.parseDouble(calculator.sizeValue) * scale));
				rotation = "3";
			}

			dataMatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC0));
			dataMatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC2));
			dataMatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC3));
			dataMatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC6));
			dataMatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC8));
			dataMatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC9));
			dataMatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC10));
			dataMatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC11));
			dataMatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC12));
			dataMatrixItem.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC26));

			dataMatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset1));
			dataMatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset11));
			dataMatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset2));
			dataMatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset3));
			dataMatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset4));
			dataMatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset5));
			dataMatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset6));
			dataMatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset7));
			dataMatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset12));
			dataMatrixItem.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset14));

			String xPos = Integer.toString ((int) (Double.parseDouble (dataMatrixItem.height) * scale));
			String yPos = Integer.toString ((int) (Double.parseDouble (dataMatrixItem.posY) * scale));
			String finalXposValue = Integer.toString ((int) (Double.parseDouble (xPos) + offsetXPos));
			String finalYposValue = Integer.toString ((int) (Double.parseDouble (yPos) + offsetYPos));
			String data = dataMatrixItem.fillColor;
			String size = Integer.toString ( (int) (Double.parseDouble (dataMatrixItem.moduleSize) * scale ) );

			if (!dataMatrixItem.variableType.equals(counterTypeValue)) {
				StringBuilder builder = CommandBuilder.build (extraCommands, "b", finalXposValue, ",", finalYposValue);
                CommandAppender.append(builder, ",D,h", size, ",o", rotation);
                TripleAppender.append(builder, ",\"", data, "\"");
				extraCommands = builder.append(lineEnd).toString();
			} else {
				CounterSource counterSource = new CounterSource(dataMatrixItem.variableSource, layout.model, formName, context);

				StringBuilder builder = CommandBuilder.build (new StringBuilder().append(extraCommands)
						.append(counterSource.formatRecord(Integer.toString(copyIndex))).append(lineEnd).toString(),
						"b", finalXposValue, ",", finalYposValue);
                CommandAppender.append(builder, ",D,h", size, ",o", rotation);
                extraCommands = builder.append(",C").append(copyIndex).append(lineEnd).toString();
				copyIndex++;
			}
		}
        return extraCommands;
	}

	public final String buildPdf417Codes() {
		String errorLevel = "1";
		String rotation = "0";
		String extraCommands = "";

		for (int i= 0; i < labelData.getPdf417Count(); i++) {
			ShapeElement shapeElement = labelData.getPdf417(i);

			// Hidden items are skipped.
			if (! shapeElement.visible.equals(yesValue))
				continue;

			// Get computed size
			currentElement = new BarcodeSizeCalculator(shapeElement, context, null, shapeElement, null, layout);
			int offsetXPos = 0;
			int offsetYPos = 0;

			double sizePixels = Double.parseDouble(shapeElement.fontName);
			String columnSeparationValue = Integer.toString((int) ((scale / 4) * sizePixels));

			if (shapeElement.rotation.equals(rotation0Value))
				rotation = "0";

			if (shapeElement.rotation.equals(rotation90Value))
			{
				offsetXPos = (int) (Double.parseDouble(columnSeparationValue));
				rotation = "1";
			}

			if (shapeElement.rotation.equals(rotation180Value))
			{
				offsetYPos = (int) (Double.parseDouble(columnSeparationValue)) * 4;
				offsetXPos = (int) ((Double.parseDouble(currentElement.sizeValue) * scale));
				rotation = "2";
			}

			if (shapeElement.rotation.equals(rotation270Value)) {
				offsetYPos = (int) ((scale / 4) * Double.parseDouble (currentElement.sizeValue));
				rotation = "3";
			}

            String xPos = Integer.toString ((int) (Double.parseDouble (shapeElement.height) * scale));
            String yPos = Integer.toString ((int) (Double.parseDouble (shapeElement.posY) * scale));
            String finalXposValue = Integer.toString ((int) (Double.parseDouble (xPos) + offsetXPos));
            String finalYposValue = Integer.toString ((int) (Double.parseDouble (yPos) + offsetYPos));

			if(shapeElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel0)))
				errorLevel = "0";
			if(shapeElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel2)))
				errorLevel = "1";
			if(shapeElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel6)))
				errorLevel = "2";
			if(shapeElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel14)))
				errorLevel = "3";
			if(shapeElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel30)))
				errorLevel = "4";
			if(shapeElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel62)))
				errorLevel = "5";
			if(shapeElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel126)))
				errorLevel = "6";
			if(shapeElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel254)))
				errorLevel = "7";
			if(shapeElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel510)))
				errorLevel = "8";

			String style = "1";
			if(shapeElement.shadowColor.equals(resources.getString(R.string.LIST_Values_PDF417StyleStandard)))
				style = "0";

			String fillColor = shapeElement.backgroundColor;
			String column = shapeElement.borderColor;
			String data = shapeElement.fillColor;
			String size_multiplier = Integer.toString((int)(Double.parseDouble(columnSeparationValue) / 16));
			if (size_multiplier.equals("0"))
				size_multiplier="1";

			if (!shapeElement.variableType.equals(counterTypeValue)) {
                StringBuilder builder = CommandBuilder.build(extraCommands, "b", finalXposValue, ",", finalYposValue);
                CommandAppender.append(builder, ",P,80,80,s", errorLevel, ",x", size_multiplier);
                CommandAppender.append(builder, ",y", columnSeparationValue, ",r", column);
                CommandAppender.append(builder, ",c", fillColor, ",t", style);
                CommandAppender.append(builder, ",o", rotation, ",\"", data);
				extraCommands = builder.append("\"").append(lineEnd).toString();
			} else {
				CounterSource counterSource = new CounterSource(shapeElement.variableSource, layout.model, formName, context);

				StringBuilder builder = CommandBuilder.build(new StringBuilder().append(extraCommands)
						.append(counterSource.formatRecord(Integer.toString(copyIndex))).append(lineEnd).toString(),
						"b", finalXposValue, ",", finalYposValue);
                CommandAppender.append(builder, ",P,80,80,s", errorLevel, ",x", size_multiplier);
                CommandAppender.append(builder, ",y", columnSeparationValue, ",r", column);
                CommandAppender.append(builder, ",c", fillColor, ",t", style);
                TripleAppender.append(builder, ",o", rotation, ",C");
                extraCommands = builder.append(copyIndex).append(lineEnd).toString();
				copyIndex++;
			}
		}
        return extraCommands;
	}

	public final String buildOvals() {
		String extraCommands = "";

		for (int i= 0; i < labelData.getOvalCount(); i++) {
			double lineWidth;
			int topLeft, bottomRight;

			lineWidth = Double.parseDouble (labelData.getOval (i).zIndex) * scale;
			topLeft = (int) (Double.parseDouble (labelData.getOval (i).width) * scale);
			bottomRight = (int) (Double.parseDouble (labelData.getOval (i).height) * scale);
			String tempElementHeight=labelData.getOval(i).height;
			String tempElementWidth=labelData.getOval(i).width;

			Paint paint = PaintFactory.createPaint(Color.BLACK);
			paint.setStyle(Paint.Style.STROKE);
			if (lineWidth < 1) lineWidth = 1;
			paint.setStrokeWidth((float) lineWidth);

			if (labelData.getOval(i).rotation.equals(resources.getString(R.string.LIST_Values_TextRotation0))) {
				String temp = tempElementWidth;
				tempElementWidth = tempElementHeight;
				tempElementHeight = temp;
			} else {
				int temp = bottomRight;
				bottomRight = topLeft;
				topLeft = temp;
			}

			Bitmap bitmap_original = Bitmap.createBitmap(topLeft, bottomRight, Bitmap.Config.ARGB_8888);
			int inset = (int) (lineWidth / 2);
			RectF oval1 = new RectF(inset + 0, inset, topLeft - inset, bottomRight - inset);
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap_original);
			canvas.drawOval(oval1, paint);

			extraCommands = extraCommands +
					renderBitmap(bitmap_original, tempElementHeight, tempElementWidth,
							labelData.getOval(i).left, labelData.getOval(i).top,
							rotation0Value, false, false, false);
		}
        return extraCommands;
	}

	public final String buildLines() {
		String extraCommands = "";
		for (int i= 0; i < labelData.getStrokeCount(); i++) {
			StrokeElement stroke = labelData.getStroke(i);

			// Hidden items are skipped.
			if (! stroke.zIndex.equals(yesValue))
				continue;

            String ORI = Integer.toString ((int) (Double.parseDouble (stroke.width) * scale));
            String barHeight = Integer.toString ((int) (Double.parseDouble (stroke.height) * scale));
            String xPos;
            String lengthValue;
            if (stroke.x.equals(horizontalValue)) {
                xPos = Integer.toString ((int) (Double.parseDouble (stroke.y) * scale));
                lengthValue = stroke.rotation;
            } else {
                xPos = Integer.toString ((int) (Double.parseDouble (stroke.rotation) * scale));
                lengthValue = stroke.y;
            }
            String yPos = Integer.toString ((int) (Double.parseDouble (lengthValue) * scale));

			StringBuilder builder = CommandBuilder.build(extraCommands, "LO", ORI, ",", barHeight);
            CommandAppender.append(builder, ",", xPos, ",", yPos);
            extraCommands = builder.append(lineEnd).toString();
		}
        return extraCommands;
	}

	public final String buildImages() {
		String extraCommands = "";

		for (int i= 0; i < labelData.getImageItemCount(); i++) {
			ImageItem imageItem = labelData.getImageItem(i);
			Bitmap bitmap_original;
            String fileName = imageItem.path;
			if (ResourceStringComparator.matches(context, R.string.GeneralDefault, fileName))
				bitmap_original = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_default);
			else
				bitmap_original = BitmapFactory.decodeFile(imageItem.path);
			if (bitmap_original == null)
				continue;

			int width_new = (int)(Double.parseDouble(imageItem.width) * scale);
			int height_new = (int)(Double.parseDouble(imageItem.height) * scale);
			int width = bitmap_original.getWidth();
			int height = bitmap_original.getHeight();

			float scaleWidth = ((float) width_new) / width;
			float scaleHeight = ((float) height_new) / height;

			Matrix matrix = Matrices.createScaleMatrix(scaleWidth, scaleHeight);
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap_original, 0, 0, width, height, matrix, false);
			if (resizedBitmap != bitmap_original)
				bitmap_original.recycle();

			extraCommands = extraCommands +
					renderBitmap(resizedBitmap, imageItem.width, imageItem.height,
							imageItem.left, imageItem.top,
							imageItem.rotation, true, false, false);
		}
        return extraCommands;
	}

	public final String buildBoxes() {
		String extraCommands = "";

		for( int i= 0; i < labelData.getArrowCount(); i++ ) {
			ArrowElement arrowElement = labelData.getArrow(i);
			// Hidden items are skipped.
			if (! arrowElement.visible.equals(yesValue))
				continue;

            String thickness = Integer.toString ((int) ((Double.parseDouble (arrowElement.opacity) * scale)));
            String xxx1Y         = Integer.toString ((int) (Double.parseDouble (arrowElement.left) * scale));
            String xxx1X         = Integer.toString ((int) (Double.parseDouble (arrowElement.top) * scale));

			String X0;
			String Y0;
			int outDelta = (int) ((scale / 2) * Double.parseDouble(arrowElement.opacity));

			if (arrowElement.rotation.equals(rotation0Value))
            {
			 	X0 = Integer.toString ( (int) ( (Double.parseDouble (arrowElement.width) * scale)
                       + Double.parseDouble(xxx1Y)) - outDelta);

                Y0 = Integer.toString ( (int) (Double.parseDouble (arrowElement.height) * scale
                       + Double.parseDouble(xxx1X)) - outDelta);
            }
            else
            {
			 	X0 = Integer.toString ( (int) ( (Double.parseDouble (arrowElement.height) * scale)
                       + Double.parseDouble(xxx1Y)) - outDelta);

                Y0 = Integer.toString ( (int) (Double.parseDouble (arrowElement.width) * scale
                       + Double.parseDouble(xxx1X)) - outDelta);
            }

            StringBuilder builder = CommandBuilder.build(extraCommands, "X", xxx1Y, ",", xxx1X);
            CommandAppender.append(builder, ",", thickness, ",", X0);
            extraCommands = builder.append(",").append(Y0).append(lineEnd).toString();
        }
        return extraCommands;
	}

	public final String buildTextItems(ArrayList<LabelElement> items)
	{
		String extraCommands = "";	//Final command to send
		// Vertical offset of the internal-font command; 0 for 90/270 rotations
		int offsetX = 0;

		for (int i= 0; i < items.size (); i++)
		{
			LabelElement labelElement = items.get(i);

			if (labelElement == null)
				break;

			if (labelElement.fontFamily == null)
				labelElement.fontFamily = resources.getString(R.string.GeneralYES);

			// Hidden items are skipped.
			if (labelElement.fontFamily.equals(resources.getString(R.string.GeneralNO)))
				continue;

			//Check whether this is a counter
			if (labelElement.x .equals(resources.getString(R.string.LIST_Values_VariableTypeCounter)))
			{
				// Counters always use Zebra Font 0
				labelElement.zIndex = "Zebra Font 0";
			}

			// Get desired font or a default one.
            String fontFamily                   = labelElement.zIndex;
			boolean fontIsExternal  = ResourceStringMatcher.matchesResource(this.context, R.string.ACTIVITY_AFPT_FontFamiliyDefault, fontFamily, "Android Sans Serif");
			boolean applyItalic = fontFamily.equals ("Android Serif");
			boolean applyBold;

            if (applyItalic) {
                fontIsExternal             = true;
                applyBold = true;
			} else {
				applyBold = fontIsExternal;
			}
			if (fontFamily.equals ("Android Monospace")) {
				fontIsExternal             = true;
				applyItalic = false;
				applyBold = false;
			}

			if (fontFamily.equals ("Zebra Font 0"))
			{
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC Helvetica bold")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC Helvetica bold prop.")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC Times Roman Regular")) {
				applyBold = false;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC Times Roman Bold")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC Times Roman Italic")) {
				applyBold = false;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC Presentation Bold")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC Letter Gothic")) {
				applyBold = false;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC Prestige Elite")) {
				applyBold = false;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC Prestige Elite Bold")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC Courier")) {
				applyBold = false;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC Courier Bold")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC OCR A")) {
				applyBold = false;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC OCR B")) {
				applyBold = false;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("TEC Helvetica Italic")) {
				applyBold = false;
				applyItalic = true;
				fontIsExternal = false;
			}

			// Sato Fonts
            if (fontFamily.equals("Sato Helvetica B.Prop. Spacing")) {
				applyBold = true;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Sato Helvetica B.Fixed Spacing")) {
				applyBold = true;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Helvetica Roman")) {
				applyBold = false;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Helvetica Bold")) {
				applyBold = true;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Baskerville")) {
				applyBold = false;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Brush Script")) {
				applyBold = false;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Monospace 821")) {
				applyBold = false;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Swiss Light")) {
				applyBold = false;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Monospace 821")) {
				applyBold = false;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Swiss 721 ")) {
				applyBold = true;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Swiss 721 bold")) {
				applyBold = false;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Godex True Type Font")) {
				applyBold = true;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("0")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Argox internal font")) {
				applyBold = false;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Argox reversed font")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Monospace 821 BT")) {
				applyBold = false;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Monospace 821 Bold BT")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("OCR-A BT")) {
				applyBold = false;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("OCR-B 10 Pitch BT")) {
				applyBold = false;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Swiss 721 BT")) {
				applyBold = false;
				applyItalic = true;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Swiss 721 Bold BT")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Swiss 721 Bold Condensed BT")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

			// Datamax Fonts
            if (fontFamily.equals("Datamax Font 0")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Datamax Font 1")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Datamax Font 2")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Datamax Font 3")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Datamax Font 4")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Datamax Font 5")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Datamax Font 6")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Datamax Font 7")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Datamax Font 8")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

            if (fontFamily.equals("Datamax Font 9")) {
				applyBold = true;
				applyItalic = false;
				fontIsExternal = false;
			}

			if (fontIsExternal && labelElement.y != counterTypeValue && ! preview) {

				// Render the text as a bitmap
				Paint paint = PaintFactory.createPaint(Color.BLACK);
				paint.setTextSize((int) ((Double.parseDouble(labelElement.strokeColor) * scale * 1.35)));
				Typeface myTypeFace = Typeface.SANS_SERIF;
				if (labelElement.zIndex.equals("Android Serif"))
					myTypeFace = Typeface.SERIF;

				if (labelElement.zIndex.equals("Android Sans Serif"))
					myTypeFace = Typeface.SANS_SERIF;

				if (labelElement.zIndex.equals("Android Monospace"))
					myTypeFace = Typeface.MONOSPACE;
				paint.setTypeface(myTypeFace);

				if (labelElement.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBold)) && applyBold) {
					paint.setTypeface(Typeface.create(myTypeFace, Typeface.BOLD));
				}
				if (labelElement.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic)) && applyItalic) {
					paint.setTypeface(Typeface.create(myTypeFace, Typeface.ITALIC));
				}
				if (labelElement.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBoldItalic)) && applyItalic) {
					paint.setTypeface(Typeface.create(myTypeFace, Typeface.BOLD_ITALIC));
				}

				Rect rect = new Rect();
				paint.getTextBounds(labelElement.width, 0, labelElement.width.length(), rect);

				float baseWidth = (labelElement.width.length() * Float.parseFloat(labelElement.fontSize));
				float widthCompensation = ((labelElement.width.length() - 1) * (Float.parseFloat(labelElement.fontSize) / 3));
				float width =  baseWidth + widthCompensation;
				float scaleFloat = (float) (((scale * width ) / rect.width()));

				if ((labelElement.height.equals (resources.getString (R.string.LIST_Values_TextRotation90))) ||
						(labelElement.height.equals (resources.getString (R.string.LIST_Values_TextRotation270)))) {
					if (labelElement.width.length() > 5) {
						scaleFloat = (float) (scaleFloat * 1.06);
					}
				}

				paint.setTextScaleX(scaleFloat);

				int padder;
				padder = (int) (width / 4);
				if (padder == 0) padder = 1;

				double tempH = (Double.parseDouble(labelElement.strokeColor) / 3);
				int h = (int) (Double.parseDouble(Float.toString(width + padder)) * scale);
				int w = (int)((Double.parseDouble(labelElement.strokeColor) + tempH) * scale);

				Bitmap bitmap_original;

				try {
					bitmap_original = Bitmap.createBitmap(h, w, Bitmap.Config.ARGB_8888);
				} catch  (IllegalArgumentException exception) {

					logger.reportError(LabelBuilder.class.getSimpleName(), new Object(){}.getClass().getEnclosingMethod().getName(), exception.getMessage());
					Toast.makeText(context, this.resources.getString(R.string.ERROR_PrintingText), Toast.LENGTH_LONG).show();
					continue;
				}

				String correctionHeight = "0";
                String correctionWidth = "0";
				boolean verticalClip = false;
				boolean horizontalOverflow = false;

				if (labelElement.height .equals (rotation0Value) ) {
					correctionWidth = (labelElement.rotation);
					correctionHeight = (NumberDiff.subtract(labelElement.strokeColor, (Double.parseDouble (labelElement.opacity))));
				}

				if (labelElement.height .equals (rotation90Value) ) {
					correctionWidth = (NumberStrings.addToString (labelElement.rotation, tempH));
					correctionHeight = (labelElement.opacity);
					verticalClip = true;
				}

				if (labelElement.height .equals (rotation180Value) ) {
					correctionWidth = (Double.toString (Double.parseDouble (labelElement.rotation) - width - padder));
					correctionHeight = (NumberStrings.addToString (labelElement.opacity, tempH));
					if (Double.parseDouble (correctionHeight) < 0) correctionHeight = "0";
				}

				if (labelElement.height .equals (rotation270Value) ) {
					correctionWidth = (NumberDiff.subtract(labelElement.strokeColor, (Double.parseDouble (labelElement.rotation))));
					correctionHeight = (Double.toString (Double.parseDouble (labelElement.opacity) - (width + padder)));
					horizontalOverflow = true;
				}

				if (Double.parseDouble (correctionWidth) < 0) correctionWidth = "0";
				if (Double.parseDouble (correctionHeight) < 0) correctionHeight = "0";

				Canvas canvas = new Canvas();
				canvas.setBitmap(bitmap_original);
				canvas.drawText(labelElement.width, 1, (int) (scale * Double.parseDouble(labelElement.strokeColor)), paint);
				extraCommands = extraCommands +
						renderBitmap(bitmap_original, Float.toString (width + padder),
								NumberStrings.addToString (labelElement.strokeColor, tempH),
								correctionWidth, correctionHeight,
								labelElement.height, false, verticalClip, horizontalOverflow);

			} else {
				// Internal printer font
				int texCommand = 1;
				int fontMultiplier = 1;
				String fontSize = "3";

				if (labelElement.zIndex.equals (resources.getString (R.string.ACTIVITY_AFPT_FontFamiliyDefault)) ||
						(labelElement.zIndex.equals ("Argox internal font")) ||
                        (labelElement.zIndex.equals ("Argox reversed font"))
                        ) {
					double textWidth, textHeight;
					textWidth = Double.parseDouble (labelElement.strokeColor);
					textHeight = Double.parseDouble (labelElement.fontSize);

					if (textWidth < 1.5) {
						fontSize = "1";
						texCommand = (int) (textHeight / 0.75);
					}
                    else if (textWidth < 2.0)
                    {
                        fontSize = "2";
                        texCommand = (int) (textHeight / 1.0);
                    }
                    else if (textWidth < 2.5) {
						fontSize = "3";
						texCommand = (int) (textHeight / 1.25);
					}
					else {
						fontMultiplier = (int) (textWidth / 2.5);
						fontSize = "4";
						texCommand = (int) (textHeight / 1.5);
					}
				}

				if (! labelElement.height.equals (rotation90Value) &&
						! labelElement.height.equals (rotation270Value)) {
					int temp = texCommand;
					texCommand = fontMultiplier;
					fontMultiplier = temp;
				}

				String fontMode = "N";
				if (labelElement.zIndex.equals ("Argox reversed font"))
					fontMode = "R";
				double correction;

				Rect rect = new Rect ();
				Paint paint = PaintFactory.createPaint(Color.BLACK);
				paint.setTextSize((int) ((Double.parseDouble(labelElement.strokeColor) * scale * 1.35)));
				paint.getTextBounds(labelElement.width, 0, labelElement.width.length(), rect);

				correction =
						(labelElement.width.length ()) *
								Float.parseFloat (labelElement.fontSize) +
								(labelElement.width.length ()) *
										Float.parseFloat (labelElement.fontSize) / 3;

				int offsetY;
				String rotation;
				offsetX = 0;

				if (labelElement.height.equals (resources.getString (R.string.LIST_Values_TextRotation270))) {
					offsetY = - (int) ((Double.parseDouble (labelElement.strokeColor) * scale));
					rotation = "3";
				} else if (labelElement.height.equals (resources.getString (R.string.LIST_Values_TextRotation90))) {
					offsetY = (int) ((Double.parseDouble (labelElement.strokeColor) * scale ));
					rotation = "1";
				} else {
					if (labelElement.height.equals (resources.getString (R.string.LIST_Values_TextRotation180))) {
						offsetX = (int) ((Double.parseDouble (labelElement.strokeColor) * scale ));
						rotation = "2";
					} else {
						offsetX = - (int) ((Double.parseDouble (labelElement.strokeColor) * scale));
						rotation = "0";
					}
					offsetY = 0;
				}

				String xPos = Integer.toString((int) (Double.parseDouble(labelElement.rotation) * scale) + offsetY);
				String yPos = Integer.toString((int) (Double.parseDouble(labelElement.opacity) * scale) + offsetX);

				String command;
				if (!labelElement.x .equals(counterTypeValue)) {
					StringBuilder builder = CommandBuilder.build("A", xPos, ",", yPos, ",");
                    CommandAppender.append(builder, rotation, ",", fontSize, ",");
					command = builder.append(fontMultiplier).append(",").append(texCommand).append(",").append(fontMode)
							.append(",\"").append(labelElement.width).append("\"").append(lineEnd).toString();
				} else {
					CounterSource counterSource = new CounterSource(labelElement.y, layout.model, formName, this.context);

					StringBuilder builder = CommandBuilder.build(counterSource.formatRecord(Integer.toString(copyIndex)) + lineEnd, "A", xPos, ",", yPos);
                    CommandAppender.append(builder, ",", rotation, ",", fontSize);
                    ConfigAppender.appendAll(builder, ",", fontMultiplier, ",", texCommand);
                    TripleAppender.append(builder, ",", fontMode, ",C");
                    command = builder.append(copyIndex).append(lineEnd).toString();
					copyIndex++;
				}

				extraCommands = ZeroPadder.pad(extraCommands, command);
			}
		}
        return extraCommands;
	}

	public final void buildLabel() {
		output = "";
		StringBuilder header = new StringBuilder().append(output);

		// Label format
		int labelWidth = (int) (Double.parseDouble (LabelFormat.labelWidth) * scale);
		String labelSettings;
		if (labelData.format.labelType.equals (resources.getString (R.string.LIST_Values_LabelTypeValue1))) {
			labelSettings = AppendHelper.append ("", "Q").append (Integer.toString (labelWidth)).append (",0").append (lineEnd).toString ();
		}
        else {
			int gap = (int) (scale * 3.0);
			labelSettings = AppendHelper.append ("", "Q").append (Integer.toString (labelWidth - gap)).append (",").append (Integer.toString (gap)).append (lineEnd).toString ();
		}

		// Page size, print speed and print darkness
		int labelHeight = (int) (Double.parseDouble (LabelFormat.labelHeight) * scale);
        labelSettings = AppendHelper.append(AppendHelper.append(labelSettings, "q").append(Integer.toString(labelHeight)).append(lineEnd).toString(), "S")
				.append(layout.speed).append(lineEnd).toString();

		String ribbonCommand = "D";
		labelSettings = CommandBuilder.build(AppendHelper.append(labelSettings, "D").append(layout.darkness).append(lineEnd).toString(), "R",
				Integer.toString((int) (Double.parseDouble(layout.offsetX) * scale)), ",",
				Integer.toString((int) (Double.parseDouble(layout.offsetY) * scale))).append(lineEnd).toString();

		String cutterCommand;
		String dispenserCommand;

		if (!layout.peripheral.equals(resources.getString(R.string.GeneralDefault))) {
			CuttersDatabase db = new CuttersDatabase(context);
			CutterConfig cutterConfig = db.getCutter(layout.peripheral);
			DispenserDatabase dispenserDatabase = new DispenserDatabase(context);
			DispenserData dispenserData = dispenserDatabase.getDispenserByName(layout.peripheral);

			if (cutterConfig !=null && !cutterConfig.mode.equals(resources.getString(R.string.GeneralDefault))) {
				labelSettings = AppendHelper.append(labelSettings, "f").append(Integer.toString((int) (Double.parseDouble(cutterConfig.offset) * scale))).append(lineEnd).toString();
				cutterCommand = "C";
			} else {
				cutterCommand = "";
			}

			dispenserCommand = dispenserData !=null && !dispenserData.mode.equals(resources.getString(R.string.GeneralDefault)) ? "D" : "";
		} else {
			cutterCommand = "";
			dispenserCommand = "";
		}

        output = header.append(CommandBuilder.build(labelSettings, "O",
				layout.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonON)) ? "" : ribbonCommand,
				cutterCommand, dispenserCommand).append(lineEnd).toString()).toString();

		//Add Barcodes
		if (labelData.getBarcodeCount() > 0 ) {
            StringBuilder commands = new StringBuilder();
            commands.append(output);

			String rotationValue = "?";
			String symbologyValue = "?";
			String outputData = "";

			for (int i= 0; i < labelData.getBarcodeCount(); i++) {
				BaseElement barcodeData = labelData.getBarcode(i);

				// Hidden items are skipped.
				if (! barcodeData.visible .equals (yesValue))
					continue;

				// Get computed size
				BarcodeSizeCalculator calculator = new BarcodeSizeCalculator (barcodeData, context, null, null, null, layout);

				String leftValue = Integer.toString((int) (scale * Double.parseDouble(barcodeData.height)));
				String topValue = Integer.toString((int) (scale * Double.parseDouble(barcodeData.posY)));
				String barcodeItemHeightValue = Integer.toString((int) (scale * Double.parseDouble(barcodeData.lineWidth)));

				String showText;
				if (barcodeData.showText.equals(yesValue))
					showText = "B";
				else
					showText = "N";

				int offsetX = 0;
				int offsetY = 0;

				if (barcodeData.rotation.equals (rotation0Value))
					rotationValue = "0";

				if (barcodeData.rotation.equals (rotation90Value))
				{
                    offsetX = (int) (Double.parseDouble(barcodeItemHeightValue));
					rotationValue = "1";
				}

				if (barcodeData.rotation.equals (rotation180Value))
				{
                    offsetY = (int) (Double.parseDouble(barcodeItemHeightValue));
                    offsetX = (int) (scale * Double.parseDouble(calculator.sizeValue));
					rotationValue = "2";
				}

				if (barcodeData.rotation.equals (rotation270Value)) {
                    offsetY = (int) (scale * Double.parseDouble(calculator.sizeValue));
					rotationValue = "3";
				}

                String offsetXPos = Integer.toString( (int) (Double.parseDouble(leftValue) + offsetX));
				String offsetYPos = Integer.toString( (int) (Double.parseDouble(topValue) + offsetY));

				BarcodeEncoder barcodeEncoder = new BarcodeEncoder(barcodeData.strokeColor, barcodeData.checkDigit, barcodeData.fillColor, context, false);

				int wideValue = 1;
				int smallBar = 1;
				String cleanData = "";

				if (barcodeData.strokeColor.equals(ean13Value)) {
					// must be computed !
					cleanData = barcodeEncoder.encode();
					wideValue = (Integer.parseInt(barcodeData.alignment));
					if (wideValue == 0) wideValue = 1;
					smallBar = wideValue * 3;
					symbologyValue = "E30";
				}

				if (barcodeData.strokeColor.equals(ean8Value)) {
					// must be computed !
					cleanData = barcodeEncoder.encode();
					wideValue = (Integer.parseInt(barcodeData.alignment));
					if (wideValue == 0) wideValue = 1;
					smallBar = wideValue * 3;
					symbologyValue = "E80";
				}

				if (barcodeData.strokeColor.equals (code39Value) ||
						barcodeData.strokeColor.equals (code39ExtendedValue)) {
					cleanData = barcodeData.fillColor;
					smallBar = Integer.parseInt(barcodeData.fontSize);
					wideValue = (Integer.parseInt(barcodeData.fontFamily));
					symbologyValue = "3";
				}

				if (barcodeData.strokeColor.equals (code128AValue) ||
						barcodeData.strokeColor.equals (code128BValue) ||
						barcodeData.strokeColor.equals (code128CValue)) {
					cleanData = barcodeEncoder.encode();
					wideValue = (Integer.parseInt(barcodeData.alignment));
					if (wideValue == 0) wideValue = 1;
					smallBar = wideValue * 3;
					symbologyValue = "1";
				}

				if (!barcodeData.variableType .equals(counterTypeValue)) {
					StringBuilder builder = CommandBuilder.build(outputData, "B", offsetXPos, ",", offsetYPos);
                    CommandAppender.append(builder, ",", rotationValue, ",", symbologyValue);
                    ConfigAppender.appendAll(builder, ",", wideValue, ",", smallBar);
                    CommandAppender.append(builder, ",", barcodeItemHeightValue, ",", showText);
					TripleAppender.append(builder, ",\"", cleanData, "\"");
					outputData = builder.append(lineEnd).toString();
				} else {
					CounterSource counterSource = new CounterSource (barcodeData.variableSource, layout.model, formName, context);

					StringBuilder builder = CommandBuilder.build(new StringBuilder().append(outputData)
							.append(counterSource.formatRecord (Integer.toString (copyIndex))).append(lineEnd).toString(),
							"B", offsetXPos, ",", offsetYPos);
                    CommandAppender.append(builder, ",", rotationValue, ",", symbologyValue);
                    ConfigAppender.appendAll(builder, ",", wideValue, ",", smallBar);
                    CommandAppender.append(builder, ",", barcodeItemHeightValue, ",", showText);
					outputData = builder.append(",C").append(copyIndex).append(lineEnd).toString();
					copyIndex++;
				}
			}

            output = commands.append(outputData).toString();
		}

		if (labelData.getItf14Count() > 0) {
            StringBuilder commands = new StringBuilder();
            commands.append(output);

            String outputData = "";
            String rotationValue = "?";

            for (int i = 0; i < labelData.getItf14Count(); i++) {
                Itf14Element barcodeData = labelData.getItf14(i);

                // Hidden items are skipped.
                if (!barcodeData.visible.equals(yesValue))
                    continue;

                // Get computed size
                currentElement = new BarcodeSizeCalculator(barcodeData, context, null, null, null, layout);

                String barcodeSizeValue = Integer.toString((int) (Double.parseDouble(currentElement.sizeValue) * scale));
                String barWidthValue = Integer.toString((int) (Double.parseDouble(barcodeData.fontSize) * scale));
                String barHeightValue = Integer.toString((int) (Double.parseDouble(barcodeData.lineWidth) * scale));
                String leftBar = Integer.toString((int) (Double.parseDouble(barcodeData.height) * scale));
                String topBar = Integer.toString((int) (Double.parseDouble(barcodeData.posY) * scale));
                String barcodeItemHeightValue = Integer.toString((int) (Double.parseDouble(barcodeData.lineWidth) * scale));

                String showText;
                if (barcodeData.showText.equals (yesValue))
                    showText = "B";
                else
                    showText = "N";

                // Bearer bars for bar types 2 and 3
                String bearerCommands;

                if (barcodeData.rotation.equals (rotation0Value)) {
                    if (!barcodeData.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2)) &&
                            !barcodeData.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3))) {
                        bearerCommands = "";
                    } else {
                        StringBuilder topBarSize = CommandBuilder.build("", "LO", leftBar, ",",
                                Integer.toString((int) (Double.parseDouble(topBar) - Double.parseDouble(barHeightValue))));
                        CommandAppender.append(topBarSize, ",", barcodeSizeValue, ",", barWidthValue);
                        String topBarCommand = topBarSize.append(lineEnd).toString();

                        double totalBarHeight = Double.parseDouble(barHeightValue) + Double.parseDouble(topBar);
                        StringBuilder bottom_Bar_size = CommandBuilder.build(topBarCommand, "LO", leftBar, ",",
                                Integer.toString((int) (Double.parseDouble(barcodeItemHeightValue) + totalBarHeight)));
                        CommandAppender.append(bottom_Bar_size, ",", barcodeSizeValue, ",", barWidthValue);
                        bearerCommands = bottom_Bar_size.append(lineEnd).toString();
                    }
                    rotationValue = "0";
                } else {
                    bearerCommands = "";
                }

                if (barcodeData.rotation.equals (rotation90Value)) {
                    int offsetX = (int) (Double.parseDouble(barcodeItemHeightValue));
                    leftBar = Integer.toString((int) (Double.parseDouble(leftBar) + offsetX));

                    if (barcodeData.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2)) ||
                            (barcodeData.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3)))) {
                        StringBuilder topBarSize = CommandBuilder.build(bearerCommands, "LO",
                                Integer.toString((int) (Double.parseDouble(barHeightValue) + Double.parseDouble(leftBar))), ",", topBar);
                        CommandAppender.append(topBarSize, ",", barWidthValue, ",", barcodeSizeValue);

                        StringBuilder bottom_Bar_size = CommandBuilder.build(topBarSize.append(lineEnd).toString(), "LO",
                                Integer.toString((int) (Double.parseDouble(leftBar) - Double.parseDouble(barHeightValue)
                                        - Double.parseDouble(barcodeItemHeightValue))), ",", topBar);
                        CommandAppender.append(bottom_Bar_size, ",", barWidthValue, ",", barcodeSizeValue);
                        bearerCommands = bottom_Bar_size.append(lineEnd).toString();
                    }

                    rotationValue = "1";
                }

                if (barcodeData.rotation.equals (rotation180Value)) {
                    int offsetYPos = (int) (Double.parseDouble(barcodeItemHeightValue));
                    int offsetXPos = (int) (scale * Double.parseDouble(currentElement.sizeValue));
                    leftBar = Integer.toString((int) (Double.parseDouble(leftBar) + offsetXPos));
                    topBar = Integer.toString((int) (Double.parseDouble(topBar) + offsetYPos));

                    if (barcodeData.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2)) ||
                            (barcodeData.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3)))) {
                        String topSize = Integer.toString((int) (Double.parseDouble(barHeightValue) + Double.parseDouble(topBar)));
                        StringBuilder topBarSize = CommandBuilder.build(bearerCommands, "LO",
                                Integer.toString((int) (Double.parseDouble(leftBar) - Double.parseDouble(barcodeSizeValue))), ",", topSize);
                        CommandAppender.append(topBarSize, ",", barcodeSizeValue, ",", barWidthValue);
                        String topBarCommand = topBarSize.append(lineEnd).toString();

                        String bar_bottom_size = Integer.toString((int) (Double.parseDouble(topBar) - Double.parseDouble(barHeightValue)
                                - Double.parseDouble(barcodeItemHeightValue)));
                        StringBuilder bottomBar = CommandBuilder.build(topBarCommand, "LO",
                                Integer.toString((int) (Double.parseDouble(leftBar) - Double.parseDouble(barcodeSizeValue))), ",", bar_bottom_size);
                        CommandAppender.append(bottomBar, ",", barcodeSizeValue, ",", barWidthValue);
                        bearerCommands = bottomBar.append(lineEnd).toString();
                    }

                    rotationValue = "2";
                }

                if (barcodeData.rotation.equals (rotation270Value)) {
                    int offsetY = (int) (scale * Double.parseDouble(currentElement.sizeValue));
                    topBar = Integer.toString((int) (Double.parseDouble(topBar) + offsetY));

                    if (barcodeData.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2)) ||
                            (barcodeData.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3)))) {
                        String barTop = Integer.toString((int) (Double.parseDouble(topBar) - Double.parseDouble(barcodeSizeValue)));
                        StringBuilder topBarSize = CommandBuilder.build(bearerCommands, "LO",
                                Integer.toString((int) (Double.parseDouble(leftBar) - Double.parseDouble(barHeightValue))), ",", barTop);
                        CommandAppender.append(topBarSize, ",", barWidthValue, ",", barcodeSizeValue);
                        String topBarCommand = topBarSize.append(lineEnd).toString();

                        String bottom_Bar_size = Integer.toString((int) (Double.parseDouble(topBar) - Double.parseDouble(barcodeSizeValue)));
                        double totalBarHeight = Double.parseDouble(barHeightValue) + Double.parseDouble(leftBar);
                        StringBuilder bottomBar = CommandBuilder.build(topBarCommand, "LO",
                                Integer.toString((int) (Double.parseDouble(barcodeItemHeightValue) + totalBarHeight)),
                                ",", bottom_Bar_size);
                        CommandAppender.append(bottomBar, ",", barWidthValue, ",", barcodeSizeValue);
                        bearerCommands = bottomBar.append(lineEnd).toString();
                    }

                    rotationValue = "3";
                }

                String commandsSoFar = ZeroPadder.pad(outputData, bearerCommands);

                String dataDigits = barcodeData.fillColor.substring(0, 13);
                CheckDigitCalculator checkCalculator = new CheckDigitCalculator(dataDigits, "0", context);
                String cleanData = new StringBuilder().append(dataDigits).append(checkCalculator.checkDigit).toString();

                int wideValue = Integer.parseInt(barcodeData.alignment);
                if (wideValue == 0) wideValue = 1;
                int smallBar = wideValue * 2;

                if (!barcodeData.variableType .equals(counterTypeValue)) {
                    StringBuilder builder = CommandBuilder.build(commandsSoFar, "B", leftBar, ",", topBar);
                    builder.append(",");
                    builder.append(rotationValue);
                    builder.append(",2,");
                    builder.append(wideValue);
                    builder.append(",");
                    builder.append(smallBar);
                    builder.append(",");
                    builder.append(barcodeItemHeightValue);
                    CommandAppender.append(builder, ",", showText, ",\"", cleanData);
                    outputData = builder.append("\"").append(lineEnd).toString();
                } else {
                    CounterSource counterSource = new CounterSource(barcodeData.variableSource, layout.model, formName, context);

                    StringBuilder builder = CommandBuilder.build(new StringBuilder().append(commandsSoFar)
                            .append(counterSource.formatRecord(Integer.toString(copyIndex))).append(lineEnd).toString(),
                            "B", leftBar, ",", topBar);
                    builder.append(",");
                    builder.append(rotationValue);
                    builder.append(",2,");
                    builder.append(wideValue);
                    builder.append(",");
                    builder.append(smallBar);
                    builder.append(",");
                    builder.append(barcodeItemHeightValue);
                    TripleAppender.append(builder, ",", showText, ",C");
                    outputData = builder.append(copyIndex).append(lineEnd).toString();
                    copyIndex++;
                }
            }
            this.output = commands.append(outputData).toString();
        }

		if (labelData.getGs1128Count() > 0) {
            StringBuilder commands = new StringBuilder();
            commands.append(output);

			String outputData = "";
			String rotationValueX = "?";

			for (int i= 0; i < labelData.getGs1128Count(); i++) {
				BarcodeGS1128 gs1128Element = labelData.getGs1128(i);
				// Hidden items are skipped.
				if (! gs1128Element.visible .equals (yesValue))
					continue;

				ColorPalette oo = gs1128Element.palette;
				BarcodeEncoder2 barcodeGS1128 = new BarcodeEncoder2 (oo, context, labelData);
				// Get computed size
				BarcodeSizeCalculator calculator = new BarcodeSizeCalculator(gs1128Element, context, null, null, null, layout);

                String leftValue = Integer.toString( (int) (Double.parseDouble(gs1128Element.height) * scale));
                String topValue = Integer.toString( (int) (Double.parseDouble(gs1128Element.posY) * scale));
                String barcodeItemHeightValue = Integer.toString( (int) (Double.parseDouble(gs1128Element.lineWidth) * scale));

				String bold = gs1128Element.showText.equals(yesValue) ? "B" : "N";

				int offsetX = 0;
				int offsetY = 0;

				if (gs1128Element.rotation.equals(rotation0Value))
					rotationValueX = "0";

				if (gs1128Element.rotation.equals(rotation90Value))
				{
                    offsetX = (int)(Double.parseDouble(barcodeItemHeightValue));
					rotationValueX = "1";
				}
				if (gs1128Element.rotation.equals(rotation180Value))
				{
                    offsetY = (int)(Double.parseDouble(barcodeItemHeightValue));
                    offsetX = (int)(scale * Double.parseDouble(calculator.sizeValue));
					rotationValueX = "2";
				}
				if (gs1128Element.rotation.equals(rotation270Value)) {
					offsetY = (int)(scale * Double.parseDouble(calculator.sizeValue));
					rotationValueX = "3";
				}

                String offsetXPos = Integer.toString((int) (Double.parseDouble(leftValue) + offsetX));
                String offsetYPos = Integer.toString((int) (Double.parseDouble(topValue) + offsetY));

				int wideValue = Integer.parseInt(gs1128Element.alignment);
				if (wideValue == 0) wideValue = 1;
				int smallBar = wideValue * 3;
				String cleanData = barcodeGS1128.dataText;

				StringBuilder builder = CommandBuilder.build(outputData, "B", offsetXPos, ",", offsetYPos);
				builder.append(",");
				builder.append(rotationValueX);
				builder.append(",1E,");
				builder.append(wideValue);
				builder.append(",");
				builder.append(smallBar);
				builder.append(",");
				builder.append(barcodeItemHeightValue);
                CommandAppender.append(builder, ",", bold, ",\"", cleanData);
                outputData = builder.append("\"").append(lineEnd).toString();
			}
            this.output = commands.append(outputData).toString();
		}

		if (labelData.getPdf417Count() > 0 ) {
			output = output + buildPdf417Codes();
		}

		if (labelData.getQrCount() > 0) {
            StringBuilder commands = new StringBuilder().append(output);

			String errorLevel = "H";
			String outputData = "";

			for (int i= 0; i < labelData.getQrCount(); i++) {
				ImageElement QRElement = labelData.getQr(i);

				// Hidden items are skipped.
				if (! QRElement.visible .equals (yesValue))
					continue;

				new BarcodeSizeCalculator(QRElement, context, QRElement, null, null, layout);

                String xPos = Integer.toString( (int) (Double.parseDouble (QRElement.height) * scale));
                String yPos = Integer.toString( (int) (Double.parseDouble (QRElement.posY) * scale));
                String cleanData = QRElement.fillColor;

				String model;
				if (QRElement.fontName.equals(resources .getString(R.string.LIST_Values_QRModel1)))
					model = "1";
				else
					model = "2";

				String mask = Integer.toString((int) Double.parseDouble(QRElement.shadowColor) * 3);
				if (Double.parseDouble(mask) > 15 || Double.parseDouble(mask) < 1)
					mask ="1";

				if (QRElement.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorH)))
					errorLevel = "H";
				if (QRElement.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorL)))
					errorLevel = "L";
				if (QRElement.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorQ)))
					errorLevel = "Q";
				if (QRElement.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorM)))
					errorLevel = "M";

				QRElement.mask.equals(resources.getString(R.string.LIST_Values_QRMaskAuto));

				if (!QRElement.variableType .equals(counterTypeValue)) {
                    StringBuilder builder = CommandBuilder.build(outputData, "b", xPos, ",", yPos);
                    CommandAppender.append(builder, ",Q,m", model, ",s", mask);
                    CommandAppender.append(builder, ",e", errorLevel, ",iA,\"", cleanData);
                    outputData = builder.append("\"").append(lineEnd).toString();
				} else
				{
					CounterSource counterSource = new CounterSource(QRElement.variableSource, layout.model, formName, context);
					String counterHeader = new StringBuilder().append(outputData)
							.append(counterSource.formatRecord (Integer.toString (copyIndex))).append(lineEnd).toString();

                    StringBuilder builder = CommandBuilder.build(counterHeader, "b", xPos, ",", yPos);
                    CommandAppender.append(builder, ",Q,m", model, ",s", mask);
                    TripleAppender.append(builder, ",e", errorLevel, ",iA,C");
                    outputData = builder.append(copyIndex).append(lineEnd).toString();
					copyIndex++;
				}
			}
			output = commands.append(outputData).toString();
		}

		if (labelData.getDatamatrixCount() > 0 ) {
			output = output + buildDatamatrixCodes();
		}

		if (labelData.getCodabarCount() > 0 ) {
			output = output + buildLinearBarcodes();
		}

		if (labelData.getArrowCount() > 0 ) {
			output = output + buildBoxes();
		}

		if (labelData.getStrokeCount() > 0) {
			output = output + buildLines();
		}

		if (labelData .getOvalCount() > 0)
		{
			output = output + buildOvals();
		}

		if (labelData .getLabelCount() > 0)
		{
			output = output + buildTextItems(labelData.labels);
		}

		if (labelData .getPosterTextCount() > 0)
		{
			StringBuilder commands = new StringBuilder().append(output);
			String tmpData = "";

			for (int i = 0; i < labelData.getPosterTextCount(); i++)
			{
				androidx.navigation.TextLayout layerX = new androidx.navigation.TextLayout(context, labelData.getPosterText(i));
				tmpData = new StringBuilder().append(tmpData).append(buildTextItems(layerX.getLines())).toString();
			}
			output = commands.append(tmpData).toString();
		}

		if (labelData.getImageItemCount() > 0)
		{
			output = output + buildImages();
		}

		// Print command
		output = output + ("P" + formName + lineEnd);
	}

	public final String renderBitmap(Bitmap bitmap,
								String widthSize, String heightSize,
								String xPosition, String yPosition,
								String rotation,
								boolean invert, boolean verticalClip, boolean horizontalOverflow)
	{
		int firstLength;
		int secondLength;
		int[][] pixels;

		// Portrait (0/180) keeps rows along the height, landscape (90/270) along the width
		if (!rotation.equals (rotation0Value) && !rotation.equals (rotation180Value)) {
			firstLength = (int) (Double.parseDouble(widthSize) * scale);
			secondLength = (int) (Double.parseDouble(heightSize) * scale);
			pixels = (int [][]) Array.newInstance (int.class, secondLength, firstLength);
		} else {
			firstLength = (int) (Double.parseDouble(heightSize) * scale);
			secondLength = (int) (Double.parseDouble(widthSize) * scale);
			pixels = (int [][]) Array.newInstance (int.class, firstLength, secondLength);
		}

		double lineLength = 0.0;
		double lineCount;

		if (rotation.equals (rotation0Value))
		{
			for (int widthPosition = 0; widthPosition < firstLength; widthPosition++)
				for (int heightPosition = 0; heightPosition < secondLength; heightPosition++) {
					int pixel_color = bitmap.getPixel(heightPosition, widthPosition);
					int value = pixel_color == Color.BLACK ? 0 : 1;

					if (invert && (pixel_color >>> 24) != 0 && ((((pixel_color >> 16) & 0xFF) < 100) ||
							(((pixel_color >> 8) & 0xFF) < 100) ||
							((pixel_color & 0xFF) < 100)))
						value = 0;

					pixels[widthPosition][heightPosition] = value;
				}
			lineCount = (int) (Double.parseDouble(heightSize) * scale);
			lineLength = (int) (Double.parseDouble(widthSize) * scale);
		}
		else if (rotation.equals (rotation90Value))
		{
			for (int widthPosition = 0; widthPosition < firstLength; widthPosition++) {
				int y = 0;
				for (int heightPosition = secondLength - 1; heightPosition >= 0  ; heightPosition--)	{
					int current_pixel = bitmap.getPixel(widthPosition, heightPosition);
					int value = current_pixel == Color.BLACK ? 0 : 1;

					if (invert && (current_pixel >>> 24) != 0 && ((((current_pixel >> 16) & 0xFF) < 100) ||
							(((current_pixel >> 8) & 0xFF) < 100) ||
							((current_pixel & 0xFF) < 100)))
						value = 0;

					pixels[y][widthPosition] = value;
					y++;
				}
			}
			lineCount = (int) (Double.parseDouble(widthSize) * scale);
			lineLength = (int) (Double.parseDouble(heightSize) * scale);
		}
		else if (rotation.equals (rotation180Value))
		{
			int x = 0;
			for (int widthPosition = firstLength - 1; widthPosition >= 0  ; widthPosition--) {
				int y = 0;
				for (int heightPosition = secondLength - 1; heightPosition >= 0  ; heightPosition--)	{
					int current_pixel = bitmap.getPixel(heightPosition, widthPosition);
					int value = current_pixel == Color.BLACK ? 0 : 1;

					if (invert && (current_pixel >>> 24) != 0 && ((((current_pixel >> 16) & 0xFF) < 100) ||
							(((current_pixel >> 8) & 0xFF) < 100) ||
							((current_pixel & 0xFF) < 100)))
						value = 0;

					pixels[x][y] = value;
					y++;
				}
				x++;
			}
			lineCount = (int) (Double.parseDouble(heightSize) * scale);
			lineLength = (int) (Double.parseDouble(widthSize) * scale);
		}
		else if (rotation.equals (rotation270Value))
		{
			int x = 0;
			for (int widthPosition = firstLength - 1; widthPosition >= 0  ; widthPosition--) {
				for (int heightPosition = 0; heightPosition < secondLength; heightPosition++) {
					int current_pixel = bitmap.getPixel(widthPosition, heightPosition);
					int value = current_pixel == Color.BLACK ? 0 : 1;

					if (invert && (current_pixel >>> 24) != 0 && ((((current_pixel >> 16) & 0xFF) < 100) ||
							(((current_pixel >> 8) & 0xFF) < 100) ||
							((current_pixel & 0xFF) < 100)))
						value = 0;

					pixels[heightPosition][x] = value;
				}
				x++;
			}
			lineCount = (int) (Double.parseDouble(widthSize) * scale);
			lineLength = (int) (Double.parseDouble(heightSize) * scale);
		}
		else
		{
			lineCount = 0.0;
		}

		int length = (int) (lineLength / 8.0);
		int modulo = (int) (lineLength % 8.0);
		double image_size = lineLength + modulo;
		if (modulo > 0) length++;
		length = length / 2;

		int[][] bitmap_alt = (int [][]) Array.newInstance (int.class, (int) lineCount, (int) image_size);

		for (int k = 0; k < lineCount; k++)
		{
			int y = (int) (k / 1.0);
			for (int l = 0; l < image_size; l++)
			{
				int x = (int) (l / 1.0);
				if (y < firstLength && x < secondLength)
				{
					if (!rotation.equals (rotation0Value) && !rotation.equals (rotation180Value))
						bitmap_alt[k][l] = pixels[x][y];
					else
						bitmap_alt[k][l] = pixels[y][x];
				}
			}
		}

		String xPos = Integer.toString((int) (Double.parseDouble(xPosition) * scale));
		Integer.toString((int) (Double.parseDouble(yPosition) * scale));
		String rowLength = Integer.toString((int) Math.ceil(image_size / 8.0));
		int lineY = (int) (Double.parseDouble(yPosition) * scale);
		int capacity = Integer.parseInt(rowLength) * 8;

		if (horizontalOverflow) lineCount -= 1.0;

		// Final command to send
		String outputData = "";
		for (int y = verticalClip ? 1 : 0; y < lineCount; y++)
		{
			String line = CommandFinisher.finish (CommandBuilder.build ("GW", xPos, ",", Integer.toString (lineY + y), ","), rowLength, ",1,");

			for (int x = 0; x < capacity; x += 8)
			{
				int lastColumn = secondLength;
				String pixelX;

				// Positions past the image are sent as 1
				if (x >= lastColumn)
					pixelX = "1";
				else
					pixelX = Integer.toString(bitmap_alt[y][x]);

				try {
					if (x + 1 < lastColumn)
						pixelX = pixelX + Integer.toString (bitmap_alt[y][x + 1]);
					else
						pixelX = pixelX + "1";
				} catch  (ArrayIndexOutOfBoundsException ignored) {
					pixelX = pixelX + 1;
				}

				try {
					if (x + 2 < lastColumn)
						pixelX = pixelX + Integer.toString (bitmap_alt[y][x + 2]);
					else
						pixelX = pixelX + "1";
				} catch  (ArrayIndexOutOfBoundsException ignored) {
					pixelX = pixelX + 1;
				}

				try {
					if (x + 3 < lastColumn)
						pixelX = pixelX + Integer.toString (bitmap_alt[y][x + 3]);
					else
						pixelX = pixelX + "1";
				} catch  (ArrayIndexOutOfBoundsException ignored) {
					pixelX = pixelX + 1;
				}

				try {
					if (x + 4 < lastColumn)
						pixelX = pixelX + Integer.toString (bitmap_alt[y][x + 4]);
					else
						pixelX = pixelX + "1";
				} catch  (ArrayIndexOutOfBoundsException ignored) {
					pixelX = pixelX + 1;
				}

				try {
					if (x + 5 < lastColumn)
						pixelX = pixelX + Integer.toString (bitmap_alt[y][x + 5]);
					else
						pixelX = pixelX + "1";
				} catch  (ArrayIndexOutOfBoundsException ignored) {
					pixelX = pixelX + 1;
				}

				try {
					if (x + 6 < lastColumn)
						pixelX = pixelX + Integer.toString (bitmap_alt[y][x + 6]);
					else
						pixelX = pixelX + "1";
				} catch  (ArrayIndexOutOfBoundsException ignored) {
					pixelX = pixelX + 1;
				}

				try {
					if (x + 7 < lastColumn)
						pixelX = pixelX + Integer.toString (bitmap_alt[y][x + 7]);
					else
						pixelX = pixelX + "1";
				} catch  (ArrayIndexOutOfBoundsException ignored) {
					pixelX = pixelX + 1;
				}

				// Pack the eight binary digits into one byte
				line = ZeroPadder.pad (line, Character.toString ((char) Integer.parseInt (pixelX, 2)));
			}

			outputData = AppendHelper.append (outputData, line).append (lineEnd).toString ();
		}
        return outputData;
	}
}
