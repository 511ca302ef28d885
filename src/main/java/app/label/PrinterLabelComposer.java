package app.label;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;

import talvorix.posters.R;

import app.model.Document2;
import app.model.LabelFormat;
import app.canvas.LabelRenderer;
import app.database.CuttersDatabase;
import app.pelsavo.CutterConfig;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;

import java.util.ArrayList;

public class PrinterLabelComposer {
    // Objects
    public PrinterSettings printerProfile;
    public Document2 labelSettings;
    public LabelFormat format;
    // Context
    public Context context;
    // Resources
    public Resources resources;
    // Strings
    public String output = "", initCommand, cutPrefix, rotation0, rotation90, rotation180, rotation270;
    // Basics
    public double dpiScale = 12.0;
    public String dataLength = "Q";


    // Constructor
    public PrinterLabelComposer(PrinterSettings selectedPrinter, Document2 selectedLabel, String printKey, Context currentContext) {
        printerProfile = selectedPrinter;
        labelSettings = selectedLabel;
        context = currentContext;
        resources = context.getResources();
        if(labelSettings != null){
            format = labelSettings.format;
            // Get default values
            initCommand = Character.toString((char) 27) + "@";
            cutPrefix = Character.toString((char) 27) + "i";
            rotation0 = resources.getString(R.string.LIST_Values_TextRotation0);
            rotation90 = resources.getString(R.string.LIST_Values_TextRotation90);
            rotation180 = resources.getString(R.string.LIST_Values_TextRotation180);
            rotation270 = resources.getString(R.string.LIST_Values_TextRotation270);
            // Get Printer DPI
            dpiScale = Double.parseDouble(new PrinterConfig(context, printerProfile.brand, printerProfile.model).driver);
            Double.parseDouble(labelSettings.format.labelHeight);
            // Generate Preview
            LabelRenderer labelGenerator = new LabelRenderer(context, labelSettings, true, printerProfile);
            int bitmapWidth = (int) (dpiScale * Double.parseDouble(labelSettings.format.labelWidth));
            int bitmapHeight = (int) (dpiScale * Double.parseDouble(labelSettings.format.labelHeight));
            labelGenerator.drawLabel(null, false,false, new ArrayList<>(), bitmapWidth, bitmapHeight);
            Bitmap currentPreview = labelGenerator.bitmap;
            // Generate raster command
            if(currentPreview != null) {
                // Create the matrix, Real and Transformed (the transformed is the final image that will be printed)
                // Setting the correct dimensions for the matrix.
                int imageHeight = 0;
                int imageWidth = 0;
                int printHeight = 0;
                int printWidth = 0;
                if(rotation0.equals("0") || rotation180.equals("0")){
                    printHeight = (int) (Double.parseDouble(labelSettings.format.labelHeight) * dpiScale);
                    printWidth = (int) (Double.parseDouble(labelSettings.format.labelWidth) * dpiScale);
                    imageHeight = printHeight;
                    imageWidth = printWidth;
                }else{
                    printWidth = (int) (Double.parseDouble(labelSettings.format.labelWidth) * dpiScale);
                    printHeight = (int) (Double.parseDouble(labelSettings.format.labelHeight) * dpiScale);
                    imageHeight = printWidth;
                    imageWidth = printHeight;
                }
                double newImageHeight;
                double newImageWidth;
                double widthInByte;
                // Choose the correct matrix str.
                int[][] printMatrix = new int[printHeight][printWidth];
                // Processing image to get a matrix of 1s and 0s indicating black and white values
                // Horizontal
                if(rotation0.equals("0")){
                    int x = 0, y;
                    for (int h = 0; h < imageHeight; h++){
                        y = 0;
                        for(int w = imageWidth - 1; w > -1; w--) {
                            // Convert to monochrome
                            int P = currentPreview.getPixel(w,h);
                            int monoPixel = (P == Color.BLACK) ? 1 : 0;
                            if ((Color.red(P) < 100) || (Color.green(P) < 100) || (Color.blue(P) < 100))
                                monoPixel = 1;
                            printMatrix[x][y] = monoPixel;
                            y++;
                        }
                        x++;
                    }
                    newImageHeight = (int) (Double.parseDouble(labelSettings.format.labelHeight) * dpiScale);
                    newImageWidth = Double.parseDouble(labelSettings.format.labelWidth);
                    widthInByte = (int) (newImageWidth * dpiScale);
                }
                // Vertical
                else if(rotation90.equals("0")){
                    int x;
                    for (int w = 0; w < imageHeight; w++){
                        x = 0;
                        for(int h = imageWidth - 1; h > -1; h--) {
                            // Convert to monochrome
                            int P = currentPreview.getPixel(w,h);
                            int monoPixel = (P == Color.BLACK) ? 1 : 0;
                            if ((Color.red(P) < 100) || (Color.green(P) < 100) || (Color.blue(P) < 100))
                                monoPixel = 1;
                            printMatrix[x][w] = monoPixel;
                            x++;
                        }
                    }
                    newImageHeight = (int) (Double.parseDouble(labelSettings.format.labelWidth) * dpiScale);
                    newImageWidth = Double.parseDouble(labelSettings.format.labelHeight);
                    widthInByte = (int) (newImageWidth * dpiScale);
                }
                // Horizontal 180
                else if(rotation180.equals("0")){
                    int y, x = 0;
                    for (int h = imageHeight - 1; h > -1; h--){
                        y = 0;
                        for(int w = imageWidth - 1; w > -1; w--) {
                            // Convert to monochrome
                            int P = currentPreview.getPixel(w,h);
                            int monoPixel = (P == Color.BLACK) ? 1 : 0;
                            if ((Color.red(P) < 100) || (Color.green(P) < 100) || (Color.blue(P) < 100))
                                monoPixel = 1;
                            printMatrix[x][y] = monoPixel;
                            y++;
                        }
                        x++;
                    }
                    newImageHeight = (int) (Double.parseDouble(labelSettings.format.labelHeight) * dpiScale);
                    newImageWidth = Double.parseDouble(labelSettings.format.labelWidth);
                    widthInByte = (int) (newImageWidth * dpiScale);
                }
                // Vertical 270
                else if(rotation270.equals("0")){
                    int x = 0, y;
                    for (int w = imageHeight - 1; w > -1; w--){
                        y = 0;
                        for(int h = 0; h < imageWidth; h++) {
                            // Convert to monochrome
                            int P = currentPreview.getPixel(w,h);
                            int monoPixel = (P == Color.BLACK) ? 1 : 0;
                            if ((Color.red(P) < 100) || (Color.green(P) < 100) || (Color.blue(P) < 100))
                                monoPixel = 1;
                            printMatrix[y][x] = monoPixel;
                            y++;
                        }
                        x++;
                    }
                    newImageHeight = (int) (Double.parseDouble(labelSettings.format.labelWidth) * dpiScale);
                    newImageWidth = Double.parseDouble(labelSettings.format.labelHeight);
                    widthInByte = (int) (newImageWidth * dpiScale);
                }
                // No rotation matched
                else {
                    newImageHeight = 0.0;
                    widthInByte = 0.0;
                }
                // Trasformed width
                int bWidth = (int) (widthInByte/8);
                int bResto = (int) (widthInByte % 8);
                double aWidth = widthInByte + bResto;
                int b = bWidth;
                if(bResto > 0) b++;
                int zplRowSize = b/2;
                // Creating data to convert
                int transformedHeight = (int) newImageHeight;
                int[][] transformedMatrix = new int[transformedHeight][(int) aWidth];
                // Asignando valores
                int a, c; // a is the row in the final output, c is the comulm in the final output
                a = 0;
                while(a < newImageHeight){
                    c = 0;
                    int wEquivalent = a/1;
                    while(c < aWidth){
                        int hEquivalent = c/1;
                        // Outside the source matrix the value stays 0
                        if(wEquivalent < imageHeight && hEquivalent < imageWidth){
                            // If is horizontal
                            if(rotation0.equals("0") || rotation180.equals("0")){
                                transformedMatrix[a][c] = printMatrix[wEquivalent][hEquivalent];
                            }
                            // Image is not Horizontal
                            else{
                                transformedMatrix[a][c] = printMatrix[hEquivalent][wEquivalent];
                            }
                        }
                        c++;
                    }
                    a++;
                }
                // Encode matrix with byte encoders
                String bytesPerRow = "g";
                String byteEncoded = "";
                int previewNumberOfBytes = 90;
                for(int h = 0; h < transformedHeight; h++){
                    int currentByte = 0;
                    String encodedRow = "";
                    for(int w = 0; w < aWidth; w+=8) {
                        // Analizando de 8 en 8 bits para pasar a 1 byte
                        // Checking first bit
                        String binaryByte = Integer.toString(transformedMatrix[h][w]);
                        // Checking second bit
                        try {
                            String bit = Integer.toString(transformedMatrix[h][w+1]);
                            binaryByte = binaryByte + bit;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            binaryByte = binaryByte + "0";
                        }
                        // Checking third bit
                        try {
                            String bit = Integer.toString(transformedMatrix[h][w+2]);
                            binaryByte = binaryByte + bit;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            binaryByte = binaryByte + "0";
                        }
                        // Checking fourth bit
                        try {
                            String bit = Integer.toString(transformedMatrix[h][w+3]);
                            binaryByte = binaryByte + bit;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            binaryByte = binaryByte + "0";
                        }
                        // Checking fifth bit
                        try {
                            String bit = Integer.toString(transformedMatrix[h][w+4]);
                            binaryByte = binaryByte + bit;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            binaryByte = binaryByte + "0";
                        }
                        // Checking sixth bit
                        try {
                            String bit = Integer.toString(transformedMatrix[h][w+5]);
                            binaryByte = binaryByte + bit;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            binaryByte = binaryByte + "0";
                        }
                        // Checking seventh bit
                        try {
                            String bit = Integer.toString(transformedMatrix[h][w+6]);
                            binaryByte = binaryByte + bit;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            binaryByte = binaryByte + "0";
                        }
                        // Checking eigthth bit
                        try {
                            String bit = Integer.toString(transformedMatrix[h][w+7]);
                            binaryByte = binaryByte + bit;
                        } catch (ArrayIndexOutOfBoundsException e) {
                            binaryByte = binaryByte + "0";
                        }
                        // Agregar byte al registro binario
                        String conversion = Character.toString((char) Integer.parseInt(binaryByte,2));
                        String inverse = Character.toString((char) Integer.parseInt("00000000",2));
                        if(currentByte == 0){
                            encodedRow = encodedRow + inverse;
                        }
                        else if(currentByte == previewNumberOfBytes){
                            encodedRow = encodedRow + inverse;
                        }
                        else {
                            encodedRow = encodedRow + conversion;
                        }
                        currentByte++;
                    }
                    // Pad the row up to the fixed number of bytes
                    for(int z = currentByte; z < previewNumberOfBytes; z++){
                        encodedRow = encodedRow + Character.toString((char) Integer.parseInt("00000000",2));
                    }
                    // If is not the last row
                    String cutCharacter;
                    if(h < (newImageHeight - 1)){
                        cutCharacter = Character.toString((char) 0);
                    } else {
                        cutCharacter = Character.toString((char) 97);
                    }
                    // Agregar a pre-zpl
                    String rowBytes = Character.toString((char) 90);
                    byteEncoded = byteEncoded + bytesPerRow + cutCharacter + rowBytes + encodedRow;
                }
                // Leading spaces of the command
                output = "                                                                                                                                                                                                        ";
                int formatWidth = (int) Double.parseDouble(labelSettings.format.labelHeight);
                String formatWidthChar = Character.toString((char) (int) Double.parseDouble(labelSettings.format.labelWidth));
                String formatLength = Character.toString((char) formatWidth);
                String dwComand = Character.toString((char) 11);
                String zeroByte = Character.toString((char) 0);
                String a9Property;
                // If it has deactivating method
                if(format.labelType.equals(resources.getString(R.string.LIST_Values_LabelTypeValue1))){
                    dwComand = Character.toString((char) 10);
                    a9Property = "\u2020";
                    formatLength = zeroByte;
                }else{
                    a9Property = "\u017d";
                }
                // Cut command
                String cutCommand = cutPrefix + "M" + zeroByte;
                cutCommand = cutCommand + cutPrefix;
                cutCommand = cutCommand + "K";
                cutCommand = cutCommand + zeroByte;
                // Cutter config
                String cutterAssigned = printerProfile.peripheral;
                if(!cutterAssigned.equals(resources.getString(R.string.LIST_Values_PrinterPeripheralNone))){
                    CutterConfig cutter = new CuttersDatabase(context).getCutter(cutterAssigned);
                    String enabled = resources.getString(R.string.LIST_Values_CutterStatusEnabled);
                    if(cutter != null && cutter.status.equals(enabled) && !cutter.mode.equals(resources.getString(R.string.GeneralDefault))){
                        String current = resources.getString(R.string.LIST_Values_CutterModeNormal);
                        if(cutter.mode.equals(current)){
                            int number = Integer.parseInt(cutter.interval);
                            cutCommand = cutPrefix;
                            cutCommand += "M@";
                            cutCommand = cutCommand + cutPrefix + "A";
                            cutCommand = cutCommand + Character.toString((char) number);
                        }
                        current = resources.getString(R.string.LIST_Values_CutterModeBackfeed);
                        if(cutter.mode.equals(current)){
                            int number = Integer.parseInt(cutter.interval);
                            cutCommand = cutPrefix;
                            cutCommand += "M@";
                            cutCommand = cutCommand + cutPrefix + "A";
                            cutCommand = cutCommand + Character.toString((char) number);
                        }
                        current = resources.getString(R.string.LIST_Values_CutterModeIntervalEndcut);
                        if(cutter.mode.equals(current)){
                            int number = Integer.parseInt(cutter.interval);
                            cutCommand = cutPrefix;
                            cutCommand += "M@";
                            cutCommand = cutCommand + cutPrefix + "A";
                            cutCommand = cutCommand + Character.toString((char) number);
                        }
                        current = resources.getString(R.string.LIST_Values_CutterModeInterval);
                        if(cutter.mode.equals(current)){
                            int number = Integer.parseInt(cutter.interval);
                            cutCommand = cutPrefix;
                            cutCommand += "M@";
                            cutCommand = cutCommand + cutPrefix + "A";
                            cutCommand = cutCommand + Character.toString((char) number);
                        }
                        current = resources.getString(R.string.LIST_Values_CutterModeEndcut);
                        if(cutter.mode.equals(current)){
                            cutCommand = cutPrefix;
                            cutCommand = cutCommand + "M@";
                            cutCommand = cutCommand + cutPrefix + "K";
                            cutCommand = cutCommand + Character.toString((char) 32);
                        }
                    }
                }
                // Print Mode Cut
                String monocromeA = initCommand + cutPrefix + "a\u0001";
                // Calcular altura de impresión
                int printHeightA = (int) (dpiScale * Double.parseDouble(labelSettings.format.labelHeight));
                int printHeightB = printHeightA - 1;
                String middleByte;
                String highByte;
                // Print height, low byte first
                if(printHeightB < 256){
                    dataLength = Character.toString((char) printHeightB);
                    highByte = zeroByte;
                    middleByte = highByte;
                }
                else if(printHeightB < 65536){
                    int twoByte = printHeightB/256;
                    int resto = printHeightB%256;
                    middleByte = Character.toString((char) twoByte);
                    dataLength = Character.toString((char) resto);
                    highByte = zeroByte;
                }
                else if(printHeightB < 16777216){
                    int twoByte = printHeightB/65536;
                    int treByte = printHeightB%65536;
                    int resto = treByte%256;
                    treByte = treByte/256;
                    highByte = Character.toString((char) twoByte);
                    middleByte = Character.toString((char) treByte);
                    dataLength = Character.toString((char) resto);
                }
                else{
                    highByte = zeroByte;
                    middleByte = highByte;
                }
                // Append the command
                String command = monocromeA;
                command += "\u027biz";
                command = command + a9Property;
                command = command + dwComand;
                command = command + formatWidthChar;
                command = command + formatLength;
                command = command + dataLength + middleByte + highByte;
                command = command + zeroByte + zeroByte + zeroByte;
                command = command + cutCommand;
                command = command + "\u027bid# ";
                output = output + command + "\u027biJ\u0001";
                output = output + byteEncoded;
                // Final byte
                output = output + Character.toString((char) 26);
            }
        }
    }
}
