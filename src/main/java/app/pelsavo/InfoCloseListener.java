package app.pelsavo;

import android.app.Dialog;
import android.view.View;

/**
 * OK button of the information dialog. It only closes the dialog.
 */
public class InfoCloseListener implements View.OnClickListener
{
    public final PelsaVo detector;
    public final Dialog dialog;

    public InfoCloseListener(PelsaVo pelsaVo, Dialog dialog)
    {
        detector = pelsaVo;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.cancel();
    }
}
