/*
 * Builds a text job in `binaryData` when the constructor runs. It writes ESC-prefixed commands
 * nested in HEADER, OPTION, DOC, CARD and FACE markers, then one raster block for each decodable
 * image item, then closes the markers in reverse order. Each image is loaded from the default
 * drawable or from its file path, scaled by the printer's config value, and sampled into a fixed
 * 1016 by 648 black-and-white grid. Each grid row becomes 81 characters, one per 8 pixels, and all
 * rows go inside a sized BINARY block. With a null document, `binaryData` stays null.
 */
package app.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;

import talvorix.posters.R;

import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;
import app.model.Document2;
import app.model.ImageItem;
import app.canvas.Matrices;
import app.listeners.ResourceStringComparator;

public class PosterBinaryEncoder {
    // Objects
    public PrinterSettings printerProfile;
    public Document2 labelSettings;
    // Context
    public Context context;
    // Strings
    public String binaryData;
    // Basics
    public double scale = 12.0;

    // Constructor
    public PosterBinaryEncoder(PrinterSettings selectedPrinter, Document2 selectedLabel, String printKey, Context currentContext) {
        printerProfile = selectedPrinter;
        labelSettings = selectedLabel;
        context = currentContext;
        if(labelSettings != null){
            // Character 27 is ASCII ESC; every command line below starts with it and ends with a
            // newline, while the angle-bracket markers are appended with no newline.
            String ESC = Character.toString((char) 27);
            // Get Printer DPI
            PrinterConfig printerConfig = new PrinterConfig(context, printerProfile.brand, printerProfile.model);
            // This replaces the 12.0 default and multiplies each item's width and height below; a
            // non-numeric driver value throws out of the constructor.
            scale = Double.parseDouble(printerConfig.driver);
            // HEADER
            binaryData = context.getString(R.string.GeneralEmpty);
            binaryData += ESC + "Psync;1;0" + "\n";
            binaryData += "<HEADER>";
            binaryData += ESC + "Psmgr;1" + "\n";
            binaryData += ESC + "Ppws;1614186895" + "\n";
            binaryData += ESC + "Pcla;1" + "\n";
            binaryData += ESC + "Psid;2" + "\n";
            binaryData += ESC + "Pr;105;t" + "\n";
            binaryData += ESC + "Pwres;300;300;105" + "\n";
            binaryData += ESC + "Psk;10" + "\n";
            binaryData += ESC + "Piqla;a;d" + "\n";
            binaryData += ESC + "Pmc;h" + "\n";
            binaryData += ESC + "Pmt;1;1" + "\n";
            binaryData += ESC + "Pmt;2;2" + "\n";
            binaryData += ESC + "Pmt;3;3" + "\n";
            binaryData += ESC + "Peoic;k;D" + "\n";
            binaryData += ESC + "Psync;2" + "\n";
            binaryData += "</HEADER>";
            binaryData += ESC + "Psync;12;1" + "\n";
            binaryData += "<OPTION Dpi=300x300>";
            binaryData += ESC + "Psync;13;0" + "\n";
            binaryData += "</OPTION>";
            // The DOC, CARD and FACE markers opened here are closed after the image loop in
            // reverse order, so any new section must be added symmetrically there.
            binaryData += ESC + "Psync;3;1" + "\n";
            binaryData += "<DOC Duplex=0>";
            binaryData += ESC + "Psync;3;0" + "\n";
            binaryData += ESC + "Psync;5;1" + "\n";
            binaryData += "<CARD>";
            binaryData += ESC + "Psync;5;0" + "\n";
            binaryData += ESC + "Ss" + "\n";
            binaryData += ESC + "Mr;s" + "\n";
            binaryData += ESC + "Psync;9;1" + "\n";
            binaryData += "<FACE>";
            binaryData += ESC + "Psync;9;0" + "\n";
            binaryData += ESC + "Sr" + "\n";
            binaryData += ESC + "Pc;a;=;10" + "\n";
            binaryData += ESC + "Pl;a;=;10" + "\n";
            binaryData += ESC + "Pc;k;=;10" + "\n";
            binaryData += ESC + "Pc;o;=;10" + "\n";

            // Encode each image of the document
            if(labelSettings.itemCount() > 0){
                for(int b = 0; b < labelSettings.itemCount(); b++){
                    ImageItem currentLabelObject = labelSettings.getItem(b);
                    Bitmap currentPreview;
                    // Retrieve the preview image
                    if(ResourceStringComparator.matches(context, R.string.GeneralDefault,currentLabelObject.path)){
                        // Create the global bitmap image
                        currentPreview = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture_default);
                    }else{
                        // Create the global bitmap image
                        currentPreview = BitmapFactory.decodeFile(currentLabelObject.path);
                    }
                    // A resource or file that cannot be decoded yields null; that item is skipped
                    // and adds nothing to `binaryData`.
                    if(currentPreview == null){
                        continue;
                    }
                    // Resize image to correct scale
                    int scaledWidth = (int) (Double.parseDouble(currentLabelObject.width) * scale);
                    int scaledHeight = (int) (Double.parseDouble(currentLabelObject.height) * scale);
                    int bitmapWidth = currentPreview.getWidth();
                    int bitmapHeight = currentPreview.getHeight();
                    // Each axis is scaled on its own, so the aspect ratio is not kept: a 200×100
                    // source scaled to 400×400 gets factors 2.0 and 4.0.
                    Matrix matrix = Matrices.createScaleMatrix((float) scaledWidth / bitmapWidth, (float) scaledHeight / bitmapHeight);
                    Bitmap scaledPreview = Bitmap.createBitmap(currentPreview, 0, 0, bitmapWidth, bitmapHeight, matrix, false);
                    // The source bitmap is released here unless it is scaledPreview itself; only
                    // scaledPreview may be read afterwards.
                    if(scaledPreview != currentPreview){
                        currentPreview.recycle();
                    }
                    // Get encoded data
                    String monochromeCache = context.getString(R.string.GeneralEmpty);
                    // Generate DB command
                    try{
                        // Converting and checking image size
                        int[][] printMatrix = new int[1016][648];
                        // Processing image to get a matrix of 1s and 0s indicating black and white values
                        for(int h = 0; h < 1016; h++){
                            // The grid is always 1016 rows by 648 columns whatever the image size;
                            // pixels outside the scaled image read as white, and image parts
                            // beyond the grid are dropped.
                            for(int w = 0; w < 648; w++) {
                                // Convert to monochrome
                                int P = (w < scaledPreview.getWidth() && h < scaledPreview.getHeight()) ? scaledPreview.getPixel(w,h) : Color.WHITE;
                                // A pixel prints as black unless it is fully transparent or all
                                // three channels are at least 100, so dark colours of any hue count
                                // as black.
                                int monoPixel = 1;
                                // For example, opaque RGB(150,150,99) gives 1 because blue is
                                // below 100, while opaque RGB(100,100,100) gives 0.
                                if (Color.alpha(P) == 0 || ((Color.red(P) >= 100) && (Color.green(P) >= 100) && (Color.blue(P) >= 100)))
                                    monoPixel = 0;
                                printMatrix[h][w] = monoPixel;
                            }
                        }
                        // Encode matrix with byte encoders
                        String binaryByte = context.getString(R.string.GeneralEmpty);
                        // A zero character used below to pad each encoded row.
                        String inverse = Character.toString((char) Integer.parseInt("00000000",2));
                        for(int h = 0; h < 1016; h++){
                            String encodedRow = context.getString(R.string.GeneralEmpty);
                            // 648 columns in steps of 8 give exactly 81 characters per row, and
                            // w+7 reaches at most 647.
                            for(int w = 0; w < 648; w+=8) {
                                // Analizando de 8 en 8 bits para pasar a 1 byte
                                try {
                                    // The eight bits are concatenated from left to right, so the
                                    // leftmost pixel is the most significant bit: 1,0,1,1,0,0,0,0
                                    // gives "10110000", which is 176.
                                    binaryByte = Integer.toString(printMatrix[h][w]);
                                    binaryByte = binaryByte + Integer.toString(printMatrix[h][w+1]);
                                    binaryByte = binaryByte + Integer.toString(printMatrix[h][w+2]);
                                    binaryByte = binaryByte + Integer.toString(printMatrix[h][w+3]);
                                    binaryByte = binaryByte + Integer.toString(printMatrix[h][w+4]);
                                    binaryByte = binaryByte + Integer.toString(printMatrix[h][w+5]);
                                    binaryByte = binaryByte + Integer.toString(printMatrix[h][w+6]);
                                    binaryByte = binaryByte + Integer.toString(printMatrix[h][w+7]);
                                } catch (ArrayIndexOutOfBoundsException e) {
                                    binaryByte = binaryByte + context.getString(R.string.GeneralZero);
                                }
                                // Agregar byte al registro binario
                                String conversion = Character.toString((char) Integer.parseInt(binaryByte,2));
                                encodedRow = encodedRow + conversion;
                            }
                            // Pad the row and cut it to 81 bytes
                            monochromeCache = monochromeCache + (encodedRow + inverse + inverse + inverse + inverse + inverse + inverse + inverse).substring(0, 81);
                        }
                        // Calculating preview data size
                        int currentByteSize = monochromeCache.length();
                        System.out.println("TAMAÑO:__________________");
                        System.out.println(monochromeCache.length());
                        // The extra 9 counts ESC (1), "Db;k;2;" (7) and the trailing newline (1),
                        // so the full 82296-character payload gives Size=82305.
                        monochromeCache = "<BINARY Size=" + (currentByteSize + 9) + ">" + ESC + "Db;k;2;" + monochromeCache + "\n" + "</BINARY>";
                    } catch (Exception e){
                        // On an exception, `monochromeCache` keeps the rows built so far, without
                        // the BINARY wrapper, and is still appended below.
                        System.out.println("ERROR: " + e.getMessage());
                    }
                    // One block per decoded item is appended, in item order.
                    binaryData += monochromeCache;
                }
            }
            // Final Data
            binaryData += context.getString(R.string.GeneralEmpty);
            // These closing markers mirror the openings in reverse: FACE, CARD, DOC, then the END
            // marker.
            binaryData += ESC + "Psync;10;1" + "\n";
            binaryData += "</FACE>";
            binaryData += ESC + "Psync;10;0" + "\n";
            binaryData += ESC + "Se" + "\n";
            binaryData += ESC + "Psync;6;1" + "\n";
            binaryData += "</CARD>";
            binaryData += ESC + "Psync;6;0" + "\n";
            binaryData += ESC + "Psync;4;1" + "\n";
            binaryData += "</DOC>";
            binaryData += ESC + "Psync;4;0" + "\n";
            // These resend the Pcla and Psid commands with 0 after the header set them to 1 and 2.
            binaryData += ESC + "Pcla;0" + "\n";
            binaryData += ESC + "Psid;0" + "\n";
            binaryData += ESC + "Psync;11;1" + "\n";
            binaryData += "<END>";
            binaryData += ESC + "Psync;11;0" + "\n";
        }
    }
}
