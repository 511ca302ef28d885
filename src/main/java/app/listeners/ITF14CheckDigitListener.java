/*
 * Decides, on click, whether the check-digit screen may be opened for the barcode field. It
 * compares the field's strokeColor value, used here as the barcode family name, against a series
 * of family resource strings. Each comparison is an independent if, so every check is evaluated,
 * and any later match would overwrite the flags set by an earlier one. A family that ends with
 * checkCheckDigit true and checkNoCheckDigit false opens the check-digit activity. Every other
 * outcome shows one of two long warning toasts.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;
import talvorix.posters.R;

public class ITF14CheckDigitListener implements View.OnClickListener
{
    public final ActivityFieldPropertiesBarcodeITF14 activity;

    public ITF14CheckDigitListener(ActivityFieldPropertiesBarcodeITF14 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        //COMPARAMOS LA FAMILIA DEL CODIGO DE BARRAS
        Context context = activity.getApplicationContext();
        // The strokeColor field is what gets compared against the family names below.
        String bFamily = activity.barcodeField.strokeColor;

        // With no match at all, both flags stay false, which leads to the disabled warning.
        String chkDigit = "";
        boolean checkCheckDigit = false;
        boolean checkNoCheckDigit = false;

        // EAN13 is compared through ResourceStringMatcher3; every other family uses
        // ResourceStringComparator. For example, EAN13 sets checkCheckDigit to true and leaves
        // checkNoCheckDigit false, so the click opens the check-digit screen.
        if (ResourceStringMatcher3.matchesResourceString(context, R.string.LIST_Values_BarcodeFamilyEAN13, bFamily)) {
            chkDigit = context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            checkCheckDigit = true;
        }
        if (ResourceStringComparator.matches(context,R.string.LIST_Values_BarcodeFamilyEAN8, bFamily)) {
            chkDigit = context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            checkCheckDigit = true;
        }
        if (ResourceStringComparator.matches(context,R.string.LIST_Values_BarcodeFamilyITF14, bFamily)) {
            chkDigit = context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            checkCheckDigit = true;
        }
        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode39, bFamily)) {
            chkDigit = context.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
            checkCheckDigit = true;
        }
        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode39Extended, bFamily)) {
            chkDigit = context.getResources().getString(R.string.LIST_Values_CheckDigitMOD43);
            checkCheckDigit = true;
        }
        // Codabar only clears checkCheckDigit and assigns no chkDigit, so it ends at the disabled
        // warning.
        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCodabar, bFamily)) {
            checkCheckDigit = false;
        }

        // The Code128 variants set both checkCheckDigit and checkNoCheckDigit, so they end
        // in the always-enabled warning below.
        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128A, bFamily)) {
            chkDigit = context.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
            checkCheckDigit = true;
            checkNoCheckDigit = true;
        }
        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128B, bFamily)) {
            chkDigit = context.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
            checkCheckDigit = true;
            checkNoCheckDigit = true;
        }
        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyCode128C, bFamily)) {
            chkDigit = context.getResources().getString(R.string.LIST_Values_CheckDigitMOD103);
            checkCheckDigit = true;
            checkNoCheckDigit = true;
        }
        // GS1128, QR, Datamatrix and PDF417 clear both flags, which sends them to the disabled
        // warning.
        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyGS1128, bFamily)) {
            chkDigit = context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            checkCheckDigit = false;
            checkNoCheckDigit = false;
        }
        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyQR, bFamily)) {
            chkDigit = context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            checkCheckDigit = false;
            checkNoCheckDigit = false;
        }
        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyDatamatrix, bFamily)) {
            chkDigit = context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            checkCheckDigit = false;
            checkNoCheckDigit = false;
        }
        if (ResourceStringComparator.matches(context, R.string.LIST_Values_BarcodeFamilyPDF417, bFamily)) {
            chkDigit = context.getResources().getString(R.string.LIST_Values_CheckDigitMOD0);
            checkCheckDigit = false;
            checkNoCheckDigit = false;
        }




        // Only EAN13, EAN8, ITF14, Code39, Code39Extended and the Code128 variants reach the else branch. Every other
        // family, and a family matching none of the checks, gets this warning.
        if (checkCheckDigit == false)
        {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodeWithoutCheckDigitDisabled), Toast.LENGTH_LONG).show();
        } else {
            // This branch is reached only with checkCheckDigit true. The Code128 variants also set
            // checkNoCheckDigit, so they go to the else branch with the enabled warning.
            if (checkNoCheckDigit == false) {
                //LLAMAMOS AL ACTIVITY CHECKDIGIT
                activity.passingKey = "barcodeITF14ShowDigit";
                // The key is stored on the activity before saveAndOpen is called with the
                // activity's dateTimeIntent.
                activity.saveAndOpen(activity.dateTimeIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodeWithoutCheckDigitEnabled), Toast.LENGTH_LONG).show();
            }
        }


    }
}
