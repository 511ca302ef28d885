package talvorix.editors.shared.activities;

import static talvorix.posters.ScreenSteps.next;
import static talvorix.posters.ScreenSteps.type;
import static talvorix.posters.ScreenSteps.editText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.model.Document2;
import app.model.LabelFormat;
import talvorix.posters.R;

/**
 * The posters app's design job, screen by screen: a new poster, a text, a barcode and a rectangle
 * added in the designer and set in their property screens, the rectangle handled with the design
 * buttons, saved, then opened again from the main screen's document list, where a new text and the
 * rectangle are duplicated and saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PosterPrintJobTest.PrintSpool.class)
public class PosterDesignJobTest {

    @Test
    public void designedPosterIsSavedListedAndOpensAgain() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        PostersActivityMain main = Robolectric.buildActivity(PostersActivityMain.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();
        main.findViewById(R.id.amBTNCreate).performClick();
        PostersActivityDocumentProperties properties = next(main, PostersActivityDocumentProperties.class);
        properties.nameLayout.performClick();
        type("Shop window");
        properties.widthLayout.performClick();
        type("300");
        properties.heightLayout.performClick();
        type("450");
        properties.continueButton.performClick();
        ActivityDocumentDesign design = next(properties, ActivityDocumentDesign.class);

        // The typed size is the design page's, and the first print's at 8 px per mm.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300 / 450.0, design.pageLayout.getLayoutParams().width / (double) design.pageLayout.getLayoutParams().height, 0.01);
        design.findViewById(R.id.aelBTNPrint).performClick();
        assertEquals(300 * 8, printed().getWidth());
        assertEquals(450 * 8, printed().getHeight());

        // A text typed on the keyboard, then changed in the text properties.
        design.textButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type("Sale");
        design.editButton.performClick();
        ActivityFieldPropertiesText text = next(design, ActivityFieldPropertiesText.class);
        // Auto-scale chosen in its selector: back to the text screen once, with the choice.
        text.fontAutoScaleDefault.performClick();
        ActivitySelectorOptions options = next(text, ActivitySelectorOptions.class);
        String choice = ActivitySelectorOptions.getListView(options).getItemAtPosition(1).toString();
        ActivitySelectorOptions.getListView(options).performItemClick(null, 1, 1);
        text = next(options, ActivityFieldPropertiesText.class);
        assertEquals(choice, text.fontAutoScaleDefault.getText().toString());
        assertEquals(null, shadowOf(options).getNextStartedActivity());
        text.textDataDefault.performClick();
        type("Big sale");
        text.addButton.performClick();
        design = next(text, ActivityDocumentDesign.class);

        // An EAN-13 barcode through the barcode type selector.
        design.barcodeButton.performClick();
        ActivitySelectorBarcodeType barcodeTypes = next(design, ActivitySelectorBarcodeType.class);
        barcodeTypes.btnEAN13.performClick();
        ActivityFieldPropertiesBarcodeStandard barcode = next(barcodeTypes, ActivityFieldPropertiesBarcodeStandard.class);
        barcode.dataDefaultText.performClick();
        type("400638133393");
        barcode.saveButton.performClick();
        design = next(barcode, ActivityDocumentDesign.class);
        // Its corner handle makes the bars taller.
        String barHeight = design.currentDocument.getBarcode(0).lineWidth;
        drag(design, design.currentDocument.getBarcode(0).name, 0);
        resize(design, 0, 30);
        assertTrue(Double.parseDouble(design.currentDocument.getBarcode(0).lineWidth) > Double.parseDouble(barHeight));

        // A rectangle: added, tapped on the page, edited in its properties.
        design.rectangleButton.performClick();
        assertEquals(1, design.currentDocument.getRectangleCount());
        String rectangle = design.currentDocument.getRectangle(0).name;
        drag(design, rectangle, 0);
        assertEquals(rectangle, design.selectedElementKey);
        design.editButton.performClick();
        ActivityFieldPropertiesRectangle rectangleProperties = next(design, ActivityFieldPropertiesRectangle.class);
        rectangleProperties.defaultBaseView.performClick();
        type("120");
        rectangleProperties.defaultHeightView.performClick();
        type("80");
        rectangleProperties.addButton.performClick();
        design = next(rectangleProperties, ActivityDocumentDesign.class);

        // Moved by a drag; locked it stays put; then unlocked, rotated, deleted and the delete undone.
        String x = design.currentDocument.getRectangle(0).left;
        drag(design, rectangle, 40);
        String moved = design.currentDocument.getRectangle(0).left;
        assertTrue(Double.parseDouble(moved) > Double.parseDouble(x));
        // Its corner handle resizes it where it stands.
        String width = design.currentDocument.getRectangle(0).width;
        String height = design.currentDocument.getRectangle(0).height;
        resize(design, 20, 10);
        assertTrue(Double.parseDouble(design.currentDocument.getRectangle(0).width) > Double.parseDouble(width));
        assertTrue(Double.parseDouble(design.currentDocument.getRectangle(0).height) > Double.parseDouble(height));
        assertEquals(moved, design.currentDocument.getRectangle(0).left);
        width = design.currentDocument.getRectangle(0).width;
        design.lockButton.performClick();
        assertTrue(design.locked);
        drag(design, rectangle, 40);
        assertEquals(moved, design.currentDocument.getRectangle(0).left);
        design.lockButton.performClick();
        assertFalse(design.locked);
        String rotation = design.currentDocument.getRectangle(0).rotation;
        design.rotateButton.performClick();
        assertNotEquals(rotation, design.currentDocument.getRectangle(0).rotation);
        design.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, design.currentDocument.getRectangleCount());
        design.undoButton.performClick();
        assertEquals(1, design.currentDocument.getRectangleCount());

        // Everything selected moves together, the barcode with the rectangle.
        String barcodeX = design.currentDocument.getBarcode(0).height;
        design.selectAllButton.performClick();
        drag(design, rectangle, 40);
        assertTrue(Double.parseDouble(design.currentDocument.getBarcode(0).height) > Double.parseDouble(barcodeX));

        design.saveButton.performClick();
        assertTrue(new File(design.getFilesDir(), "Labels/Shop window.blf").exists());

        // Back to the main screen: the poster is in the document list and opens with its fields.
        design.onBackPressed();
        main = next(design, PostersActivityMain.class);
        RecyclerView documents = main.findViewById(R.id.amDocumentRecycler);
        assertEquals(1, documents.getAdapter().getItemCount());
        assertEquals("Shop window", main.labelsAdapter.names.get(0));
        documents.measure(0, 0);
        documents.layout(0, 0, 1000, 1000);
        documents.getChildAt(0).performClick();
        Document2 reopened = next(main, ActivityDocumentDesign.class).currentDocument;

        assertEquals("Shop window", reopened.format.name);
        assertEquals(1, reopened.getTextCount());
        assertEquals("Big sale", reopened.getText(0).width);
        assertEquals(1, reopened.getBarcodeCount());
        assertEquals("4006381333931", reopened.getBarcode(0).fillColor);
        assertEquals(1, reopened.getRectangleCount());
        assertEquals(rectangle, reopened.getRectangle(0).name);
        assertEquals(width, reopened.getRectangle(0).width);

        // Duplicate: opened again, a new text (selected once typed) and the tapped rectangle each
        // copied once; the copies are in the document and in the saved poster.
        documents.getChildAt(0).performClick();
        design = next(main, ActivityDocumentDesign.class);
        design.textButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type("Sale");
        design.duplicateButton.performClick();
        drag(design, rectangle, 0);
        design.duplicateButton.performClick();
        assertEquals(3, design.currentDocument.getTextCount());
        assertEquals(2, design.currentDocument.getRectangleCount());
        design.saveButton.performClick();
        design.onBackPressed();
        main = next(design, PostersActivityMain.class);
        documents = main.findViewById(R.id.amDocumentRecycler);
        documents.measure(0, 0);
        documents.layout(0, 0, 1000, 1000);
        documents.getChildAt(0).performClick();
        reopened = next(main, ActivityDocumentDesign.class).currentDocument;
        assertEquals(3, reopened.getTextCount());
        assertEquals(2, reopened.getRectangleCount());

        // A text added by voice is an unsaved change: back asks first instead of leaving.
        documents.getChildAt(0).performClick();
        design = next(main, ActivityDocumentDesign.class);
        design.textButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<String> spoken = new ArrayList<String>();
        spoken.add("Half price");
        // The recognizer's request; starts left over from the steps above are dropped.
        Intent speech = shadowOf(design).getNextStartedActivity();
        shadowOf(design).clearNextStartedActivities();
        shadowOf(design).receiveResult(speech, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, spoken));
        design.onBackPressed();
        assertEquals(null, shadowOf(design).getNextStartedActivity());
    }

    @Test
    public void eachPinchZoomsFromItsOwnStartAndATapAddsNoUndoStep() {
        Context context = RuntimeEnvironment.getApplication();
        Document2 document = new Document2(new LabelFormat(context, "Zoom", "100", "120", "1",
                context.getString(R.string.LIST_Values_LabelTypeValue1), context.getString(R.string.LIST_Values_LabelRotation0),
                "1", "No", "White"));
        ActivityDocumentDesign design = Robolectric.buildActivity(ActivityDocumentDesign.class,
                new Intent(context, ActivityDocumentDesign.class).putExtra("passingDocument", document)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        design.act(false);
        // Spread, pinched back, then spread again from closer fingers: each pinch counts from its own start.
        pinch(design, 200, 400);
        assertEquals(2.0F, design.zoomAmount, 0);
        pinch(design, 400, 200);
        assertEquals(1.0F, design.zoomAmount, 0);
        pinch(design, 100, 200);
        assertEquals(2.0F, design.zoomAmount, 0);

        // A plain tap at 2X records no undo step.
        int undoSteps = design.undoCount;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, 60, 60, 0);
            design.pageLayout.dispatchTouchEvent(event);
            event.recycle();
        }
        assertEquals(undoSteps, design.undoCount);
    }

    /** Two fingers, one above the other, moved from one distance apart to another, then lifted. */
    private static void pinch(ActivityDocumentDesign design, int from, int to) {
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[][] steps = {{MotionEvent.ACTION_DOWN, 1, from}, {MotionEvent.ACTION_POINTER_DOWN | second, 2, from},
                {MotionEvent.ACTION_MOVE, 2, from}, {MotionEvent.ACTION_MOVE, 2, to},
                {MotionEvent.ACTION_POINTER_UP | second, 2, to}, {MotionEvent.ACTION_UP, 1, to}};
        long now = SystemClock.uptimeMillis();
        for (int[] step : steps) {
            MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[step[1]];
            MotionEvent.PointerCoords[] places = new MotionEvent.PointerCoords[step[1]];
            for (int i = 0; i < step[1]; i++) {
                fingers[i] = new MotionEvent.PointerProperties();
                fingers[i].id = i;
                places[i] = new MotionEvent.PointerCoords();
                places[i].x = 100;
                places[i].y = 50 + i * step[2];
            }
            MotionEvent event = MotionEvent.obtain(now, now, step[0], step[1], fingers, places, 0, 0, 1, 1, 0, 0, 0, 0);
            design.pageLayout.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the selected element's resize anchor, at its corner, and drags it dx pixels right and dy down. */
    private static void resize(ActivityDocumentDesign design, int dx, int dy) {
        shadowOf(Looper.getMainLooper()).idle();
        design.act(false);
        int x = design.renderer.anchorX;
        int y = design.renderer.anchorY;
        long now = SystemClock.uptimeMillis();
        int moves = 0;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            moves += action == MotionEvent.ACTION_MOVE ? 1 : 0;
            MotionEvent event = MotionEvent.obtain(now, now, action, x + dx * moves / 2, y + dy * moves / 2, 0);
            design.pageLayout.dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bitmap of the last job handed to the print service. */
    private static Bitmap printed() {
        try {
            for (Field field : PosterPrintJobTest.PrintSpool.adapter.getClass().getDeclaredFields()) {
                if (field.getType() == Bitmap.class) {
                    field.setAccessible(true);
                    return (Bitmap) field.get(PosterPrintJobTest.PrintSpool.adapter);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no bitmap in the print job");
    }

    /** Presses the page where the design screen's hit map has the given element, and drags it dx pixels right. */
    private static void drag(ActivityDocumentDesign design, String key, int dx) {
        shadowOf(Looper.getMainLooper()).idle();
        design.act(false);
        String[][] cells = design.renderer.cells;
        int count = 0;
        for (String[] column : cells) {
            for (String cell : column) {
                count += key.equals(cell) ? 1 : 0;
            }
        }
        // The middle one of the element's cells, away from the resize anchor at its corner.
        count /= 2;
        for (int x = 0; x < cells.length; x++) {
            for (int y = 0; y < cells[x].length; y++) {
                if (key.equals(cells[x][y]) && count-- == 0) {
                    long now = SystemClock.uptimeMillis();
                    int moves = 0;
                    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                        // The first move only starts a group move, so the finger goes half way, then all the way.
                        moves += action == MotionEvent.ACTION_MOVE ? 1 : 0;
                        MotionEvent event = MotionEvent.obtain(now, now, action, x + dx * moves / 2, y, 0);
                        design.pageLayout.dispatchTouchEvent(event);
                        event.recycle();
                    }
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError(key + " is not on the page");
    }
}
