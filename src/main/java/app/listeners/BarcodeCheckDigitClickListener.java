/*
 * Works out from the selected barcode family whether the check-digit option can be changed, and
 * then either opens the selector with the key "barcodeShowDigit" or shows one of two warnings. The
 * family string is read from activity.barcode.strokeColor and compared against a chain of resource
 * strings. Each match updates two flags, familyAllowsDigit and checkDigitEnabled, and later
 * matches overwrite earlier ones. showDigitAllowed then takes familyAllowsDigit unless the family
 * is PDF417, and the final if/else chooses the outcome from the two flags.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;
import talvorix.posters.R;

public class BarcodeCheckDigitClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeStandard activity;

    public BarcodeCheckDigitClickListener(ActivityFieldPropertiesBarcodeStandard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String selectedFamily = activity.barcode.strokeColor;
        Context context = activity.getApplicationContext();
        boolean isEan13 = ResourceStringMatcher3.matchesResourceString(context, R.string.LIST_Values_BarcodeFamilyEAN13, selectedFamily);
        // Stays 0 unless the PDF417 test fails, so a PDF417 family always ends in the "disabled"
        // warning.
        int showDigitAllowed = 0;
        int familyAllowsDigit;
        // The else here gives familyAllowsDigit its starting value of 0, so a family that matches
        // none of the tests below ends in the "disabled" warning.
        if (isEan13) {
            context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            familyAllowsDigit = 1;
        } else {
            familyAllowsDigit = 0;
        }

        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyEAN8, selectedFamily)) {
            context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            familyAllowsDigit = 1;
        }

        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyITF14, selectedFamily)) {
            context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            familyAllowsDigit = 1;
        }

        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode39, selectedFamily)) {
            context.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
            familyAllowsDigit = 1;
        }

        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode39Extended, selectedFamily)) {
            context.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
            familyAllowsDigit = 1;
        }

        // Codabar clears the flag, so it also ends in the "disabled" warning.
        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCodabar, selectedFamily)) {
            familyAllowsDigit = 0;
        }

        //Families whose check digit is always enabled
        int checkDigitEnabled;
        // Only Code 128 A, B and C set checkDigitEnabled to 1. They also set familyAllowsDigit,
        // so these families end in the "enabled" warning.
        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128A, selectedFamily)) {
            context.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
            familyAllowsDigit = 1;
            checkDigitEnabled = 1;
        } else {
            // This if/else is the only place that gives checkDigitEnabled a value on every path,
            // so it must stay ahead of the Code 128 B and C tests; if it were moved after them,
            // its else would reset their 1 back to 0.
            checkDigitEnabled = 0;
        }

        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128B, selectedFamily)) {
            context.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
            familyAllowsDigit = 1;
            checkDigitEnabled = 1;
        }

        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128C, selectedFamily)) {
            context.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
            familyAllowsDigit = 1;
            checkDigitEnabled = 1;
        }

        // GS1-128, QR and Data Matrix clear both flags, so they end in the "disabled" warning.
        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyGS1128, selectedFamily)) {
            context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            familyAllowsDigit = 0;
            checkDigitEnabled = 0;
        }

        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyQR, selectedFamily)) {
            context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            familyAllowsDigit = 0;
            checkDigitEnabled = 0;
        }

        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyDatamatrix, selectedFamily)) {
            context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            familyAllowsDigit = 0;
            checkDigitEnabled = 0;
        }

        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyPDF417, selectedFamily)) {
            context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            checkDigitEnabled = 0;
        } else {
            // Example: EAN-8 leaves familyAllowsDigit at 1 and checkDigitEnabled at 0, so
            // showDigitAllowed becomes 1 and the click opens the selector.
            showDigitAllowed = familyAllowsDigit;
        }

        // A family that cannot show a digit gets the "disabled" warning first, and one flagged
        // with checkDigitEnabled 1 gets the "enabled" warning; only the rest reach the selector.
        if (showDigitAllowed == 0) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodeWithoutCheckDigitDisabled), Toast.LENGTH_LONG).show();
        } else if (checkDigitEnabled == 0) {
            // passedKey is written before openActivityWithState is called with
            // selectorOptionsIntent.
            activity.passedKey = "barcodeShowDigit";
            activity.openActivityWithState(activity.selectorOptionsIntent);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodeWithoutCheckDigitEnabled), Toast.LENGTH_LONG).show();
        }
    }
}
