/*
 * Turns a label template and its printer settings into one printer command script, stored in the
 * public output field. The constructor loads resources, folds quarter-turn label rotations into 0
 * or 180, and reads the dot scale and printer width from the printer configuration. It then calls
 * buildHeader, which writes device settings, label format, each element section and the trailer in
 * a fixed order. Numbered records tie the builder methods together through the shared
 * sequenceNumber counter, the reused flag fields and the block fields that gather records. Text
 * set to bitmap rendering, ellipses and images are drawn on Android bitmaps, and encodeBitmapRows
 * turns those bitmaps into one dot command per row.
 */
package app.label;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import talvorix.posters.R;


import app.barcodes.CounterSource;
import app.canvas.BarcodeSizeCalculator;
import app.canvas.Matrices;
import app.canvas.NumberDiff;
import app.database.ApplicatorsDatabase;
import app.database.CuttersDatabase;
import app.database.DispenserDatabase;
import appenders.AppendHelper;
import app.legacy.CommandAppender;
import app.model.ArrowElement;
import app.model.BarcodeEncoder2;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.LabelFormat;
import app.model.ImageElement;
import app.model.ImageItem;
import app.model.Itf14Element;
import app.model.LabelElement;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.model.TextItem;
import paint.PaintFactory;
import app.pelsavo.CutterConfig;
import app.pelsavo.DispenserData;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterInfo;
import app.pelsavo.PrinterSettings;
import sample.BuilderStarter;
import app.sample.CommandFinisher;
import padding.ZeroPadder;
import app.listeners.NumberStrings;
import app.listeners.ResourceStringComparator;
import app.listeners.ResourceStringMatcher;
import app.listeners.ResourceStringMatcher3;

import java.util.ArrayList;

/**
 * All the work happens inside the constructor. The public build methods change shared fields
 * (sequenceNumber, rotationCode, the flags and the block accumulators), so calling one again after
 * construction adds to what was already built and keeps numbering from where the trailer count
 * stopped.
 */
public class LabelScriptBuilder {
	/**
	 * Template being rendered. Rendering writes back into it: the constructor changes the label
	 * rotation, the linear barcode builder changes alignment on EAN items, and the text builder
	 * changes zIndex and fontFamily. The document is therefore modified by building a script.
	 */
	public Document2 myTemplate = null;
	public PrinterSettings myPrintersSettings = null;
	
	/**
	 * Device settings section. buildHeader grows it one command at a time: it copies the text into
	 * a fresh StringBuilder, appends one command and converts the result back.
	 */
	public String header = "";

	/**
	 * Localized name of the counter variable type, read in the constructor. Elements whose
	 * variableType equals it take their content from CounterSource.buildCalcCommand instead of
	 * their stored data. For text elements the x field is compared instead.
	 */
	public String counterType = "";
	/**
	 * Complete script once construction ends: the device settings, the format section, every
	 * non-empty element section and the trailer, joined by buildHeader.
	 */
	public String output = "";
	/**
	 * Format section written after the device settings: format code, format option, label type,
	 * media code, width, height and print direction.
	 */
	public String footer = "";
	/**
	 * Accumulators for the element builders. barcodeBlock holds linear barcodes, dataBlock ITF-14,
	 * textBlock the records from buildBarcodeBlocks, fieldBlock text, lineBlock lines and
	 * rectBlock rectangles. Each keeps growing across calls, except fieldBlock, which
	 * buildTextBlocks clears on entry.
	 */
	public String barcodeBlock = "";
	public String dataBlock = "";
	public String textBlock = "";
	public String fieldBlock = "";
	public String lineBlock = "";
	public String rectBlock = "";
	public String trailer = "";
	/**
	 * Copy count as the caller passed it. It is written into the trailer and handed to
	 * CounterSource for counter content.
	 */
	public String copies = "1";
	
	/**
	 * Record number shared by the barcode, line, rectangle and native-text builders. Each numbered
	 * record takes the current value (two-line records use it on both lines) and then increments
	 * it. After N records it is N + 1, and buildFooter reports N. Bitmap rows do not use it.
	 */
	public int sequenceNumber = 1;

	/**
	 * These fields are reused from one element to the next. A builder that does not reassign one
	 * sends the value left by the previous element. For example, a rotation string outside "0",
	 * "90", "180" and "270" keeps the previous rotationCode.
	 */
	public String rotationCode = "0";
	public String printFlag = "0";
	public String symbologyCode;
	public String textVisibleFlag;
	public String barcodeTextFlag;
	public String itfBarType = "0";
	public String itfWidthCode;
	public String itfHeightCode;
	public String itfData = "";
	
	/**
	 * Localized rotation labels, loaded in the constructor and compared with element and format
	 * rotation values. rotation0Text is also passed to encodeBitmapRows to mean that the bitmap is
	 * encoded without turning.
	 */
	public String rotation0Text;
	public String rotation90Text;
	public String rotation180Text;
	public String rotation270Text;

	/**
	 * Pixels per template unit, used to size bitmaps. The constructor replaces it with the printer
	 * configuration's driver value; at 8, a 20-unit wide image becomes 160 pixels. Several bitmap
	 * placements switch to a separate set of fixed offsets when it equals exactly 12.0.
	 */
	public double scale = 8.0;

	// Servicios
	public Resources resources;
	public Context appContext;
	/**
	 * Size data of the element currently being converted. It is rebuilt for each element and read
	 * as the sizeValue and resultText strings for rotation and font offsets.
	 */
	public BarcodeSizeCalculator elementMetrics;
	/**
	 * Command framing. prefix is written before each command, lineSuffix and lineEnd after it. The
	 * constructor sets prefix and lineSuffix to empty strings and lineEnd to CR LF.
	 */
	public String lineEnd, prefix, lineSuffix;
	
	/**
	 * Printer width, used in column math for bitmaps and 180-degree labels. The constructor
	 * replaces it with the configuration's protocol value parsed as an integer.
	 */
	public int labelWidth = 104;
	
	/**
	 * With a null doc only the first four assignments run: resources, rotation labels, framing
	 * strings and output stay unset, and no script is built. Otherwise the whole script is built
	 * before the constructor returns.
	 */
	public LabelScriptBuilder(PrinterSettings printerSettings, Document2 doc,String numCopies, Context _context){
		myPrintersSettings = printerSettings;
		myTemplate = doc;
		copies = numCopies;
		appContext = _context;
		
		if (myTemplate != null) {
			lineEnd = "\r\n";
			prefix = "";
			lineSuffix = "";

			// Resources must be loaded first, because each later comparison, including those in
			// buildHeader, goes through resources.getString.
			resources = appContext.getResources();

			rotation0Text = resources.getString(R.string.LIST_Values_TextRotation0);
			rotation90Text = resources.getString(R.string.LIST_Values_TextRotation90);
			rotation180Text = resources.getString(R.string.LIST_Values_TextRotation180);
			rotation270Text = resources.getString(R.string.LIST_Values_TextRotation270);

			// Resolved before any builder runs, since the DataMatrix, PDF417, QR and text builders
			// compare against it.
			counterType = resources.getString(R.string.LIST_Values_VariableTypeCounter);

			// Quarter-turn label rotations are folded into 0 and 180, so the format section and
			// the bitmap column math only have to handle two label orientations.
			if (myTemplate.format.rotation.equals(rotation90Text)) {
				myTemplate.format.rotation = rotation0Text;
			}

			if (myTemplate.format.rotation.equals(rotation270Text)) {
				myTemplate.format.rotation = rotation180Text;
			}

			// Escalar
			PrinterConfig cfg = new PrinterConfig(appContext, myPrintersSettings.brand, myPrintersSettings.model);
			// Both values come from the printer configuration as strings. A non-numeric driver or
			// protocol throws NumberFormatException here, before any output exists.
			scale = Double.parseDouble(cfg.driver);
			labelWidth = Integer.parseInt(cfg.protocol);

			// Called last because it needs resources, the rotation labels, counterType, scale and
			// labelWidth to be set.
			buildHeader();
		}
	}

	/**
	 * Emits two lines per codabar item. The first is a format record with position, flags,
	 * symbology, rotation, bar width, legible text and code. The second is a data record with
	 * prefix, fillColor and suffix. Records build up in the textBlock field, and the whole field
	 * is returned.
	 */
	public final String buildBarcodeBlocks() {

		// Walks the codabar list. The getBarcodeCount check in buildHeader decides whether this
		// method runs at all.
		for (int i=0; i< myTemplate.getCodabarCount(); i++){
			TextItem aBarcodeElement = myTemplate.getCodabar(i);
			
			//Comprobamos la configuración de visualización de los campos.
			elementMetrics=new BarcodeSizeCalculator(aBarcodeElement,appContext,null,null,null,null);

			// First pass of the visibility flags. printFlag, textVisibleFlag and barcodeTextFlag
			// are assigned again further down, and the later values are the ones written.
			if (aBarcodeElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleNo))) {
				printFlag = "0";
			} else {
				printFlag = "1";
			}
			if (aBarcodeElement.showText.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
				textVisibleFlag = "1";
			} else {
				textVisibleFlag = "0";
			}
			if (aBarcodeElement.showText.equals(resources.getString(R.string.LIST_Values_BarcodeShowTextYes))) {
				barcodeTextFlag = "1";
			} else {
				barcodeTextFlag = "0";
			}

			// Tipo de codigo de barras
			symbologyCode = "36";

			// Ajuste por rotacion
			int ajustaX = 0;
			// Rotation offsets are in hundredths. A 90-degree element moves X back by its
			// lineWidth. At 180 Y moves by lineWidth and X moves back by the calculator's
			// sizeValue. At 270 Y moves by sizeValue. For example, lineWidth "1.5" at 90 degrees
			// gives ajustaX -150.
			if (aBarcodeElement.rotation.equals(rotation90Text)){
				ajustaX = -(int) (Double.parseDouble(aBarcodeElement.lineWidth) * 100);
			}

			int ajustaY = 0;
			if (aBarcodeElement.rotation.equals(rotation180Text)){
				ajustaY = (int) (Double.parseDouble(aBarcodeElement.lineWidth) * 100);
				ajustaX = -(int) (Double.parseDouble(elementMetrics.sizeValue)*100);
			}

			if (aBarcodeElement.rotation.equals(rotation270Text)){
				ajustaY = (int) (Double.parseDouble(elementMetrics.sizeValue)*100);
			}

			// Ajusta fuente
			int ajustaR1 = (int) (Double.parseDouble(elementMetrics.resultText)*10);

			// X comes from height through computePosition, which measures from the far label edge:
			// labelHeight "50", height "10" and ajustaX 0 give 5000 - 1000 = 4000. Y is posY in
			// hundredths plus ajustaY. The bar width field is lineWidth in hundredths plus
			// resultText times ten.
			String posicionX = computePosition(aBarcodeElement.height, ajustaX);
			String posicionY = Integer.toString((int) (Double.parseDouble(aBarcodeElement.posY) * 100 + ajustaY));
			String posicionBarcodeX = Integer.toString((int) (Double.parseDouble(aBarcodeElement.lineWidth) * 100) + ajustaR1);

			// isCheckDigit chooses the code field. True (EAN-13, EAN-8, Code 128 A/B/C, GS1-128)
			// sends codeWithCheckDigit; any other family sends fillColor. Each test overwrites the
			// one before, so the last matching family decides.
			boolean isCheckDigit = false;
			String checkDigitMethod;

			String code1 = aBarcodeElement.strokeColor;

