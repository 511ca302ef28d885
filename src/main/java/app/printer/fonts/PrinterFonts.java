/*
 * Supplies lists of font names for label printer brands and maps a chosen font name to the code a
 * printer command needs. buildFontList puts the three Android fonts from getAndroidFonts first and
 * then adds the brand's own fonts. getPrinterFonts returns only the brand's fonts. Both take their
 * names from the getZebraFonts, getTecFonts and getHoneywellFonts helpers or from inline literals,
 * and getFontCommand then turns a picked name into its code. The catch blocks of both list methods
 * read the context and reporter fields, which only buildFontList assigns.
 */
package app.printer.fonts;

import android.content.Context;

import talvorix.posters.R;

import app.logging.ErrorReporter;

import app.listeners.ErrorLogger;

public class PrinterFonts {
	/**
	 * Created in buildFontList from the passed context and null until then.
	 */
	public ErrorReporter reporter;
	public Context context;

	/**
	 * Only the reference is final: getAndroidFonts rewrites these three slots on every call and
	 * returns this same array, so all callers share it.
	 */
	public final String[] fontNames = new String[3];

	/**
	 * Fills fontNames at construction, so the array holds the Android names even before any list
	 * is built.
	 */
	public PrinterFonts() {
		getAndroidFonts();
	}

	public String[] getAndroidFonts() {
		// built in
		fontNames[0] = "Android Sans Serif";
		fontNames[1] = "Android Serif";
		fontNames[2] = "Android Monospace";

		return fontNames;
	}

	/**
	 * public method
	 */
	public String[] buildFontList(String printer, Context context) {
		this.context = context;
		reporter = new ErrorReporter(context);

		// build the font list depending of the printer chosen
		try {
			// The output length is counted before filling: Argox starts at 5 (3 Android plus 2
			// own), every other printer starts at 3, and the matching brand then adds its own
			// count. Example: Honeywell gives 3 + 7 = 10 and Tec gives 3 + 14 = 17, while Sato or
			// an unknown brand stays at 3 and gets only the Android fonts.
			int number = 0;

			// the three android fonts are included in these counts
			if(printer.equals("Argox")) {
				number += 5;
			}
			else {
				number += 3;
			}
			if(printer.equals("Cab")) {
				number += 3;
			}
			if(printer.equals("Carl Valentin")) {
				number += 6;
			}
			if(printer.equals("Datamax")) {
				number += 1;
			}
			if(printer.equals("Datamax O'Neil")) {
				number += 1;
			}
			if(printer.equals("Godex")) {
				number += 1;
			}
			if(printer.equals("Honeywell")) {
				number += 7;
			}
			if(printer.equals("Intermec")) {
				number += 7;
			}
			if(printer.equals("Sato")) {
				number += 0;
			}
			if(printer.equals("Tec")) {
				number += 14;
			}
			if(printer.equals("Zebra") || printer.equals("BeePrt") || printer.equals("Brother") || printer.equals("Bixolon") ||
				printer.equals("Novexx") || printer.equals("Epson") || printer.equals("TSC") || printer.equals("Dascom") ||
				printer.equals("XPrinter") || printer.equals("VSC") || printer.equals("GPrinter") || printer.equals("Milestone") ||
				printer.equals("4Barcode") || printer.equals("K Comer")) {
				number += 1;
			}
			if(printer.equals("NVS Electronics")) {
				number += 1;
			}

			// fill the array
			String[] list = new String[number];
			// Next free slot, which each fill loop below advances. The counts above must match
			// these loops exactly, or list[e] runs past the array and the catch returns null.
			int e = 0;

			// first the android fonts
			for(int o=0; o<3; o++) {
				// Each pass calls getAndroidFonts, which rewrites the shared fontNames array
				// before one entry is read.
				list[e] = (getAndroidFonts()[o]);
				e++;
			}

			// printer fonts
			if(printer.equals("Argox")) {
				for(int o=0; o<2; o++) {
					String[] sa = { "Argox internal font", "Argox reversed font" };
					list[e] = (sa[o]);
					e++;
				}
			}
			if(printer.equals("Cab")) {
				for(int o=0; o<3; o++) {
					String[] sa = { "Swiss 721 ", "Swiss 721 bold", "Monospace 821" };
					list[e] = (sa[o]);
					e++;
				}
			}
			if(printer.equals("Carl Valentin")) {
				for(int o=0; o<6; o++) {
				
					String[] sa = { "Baskerville", "Brush Script", "Helvetica Bold",
						"Helvetica Roman", "Monospace 821", "Swiss Light" };
					
					list[e] = (sa[o]);
					e++;
				}
			}
			// Both Datamax names share this branch, matching the +1 each one got in the count.
			if(printer.equals("Datamax") || printer.equals("Datamax O'Neil")) {
				for(int o=0; o<1; o++) {
					String[] sa = { "Datamax Font 9" };
					list[e] = (sa[o]);
					e++;
				}
			}
			if(printer.equals("Godex")) {
				for(int o=0; o<1; o++) {
					String[] sa = { "Godex True Type Font" };
					list[e] = (sa[o]);
					e++;
				}
			}
			if(printer.equals("Honeywell")) {
				for(int o=0; o<7; o++) {
					list[e] = (getHoneywellFonts()[o]);
					e++;
				}
			}
			if(printer.equals("Intermec")) {
				for(int o=0; o<7; o++) {
					String[] sa = { "Monospace 821 BT", "Monospace 821 Bold BT", "OCR-A BT",
						"OCR-B 10 Pitch BT", "Swiss 721 BT","Swiss 721 Bold BT",
						"Swiss 721 Bold Condensed BT" };
					
					list[e] = (sa[o]);
					e++;
				}
			}
			// The empty branch fits Sato's count of 3. getPrinterFonts, however, returns two Sato
			// fonts, so the two methods differ for this brand.
			if(printer.equals("Sato")) {
				// Sato adds no printer fonts
			}
			if(printer.equals("Tec")) {
				for(int o=0; o<14; o++) {
					list[e] = (getTecFonts()[o]);
					e++;
				}
			}
			if(printer.equals("Zebra") || printer.equals("BeePrt") || printer.equals("Brother") || printer.equals("Bixolon") ||
					printer.equals("Novexx") || printer.equals("Epson") || printer.equals("TSC") || printer.equals("Dascom") ||
				printer.equals("XPrinter") || printer.equals("VSC") || printer.equals("GPrinter") || printer.equals("Milestone") ||
				printer.equals("4Barcode") || printer.equals("K Comer")) {
				for(int o=0; o<1; o++) {
					list[e] = (getZebraFonts()[o]);
					e++;
				}
			}
			// NVS Electronics reuses the single Zebra font name.
			if(printer.equals("NVS Electronics")) {
				for(int o=0; o<1; o++) {
					list[e] = (getZebraFonts()[o]);
					e++;
				}
			}

			return list;
		} catch (Exception e) {
			// Reached for a null printer, because equals is called on it, or for an index past the
			// array. The failure is logged under the class name resource, and the caller gets null
			// instead of a list.
			String message = context.getString(R.string.GeneralA);
			String className = context.getString(R.string.zClassNameSelectorFontsLists);
			ErrorLogger.logError(e, reporter, className, message);
			return null;
		}
	}

