/*
 * Opens a dialog that scans the local subnet for printers and lets the user pick one. The dialog
 * is built from a list-and-two-buttons layout, and a PrinterDiscoverer is handed the list, status
 * text, progress bar and activity before its scan starts. Three listeners are then attached.
 * Tapping a row copies the address into the second selection label, Select splits that label into
 * the four address fields, and Cancel only closes the dialog. Any exception while building the
 * dialog is reported through the detector's logger, and no dialog is shown.
 */
package app.pelsavo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.logging.TextAppender;
import app.printer.PrinterDiscoverer;

import talvorix.posters.R;

public class PrinterSearchListener implements View.OnClickListener
{
    public final PelsaVo detector;
    public final Activity activity;
    public final EditText ipOctet1;
    public final EditText ipOctet2;
    public final EditText ipOctet3;
    public final EditText ipOctet4;

    public PrinterSearchListener(PelsaVo pelsaVo, Activity activity, EditText ip1, EditText ip2, EditText ip3, EditText ip4)
    {
        detector = pelsaVo;
        this.activity = activity;
        ipOctet1 = ip1;
        ipOctet2 = ip2;
        ipOctet3 = ip3;
        ipOctet4 = ip4;
    }

    @Override
    public void onClick(View view)
    {
        detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), TextAppender.appendResource(detector.context, R.string.GeneralSearch, new StringBuilder().append(detector.context.getString(R.string.LIST_Values_PrinterPortEthernet)).append(detector.separator)), null, detector.emptyValue);

        // The fields are copied into locals so the dialog setup below reads them without the
        // this-qualified names.
        PelsaVo pelsaVo = detector;
        final Activity activity = this.activity;
        EditText ip1 = ipOctet1;
        EditText ip2 = ipOctet2;
        EditText ip3 = ipOctet3;
        EditText ip4 = ipOctet4;
        try
        {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_listview_and_two_buttons);

            TextView txtTitle      = dialog.findViewById(R.id.dialog_lf_TXTTitle);
            TextView txtState      = dialog.findViewById(R.id.dialog_ip_TXTState);
                     // The status line starts with the searching text; afterwards the discoverer
                     // owns this view and updates it during the scan.
                     txtState.setText(pelsaVo.context.getString(R.string.PelsaVo_SearchingDevices));

            TextView txtSelected1   = dialog.findViewById(R.id.dialog_lf_Selection1);
            TextView txtSelected2   = dialog.findViewById(R.id.dialog_lf_Selection2);
            ListView listView       = dialog.findViewById(R.id.dialog_lf_LSV);
            Button   button1        = dialog.findViewById(R.id.dialog_lf_Btn1);
            Button   button2        = dialog.findViewById(R.id.dialog_lf_Btn2);

            txtTitle.setText(pelsaVo.context.getString(R.string.PelsaVo_IPIsPrinter));
            // Only the first selection label gets fixed text; the second is where the tapped
            // address appears, and the Select button reads it.
            txtSelected1.setText(pelsaVo.context.getString(R.string.ACTIVITY_ABC_SelectedDevice));
            button1.setText(pelsaVo.context.getString(R.string.GeneralSelect));
            button2.setText(pelsaVo.context.getString(R.string.GeneralCancel));

            MessageDialog messageDialog = new MessageDialog(pelsaVo.context, pelsaVo.context.getString(R.string.GeneralEmpty), pelsaVo.context.getString(R.string.GeneralEmpty));
            ProgressBar progressBar = dialog.findViewById(R.id.dialog_ip_Indicator);

            PrinterDiscoverer printerDiscoverer = new PrinterDiscoverer(pelsaVo.context, listView, txtState, progressBar, activity);
                             // The scan is started before the listeners are attached and before
                             // the dialog is shown, so results can arrive while the dialog is
                             // still being set up.
                             printerDiscoverer.scanSubnet();

            View.OnClickListener handleClick2 = new BrandSelectListener(pelsaVo, txtSelected2, ip1, ip2, ip3, ip4, dialog);
            View.OnClickListener handleClick3 = new CancelDialogListener(pelsaVo, dialog);
            // The item listener and the Select listener share txtSelected2, which is how a tapped
            // address reaches the four fields.
            AdapterView.OnItemClickListener handleClick4 = new AddressItemClickListener(pelsaVo, txtSelected2, listView);
            button1.setOnClickListener(handleClick2);
            button2.setOnClickListener(handleClick3);
            listView.setOnItemClickListener(handleClick4);

            dialog.show();

        }
        catch (Exception ex)
        {
            // Only the exception message is passed on, with the class-name resource and the
            // GeneralF string as the other two arguments.
            pelsaVo.logger.reportError(pelsaVo.context.getString(R.string.zClassNamePelsaVo), pelsaVo.context.getString(R.string.GeneralF), ex.getMessage());
        }
    }
}