			// Seleccion segun el tipo de código de barras
			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyEAN13, code1)) {
				isCheckDigit = true;
				checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}
			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyEAN8, code1)) {
				isCheckDigit = true;
				checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}
			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyITF14, code1)) {
				isCheckDigit = false;
				checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}
			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode39, code1)) {
				isCheckDigit = false;
				checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
			}
			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode39Extended, code1)) {
				isCheckDigit = false;
				checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
			}
			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCodabar, code1)) {
				isCheckDigit = false;
			}
			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128A, code1)) {
				isCheckDigit = true;
				checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
			}
			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128B, code1)) {
				isCheckDigit = true;
				checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
			}
			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128C, code1)) {
				isCheckDigit = true;
				checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
			}
			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyGS1128, code1)) {
				isCheckDigit = true;
				checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}
			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyQR, code1)) {
				isCheckDigit = false;
				checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}
			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyDatamatrix, code1)) {
				isCheckDigit = false;
				checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}
			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyPDF417, code1)) {
				isCheckDigit = false;
				checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}

			String codigo;
			if (isCheckDigit == true){
				codigo = aBarcodeElement.codeWithCheckDigit;
			} else {
				codigo = aBarcodeElement.fillColor;
			}	    	

			// showText is written as the legible-text field of the format record.
			String codigoLegible = aBarcodeElement.showText;
			// These assignments replace the earlier flags. Visible Yes gives printFlag "0" and
			// anything else "1". textVisibleFlag and barcodeTextFlag are "1" only when showText
			// equals the visible-Yes text.
			if (aBarcodeElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
				printFlag = "0";
			} else {
				printFlag = "1";
			}

			if (aBarcodeElement.showText.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
				textVisibleFlag = "1";
			} else {
				textVisibleFlag = "0";
			}

			if (aBarcodeElement.showText.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
				barcodeTextFlag = "1";
			} else {
				barcodeTextFlag = "0";
			}	    	

			// Conatenar para dar texto al codigo
			String textoBarcode = aBarcodeElement.prefix +  aBarcodeElement.fillColor + aBarcodeElement.suffix;

			// Incluir rotacion
			if (aBarcodeElement.rotation.equals("0")) {
				rotationCode = "0";
			}
			if (aBarcodeElement.rotation.equals("90")) {
				rotationCode = "3";
			}
			if (aBarcodeElement.rotation.equals("180")) {
				rotationCode = "2";
			}
			if (aBarcodeElement.rotation.equals("270")) {
				rotationCode = "1";
			}

			// The rotation strings "0", "90", "180" and "270" became codes 0, 3, 2 and 1 just
			// above. The format record is prefix, sequence number and "]", then
			// Y;X;printFlag;symbology;, followed by the fields added through CommandAppender. The
			// data record carries the same sequence number.
			StringBuilder newBarcode=new StringBuilder();

			newBarcode.append(prefix);
			newBarcode.append("");
			newBarcode.append(Integer.toString(sequenceNumber));
			newBarcode.append("]");
			newBarcode.append(posicionY);
			newBarcode.append(";");
			newBarcode.append(posicionX);
			newBarcode.append(";");
			newBarcode.append(printFlag);
			newBarcode.append(";");
			newBarcode.append(symbologyCode);
			newBarcode.append(";");

			CommandAppender.append(newBarcode, rotationCode, ";", posicionBarcodeX, ";");
			CommandAppender.append(newBarcode, codigoLegible, ";", codigo, ";");
			// Closing fields of the format record: text visibility, barcode text flag and a
			// constant 1.
			newBarcode.append(textVisibleFlag).append(";").append(barcodeTextFlag).append(";1").append(lineSuffix).append(lineEnd);

			// Second line: the same sequence number, then prefix + fillColor + suffix as the
			// barcode's text.
			newBarcode.append(prefix).append("").append(Integer.toString(sequenceNumber)).append("]")
					.append(textoBarcode).append(lineSuffix).append(lineEnd);

			String returnData = newBarcode.toString();

			// Each record is passed to CommandFinisher.finish together with the block built so
			// far, and the result replaces textBlock.
			if (textBlock != null) {
				returnData = CommandFinisher.finish(new StringBuilder(), textBlock, returnData);
			}

			textBlock=returnData;
			// Advances once per element, so the next record gets a fresh number.
			sequenceNumber++;
		}
		// Returns the whole textBlock field, which includes records from any earlier call.
		return textBlock;
	}

	/**
	 * Emits two lines per DataMatrix item. The first is a format record with position, flags,
	 * symbology, rotation, module size, two zero fields, error-correction and charset codes, and a
	 * constant 1. The second is a data record with the content. Records are joined in a local
	 * string, so this method keeps no field accumulator.
	 */
	public final String buildDatamatrixBlocks() {
		String returnData = "";

		// An empty list returns "".
		for (int i=0; i < myTemplate.getDatamatrixCount(); i++){
			DataMatrixItem aDatamatrixElement = myTemplate.getDatamatrix(i);

			// Comprobamos la configuración de visualización de los campos.
			elementMetrics = new BarcodeSizeCalculator(aDatamatrixElement, appContext, null, null, aDatamatrixElement, null);

			if (aDatamatrixElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleNo))) {
				printFlag = "0";
			} else {
				printFlag = "1";
			}

			// Fixed at "1" but not written into this record; it only changes the shared field seen
			// by later builders.
			textVisibleFlag = "1";

			// Tipo de codigo de barras
			symbologyCode = "52";

			// Ajuste por rotacion
			int ajustaX = 0;
			// DataMatrix offsets use the calculator's sizeValue for both axes: 90 moves X back,
			// 180 moves both, and 270 moves Y. sizeValue "2.5" at 180 gives ajustaY 250 and
			// ajustaX -250.
			if (aDatamatrixElement.rotation.equals(rotation90Text)){
				ajustaX = -(int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
			}

			int ajustaY = 0;
			if (aDatamatrixElement.rotation.equals(rotation180Text)){
				ajustaY = (int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
				ajustaX = -(int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
			}

			if (aDatamatrixElement.rotation.equals(rotation270Text)){
				ajustaY = (int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
			}

			String posicionX = computePosition(aDatamatrixElement.height, ajustaX);
			String posicionY = Integer.toString((int) (Double.parseDouble(aDatamatrixElement.posY) * 100 + ajustaY));

			// The charset setting maps to a single digit from 0 to 9. A value that matches none
			// stays "0".
			String juegoCaracteres = "0";
			if (aDatamatrixElement.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset11))){
				juegoCaracteres = "0";
			}
			if (aDatamatrixElement.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset1))){
				juegoCaracteres = "1";
			}
			if (aDatamatrixElement.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset2))){
				juegoCaracteres = "2";
			}
			if (aDatamatrixElement.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset3))){
				juegoCaracteres = "3";
			}
			if (aDatamatrixElement.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset4))){
				juegoCaracteres = "4";
			}
			if (aDatamatrixElement.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset5))){
				juegoCaracteres = "5";
			}
			if (aDatamatrixElement.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset6))){
				juegoCaracteres = "6";
			}
			if (aDatamatrixElement.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset7))){
				juegoCaracteres = "7";
			}
			if (aDatamatrixElement.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset12))){
				juegoCaracteres = "8";
			}
			if (aDatamatrixElement.charset.equals(resources.getString(R.string.LIST_Values_DatamatrixCharset14))){
				juegoCaracteres = "9";
			}

			// Module size in hundredths, so "0.5" becomes 50.
			String sizeDotX = Integer.toString((int) (Double.parseDouble(aDatamatrixElement.moduleSize) * 100));

			// Error Correction C
			String errorCorrection = "0";
			// The error-correction setting maps to a one-digit code, and several settings share
			// the same code. An unmatched value stays "0".
			if (aDatamatrixElement.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC0))){
				errorCorrection = "9";
			}
			if (aDatamatrixElement.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC2))){
				errorCorrection = "2";
			}
			if (aDatamatrixElement.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC3))){
				errorCorrection = "2";
			}
			if (aDatamatrixElement.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC6))){
				errorCorrection = "3";
			}
			if (aDatamatrixElement.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC8))){
				errorCorrection = "4";
			}
			if (aDatamatrixElement.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC9))){
				errorCorrection = "4";
			}
			if (aDatamatrixElement.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC10))){
				errorCorrection = "8";
			}
			if (aDatamatrixElement.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC11))){
				errorCorrection = "8";
			}
			if (aDatamatrixElement.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC12))){
				errorCorrection = "8";
			}
			if (aDatamatrixElement.errorCorrection.equals(resources.getString(R.string.LIST_Values_DatamatrixErrorC26))){
				errorCorrection = "9";
			}

			if (aDatamatrixElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
				printFlag = "0";
			} else {
				printFlag = "1";
			}

			// Content is fillColor, unless the element is a counter. Then CounterSource builds it
			// from variableSource, the printer model and the copy count.
			String contenido = aDatamatrixElement.fillColor;

			if (aDatamatrixElement.variableType.equals(counterType)) {
				CounterSource cs = new CounterSource(aDatamatrixElement.variableSource, myPrintersSettings.model, copies, appContext);
				contenido = cs.buildCalcCommand(0);
			}

			// Incluir rotacion
			if (aDatamatrixElement.rotation.equals("0")) {
				rotationCode = "0";
			}
			if (aDatamatrixElement.rotation.equals("90")) {
				rotationCode = "3";
			}
			if (aDatamatrixElement.rotation.equals("180")) {
				rotationCode = "2";
			}
			if (aDatamatrixElement.rotation.equals("270")) {
				rotationCode = "1";
			}

			StringBuilder newMatrix=new StringBuilder();

			newMatrix.append(prefix);
			newMatrix.append("");
			newMatrix.append(Integer.toString(sequenceNumber));
			newMatrix.append("]");
			newMatrix.append(posicionY);
			newMatrix.append(";");
			newMatrix.append(posicionX);
			newMatrix.append(";");
			newMatrix.append(printFlag);
			newMatrix.append(";");
			newMatrix.append(symbologyCode);
			newMatrix.append(";");

			// Field order after symbology: rotation, module size, two zero fields, error
			// correction, charset, then a constant 1.
			CommandAppender.append(newMatrix, rotationCode, ";", sizeDotX, ";");
			CommandAppender.append(newMatrix, "0", ";", "0", ";");
			CommandAppender.append(newMatrix, errorCorrection, ";", juegoCaracteres, ";");
			newMatrix.append("1");
			newMatrix.append(lineSuffix).append(lineEnd);

			newMatrix.append(prefix).append("").append(Integer.toString(sequenceNumber)).append("]")
					.append(contenido).append(lineSuffix).append(lineEnd);

			String returnData1 = newMatrix.toString();

			// Each new record is added to the running text through ZeroPadder.concat.
			if (returnData != null) {
				returnData = ZeroPadder.concat(returnData, returnData1);
			} else {
				returnData = returnData1;
			}
			sequenceNumber++;
		}

		return returnData;
	}

	/**
	 * Emits two lines per GS1-128 item. The layout matches the codabar records, with two
	 * differences. The code and legible fields both carry fillColor. The data line carries the
	 * text that BarcodeEncoder2 builds from the element's palette and the template.
	 */
	public final String buildSymbolBlocks() {
		String returnData = "";

		for (int i=0; i<myTemplate.getGs1128Count(); i++){
			BarcodeGS1128 aSymbolElement = myTemplate.getGs1128(i);

			//Comprobamos la configuración de visualización de los campos.
			elementMetrics=new BarcodeSizeCalculator(aSymbolElement,appContext, null, null, null, null);

			if (aSymbolElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleNo))) {
				printFlag = "0";
			} else {
				printFlag = "1";
			}

			// For GS1-128 records textVisibleFlag is pinned to "1"; only barcodeTextFlag follows
			// showText.
			textVisibleFlag = "1";

			// Tipo de codigo de barras
			symbologyCode = "39";

			// Ajuste por rotacion
			int ajustaX = 0;
			// Same rotation offsets as codabar. lineWidth drives 90 degrees and the Y part of 180;
			// sizeValue drives the X part of 180 and all of 270.
			if (aSymbolElement.rotation.equals(rotation90Text)){
				ajustaX = -(int) (Double.parseDouble(aSymbolElement.lineWidth) * 100);
			}

			int ajustaY = 0;
			if (aSymbolElement.rotation.equals(rotation180Text)){
				ajustaY = (int) (Double.parseDouble(aSymbolElement.lineWidth) * 100);
				ajustaX = -(int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
			}

			if (aSymbolElement.rotation.equals(rotation270Text)){
				ajustaY = (int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
			}

			// Ajusta fuente
			int ajustaR1 = (int) (Double.parseDouble(elementMetrics.resultText) * 10);

			String posicionX = computePosition(aSymbolElement.height, ajustaX);
			String posicionY = Integer.toString((int) (Double.parseDouble(aSymbolElement.posY) * 100 + ajustaY));
			// Bar width field: lineWidth in hundredths plus resultText times ten. lineWidth "1"
			// and resultText "2.5" give 100 + 25 = 125.
			String posicionBarcodeX = Integer.toString((int) (Double.parseDouble(aSymbolElement.lineWidth) * 100) + ajustaR1);
			String codigo = aSymbolElement.fillColor;
			String codigoLegible = codigo;
			if (aSymbolElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
				printFlag = "0";
			} else {
				printFlag = "1";
			}

			if (aSymbolElement.showText.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
				barcodeTextFlag = "1";
			} else {
				barcodeTextFlag = "0";
			}

			// Conatenar para dar texto al codigo
			BarcodeEncoder2 theSymbolData = new BarcodeEncoder2(aSymbolElement.palette, appContext, myTemplate); 
			// BarcodeEncoder2 produces the human-readable data text from the element's palette
			// field and the whole template.
			String textoBarcode = theSymbolData.dataText;

			// Incluir rotacion
			if (aSymbolElement.rotation.equals("0")) {
				rotationCode = "0";
			}
			if (aSymbolElement.rotation.equals("90")) {
				rotationCode = "3";
			}
			if (aSymbolElement.rotation.equals("180")) {
				rotationCode = "2";
			}
			if (aSymbolElement.rotation.equals("270")) {
				rotationCode = "1";
			}

			StringBuilder newBarcode=new StringBuilder();
			newBarcode.append(prefix);
			newBarcode.append("");
			newBarcode.append(Integer.toString(sequenceNumber));
			newBarcode.append("]");
			newBarcode.append(posicionY);
			newBarcode.append(";");
			newBarcode.append(posicionX);
			newBarcode.append(";");
			newBarcode.append(printFlag);
			newBarcode.append(";");
			newBarcode.append(symbologyCode);
			newBarcode.append(";");

			CommandAppender.append(newBarcode, rotationCode, ";", posicionBarcodeX, ";");
			// Both the legible position and the code position receive fillColor.
			CommandAppender.append(newBarcode, codigoLegible, ";", codigoLegible, ";");
			newBarcode.append(textVisibleFlag).append(";").append(barcodeTextFlag).append(";1").append(lineSuffix).append(lineEnd);

			newBarcode.append(prefix).append("").append(Integer.toString(sequenceNumber)).append("]")
					.append(textoBarcode).append(lineSuffix).append(lineEnd);

			String returnData1=newBarcode.toString();

			if (returnData != null) {
				returnData = ZeroPadder.concat(returnData,returnData1);
			} else {
				returnData = returnData1;
			}

			// Numbering continues from the codabar and ITF-14 records written before this section.
			sequenceNumber++;
		}
		return returnData;
	}

	/**
	 * Emits two lines per PDF417 item. The format record carries rotation, narrow bar, a fixed
	 * "1;3", error level, style method, "1" and "0;0". The content line follows. Records are
	 * joined locally and returned.
	 */
	public final String buildPdf417Blocks() {
		String returnData="";
		for (int i=0; i < myTemplate.getPdf417Count(); i++){
			ShapeElement aPdfElement = myTemplate.getPdf417(i);

			// Comprobamos la configuración de visualización de los campos.
			elementMetrics=new BarcodeSizeCalculator(aPdfElement, appContext, null, aPdfElement, null, null);

			if (aPdfElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleNo))) {
				printFlag = "0";
			} else {
				printFlag = "1";
			}

			textVisibleFlag = "1";

			// Tipo de codigo de barras
			symbologyCode = "50";

			// Ajuste por rotacion
			int ajustaX = 0;
			// PDF417 offsets use resultText for 90 degrees and for the Y part of 180. sizeValue
			// drives the X part of 180 and all of 270.
			if (aPdfElement.rotation.equals(rotation90Text)){
				ajustaX = -(int) (Double.parseDouble(elementMetrics.resultText) * 100);
			}

			int ajustaY = 0;
			if (aPdfElement.rotation.equals(rotation180Text)){
				ajustaY = (int) (Double.parseDouble(elementMetrics.resultText) * 100);
				ajustaX = -(int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
			}

			if (aPdfElement.rotation.equals(rotation270Text)){
				ajustaY = (int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
			}

			String posicionX = computePosition(aPdfElement.height, ajustaX);
			String posicionY = Integer.toString((int) (Double.parseDouble(aPdfElement.posY) * 100 + ajustaY));

			// The style, held in shadowColor, maps to methods 0 to 3. No match keeps "0".
			String method = "0";
			if (aPdfElement.shadowColor.equals(resources.getString(R.string.LIST_Values_PDF417StyleStandard))){
				method = "0";
			}
			if (aPdfElement.shadowColor.equals(resources.getString(R.string.LIST_Values_PDF417StyleTruncated))){
				method = "1";
			}
			if (aPdfElement.shadowColor.equals(resources.getString(R.string.LIST_Values_PDF417StyleNaked))){
				method = "2";
			}
			if (aPdfElement.shadowColor.equals(resources.getString(R.string.LIST_Values_PDF417StyleBare))){
				method = "3";
			}

			// fontName is written unchanged as the narrow-bar field.
			String narrowBar = aPdfElement.fontName;

			// Error Correction C
			String errorCorrection = "0";
			// The error level, held in textAlign, maps to codes 0 to 8 in the order listed. No
			// match keeps "0".
			if (aPdfElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel0))){
				errorCorrection = "0";
			}
			if (aPdfElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel2))){
				errorCorrection = "1";
			}
			if (aPdfElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel6))){
				errorCorrection = "2";
			}
			if (aPdfElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel14))){
				errorCorrection = "3";
			}
			if (aPdfElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel30))){
				errorCorrection = "4";
			}
			if (aPdfElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel62))){
				errorCorrection = "5";
			}
			if (aPdfElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel126))){
				errorCorrection = "6";
			}
			if (aPdfElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel254))){
				errorCorrection = "7";
			}
			if (aPdfElement.textAlign.equals(resources.getString(R.string.LIST_Values_PDF417ErrorLevel510))){
				errorCorrection = "8";
			}

			// Same final printFlag rule as the other builders: visible Yes writes "0", anything
			// else "1".
			if (aPdfElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
				printFlag = "0";
			} else {
				printFlag = "1";
			}

			// Contenido
			String contenido = aPdfElement.fillColor;

			// A counter element replaces fillColor with the command from
			// CounterSource.buildCalcCommand(0).
			if (aPdfElement.variableType.equals(counterType)) {
				CounterSource cs = new CounterSource(aPdfElement.variableSource, myPrintersSettings.model, copies, appContext);
				contenido = cs.buildCalcCommand(0);
			}

			// Incluir rotacion
			if (aPdfElement.rotation.equals("0")){
				rotationCode = "0";
			}
			if (aPdfElement.rotation.equals("90")){
				rotationCode = "3";
			}
			if (aPdfElement.rotation.equals("180")){
				rotationCode = "2";
			}
			if (aPdfElement.rotation.equals("270")){
				rotationCode = "1";
			}

			StringBuilder newMatrix = new StringBuilder();

			newMatrix.append(prefix);
			newMatrix.append("");
			newMatrix.append(Integer.toString(sequenceNumber));
			newMatrix.append("]");
			newMatrix.append(posicionY);
			newMatrix.append(";");
			newMatrix.append(posicionX);
			newMatrix.append(";");
			newMatrix.append(printFlag);
			newMatrix.append(";");
			newMatrix.append(symbologyCode);
			newMatrix.append(";");

			// After symbology come rotation and narrow bar, then "1" and "3", then error level,
			// method and a constant 1, then two zero fields.
			CommandAppender.append(newMatrix, rotationCode, ";", narrowBar, ";");
			CommandAppender.append(newMatrix, "1", ";", "3", ";");
			CommandAppender.append(newMatrix, errorCorrection, ";", method, ";1;");

			AppendHelper.append(newMatrix, "0", ";", "0");

			newMatrix.append(lineSuffix).append(lineEnd);

			newMatrix.append(prefix).append("").append(Integer.toString(sequenceNumber)).append("]")
					.append(contenido).append(lineSuffix).append(lineEnd);

			String returnData1=newMatrix.toString();

			if (returnData!=null) {
				returnData = ZeroPadder.concat(returnData,returnData1);
			} else {
				returnData = returnData1;
			}

			sequenceNumber++;
		}
		return returnData;
	}

	/**
	 * Emits two lines per QR item. The format record carries rotation, model option, model field,
	 * mask selection, module size, the error-correction field and "1". The content line follows.
	 * Records are joined locally and returned.
	 */
	public final String buildQrBlocks() {
		String returnData = "";

		for (int i=0; i < myTemplate.getQrCount(); i++){
			ImageElement aQrElement = myTemplate.getQr(i);

			// Comprobamos la configuración de visualización de los campos.
			elementMetrics = new BarcodeSizeCalculator(aQrElement, appContext, aQrElement, null, null, null);

			if (aQrElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleNo))) {
				printFlag = "0";
			} else {
				printFlag = "1";
			}

			textVisibleFlag = "1";

			// Tipo de codigo de barras
			symbologyCode = "57";

			// Ajuste por rotacion
			int ajustaX = 0;
			// Every quarter turn uses the calculator's sizeValue: 90 moves X back, 180 moves both
			// axes, 270 moves Y.
			if (aQrElement.rotation.equals(rotation90Text)){
				ajustaX = -(int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
			}

			int ajustaY = 0;
			if (aQrElement.rotation.equals(rotation180Text)){
				ajustaY = (int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
				ajustaX = -(int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
			}

			if (aQrElement.rotation.equals(rotation270Text)){
				ajustaY = (int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
			}

			String posicionX = computePosition(aQrElement.height, ajustaX);
			String posicionY = Integer.toString((int) (Double.parseDouble(aQrElement.posY) * 100 + ajustaY));

			// The model option is "2" unless fontName equals the Model 1 text, which gives "1".
			String option = "2";
			if (aQrElement.fontName.equals(resources.getString(R.string.LIST_Values_QRModel1))){
				option = "1";
			}

			// Parametros de los modelos
			String qrModel = "";
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRChasrSet8))){
				qrModel = "";
			}
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRChasrSetA))){
				qrModel = "";
			}
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRChasrSetK))){
				qrModel = "";
			}
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRChasrSetN))){
				qrModel = "";
			}

			// The mask setting is read from textAlign. Automatic gives "-1", masks 0 to 7 give
			// their own digit and the off setting gives "8". Any other value keeps "-1".
			String channelSelection = "-1";
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRMaskAuto))){
				channelSelection = "-1";
			}
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRMask0))){
				channelSelection = "0";
			}
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRMask1))){
				channelSelection = "1";
			}
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRMask2))){
				channelSelection = "2";
			}
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRMask3))){
				channelSelection = "3";
			}
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRMask4))){
				channelSelection = "4";
			}
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRMask5))){
				channelSelection = "5";
			}
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRMask6))){
				channelSelection = "6";
			}
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRMask7))){
				channelSelection = "7";
			}
			if (aQrElement.textAlign.equals(resources.getString(R.string.LIST_Values_QRMaskOff))){
				channelSelection = "8";
			}

			// Module size comes from shadowColor in hundredths, so "0.4" becomes 40.
			String sizeDotX = Integer.toString((int) (Double.parseDouble(aQrElement.shadowColor) * 100));

			// Error Correction C
			String errorCorrection = "";
			if (aQrElement.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorH))){
				errorCorrection = "";
			}
			if (aQrElement.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorQ))){
				errorCorrection = "";
			}
			if (aQrElement.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorL))){
				errorCorrection = "";
			}
			if (aQrElement.borderColor.equals(resources.getString(R.string.LIST_Values_QRErrorM))){
				errorCorrection = "";
			}

			if (aQrElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
				printFlag = "0";
			} else {
				printFlag = "1";
			}

			String contenido = aQrElement.fillColor;

			// Counter elements replace fillColor with the CounterSource command, as in the
			// DataMatrix and PDF417 builders.
			if (aQrElement.variableType.equals(counterType)) {
				CounterSource csProcessor = new CounterSource(aQrElement.variableSource, myPrintersSettings.model, copies, appContext);
				contenido= csProcessor.buildCalcCommand(0);
			}

			if (aQrElement.rotation.equals("0")) {
				rotationCode = "0";
			}
			if (aQrElement.rotation.equals("90")) {
				rotationCode = "3";
			}
			if (aQrElement.rotation.equals("180")) {
				rotationCode = "2";
			}
			if (aQrElement.rotation.equals("270")) {
				rotationCode = "1";
			}

			StringBuilder newMatrix=new StringBuilder();
			newMatrix.append(prefix);
			newMatrix.append("");
			newMatrix.append(Integer.toString(sequenceNumber));
			newMatrix.append("]");
			newMatrix.append(posicionY);
			newMatrix.append(";");
			newMatrix.append(posicionX);
			newMatrix.append(";");
			newMatrix.append(printFlag);
			newMatrix.append(";");
			newMatrix.append(symbologyCode);
			newMatrix.append(";");

			CommandAppender.append(newMatrix, rotationCode, ";", option, ";");
			CommandAppender.append(newMatrix, qrModel, ";", channelSelection, ";");
			// Fields after symbology: rotation, option, model field, mask, module size and error
			// correction, then "1" on the next append.
			CommandAppender.append(newMatrix, sizeDotX, ";", errorCorrection, ";");

			newMatrix.append("1").append(lineSuffix).append(lineEnd);

			newMatrix.append(prefix).append("").append(Integer.toString(sequenceNumber)).append("]")
					.append(contenido).append(lineSuffix).append(lineEnd);

			String returnData1 = newMatrix.toString();

			if (returnData != null) {
				returnData = ZeroPadder.concat(returnData,returnData1);
			} else {
				returnData = returnData1;
			}
			sequenceNumber++;    		
		}
		return returnData;
	}

	/**
	 * Emits two lines per linear barcode. The element fields are read as follows: checkDigit for
	 * text visibility, alignment or fontSize for the code, fontFamily for the legible text and
	 * fillColor for the data line. A family outside EAN-8, EAN-13, Code 39, Code 39 Extended and
	 * Code 128 A/B/C keeps the previous symbologyCode. Records build up in barcodeBlock.
	 */
	public final String buildGenericBarcodes() {
		for (int i=0;i<myTemplate.getLinearBarcodeCount();i++){
			BaseElement aBarcodeElement = myTemplate.getLinearBarcode(i);

			//Comprobamos la configuración de visualización de los campos.
			elementMetrics=new BarcodeSizeCalculator(aBarcodeElement, appContext, null, null, null, myPrintersSettings);

			// textVisibleFlag follows the element's checkDigit field, not showText.
			if (aBarcodeElement.checkDigit.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
				textVisibleFlag = "1";
			} else {
				textVisibleFlag = "0";
			}

			// Ajuste por rotacion
			int ajustaX = 0;
			// Default rotation offsets. EAN-8 and EAN-13 replace them below.
			if (aBarcodeElement.rotation.equals(rotation90Text)){
				ajustaX = -(int) (Double.parseDouble(aBarcodeElement.lineWidth) * 100);
			}
			int ajustaY = 0;
			if (aBarcodeElement.rotation.equals(rotation180Text)){
				ajustaY = (int) (Double.parseDouble(aBarcodeElement.lineWidth) * 100);
				ajustaX = -(int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
			}
			if (aBarcodeElement.rotation.equals(rotation270Text)){
				ajustaY = (int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
			}
			// Ajusta fuente
			int ajustaR1 = (int) (Double.parseDouble(elementMetrics.sizeValue) * 7);

			if (aBarcodeElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleNo))) {
				printFlag = "0";
			} else {
				printFlag = "1";
			}

			if (aBarcodeElement.checkDigit.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
				textVisibleFlag = "1";
			} else {
				textVisibleFlag = "0";
			}

			if (aBarcodeElement.showText.equals(resources.getString(R.string.LIST_Values_BarcodeShowTextYes))) {
				barcodeTextFlag = "1";
			} else {
				barcodeTextFlag = "0";
			}

			// Seleccion segun el tipo de código de barras
			if (aBarcodeElement.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyEAN8))) {
				// Tipo de codigo de barras
				symbologyCode = "32";
				// EAN-8 adds offsets of sizeValue times 10 hundredths. At 0 degrees X shifts
				// forward. At 90 Y shifts back and X moves back by lineWidth. At 180 both axes
				// combine lineWidth and sizeValue. At 270 Y grows by sizeValue times 110.
				// sizeValue "3" at 0 degrees gives ajustaX 30.
				if (aBarcodeElement.rotation.equals(rotation0Text)){
					ajustaX = (int) (Double.parseDouble(elementMetrics.sizeValue) * 10);
				}
				if (aBarcodeElement.rotation.equals(rotation90Text)){
					ajustaY = -(int) (Double.parseDouble(elementMetrics.sizeValue) * 10);
					ajustaX = -(int) (Double.parseDouble(aBarcodeElement.lineWidth) * 100);
				}
				if (aBarcodeElement.rotation.equals(rotation180Text)){
					ajustaY = (int) (Double.parseDouble(aBarcodeElement.lineWidth) * 100 - Double.parseDouble(elementMetrics.sizeValue) * 10);
					ajustaX = -(int) (Double.parseDouble(elementMetrics.sizeValue) * 100 + Double.parseDouble(elementMetrics.sizeValue) * 10);
				}
				if (aBarcodeElement.rotation.equals(rotation270Text)){
					ajustaY = (int) (Double.parseDouble(elementMetrics.sizeValue) * 100 + Double.parseDouble(elementMetrics.sizeValue) * 10);
				}
				ajustaR1 = (int) (Double.parseDouble(elementMetrics.sizeValue) * 7);

				// An alignment of "0" is rewritten to "10" on the element itself. This method
				// sends alignment as the code when a check digit applies, and the template keeps
				// the new value after rendering.
				if (aBarcodeElement.alignment.equals("0")){
					aBarcodeElement.alignment = "10";
				}
			}

			// Seleccion segun el tipo de código de barras
			if (aBarcodeElement.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyEAN13))) {
				// Tipo de codigo de barras
				symbologyCode = "33";
				// EAN-13 uses the same offsets and alignment rewrite as EAN-8; only the symbology
				// code differs.
				if (aBarcodeElement.rotation.equals(rotation0Text)){
					ajustaX = (int) (Double.parseDouble(elementMetrics.sizeValue) * 10);
				}
				if (aBarcodeElement.rotation.equals(rotation90Text)){
					ajustaY = -(int) (Double.parseDouble(elementMetrics.sizeValue) * 10);
					ajustaX = -(int) (Double.parseDouble(aBarcodeElement.lineWidth) * 100);
				}
				if (aBarcodeElement.rotation.equals(rotation180Text)){
					ajustaY = (int) (Double.parseDouble(aBarcodeElement.lineWidth) * 100 - Double.parseDouble(elementMetrics.sizeValue) * 10);
					ajustaX = -(int) (Double.parseDouble(elementMetrics.sizeValue) * 100 + Double.parseDouble(elementMetrics.sizeValue) * 10);
				}
				if (aBarcodeElement.rotation.equals(rotation270Text)){
					ajustaY = (int) (Double.parseDouble(elementMetrics.sizeValue) * 100 + Double.parseDouble(elementMetrics.sizeValue) * 10);
				}
				ajustaR1 = (int) (Double.parseDouble(elementMetrics.sizeValue) * 7);

				if (aBarcodeElement.alignment.equals("0")){
					aBarcodeElement.alignment = "10";
				}
			}

			// Seleccion segun el tipo de código de barras
			if (aBarcodeElement.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyCode39))) {
				// Tipo de codigo de barras
				symbologyCode = "30";
			}

			if (aBarcodeElement.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended))) {
				// Tipo de codigo de barras
				symbologyCode = "46";
			}

			// Each Code 128 variant forces textVisibleFlag to "1", whatever the checkDigit field
			// says.
			if (aBarcodeElement.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyCode128A))) {
				// Tipo de codigo de barras
				symbologyCode = "47";
				textVisibleFlag = "1";
			}

			if (aBarcodeElement.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyCode128B))) {
				// Tipo de codigo de barras
				symbologyCode = "48";
				textVisibleFlag = "1";
			}

			if (aBarcodeElement.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyCode128C))) {
				// Tipo de codigo de barras
				symbologyCode = "37";
				textVisibleFlag = "1";
			}

			// Same rotation code mapping as the other builders. An unmatched string keeps the
			// previous rotationCode.
			if (aBarcodeElement.rotation.equals("0")) {
				rotationCode = "0";
			}

			if (aBarcodeElement.rotation.equals("90")) {
				rotationCode = "3";
			}

			if (aBarcodeElement.rotation.equals("180")) {
				rotationCode = "2";
			}

			if (aBarcodeElement.rotation.equals("270")) {
				rotationCode = "1";
			}

			// Positions use the possibly EAN-adjusted offsets. The bar width field is lineWidth in
			// hundredths plus sizeValue times 7, so lineWidth "1" and sizeValue "3" give 121.
			String posicionX = computePosition(aBarcodeElement.height, ajustaX);
			String posicionY = Integer.toString((int) (Double.parseDouble(aBarcodeElement.posY) * 100 + ajustaY));
			String posicionBarcodeX = Integer.toString((int) (Double.parseDouble(aBarcodeElement.lineWidth) * 100) + ajustaR1);

			// Seleccion segun el tipo de código de barras
			boolean myCheckDigit = false;
			// Same family table as buildBarcodeBlocks. Here myCheckDigit picks alignment when true
			// and fontSize when false as the code field.
			String myCheckDigitMethod;
			String code33 = aBarcodeElement.strokeColor;

			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyEAN13, code33)) {
				myCheckDigit = true;
				myCheckDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}

			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyEAN8, code33)) {
				myCheckDigit = true;
				myCheckDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}

			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyITF14, code33)) {
				myCheckDigit = false;
				myCheckDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}

			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode39, code33)) {
				myCheckDigit = false;
				myCheckDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
			}

			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode39Extended, code33)) {
				myCheckDigit = false;
				myCheckDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
			}

			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCodabar, code33)) {
				myCheckDigit = false;
			}

			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128A, code33)) {
				myCheckDigit = true;
				myCheckDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
			}

			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128B, code33)) {
				myCheckDigit = true;
				myCheckDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
			}

			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128C, code33)) {
				myCheckDigit = true;
				myCheckDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
			}

			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyGS1128, code33)) {
				myCheckDigit = true;
				myCheckDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}

			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyQR, code33)) {
				myCheckDigit = false;
				myCheckDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}

			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyDatamatrix, code33)) {
				myCheckDigit = false;
				myCheckDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}

			if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyPDF417, code33)) {
				myCheckDigit = false;
				myCheckDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
			}

			String makinacodigo;

			if (myCheckDigit) {
				makinacodigo = aBarcodeElement.alignment;
			} else {
				makinacodigo = aBarcodeElement.fontSize;
			}	    	
			// fontFamily is written as the legible-text field.
			String makinacodigoLegible = aBarcodeElement.fontFamily;

			// Final printFlag: visible Yes writes "0", anything else "1". barcodeTextFlag is "1"
			// only when showText equals the visible-Yes text.
			printFlag = "0";
			if (aBarcodeElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
				printFlag = "0";
			} else {
				printFlag = "1";
			}

			if (aBarcodeElement.showText.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
				barcodeTextFlag = "1";
			} else {
				barcodeTextFlag = "0";
			}

			// Conatenar para dar texto al codigo
			String textoBarcode = aBarcodeElement.fillColor;
			if(aBarcodeElement.variableType.equals(counterType)){
				// Counter values are sent as they are for linear barcodes
			}
			StringBuilder theNewBarcode=new StringBuilder();
			theNewBarcode.append(prefix);
			theNewBarcode.append("");
			theNewBarcode.append(Integer.toString(sequenceNumber));
			theNewBarcode.append("]");
			theNewBarcode.append(posicionY);
			theNewBarcode.append(";");
			theNewBarcode.append(posicionX);
			theNewBarcode.append(";");
			theNewBarcode.append(printFlag);
			theNewBarcode.append(";");
			theNewBarcode.append(symbologyCode);
			theNewBarcode.append(";");
			CommandAppender.append(theNewBarcode, rotationCode, ";", posicionBarcodeX, ";");
			CommandAppender.append(theNewBarcode, makinacodigoLegible, ";", makinacodigo, ";");

			theNewBarcode.append(textVisibleFlag).append(";").append(barcodeTextFlag).append(";1").append(lineSuffix).append(lineEnd);

			// The data line carries fillColor.
			theNewBarcode.append(prefix).append("").append(Integer.toString(sequenceNumber)).append("]")
					.append(textoBarcode).append("").append(lineSuffix).append(lineEnd);

			String returnData1 = theNewBarcode.toString();

			// Same accumulation as codabar, but into barcodeBlock. The returned value includes
			// records from earlier calls.
			if (barcodeBlock != null) {
				returnData1 = CommandFinisher.finish(new StringBuilder(),barcodeBlock,returnData1);
			}

			barcodeBlock = returnData1;
			sequenceNumber++;
		}
		return barcodeBlock;
	}

	/**
	 * Draws each ellipse as a stroked oval on an ARGB bitmap of width×scale by height×scale
	 * pixels, swapped for the 90-degree text. It hands the bitmap to encodeBitmapRows with
	 * rotation0Text, so the bitmap is sent without further turning. The row commands of all
	 * ellipses are concatenated and returned.
	 */
	public final String buildEllipseBlocks() {
		String returnData = "";
		for (int i=0; i< myTemplate.getEllipseCount();i++){
			// fontName on an ellipse acts as its print setting; the general No text skips the
			// ellipse entirely.
			if (myTemplate.getEllipse(i).fontName.equals(resources.getString(R.string.GeneralNO))) {
				continue;
			}
			// Stroke thickness is zIndex times scale, clamped to at least one pixel below: "0.1"
			// at scale 8 gives 0.8, which is raised to 1.0.
			double thickElement = Double.parseDouble(myTemplate.getEllipse(i).zIndex) * scale;
			int theHeight = (int)(Double.parseDouble(myTemplate.getEllipse(i).height) * scale);
			int theWidth = (int)(Double.parseDouble(myTemplate.getEllipse(i).width) * scale);

			String eX = myTemplate.getEllipse(i).width;
			String eY = myTemplate.getEllipse(i).height;

			Paint myDrawPoint = PaintFactory.create(Color.BLACK);

			myDrawPoint.setStyle(Paint.Style.STROKE);
			if (thickElement < 1.0){
				thickElement = 1.0;
			}
			myDrawPoint.setStrokeWidth((float)thickElement);

			// Elements Calculations --- Calculos para los elementos
			if (myTemplate.getEllipse(i).rotation.equals(resources.getString(R.string.LIST_Values_TextRotation90))) {
				// Only the 90-degree text swaps the bitmap size and the width/height strings, so
				// the shape is drawn already turned.
				int temp = theWidth;
				theWidth = theHeight;
				theHeight = temp;

				String tempLocation;

				tempLocation = eX;
				eX = eY;
				eY = tempLocation;
			}

			// Correcciones para corregir la tabla de referencia y el desplazamiento inicial
			String correctedXY = myTemplate.getEllipse(i).left;				
			// On 180-degree labels the column shifts by the printer/label width difference minus
			// the ellipse width. left "5", labelWidth 104, labelHeight "50" and width "20" give 5
			// + 54 - 20 = 39.0.
			if (myTemplate.format.rotation.equals(rotation180Text)) {
				correctedXY = Double.toString(Double.parseDouble(myTemplate.getEllipse(i).left)+(labelWidth - (int) Double.parseDouble(LabelFormat.labelHeight))-(int) Double.parseDouble(myTemplate.getEllipse(i).width));
			}
			// Offset correction for scale 12
			if (scale == 12.0){
				// At scale 12 this recomputation replaces the one above: left "5" and labelHeight
				// "50" give 5 + 83 - 50/1.9 ≈ 61.68. On a 180-degree label it is replaced again by
				// the labelWidth + 30 variant, which divides by height for quarter-turned ellipses
				// and by width otherwise.
				correctedXY = Double.toString(Double.parseDouble(myTemplate.getEllipse(i).left)+83-Double.parseDouble(LabelFormat.labelHeight)/1.9);
				if (myTemplate.format.rotation.equals(rotation180Text)) {
					if(!myTemplate.getEllipse(i).rotation.equals(rotation0Text)&&(!myTemplate.getEllipse(i).rotation.equals(rotation180Text))) {
						correctedXY = Double.toString(Double.parseDouble(myTemplate.getEllipse(i).left)+labelWidth+30-Double.parseDouble(LabelFormat.labelHeight)*1.53+80/Double.parseDouble(myTemplate.getEllipse(i).height)*10);    					
					} else {
						correctedXY = Double.toString(Double.parseDouble(myTemplate.getEllipse(i).left)+labelWidth+30-Double.parseDouble(LabelFormat.labelHeight)*1.53+80/Double.parseDouble(myTemplate.getEllipse(i).width)*10);
					}
				}
			}

			// Bitmap Creation
			Bitmap ellipseBitmap = Bitmap.createBitmap(theWidth, theHeight, Bitmap.Config.ARGB_8888);
			// Bitmap.createBitmap throws when a size is zero, so each ellipse needs a width and
			// height of at least 1/scale units.
			Canvas ellipseCanvas = new Canvas();
			ellipseCanvas.setBitmap(ellipseBitmap);

			// The oval is inset by half the stroke so the stroke stays inside the bitmap. A
			// 1-pixel stroke gives an inset that truncates to 0.
			RectF oval = new RectF((int) (thickElement/2), (int) (thickElement/2), theWidth -(int) (thickElement/2), theHeight -(int) (thickElement/2));
			ellipseCanvas.drawOval(oval, myDrawPoint);

			// Width and height are passed as the unscaled strings. encodeBitmapRows multiplies
			// them by scale again to match the bitmap's pixel size. top gives the row and
			// correctedXY the column.
			String output = encodeBitmapRows(ellipseBitmap, eX, eY, correctedXY, myTemplate.getEllipse(i).top, rotation0Text, false);
			returnData=returnData+output;
		}
		return returnData;
	}

	/**
	 * Emits one command per line element: the row and column fields, visibility, a fixed ";11;",
	 * orientation, two further size fields, then ";1;1". Records build up in lineBlock, and the
	 * whole field is returned.
	 */
	public final String buildLineBlocks() {
		// Declared outside the loop. A zIndex that matches neither Yes nor No keeps the previous
		// line's visibility, and an x that matches neither orientation keeps the previous
		// rotation.
		String isVisible = "1";
		String rotation = "0";

		for (int i=0;i<myTemplate.getLineCount();i++){
			StrokeElement aLineElement = myTemplate.getLine(i);

			// Values are in hundredths. The second field is labelHeight×100 minus width×100:
			// labelHeight "50" and width "12" give 5000 - 1200 = 3800. The same width×100 fills
			// the next-to-last size field, and height×100 fills both the first field and the last
			// size field.
			String cols = Integer.toString((int) (Double.parseDouble(aLineElement.width)*100));
			String theEndLocationY = Integer.toString((int) (Double.parseDouble(LabelFormat.labelHeight)*100)-Integer.parseInt(cols));
			String rows = Integer.toString((int) (Double.parseDouble(aLineElement.height)*100));
			String theStartLocationX = Integer.toString((int) (Double.parseDouble(aLineElement.width)*100));
			String theStarLocationY = Integer.toString((int) (Double.parseDouble(aLineElement.height)*100));

			// x holds the orientation: horizontal gives "0", vertical gives "1".
			if (aLineElement.x.equals(resources.getString(R.string.LIST_Values_LineOrientationHorizontal))){
				rotation = "0";
			}
			if (aLineElement.x.equals(resources.getString(R.string.LIST_Values_LineOrientationVertical))){
				rotation = "1";
			}

			// zIndex holds the Yes/No setting: Yes writes "0", No writes "1".
			if (aLineElement.zIndex.equals(resources.getString(R.string.GeneralYES))) {
				isVisible = "0";
			}

			if (aLineElement.zIndex.equals(resources.getString(R.string.GeneralNO))) {
				isVisible = "1";
			}

			StringBuilder newLineElement=new StringBuilder();
			// Starting from lineBlock makes each record extend the block already built.
			newLineElement.append(lineBlock);
			newLineElement.append(prefix);
			newLineElement.append("");
			newLineElement.append(Integer.toString(sequenceNumber));
			newLineElement.append("]");
			newLineElement.append(rows);
			newLineElement.append(";");
			newLineElement.append(theEndLocationY);
			CommandAppender.append(newLineElement, ";", isVisible, ";11;", rotation);
			CommandAppender.append(newLineElement, ";", theStartLocationX, ";", theStarLocationY);
			lineBlock = newLineElement.append(";1;1").append(lineSuffix).append(lineEnd).toString();

			sequenceNumber++;
		}
		return lineBlock;
	}

	/**
	 * Loads each image, scales it to width×scale by height×scale pixels and sends it through
	 * encodeBitmapRows with the grayscale threshold on. A path equal to the Default text loads the
	 * bundled default picture; any other path is read as a file. Images that fail to decode are
	 * skipped.
	 */
	public final String buildImageBlocks() {
		String returnData="";
		for (int i=0; i<myTemplate.getImageItemCount();i++){
			ImageItem aImageElement = myTemplate.getImageItem(i);

			Bitmap acelaImagenEnBruto;
			if (ResourceStringComparator.matches(appContext, R.string.GeneralDefault, aImageElement.path)) {
				acelaImagenEnBruto = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.picture_default);
			} else {
				acelaImagenEnBruto = BitmapFactory.decodeFile(aImageElement.path);
			}
			// Both decode calls return null on unreadable input, and such an image is skipped so
			// the rest of the script is still built.
			if (acelaImagenEnBruto == null) {
				continue;
			}

			// myTakeThisBitmapHeight holds the horizontal target (width×scale) and
			// myTakeThisBitmapWidth the vertical one, as they feed the scale matrix below. width
			// "20" at scale 8 gives 160 pixels.
			int myTakeThisBitmapHeight = (int) (Double.parseDouble(aImageElement.width)*scale);
			int myTakeThisBitmapWidth = (int) (Double.parseDouble(aImageElement.height)*scale);

			int myBitMapWidth = acelaImagenEnBruto.getWidth();
			int myBitMapHeight = acelaImagenEnBruto.getHeight();

			// Each axis is scaled by target size over source size, so a 400-pixel-wide source
			// aimed at 160 pixels gets 0.4.
			Bitmap yourBitmapScaled = Bitmap.createBitmap(acelaImagenEnBruto, 0, 0, myBitMapWidth, myBitMapHeight, Matrices.createScaleMatrix((float) myTakeThisBitmapHeight / myBitMapWidth, (float) myTakeThisBitmapWidth / myBitMapHeight), false);
			// Bitmap.createBitmap can return the source bitmap itself. Recycling only when a new
			// bitmap came back keeps the scaled image usable.
			if (yourBitmapScaled != acelaImagenEnBruto) {
				acelaImagenEnBruto.recycle();
			}

			// Elements Calculations --- Calculos para los elementos
			String correctedXY = aImageElement.left;						
			// Offset correction for scale 12
			if (scale == 12.0){
				// At scale 12 the column is recomputed with fixed offsets: left "5" and
				// labelHeight "50" give 5 + 82 - 26.32 ≈ 60.68. On 180-degree labels it is
				// replaced by a labelWidth-based variant.
				correctedXY = Double.toString(Double.parseDouble(aImageElement.left)+82-Double.parseDouble(LabelFormat.labelHeight)/1.9);
				if (myTemplate.format.rotation.equals(rotation180Text)) {
					if(aImageElement.rotation.equals(rotation0Text)||(aImageElement.rotation.equals(rotation180Text))) {
						correctedXY = Double.toString(Double.parseDouble(aImageElement.left)+labelWidth+30-Double.parseDouble(LabelFormat.labelHeight)*1.53+80/Double.parseDouble(aImageElement.height)*10);    					
					} else {
						correctedXY = Double.toString(Double.parseDouble(aImageElement.left)+labelWidth+30-Double.parseDouble(LabelFormat.labelHeight)*1.53+80/Double.parseDouble(aImageElement.height)*10);
					}
				}
			}

			// The element's rotation is the encoding direction, so an image is turned during row
			// encoding, while ellipses are not.
			String output = encodeBitmapRows(yourBitmapScaled, aImageElement.width, aImageElement.height, correctedXY, aImageElement.top, aImageElement.rotation, true);
			returnData =returnData+output;
		}
		return returnData;
	}

	/**
	 * Emits one command per item from the rectangle list: the row and column fields, visibility, a
	 * fixed ";10;", width, height and line width, then ";1;1". Records build up in rectBlock.
	 */
	public final String buildRotatedTextBlocks() {
		String isVisible = "1";
		for (int i=0; i<myTemplate.getRectangleCount();i++){
			ArrowElement aRectTextElement = myTemplate.getRectangle(i);

			// As for lines, the column field is labelHeight×100 minus left×100, and rows is
			// top×100. labelHeight "50" and left "5" give 4500.
			String cols = Integer.toString((int) (Double.parseDouble(aRectTextElement.left)* 100));
			String theEndLocationY = Integer.toString((int) (Double.parseDouble(LabelFormat.labelHeight)*100)-Integer.parseInt(cols));

			String rows = Integer.toString((int) (Double.parseDouble(aRectTextElement.top)*100));
			String theWidth = Integer.toString((int) (Double.parseDouble(aRectTextElement.width)*100));
			String theHeight = Integer.toString((int) (Double.parseDouble(aRectTextElement.height)*100));
			// Line thickness is read from opacity, in hundredths.
			String theLineWidth = Integer.toString((int) (Double.parseDouble(aRectTextElement.opacity)*100));

			// Any rotation other than the 0 text swaps width and height, so 90, 180 and 270 all
			// swap.
			if (!aRectTextElement.rotation.equals(resources.getString(R.string.LIST_Values_TextRotation0))){
				String temp = theHeight;
				theHeight = theWidth;
				theWidth = temp;
			}

			// Yes writes "0" and No writes "1". Any other value keeps the previous rectangle's
			// setting, because isVisible lives outside the loop.
			if (aRectTextElement.visible.equals(resources.getString(R.string.GeneralYES))) {
				isVisible = "0";
			}

			if (aRectTextElement.visible.equals(resources.getString(R.string.GeneralNO))) {
				isVisible = "1";
			}

			StringBuilder newRectTextElement=new StringBuilder();
			newRectTextElement.append(rectBlock);
			newRectTextElement.append(prefix);
			newRectTextElement.append("");
			newRectTextElement.append(Integer.toString(sequenceNumber));
			newRectTextElement.append("]");
			newRectTextElement.append(rows);
			newRectTextElement.append(";");
			newRectTextElement.append(theEndLocationY);
			CommandAppender.append(newRectTextElement, ";", isVisible, ";10;", theWidth);
			CommandAppender.append(newRectTextElement, ";", theHeight, ";", theLineWidth);
			rectBlock = newRectTextElement.append(";1;1").append(lineSuffix).append(lineEnd).toString();

			sequenceNumber++;
		}
		return rectBlock;
	}

	/**
	 * Converts a list of text elements into commands. It reads width as the text, height as
	 * rotation, rotation as X, opacity as Y, strokeColor and fontSize as the two size values,
	 * zIndex as the font name and fillColor as the style. Each element becomes either a native
	 * font record pair or, when translateToBitmap is set, a rendered bitmap. fieldBlock is cleared
	 * on entry and returned, so each call returns only its own list.
	 */
	public final String buildTextBlocks(ArrayList<LabelElement> textItemArray) {
		String textoAgrupado;
		// Declared outside the loop, so makinaRotation and myFont carry over to the next element
		// when its rotation or font matches no branch.
		String makinaRotation = "0";
		String labelPrintFlag;
		String myFont = "03";
		int ajustarDesplazamientoX = 0;
		int ajustarDesplazamientoY = 0;
		fieldBlock = "";

		for (int i=0; i<textItemArray.size();i++){
			LabelElement aTextElement = textItemArray.get(i);
			// Base height ratio, multiplied by the font weight factor below: 175 × 1.2 = 210.
			int ajusteRelacion = 175;

			// A null entry stops the loop, and entries after it are not converted.
			if(aTextElement == null){
				System.out.println("Texto null");
				break;
			}

			// A missing print setting is filled in on the element itself as the Yes text. Only the
			// No text makes labelPrintFlag "1".
			if(aTextElement.fontFamily == null){
				aTextElement.fontFamily = resources.getString(R.string.GeneralYES); 
			}

			labelPrintFlag = "0";
			if(aTextElement.fontFamily.equals(resources.getString(R.string.GeneralNO))){
				labelPrintFlag = "1";
			} 

			// Counter texts are forced to the Helvetica Roman font on the element, which clears
			// translateToBitmap below.
			if(aTextElement.x.equals(counterType)){
				aTextElement.zIndex = "Helvetica Roman";
			}

			String fuenteAUsar = aTextElement.zIndex;
			// Starting flags: bold when ResourceStringMatcher matches the default-font resource
			// against the font name, italic for Android Serif. The equality checks that follow
			// overwrite these flags, and the last matching check decides.
			boolean myTextBold = ResourceStringMatcher.matchesResource(appContext, R.string.ACTIVITY_AFPT_FontFamiliyDefault, fuenteAUsar, "Android Sans Serif");
			boolean myTextItalic = fuenteAUsar.equals("Android Serif");

			// Selector de fuente
			boolean translateToBitmap = myTextBold;
			// Android Serif is rendered as a bitmap with bold and italic allowed, and Android
			// Monospace as a bitmap without styles. Each named printer font further down sets
			// translateToBitmap to false, so its text goes out as a native command.
			if (myTextItalic){
				translateToBitmap = true;
				myTextBold = true;
				myTextItalic = true;
			}

			if (fuenteAUsar.equals("Android Monospace")){
				translateToBitmap = true;
				myTextBold = false;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("Zebra Font 0")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			// Tipos de fuentes TEC
			if (fuenteAUsar.equals("TEC Helvetica bold")) {
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("TEC Helvetica bold prop.")) {
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("TEC Times Roman Regular")) {
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("TEC Times Roman Bold")) {
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("TEC Times Roman Italic")) {
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = true;
			}
			if (fuenteAUsar.equals("TEC Presentation Bold")) {
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("TEC Letter Gothic")) {
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("TEC Prestige Elite")) {
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("TEC Prestige Elite Bold")) {
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("TEC Courier")) {
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("TEC Courier Bold")) {
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("")) {
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("")) {
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("TEC Helvetica Italic")) {
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = true;
			}

			if (fuenteAUsar.equals("Sato Helvetica B.Prop. Spacing")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = true;
			}
			if (fuenteAUsar.equals("Sato Helvetica B.Fixed Spacing")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = true;
			}

			if (fuenteAUsar.equals("Helvetica Roman")){
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = true;
			}
			if (fuenteAUsar.equals("Helvetica Bold")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = true;
			}
			if (fuenteAUsar.equals("Baskerville")){
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = true;
			}
			if (fuenteAUsar.equals("Brush Script")){
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = true;
			}
			if (fuenteAUsar.equals("Monospace 821")){
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = true;
			}
			if (fuenteAUsar.equals("Swiss Light")){
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = true;
			}
			if (fuenteAUsar.equals("Monospace 821")){
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("Swiss 721 ")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = true;
			}
			if (fuenteAUsar.equals("Swiss 721 bold")){
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = false;
			}

			// Godex
			if (fuenteAUsar.equals("Godex True Type Font")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = true;
			}

			// Argox
			if (fuenteAUsar.equals("0")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("Argox internal font")){
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = false;
			}			
			if (fuenteAUsar.equals("Argox reversed font")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}

			if (fuenteAUsar.equals("Monospace 821 BT")){
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = true;
			}

			if (fuenteAUsar.equals("Monospace 821 Bold BT")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("")){
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = true;
			}
			if (fuenteAUsar.equals("")){
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = true;
			}

			if (fuenteAUsar.equals("Swiss 721 BT")){
				translateToBitmap = false;
				myTextBold = false;
				myTextItalic = true;
			}
			if (fuenteAUsar.equals("Swiss 721 Bold BT")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("Swiss 721 Bold Condensed BT")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}

			// Datamax
			if (fuenteAUsar.equals("Datamax Font 0")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("Datamax Font 1")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("Datamax Font 2")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("Datamax Font 3")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("Datamax Font 4")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("Datamax Font 5")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("Datamax Font 6")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("Datamax Font 7")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("Datamax Font 8")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}
			if (fuenteAUsar.equals("Datamax Font 9")){
				translateToBitmap = false;
				myTextBold = true;
				myTextItalic = false;
			}

			// Bitmap path: the text is drawn with an Android font, measured, stretched to the
			// template width, placed with per-rotation offsets and encoded row by row.
			if ((translateToBitmap&&(aTextElement.y!=counterType))) {
				// Convertir el comando en un bitmap

				if (aTextElement.fontFamily.equals(resources.getString(R.string.GeneralNO))){
					// A non-printing element produces no bitmap here. On the native path the same
					// element is still sent, with labelPrintFlag "1".
					continue;
				}
				Paint myDrawPoint = PaintFactory.create(Color.BLACK);

				// Conversion de ajuste de tamaño
				int myTextSize =  (int) (Double.parseDouble(aTextElement.strokeColor) * scale * 1.35);

				// Text size in pixels is strokeColor × scale × 1.35: "3" at scale 8 gives 32.4,
				// truncated to 32.
				myDrawPoint.setTextSize(myTextSize);

				// Sans serif is the fallback when zIndex names none of the three Android families.
				Typeface myTypeFace = Typeface.SANS_SERIF;
				Typeface myTypeFaceWithEffects;

				if (aTextElement.zIndex.equals("Android Serif")) {
					myTypeFace = Typeface.SERIF;
				}
				if (aTextElement.zIndex.equals("Android Sans Serif")) {
					myTypeFace = Typeface.SANS_SERIF;
				}

				if (aTextElement.zIndex.equals("Android Monospace")) {
					myTypeFace = Typeface.MONOSPACE;
				}			
				myDrawPoint.setTypeface(myTypeFace);

				// A style is applied only when fillColor names it and the matching flag allows it.
				// Bold-italic needs the italic flag.
				if (aTextElement.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBold)) && myTextBold) {
					myTypeFaceWithEffects = Typeface.create(myTypeFace, Typeface.BOLD);
					myDrawPoint.setTypeface(myTypeFaceWithEffects);
				} 
				if (aTextElement.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic)) && myTextItalic) {
					myTypeFaceWithEffects = Typeface.create(myTypeFace, Typeface.ITALIC);
					myDrawPoint.setTypeface(myTypeFaceWithEffects);
				}
				if (aTextElement.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontBoldItalic)) && myTextItalic) {
					myTypeFaceWithEffects = Typeface.create(myTypeFace, Typeface.BOLD_ITALIC);
					myDrawPoint.setTypeface(myTypeFaceWithEffects);
				}
				// Mide el tamaño del bloque de texto a dibujar
				Rect myRect = new Rect();
				// The bounds of the actual text (width holds the string) give the pixel width that
				// the stretch below divides by.
				myDrawPoint.getTextBounds(aTextElement.width,0,aTextElement.width.length(),myRect);

				// Target width in units is n × fontSize, plus a third of fontSize for each of the
				// n - 1 gaps. Times scale and divided by the measured width, this gives the
				// stretch. "ABC" with fontSize "2" at scale 8 gives 6 + 1.33 = 7.33 units, or 58.7
				// pixels; a 40-pixel measure then gives 1.47.
				float myTextScaleX = (float) (scale * (aTextElement.width.length() * Float.parseFloat(aTextElement.fontSize)+Float.parseFloat(aTextElement.fontSize)/3*(aTextElement.width.length()-1))/myRect.width());
				// Text turned to 90 or 270 that is longer than five characters is stretched a
				// further 6%.
				if ((aTextElement.height.equals(resources.getString(R.string.LIST_Values_TextRotation90))||(aTextElement.height.equals(resources.getString(R.string.LIST_Values_TextRotation270))))&&(aTextElement.width.length()>5)){
					myTextScaleX = (float) (myTextScaleX*1.06);
				}

				myDrawPoint.setTextScaleX(myTextScaleX);
				// Para trasladar el texto y que ocupe lo necesario para la rotación
				int moveProjection = 0;
				// A quarter of the target width in units, with a minimum of 1; 7.33 / 4 truncates
				// to 1. It widens the bitmap and moves the 180-degree placement.
				moveProjection =  (int) ((aTextElement.width.length() * Float.parseFloat(aTextElement.fontSize)+Float.parseFloat(aTextElement.fontSize)/3*(aTextElement.width.length()-1))/4);
				if (moveProjection == 0) moveProjection = moveProjection + 1;

				// Variables para el bitmap
				double bitDpiFactor = Double.parseDouble(aTextElement.strokeColor)/2.0;
				// SizeFont is the same target width in units. The bitmap is (SizeFont +
				// moveProjection) × scale wide and strokeColor × 1.5 × scale tall. For the example
				// that is 8.33 × 8 ≈ 66 pixels wide and, with strokeColor "3", 36 pixels tall.
				float SizeFont = (aTextElement.width.length() * Float.parseFloat(aTextElement.fontSize) + Float.parseFloat(aTextElement.fontSize) / 3 * (aTextElement.width.length() - 1));

				double SizeFontRounded = Double.parseDouble(Float.toString(SizeFont + moveProjection));
				int myBitMapHeight = (int) (scale*(Double.parseDouble(aTextElement.strokeColor) + bitDpiFactor));
				int myBitMapWidth = (int) (scale *  SizeFontRounded);
				Bitmap myTextBitMap = Bitmap.createBitmap(myBitMapWidth, myBitMapHeight, Bitmap.Config.ARGB_8888);
				String correctedXY;
				String ajustaY;
				// Placement by rotation. At 0 the column is X and the row is Y minus 1.05 ×
				// strokeColor. At 90 the column moves back a quarter of strokeColor. At 180 the
				// column moves back by the full width, and the row moves down by half of
				// strokeColor. At 270 the column comes from NumberDiff.subtract, and the row moves
				// up by SizeFont plus a tenth of strokeColor. An unmatched rotation leaves both at
				// "0".
				correctedXY = "0";
				ajustaY = "0";
				if (aTextElement.height.equals(rotation0Text)) {
					correctedXY = aTextElement.rotation;
					ajustaY = Double.toString(Double.parseDouble(aTextElement.opacity) - Double.parseDouble(aTextElement.strokeColor) * 1.05);
				}
				if (aTextElement.height.equals(rotation90Text)) {
					correctedXY = Double.toString(Double.parseDouble(aTextElement.rotation) - Double.parseDouble(aTextElement.strokeColor) * 0.25);
					ajustaY = aTextElement.opacity;
				}
				if (aTextElement.height.equals(rotation180Text)) {
					correctedXY = Double.toString(Double.parseDouble(aTextElement.rotation) - SizeFont-moveProjection);
					ajustaY = NumberStrings.addToString(aTextElement.opacity, bitDpiFactor);
				}
				if (aTextElement.height.equals(rotation270Text)) {
					correctedXY = NumberDiff.subtract(aTextElement.strokeColor, Double.parseDouble(aTextElement.rotation));
					ajustaY = Double.toString(Double.parseDouble(aTextElement.opacity) - SizeFont-Double.parseDouble(aTextElement.strokeColor)*0.1);
				}

				// Offset correction for scale 12
				if (scale == 12.0){
					// At scale 12, fixed offsets adjust the column: rotation 0 with X "10" and
					// labelHeight "50" gives 10 + 85 - 26.32 ≈ 68.68. The 270 case also lowers the
					// row by twice fontSize.
					if (aTextElement.height.equals(rotation0Text)||(aTextElement.height.equals(rotation180Text))) {
						correctedXY = Double.toString(Double.parseDouble(correctedXY)+85-Double.parseDouble(LabelFormat.labelHeight)/1.9);
					}
					if (aTextElement.height.equals(rotation90Text)) {
						correctedXY = Double.toString(Double.parseDouble(correctedXY)+82-Double.parseDouble(LabelFormat.labelHeight)/1.9+18/Double.parseDouble(aTextElement.strokeColor));
					}
					if (aTextElement.height.equals(rotation270Text)) {
						correctedXY = Double.toString(Double.parseDouble(correctedXY)+97-Double.parseDouble(LabelFormat.labelHeight)/1.9-Double.parseDouble(aTextElement.strokeColor)/8);
						ajustaY = Double.toString(Double.parseDouble(ajustaY)-Double.parseDouble(aTextElement.fontSize)*2);
					}
					if (myTemplate.format.rotation.equals(rotation180Text)) {
						correctedXY = Double.toString(Double.parseDouble(correctedXY) - SizeFont + 20);
					}
				}

				// On 180-degree labels the column shifts by labelWidth minus labelHeight. Text at
				// 0 or 180 also subtracts its width plus moveProjection; quarter-turned text
				// subtracts strokeColor plus 2.
				if (myTemplate.format.rotation.equals(rotation180Text)) {
					if((!aTextElement.height.equals(rotation0Text))&&(!aTextElement.height.equals(rotation180Text))) {
						correctedXY = Double.toString(Double.parseDouble(correctedXY)+(labelWidth - (int) Double.parseDouble(LabelFormat.labelHeight))- Double.parseDouble(aTextElement.strokeColor)-2);
					} else {
						correctedXY = Double.toString(Double.parseDouble(correctedXY)+(labelWidth - (int) Double.parseDouble(LabelFormat.labelHeight))- SizeFont-moveProjection);
					}
				}
				Canvas theTextCanvas = new Canvas();
				theTextCanvas.setBitmap(myTextBitMap);

				int offset = 1;
				// The text starts one pixel in, with its baseline at strokeColor × scale (24 of 36
				// pixels in the example), which leaves the lower rows for descenders.
				theTextCanvas.drawText(aTextElement.width,offset,(int) (Double.parseDouble(aTextElement.strokeColor)*scale),myDrawPoint);

				// Hora de volcar el bitmap
				String output = encodeBitmapRows(myTextBitMap, Float.toString(SizeFont + moveProjection), NumberStrings.addToString(aTextElement.strokeColor,bitDpiFactor), correctedXY, ajustaY, aTextElement.height, false);
				// The bitmap output is appended to fieldBlock. This path neither uses nor advances
				// sequenceNumber.
				fieldBlock = fieldBlock+output;

			} else {
				// Native path: font code and weight factor come from the font name. Then the
				// rotation code, the offsets and the sizes in hundredths are worked out. Last
				// comes a format record and a data record that share one sequence number.
				double myFontAweigth = 1;
				// Counters and the default font use font "03" with weight 1. Any other name that
				// matches none of the six listed keeps the previous myFont.
				if (!aTextElement.x.equals(counterType) && !aTextElement.zIndex.equals(resources.getString(R.string.ACTIVITY_AFPT_FontFamiliyDefault))) {
					if (aTextElement.zIndex.equals("Baskerville")) {
						myFontAweigth = 1.2;
						if (aTextElement.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic))) {
							myFont = "08"; 
						} else {
							myFont = "07"; 
						}					
					}
					if (aTextElement.zIndex.equals("Helvetica Bold")) {
						myFontAweigth = 1.2;
						if (aTextElement.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic))) {
							myFont = "02"; 
						} else {
							myFont = "01"; 
						}					
					}

					if (aTextElement.zIndex.equals("Helvetica Roman")) {
						myFontAweigth = 1.2;
						if (aTextElement.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic))) {
							myFont = "04"; 
						} else {
							myFont = "03"; 							
						}					
					}

					if (aTextElement.zIndex.equals("Swiss Light")) {
						myFontAweigth = 1.35;
						if (aTextElement.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic))) {
							myFont = "06"; 
						} else {
							myFont = "05"; 
						}					
					}
					if (aTextElement.zIndex.equals("Monospace 821")) {
						myFontAweigth = 0.95;
						if (aTextElement.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic))) {
							myFont = "12"; 
						} else {
							myFont = "11"; 
						}					
					}
					if (aTextElement.zIndex.equals("Brush Script")) {
						myFontAweigth = 1.55;
						if (aTextElement.fillColor.equals(resources.getString(R.string.LIST_Values_TextFontItalic))) {
							myFont = "10"; 
						} else {
							myFont = "09"; 
						}					
					}
				} else {
					myFont = "03";
				}

				// Calcular Rotacion
				if (aTextElement.height.equals("0")){
					// Rotation codes as in the barcode builders: "0" gives 0, "90" gives 3, "180"
					// gives 2 and "270" gives 1.
					makinaRotation = "0";
				} 
				if (aTextElement.height.equals("90")){
					makinaRotation = "3";
				} 
				if (aTextElement.height.equals("180")){
					makinaRotation = "2";
				} 
				if (aTextElement.height.equals("270")){
					makinaRotation = "1";
				}

				// The weight factor scales the base ratio: 175 × 1.35 = 236.25, truncated to 236.
				ajusteRelacion = (int) (ajusteRelacion*myFontAweigth);
				ajustarDesplazamientoX = 0;
				ajustarDesplazamientoY = 0;

				// Offsets in hundredths move the anchor by one character size (strokeColor × 105),
				// in a direction set by the rotation. At 90 the Y shift instead uses fontSize ×
				// ajusteRelacion / 14.
				if (aTextElement.height.equals(rotation0Text)) {
					ajustarDesplazamientoY = -(int) (Double.parseDouble(aTextElement.strokeColor)*105);
				}	

				if (aTextElement.height.equals(rotation90Text)) {
					ajustarDesplazamientoX = -(int) (Double.parseDouble(aTextElement.strokeColor)*105);
					ajustarDesplazamientoY = (int) (Double.parseDouble(aTextElement.fontSize)*ajusteRelacion/14);
				}

				if (aTextElement.height.equals(rotation180Text)) {
					ajustarDesplazamientoY = (int) (Double.parseDouble(aTextElement.strokeColor)*105);
				}

				if (aTextElement.height.equals(rotation270Text)) {
					ajustarDesplazamientoX = (int) (Double.parseDouble(aTextElement.strokeColor)*105);
				}

				// X comes from the element's rotation field through computePosition. Y is opacity
				// in hundredths plus the offset.
				String helptheTextX = computePosition(aTextElement.rotation, ajustarDesplazamientoX);
				String helptheTextY = Integer.toString((int) (Double.parseDouble(aTextElement.opacity)*100+ajustarDesplazamientoY));

				// Size fields: strokeColor × 105, then fontSize × ajusteRelacion, then a gap of
				// fontSize × (ajusteRelacion / 35). The gap uses integer division, so a ratio of
				// 210 gives a multiplier of 6 and 166 gives 4.
				String theFontWidth = Integer.toString((int) (Double.parseDouble(aTextElement.strokeColor)*105));
				String theFontHeight = Integer.toString((int) (Double.parseDouble(aTextElement.fontSize)*ajusteRelacion));
				String theFontGap = Integer.toString((int) (Double.parseDouble(aTextElement.fontSize)*(ajusteRelacion/35)));

				// Contenido
				String contenido = aTextElement.width;

				// Counter texts get their content from CounterSource, using the element's y field
				// as the source.
				if (aTextElement.x.equals(counterType)){
					CounterSource cs = new CounterSource(aTextElement.y, myPrintersSettings.model, copies, appContext);
					contenido = cs.buildCalcCommand(0);
				}

				StringBuilder newTextElement = new StringBuilder();
				// Starting from fieldBlock appends this record to everything already converted in
				// this call.
				newTextElement.append(fieldBlock);
				newTextElement.append(prefix);
				newTextElement.append("");
				newTextElement.append(Integer.toString(sequenceNumber));
				newTextElement.append("]");
				newTextElement.append(helptheTextY);
				newTextElement.append(";");
				newTextElement.append(helptheTextX);
				// Record fields after X: print flag, a fixed ";4;", rotation, font, the three size
				// fields, and ";1".
				CommandAppender.append(newTextElement, ";", labelPrintFlag, ";4;", makinaRotation);
				CommandAppender.append(newTextElement, ";", myFont, ";", theFontWidth);
				CommandAppender.append(newTextElement, ";", theFontHeight, ";", theFontGap);
				fieldBlock = newTextElement.append(";1").append(lineSuffix).append(lineEnd).toString();
				// The data line, with the same sequence number, carries the content.
				fieldBlock = fieldBlock + prefix + "" + Integer.toString(sequenceNumber) + "]" + contenido + lineSuffix + lineEnd;

				sequenceNumber++;							
			}
		}
		// Holds bitmap rows and native records in list order.
		textoAgrupado = fieldBlock;
		return textoAgrupado;
	}

	/**
	 * Converts a position in units into hundredths counted from the opposite label edge, then adds
	 * the offset. labelHeight "50", value "12.5" and offset -150 give 5000 - 1250 - 150 = 3600.
	 * Non-numeric input throws NumberFormatException.
	 */
	public String computePosition(String myLocationValue, int myDirectionOffset) {
		String myValue;
		// Truncating to int before subtracting drops any fraction finer than a hundredth.
		String myPosition = Integer.toString((int) (Double.parseDouble(myLocationValue)*100));
		myValue = Integer.toString((int) (Double.parseDouble(LabelFormat.labelHeight)*100)-Integer.parseInt(myPosition)+myDirectionOffset);
		return myValue;
	}

	/**
	 * Builds the complete script. Device settings go into header and format settings into footer.
	 * Then come the sections: linear barcodes, ITF-14, the codabar list (when getBarcodeCount is
	 * positive), GS1-128, QR, DataMatrix, PDF417, text fields, text panels, lines, rectangles,
	 * ellipses and images. The trailer ends the script. Record numbers follow this order because
	 * the builders share sequenceNumber.
	 */
	public void buildHeader() {
		// Speed and darkness are padded to three characters by prefixing "000" and keeping the
		// last three: speed "5" becomes "0005" and then "005". A longer value keeps only its last
		// three digits, so "1234" gives "234".
		header = prefix+"FCAB--r"+("000"+myPrintersSettings.speed).substring(("000"+myPrintersSettings.speed).length()-3,("000"+myPrintersSettings.speed).length())+"-----"+lineSuffix+lineEnd;
		header = header + prefix+""+ ("000"+myPrintersSettings.darkness).substring(("000"+myPrintersSettings.darkness).length()-3, ("000"+myPrintersSettings.darkness).length())  +"-----"+lineSuffix+lineEnd;

		StringBuilder myAdrBuilder=new StringBuilder();
		myAdrBuilder.append(header);

		String cCmd;
		// Offsets are written in tenths: offsetX "1.5" gives 15. The result is then cut to its
		// last three characters to form a fixed-width field.
		double myWidth =10*Double.parseDouble(myPrintersSettings.offsetX);
		cCmd = IntAppender.appendInt((int) myWidth, new StringBuilder("000"));
		String theWidth = cCmd.substring(cCmd.length() - 3, cCmd.length());

		CommandAppender.append(myAdrBuilder, prefix, "", theWidth, "----");
		header=myAdrBuilder.append(lineSuffix).append(lineEnd).toString();

		StringBuilder theLabelHeightBuilder=new StringBuilder();
		theLabelHeightBuilder.append(header);
		String theLabelHeight = IntAppender.appendInt((int) (10*Double.parseDouble(myPrintersSettings.offsetY)), new StringBuilder("000"));
		String theHeight = theLabelHeight.substring(theLabelHeight.length() - 3, theLabelHeight.length()); 
		CommandAppender.append(theLabelHeightBuilder, prefix, "FCCE--r", theHeight, "----");
		header=theLabelHeightBuilder.append(lineSuffix).append(lineEnd).toString();
		
		StringBuilder theGapLengthBuilder=new StringBuilder();		
		theGapLengthBuilder.append(header); 
		String myGapLength = IntAppender.appendInt((int) (10*Double.parseDouble(myPrintersSettings.tearOff)), new StringBuilder("000"));
		String theLength = myGapLength.substring(myGapLength.length() - 3, myGapLength.length());
		
		CommandAppender.append(theGapLengthBuilder, prefix, "", theLength, "----");
		header=theGapLengthBuilder.append(lineSuffix).append(lineEnd).toString();

		// Ribbon: off gives "0", on and saving give "1", and anything else stays "0".
		String riB="0"; 
		if (myPrintersSettings.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonOFF))){
			riB = "0";
		}
		if (myPrintersSettings.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonON))){
			riB = "1";
		}
		if (myPrintersSettings.ribbon.equals(resources.getString(R.string.LIST_Values_PrinterRibbonSaving))){
			riB = "1";
		}

		StringBuilder myRibbonBuilder=new StringBuilder();
		myRibbonBuilder.append(header);
		CommandAppender.append(myRibbonBuilder, prefix, "", riB, "0------");
		header=myRibbonBuilder.append(lineSuffix).append(lineEnd).toString();

		// Contemplate the option: if it's no in the list to do NOTHING
		if (!myPrintersSettings.peripheral.equals(resources.getString(R.string.LIST_Values_PrinterPeripheralNone))) {
			
			// Cutter, dispenser and applicator are all looked up by the one peripheral name. A
			// name present in several databases therefore adds lines for each.
			String PeripheralName = myPrintersSettings.peripheral;		
			// Cutter Data
			CuttersDatabase theCutter = new CuttersDatabase(appContext);
			// A null record means the name is not a cutter, and no cutter lines are added.
			CutterConfig cutterInfo = theCutter.getCutter(PeripheralName);

			// When a cutter record exists, its mode line is written even if the cutter is disabled
			// or named Default, with cutType "0". Only enabled, non-default cutters also get the
			// offset line and a mode code from 2 to 6.
			if (cutterInfo != null){
				String cutType = "0";

				if ((cutterInfo.status.equals(resources.getString(R.string.LIST_Values_CutterStatusEnabled)))&&(!cutterInfo.name.equals(resources.getString(R.string.GeneralDefault)))) {
					if (cutterInfo.mode.equals(resources.getString(R.string.LIST_Values_CutterModeNormal))){
						cutType="2";
					}
					if (cutterInfo.mode.equals(resources.getString(R.string.LIST_Values_CutterModeBackfeed))){
						cutType="3";
					}
					if (cutterInfo.mode.equals(resources.getString(R.string.LIST_Values_CutterModeIntervalEndcut))){
						cutType="4";
					}
					if (cutterInfo.mode.equals(resources.getString(R.string.LIST_Values_CutterModeInterval))){
						cutType="5";
					}
					if (cutterInfo.mode.equals(resources.getString(R.string.LIST_Values_CutterModeEndcut))){
						cutType="6";
					}

					StringBuilder cutterLengthBuilder = new StringBuilder();
					cutterLengthBuilder.append(header);
					cCmd = IntAppender.appendInt((int) (10* Double.parseDouble((cutterInfo.offset))), new StringBuilder("000"));
					theLength = cCmd.substring(cCmd.length() - 3, cCmd.length());
					CommandAppender.append(cutterLengthBuilder, prefix, "", theLength, "----");
					header=cutterLengthBuilder.append(lineSuffix).append(lineEnd).toString();
				} 
				StringBuilder cutterHeaderCommand=new StringBuilder();
				cutterHeaderCommand.append(header);
				CommandAppender.append(cutterHeaderCommand, prefix, "", cutType, "-------");
				header=cutterHeaderCommand.append(lineSuffix).append(lineEnd).toString();
			}

			// Dispenser data Begin
			DispenserDatabase theDispenser = new DispenserDatabase(appContext);
			// The dispenser works like the cutter. The offset line and modes 1 to 6 apply only
			// when it is enabled and not Default; the mode line is written whenever a record
			// exists.
			DispenserData dispenserInfoPlus = theDispenser.getDispenserByName(PeripheralName);
			if (dispenserInfoPlus != null){
				String dispenserType = "0";

				if ((dispenserInfoPlus.status.equals(resources.getString(R.string.LIST_Values_CutterStatusEnabled)))&&(!dispenserInfoPlus.name.equals(resources.getString(R.string.GeneralDefault)))) {
					if (dispenserInfoPlus.mode.equals(resources.getString(R.string.LIST_Values_DispenserModeIOStatic))){dispenserType = "1";}
					if (dispenserInfoPlus.mode.equals(resources.getString(R.string.LIST_Values_DispenserModePhotocell))){dispenserType = "2";}
					if (dispenserInfoPlus.mode.equals(resources.getString(R.string.LIST_Values_DispenserModeIOStaticContinuous))){dispenserType = "3";}
					if (dispenserInfoPlus.mode.equals(resources.getString(R.string.LIST_Values_DispenserModeContinuousPhotocell))){dispenserType = "4";}
					if (dispenserInfoPlus.mode.equals(resources.getString(R.string.LIST_Values_DispenserModeIODynamic))){dispenserType = "5";}
					if (dispenserInfoPlus.mode.equals(resources.getString(R.string.LIST_Values_DispenserModeIODynamicContinuous))){dispenserType = "6";}

					StringBuilder dispenserHeaderBuilder=new StringBuilder();
					dispenserHeaderBuilder.append(header);				
					cCmd = IntAppender.appendInt((int) (10* Double.parseDouble((dispenserInfoPlus.offset))), new StringBuilder("000"));
					theLength = cCmd.substring(cCmd.length() - 3, cCmd.length());
					CommandAppender.append(dispenserHeaderBuilder, prefix, "", theLength, "----");
					header=dispenserHeaderBuilder.append(lineSuffix).append(lineEnd).toString();
				}
				StringBuilder myAdd=new StringBuilder();
				myAdd.append(header);
				CommandAppender.append(myAdd, prefix, "", dispenserType, "-------");
				header=myAdd.append(lineSuffix).append(lineEnd).toString();
			}

			ApplicatorsDatabase theApplicator=new ApplicatorsDatabase(appContext);
			PrinterInfo applicatorInfo = theApplicator.getApplicator(PeripheralName);
			String applicatorType = "0"; 
			if (applicatorInfo != null){

				// The applicator status must be exactly "YES" for the stamp, blow and roll modes
				// to give 1 to 3. Otherwise the line carries "0". The line is written whenever a
				// record exists.
				if ((applicatorInfo.status.equals("YES"))&&(!applicatorInfo.name.equals(resources.getString(R.string.GeneralDefault)))) {
					applicatorType = "0";
					if (applicatorInfo.mode.equals(resources.getString(R.string.LIST_Values_ApplicatorModeStamp))){applicatorType = "1";}
					if (applicatorInfo.mode.equals(resources.getString(R.string.LIST_Values_ApplicatorModeBlow))){applicatorType = "2";}
					if (applicatorInfo.mode.equals(resources.getString(R.string.LIST_Values_ApplicatorModeRoll))){applicatorType = "3";}
				}
				StringBuilder myApplicatorTTMBuilder=new StringBuilder();
				myApplicatorTTMBuilder.append(header);
				CommandAppender.append(myApplicatorTTMBuilder, prefix, "", applicatorType, "-------");
				header=myApplicatorTTMBuilder.append(lineSuffix).append(lineEnd).toString();		
			}
		}
		// headerBuilder holds the device settings. The format section is appended to it once
		// footer is complete.
		output = header;
		StringBuilder headerBuilder=new StringBuilder();
		headerBuilder.append(output);
		// Format code and option are padded with spaces or dashes and cut to seven characters. An
		// empty code gives seven spaces.
		footer =prefix+""+(myTemplate.format.formatCode+"        ").substring(0, 7)+lineSuffix+lineEnd;
		footer = footer+prefix+"FCCHA-r"+(myTemplate.format.formatOption+"--------").substring(0, 7)+lineSuffix+lineEnd;

		// Tipo de etiqueta
		String mCode = "1", mTypeLabel = "0"  ;

		// The label type picks the media code and the type code. An unmatched type keeps "1" and
		// "0".
		if (myTemplate.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue1))){
			mCode = "1";
		}
		if (myTemplate.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue2))){
			mCode = "0";
		}
		if (myTemplate.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue3))){
			mCode = "0";mTypeLabel = "1";
		}
		if (myTemplate.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue4))){
			mCode = "0";mTypeLabel = "2";
		}
		if (myTemplate.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue5))){
			mCode = "0";mTypeLabel = "3";
		}
		if (myTemplate.format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue6))){
			mCode = "0";mTypeLabel = "0";
		}

		StringBuilder myLabelTypeBuilder=new StringBuilder();
		myLabelTypeBuilder.append(footer);
		// The type code line comes first, then the media code line.
		CommandAppender.append(myLabelTypeBuilder, prefix, "FCDE--r", mTypeLabel, "-------");
		footer=myLabelTypeBuilder.append(lineSuffix).append(lineEnd).toString();

		StringBuilder myMeshBuilder=new StringBuilder();
		myMeshBuilder.append(footer);
		CommandAppender.append(myMeshBuilder, prefix, "", mCode, "-------");
		footer=myMeshBuilder.append(lineSuffix).append(lineEnd).toString();

		// Width in hundredths as a seven-digit field. "104" becomes 10400, then "10400.0", then
		// "000010400.0". Cutting from nine characters before the end to two before it gives
		// "0010400".
		String hLabelW = Double.toString(Integer.parseInt(Integer.toString((int) (Double.parseDouble(LabelFormat.labelWidth)*100)))); 
		cCmd = Double.toString(Double.parseDouble(hLabelW));				
		cCmd = "0000" +  cCmd;
		String theLabelWidth = cCmd.substring(cCmd.length() - 9, cCmd.length()-2);

		StringBuilder myHeader= new StringBuilder();
		myHeader.append(footer);
		AppendHelper.append(myHeader, prefix, "", theLabelWidth);
		footer = myHeader.append(lineSuffix).append(lineEnd).toString();

		// Height uses the same seven-digit formatting: "50" becomes 5000, giving "0005000".
		String hLabelHeight = Double.toString(Integer.parseInt(Integer.toString((int) (Double.parseDouble(LabelFormat.labelHeight)*100)))); 
		cCmd = Double.toString(Double.parseDouble(hLabelHeight));				
		cCmd = "0000" +  cCmd;
		theLabelHeight = cCmd.substring(cCmd.length() - 9, cCmd.length()-2);

		StringBuilder myFooter = new StringBuilder();
		myFooter.append(footer);
		AppendHelper.append(myFooter, prefix, "FCCO--r", theLabelHeight);
		footer = myFooter.append(lineSuffix).append(lineEnd).toString();

		// Print direction is "1" for rotation "0" and "0" for "180". Any other stored rotation
		// keeps "1".
		String wholeLabel = "1";
		if (myTemplate.format.rotation.equals("0")) {
			wholeLabel = "1";
		}
		if (myTemplate.format.rotation.equals("180")) {
			wholeLabel = "0";
		}

		StringBuilder myDirection=new StringBuilder();
		myDirection.append(footer);
		CommandAppender.append(myDirection, prefix, "", wholeLabel, "-------");
		footer=myDirection.append(lineSuffix).append(lineEnd).toString();

		output = headerBuilder.append(footer).toString();

		//Linear Barcodes
		if (myTemplate.getLinearBarcodeCount()>0){
			// Each section is appended only when its list is non-empty.
			output = output+buildGenericBarcodes();
		}

		//ITF14
		if (myTemplate.getItf14Count()>0){
			// ITF-14 records are built inline here, three lines each. The first is the format
			// record. The second holds prefix, sequence number and itfData. The third is the data
			// line with fillColor. They build up in dataBlock.
			for (int i=0; i<myTemplate.getItf14Count();i++){
				Itf14Element anItfElement = myTemplate.getItf14(i);

				// Comprobamos la configuración de visualización de los campos.
				elementMetrics=new BarcodeSizeCalculator(anItfElement, appContext, null, null, null, null);

				if (anItfElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleNo))) {
					printFlag = "0";
				} else {
					printFlag = "1";
				}

				if (anItfElement.showText.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
					textVisibleFlag = "1";
				} else {
					textVisibleFlag = "0";
				}
				if (anItfElement.showText.equals(resources.getString(R.string.LIST_Values_BarcodeShowTextYes))) {
					barcodeTextFlag = "1";
				} else {
					barcodeTextFlag = "0";
				}

				// Tipo de codigo de barras
				symbologyCode = "56";

				// Ajuste por rotacion
				int ajustaX = 0;
				if (anItfElement.rotation.equals(rotation90Text)){
					ajustaX = -(int) (Double.parseDouble(anItfElement.lineWidth) * 100);
				}

				int ajustaY = 0;
				if (anItfElement.rotation.equals(rotation180Text)){
					ajustaY = (int) (Double.parseDouble(anItfElement.lineWidth) * 100);
					ajustaX = -(int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
				}

				if (anItfElement.rotation.equals(rotation270Text)){
					ajustaY = (int) (Double.parseDouble(elementMetrics.sizeValue) * 100);
				}

				// Ajusta fuente
				int ajustaR1 = (int) (Double.parseDouble(elementMetrics.resultText) * 10);

				// The bar type setting maps to 0 to 2. itfBarType is a field, so an unmatched
				// value keeps the previous item's type.
				if (anItfElement.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType1))){itfBarType = "0";}
				if (anItfElement.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2))){itfBarType = "1";}
				if (anItfElement.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3))){itfBarType = "2";}

				// Integer part times 100 plus the first two decimals
				double myWide = Double.parseDouble(anItfElement.fontSize); 
				// A decimal becomes an integer code: integer part × 100 plus the first two
				// decimals. "2.5" gives 2 × 100 + 50 = 250. The same encoding turns lineWidth into
				// itfHeightCode.
				int narrowPartExtracted100 = (int) (myWide);
				int widePartExtracted100 = (int) ((myWide-narrowPartExtracted100)*100);
				itfWidthCode =  (Integer.toString((100*narrowPartExtracted100+widePartExtracted100)));

				myWide = Double.parseDouble(anItfElement.lineWidth);
				narrowPartExtracted100 = (int) (myWide);
				widePartExtracted100 = (int) ((myWide-narrowPartExtracted100)*100);
				itfHeightCode =  (Integer.toString((100*narrowPartExtracted100+widePartExtracted100)));

				// itfData ends with its own lineSuffix and lineEnd, so it completes the line that
				// starts with prefix and sequence number. That line has no "]" separator.
				itfData = "" + itfBarType + "" + itfWidthCode + "" + itfHeightCode + lineSuffix + lineEnd;

				String posicionX = computePosition(anItfElement.height, ajustaX);
				String posicionY = Integer.toString((int) (Double.parseDouble(anItfElement.posY) * 100 + ajustaY));
				String posicionBarcodeX = Integer.toString((int) (Double.parseDouble(anItfElement.lineWidth) * 100) + ajustaR1);

				// Same family table as the codabar builder. Only an ITF-14 element whose
				// strokeColor names another family would send codeWithCheckDigit.
				boolean isCheckDigit = false;
				String checkDigitMethod;
				String code2 = anItfElement.strokeColor;

				// Seleccion segun el tipo de código de barras
				if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyEAN13, code2)) {
					isCheckDigit = true;
					checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
				}

				if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyEAN8, code2)) {
					isCheckDigit = true;
					checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
				}

				if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyITF14, code2)) {
					isCheckDigit = false;
					checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
				}

				if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode39, code2)) {
					isCheckDigit = false;
					checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
				}

				if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode39Extended, code2)) {
					isCheckDigit = false;
					checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
				}

				if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCodabar, code2)) {
					isCheckDigit = false;
				}

				if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128A, code2)) {
					isCheckDigit = true;
					checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
				}

				if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128B, code2)) {
					isCheckDigit = true;
					checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
				}

				if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyCode128C, code2)) {
					isCheckDigit = true;
					checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
				}

				if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyGS1128, code2)) {
					isCheckDigit = true;
					checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
				}

				if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyQR, code2)) {
					isCheckDigit = false;
					checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
				}

				if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyDatamatrix, code2)) {
					isCheckDigit = false;
					checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
				}

				if (ResourceStringComparator.matches(appContext, R.string.LIST_Values_BarcodeFamilyPDF417, code2)) {
					isCheckDigit = false;
					checkDigitMethod = appContext.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
				}

				String itfCodigo;
				if (isCheckDigit){
					itfCodigo = anItfElement.codeWithCheckDigit;
				} else {
					itfCodigo = anItfElement.fillColor;
				}
				// showText is written as the legible-text field.
				String itfLegible = anItfElement.showText;

				// Incluir rotacion
				if (anItfElement.rotation.equals("0")) {
					rotationCode = "0";
				}
				if (anItfElement.rotation.equals("90")) {
					rotationCode = "3";
				}
				if (anItfElement.rotation.equals("180")) {
					rotationCode = "2";
				}
				if (anItfElement.rotation.equals("270")) {
					rotationCode = "1";
				}

				// Final flags, using the same rules as buildBarcodeBlocks.
				if (anItfElement.visible.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
					printFlag = "0";
				} else {
					printFlag = "1";
				}

				if (anItfElement.showText.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
					textVisibleFlag = "1";
				} else {
					textVisibleFlag = "0";
				}

				if (anItfElement.showText.equals(resources.getString(R.string.LIST_Values_FieldTextVisibleYes))) {
					barcodeTextFlag = "1";
				} else {
					barcodeTextFlag = "0";
				}	    	

				StringBuilder newBarcode=new StringBuilder();
				newBarcode.append(prefix);
				newBarcode.append("");
				newBarcode.append(Integer.toString(sequenceNumber));
				newBarcode.append("]");
				newBarcode.append(posicionY);
				newBarcode.append(";");
				newBarcode.append(posicionX);
				newBarcode.append(";");
				newBarcode.append(printFlag);
				newBarcode.append(";");
				newBarcode.append(symbologyCode);
				newBarcode.append(";");
				CommandAppender.append(newBarcode, rotationCode, ";", posicionBarcodeX, ";");
				CommandAppender.append(newBarcode, itfLegible, ";", itfCodigo, ";");

				newBarcode.append(textVisibleFlag).append(";").append(barcodeTextFlag).append(";1").append(lineSuffix).append(lineEnd);

				newBarcode.append(prefix).append("").append(Integer.toString(sequenceNumber)).append(itfData);

				newBarcode.append(prefix).append("").append(Integer.toString(sequenceNumber)).append("]").
						append(anItfElement.fillColor).append(lineSuffix).append(lineEnd);

				String returnData = newBarcode.toString();

				if (dataBlock != null) {					
					returnData = CommandFinisher.finish(new StringBuilder(),dataBlock,returnData);
				}
				dataBlock = returnData;
				sequenceNumber++;
			}
			// dataBlock is appended once, after all ITF-14 items.
			output = output + dataBlock;
		}

		//Barcodes
		if (myTemplate.getBarcodeCount()>0){
			output = output+buildBarcodeBlocks();
		}

		//GS128
		if (myTemplate.getGs1128Count()>0){
			output = output+buildSymbolBlocks();
		}

		//QR
		if (myTemplate.getQrCount()>0){
			output = output+buildQrBlocks();
		}

		//DataMatrix
		if (myTemplate.getDatamatrixCount()>0){
			output = output+buildDatamatrixBlocks();
		}

		//PDF417
		if (myTemplate.getPdf417Count()>0){
			output = output+buildPdf417Blocks();
		}

		//Text Field
		if (myTemplate.getTextCount()>0){
			// Text items go through buildTextBlocks, which clears fieldBlock first, so only this
			// list's output is appended.
			output = output+buildTextBlocks(myTemplate.textItems);
		}

		//Multiple Text Panel
		if (myTemplate.getTextPanelCount()>0){
			// Each panel is split into lines by TextLayout and converted by its own
			// buildTextBlocks call, and the results are concatenated. Because fieldBlock is
			// cleared on each call, panels do not repeat each other.
			String myFullPanel="";
			for (int i=0; i<myTemplate.getTextPanelCount();i++){
				androidx.navigation.TextLayout myNewPanel = new androidx.navigation.TextLayout(appContext, myTemplate.getTextPanel(i));
				myFullPanel=myFullPanel+buildTextBlocks(myNewPanel.getLines());
			}
			output = output+myFullPanel;
		}

		//Linear Graphic Elements
		if (myTemplate.getLineCount()>0){
			// Lines and rectangles are numbered after all text records. Ellipses and images add
			// bitmap rows without numbers.
			output = output+buildLineBlocks();
		}

		//Rectangles
		if (myTemplate.getRectangleCount()>0){
			output = output+buildRotatedTextBlocks();
		}

		//Ellipse Element
		if (myTemplate.getEllipseCount()>0){
			// Para cada ellipse hay que dibujar el ellipse en una canvas y volcar el bitmap
			output = output+buildEllipseBlocks();				
		}

		//Images
		if (myTemplate.getImageItemCount()>0){
			output = output+buildImageBlocks();
		}

		// The trailer goes last, after each numbered record has advanced sequenceNumber.
		output = output+buildFooter();
	}

	/**
	 * Turns a bitmap into one dot command per row. It reads an area of (width × scale) by (height
	 * × scale) pixels, computed from the unscaled width and height strings, so the bitmap must be
	 * at least that large or getPixel throws. Rows are rearranged for the requested rotation and
	 * widened to whole bytes. Each dot row then becomes a command with row number, column, byte
	 * count and packed bytes.
	 */
	public final String encodeBitmapRows(Bitmap myTextBitMap, String myBitMapWidth, String myBitMapHeight, String myBitMapX, String myBitMapY, String myDirection, boolean isGrayScale) {

		// #1 encode bitmap in a binary matrix
		double myTempWidth = (int) (Double.parseDouble(myBitMapWidth)*scale);
		// Each rotation branch overwrites these. Only a direction matching none of the four texts
		// keeps these initial values.
		double myTempHeight = (int) (Double.parseDouble(myBitMapHeight)*scale);

		int outerCount;
		int innerCount;
		int[][] binaryView;

		// Both layouts allocate height × scale rows by width × scale columns. For quarter turns
		// outerCount and innerCount swap meaning, and step 2 reads the matrix transposed, so the
		// output has one row per source column.
		if (!myDirection.equals(rotation0Text) && !myDirection.equals(rotation180Text)) {
			outerCount = (int) (Double.parseDouble(myBitMapWidth)*scale);
			innerCount = (int) (Double.parseDouble(myBitMapHeight)*scale);
			binaryView = new int[innerCount][outerCount];
		} else {
			outerCount = (int) (Double.parseDouble(myBitMapHeight)*scale);
			innerCount = (int) (Double.parseDouble(myBitMapWidth)*scale);
			binaryView = new int[outerCount][innerCount];
		}

		// Dirección de rotación de la imagen
		if (myDirection.equals(rotation0Text)) {
			for (int y = 0; y < outerCount; y++){
				for (int x = 0; x < innerCount; x++){
					int intPixel = myTextBitMap.getPixel(x, y);
					// Without the grayscale option, only pixels exactly equal to opaque
					// Color.BLACK count as dots, so the transparent background of a fresh bitmap
					// stays blank.
					int intPixelBW = ((intPixel == Color.BLACK) ? 1 : 0);
					// With the grayscale option, any color channel below 80 also marks a dot. A
					// pixel of red 70, green 200 and blue 200 prints.
					if (isGrayScale && ((((intPixel >> 16) & 0xff) < 80) || (((intPixel >> 8) & 0xff) < 80) || ((intPixel & 0xff) < 80))) {
						intPixelBW = 1;
					}
					binaryView[y][x] = intPixelBW;
				}
			}
			myTempHeight = (int) (Double.parseDouble(myBitMapHeight)*scale);
			myTempWidth = (int) (Double.parseDouble(myBitMapWidth)*scale);
		} else if (!myDirection.equals(rotation90Text)) {
			// The 180 branch walks both axes from the far end and writes rows and columns in
			// reverse order, so the image comes out turned half a turn.
			if (myDirection.equals(rotation180Text)) {
				int newY = 0;
				for (int y = outerCount-1; y > 0; y--) {
					int newX = 0;
					for (int x = innerCount-1; x > 0; x--) {
						int intPixel = myTextBitMap.getPixel(x, y);
						int intPixelBW = ((intPixel == Color.BLACK) ? 1 : 0);
						if (isGrayScale && ((((intPixel >> 16) & 0xff) < 80) || (((intPixel >> 8) & 0xff) < 80) || ((intPixel & 0xff) < 80))) {
							intPixelBW = 1;
						}
						binaryView[newY][newX] = intPixelBW;
						newX++;
					}
					newY++;
				}
				myTempHeight = (int) (Double.parseDouble(myBitMapHeight)*scale);
				myTempWidth = (int) (Double.parseDouble(myBitMapWidth)*scale);
			} else if (myDirection.equals(rotation270Text)) {
				int newX = 0;
				// The 270 branch reads source columns from right to left into matrix columns. Step
				// 2 then transposes the matrix, which turns the mirrored copy into a quarter turn,
				// and the output height becomes the scaled width.
				for (int x = outerCount-1; x > 0; x--) {
					for (int y = 0; y < innerCount; y++) {
						int intPixel = myTextBitMap.getPixel(x, y);
						int intPixelBW = ((intPixel == Color.BLACK) ? 1 : 0);
						if (isGrayScale && ((((intPixel >> 16) & 0xff) < 80) || (((intPixel >> 8) & 0xff) < 80) || ((intPixel & 0xff) < 80))) {
							intPixelBW = 1;
						}
						binaryView[y][newX] = intPixelBW;
					}
					newX++;
				}
				myTempHeight = (int) (Double.parseDouble(myBitMapWidth)*scale);
				myTempWidth = (int) (Double.parseDouble(myBitMapHeight)*scale);
			}
		} else {
			// The 90 branch reads each column from bottom to top into the matrix. After step 2
			// transposes it, the output has one row per source column.
			for (int x = 1; x < outerCount-1; x++) {
				int newY = 0;
				for (int y = innerCount-1; y > 0; y--) {
					int intPixel = myTextBitMap.getPixel(x, y);
					int intPixelBW = ((intPixel == Color.BLACK) ? 1 : 0);
					if (isGrayScale && ((((intPixel >> 16) & 0xff) < 80) || (((intPixel >> 8) & 0xff) < 80) || ((intPixel & 0xff) < 80))) {
						intPixelBW = 1;
					}
					binaryView[newY][x] = intPixelBW;
					newY++;
				}
			}
			myTempHeight = (int) (Double.parseDouble(myBitMapWidth)*scale);
			myTempWidth = (int) (Double.parseDouble(myBitMapHeight)*scale);
		}

		// #2 pad every row to a multiple of 8 dots
		double myNewWidth = myTempWidth + (8 - (int) (myTempWidth % 8.0));
		// The padding adds 8 minus the remainder, so 20 dots become 24. A width that is already a
		// multiple of 8, such as 16, also gains a full blank byte and becomes 24.
		int[][] newSizeBinaryView = new int[(int) myTempHeight][(int) myNewWidth];

		for (int y = 0; y < myTempHeight; y++){
			int fixedY = y / 1;
			for (int x = 0; x < myNewWidth; x++){
				int fixedX = x / 1;
				// Cells outside the source matrix stay 0, so the padded columns print blank.
				if (fixedY < outerCount && fixedX < innerCount){
					if (!myDirection.equals(rotation0Text) && !myDirection.equals(rotation180Text)){
						newSizeBinaryView[y][x] = binaryView[fixedX][fixedY];
					} else {
						newSizeBinaryView[y][x] = binaryView[fixedY][fixedX];
					}
				}
			}
		}

		// #3 one command per row of dots
		int firstLine = (int) (Double.parseDouble(myBitMapY)*scale);
		// bytesPerRow is the padded width divided by 8: 24 dots give 3 bytes.
		String bytesPerRow = Integer.toString((int) (myNewWidth / 8.0));
		StringBuilder columnBuilder = new StringBuilder("000");
		String theColumn;
		// On upright labels the column is labelWidth minus labelHeight plus X: 104 - 50 + 10 = 64.
		// On other labels it is bytesPerRow plus X. The result is padded with "000" and cut to its
		// last three characters, so 64 becomes "064".
		if (myTemplate.format.rotation.equals(rotation0Text)) {
			int myColumnX = (int) Double.parseDouble(myBitMapX);
			theColumn = Integer.toString(labelWidth - (int) Double.parseDouble(LabelFormat.labelHeight) + myColumnX);
		} else {
			double myColumnX = Double.parseDouble(myBitMapX);
			theColumn = Integer.toString((int) (Double.parseDouble(bytesPerRow) + myColumnX));
		}
		String paddedColumn = columnBuilder.append(theColumn).toString();
		String columnCode = paddedColumn.substring(paddedColumn.length() - 3, paddedColumn.length());
		String paddedBytes = ZeroPadder.concat("000", bytesPerRow);
		paddedBytes.substring(paddedBytes.length() - 3, paddedBytes.length());
		String columnField = columnCode.substring(columnCode.length() - 3, columnCode.length());

		String binaryLinesCommand = "";
		for (int y = 0; y < myTempHeight; y++) {
			// Row numbers start at Y × scale, go up by one per dot row and are written as four
			// digits. Y "2" at scale 8 gives 0016, 0017 and so on.
			String recalced = IntAppender.appendInt(firstLine + y, new StringBuilder("0000"));
			String myLine = recalced.substring(recalced.length() - 4, recalced.length());

			String token = "";
			for (int x = 0; x < myNewWidth; x += 8) {
				String bits = "";
				for (int bit = 0; bit < 8; bit++) {
					String value = "0";
					try {
						value = Integer.toString(newSizeBinaryView[y][x + bit]);
					} catch (ArrayIndexOutOfBoundsException e) {
						// Dots past the padded width count as blank
					}
					bits = ZeroPadder.concat(bits, value);
				}
				// Each eight-dot group is split into two four-character nibbles, converted to hex
				// digits and parsed back as one byte value. Bits 01000001 give "4" and "1", hex
				// 41, the character 'A'. Each byte becomes one character of the row token.
				String hexByte = new StringBuilder(nibbleToHex(bits.substring(0, 4))).append(nibbleToHex(bits.substring(4, 8))).toString();
				token = new StringBuilder(token).append((char) Integer.parseInt(hexByte, 16)).toString();
			}

			// The token length, one character per byte, is written as three digits: 3 becomes
			// "003".
			String datablock = new StringBuilder("000").append(Integer.toString(token.length())).toString();
			String theLength = datablock.substring(datablock.length() - 3, datablock.length());

			StringBuilder lineBuilder = new StringBuilder(binaryLinesCommand);
			CommandAppender.append(lineBuilder, prefix, "", myLine, columnField);
			// Each row's command is built from prefix, the four-digit row, the three-digit column,
			// the three-digit length and the token, then lineSuffix and lineEnd. It is appended
			// after the commands of earlier rows.
			binaryLinesCommand = BuilderStarter.start(lineBuilder.append(theLength).toString(), token).append(lineSuffix).append(lineEnd).toString();
		}
		return binaryLinesCommand;
	}

	/**
	 * Each comparison overwrites the result only on an exact match, so the last matching pattern
	 * decides. Input that matches no pattern returns the empty starting value. Patterns 0000 to
	 * 1001 yield the digits 0 to 9.
	 */
	public final String nibbleToHex(String myNibble) {
		String hexValue_0;
		hexValue_0 ="";
		hexValue_0 = myNibble.equals("0000")?"0":hexValue_0;
		hexValue_0 = myNibble.equals("0001")?"1":hexValue_0;
		hexValue_0 = myNibble.equals("0010")?"2":hexValue_0;
		hexValue_0 = myNibble.equals("0011")?"3":hexValue_0;
		hexValue_0 = myNibble.equals("0100")?"4":hexValue_0;
		hexValue_0 = myNibble.equals("0101")?"5":hexValue_0;
		hexValue_0 = myNibble.equals("0110")?"6":hexValue_0;
		hexValue_0 = myNibble.equals("0111")?"7":hexValue_0;
		hexValue_0 = myNibble.equals("1000")?"8":hexValue_0;
		hexValue_0 = myNibble.equals("1001")?"9":hexValue_0;
		hexValue_0 = myNibble.equals("1010")?"":hexValue_0;
		hexValue_0 = myNibble.equals("1011")?"":hexValue_0;
		hexValue_0 = myNibble.equals("1100")?"":hexValue_0;
		hexValue_0 = myNibble.equals("1101")?"":hexValue_0;
		hexValue_0 = myNibble.equals("1110")?"":hexValue_0;
		hexValue_0 = myNibble.equals("1111")?"":hexValue_0;
		return hexValue_0;
	}

	/**
	 * Trailer with the record count and the copy count. After three numbered records
	 * sequenceNumber is 4, so "3" is written, then the copy count and a closing line.
	 */
	public final String buildFooter() {
		trailer=""+(sequenceNumber-1)+""+lineEnd;
		trailer=trailer+  ""+ copies + ""+lineEnd;
		trailer=trailer+  ""+lineEnd;
		return trailer;
	}
}