	/**
	 * public method
	 */
	public String[] getPrinterFonts(String printer) {
		// Returns only the brand's own fonts, without the Android ones. A brand with no branch
		// here, such as Argox, Intermec, NVS Electronics or an unknown name, falls through to
		// null.
		try {
			// Zebra
			//
			if(printer.equals("Zebra") || printer.equals("BeePrt") || printer.equals("Brother") || printer.equals("Bixolon") ||
				printer.equals("Novexx") || printer.equals("Epson") || printer.equals("TSC") || printer.equals("Dascom") ||
				printer.equals("XPrinter") || printer.equals("VSC") || printer.equals("GPrinter") || printer.equals("Milestone") ||
				printer.equals("4Barcode") || printer.equals("K Comer")) {
				return getZebraFonts();
			}

			// TEC
			//
			if(printer.equals("Tec")) {
				return getTecFonts();
			}
			
			// Sato
			//
			if(printer.equals("Sato")) {
				String[] list = new String[2];

				list[0] = "Sato Helvetica B.Prop. Spacing";
				list[1] = "Sato Helvetica B.Fixed Spacing";

				return list;
			}
			
			// Carl Valentin
			//
			if(printer.equals("Carl Valentin")) {
				String[] list = { "Baskerville", "Brush Script", "Helvetica Bold",
					"Helvetica Roman", "Monospace 821", "Swiss Light" };
				
				return list;
			}
			
			// Cab
			//
			if(printer.equals("Cab")) {
				String[] list = { "Swiss 721 ", "Swiss 721 bold", "Monospace 821" };
				
				return list;
			}
			
			// Godex
			//
			if(printer.equals("Godex")) {
				String[] list = { "Godex True Type Font"};
				
				return list;
			}
			
			// Honeywell
			//
			if(printer.equals("Honeywell")) {
				return getHoneywellFonts();
			}
			
			// Datamax O'Neil
			// Datamax
			if(printer.equals("Datamax O'Neil") || printer.equals("Datamax")) {
				// Datamax names get the Honeywell list here, while buildFontList gives them
				// Datamax Font 9.
				return getHoneywellFonts();
			}
		} catch (Exception e) {
			// Uses the context and reporter from the last buildFontList call; if that method never
			// ran, both are null here.
			String message = context.getString(R.string.GeneralB);
			String className = context.getString(R.string.zClassNameSelectorFontsLists);
			ErrorLogger.logError(e, reporter, className, message);
		}

		return null;
	}

