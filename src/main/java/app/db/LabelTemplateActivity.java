/*
 * Loads a stored label template, turns its keyed text records into a Document2 model, and then
 * adds the template to the label history. The constructor reads the entries through
 * LabelFileManager and passes them through LabelFileParser. It then feeds each resulting line to
 * parseRecord, which picks one section parser per element kind from the first five characters.
 * Each section parser splits the line into a fixed-width key and a value, stores the value in a
 * shared field for that kind, and on that kind's stop key builds one model object from the fields
 * gathered so far. The settings parser is the only code that creates the label, so a settings
 * record has to come before any element's stop record. Fields are never cleared between elements,
 * so a key missing from one element keeps the value of the element before it.
 */
package app.db;

import android.app.Activity;
import android.content.Context;

import app.logging.ErrorReporter;
import app.database.LabelHistoryDatabase;
import app.model.ArrowElement;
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
import app.model.TextElement;
import app.model.TextItem;
import talvorix.posters.R;

import java.util.ArrayList;

import app.listeners.ResourceStringComparator;

/**
 * Holds all parse state as public fields: each element kind has a group of string fields that
 * buffer the element being read, plus an array and counter that keep the objects already built.
 */
public class LabelTemplateActivity extends Activity {

	/**
	 * Used for resource string lookups, for the file manager and parser, for the history database
	 * and for model constructors that take a Context.
	 */
	public Context context;
	/**
	 * Receives the StringIndexOutOfBoundsException reports from parseRecord and parseSettings,
	 * tagged with this reader's class-name resource string and a short code string.
	 */
	public ErrorReporter errorLogger;

	// Label
	public Document2 label;
	/**
	 * Identifier of the template passed to the constructor. It is compared against the default and
	 * no-label resource strings to decide whether the template goes into history.
	 */
	public String labelSource = "";
	/**
	 * Filled from the [[SET-___NAME]] record, so it can differ from the constructor argument of
	 * the same name, which is stored in labelSource instead.
	 */
	public String labelName;
	/**
	 * Settings values stay raw strings exactly as read and are handed unparsed to LabelFormat when
	 * [[SET-___STOP]] arrives.
	 */
	public String labelWidth;
	public String labelHeight;
	public String labelMedia;
	public String labelColumns;
	public String labelRotation;
	public String labelFiles;
	/**
	 * Starts as null, so a settings section without an [[SET-__UPDAT]] record passes null to
	 * LabelFormat.
	 */
	public String labelUpdated = null;
	public String labelColor;

	// Barcodes
	public BaseElement[] barcodes = new BaseElement[999];
	//ITF14
	public Itf14Element[] itf14s = new Itf14Element[999];// Can have up to 999 ITF14
											// barcodes in a label.
	// QR
	public ImageElement[] qrCodes = new ImageElement[999]; // Can have up to 999 QR
											// codes in a label.
	// Datamatrix
	public DataMatrixItem[] dataMatrixes = new DataMatrixItem[999]; // Can have up to 999
												// Datamatrixes in a label.
	// PDF417
	public ShapeElement[] pdf417s = new ShapeElement[999]; // Can have up to 999 PDF417 in a
										// label.
	// Codabar
	public TextItem[] codabars = new TextItem[999]; // Can have up to 999 Codabars in a
										// label.
	//GS-1-128
	public BarcodeGS1128[] gs1s = new BarcodeGS1128[999]; // Can have up to 999 GS1-128s in a
										// label.
	public String barcodeId;
	/**
	 * Barcode buffer shared by every barcode family. Each [[BAR-...]] key writes one of these
	 * fields, and the [[BAR-__STOP]] branch passes them all to whichever constructor matches
	 * barcodeType.
	 */
	public String barcodeParentId;
	public String barcodeName;
	public String barcodeValueType;
	public String barcodeValueKey;
	public String barcodeData;
	/**
	 * Compared against the family resource strings at the stop record to choose the model class
	 * and the list the barcode joins.
	 */
	public String barcodeType;
	public String barcodeRotation;
	public String barcodePosX;
	public String barcodePosY;
	public String barcodeSize1;
	public String barcodeSize2;
	public String barcodeHeight;
	public String barcodeMultiplier;
	public String barcodeShowText;
	public String barcodeCheckDigit;
	public String barcodeVisible;
	/**
	 * Set by the [[BAR-STATUS]] key and passed to the constructor of every family, not only ITF14.
	 */
	public String barcodeStatus;

	// Barcode specific Data
	public String barcodeCharset;
	/**
	 * barcodeCharset is passed to the QR and Datamatrix constructors, and errorCorrection is
	 * passed to the QR, Datamatrix and PDF417 constructors.
	 */
	public String errorCorrection;

	// For ITF14 barcodes
	public String itf14Thickness;
	public String itf14Width;
	public String itf14Spacing;

	// For QR codes
	public String qrMode;
	public String qrMask;
	public String qrLineWidth;

	// For Datamatrix codes
	public String dataMatrixSymbolSize;
	/**
	 * These Datamatrix values are also passed to the PDF417 constructor. A PDF417 element
	 * therefore receives whatever the last SYSIZE, WIPROP and HEPROP records set, or null if none
	 * has appeared.
	 */
	public String dataMatrixWidthProportion;
	public String dataMatrixHeightProportion;

	// For PDF417 codes
	public String pdf417Style;
	public String pdf417Columns;
	public String pdf417Lines;

	// For Codabars
	public String codabarPitch;
	public String codabarSpacing;

	// GS1-128 data, up to six entries per barcode
	public String[] gs1Identifiers = new String[6];
	/**
	 * Index 0 to 5 matches key suffix 1 to 6; for example, [[BAR-GS1VT3]] writes gs1ValueTypes[2].
	 * The six slots of each array are reused for every GS1-128 barcode.
	 */
	public String[] gs1ValueTypes = new String[6];
	public String[] gs1ValueKeys = new String[6];
	public String[] gs1Data = new String[6];

