package app.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvorix.posters.R;

@RunWith(RobolectricTestRunner.class)
public class CheckDigitCalculatorTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void mod10GivesTheEanCheckDigitAndNoneForALetter() {
        String mod10 = context.getString(R.string.LIST_Values_CheckDigitMOD0);
        assertEquals("1", new CheckDigitCalculator("400638133393", mod10, context).checkDigit);
        assertEquals("0", new CheckDigitCalculator("0000", mod10, context).checkDigit);
        assertEquals("", new CheckDigitCalculator("40A6", mod10, context).checkDigit);
    }
}
