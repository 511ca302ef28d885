/*
 * Applies the entry chosen in the search dialog to four text fields and then closes the dialog.
 * The selected text is split on the point string, and each piece is written into one field in
 * order. If the selection still shows the default text, a toast is shown and the dialog stays
 * open.
 */
package app.pelsavo;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.ToastUtils;

import talvorix.posters.R;

import java.util.StringTokenizer;

public class BrandSelectListener implements  View.OnClickListener
{
    public final PelsaVo detector;
    public final TextView brandView;
    public final EditText ipOctet1;
    public final EditText ipOctet2;
    public final EditText ipOctet3;
    public final EditText ipOctet4;
    public final Dialog dialog;

    public BrandSelectListener(PelsaVo pelsaVo, TextView selected2, EditText ip1, EditText ip2, EditText ip3, EditText ip4, Dialog dialog)
    {
        detector = pelsaVo;
        brandView = selected2;
        ipOctet1 = ip1;
        ipOctet2 = ip2;
        ipOctet3 = ip3;
        ipOctet4 = ip4;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        String brand = brandView.getText().toString();

        if (brand.equals(detector.context.getString(R.string.GeneralDefault)))
            ToastUtils.showToast(detector.context, R.string.PelsaVo_NoBrand, detector.context, Toast.LENGTH_LONG);
        else
        {
            StringTokenizer ip = new StringTokenizer(brand, detector.context.getString(R.string.GeneralPoint));

            // nextToken throws NoSuchElementException once the text runs out of tokens, so the
            // text needs at least four pieces; any pieces beyond four are ignored.
            ipOctet1.setText(ip.nextToken());
            ipOctet2.setText(ip.nextToken());
            ipOctet3.setText(ip.nextToken());
            ipOctet4.setText(ip.nextToken());

            dialog.cancel();
        }
    }
}