	/**
	 * public get function
	 */
	public String getFontCommand(String font) {
		// next we figure up what the printer command string should be
		String reference = "?";

		// Zebra Fonts
		//
		if(font.equals("Zebra Font 0")) 	reference = "0";

		// lettered fonts
		//
		if(font.equals("Font A")) 	reference = "0";
		// Each check is a separate if on the exact name, so a name matches at most one line. An
		// unmatched name such as Swiss 721 BT keeps the default "?", and every lettered font gives
		// 0.
		if(font.equals("Font B")) 	reference = "0";
		if(font.equals("Font D")) 	reference = "0";
		if(font.equals("Font E")) 	reference = "0";
		if(font.equals("Font F")) 	reference = "0";
		if(font.equals("Font G")) 	reference = "0";
		if(font.equals("Font H")) 	reference = "0";
		if(font.equals("Font GS"))	reference = "0";
		if(font.equals("Font P")) 	reference = "0";
		if(font.equals("Font Q")) 	reference = "0";
		if(font.equals("Font R")) 	reference = "0";
		if(font.equals("Font S")) 	reference = "0";
		if(font.equals("Font T")) 	reference = "0";
		if(font.equals("Font U")) 	reference = "0";
		if(font.equals("Font V")) 	reference = "0";

		// TEC Fonts
		//
		if(font.equals("TEC Helvetica bold")) 		reference = "A";
		if(font.equals("TEC Helvetica bold prop.")) reference = "B";
		// Shares code B with TEC Helvetica bold prop. above.
		if(font.equals("TEC Times Roman Regular"))	reference = "B";
		if(font.equals("TEC Times Roman Bold"))		reference = "C";
		if(font.equals("TEC Times Roman Italic"))  reference = "F";
		if(font.equals("TEC Presentation Bold")) 	reference = "M";
		if(font.equals("TEC Letter Gothic"))		reference = "N";
		if(font.equals("TEC Prestige Elite"))		reference = "O";
		if(font.equals("TEC Prestige Elite Bold")) reference = "P";
		if(font.equals("TEC Courier"))				reference = "Q";
		if(font.equals("TEC Courier Bold"))		reference = "R";
		if(font.equals("TEC OCR A"))				reference = "S";
		if(font.equals("TEC OCR B"))				reference = "T";
		if(font.equals("TEC Helvetica Italic"))	reference = "L";

		// Sato fonts
		//
		if(font.equals("Sato Helvetica B.Prop. Spacing")) reference = "A";
		if(font.equals("Sato Helvetica B.Fixed Spacing")) reference = "B";
		
		// Cab and Carl Valentin
		//
		if(font.equals("Swiss 721 ")) reference = "3";
		if(font.equals("Swiss 721 bold")) reference = "5";
		// Monospace 821 maps to the three-character code 596. The Swiss 721 match above needs its
		// trailing space to equal the Cab list entry.
		if(font.equals("Monospace 821")) reference = "596";
		
		// TrueType fonts
		//
		if(font.equals("Godex True Type Font")) reference = "";
		
		// Printer Fonts
		//
		if(font.equals("0")) reference = "0";
		
		// The Argox names reuse codes 3 and 5, the same as the Swiss 721 pair.
		if(font.equals("Argox internal font")) reference = "3";
		if(font.equals("Argox reversed font")) reference = "5";
		
		// Datamax Font N maps to the digit N, though buildFontList only offers Font 9.
		if(font.equals("Datamax Font 0")) reference = "0";
		if(font.equals("Datamax Font 1")) reference = "1";
		if(font.equals("Datamax Font 2")) reference = "2";
		if(font.equals("Datamax Font 3")) reference = "3";
		if(font.equals("Datamax Font 4")) reference = "4";
		if(font.equals("Datamax Font 5")) reference = "5";
		if(font.equals("Datamax Font 6")) reference = "6";
		if(font.equals("Datamax Font 7")) reference = "7";
		if(font.equals("Datamax Font 8")) reference = "8";
		if(font.equals("Datamax Font 9")) reference = "9";

		// Only "?" marks an unmatched name, since the Godex font already returns an empty string.
		return reference;
	}

	/**
	 * Each helper builds a new array per call, so a caller can change its result without affecting
	 * later calls.
	 */
	public final String[] getZebraFonts() {
		String[] list = { "Zebra Font 0" };

		return list;
	}

	/**
	 * buildFontList copies exactly 14 entries from this list, so its length must stay 14.
	 */
	public final String[] getTecFonts() {
		// TEC fonts
		String[] list = { "TEC Helvetica Italic", "TEC Times Roman Regular", "TEC Times Roman Bold",
							"TEC Times Roman Italic", "TEC Presentation Bold", "TEC Letter Gothic",
							"TEC Prestige Elite", "TEC Prestige Elite Bold", "TEC Courier",
							"TEC Courier Bold", "TEC OCR A", "TEC OCR B",
							"TEC Helvetica bold", "TEC Helvetica bold prop." };
		return list;
	}

	/**
	 * The Intermec list inline in buildFontList repeats these seven names, and getPrinterFonts
	 * also returns this list for Datamax.
	 */
	public final String[] getHoneywellFonts() {
		// same names as the Intermec fonts
		String[] list = { "Monospace 821 BT", "Monospace 821 Bold BT", "OCR-A BT",
							"OCR-B 10 Pitch BT", "Swiss 721 BT",
							"Swiss 721 Bold BT", "Swiss 721 Bold Condensed BT" };
		return list;
	}
}
