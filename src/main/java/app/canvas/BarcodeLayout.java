/*
 * Works out, for one barcode element, which preview drawable matches its family and orientation,
 * and where the barcode box and its label sit on the canvas. Each constructor stores the element
 * in barcode, plus in the matching family field for QR, PDF417, ITF-14 and Data Matrix. It builds
 * a BarcodeSizeCalculator and, for QR, PDF417 and Data Matrix, copies that calculator's resultText
 * into the element's lineWidth. It then calls computeLayout, so every public field is filled when
 * construction ends. computeLayout compares strokeColor with family names, uses fillColor's length
 * as the content size and reads rotation against the text-rotation strings. It scales the
 * calculator's sizeValue, resultText and finalValue through unitScaler. The getters only return
 * these fields.
 */
package app.canvas;

import android.content.Context;
import android.content.res.Resources;

import talvorix.posters.R;

import app.model.BaseElement;
import app.model.BarcodeGS1128;
import app.model.DataMatrixItem;
import app.model.ImageElement;
import app.model.Itf14Element;
import app.model.ShapeElement;
import app.model.TextItem;
import app.pelsavo.PrinterSettings;

public class BarcodeLayout
{
	/**
	 * Every constructor sets this field, and the general family checks and all position math read
	 * it. For the 2D and ITF-14 constructors it is the same object as the family-specific field.
	 */
	public BaseElement barcode;

	/**
	 * Each of these four fields is set only by its own constructor and is null otherwise.
	 * computeLayout's null checks then skip the blocks that use them.
	 */
	public ShapeElement pdf417;
	public ImageElement qrCode;
	public Itf14Element itf14;
	public DataMatrixItem datamatrix;

	/**
	 * Its sizeValue, resultText and finalValue strings are scaled by unitScaler in computeLayout.
	 */
	public BarcodeSizeCalculator renderInfo;
	public PageScale unitScaler;

	/**
	 * heightText holds the scaled finalValue as Double.toString text, and the rotation branches
	 * parse it back as the label's offset.
	 */
	public String heightText;
	public String yText;
	public String xText;
	
	/**
	 * Stays 0 when no family and orientation pair matches. When several blocks match, the last one
	 * wins.
	 */
	public int drawableId;

	/**
	 * labelX, labelY, rotatedX and rotatedY are set only inside the four rotation branches, so an
	 * unmatched rotation string leaves them at 0.
	 */
	public int labelX;
	public int labelY;
	public int rotatedX;
	public int rotatedY;
	public int offsetX;
	public int offsetY;
	public int textX;
	public int textY;
	
	public Context zContext;
	public Resources resources;

	/**
	 * These are reloaded from the text-rotation resources on each computeLayout call.
	 */
	public String orientationDeg0;
	public String orientationDeg90;
	public String orientationDeg180;
	public String orientationDeg270;


	public String rotation;

