/*
 * Renders a label template onto an Android canvas at a requested pixel size, and draws dashed
 * selection frames over shown or selected elements. drawLabel builds a PageScale from
 * LabelFormat's source width and height to the target size and stores the highlight flags in
 * fields. It then paints each element group in a fixed order, so later groups cover earlier ones.
 * Several groups cache paints, rects, sizes or bitmaps on the elements themselves, so later passes
 * reuse what the first pass made. The highlight and text helpers read converter and the flag
 * fields, so they depend on drawLabel having run first.
 */
package app.canvas;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.navigation.TextLayout;

import app.logging.ErrorReporter;
import app.model.BaseElement;
import app.model.BarcodeEncoder;
import app.model.CheckDigitCalculator;
import app.model.Document2;
import app.model.LabelFormat;
import app.model.LabelElement;
import app.model.TextItem;
import app.model.DataMatrixItem;
import app.model.BarcodeGS1128;
import app.model.Itf14Element;
import app.model.ShapeElement;
import app.pelsavo.PrinterSettings;
import app.barcodes.CounterSource;
import app.service.ColorPicker;

import talvorix.posters.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds per-draw state in public fields that drawLabel overwrites on each call. The element
 * objects of the template are also written to, so the template carries cached drawing state from
 * one call to the next.
 */
public class LabelRenderer {


    /**
     * Source of the resource strings that element properties are compared against (rotations,
     * visibility, font styles, show-text flags) and of the files directory used for picture
     * lookup.
     */
    public Context context;
    /**
     * Template whose element lists drawLabel walks; the renderer writes paints, rects, sizes and
     * bitmaps back onto its elements, so the same template keeps that cache between calls.
     */
    public Document2 labelTemplate;
    /**
     * Taken from the context once in the constructor; colours and drawable resources are read
     * through it.
     */
    public Resources resources;
    /**
     * Null until the first drawLabel call and replaced on each call; every scaleFromString and
     * unscale call in the class goes through it, so drawRotatedTextAt and the scaling in
     * highlightItem need drawLabel to have set it.
     */
    public PageScale converter;
    /**
     * A new ARGB_8888 bitmap of the requested size made on every drawLabel call; it receives the
     * drawing only when the caller passes no canvas.
     */
    public Bitmap bitmap;
    /**
     * May be null; then label counters keep their stored text. When present, its model field is
     * handed to CounterSource.
     */
    public final PrinterSettings projectInfo;
    /**
     * Receives every caught exception with a class-name string and a per-group code string, so
     * each element group reports under its own code.
     */
    public final ErrorReporter errorLogger;
    /**
     * When true, every element that reaches a frame call gets a selection frame, whatever
     * selectedItems holds.
     */
    public boolean showAllItems;
    /**
     * When true, only elements whose key or name is in selectedItems get a frame.
     */
    public boolean selectionEnabled;

    /**
     * Read only when selectionEnabled is true, because the || and && in the frame checks
     * short-circuit; with selection off it may be null without harm.
     */
    public ArrayList<String> selectedItems;
    /**
     * Localised name of the counter variable type, read once here; a label whose variable type
     * equals it exactly shows the counter's start text instead of its own text.
     */
    public final String variableTypeName;

    /**
     * Stores the template, context and printer settings and creates the error reporter. Nothing is
     * drawn here and converter stays unset until drawLabel runs.
     */
    public LabelRenderer(Context contexto, Document2 zp, boolean toMobile, PrinterSettings pi) {

        // The renderer keeps a reference to this template, not a copy, so caches it writes on
        // elements are visible to whoever else holds it.
        labelTemplate = zp;
        context = contexto;
        projectInfo = pi;
        errorLogger = new ErrorReporter(contexto);

        LabelFormat labelFormat = zp.format;

        resources = contexto.getResources();
        // Resolved once so each label in each pass compares against a ready string instead of
        // looking it up again.
        variableTypeName = contexto.getString(R.string.LIST_Values_VariableTypeCounter);

    }