	// Paragraphs
	public TextElement[] paragraphs = new TextElement[999]; // Can have up to 999
										// paragraphs in a label.
	public String paragraphId;
	/**
	 * Paragraph buffer filled by [[PAR-...]] keys; all twenty-two fields go to one TextElement at
	 * [[PAR-__STOP]].
	 */
	public String paragraphParentId;
	public String paragraphName;
	public String paragraphValueType;
	/**
	 * Filled by the [[PAR-_KTYPE]] key.
	 */
	public String paragraphKeyType;
	public String paragraphData;
	public String paragraphRotation;
	public String paragraphX;
	public String paragraphY;
	public String paragraphFontFamily;
	public String paragraphFontType;
	public String paragraphHeight;
	public String paragraphFontWidth;
	public String paragraphVisible;
	public String paragraphAutoScale;
	public String paragraphStatus;
	public String paragraphBoxWidth;
	public String paragraphBoxHeight;
	public String paragraphVerticalSpacing;
	public String paragraphHorizontalAlign;
	public String paragraphVerticalAlign;
	public String paragraphColor;

	// Lines
	public StrokeElement[] lines = new StrokeElement[999]; // Can have up to 999 lines in a
										// label.
	public String lineId;
	/**
	 * Line buffer filled by [[LIN-...]] keys; lineName comes from the _FNAME key, and the whole
	 * group becomes a StrokeElement at the stop record.
	 */
	public String lineParentId;
	public String lineName;
	public String lineX;
	public String lineY;
	public String lineOrientation;
	public String lineLength;
	public String lineWidth;
	public String lineStatus;
	public String lineVisible;
	public String lineColor;

	// Rectangles
	public ArrowElement[] rectangles = new ArrowElement[999]; // Can have up to 999
										// rectangles in a label.
	public String rectangleId;
	/**
	 * Rectangle buffer filled by [[RCT-...]] keys; it becomes an ArrowElement at [[RCT-__STOP]].
	 */
	public String rectangleParentId;
	public String rectangleName;
	public String rectangleX;
	public String rectangleY;
	public String rectangleRotation;
	public String rectangleHeight;
	public String rectangleBase;
	public String rectangleLineWidth;
	public String rectangleStatus;
	public String rectangleRoundness;
	public String rectangleVisible;
	public String rectangleColor;

	// Ellipses
	public LineElement[] ellipses = new LineElement[999]; // Can have up to 999 ellipses in a
										// label.
	public String ellipseId;
	/**
	 * Ellipse buffer filled by [[ELL-...]] keys; it becomes a LineElement at [[ELL-__STOP]].
	 */
	public String ellipseParentId;
	public String ellipseName;
	public String ellipseX;
	public String ellipseY;
	public String ellipseRotation;
	public String ellipseHeight;
	public String ellipseWidth;
	public String ellipseLineWidth;
	public String ellipseStatus;
	public String ellipseVisible;
	public String ellipseRatio;
	public String ellipseColor;

	// Pictures
	public ImageItem[] pictures = new ImageItem[999]; // Can have up to 999 pictures in a
										// label.
	public String pictureId;
	/**
	 * Picture buffer filled by [[PIC-...]] keys; it becomes an ImageItem at [[PIC-__STOP]].
	 */
	public String pictureParentId;
	public String pictureFileName;
	public String pictureX;
	public String pictureY;
	public String pictureRotation;
	public String pictureLength;
	public String pictureWidth;
	public String picturePath;
	public String pictureStatus;
	public String pictureVisible;

	// Texts
	public LabelElement[] texts = new LabelElement[999]; // Can have up to 999 texts in a
										// label.
	public String textId;
	/**
	 * Text buffer filled by [[TEX-...]] keys; it becomes a LabelElement at [[TEX-__STOP]].
	 */
	public String textParentId;
	public String textName;
	public String textValueType;
	public String textKeyType;
	public String textData;
	public String textRotation;
	public String textX;
	public String textY;
	public String textFontFamily;
	public String textFontType;
	public String textHeight;
	public String textFontWidth;
	public String textVisible;
	public String textAutoScale;
	public String textStatus;
	public String textColor;

	// Record reading variables
	public String recordKey;
	/**
	 * Scratch values rewritten by every section parser: the key is the first 14 characters (15 for
	 * settings) and the value is the rest. They therefore only describe the line parsed most
	 * recently.
	 */
	public String recordValue;
	/**
	 * Full length of the current line, used as the end index of the value substring.
	 */
	public int recordLength;

	// Types
	public int barcodeCount;
	/**
	 * Each count is both the number of objects built for its barcode family and the index of the
	 * next free slot in its 999-entry array. A 1000th stop record of one family would throw
	 * ArrayIndexOutOfBoundsException, which parseRecord does not catch.
	 */
	public int itf14Count;
	public int qrCount;
	public int dataMatrixCount;
	public int pdf417Count;
	public int codabarCount;
	public int gs1Count;

	// Counters
	public int paragraphCount;
	/**
	 * Same rule as the barcode counters: count and next free index in one, with 999 slots per
	 * kind.
	 */
	public int lineCount;
	public int ellipseCount;
	public int rectangleCount;
	public int pictureCount;
	public int textCount;

