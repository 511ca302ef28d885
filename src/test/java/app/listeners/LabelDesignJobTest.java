package app.listeners;

import static talvorix.posters.ScreenSteps.next;
import static talvorix.posters.ScreenSteps.type;
import static talvorix.posters.ScreenSteps.editText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.model.Document2;
import app.model.LabelFormat;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;
import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;
import talvorix.posters.R;

/**
 * The labels app's design job, screen by screen: a new label named in its properties, a text and an
 * EAN-13 barcode added in the designer and given their values in their property screens, saved,
 * then opened again from the label list with both fields.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelDesignJobTest {

    @Test
    public void designedLabelIsSavedAndOpensAgainWithItsFields() {
        RuntimeEnvironment.getApplication().getApplicationInfo().labelRes = R.string.app_name_labels;
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();
        menu.findViewById(R.id.asmLytEdit).performClick();
        LabelSelectorActivity selector = next(menu, LabelSelectorActivity.class);
        ((ListView) selector.findViewById(R.id.ascLSVOptions)).performItemClick(null, 1, 1);

        LabelPropertiesActivity properties = next(selector, LabelPropertiesActivity.class);
        properties.nameLayout.performClick();
        type("Shelf");
        properties.widthLayout.performClick();
        type("60");
        properties.columnsLayout.performClick();
        type("2");
        properties.continueButton.performClick();
        ActivityDocumentDesign design = next(properties, ActivityDocumentDesign.class);
        // The designer draws the page at the size just entered, with the columns entered.
        assertEquals("60", LabelFormat.labelWidth);
        assertEquals("2", design.currentDocument.format.columns);

        // A text typed on the keyboard, then its value changed in the text properties.
        design.textButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type("Fresh milk");
        shadowOf(Looper.getMainLooper()).idle();
        // The canvas maps the new text at its x position, not at the left edge.
        assertTrue(design.renderer.selectionLeft > 1);
        design.editButton.performClick();
        ActivityFieldPropertiesText text = next(design, ActivityFieldPropertiesText.class);
        text.textDataDefault.performClick();
        type("Fresh milk 1L");
        text.posXDefault.performClick();
        type("12");
        text.addButton.performClick();
        design = next(text, ActivityDocumentDesign.class);

        // An EAN-13 barcode: its data dialog adds the check digit.
        design.barcodeButton.performClick();
        ActivitySelectorBarcodeType barcodeTypes = next(design, ActivitySelectorBarcodeType.class);
        barcodeTypes.btnEAN13.performClick();
        ActivityFieldPropertiesBarcodeStandard barcode = next(barcodeTypes, ActivityFieldPropertiesBarcodeStandard.class);
        barcode.dataDefaultText.performClick();
        type("400638133393");
        barcode.saveButton.performClick();
        design = next(barcode, ActivityDocumentDesign.class);

        design.saveButton.performClick();
        assertTrue(new File(design.getFilesDir(), "Labels/Shelf.blf").exists());

        // Back to the menu, and through the label list to the same label.
        design.onBackPressed();
        menu = next(design, MainMenuActivity.class);
        menu.findViewById(R.id.asmLytEdit).performClick();
        selector = next(menu, LabelSelectorActivity.class);
        ((ListView) selector.findViewById(R.id.ascLSVOptions)).performItemClick(null, 3, 3);
        SelectorFilesActivity labels = next(selector, SelectorFilesActivity.class);
        assertEquals("Shelf", labels.optionsList.getItemAtPosition(0));
        labels.optionsList.performItemClick(null, 0, 0);
        Document2 reopened = next(labels, ActivityDocumentDesign.class).currentDocument;

        assertEquals("Shelf", reopened.format.name);
        assertEquals("60", LabelFormat.labelWidth);
        assertEquals(1, reopened.getTextCount());
        assertEquals("Fresh milk 1L", reopened.getText(0).width);
        assertEquals("12", reopened.getText(0).rotation);
        assertEquals(1, reopened.getBarcodeCount());
        assertEquals("4006381333931", reopened.getBarcode(0).fillColor);
        assertEquals(design.getString(R.string.LIST_Values_BarcodeFamilyEAN13), reopened.getBarcode(0).strokeColor);
    }

    @Test
    public void addedEllipseTakesItsWidthAndHeightFromTheLabel() {
        Context app = RuntimeEnvironment.getApplication();
        Document2 document = new Document2(new LabelFormat(app, "Shelf", "60", "40", "1",
                app.getString(R.string.LIST_Values_LabelTypeValue1), app.getString(R.string.LIST_Values_LabelRotation0), "1", "No", "White"));
        ActivityDocumentDesign design = Robolectric.buildActivity(ActivityDocumentDesign.class,
                new Intent(app, ActivityDocumentDesign.class).putExtra("passingDocument", document)).setup().get();

        // The designer's ellipse button: a fifth of the label's width and of its height.
        design.ellipseButton.performClick();
        assertEquals(1, design.currentDocument.getEllipseCount());
        assertEquals("12.0", design.currentDocument.getEllipse(0).width);
        assertEquals("8.0", design.currentDocument.getEllipse(0).height);
    }
}