    /**
     * Asks a new BarcodeDrawer for a bitmap, passing the five arguments in the same order, and
     * stores the result on bc. The callers in drawLabel pass fill colour, stroke colour, layout
     * text x and y and rotation; ITF-14 and GS1-128 first replace the fill colour with a computed
     * string. Callers only call it while the bitmap is null, so on an exception the bitmap stays
     * null, the message goes to the reporter and the next drawLabel call tries again.
     */
    public final void getBitmap(String zebraDataString, String data, int value, int formatId, String src, BaseElement bc) {

        try {
            bc.bitmap = new BarcodeDrawer(context).drawBarcode(zebraDataString, data, value, formatId, src);
        } catch (Exception e) {
            errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralQ), e.getMessage());
        }

    }


    /**
     * Paints the whole template at widthHeight by heightWidth pixels. With a null canvas it draws
     * into the fresh bitmap field; otherwise it draws onto the given canvas and the fresh bitmap
     * stays blank. Each element sits in its own try, so one bad element is reported and skipped.
     * Only a failure outside those tries, such as building the PageScale, ends the pass early
     * through the outer catch.
     */
    public void drawLabel(Canvas c, boolean showAllItems, boolean selectionEnabled, ArrayList<String> selectedItems, int widthHeight, int heightWidth) {


        try {

            // Source dimensions come from LabelFormat's static getters; PageScale takes both sizes
            // as strings, so the target ints are turned into strings first.
            String strOriginal = LabelFormat.getSourceWidth();
            String strOriginalH = LabelFormat.getSourceHeight();
            String strDestino = Integer.toString(widthHeight);
            String strDestinoH = Integer.toString(heightWidth);

            // Rebuilt every call, so paints cached on elements by an earlier call keep the scale
            // of that call while positions are rescaled now.
            converter = new PageScale(strOriginal, strOriginalH, strDestino, strDestinoH, context);
            // Stored before any drawing, because highlightItem and drawSelectionFrame read these
            // fields rather than taking them as arguments.
            this.showAllItems = showAllItems;
            this.selectionEnabled = selectionEnabled;
            this.selectedItems = selectedItems;


            // Made even when a canvas is supplied, so the bitmap field always matches the latest
            // requested size.
            bitmap = Bitmap.createBitmap(widthHeight, heightWidth, Bitmap.Config.ARGB_8888);
            Paint paddingPaint = new Paint();
            // Colour 0 is fully transparent, so a template without a background colour leaves the
            // area clear.
            int colorCode = 0;
            if (labelTemplate.getBackgroundColor() != null)
                colorCode = new ColorPicker(context, true, 0).toColor(labelTemplate.getBackgroundColor().getColorCode());

            paddingPaint.setColor(colorCode);

            // Only a null canvas is replaced; a supplied canvas keeps whatever transform and clip
            // the caller set.
            if (c == null)
                c = new Canvas(bitmap);
            // The fill starts at (1,1), so the first pixel row and column are not covered by the
            // background.
            c.drawRect(1, 1, widthHeight, heightWidth, paddingPaint);


            // Round rectangles come first and so lie beneath every later group.
            if (labelTemplate.getRoundRectCount() > 0) {

                // One paint per round rect, indexed like the template list; each is also stored on
                // its element below.
                Paint[] paintRoundRects = new Paint[labelTemplate.getRoundRectCount()];

                for (int i = 0; i < labelTemplate.getRoundRectCount(); i++) {
                    try {
                        // The same scaled radius serves both axes, giving circular corners.
                        float cornerWidth = (float) converter.scaleFromString(labelTemplate.getRoundRect(i).getCornerRadius());
                        float cornerHeight = cornerWidth;
                        // The paint and rect are rebuilt on every pass from the current scale and
                        // stored on the element.
                        {
                            double strokeWidth = converter.scaleFromString(labelTemplate.getRoundRect(i).getStrokeWidth());
                            int left = (int) converter.scaleFromString(labelTemplate.getRoundRect(i).getLeft());
                            int top = (int) converter.scaleFromString(labelTemplate.getRoundRect(i).getTop());

                            // Negative positions clamp to the left or top edge; width and height
                            // are not clamped, so the shape keeps its size.
                            if (left < 0)
                                left = 0;
                            if (top < 0)
                                top = 0;

                            int height = (int) converter.scaleFromString(labelTemplate.getRoundRect(i).getHeight());
                            int width = (int) converter.scaleFromString(labelTemplate.getRoundRect(i).getWidth());
                            paintRoundRects[i] = new Paint();
                            int colorSelected = new ColorPicker(context, false, 0).toColor(labelTemplate.getRoundRect(i).getColorName());
                            paintRoundRects[i].setColor(colorSelected);

                            // Hidden elements are still drawn, but in the hidden-item colour
                            // instead of their own.
                            if (labelTemplate.getRoundRect(i).getVisibility().equals(context.getString(R.string.LIST_Values_FieldTextVisibleNo)))
                                paintRoundRects[i].setColor(resources.getColor(R.color.ble_hidded_item));

                            // Stroke widths that scale below one pixel are raised to one, so 0.4
                            // becomes 1 and thin borders stay visible at small sizes.
                            if (strokeWidth < 1.0)
                                strokeWidth = 1;
                            paintRoundRects[i].setStyle(Paint.Style.STROKE);
                            paintRoundRects[i].setStrokeWidth((float) strokeWidth);

                            RectF rect;
                            // For rotation 0 or 180 the width runs along x; any other rotation
                            // string swaps them, so 200 by 50 at 90 becomes 50 wide and 200 tall.
                            if (labelTemplate.getRoundRect(i).getRotation().equals(context.getString(R.string.LIST_Values_TextRotation0)) || labelTemplate.getRoundRect(i).getRotation().equals(context.getString(R.string.LIST_Values_TextRotation180)))
                                rect = new RectF(left, top, (width + left), (height + top));
                            else
                                rect = new RectF(left, top, (height + left), (width + top));


                            // Storing rect and paint on the element lets the draw call below read
                            // them back from the element.
                            labelTemplate.getRoundRect(i).setRect(rect);
                            labelTemplate.getRoundRect(i).setPaint(paintRoundRects[i]);

                        }
                        c.drawRoundRect(labelTemplate.getRoundRect(i).getRect(), cornerWidth, cornerHeight, labelTemplate.getRoundRect(i).getPaint());
                        // Passes raw source values, which highlightItem scales itself; false makes
                        // the rotation-0 frame extend downward from top.
                        highlightItem(labelTemplate.getRoundRect(i).getKey(),
                                labelTemplate.getRoundRect(i).getLeft(),
                                labelTemplate.getRoundRect(i).getTop(),
                                labelTemplate.getRoundRect(i).getWidth(),
                                labelTemplate.getRoundRect(i).getHeight(),
                                labelTemplate.getRoundRect(i).getRotation(), c, false);
                    } catch (Exception e) {
                        errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralB), e.getMessage());
                    }
                }
            }

            // Barcode bitmaps are made once and then stretched into the rectangle BarcodeLayout
            // computes for the current page scale.
            if (labelTemplate.getBarcodeCount() > 0) {


                // Only slots for barcodes that show text get a paint; the others stay null.
                Paint[] paintBarcodeTexts = new Paint[labelTemplate.getBarcodeCount()];

                for (int i = 0; i < labelTemplate.getBarcodeCount(); i++) {

                    try {

                        BaseElement barcode = labelTemplate.getBarcode(i);
                        PageScale pageScale = converter;
                        // BarcodeLayout supplies the placement corners, the text position and text
                        // size used below, and the values handed to getBitmap.
                        BarcodeLayout barcodeLayout = new BarcodeLayout(barcode, pageScale, context, null);

                        int left = barcodeLayout.getOffsetX();
                        int top = barcodeLayout.getOffsetY();

                        int right = barcodeLayout.getRotatedX();
                        int bottom = barcodeLayout.getRotatedY();

                        Rect destRect = new Rect(left, top, right, bottom);


                        // Generated only while absent; the cached bitmap is reused, and because
                        // drawBitmap stretches it into destRect, a new page scale needs no new
                        // bitmap.
                        if (barcode.getBitmap() == null)
                            getBitmap(barcode.getFillColor(), barcode.getStrokeColor(), barcodeLayout.getTextX(), barcodeLayout.getTextY(), barcode.getRotation(), barcode);


                        Paint paintRect = new Paint();
                        // A null source rect means the whole bitmap is stretched into destRect.
                        c.drawBitmap(barcode.getBitmap(), null, destRect, paintRect);

                        // Human-readable text appears only when showText equals the yes string; it
                        // is always black and sized from the layout's height text, parsed as a
                        // float.
                        if (labelTemplate.getBarcode(i).showText.equals(context.getString(R.string.LIST_Values_BarcodeShowTextYes))) {
                            paintBarcodeTexts[i] = new Paint();
                            paintBarcodeTexts[i].setColor(Color.BLACK);

                            paintBarcodeTexts[i].setTextSize(Float.parseFloat(barcodeLayout.getHeightText()));
                            String stringFormat1 = labelTemplate.getBarcode(i).getStrokeColor();
                            String actionCode = labelTemplate.getBarcode(i).checkDigit;
                            String stringFormat0 = labelTemplate.getBarcode(i).getFillColor();
                            // The encoder turns stroke colour, check digit and fill colour into
                            // the string shown under the bars.
                            BarcodeEncoder myEncoder = new BarcodeEncoder(stringFormat1, actionCode, stringFormat0, context, true);

                            String code = myEncoder.encode();
                            // Layout coordinates are already pixels, so drawRotatedText is used
                            // rather than drawRotatedTextAt, which scales string coordinates.
                            drawRotatedText(c, code, labelTemplate.getBarcode(i).getRotation(), barcodeLayout.getLabelX(), barcodeLayout.getLabelY(), paintBarcodeTexts[i]);
                        }

                        // The frame uses the layout's own corners, and drawSelectionFrame adds
                        // only its fixed padding.
                        drawSelectionFrame(labelTemplate.getBarcode(i).getName(), barcodeLayout.getOffsetX(), barcodeLayout.getOffsetY(), barcodeLayout.getRotatedX(), barcodeLayout.getRotatedY(), c);

                    } catch (Exception e) {
                        errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralC), e.getMessage());
                    }
                }
            }

            // Pictures are loaded from files or resources, rotated once and cached on the element
            // as a bitmap.
            if (labelTemplate.getPictureCount() > 0) {
                Drawable[] picturesDrawables = new Drawable[labelTemplate.getPictureCount()];

                for (int i = 0; i < labelTemplate.getPictureCount(); i++) {

                    // These conversions sit outside the inner tries, so an exception here reaches
                    // only the outer handler and stops every later group in this pass.
                    int left = (int) converter.scaleFromString(labelTemplate.getPicture(i).getX());
                    int top = (int) converter.scaleFromString(labelTemplate.getPicture(i).getY());

                    int height = (int) converter.scaleFromString(labelTemplate.getPicture(i).getHeight());
                    int width = (int) converter.scaleFromString(labelTemplate.getPicture(i).getWidth());

                    try {

                        // Loading, fallback and rotation run only while the picture has no bitmap;
                        // after that the rotated bitmap is reused as it is.
                        if (labelTemplate.getPicture(i).getBitmap() == null) {

                            Bitmap myBitmap = null;
                            String fileName = labelTemplate.getPicture(i).getFileName();

                            // A file name equal to the default string picks the bundled default
                            // picture.
                            if (fileName.equals(context.getString(R.string.GeneralDefault)))
                                myBitmap = BitmapFactory.decodeResource(resources, R.drawable.picture_default);
                            else {

                                try {

                                    // Tried first as a path as given, then relative to a folder
                                    // named by FolderImages inside the app's files directory; if
                                    // neither exists, the not-found drawable is used.
                                    File f1 = new File(fileName);
                                    if (!f1.exists()) {
                                        fileName = context.getString(R.string.FolderImages) + File.separator + fileName;
                                        File dirPictureFiles = context.getFilesDir();
                                        File f2 = new File(dirPictureFiles, fileName);

                                        if (!f2.exists())
                                            myBitmap = BitmapFactory.decodeResource(resources, R.drawable.image_not_found);
                                        else {
                                            // The absolute path of the found file replaces the
                                            // relative name before decoding.
                                            fileName = f2.getAbsolutePath();
                                            myBitmap = BitmapFactory.decodeFile(fileName);
                                        }
                                    } else
                                        myBitmap = BitmapFactory.decodeFile(fileName);

                                } catch (Exception e) {
                                    // Any failure while resolving or decoding is reported and then
                                    // falls back to the not-found drawable.
                                    errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralD), e.getMessage());
                                    myBitmap = BitmapFactory.decodeResource(resources, R.drawable.image_not_found);
                                }
                            }
                            // The rotation string must parse as a float; a parse failure is not
                            // caught by the OutOfMemoryError handler and goes to the outer catch,
                            // ending the pass.
                            float rotationDegrees = Float.parseFloat(labelTemplate.getPicture(i).getRotation());

                            Matrix matrix = new Matrix();
                            // Rotating the source bitmap bakes the angle into the pixels, so the
                            // drawable below is drawn without rotating the canvas.
                            matrix.postRotate(rotationDegrees);
                            Bitmap rotatedBitmap;

                            try {

                                // If decoding produced no bitmap, this throws a
                                // NullPointerException; the bitmap is then stored as null, so the
                                // next pass tries to load it again.
                                rotatedBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), myBitmap.getHeight(), matrix, true);

                            } catch (NullPointerException e) {
                                e.printStackTrace();
                                rotatedBitmap = null;
                            }
                            labelTemplate.getPicture(i).setBitmap(rotatedBitmap);
                        }

                        // The drawable wraps the cached rotated bitmap, so its bounds below decide
                        // the drawn size.
                        picturesDrawables[i] = new BitmapDrawable(resources, labelTemplate.getPicture(i).getBitmap());

                    } catch (OutOfMemoryError e) {
                        // Only OutOfMemoryError is caught here; the array slot then stays null and
                        // setBounds below fails inside the next try, which reports it.
                        errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralE), e.getMessage());
                    }

                    // Unrotated bounds first: the scaled width along x and height along y.
                    int right = left + width;
                    int bottom = top + height;

                    try {

                        // At 90 or 270 the box swaps width and height to match the rotated bitmap,
                        // so 100 wide by 40 high becomes 40 by 100.
                        if (labelTemplate.getPicture(i).getRotation().equals(context.getString(R.string.LIST_Values_TextRotation90)) || labelTemplate.getPicture(i).getRotation().equals(context.getString(R.string.LIST_Values_TextRotation270))) {
                            right = left + height;
                            bottom = top + width;
                        }

                        picturesDrawables[i].setBounds(left, top, right, bottom);
                        picturesDrawables[i].draw(c);


                        // Pictures are framed by key, while the bitmap-based barcode groups pass
                        // getName.
                        drawSelectionFrame(labelTemplate.getPicture(i).getKey(), left, top, right, bottom, c);
                    } catch (Exception e) {
                        errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralF), e.getMessage());
                    }

                }
            }

            // Single-line labels; each caches its paint, text scale and measured size on the
            // element on its first pass.
            if (labelTemplate.getLabelCount() > 0) {

                for (int i = 0; i < labelTemplate.getLabelCount(); i++) {
                    try {

                        LabelElement label = labelTemplate.getLabel(i);

                        // Starts from the stored text; the counter rule below may replace it.
                        String variableValue = label.getText();

                        // The counter start text replaces the label text on every pass. It needs
                        // projectInfo and an exact match with the localised counter type name.
                        if (projectInfo != null)
                            if (label.getVariableType().equals(variableTypeName)) variableValue = new CounterSource(label.getCounterValue(),
                                            projectInfo.model, "0", context).getStartText();
                        float rotationDegrees = Float.parseFloat(label.getRotation());

                        // The paint is cached on the label, and all setup below runs only on the
                        // pass that creates it. Later passes draw with the stored paint, text
                        // scale and size, and the text chosen above.
                        Paint paint = label.getPaint();
                        if (paint == null) {

                            // Stored on the label at once, so later lines in this block configure
                            // the cached paint through label.getPaint().
                            paint = new Paint();
                            label.setPaint(paint);


                            // The colour is chosen only on this first pass, so later colour or
                            // visibility changes need a fresh paint on the label.
                            int colorSelected = new ColorPicker(context, false, 0).toColor(label.getColorName());
                            label.getPaint().setColor(colorSelected);


                            if (label.getVisibility().equals(context.getString(R.string.LIST_Values_FieldTextVisibleNo)))
                                label.getPaint().setColor(resources.getColor(R.color.ble_hidded_item));

                            // Text size is the scaled font size times 1.4, truncated to an int; a
                            // font size that scales to 20 gives 28.
                            label.getPaint().setTextSize((int) (converter.scaleFromString(label.getFontSizeText()) * 1.4));

                            String fontFamily = label.getFontFamily();
                            fontFamily.equals(context.getResources().getString(R.string.ACTIVITY_AFPT_FontFamiliyDefault));

                            // Only the Android fonts take their own typeface and honour the style flags
                            boolean androidFont = false;
                            boolean italic = false;
                            boolean bold = false;
                            boolean boldItalic = false;
                            // Every non-Android font uses SERIF as its base face; only the three
                            // Android names below can replace it.
                            Typeface tp1 = Typeface.SERIF;

                            // Android Fonts
                            if ("Android Sans Serif".equals(fontFamily)) {
                                // Sans Serif allows only bold, Serif allows all three styles,
                                // Monospace allows none.
                                bold = true;
                                androidFont = true;
                            }
                            if ("Android Serif".equals(fontFamily)) {
                                bold = true;
                                italic = true;
                                boldItalic = true;
                                androidFont = true;
                            }
                            if ("Android Monospace".equals(fontFamily)) {
                                androidFont = true;
                                bold = false;
                                italic = false;
                                boldItalic = false;
                            }

                            // Zebra, TEC and Sato fonts
                            if ("Zebra Font 0".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            // Each check is independent, so if two lines match the same name the
                            // later one's flags win. For these fonts the flags are set but the
                            // else branch below does not read them.
                            if ("TEC Helvetica bold".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("TEC Helvetica bold prop.".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("TEC Times Roman Regular".equals(fontFamily)) { androidFont = false; bold = false; italic = false; boldItalic = false; }
                            if ("TEC Times Roman Bold".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("TEC Times Roman Italic".equals(fontFamily)) { androidFont = false; bold = false; italic = true; boldItalic = false; }
                            if ("TEC Presentation Bold".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("TEC Letter Gothic".equals(fontFamily)) { androidFont = false; bold = false; italic = false; boldItalic = false; }
                            if ("TEC Prestige Elite".equals(fontFamily)) { androidFont = false; bold = false; italic = false; boldItalic = false; }
                            if ("TEC Prestige Elite Bold".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("TEC Courier".equals(fontFamily)) { androidFont = false; bold = false; italic = false; boldItalic = false; }
                            if ("TEC Courier Bold".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("TEC OCR A".equals(fontFamily)) { androidFont = false; bold = false; italic = false; boldItalic = false; }
                            if ("TEC OCR B".equals(fontFamily)) { androidFont = false; bold = false; italic = false; boldItalic = false; }
                            if ("TEC Helvetica Italic".equals(fontFamily)) { androidFont = false; bold = false; italic = true; boldItalic = false; }
                            if ("Sato Helvetica B.Prop. Spacing".equals(fontFamily)) { androidFont = false; bold = true; italic = true; boldItalic = false; }
                            if ("Sato Helvetica B.Fixed Spacing".equals(fontFamily)) { androidFont = false; bold = true; italic = true; boldItalic = false; }
                            if ("Helvetica Roman".equals(fontFamily)) { androidFont = false; bold = false; italic = true; boldItalic = false; }
                            if ("Helvetica Bold".equals(fontFamily)) { androidFont = false; bold = true; italic = true; boldItalic = false; }

                            // Custom Generic Fonts
                            if ("Baskerville".equals(fontFamily)) { androidFont = false; bold = false; italic = true; boldItalic = false; }
                            if ("Brush Script".equals(fontFamily)) { androidFont = false; bold = false; italic = true; boldItalic = false; }
                            if ("Monospace 821".equals(fontFamily)) { androidFont = false; bold = false; italic = true; boldItalic = false; }
                            if ("Swiss Light".equals(fontFamily)) { androidFont = false; bold = false; italic = true; boldItalic = false; }
                            if ("Monospace 821".equals(fontFamily)) { androidFont = false; bold = false; italic = false; boldItalic = false; }
                            if ("Swiss 721 ".equals(fontFamily)) { androidFont = false; bold = true; italic = true; boldItalic = true; }
                            if ("Swiss 721 bold".equals(fontFamily)) { androidFont = false; bold = false; italic = false; boldItalic = false; }

                            // Godex Generic Fonts
                            if ("Godex True Type Font".equals(fontFamily)) { androidFont = false; bold = true; italic = true; boldItalic = true; }
                            if ("0".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = true; }

                            // Argox Generic Fonts
                            if ("Argox internal font".equals(fontFamily)) { androidFont = false; bold = false; italic = false; boldItalic = false; }
                            if ("Argox reversed font".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }

                            // Postscript fonts
                            if ("Monospace 821 BT".equals(fontFamily)) { androidFont = false; bold = false; italic = true; boldItalic = false; }
                            if ("Monospace 821 Bold BT".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = true; }
                            if ("OCR-A BT".equals(fontFamily)) { androidFont = false; bold = false; italic = true; boldItalic = false; }
                            if ("OCR-B 10 Pitch BT".equals(fontFamily)) { androidFont = false; bold = false; italic = true; boldItalic = false; }
                            if ("Swiss 721 BT".equals(fontFamily)) { androidFont = false; bold = false; italic = true; boldItalic = false; }
                            if ("Swiss 721 Bold BT".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = true; }
                            if ("Swiss 721 Bold Condensed BT".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = true; }

                            // Datamax Generic Fonts
                            if ("Datamax Font 0".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("Datamax Font 1".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("Datamax Font 2".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("Datamax Font 3".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("Datamax Font 4".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("Datamax Font 5".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("Datamax Font 6".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("Datamax Font 7".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("Datamax Font 8".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }
                            if ("Datamax Font 9".equals(fontFamily)) { androidFont = false; bold = true; italic = false; boldItalic = false; }


                            // For Android fonts a style is applied only when its flag allows it;
                            // Android Sans Serif with the italic style leaves the paint's default
                            // typeface.
                            if (androidFont) {

                                // The family decides the base face; with none of these three it
                                // stays SERIF.
                                if (label.getFontFamily().equals("Android Serif"))
                                    tp1 = Typeface.SERIF;

                                if (label.getFontFamily().equals("Android Sans Serif"))
                                    tp1 = Typeface.SANS_SERIF;

                                if (label.getFontFamily().equals("Android Monospace"))
                                    tp1 = Typeface.MONOSPACE;


                                if (label.getFontStyle().equals(context.getString(R.string.LIST_Values_TextFontBold)) && bold)
                                    label.getPaint().setTypeface(Typeface.create(tp1, Typeface.BOLD));

                                if (label.getFontStyle().equals(context.getString(R.string.LIST_Values_TextFontItalic)) && italic)
                                    label.getPaint().setTypeface(Typeface.create(tp1, Typeface.ITALIC));

                                if (label.getFontStyle().equals(context.getString(R.string.LIST_Values_TextFontBoldItalic)) && boldItalic)
                                    label.getPaint().setTypeface(Typeface.create(tp1, Typeface.BOLD_ITALIC));

                            } else {

                                // Non-Android fonts take the requested style on SERIF with no flag
                                // check; a style matching none of the three strings leaves the
                                // default typeface.
                                if (label.getFontStyle().equals(context.getString(R.string.LIST_Values_TextFontBold)))
                                    label.getPaint().setTypeface(Typeface.create(tp1, Typeface.BOLD));

                                if (label.getFontStyle().equals(context.getString(R.string.LIST_Values_TextFontItalic)))
                                    label.getPaint().setTypeface(Typeface.create(tp1, Typeface.ITALIC));

                                if (label.getFontStyle().equals(context.getString(R.string.LIST_Values_TextFontBoldItalic)))
                                    label.getPaint().setTypeface(Typeface.create(tp1, Typeface.BOLD_ITALIC));

                            }


                            // Bounds measure the text at the chosen size and typeface; the
                            // horizontal scale then stretches that width to the width the spacing
                            // field calls for.
                            Rect bounds = new Rect();
                            label.getPaint().getTextBounds(variableValue, 0, variableValue.length(), bounds);

                            // Target width in source units: length times spacing, plus a third of
                            // spacing for each gap. Text ABCD with spacing 3 gives 12 + 3 * 1 =
                            // 15, which is then scaled to pixels.
                            float size = variableValue.length() * Float.parseFloat(label.getSpacing());
                            float sizePlus = (variableValue.length() - 1) * (Float.parseFloat(label.getSpacing()) / 3);


                            double tmpMedida = converter.scaleFromString(Float.toString(size + sizePlus));
                            // Ratio of target pixels to measured pixels; 60 over 50 gives 1.2.
                            float scaleX = (float) (tmpMedida / bounds.width());
                            // Rotated text at 90 or 270 longer than five characters is widened by
                            // another 6%, so 1.2 becomes 1.272.
                            if ((label.getRotation().equals(context.getString(R.string.LIST_Values_TextRotation90)) || label.getRotation().equals(context.getString(R.string.LIST_Values_TextRotation270))) && variableValue.length() > 5)
                                scaleX = (float) (scaleX * 1.06);
                            label.getPaint().setTextScaleX(scaleX);


                            // The pixel width is stored for drawScaledHighlight, which turns it
                            // back into source units for the frame.
                            label.setSize(tmpMedida);


                        }
                        // Drawn every pass with the text chosen above, including passes that reuse
                        // the cached paint and scale.
                        drawRotatedTextAt(c, variableValue, label.getRotation(), label.getX(), label.getY(), label.getPaint());
                        // true makes the rotation-0 frame rise from the y position instead of
                        // dropping below it, which fits text drawn on a baseline.
                        drawScaledHighlight(label.getKey(), label.getX(), label.getY(), label.getSize(), label.getFontSizeText(), label.getRotation(), c, true);


                    } catch (Exception ex) {
                        errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralG), ex.getMessage());
                    }


                }

            }

            // Paragraph boxes: an outline in the paragraph box colour, then each line laid out by
            // TextLayout drawn with its own paint. Nothing in this group is cached; paints are
            // built anew every pass.
            if (labelTemplate.getTextElementCount() > 0) {

                Paint[] paintBoxParagraphs = new Paint[labelTemplate.getTextElementCount()];


                for (int i = 0; i < labelTemplate.getTextElementCount(); i++) {
                    try {
                        int left = (int) converter.scaleFromString(labelTemplate.getTextElement(i).getX());
                        int top = (int) converter.scaleFromString(labelTemplate.getTextElement(i).getY());

                        // Negative positions clamp to the edges, as for round rects.
                        if (left < 0)
                            left = 0;
                        if (top < 0)
                            top = 0;

                        // Box height is scaled from getFontName() and width from the text field,
                        // as they are stored on the element.
                        int height = (int) converter.scaleFromString(labelTemplate.getTextElement(i).getFontName());
                        int width = (int) converter.scaleFromString(labelTemplate.getTextElement(i).text);


                        paintBoxParagraphs[i] = new Paint();
                        paintBoxParagraphs[i].setColor(resources.getColor(R.color.ble_paragraph_box_color));
                        paintBoxParagraphs[i].setStyle(Paint.Style.STROKE);
                        paintBoxParagraphs[i].setStrokeWidth(1);


                        RectF rect;


                        // Same swap rule as round rects: 0 or 180 keep the width along x, any
                        // other rotation swaps width and height.
                        if (labelTemplate.getTextElement(i).getRotation().equals(context.getString(R.string.LIST_Values_TextRotation0)) || labelTemplate.getTextElement(i).getRotation().equals(context.getString(R.string.LIST_Values_TextRotation180)))
                            rect = new RectF(left, (top), (left + width), (top + height));  //if rotate 0 or 180
                        else
                            rect = new RectF(left, top, (left + height), (width + top));  //if rotate 90 or 270


                        c.drawRect(rect, paintBoxParagraphs[i]);

                        // TextLayout splits the element into LabelElement lines that carry their
                        // own text, position, font and rotation.
                        TextLayout pb = new TextLayout(context, labelTemplate.getTextElement(i));

                        Paint[] paintParagraphs = new Paint[pb.getLines().size()];
                        for (int i1 = 0; i1 < pb.getLines().size(); i1++) {
                            paintParagraphs[i1] = new Paint();
                            LabelElement labelParagraph = pb.getLines().get(i1);
                            // A null line ends the loop for this element, so lines after it are
                            // not drawn.
                            if (labelParagraph == null)
                                break;

                            // Colour comes from the parent element, but visibility, size, font and
                            // spacing come from the line.
                            int colorSParagraph = new ColorPicker(context, false, 0).toColor(labelTemplate.getTextElement(i).getColorName());
                            paintParagraphs[i1].setColor(colorSParagraph);


                            if (labelParagraph.getVisibility().equals(context.getString(R.string.LIST_Values_FieldTextVisibleNo)))
                                paintParagraphs[i1].setColor(resources.getColor(R.color.ble_hidded_item));


                            paintParagraphs[i1].setTextSize((int) (converter.scaleFromString(labelParagraph.getFontSizeText()) * 1.4));


                            // Same font table and style rules as single labels, applied to this
                            // line's own paint.
                            String fontFamilyParagraph = labelParagraph.getFontFamily();
                            fontFamilyParagraph.equals(context.getResources().getString(R.string.ACTIVITY_AFPT_FontFamiliyDefault));

                            // Only the Android fonts take their own typeface and honour the style flags
                            boolean androidFontParagraph = false;
                            boolean italicParagraph = false;
                            boolean boldParagraph = false;
                            boolean boldItalicParagraph = false;
                            Typeface tpParagraph = Typeface.SERIF;

                            // Android Fonts
                            if ("Android Sans Serif".equals(fontFamilyParagraph)) {
                                boldParagraph = true;
                                androidFontParagraph = true;
                            }
                            if ("Android Serif".equals(fontFamilyParagraph)) {
                                boldParagraph = true;
                                italicParagraph = true;
                                boldItalicParagraph = true;
                                androidFontParagraph = true;
                            }
                            if ("Android Monospace".equals(fontFamilyParagraph)) {
                                androidFontParagraph = true;
                                boldParagraph = false;
                                italicParagraph = false;
                                boldItalicParagraph = false;
                            }

                            // Zebra, TEC and Sato fonts
                            if ("Zebra Font 0".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("TEC Helvetica bold".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("TEC Helvetica bold prop.".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("TEC Times Roman Regular".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = false; boldItalicParagraph = false; }
                            if ("TEC Times Roman Bold".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("TEC Times Roman Italic".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = true; boldItalicParagraph = false; }
                            if ("TEC Presentation Bold".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("TEC Letter Gothic".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = false; boldItalicParagraph = false; }
                            if ("TEC Prestige Elite".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = false; boldItalicParagraph = false; }
                            if ("TEC Prestige Elite Bold".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("TEC Courier".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = false; boldItalicParagraph = false; }
                            if ("TEC Courier Bold".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("TEC OCR A".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = false; boldItalicParagraph = false; }
                            if ("TEC OCR B".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = false; boldItalicParagraph = false; }
                            if ("TEC Helvetica Italic".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = true; boldItalicParagraph = false; }
                            if ("Sato Helvetica B.Prop. Spacing".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = true; boldItalicParagraph = false; }
                            if ("Sato Helvetica B.Fixed Spacing".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = true; boldItalicParagraph = false; }
                            if ("Helvetica Roman".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = true; boldItalicParagraph = false; }
                            if ("Helvetica Bold".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = true; boldItalicParagraph = false; }


                            // Custom Generic Fonts
                            if ("Baskerville".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = true; boldItalicParagraph = false; }
                            if ("Brush Script".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = true; boldItalicParagraph = false; }
                            if ("Monospace 821".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = true; boldItalicParagraph = false; }
                            if ("Swiss Light".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = true; boldItalicParagraph = false; }
                            if ("Monospace 821".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = false; boldItalicParagraph = false; }
                            if ("Swiss 721 ".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = true; boldItalicParagraph = true; }
                            if ("Swiss 721 bold".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = false; boldItalicParagraph = false; }

                            // Godex Generic Fonts
                            if ("Godex True Type Font".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = true; boldItalicParagraph = true; }
                            if ("0".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = true; }


                            // Argox Generic Fonts
                            if ("Argox internal font".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = false; boldItalicParagraph = false; }
                            if ("Argox reversed font".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }


                            // Postscript fonts
                            if ("Monospace 821 BT".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = true; boldItalicParagraph = false; }
                            if ("Monospace 821 Bold BT".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = true; }
                            if ("OCR-A BT".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = true; boldItalicParagraph = false; }
                            if ("OCR-B 10 Pitch BT".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = true; boldItalicParagraph = false; }
                            if ("Swiss 721 BT".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = false; italicParagraph = true; boldItalicParagraph = false; }
                            if ("Swiss 721 Bold BT".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = true; }
                            if ("Swiss 721 Bold Condensed BT".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = true; }


                            // Datamax Generic Fonts
                            if ("Datamax Font 0".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("Datamax Font 1".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("Datamax Font 2".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("Datamax Font 3".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("Datamax Font 4".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("Datamax Font 5".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("Datamax Font 6".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("Datamax Font 7".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("Datamax Font 8".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }
                            if ("Datamax Font 9".equals(fontFamilyParagraph)) { androidFontParagraph = false; boldParagraph = true; italicParagraph = false; boldItalicParagraph = false; }


                            if (androidFontParagraph) {

                                if (labelParagraph.getFontFamily().equals("Android Serif"))
                                    tpParagraph = Typeface.SERIF;

                                if (labelParagraph.getFontFamily().equals("Android Sans Serif"))
                                    tpParagraph = Typeface.SANS_SERIF;

                                if (labelParagraph.getFontFamily().equals("Android Monospace"))
                                    tpParagraph = Typeface.MONOSPACE;


                                if (labelParagraph.getFontStyle().equals(context.getString(R.string.LIST_Values_TextFontBold)) && boldParagraph)
                                    paintParagraphs[i1].setTypeface(Typeface.create(tpParagraph, Typeface.BOLD));

                                if (labelParagraph.getFontStyle().equals(context.getString(R.string.LIST_Values_TextFontItalic)) && italicParagraph)
                                    paintParagraphs[i1].setTypeface(Typeface.create(tpParagraph, Typeface.ITALIC));

                                if (labelParagraph.getFontStyle().equals(context.getString(R.string.LIST_Values_TextFontBoldItalic)) && boldItalicParagraph)
                                    paintParagraphs[i1].setTypeface(Typeface.create(tpParagraph, Typeface.BOLD_ITALIC));

                            } else {

                                if (labelParagraph.getFontStyle().equals(context.getString(R.string.LIST_Values_TextFontBold)))
                                    paintParagraphs[i1].setTypeface(Typeface.create(tpParagraph, Typeface.BOLD));

                                if (labelParagraph.getFontStyle().equals(context.getString(R.string.LIST_Values_TextFontItalic)))
                                    paintParagraphs[i1].setTypeface(Typeface.create(tpParagraph, Typeface.ITALIC));

                                if (labelParagraph.getFontStyle().equals(context.getString(R.string.LIST_Values_TextFontBoldItalic)))
                                    paintParagraphs[i1].setTypeface(Typeface.create(tpParagraph, Typeface.BOLD_ITALIC));

                            }


                            Rect bounds = new Rect();
                            paintParagraphs[i1].getTextBounds(labelParagraph.getText(), 0, (labelParagraph.getText()).length(), bounds);
                            float size = (labelParagraph.getText().length()) * Float.parseFloat(labelParagraph.getSpacing());
                            float sizePlus = ((labelParagraph.getText().length()) - 1) * (Float.parseFloat(labelParagraph.getSpacing()) / 3);
                            // Same width formula as labels, but the result goes straight into the
                            // paint and is not stored on any element, so paragraph lines get no
                            // highlight frame.
                            float tmpMedida = (float) (converter.scaleFromString(Float.toString(size + sizePlus)) / bounds.width());

                            float rotationDegrees = Float.parseFloat(labelParagraph.getRotation());

                            if ((((labelParagraph.getRotation().equals(context.getString(R.string.LIST_Values_TextRotation90)) || labelParagraph.getRotation().equals(context.getString(R.string.LIST_Values_TextRotation270))) && labelParagraph.getText().length() > 5))) {
                                tmpMedida = (float) (tmpMedida * 1.06);
                            }


                            paintParagraphs[i1].setTextScaleX(tmpMedida);
                            // Line coordinates are source-unit strings, so the scaling variant of
                            // the rotated-text helper is used.
                            drawRotatedTextAt(c, labelParagraph.getText(), labelParagraph.getRotation(), labelParagraph.getX(), labelParagraph.getY(), paintParagraphs[i1]);

                        }
                    } catch (Exception e) {
                        errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralH), e.getMessage());
                    }

                }
            }

            // Lines cache their paint on the element: colour, visibility and stroke width are
            // fixed on the first pass, while position and length are rescaled every pass.
            if (labelTemplate.getLineCount()>0){

                Paint[] paintLines = new Paint[labelTemplate.getLineCount()];




            for (int i = 0; i < labelTemplate.getLineCount(); i++) {
                try {

                        int left = (int) converter.scaleFromString(labelTemplate.getLine(i).getX());
                        int top = (int) converter.scaleFromString(labelTemplate.getLine(i).getY());
                        int length = (int) converter.scaleFromString(labelTemplate.getLine(i).getLength());


                        // The array slot is filled only on the pass that creates the paint;
                        // drawing reads the paint from the element.
                        if (labelTemplate.getLine(i).getPaint() == null) {

                            paintLines[i] = new Paint();


                            int colorS = new ColorPicker(context, false, 0).toColor(labelTemplate.getLine(i).getColorName());
                            paintLines[i].setColor(colorS);


                            if (labelTemplate.getLine(i).getVisibility().equals(context.getString(R.string.LIST_Values_FieldTextVisibleNo)))
                                paintLines[i].setColor(resources.getColor(R.color.ble_hidded_item));

                            // As with shapes, stroke widths under one pixel are raised to one.
                            double strokeWidth = converter.scaleFromString(labelTemplate.getLine(i).getStrokeWidth());
                            if (strokeWidth < 1.0)
                                strokeWidth = 1;
                            paintLines[i].setStyle(Paint.Style.STROKE);
                            paintLines[i].setStrokeWidth((float) strokeWidth);
                            labelTemplate.getLine(i).setPaint(paintLines[i]);
                        }


                        // Any orientation other than the horizontal string draws a vertical line,
                        // downward from top.
                        if (labelTemplate.getLine(i).getOrientation().equals(context.getString(R.string.LIST_Values_LineOrientationHorizontal)))
                            c.drawLine(left, top, left + length, top, labelTemplate.getLine(i).getPaint());  //Horizontal Line Rendering
                        else
                            c.drawLine(left, top, left, top + length, labelTemplate.getLine(i).getPaint());   //Vertical Line Rendering


                        // Length goes in as width, stroke width as height and orientation as
                        // rotation, which selects the line branches of highlightItem.
                        highlightItem(labelTemplate.getLine(i).getKey(),
                                labelTemplate.getLine(i).getX(),
                                labelTemplate.getLine(i).getY(),
                                labelTemplate.getLine(i).getLength(),
                                labelTemplate.getLine(i).getStrokeWidth(),
                                labelTemplate.getLine(i).getOrientation(), c, false);
                    } catch(Exception e){
                        errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralI), e.getMessage());

                    }
                }
            }

            // Ovals are outlined inside a rectangle built from scaled position and size.
            if (labelTemplate.getOvalCount()>0) {

                Paint[] paintOvalStrings = new Paint[labelTemplate.getOvalCount()];


                for (int i = 0; i < labelTemplate.getOvalCount(); i++) {
                    try {


                        // As for the round rects, paint and geometry are rebuilt on every pass
                        // from the current scale.
                        {
                            double strokeWidth = converter.scaleFromString(labelTemplate.getOval(i).getStrokeWidth());
                            int left = (int) converter.scaleFromString(labelTemplate.getOval(i).getX());
                            int top = (int) converter.scaleFromString(labelTemplate.getOval(i).getY());
                            int height = (int) converter.scaleFromString(labelTemplate.getOval(i).getHeight());
                            int width = (int) converter.scaleFromString(labelTemplate.getOval(i).getWidth());
                            paintOvalStrings[i] = new Paint();

                            int colorSelected = new ColorPicker(context, false, 0).toColor(labelTemplate.getOval(i).getColorName());
                            paintOvalStrings[i].setColor(colorSelected);


                            if (labelTemplate.getOval(i).getVisibility().equals(context.getString(R.string.LIST_Values_FieldTextVisibleNo)))
                                paintOvalStrings[i].setColor(resources.getColor(R.color.ble_hidded_item));

                            paintOvalStrings[i].setStyle(Paint.Style.STROKE);

                            if (strokeWidth < 1.0)
                                strokeWidth = 1;
                            paintOvalStrings[i].setStrokeWidth((float) strokeWidth);

                            RectF rt;

                            // Only the rotation-0 string keeps the width along x; any other
                            // orientation value swaps width and height.
                            if (labelTemplate.getOval(i).getOrientation().equals(context.getString(R.string.LIST_Values_TextRotation0)))
                                rt = new RectF(left, top, (width + left), (height + top));
                            else
                                rt = new RectF(left, top, (height + left), (width + top));


                            labelTemplate.getOval(i).setPaint(paintOvalStrings[i]);
                            labelTemplate.getOval(i).setRect(rt);

                        }


                        // The oval is inscribed in the stored rect, so its axes follow the swap
                        // above.
                        c.drawOval(labelTemplate.getOval(i).getRect(), labelTemplate.getOval(i).getPaint());


                        // Orientation passes as rotation, so rotation strings pick the matching
                        // corner rules in highlightItem.
                        highlightItem(labelTemplate.getOval(i).getKey(),
                                labelTemplate.getOval(i).getX(),
                                labelTemplate.getOval(i).getY(),
                                labelTemplate.getOval(i).getWidth(),
                                labelTemplate.getOval(i).getHeight(),
                                labelTemplate.getOval(i).getOrientation(), c, false);
                    } catch (Exception e) {
                        errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralJ), e.getMessage());

                    }


                }
            }


            // ITF-14 barcodes follow the barcode path, but their bitmap data gets a computed check
            // digit first.
            if (labelTemplate.getItf14Count()>0) {

                Paint[] paintITFBarcodeText2s = new Paint[labelTemplate.getItf14Count()];


                for (int i = 0; i < labelTemplate.getItf14Count(); i++) {
                    try {

                        Itf14Element barcode = labelTemplate.getItf14(i);
                        PageScale pageScale = converter;
                        BarcodeLayout barcodeLayout = new BarcodeLayout(barcode, pageScale, context, null);

                        int left = barcodeLayout.getOffsetX();
                        int top = barcodeLayout.getOffsetY();

                        int right = barcodeLayout.getRotatedX();
                        int bottom = barcodeLayout.getRotatedY();

                        Rect rct = new Rect(left, top, right, bottom);

                        BaseElement barcodeITF = labelTemplate.getItf14(i);

                        if (barcodeITF.getBitmap() == null) {
                            String barcodeString = barcodeITF.getFillColor();
                            // Data is the fill colour plus a check digit computed with the MOD0
                            // method string, cut to its first 14 characters. A 13-character value
                            // gives exactly 14; input shorter than 13 makes substring throw, which
                            // the catch reports.
                            barcodeString = barcodeString + new CheckDigitCalculator(barcodeString, context.getString(R.string.LIST_Values_CheckDigitMOD0), context).getCheckDigit();
                            barcodeString = barcodeString.substring(0, 14);
                            getBitmap(barcodeString, barcodeITF.getStrokeColor(), barcodeLayout.getTextX(), barcodeLayout.getTextY(), barcodeITF.getRotation(), barcodeITF);
                        }
                        Paint linePaint = new Paint();

                        // The cached bitmap is stretched into the layout rectangle, as for plain
                        // barcodes.
                        c.drawBitmap(barcodeITF.getBitmap(), null, rct, linePaint);

                        // The shown text is encoded from the stored fill colour, not from the
                        // 14-character data string used for the bitmap.
                        if (labelTemplate.getItf14(i).showText.equals(context.getString(R.string.LIST_Values_BarcodeShowTextYes))) {
                            paintITFBarcodeText2s[i] = new Paint();
                            paintITFBarcodeText2s[i].setColor(Color.BLACK);
                            paintITFBarcodeText2s[i].setTextSize(Float.parseFloat(barcodeLayout.getHeightText()));
                            String stringFormat1 = labelTemplate.getItf14(i).getStrokeColor();
                            String actionCode = labelTemplate.getItf14(i).checkDigit;
                            String stringFormat0 = labelTemplate.getItf14(i).getFillColor();
                            BarcodeEncoder myEncoder = new BarcodeEncoder(stringFormat1, actionCode, stringFormat0, context, true);

                            String code = myEncoder.encode();
                            drawRotatedText(c, code, labelTemplate.getItf14(i).getRotation(), barcodeLayout.getLabelX(), barcodeLayout.getLabelY(), paintITFBarcodeText2s[i]);
                        }

                        drawSelectionFrame(labelTemplate.getItf14(i).getName(), barcodeLayout.getOffsetX(), barcodeLayout.getOffsetY(), barcodeLayout.getRotatedX(), barcodeLayout.getRotatedY(), c);

                    } catch (Exception e) {
                        errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralK), e.getMessage());
                    }
                }
            }


            // Images follow the barcode path without text: a bitmap from BarcodeDrawer once, then
            // stretched into the layout rectangle and framed.
            if (labelTemplate.getImageCount()>0) {


                for (int i = 0; i < labelTemplate.getImageCount(); i++) {
                    try {

                        BaseElement barcode = labelTemplate.getImage(i);
                        PageScale pageScale = converter;
                        BarcodeLayout barcodeLayout = new BarcodeLayout(labelTemplate.getImage(i), pageScale, context, null);

                        int left = barcodeLayout.getOffsetX();
                        int top = barcodeLayout.getOffsetY();

                        int right = barcodeLayout.getRotatedX();
                        int bottom = barcodeLayout.getRotatedY();

                        Rect destRect = new Rect(left, top, right, bottom);

                        if (barcode.getBitmap() == null)
                            getBitmap(barcode.getFillColor(), barcode.getStrokeColor(), barcodeLayout.getTextX(), barcodeLayout.getTextY(), barcode.getRotation(), barcode);

                        Paint linePaint = new Paint();
                        c.drawBitmap(barcode.getBitmap(), null, destRect, linePaint);

                        drawSelectionFrame(labelTemplate.getImage(i).getName(), barcodeLayout.getOffsetX(), barcodeLayout.getOffsetY(), barcodeLayout.getRotatedX(), barcodeLayout.getRotatedY(), c);


                    } catch (Exception e) {
                        errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralL), e.getMessage());
                    }
                }
            }

            // Shapes use the same bitmap path as images: made once, stretched into the layout
            // rectangle, framed by name.
            if (labelTemplate.getShapeCount()>0) {


                for (int i = 0; i < labelTemplate.getShapeCount(); i++) {
                    try {
                        PageScale tmpConverter = converter;
                        ShapeElement shape = labelTemplate.getShape(i);
                        BarcodeLayout barcodeLayout = new BarcodeLayout(shape, tmpConverter, context, null);


                        BaseElement barcode = labelTemplate.getShape(i);


                        int left = barcodeLayout.getOffsetX();
                        int top = barcodeLayout.getOffsetY();

                        int right = barcodeLayout.getRotatedX();
                        int bottom = barcodeLayout.getRotatedY();

                        Rect destRect = new Rect(left, top, right, bottom);

                        if (barcode.getBitmap() == null)
                            getBitmap(barcode.getFillColor(), barcode.getStrokeColor(), barcodeLayout.getTextX(), barcodeLayout.getTextY(), barcode.getRotation(), barcode);

                        Paint linePaint = new Paint();
                        c.drawBitmap(barcode.getBitmap(), null, destRect, linePaint);

                        drawSelectionFrame(labelTemplate.getShape(i).getName(), barcodeLayout.getOffsetX(), barcodeLayout.getOffsetY(), barcodeLayout.getRotatedX(), barcodeLayout.getRotatedY(), c);


                    } catch (Exception e) {
                        errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralM), e.getMessage());
                    }
                }
            }


            // The bitmap here is a drawable resource chosen by BarcodeLayout rather than generated
            // data, and this group draws no selection frame.
            if (labelTemplate.getDataMatrixCount()>0){


                for (int i = 0; i < labelTemplate.getDataMatrixCount(); i++) {
                    try {
                        DataMatrixItem barcode = labelTemplate.getDataMatrix(i);

                        PageScale pageScale = converter;
                        BarcodeLayout barcodeLayout = new BarcodeLayout(barcode, pageScale, context, null);


                        int left = barcodeLayout.getOffsetX();
                        int top = barcodeLayout.getOffsetY();

                        int right = barcodeLayout.getRotatedX();
                        int bottom = barcodeLayout.getRotatedY();

                        Rect destRect = new Rect(left, top, right, bottom);


                        // Decoded once and cached, so a later change of drawable id needs the
                        // element's bitmap cleared.
                        if (barcode.getBitmap() == null)
                            barcode.setBitmap(BitmapFactory.decodeResource(resources, barcodeLayout.getDrawableId()));

                        Paint linePaint = new Paint();
                        c.drawBitmap(barcode.getBitmap(), null, destRect, linePaint);


                    } catch (Exception e) {
                        errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralN), e.getMessage());
                    }
                }
            }





            // Text items are drawn as bitmaps from BarcodeDrawer, optionally with encoded text
            // beneath.
            if (labelTemplate.getTextItemCount()>0) {



                for (int i = 0; i < labelTemplate.getTextItemCount(); i++) {
                    try {

                        TextItem textItem = labelTemplate.getTextItem(i);

                        PageScale pageScale = converter;
                        BarcodeLayout barcodeLayout = new BarcodeLayout(textItem, pageScale, context, null);


                        int left = barcodeLayout.getOffsetX();
                        int top = barcodeLayout.getOffsetY();

                        int right = barcodeLayout.getRotatedX();
                        int bottom = barcodeLayout.getRotatedY();

                        Rect destRect = new Rect(left, top, right, bottom);

                        if (textItem.getBitmap() == null)
                            getBitmap(textItem.getFillColor(), textItem.getStrokeColor(), barcodeLayout.getTextX(), barcodeLayout.getTextY(), textItem.getRotation(), textItem);

                        Paint linePaint = new Paint();

                        c.drawBitmap(textItem.getBitmap(), null, destRect, linePaint);

                        if (textItem.showText.equals(context.getString(R.string.LIST_Values_BarcodeShowTextYes))) {
                            Paint paintRect = new Paint();
                            paintRect.setColor(Color.BLACK);
                            paintRect.setTextSize(Float.parseFloat(barcodeLayout.getHeightText()));

                            String stringFormat1 = textItem.getStrokeColor();
                            String actionCode = textItem.checkDigit;
                            String stringFormat0 = textItem.getFillColor();
                            BarcodeEncoder myEncoder = new BarcodeEncoder(stringFormat1, actionCode, stringFormat0, context, true);
                            // Shown text wraps the encoded value in the item's prefix and suffix;
                            // the bitmap itself is made from the raw fill colour.
                            String code = textItem.getPrefix() + myEncoder.encode() + textItem.getSuffix();

                            drawRotatedText(c, code, textItem.getRotation(), barcodeLayout.getLabelX(), barcodeLayout.getLabelY(), paintRect);
                        }

                        drawSelectionFrame(textItem.getName(), barcodeLayout.getOffsetX(), barcodeLayout.getOffsetY(), barcodeLayout.getRotatedX(), barcodeLayout.getRotatedY(), c);


                    } catch (Exception e) {
                        errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralO), e.getMessage());
                    }
                }
            }



            // This is the last group, so returning early skips nothing else.
            if (labelTemplate.getGs1128Count()<=0)
                return;
            Paint[] paintGS1128BarcodeTexts = new Paint[labelTemplate.getGs1128Count()];


            for (int i = 0; i < labelTemplate.getGs1128Count(); i++) {
                try {

                    BarcodeGS1128 myGS128 = labelTemplate.getGs1128(i);

                    String stringFormat1 = myGS128.getStrokeColor();
                    String actionCode = myGS128.checkDigit;
                    String stringFormat0 = myGS128.getFillColor();
                    // The encoder output is both the bitmap data and the shown text; encode runs
                    // again for the text.
                    BarcodeEncoder newBarcodeEncoder = new BarcodeEncoder(stringFormat1, actionCode, stringFormat0, context, true);

                    PageScale pageScale = converter;
                    BarcodeLayout barcodeLayout = new BarcodeLayout(myGS128, pageScale, context, null);


                    int left = barcodeLayout.getOffsetX();
                    int top = barcodeLayout.getOffsetY();

                    int right = barcodeLayout.getRotatedX();
                    int bottom = barcodeLayout.getRotatedY();

                    Rect rct = new Rect(left, top, right, bottom);


                    // Only the first pass uses the encoded data; later passes reuse the cached
                    // bitmap without encoding.
                    if (myGS128.getBitmap() == null)
                        getBitmap(newBarcodeEncoder.encode(), myGS128.getStrokeColor(), barcodeLayout.getTextX(), barcodeLayout.getTextY(), myGS128.getRotation(), myGS128);

                    Paint linePaint = new Paint();

                    c.drawBitmap(myGS128.getBitmap(), null, rct, linePaint);


                    if (myGS128.showText.equals(context.getString(R.string.LIST_Values_BarcodeShowTextYes))) {
                        paintGS1128BarcodeTexts[i] = new Paint();
                        paintGS1128BarcodeTexts[i].setColor(Color.BLACK);

                        paintGS1128BarcodeTexts[i].setTextSize(Float.parseFloat(barcodeLayout.getHeightText()));
                        drawRotatedText(c, newBarcodeEncoder.encode(), myGS128.getRotation(), barcodeLayout.getLabelX(), barcodeLayout.getLabelY(), paintGS1128BarcodeTexts[i]);

                    }


                    drawSelectionFrame(myGS128.getName(), barcodeLayout.getOffsetX(), barcodeLayout.getOffsetY(), barcodeLayout.getRotatedX(), barcodeLayout.getRotatedY(), c);

                } catch (Exception e) {
                    errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralP), e.getMessage());
                }
            }
        } catch (Exception ax) {
            // Reached only by failures outside the per-element tries; the groups after the failing
            // one are not drawn in this pass.
            errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralA), ax.getMessage());
        }
    }

    /**
     * Converts a pixel width back to source units so highlightItem can scale it like its other
     * string arguments; a stored width of 60.7 is truncated to 60 before unscale.
     */
    public final void drawScaledHighlight(String key, String x, String y, double width, String height, String rotation, Canvas canvas, boolean centerX) {
        String scaledWidth = Double.toString(converter.unscale((int) width));
        highlightItem(key, x, y, scaledWidth, height, rotation, canvas, centerX);
    }

    /**
     * Turns a source-unit position and size into frame corners and hands them to
     * drawSelectionFrame, choosing the layout by the rotation string, which also accepts the line
     * orientation strings. Nothing is drawn unless the key is shown or selected. Failures,
     * including a null converter, are reported instead of thrown.
     */
    public final void highlightItem(String key, String x, String y, String width, String height, String rotation, Canvas canvas, boolean centerX) {
        try {
            if (showAllItems || (selectionEnabled && selectedItems.contains(key))) {

                int rectH = (int) converter.scaleFromString(height);
                int rectW = (int) converter.scaleFromString(width);
                int left = (int) converter.scaleFromString(x);
                int top = (int) converter.scaleFromString(y);
                // One source unit, scaled, serves as the margin for the line branches.
                int margin = (int) converter.scaleFromString(context.getString(R.string.GeneralOne));

                // centerX flips the rotation-0 height upward, for text drawn on a baseline.
                int marginSign = centerX ? -1 : 1;
                int adjustTop = 0;

                int right = 0;
                int bottom = 0;


                if (rotation.equals(context.getString(R.string.LIST_Values_TextRotation0)))
                {
                    // Rotation 0 spans left to left plus width, and top to top plus or minus
                    // height; with top 100, height 20 and centerX the vertical span is 80 to 100.
                    right = rectW + left;
                    bottom = rectH * marginSign + top;

                } else if (rotation.equals(context.getString(R.string.LIST_Values_TextRotation90)))
                {
                    // At 90 the width runs down from top, so the span is top to top plus width,
                    // with the height to the right of x.
                    right = rectH + left;
                    bottom = top;
                    top = rectW + top;

                } else if (rotation.equals(context.getString(R.string.LIST_Values_TextRotation180)))
                {
                    // At 180 the box lies left of x by the width and below y by the height.
                    right = left;
                    bottom = top;
                    left = left - rectW;
                    top = rectH + top;

                } else if (rotation.equals(context.getString(R.string.LIST_Values_TextRotation270)))
                {
                    // At 270 the box lies left of x by the height and above y by the width.
                    right = left;
                    bottom = top - rectW;
                    left = left - rectH;

                } else if (rotation.equals(context.getString(R.string.LIST_Values_LineOrientationVertical)))
                {
                    // Vertical lines start one margin above y and run the length plus 3.5 margins;
                    // with margin 4, length 200 and y 50 the span is 46 to 260, the stroke width
                    // to the right.
                    top = top - margin;
                    right = rectH + left;
                    adjustTop = (int) (top + (rectW + (margin * 3.5)));
                    bottom = top;
                    top = adjustTop;

                } else if (rotation.equals(context.getString(R.string.LIST_Values_LineOrientationHorizontal)))
                {
                    // Horizontal lines start one margin left of x and run the length plus 3.5
                    // margins; with margin 4, length 200 and x 50 the span is 46 to 260, the
                    // stroke width below.
                    left = left - margin;
                    right = (int) (left + (rectW + (margin * 3.5)));
                    adjustTop = rectH + top;
                    bottom = top;
                    top = adjustTop;
                } else {
                    // Any other string yields a frame from (left, top) to (0, 0), widened by the
                    // padding in drawSelectionFrame.
                    bottom = top;
                    right = 0;
                    top = 0;
                }
                // bottom goes in as the frame's top and top as its bottom, matching how the
                // branches above assign them.
                drawSelectionFrame(key, left, bottom, right, top, canvas);
            }
        } catch (Exception ax) {
            errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralR), ax.getMessage());
        }

    }

    /**
     * Draws a dashed rectangle 15 pixels outside the given pixel corners, tinted by a radial
     * gradient between the two selected-item colours, for shown or selected keys only. Failures
     * are reported, not thrown.
     */
    public final void drawSelectionFrame(String key, int left, int top, int right, int bottom, Canvas c) {

        try {
            if (showAllItems || (selectionEnabled && selectedItems.contains(key))) {

                Paint p = new Paint();


                // Padding in pixels, fixed whatever the page scale; corners 10,10,110,60 give a
                // frame of -5,-5,125,75.
                int differential = 15;

                int intLeft = left - differential;
                int intTop = top - differential;
                int intRight = right + differential;
                int intBottom = bottom + differential;

                Rect rect = new Rect(intLeft, intTop, intRight, intBottom);
                int circleColour = resources.getColor(R.color.ble_editor_selecteditem_backcolor_transparent);
                p.setColor(circleColour);

                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(4);

                // Dashes of 10 pixels on and 20 off, starting at phase 0.
                PathEffect effect = new DashPathEffect(new float[]{10, 20}, 0);
                p.setPathEffect(effect);

                // The gradient is centred on the padded top-left corner with the padded width as
                // radius, and MIRROR reflects it beyond that radius.
                int circleSize = intRight - intLeft;

                RadialGradient radial = new RadialGradient(intLeft, intTop, circleSize, context.getResources().getColor(R.color.ble_editor_selecteditem_backcolor_dark_trasparent), context.getResources().getColor(R.color.ble_editor_selecteditem_backcolor_transparent), Shader.TileMode.MIRROR);

                p.setShader(radial);

                c.drawRect(rect, p);
            }
        } catch (Exception ax) {
            errorLogger.reportError(context.getString(R.string.zClassNameLabelBitmapGenerator), context.getString(R.string.GeneralR), ax.getMessage());
        }
    }


    /**
     * Draws text at pixel coordinates, rotating the canvas about that point by the parsed angle
     * when the rotation differs from the GeneralZero string. save and restore bracket the rotation
     * so later drawing is unaffected; a non-numeric rotation throws before save, so nothing needs
     * undoing. There is no try here, so exceptions reach the caller's catch.
     */
    public final void drawRotatedText(Canvas c, String text, String rotation, int x, int y, Paint paint) {
        boolean isRotating = !rotation.equals(context.getString(R.string.GeneralZero));
        if (isRotating) {
            c.save();
            c.rotate(Float.parseFloat(rotation), x, y);
        }
        c.drawText(text, x, y, paint);
        if (isRotating)
            c.restore();
    }

    /**
     * Same as drawRotatedText, but the coordinates are source-unit strings scaled through
     * converter, once for the pivot and again for the text position, so both land on the same
     * pixel.
     */
    public final void drawRotatedTextAt(Canvas c, String text, String rotation, String textX, String textY, Paint paint) {
        boolean isRotating = !rotation.equals(context.getString(R.string.GeneralZero));
        if (isRotating) {
            c.save();
            c.rotate(Float.parseFloat(rotation), (int) converter.scaleFromString(textX), (int) converter.scaleFromString(textY));
        }
        c.drawText(text, (int) converter.scaleFromString(textX), (int) converter.scaleFromString(textY), paint);
        if (isRotating)
            c.restore();
    }

}