	/**
	 * Does all the work during construction: it reads, parses, builds the model and updates
	 * history. When this returns, label holds the parsed model, or null if no settings line was
	 * read.
	 */
	public LabelTemplateActivity(Context context, String labelName) {
		this.labelSource = labelName;
		this.context = context;
		
		// The reporter must exist before the first parseRecord call, because its catch block
		// reports through errorLogger.
		errorLogger = new ErrorReporter(context);
		ArrayList<String> stringArrayAll = new ArrayList<String>();

		// Read the label file
		LabelFileManager labelFileManager = new LabelFileManager(context,
				"LABEL", labelSource, null, null);
		LabelFileParser labelFileParser = new LabelFileParser();
		// Only the output of LabelFileParser is consumed; the raw entries serve purely as its
		// input.
		ArrayList<String> stringArrayCurrent = labelFileManager.readEntries();
		ArrayList<String> stringArrayCurrentEdited = labelFileParser.parse(context, stringArrayCurrent, labelSource);
		// When the parser returns null, no record is read and label stays null, so getLabel and
		// readLabel then return null.
		if (stringArrayCurrentEdited != null) {
			for (int i = 0; i < stringArrayCurrentEdited.size(); i++) {
				// Lines are handled strictly in file order. Each stop record consumes the fields
				// set by the lines before it, so reordering lines changes which values an element
				// receives.
				parseRecord(stringArrayCurrentEdited.get(i));
			}
		}
		
		// Save template into db
		LabelHistoryDatabase labelHistoryDatabase = new LabelHistoryDatabase(
				context);
		// Any source other than the default and no-label resource strings counts as a real
		// template and is added to history.
		boolean isAdditionData = false;
		if (!labelSource.equals(context
				.getString(R.string.GeneralDefault))
				&& !labelSource.equals(context
						.getString(R.string.APLNoLabelCreated)))
			isAdditionData = true;
		if (isAdditionData)
		{
			// Add the label to the table
			labelHistoryDatabase.addLabel(labelSource);
			// Closed right after the single insert; when no insert happens, this method makes no
			// close call.
			labelHistoryDatabase.close();
		}
	}

		
	/**
	 * Handles one [[BAR line with a fixed-width split. For example, "[[BAR-__POSX]]120" gives the
	 * key "[[BAR-__POSX]]" and the value "120". A line shorter than 14 characters throws
	 * StringIndexOutOfBoundsException, which parseRecord catches and reports. Each key is tested
	 * by a separate if without else; at most one matches, and unknown keys are ignored.
	 */
	public final void parseBarcode(String currentBufferLine) {
		
		recordLength = currentBufferLine.length();
		recordKey = currentBufferLine.substring(0, 14);

		// Everything after the 14-character key is the value, so a line of exactly 14 characters
		// gives an empty value.
		recordValue = currentBufferLine.substring(14, recordLength);
		if (recordKey.equals("[[BAR-___IID]]")) {
			barcodeId = recordValue;
		}
		if (recordKey.equals("[[BAR-___PID]]")) {
			barcodeParentId = recordValue;
		}
		if (recordKey.equals("[[BAR-__NAME]]")) {
			barcodeName = recordValue;
		}
		if (recordKey.equals("[[BAR-_VTYPE]]")) {
			barcodeValueType = recordValue;
		}
		if (recordKey.equals("[[BAR-__VKEY]]")) {
			barcodeValueKey = recordValue;
		}
		if (recordKey.equals("[[BAR-_BDATA]]")) {
			barcodeData = recordValue;
		}
		if (recordKey.equals("[[BAR-_BTYPE]]")) {
			barcodeType = recordValue;
		}
		if (recordKey.equals("[[BAR-ROTATE]]")) {
			barcodeRotation = recordValue;
		}
		if (recordKey.equals("[[BAR-__POSX]]")) {
			barcodePosX = recordValue;
		}
		if (recordKey.equals("[[BAR-__POSY]]")) {
			barcodePosY = recordValue;
		}
		if (recordKey.equals("[[BAR-BSIZE1]]")) {
			barcodeSize1 = recordValue;
		}
		if (recordKey.equals("[[BAR-BSIZE2]]")) {
			barcodeSize2 = recordValue;
		}
		if (recordKey.equals("[[BAR-HEIGHT]]")) {
			barcodeHeight = recordValue;
		}
		if (recordKey.equals("[[BAR-MULTIP]]")) {
			barcodeMultiplier = recordValue;
		}
		if (recordKey.equals("[[BAR-SBTEXT]]")) {
			barcodeShowText = recordValue;
		}
		if (recordKey.equals("[[BAR-SCDIGT]]")) {
			barcodeCheckDigit = recordValue;
		}
		if (recordKey.equals("[[BAR-VISIBL]]")) {
			barcodeVisible = recordValue;
		}

		// ITF14 barcode type
		if (recordKey.equals("[[BAR-ITF14T]]")) {
			itf14Thickness = recordValue;
		}
		if (recordKey.equals("[[BAR-ITF14W]]")) {
			itf14Width = recordValue;
		}
		if (recordKey.equals("[[BAR-ITF14S]]")) {
			itf14Spacing = recordValue;
		}
		if (recordKey.equals("[[BAR-STATUS]]")) {
			barcodeStatus = recordValue;
		}

		// Codabar barcode type
		if (recordKey.equals("[[BAR-CODABP]]")) {
			codabarPitch = recordValue;
		}
		if (recordKey.equals("[[BAR-CODABS]]")) {
			codabarSpacing = recordValue;
		}

		// GS1-128 codeType
		if (recordKey.equals("[[BAR-GS1IA1]]")) {
			// GS1 keys end in a digit from 1 to 6 that selects the array slot, one less than the
			// digit.
			gs1Identifiers[0] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1IA2]]")) {
			gs1Identifiers[1] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1IA3]]")) {
			gs1Identifiers[2] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1IA4]]")) {
			gs1Identifiers[3] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1IA5]]")) {
			gs1Identifiers[4] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1IA6]]")) {
			gs1Identifiers[5] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1VT1]]")) {
			gs1ValueTypes[0] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1VT2]]")) {
			gs1ValueTypes[1] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1VT3]]")) {
			gs1ValueTypes[2] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1VT4]]")) {
			gs1ValueTypes[3] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1VT5]]")) {
			gs1ValueTypes[4] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1VT6]]")) {
			gs1ValueTypes[5] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1VK1]]")) {
			gs1ValueKeys[0] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1VK2]]")) {
			gs1ValueKeys[1] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1VK3]]")) {
			gs1ValueKeys[2] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1VK4]]")) {
			gs1ValueKeys[3] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1VK5]]")) {
			gs1ValueKeys[4] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1VK6]]")) {
			gs1ValueKeys[5] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1DT1]]")) {
			gs1Data[0] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1DT2]]")) {
			gs1Data[1] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1DT3]]")) {
			gs1Data[2] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1DT4]]")) {
			gs1Data[3] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1DT5]]")) {
			gs1Data[4] = recordValue;
		}
		if (recordKey.equals("[[BAR-GS1DT6]]")) {
			gs1Data[5] = recordValue;
		}

		// Datamatrix codeType
		if (recordKey.equals("[[BAR-SYSIZE]]")) {
			dataMatrixSymbolSize = recordValue;
		}
		if (recordKey.equals("[[BAR-WIPROP]]")) {
			dataMatrixWidthProportion = recordValue;
		}
		if (recordKey.equals("[[BAR-HEPROP]]")) {
			dataMatrixHeightProportion = recordValue;
		}

		// Barcode specific Data
		if (recordKey.equals("[[BAR-BCHARS]]")) {
			barcodeCharset = recordValue;
		}
		if (recordKey.equals("[[BAR-ERCORR]]")) {
			errorCorrection = recordValue;
		}

		// PDF417 barcode type
		if (recordKey.equals("[[BAR-BSTYLE]]")) {
			pdf417Style = recordValue;
		}
		if (recordKey.equals("[[BAR-BCOLNU]]")) {
			pdf417Columns = recordValue;
		}
		if (recordKey.equals("[[BAR-BLINNU]]")) {
			pdf417Lines = recordValue;
		}

		// QR codeType
		if (recordKey.equals("[[BAR-QRMODE]]")) {
			qrMode = recordValue;
		}
		if (recordKey.equals("[[BAR-QRMASK]]")) {
			qrMask = recordValue;
		}
		if (recordKey.equals("[[BAR-QRLINW]]")) {
			qrLineWidth = recordValue;
		}

		// The family checks run in a fixed order (ITF14, QR, Datamatrix, PDF417, Codabar, GS1-128)
		// and the first match wins. A type matching none of them becomes a plain BaseElement in
		// label.barcodes.
		if (recordKey.equals("[[BAR-__STOP]]")) {
			if (ResourceStringComparator
					.matches(context,
							R.string.LIST_Values_BarcodeFamilyITF14,
							barcodeType)) {
				// Each branch stores the new object in its family array at the counter, adds that
				// same object to the label's matching list, and then increments. The array and the
				// list therefore hold the same objects in the same order.
				itf14s[itf14Count] = new Itf14Element(barcodeId,
						barcodeParentId, barcodeName, barcodeValueType,
						barcodeValueKey, barcodeData, barcodeType,
						barcodeRotation, barcodePosX, barcodePosY,
						barcodeSize1, barcodeSize2, barcodeHeight,
						barcodeMultiplier, barcodeShowText, barcodeCheckDigit,
						barcodeVisible, barcodeStatus,
						itf14Thickness, itf14Width, itf14Spacing);
				// label must already be non-null here. Only parseSettings creates it, so a barcode
				// stop before any [[SET line throws NullPointerException, which parseRecord's
				// catch does not handle.
				label.itf14s.add(itf14s[itf14Count]);
				itf14Count++;
			} else if (ResourceStringComparator.matches(context,
					R.string.LIST_Values_BarcodeFamilyQR, barcodeType)) {
				qrCodes[qrCount] = new ImageElement(barcodeId,
						barcodeParentId, barcodeName, barcodeValueType,
						barcodeValueKey, barcodeData, barcodeType,
						barcodeRotation, barcodePosX, barcodePosY,
						barcodeSize1, barcodeSize2, barcodeHeight,
						barcodeMultiplier, barcodeShowText, barcodeCheckDigit,
						barcodeVisible, barcodeStatus, qrMode,
						barcodeCharset, qrMask, qrLineWidth, errorCorrection);
				label.qrCodes.add(qrCodes[qrCount]);
				qrCount++;
			} else if (ResourceStringComparator.matches(context,
					R.string.LIST_Values_BarcodeFamilyDatamatrix, barcodeType)) {
				dataMatrixes[dataMatrixCount] = new DataMatrixItem(barcodeId,
						barcodeParentId, barcodeName, barcodeValueType,
						barcodeValueKey, barcodeData, barcodeType,
						barcodeRotation, barcodePosX, barcodePosY,
						barcodeSize1, barcodeSize2, barcodeHeight,
						barcodeMultiplier, barcodeShowText, barcodeCheckDigit,
						barcodeVisible, barcodeStatus, dataMatrixSymbolSize,
						dataMatrixWidthProportion,
						dataMatrixHeightProportion, errorCorrection,
						barcodeCharset);
				label.dataMatrixes.add(dataMatrixes[dataMatrixCount]);
				dataMatrixCount++;
			} else if (ResourceStringComparator.matches(context,
					R.string.LIST_Values_BarcodeFamilyPDF417, barcodeType)) {
				pdf417s[pdf417Count] = new ShapeElement(barcodeId,
						barcodeParentId, barcodeName, barcodeValueType,
						barcodeValueKey, barcodeData, barcodeType,
						barcodeRotation, barcodePosX, barcodePosY,
						barcodeSize1, barcodeSize2, barcodeHeight,
						barcodeMultiplier, barcodeShowText, barcodeCheckDigit,
						barcodeVisible, barcodeStatus, dataMatrixSymbolSize,
						dataMatrixWidthProportion,
						dataMatrixHeightProportion, errorCorrection,
						pdf417Style, pdf417Columns, pdf417Lines);
				label.pdf417s.add(pdf417s[pdf417Count]);
				pdf417Count++;
			} else if (ResourceStringComparator.matches(context,
					R.string.LIST_Values_BarcodeFamilyCodabar, barcodeType)) {
				codabars[codabarCount] = new TextItem(barcodeId,
						barcodeParentId, barcodeName, barcodeValueType,
						barcodeValueKey, barcodeData, barcodeType,
						barcodeRotation, barcodePosX, barcodePosY,
						barcodeSize1, barcodeSize2, barcodeHeight,
						barcodeMultiplier, barcodeShowText, barcodeCheckDigit,
						barcodeVisible, barcodeStatus, codabarPitch,
						codabarSpacing);
				label.codabars.add(codabars[codabarCount]);
				codabarCount++;
			} else if (ResourceStringComparator.matches(context,
					R.string.LIST_Values_BarcodeFamilyGS1128, barcodeType)) {
				// Copy the GS1-128 data collected for this barcode
				String[] arr1 = new String[6];
				// Fresh arrays are used so that the next GS1-128 barcode, which overwrites the
				// shared gs1 arrays in place, leaves this palette's arrays unchanged. Slots this
				// barcode did not set hold the previous barcode's value, or null.
				for (int i = 0; i < 6; i++) {
					arr1[i] = gs1Identifiers[i];
				}

				String[] arr2 = new String[6];
				for (int i = 0; i < 6; i++) {
					arr2[i] = gs1ValueTypes[i];
				}

				String[] arr3 = new String[6];
				for (int i = 0; i < 6; i++) {
					arr3[i] = gs1ValueKeys[i];
				}
				String[] arr4 = new String[6];
				for (int i = 0; i < 6; i++) {
					arr4[i] = gs1Data[i];
				}

				// The four copied arrays are passed together; entry i of each array describes the
				// same GS1 part.
				ColorPalette colorPalette = new ColorPalette(context, arr1, arr2,
						arr3, arr4);

				gs1s[gs1Count] = new BarcodeGS1128(barcodeId,
						barcodeParentId, barcodeName, barcodeValueType,
						barcodeValueKey, barcodeData, barcodeType,
						barcodeRotation, barcodePosX, barcodePosY,
						barcodeSize1, barcodeSize2, barcodeHeight,
						barcodeMultiplier, barcodeShowText, barcodeCheckDigit,
						barcodeVisible, barcodeStatus, colorPalette);
				// The same palette is also written directly to the object's public palette field
				// after construction.
				gs1s[gs1Count].palette = colorPalette;
				label.gs1s.add(gs1s[gs1Count]);
				gs1Count++;
			} else {
				// Fallback for every other barcode type; only the eighteen common fields are kept,
				// and family-specific buffers are ignored.
				barcodes[barcodeCount] = new BaseElement(barcodeId,
						barcodeParentId, barcodeName, barcodeValueType,
						barcodeValueKey, barcodeData, barcodeType,
						barcodeRotation, barcodePosX, barcodePosY,
						barcodeSize1, barcodeSize2, barcodeHeight,
						barcodeMultiplier, barcodeShowText, barcodeCheckDigit,
						barcodeVisible, barcodeStatus);
				label.barcodes.add(barcodes[barcodeCount]);
				barcodeCount++;
			}
		}

	}

	/**
	 * Handles one [[PAR line with the same 14-character key split as barcodes. At [[PAR-__STOP]]
	 * the current paragraph fields become a TextElement, which goes into the paragraphs array and
	 * label.paragraphs.
	 */
	public final void parseParagraph(String currentBufferLine) {
		
		recordLength = currentBufferLine.length();
		recordKey = currentBufferLine.substring(0, 14);
		recordValue = currentBufferLine.substring(14, recordLength);

		if (recordKey.equals("[[PAR-___IID]]")) {
			paragraphId = recordValue;
		}
		if (recordKey.equals("[[PAR-___PID]]")) {
			paragraphParentId = recordValue;
		}
		if (recordKey.equals("[[PAR-__NAME]]")) {
			paragraphName = recordValue;
		}
		if (recordKey.equals("[[PAR-_VTYPE]]")) {
			paragraphValueType = recordValue;
		}
		if (recordKey.equals("[[PAR-_KTYPE]]")) {
			paragraphKeyType = recordValue;
		}
		if (recordKey.equals("[[PAR-_TDATA]]")) {
			paragraphData = recordValue;
		}
		if (recordKey.equals("[[PAR-ROTATE]]")) {
			paragraphRotation = recordValue;
		}
		if (recordKey.equals("[[PAR-__POSX]]")) {
			paragraphX = recordValue;
		}
		if (recordKey.equals("[[PAR-__POSY]]")) {
			paragraphY = recordValue;
		}
		if (recordKey.equals("[[PAR-FFAMIL]]")) {
			paragraphFontFamily = recordValue;
		}
		if (recordKey.equals("[[PAR-_FTYPE]]")) {
			paragraphFontType = recordValue;
		}
		if (recordKey.equals("[[PAR-HEIGHT]]")) {
			paragraphHeight = recordValue;
		}
		if (recordKey.equals("[[PAR-FWIDTH]]")) {
			paragraphFontWidth = recordValue;
		}
		if (recordKey.equals("[[PAR-VISIBL]]")) {
			paragraphVisible = recordValue;
		}
		if (recordKey.equals("[[PAR-ASCALE]]")) {
			paragraphAutoScale = recordValue;
		}
		if (recordKey.equals("[[PAR-PARWID]]")) {
			paragraphBoxWidth = recordValue;
		}
		if (recordKey.equals("[[PAR-PARHEI]]")) {
			paragraphBoxHeight = recordValue;
		}
		if (recordKey.equals("[[PAR-PARVSE]]")) {
			paragraphVerticalSpacing = recordValue;
		}
		if (recordKey.equals("[[PAR-PARHAL]]")) {
			paragraphHorizontalAlign = recordValue;
		}
		if (recordKey.equals("[[PAR-PARVAL]]")) {
			paragraphVerticalAlign = recordValue;
		}
		if (recordKey.equals("[[PAR-STATUS]]")) {
			paragraphStatus = recordValue;
		}
		if (recordKey.equals("[[PAR-_COLOR]]")) {
			paragraphColor = recordValue;
		}

		// Requires a non-null label, for the same reason as the barcode stop; paragraphCount then
		// advances to the next of the 999 slots.
		if (recordKey.equals("[[PAR-__STOP]]")) {
			paragraphs[paragraphCount] = new TextElement(paragraphId,
					paragraphParentId, paragraphName, paragraphValueType,
					paragraphKeyType, paragraphData, paragraphRotation,
					paragraphX, paragraphY, paragraphFontFamily,
					paragraphFontType, paragraphHeight, paragraphFontWidth,
					paragraphVisible, paragraphAutoScale, paragraphStatus,
					paragraphBoxWidth, paragraphBoxHeight,
					paragraphVerticalSpacing, paragraphHorizontalAlign,
					paragraphVerticalAlign, paragraphColor);
			label.paragraphs.add(paragraphs[paragraphCount]);
			paragraphCount++;
		}

	}

	/**
	 * Handles one [[LIN line. The stop record passes the eleven line fields to StrokeElement and
	 * adds it to label.lines.
	 */
	public final void parseLine(String currentBufferLine) {
		
		recordLength = currentBufferLine.length();
		recordKey = currentBufferLine.substring(0, 14);
		recordValue = currentBufferLine.substring(14, recordLength);

		if (recordKey.equals("[[LIN-___IID]]")) {
			lineId = recordValue;
		}
		if (recordKey.equals("[[LIN-___PID]]")) {
			lineParentId = recordValue;
		}
		// The _FNAME key, not a NAME key, fills lineName.
		if (recordKey.equals("[[LIN-_FNAME]]")) {
			lineName = recordValue;
		}
		if (recordKey.equals("[[LIN-__POSX]]")) {
			lineX = recordValue;
		}
		if (recordKey.equals("[[LIN-__POSY]]")) {
			lineY = recordValue;
		}
		if (recordKey.equals("[[LIN-ORIENT]]")) {
			lineOrientation = recordValue;
		}
		if (recordKey.equals("[[LIN-LENGHT]]")) {
			lineLength = recordValue;
		}
		if (recordKey.equals("[[LIN-_WIDTH]]")) {
			lineWidth = recordValue;
		}
		if (recordKey.equals("[[LIN-LENGHT]]")) {
			lineLength = recordValue;
		}
		if (recordKey.equals("[[LIN-STATUS]]")) {
			lineStatus = recordValue;
		}
		if (recordKey.equals("[[LIN-VISIBL]]")) {
			lineVisible = recordValue;
		}
		if (recordKey.equals("[[LIN-_COLOR]]")) {
			lineColor = recordValue;
		}

		// Stop record: builds from whatever the fields currently hold, including values left by an
		// earlier line.
		if (recordKey.equals("[[LIN-__STOP]]")) {
			lines[lineCount] = new StrokeElement(lineId, lineParentId, lineName,
					lineX, lineY, lineOrientation, lineLength, lineWidth,
					lineStatus, lineVisible, lineColor);
			label.lines.add(lines[lineCount]);
			lineCount++;
		}

	}

	/**
	 * Handles one [[RCT line. At the stop record an ArrowElement is built; in its argument list,
	 * rectangleRoundness comes after rectangleVisible and before rectangleColor.
	 */
	public final void parseRectangle(String currentBufferLine) {
		
		recordLength = currentBufferLine.length();
		recordKey = currentBufferLine.substring(0, 14);
		recordValue = currentBufferLine.substring(14, recordLength);

		if (recordKey.equals("[[RCT-___IID]]")) {
			rectangleId = recordValue;
		}
		if (recordKey.equals("[[RCT-___PID]]")) {
			rectangleParentId = recordValue;
		}
		if (recordKey.equals("[[RCT-_FNAME]]")) {
			rectangleName = recordValue;
		}
		if (recordKey.equals("[[RCT-__POSX]]")) {
			rectangleX = recordValue;
		}
		if (recordKey.equals("[[RCT-__POSY]]")) {
			rectangleY = recordValue;
		}
		if (recordKey.equals("[[RCT-ROTATI]]")) {
			rectangleRotation = recordValue;
		}
		if (recordKey.equals("[[RCT-HEIGHT]]")) {
			rectangleHeight = recordValue;
		}
		if (recordKey.equals("[[RCT-__BASE]]")) {
			rectangleBase = recordValue;
		}
		if (recordKey.equals("[[RCT-LWIDTH]]")) {
			rectangleLineWidth = recordValue;
		}
		if (recordKey.equals("[[RCT-STATUS]]")) {
			rectangleStatus = recordValue;
		}
		if (recordKey.equals("[[RCT-ROUNDI]]")) {
			rectangleRoundness = recordValue;
		}
		if (recordKey.equals("[[RCT-VISIBL]]")) {
			rectangleVisible = recordValue;
		}
		if (recordKey.equals("[[RCT-_COLOR]]")) {
			rectangleColor = recordValue;
		}

		// Requires a non-null label; rectangleCount indexes the next free slot.
		if (recordKey.equals("[[RCT-__STOP]]")) {
			rectangles[rectangleCount] = new ArrowElement(rectangleId,
					rectangleParentId, rectangleName, rectangleX,
					rectangleY, rectangleRotation, rectangleHeight,
					rectangleBase, rectangleLineWidth, rectangleStatus,
					rectangleVisible, rectangleRoundness, rectangleColor);
			label.rectangles.add(rectangles[rectangleCount]);
			rectangleCount++;
		}

	}

	/**
	 * Handles one [[PIC line. The _FNAME key fills pictureFileName and the LENGHT key fills
	 * pictureLength; the stop record builds an ImageItem.
	 */
	public final void parsePicture(String currentBufferLine) {
		
		recordLength = currentBufferLine.length();
		recordKey = currentBufferLine.substring(0, 14);
		recordValue = currentBufferLine.substring(14, recordLength);

		if (recordKey.equals("[[PIC-___IID]]")) {
			pictureId = recordValue;
		}
		if (recordKey.equals("[[PIC-___PID]]")) {
			pictureParentId = recordValue;
		}
		if (recordKey.equals("[[PIC-_FNAME]]")) {
			pictureFileName = recordValue;
		}
		if (recordKey.equals("[[PIC-__POSX]]")) {
			pictureX = recordValue;
		}
		if (recordKey.equals("[[PIC-__POSY]]")) {
			pictureY = recordValue;
		}
		if (recordKey.equals("[[PIC-ROTATI]]")) {
			pictureRotation = recordValue;
		}
		if (recordKey.equals("[[PIC-LENGHT]]")) {
			pictureLength = recordValue;
		}
		if (recordKey.equals("[[PIC-__PATH]]")) {
			picturePath = recordValue;
		}
		if (recordKey.equals("[[PIC-_WIDTH]]")) {
			pictureWidth = recordValue;
		}
		if (recordKey.equals("[[PIC-STATUS]]")) {
			pictureStatus = recordValue;
		}
		if (recordKey.equals("[[PIC-VISIBL]]")) {
			pictureVisible = recordValue;
		}

		// Requires a non-null label; pictureCount indexes the next free slot.
		if (recordKey.equals("[[PIC-__STOP]]")) {
			pictures[pictureCount] = new ImageItem(pictureId,
					pictureParentId, pictureFileName, pictureX,
					pictureY, pictureRotation, pictureLength,
					pictureWidth, picturePath, pictureStatus, pictureVisible);
			label.pictures.add(pictures[pictureCount]);
			pictureCount++;
		}

	}

	/**
	 * Handles one [[TEX line. The keys match the paragraph keys minus the box size, spacing and
	 * alignment keys, and the stop record builds a LabelElement from seventeen fields.
	 */
	public final void parseText(String currentBufferLine) {
		
		recordLength = currentBufferLine.length();
		recordKey = currentBufferLine.substring(0, 14);
		recordValue = currentBufferLine.substring(14, recordLength);

		if (recordKey.equals("[[TEX-___IID]]")) {
			textId = recordValue;
		}
		if (recordKey.equals("[[TEX-___PID]]")) {
			textParentId = recordValue;
		}
		if (recordKey.equals("[[TEX-__NAME]]")) {
			textName = recordValue;
		}
		if (recordKey.equals("[[TEX-_VTYPE]]")) {
			textValueType = recordValue;
		}
		if (recordKey.equals("[[TEX-_KTYPE]]")) {
			textKeyType = recordValue;
		}
		if (recordKey.equals("[[TEX-_TDATA]]")) {
			textData = recordValue;
		}
		if (recordKey.equals("[[TEX-ROTATE]]")) {
			textRotation = recordValue;
		}
		if (recordKey.equals("[[TEX-__POSX]]")) {
			textX = recordValue;
		}
		if (recordKey.equals("[[TEX-__POSY]]")) {
			textY = recordValue;
		}
		if (recordKey.equals("[[TEX-FFAMIL]]")) {
			textFontFamily = recordValue;
		}
		if (recordKey.equals("[[TEX-_FTYPE]]")) {
			textFontType = recordValue;
		}
		if (recordKey.equals("[[TEX-HEIGHT]]")) {
			textHeight = recordValue;
		}
		if (recordKey.equals("[[TEX-FWIDTH]]")) {
			textFontWidth = recordValue;
		}
		if (recordKey.equals("[[TEX-VISIBL]]")) {
			textVisible = recordValue;
		}
		if (recordKey.equals("[[TEX-ASCALE]]")) {
			textAutoScale = recordValue;
		}
		if (recordKey.equals("[[TEX-STATUS]]")) {
			textStatus = recordValue;
		}
		if (recordKey.equals("[[TEX-_COLOR]]")) {
			textColor = recordValue;
		}

		// Requires a non-null label; textCount indexes the next free slot.
		if (recordKey.equals("[[TEX-__STOP]]")) {
			texts[textCount] = new LabelElement(textId,
					textParentId, textName, textValueType,
					textKeyType, textData, textRotation, textX, textY,
					textFontFamily, textFontType, textHeight, textFontWidth,
					textVisible, textAutoScale, textStatus, textColor);
			label.texts.add(texts[textCount]);
			textCount++;
		}

	}

	/**
	 * Handles one [[ELL line. The RATIUS key fills ellipseRatio, which is passed between
	 * ellipseWidth and ellipseLineWidth when the LineElement is built.
	 */
	public final void parseEllipse(String currentBufferLine) {

		recordLength = currentBufferLine.length();
		recordKey = currentBufferLine.substring(0, 14);
		recordValue = currentBufferLine.substring(14, recordLength);

		if (recordKey.equals("[[ELL-___IID]]")) {
			ellipseId = recordValue;
		}
		if (recordKey.equals("[[ELL-___PID]]")) {
			ellipseParentId = recordValue;
		}
		if (recordKey.equals("[[ELL-_FNAME]]")) {
			ellipseName = recordValue;
		}
		if (recordKey.equals("[[ELL-__POSX]]")) {
			ellipseX = recordValue;
		}
		if (recordKey.equals("[[ELL-__POSY]]")) {
			ellipseY = recordValue;
		}
		if (recordKey.equals("[[ELL-ROTATI]]")) {
			ellipseRotation = recordValue;
		}
		if (recordKey.equals("[[ELL-HEIGHT]]")) {
			ellipseHeight = recordValue;
		}
		if (recordKey.equals("[[ELL-_WIDTH]]")) {
			ellipseWidth = recordValue;
		}
		if (recordKey.equals("[[ELL-LWIDTH]]")) {
			ellipseLineWidth = recordValue;
		}
		if (recordKey.equals("[[ELL-RATIUS]]")) {
			ellipseRatio = recordValue;
		}
		if (recordKey.equals("[[ELL-STATUS]]")) {
			ellipseStatus = recordValue;
		}
		if (recordKey.equals("[[ELL-VISIBL]]")) {
			ellipseVisible = recordValue;
		}
		if (recordKey.equals("[[ELL-_COLOR]]")) {
			ellipseColor = recordValue;
		}

		// Requires a non-null label; ellipseCount indexes the next free slot.
		if (recordKey.equals("[[ELL-__STOP]]")) {
			ellipses[ellipseCount] = new LineElement(ellipseId,
					ellipseParentId, ellipseName, ellipseX, ellipseY,
					ellipseRotation, ellipseHeight, ellipseWidth,
					ellipseRatio, ellipseLineWidth, ellipseStatus,
					ellipseVisible, ellipseColor);
			label.ellipses.add(ellipses[ellipseCount]);
			ellipseCount++;
		}

	}

	// Returns the label built from the parsed records
	public Document2 getLabel() {
		// Returns null until a settings line has been parsed, and after that the most recent
		// Document2 created by parseSettings.
		return label;
	}

	/**
	 * Settings keys are 15 characters wide, one more than element keys. For example,
	 * "[[SET-__WIDTH]]80" gives the key "[[SET-__WIDTH]]" and the value "80". The 15-character
	 * substring runs outside the try, so a line shorter than that throws to parseRecord.
	 */
	public final void parseSettings(String currentBufferLine) {
		
		recordLength = currentBufferLine.length();
		recordKey = currentBufferLine.substring(0, 15);
		try {
			recordValue = currentBufferLine.substring(15, recordLength);
		} catch (StringIndexOutOfBoundsException e) {
			errorLogger
					.reportError(
							context
									.getString(R.string.zClassNameLabelReader),
							context
									.getString(R.string.GeneralB),
							e.getMessage());
			e.printStackTrace();
		}

		if (recordKey.equals("[[SET-___NAME]]")) { // user defined label name
			labelName = recordValue;
		}
		if (recordKey.equals("[[SET-__WIDTH]]")) { // label's width
			labelWidth = recordValue;
		}
		if (recordKey.equals("[[SET-_HEIGHT]]")) { // label's height
			labelHeight = recordValue;
		}
		if (recordKey.equals("[[SET-__MEDIA]]")) { // label's media
			labelMedia = recordValue;
		}
		if (recordKey.equals("[[SET-___COLS]]")) { // label's number of
													// columns
			labelColumns = recordValue;
		}
		if (recordKey.equals("[[SET-ROTATIO]]")) { // label's rotation
			labelRotation = recordValue;
		}
		if (recordKey.equals("[[SET-__FILES]]")) { // label's files
			labelFiles = recordValue;
		}
		if (recordKey.equals("[[SET-__UPDAT]]")) { // Updated
			labelUpdated = recordValue;
		}
		if (recordKey.equals("[[SET-__COLOR]]")) {
			labelColor = recordValue;
		}
		// Builds a LabelFormat from the current settings fields and replaces label with a new
		// Document2. Elements added to an earlier label object are not carried over, although the
		// arrays and counters here still hold them.
		if (recordKey.equals("[[SET-___STOP]]")) { // end of label section
			LabelFormat labelFormat;
			labelFormat = new LabelFormat(context, labelName,
					labelWidth, labelHeight, labelColumns, labelMedia, labelRotation,
					labelFiles, labelUpdated, labelColor);
			label = new Document2(labelFormat);
		}

		// If no settings section has ended yet, the label is created
		// without a format.
		if (label == null) {
			// Runs on every settings line but only acts while label is null. The first [[SET line
			// of any key therefore creates a document without a format, which the stop record
			// later replaces.
			label = new Document2(null);
		}

	}

	/**
	 * Dispatches one line by its first five characters. Lines of four characters or fewer and
	 * lines with an unknown prefix are ignored. Only StringIndexOutOfBoundsException is caught; it
	 * is reported and the constructor's loop continues with the next line.
	 */
	public final void parseRecord(String recordLine) {
		try {
			if (recordLine.length() > 4) { // Skip lines too short to hold a record type
				// For example, "[[PAR-__POSX]]12" gives "[[PAR", which routes the line to
				// parseParagraph.
				String recordType = recordLine.substring(0, 5);
	
				if (recordType.equals("[[SET")) // Label settings
					parseSettings(recordLine);
	
				if (recordType.equals("[[BAR")) // Barcodes of the label
					parseBarcode(recordLine);
	
				if (recordType.equals("[[TEX")) // Texts (non-paragraph) of the label
					parseText(recordLine);
	
				if (recordType.equals("[[PAR")) // Paragraphs of the label
					parseParagraph(recordLine);
	
				if (recordType.equals("[[LIN")) // Lines of the label
					parseLine(recordLine);
	
				if (recordType.equals("[[RCT")) // Rectangles of the label
					parseRectangle(recordLine);
	
				if (recordType.equals("[[PIC")) // Pictures of the label
					parsePicture(recordLine);
	
				if (recordType.equals("[[ELL")) // Ellipses (or circles) of the label
					parseEllipse(recordLine);
	
			}
		} catch (StringIndexOutOfBoundsException e) {
			// Reported with the GeneralA code; any other exception type, such as a
			// NullPointerException from a missing label, is not caught here and leaves the
			// constructor.
			errorLogger
					.reportError(
							context
									.getString(R.string.zClassNameLabelReader),
							context
									.getString(R.string.GeneralA),
							e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Gives the same result as getLabel: the parsed Document2, or null when no settings line was
	 * read.
	 */
	public Document2 readLabel() {
		return getLabel();
	}
}
