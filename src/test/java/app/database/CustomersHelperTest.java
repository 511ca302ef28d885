package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvorix.posters.R;

/**
 * Adds a customer through CustomersHelper, as the customer editor does, and reads it back by
 * name, as the database variables of a label do.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomersHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addedCustomerReadsBackByName() {
        CustomersHelper customers = new CustomersHelper(context);
        assertTrue(customers.addCustomer("Acme", "Main street 1", "Floor 2", "Porto", "Portugal",
                "555 123", "sales@acme.test", "PT123"));

        CustomersHelper reader = new CustomersHelper(context);
        assertEquals("Porto", reader.getValueByName("City", "Acme"));
        assertEquals("555 123", reader.getValueByName("Phone", "Acme"));
        assertTrue(reader.getNames().contains("Acme"));
        assertEquals(context.getString(R.string.GeneralDefault), reader.getValueByName("City", "Nobody"));
    }
}