	/**
	 * Needs barcode, zContext, unitScaler and renderInfo set, and the element's rotation, strokeColor
	 * and fillColor non-null; otherwise it throws NullPointerException. Each block below only
	 * assigns, so a later match overwrites an earlier one.
	 */
	public final void computeLayout()
	{
		// The element's rotation is what gets compared with the orientation strings.
		rotation = barcode.rotation;

		resources = zContext.getResources();
		orientationDeg0 = resources.getString(R.string.LIST_Values_TextRotation0);
		orientationDeg90 = resources.getString(R.string.LIST_Values_TextRotation90);
		orientationDeg180 = resources.getString(R.string.LIST_Values_TextRotation180);
		orientationDeg270 = resources.getString(R.string.LIST_Values_TextRotation270);



		// Seleciona a imagem base do fundo para cada código de barras em cada orientação
		if (barcode.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyEAN13)))
		{
			if (rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_eantha;
			if (rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_eanthb;
			if (rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_eanthc;
			if (rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_eanthd;
		}

		if (barcode.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyEAN8)))
		{
			if (rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_eaneighta;
			if (rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_eaneightb;
			if (rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_eaneightc;
			if (rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_eaneightd;
		}
		
		// All six text-based 1D families share the same preview image sets, picked by content
		// length.
		String BarTypeCode39 = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39);
		String BarTypeCode39ext = resources.getString(R.string.LIST_Values_BarcodeFamilyCode39Extended);
		String BarTypeCodabar = resources.getString(R.string.LIST_Values_BarcodeFamilyCodabar);
		String BarTypeCode128A = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128A);
		String BarTypeCode128B = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128B);
		String BarTypeCode128C = resources.getString(R.string.LIST_Values_BarcodeFamilyCode128C);


		if (	barcode.strokeColor.equals(BarTypeCode39) 	||
				barcode.strokeColor.equals(BarTypeCode39ext)||
				barcode.strokeColor.equals(BarTypeCodabar) 	||
				barcode.strokeColor.equals(BarTypeCode128A) ||
				barcode.strokeColor.equals(BarTypeCode128B) ||
				barcode.strokeColor.equals(BarTypeCode128C))
		// códigos de barras baseados em caracters alfanuméricos
		{
			// The tiers are under 6 characters, 6 to 10, and 11 to 99. For example, a 6-character
			// value falls in the middle tier. Content of 100 or more characters leaves drawableId
			// unchanged.
			if (barcode.fillColor.length() < 6) // menos de 6 caracteres
			{
				if (rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_codethninefivea;
				if (rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_codethninefiveb;
				if (rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_codethninefivec;
				if (rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_codethninefived;
			}
			else if (barcode.fillColor.length() < 11) // menos de 11 caracteres
			{
				if (rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_codethninetena;
				if (rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_codethninetenb;
				if (rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_codethninetenc;
				if (rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_codethninetend;
			}
			else if (barcode.fillColor.length() < 100) // menos de 100 caracteres
			{
				if (rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_codethninebiga;
				if (rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_codethninebigb;
				if (rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_codethninebigc;
				if (rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_codethninebigd;
			}
		}

		// Usei a mesma técnica do Code 39
		if (barcode.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyGS1128)))

		{
			// Uses the same three length tiers and images as the block above, so GS1-128 content
			// of 100 or more characters also leaves drawableId unchanged.
			if (barcode.fillColor.length() < 6) // menos de 6 caracteres
			{
				if (rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_codethninefivea;
				if (rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_codethninefiveb;
				if (rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_codethninefivec;
				if (rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_codethninefived;
			}
			else if (barcode.fillColor.length() < 11) // menos de 11 caracteres
			{
				if (rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_codethninetena;
				if (rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_codethninetenb;
				if (rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_codethninetenc;
				if (rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_codethninetend;
			}
			else if (barcode.fillColor.length() < 100) // menos de 100 caracteres
			{
				if (rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_codethninebiga;
				if (rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_codethninebigb;
				if (rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_codethninebigc;
				if (rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_codethninebigd;
			}
		}

		// Códigos de barras 2D
		// Qr Code - Resolver o tamanho do QR Code = Teoria
		if (qrCode != null && qrCode.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyQR)))
		{
			// The three checks are separate ifs that all assign the same four images. Any content
			// under 133 characters gets the orientation image, and 133 or more leaves drawableId
			// as it was.
			if (qrCode.fillColor.length() < 35) // menos de 35 caracteres
			{
				// The QR element's own rotation picks the orientation here: qrCode and barcode are
				// the same object.
				if (qrCode.rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_qra;
				if (qrCode.rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_qrb;
				if (qrCode.rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_qrc;
				if (qrCode.rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_qrd;
			}

			if (qrCode.fillColor.length() < 133) // menos de 133 caracteres
			{
				if (qrCode.rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_qra;
				if (qrCode.rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_qrb;
				if (qrCode.rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_qrc;
				if (qrCode.rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_qrd;
			}

			if (qrCode.fillColor.length() < 100) // menos de 100 caracteres
			{
				if (qrCode.rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_qra; // ainda sem trecho de bmp para esse tamanho
				if (qrCode.rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_qrb; // ainda sem trecho de bmp para esse tamanho
				if (qrCode.rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_qrc; // ainda sem trecho de bmp para esse tamanho
				if (qrCode.rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_qrd; // ainda sem trecho de bmp para esse tamanho
			}
		}

		// PDF417 - Resolver o tamanho
		if (pdf417 != null && pdf417.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyPDF417)))
		{
			// Estilo Standard
			if (pdf417.shadowColor.equals(resources.getString(R.string.LIST_Values_PDF417StyleStandard)))
			{
				// shadowColor picks the style. Standard, Naked and Bare all end up with the
				// bar_pdf417 set, and only Truncated uses the tr set.
				if (pdf417.rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_pdf417a;
				if (pdf417.rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_pdf417b;
				if (pdf417.rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_pdf417c;
				if (pdf417.rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_pdf417d;
			}

			// Estilo Truncated
			if (pdf417.shadowColor.equals(resources.getString(R.string.LIST_Values_PDF417StyleTruncated)))
			{
				if (pdf417.rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_pdf417tra;
				if (pdf417.rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_pdf417trb;
				if (pdf417.rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_pdf417trc;
				if (pdf417.rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_pdf417trd;
			}

			// Estilo Naked
			if (pdf417.shadowColor.equals(resources.getString(R.string.LIST_Values_PDF417StyleNaked)))
			{
				if (pdf417.rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_pdf417a; // ainda sem trecho de bmp para esse tamanho
				if (pdf417.rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_pdf417b; // ainda sem trecho de bmp para esse tamanho
				if (pdf417.rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_pdf417c; // ainda sem trecho de bmp para esse tamanho
				if (pdf417.rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_pdf417d; // ainda sem trecho de bmp para esse tamanho
			}

			// Estilo Bare
			if (pdf417.shadowColor.equals(resources.getString(R.string.LIST_Values_PDF417StyleBare)))
			{
				if (pdf417.rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_pdf417a; // ainda sem trecho de bmp para esse tamanho
				if (pdf417.rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_pdf417b; // ainda sem trecho de bmp para esse tamanho
				if (pdf417.rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_pdf417c; // ainda sem trecho de bmp para esse tamanho
				if (pdf417.rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_pdf417d; // ainda sem trecho de bmp para esse tamanho
			}

		}

		// ITF 14 - Testar o tamanho
		if (itf14 != null && itf14.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyITF14)))
		{
			// barType selects one of three image sets. A barType matching none of them leaves
			// drawableId as it was.
			if (itf14.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType1)))
			{
				if (itf14.rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_itf14a;
				if (itf14.rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_itf14b;
				if (itf14.rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_itf14c;
				if (itf14.rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_itf14d;
			}
			if (itf14.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType2)))
			{
				if (itf14.rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_itf14a2;
				if (itf14.rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_itf14b2;
				if (itf14.rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_itf14c2;
				if (itf14.rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_itf14d2;
			}
			if (itf14.barType.equals(resources.getString(R.string.LIST_Values_BarcodeITF14BarType3)))
			{
				if (itf14.rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_itf14a3;
				if (itf14.rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_itf14b3;
				if (itf14.rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_itf14c3;
				if (itf14.rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_itf14d3;
			}

		}

		// Datamatrix - Resolver o tamanho = Teoria
		if (datamatrix != null  && datamatrix.strokeColor.equals(resources.getString(R.string.LIST_Values_BarcodeFamilyDatamatrix)))
		{
			// Only the orientation matters here; content length plays no part.
			if (datamatrix.rotation.equals(orientationDeg0)) drawableId = R.drawable.bar_datamatrixa;
			if (datamatrix.rotation.equals(orientationDeg90)) drawableId = R.drawable.bar_datamatrixb;
			if (datamatrix.rotation.equals(orientationDeg180)) drawableId = R.drawable.bar_datamatrixc;
			if (datamatrix.rotation.equals(orientationDeg270)) drawableId = R.drawable.bar_datamatrixd;
		}


		// Dados gerais para montar o layout e desenhos


		xText = renderInfo.sizeValue;
		// Positions come from the calculator's text values: xText from sizeValue and yText from
		// resultText.
		yText = renderInfo.resultText;
		String widthText = Double.toString(unitScaler.scaleFromString(renderInfo.auxValue));
		heightText = Double.toString(unitScaler.scaleFromString(renderInfo.finalValue));

		// The int casts truncate toward zero, so a scaled 12.9 becomes 12. offsetX is scaled from
		// the element's height field and offsetY from posY, and these two become the box's left
		// and top.
		textX = (int)unitScaler.scaleFromString(xText);
		textY = (int)unitScaler.scaleFromString(yText);
		offsetX = (int)unitScaler.scaleFromString(barcode.height);
		offsetY = (int)unitScaler.scaleFromString(barcode.posY);


		// Example with offsetX 10, offsetY 20, textX 100, textY 40 and heightText "15.0": rotatedX
		// is 110 and rotatedY is 60. The label sits below the box at labelX 10, labelY 75.
		if (rotation.equals(orientationDeg0))
		{
			rotatedX = textX+offsetX;
			rotatedY = textY+offsetY;
			labelX = (int)unitScaler.scaleFromString(barcode.height);
			labelY = (int)(rotatedY + Double.parseDouble(heightText));
		}

		// textX and textY trade axes, so the box is textY wide and textX tall. With the same
		// numbers as the 0 case, rotatedX is 50 and rotatedY is 120. The label goes left of the
		// box at labelX 10 - 15 = -5, labelY 20.
		if (rotation.equals(orientationDeg90))
		{
			rotatedX = textY+offsetX;
			rotatedY = textX+offsetY;
			labelX = (int)(unitScaler.scaleFromString(barcode.height) - Double.parseDouble(heightText));
			labelY = (int)unitScaler.scaleFromString(barcode.posY);
		}

		// The box is the same as at 0, but the label moves above it. With the same numbers, labelX
		// is 10 + 100 = 110 and labelY is 20 - 15 = 5.
		if (rotation.equals(orientationDeg180))
		{
			rotatedX = textX+offsetX;
			rotatedY = textY+offsetY;
			labelX = (int)unitScaler.scaleFromString(barcode.height) + textX;
			labelY = (int)(unitScaler.scaleFromString(barcode.posY) - Double.parseDouble(heightText));
		}	

		// The box is the same as at 90. With the same numbers, the label sits right of the box at
		// labelX 15 + 50 = 65 and labelY 20 + 100 = 120.
		if (rotation.equals(orientationDeg270))
		{
			rotatedX = textY+offsetX;
			rotatedY = textX+offsetY;
			labelX = (int)(Double.parseDouble(heightText) + rotatedX);
			labelY = (int)unitScaler.scaleFromString(barcode.posY) + textX;
		}
		
		
		
	}

	/**
	 * The calculator gets no family-specific element, since all four extra arguments are null.
	 * Because computeLayout runs here, the scaler and context must already be non-null when this
	 * is called.
	 */
	public BarcodeLayout(TextItem _barcode, PageScale _unitScaler, Context _context, PrinterSettings _printerSettings)
	{
		barcode = _barcode;
		unitScaler = _unitScaler;
		zContext = _context;
		renderInfo = new BarcodeSizeCalculator(barcode, _context, null, null, null, null);
		computeLayout();
	}

	// Códigos de barras 1D

	public BarcodeLayout(BaseElement _barcode, PageScale _unitScaler, Context _context, PrinterSettings _printerSettings)
	{
		barcode = _barcode;
		unitScaler = _unitScaler;
		zContext = _context;
		renderInfo = new BarcodeSizeCalculator(barcode, _context, null, null, null, null);
		computeLayout();
	}

	/**
	 * Same sequence as the generic constructor. The GS1-128 element reaches computeLayout only
	 * through barcode.
	 */
	public BarcodeLayout(BarcodeGS1128 _barcode1128, PageScale _unitScaler, Context _context, PrinterSettings _printerSettings)
	{
		barcode = _barcode1128;
		unitScaler = _unitScaler;
		zContext = _context;
		renderInfo = new BarcodeSizeCalculator(barcode, _context, null, null, null, null);
		computeLayout();
	}


	// Códigos de barras 2D

	public BarcodeLayout(ImageElement _qrCode, PageScale _unitScaler, Context _context, PrinterSettings _printerSettings)
	{
		// The QR element is passed as the calculator's third argument. The calculator must be
		// built before the next steps, because its resultText is then written into the caller's
		// own element's lineWidth, ahead of computeLayout.
		qrCode = _qrCode;
		barcode = _qrCode;
		unitScaler = _unitScaler;
		zContext = _context;
		renderInfo = new BarcodeSizeCalculator(barcode, _context, qrCode, null, null, null);
		barcode.lineWidth = renderInfo.resultText;
		computeLayout();
	}

	public BarcodeLayout(ShapeElement _PDF417, PageScale _unitScaler, Context _context, PrinterSettings _printerSettings)
	{
		// Algumas propriedas do PDF417 fora estruturadas como um shapeelement
		// todas servem como um baseelement - inclusive o barcodesizecalculator
		pdf417 = _PDF417;
		barcode = _PDF417;
		unitScaler = _unitScaler;
		zContext = _context;
		// The PDF417 element goes in the fourth argument slot, and lineWidth is overwritten in the
		// same way as for QR.
		renderInfo = new BarcodeSizeCalculator(barcode, _context, null, pdf417, null, null);
		barcode.lineWidth = renderInfo.resultText;
		computeLayout();
	}

	public BarcodeLayout(Itf14Element _ITF14, PageScale _unitScaler, Context _context, PrinterSettings _printerSettings)
	{
		itf14 = _ITF14;
		barcode = _ITF14;
		unitScaler = _unitScaler;
		zContext = _context;
		// TOdos os parametros do ITF14 são do baseelement - inclusive o barcodesizecalculator
		renderInfo = new BarcodeSizeCalculator(barcode, _context, null, null, null, null);
		computeLayout();
	}

	public BarcodeLayout(DataMatrixItem _DATAMATRIX, PageScale _unitScaler, Context _context, PrinterSettings _printerSettings)
	{
		datamatrix = _DATAMATRIX;
		barcode = _DATAMATRIX;
		unitScaler = _unitScaler;
		zContext = _context;
		// TOdos os parametros do datamatrix são do baseelement - inclusive o barcodesizecalculator
		renderInfo = new BarcodeSizeCalculator(barcode, _context, null, null, datamatrix, null);
		barcode.lineWidth = renderInfo.resultText;
		computeLayout();
	}

	public int getRotatedY() {
		return rotatedY;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public int getRotatedX() {
		return rotatedX;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public String getHeightText() {
		return heightText;
	}

	public int getTextY() {
		return textY;
	}

	public int getLabelX() {
		return labelX;
	}

	public int getLabelY() {
		return labelY;
	}

	public int getTextX() {
		return textX;
	}

	/**
	 * The box the barcode takes on the canvas, as the selection frame is drawn around it.
	 */
	public int getLeft() {
		return offsetX;
	}

	public int getTop() {
		return offsetY;
	}

	/**
	 * Right and bottom are absolute edges, not sizes. For example, left 10 with right 110 gives a
	 * box 100 wide.
	 */
	public int getRight() {
		return rotatedX;
	}

	public int getBottom() {
		return rotatedY;
	}
}
