package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.database.CustomDatabaseHelper;
import app.database.ProductsHelper;
import app.database.ValuesDbHelper;
import app.model.BaseElement;
import app.model.Document2;
import app.model.LabelElement;
import app.service.DataInitializer;
import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.posters.R;

/**
 * A text field of a label gets its value from each variable screen: the screen is opened as the
 * text properties screen opens it, set up, saved, and the text properties screen it returns to
 * shows the value the variable resolves to.
 */
@RunWith(RobolectricTestRunner.class)
public class VariableJobTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshInstall() {
        context.getApplicationInfo().labelRes = R.string.app_name_labels;
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        new DataInitializer(context).initDatabases();
    }

    @Test
    public void eachVariableScreenGivesTheTextFieldItsValue() {
        Intent date = fromTextField(VariableDateOffsetActivity.class, R.string.LIST_Values_VariableTypeDateOffset);
        // The format and the unit as the option screen hands them back.
        date.putExtra("passingDateFormat", "yyyy");
        date.putExtra("passingDateField", context.getString(R.string.LIST_Values_VariableDateYear));
        VariableDateOffsetActivity dateScreen = Robolectric.buildActivity(VariableDateOffsetActivity.class, date).setup().get();
        type(dateScreen.offsetLayout, "1");
        dateScreen.saveButton.performClick();
        assertEquals(Integer.toString(Calendar.getInstance().get(Calendar.YEAR) + 1), valueShownAfter(dateScreen));

        VariableCounterActivity counter = Robolectric.buildActivity(VariableCounterActivity.class,
                fromTextField(VariableCounterActivity.class, R.string.LIST_Values_VariableTypeCounter)).setup().get();
        type(counter.counterLengthDefaultView, "5");
        // Refill is chosen on the option screen, which hands the counter so far back with it.
        counter.refillDefaultView.performClick();
        Intent options = shadowOf(counter).getNextStartedActivity();
        options.setClass(context, VariableCounterActivity.class)
                .putExtra("passingCounterRefillment", context.getString(R.string.LIST_Values_VariableCounterRefillmentYes));
        counter = Robolectric.buildActivity(VariableCounterActivity.class, options).setup().get();
        type(counter.currentValueDefaultView, "42");
        assertEquals("00042", counter.currentValueDefaultView.getText().toString());
        counter.saveButton.performClick();
        assertEquals("00042", valueShownAfter(counter));

        VariableFieldLinkActivity linkScreen = Robolectric.buildActivity(VariableFieldLinkActivity.class,
                fromTextField(VariableFieldLinkActivity.class, R.string.LIST_Values_VariableTypeFieldLink)).setup().get();
        type(linkScreen.stop1Default, "4");
        // The first linked field is picked on the option screen, which hands it back.
        linkScreen.link1Default.performClick();
        Intent fields = shadowOf(linkScreen).getNextStartedActivity();
        fields.setClass(context, VariableFieldLinkActivity.class).putExtra("passingLinkField", "Code");
        linkScreen = Robolectric.buildActivity(VariableFieldLinkActivity.class, fields).setup().get();
        linkScreen.saveButton.performClick();
        assertEquals("4006", valueShownAfter(linkScreen));

        // The record chosen for the products table, as the print screen keeps it.
        new ProductsHelper(context).addProduct("Pen", "blue", "", "", "", "", "123");
        new ValuesDbHelper(context).updateValue("Products", "Pen");
        Intent database = fromTextField(VariableDatabaseActivity.class, R.string.LIST_Values_VariableTypeDatabase);
        database.putExtra("passingDatabaseKey", context.getString(R.string.LIST_Values_DatabaseTableProducts) + "|Prop1|-");
        VariableDatabaseActivity databaseScreen = Robolectric.buildActivity(VariableDatabaseActivity.class, database).setup().get();
        databaseScreen.saveButton.performClick();
        assertEquals("blue", valueShownAfter(databaseScreen));

        Intent checkDigit = fromTextField(VariableCheckDigitActivity.class, R.string.LIST_Values_VariableTypeCheckDigit);
        checkDigit.putExtra("passingCDField", "Code");
        checkDigit.putExtra("passingCDModule", context.getString(R.string.LIST_Values_CheckDigitMOD0));
        VariableCheckDigitActivity checkDigitScreen = Robolectric.buildActivity(VariableCheckDigitActivity.class, checkDigit).setup().get();
        checkDigitScreen.saveButton.performClick();
        checkDigitScreen.onBackPressed();
        assertEquals("1", valueShownAfter(checkDigitScreen));
    }

    @Test
    public void aSavedListGivesItsFirstValue() {
        Intent intent = new Intent(context, VariableListActivity.class);
        ArrayList<String> purchases = new ArrayList<>();
        purchases.add("data_sources_pack");
        intent.putExtra("passPurchasesInapp", purchases);
        VariableListActivity lists = Robolectric.buildActivity(VariableListActivity.class, intent).setup().get();
        type(lists.listNameLayout, "Sizes");
        type(lists.addButton, "Small");
        type(lists.addButton, "Large");
        lists.saveButton.performClick();

        Intent text = fromTextField(ActivityFieldPropertiesText.class, R.string.LIST_Values_VariableTypeList);
        LabelElement field = (LabelElement) text.getSerializableExtra("passingText");
        field.y = "Sizes";
        text.putExtra("passingText", field);
        ActivityFieldPropertiesText properties = Robolectric.buildActivity(ActivityFieldPropertiesText.class, text).setup().get();
        assertEquals("Small", properties.textDataDefault.getText().toString());
    }

    @Test
    public void aFilledCounterKeepsItsLimits() {
        // Filled to five places; the last value has more digits, and the fill need not be a digit.
        String yes = context.getString(R.string.LIST_Values_VariableCounterRefillmentYes);
        for (String fill : new String[]{"0", "*"}) {
            String key = "1|1|+|5|" + fill + "|" + yes + "|1|999999999|1";
            Intent intent = fromTextField(VariableCounterActivity.class, R.string.LIST_Values_VariableTypeCounter);
            intent.putExtra("passingCounterKey", key);
            VariableCounterActivity counter = Robolectric.buildActivity(VariableCounterActivity.class, intent).setup().get();
            counter.onBackPressed();
            Intent back = shadowOf(counter).getNextStartedActivity();
            assertEquals(key, ((LabelElement) back.getSerializableExtra("passingText")).y);
        }
    }

    @Test
    public void theTablePickerOffersEveryCustomDatabase() {
        CustomDatabaseHelper customs = new CustomDatabaseHelper(context);
        for (int i = 1; i <= 31; i++) {
            customs.addDatabase("Stock" + i, "Code|Name");
        }
        Intent database = fromTextField(VariableDatabaseActivity.class, R.string.LIST_Values_VariableTypeDatabase);
        database.putExtra("passingDatabaseKey", context.getString(R.string.LIST_Values_DatabaseTableProducts) + "|Prop1|-");
        VariableDatabaseActivity databaseScreen = Robolectric.buildActivity(VariableDatabaseActivity.class, database).setup().get();
        databaseScreen.tableNameLayout.performClick();
        ActivitySelectorOptions tables = Robolectric.buildActivity(ActivitySelectorOptions.class,
                shadowOf(databaseScreen).getNextStartedActivity()).setup().get();
        // The three fixed tables, then every custom database.
        assertEquals(34, tables.listView.getCount());
        assertEquals("Stock31", tables.listView.getItemAtPosition(33));
    }

    /** The extras the text properties screen sends, for a new text field of the given type. */
    private Intent fromTextField(Class<?> screen, int type) {
        Document2 document = new Document2(null);
        document.addBarcode(new BaseElement("B1", "B1", "Code", "-", "-", "400638133393", "-", "-", "-", "-",
                "-", "-", "-", "-", "-", "-", "-", "-"));
        LabelElement text = new LabelElement(context).createDefault();
        text.x = context.getString(type);
        Intent intent = new Intent(context, screen);
        intent.putExtra("passingText", text);
        intent.putExtra("passingDocument", document);
        intent.putExtra("passingKey", "textDataSource");
        intent.putExtra("passingCounterOrigin", "textField");
        intent.putExtra("passingDatabaseOrigin", "textField");
        intent.putExtra("passingLinkOrigin", "textField");
        intent.putExtra("passingCDOrigin", "textField");
        for (String key : new String[]{"passingDatabaseKey", "passingCounterKey", "passingVariableDate", "passingLinkKey", "passingCDKey"}) {
            intent.putExtra(key, text.y);
        }
        return intent;
    }

    private static String valueShownAfter(Activity variableScreen) {
        Intent back = shadowOf(variableScreen).getNextStartedActivity();
        assertEquals(ActivityFieldPropertiesText.class.getName(), back.getComponent().getClassName());
        ActivityFieldPropertiesText properties = Robolectric.buildActivity(ActivityFieldPropertiesText.class, back).setup().get();
        return properties.textDataDefault.getText().toString();
    }

    private static void type(View row, String text) {
        row.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
