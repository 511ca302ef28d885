package app.model;

import android.content.Context;

import talvorix.posters.R;

/**
 * The text a linear barcode carries: its data, with the modulo-10 check digit added for EAN-13
 * and EAN-8 when the barcode asks for one (12 or 7 digits given). Other families keep their data
 * as it is.
 */
public class BarcodeEncoder {
    public String family, checkDigit, data;
    public Context context;
    public boolean forDisplay;

    public BarcodeEncoder(String family, String checkDigit, String data, Context context, boolean forDisplay) {
        this.family = family;
        this.checkDigit = checkDigit;
        this.data = data;
        this.context = context;
        this.forDisplay = forDisplay;
    }

    public String encode() {
        if (data == null) return "";
        int digits;
        if (context.getString(R.string.LIST_Values_BarcodeFamilyEAN13).equals(family)) digits = 12;
        else if (context.getString(R.string.LIST_Values_BarcodeFamilyEAN8).equals(family)) digits = 7;
        else return data;
        if (data.length() != digits || !data.matches("[0-9]+") || context.getString(R.string.GeneralNO).equals(checkDigit)) return data;
        int sum = 0;
        // Weights 3 and 1 alternate from the rightmost data digit.
        for (int i = 0; i < digits; i++) {
            int digit = data.charAt(digits - 1 - i) - '0';
            sum += (i % 2 == 0) ? digit * 3 : digit;
        }
        return data + ((10 - sum % 10) % 10);
    }

    public String getEncodedData() {
        return encode();
    }

    public String getBarcodeData() {
        return encode();
    }
}
