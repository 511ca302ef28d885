package app.barcodes;

import android.content.Context;

import app.database.CustomersHelper;
import app.database.ProductsHelper;
import app.database.ProvidersDbHelper;
import app.database.ValuesDbHelper;
import app.logging.ErrorReporter;
import talvorix.posters.R;

/**
 * A database variable. Its definition travels as one text, "table|column|default": the table, the
 * column whose value is printed and the value used when the record has none. The record is the one
 * chosen for the table on the print screen (kept in ValuesDbHelper under "Products", "Customers",
 * "Providers" or the custom table's name).
 */
public class DatabaseSource {
    public Context context;
    public ErrorReporter errorReporter;
    public String source;
    public String table = "", column = "", key = "", defaultValue = "";
    /**
     * The table and column under the names the list screens read.
     */
    public String tableName = "", columnName = "";
    public ProductsHelper products, productsHelper;
    public CustomersHelper customers, customersHelper;
    public ProvidersDbHelper providers, providersHelper;

    /**
     * A null source leaves every value empty until source is set and parse is called.
     */
    public DatabaseSource(Context context, String source) {
        this.context = context;
        this.errorReporter = new ErrorReporter(context);
        this.products = new ProductsHelper(context);
        this.productsHelper = products;
        this.customers = new CustomersHelper(context);
        this.customersHelper = customers;
        this.providers = new ProvidersDbHelper(context);
        this.providersHelper = providers;
        this.source = source;
        parse();
    }

    public void parse() {
        if (source == null) return;
        String[] parts = source.split("\\|", -1);
        table = parts.length > 0 ? parts[0] : "";
        column = parts.length > 1 ? parts[1] : "";
        defaultValue = parts.length > 2 ? parts[2] : "";
        tableName = table;
        columnName = column;
        String chosenFor = table;
        if (table.equals(context.getString(R.string.LIST_Values_DatabaseTableProducts))) chosenFor = "Products";
        if (table.equals(context.getString(R.string.LIST_Values_DatabaseTableCustomers))) chosenFor = "Customers";
        if (table.equals(context.getString(R.string.LIST_Values_DatabaseTableProviders))) chosenFor = "Providers";
        key = new ValuesDbHelper(context).getValue(chosenFor);
    }

    public String serialize() {
        return table + "|" + column + "|" + defaultValue;
    }

    public String getTable() {
        return table;
    }

    /**
     * The value of the column in the chosen record, or the default value when there is none.
     */
    public String getValue() {
        String value = new VariableResolver(context, null, context.getString(R.string.LIST_Values_VariableTypeDatabase), serialize(), null, null, null).myVariableResolved;
        return value == null ? defaultValue : value;
    }
}
