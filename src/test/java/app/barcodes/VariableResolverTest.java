package app.barcodes;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.BaseElement;
import app.model.Document2;
import app.model.LabelElement;
import talvorix.posters.R;

/**
 * Resolves the variable kinds a label field can take, as the editors and printing do.
 */
@RunWith(RobolectricTestRunner.class)
public class VariableResolverTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String resolve(Document2 document, int type, String data) {
        return (String) new VariableResolver(context, document, context.getString(type), data, "direct", null, null).value;
    }

    @Test
    public void resolvesDirectDateOffsetCounterAndFieldLinkValues() {
        assertEquals("direct", resolve(null, R.string.LIST_Values_VariableTypeDirectValue, "ignored"));
        assertEquals(Integer.toString(Calendar.getInstance().get(Calendar.YEAR)),
                resolve(null, R.string.LIST_Values_VariableTypeDateTime, "yyyy"));
        // A date one year on, as the date-offset screen defines it.
        assertEquals(Integer.toString(Calendar.getInstance().get(Calendar.YEAR) + 1),
                resolve(null, R.string.LIST_Values_VariableTypeDateOffset,
                        "[DTO]|yyyy|" + context.getString(R.string.LIST_Values_VariableDateYear) + "|1|"));
        // Current value 7, filled to three digits with zeros.
        assertEquals("007", resolve(null, R.string.LIST_Values_VariableTypeCounter, "7|1|+|3|0|Yes|1|999|1"));

        Document2 document = new Document2(null);
        document.addBarcode(new BaseElement("B1", "B1", "Code", "-", "-", "400638133393", "-", "-", "-", "-",
                "-", "-", "-", "-", "-", "-", "-", "-"));
        document.addText(new LabelElement("T1", "T1", "Title", "-", "-", " Milk ", "-", "-", "-", "-",
                "-", "-", "-", "-", "-", "-", "-"));
        // The first four digits of the barcode, then the trimmed text.
        assertEquals("4006Milk", resolve(document, R.string.LIST_Values_VariableTypeFieldLink,
                "Code,No,0,4|Title,Yes,,|,,,|,,,|,,,"));
    }
}
