package app.pelsavo;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.ToastUtils;
import app.logging.TextAppender;
import talvorix.posters.R;

/**
 * Continue button of the brand dialog. It stores the chosen brand, keeps a detected model only
 * when it belongs to that brand, saves the printer as the default one and offers to design a
 * label.
 */
public class BrandContinueListener implements View.OnClickListener
{
    public final PelsaVo detector;
    public final TextView selectedView;
    public final Activity activity;
    public final Dialog dialog;

    public BrandContinueListener(PelsaVo pelsaVo, TextView selected, Activity activity, Dialog dialog)
    {
        detector = pelsaVo;
        selectedView = selected;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        String brand = selectedView.getText().toString();
        // Text still equal to the default means no row was tapped; the dialog stays open.
        if (brand.equals(detector.context.getString(R.string.GeneralDefault)))
        {
            ToastUtils.showToast(detector.context, R.string.PelsaVo_NoBrand, detector.context, Toast.LENGTH_LONG);
            return;
        }
        detector.reporter.collectBehaviour(detector.settings, TextAppender.appendResource(detector.context, R.string.zClassNamePelsaVo, new StringBuilder().append(detector.emptyValue).append(detector.emptyValue)), TextAppender.appendResource(detector.context, R.string.GeneralContinue, new StringBuilder().append(detector.context.getString(R.string.PelsaVo_Brand)).append(detector.separator).append(brand).append(detector.separator)), null, detector.emptyValue);
        PrinterConfig config = new PrinterConfig(detector.context, brand, detector.settings.model);
        detector.settings.brand = brand;
        // The model table falls back to the brand's first model when the detected one is not its.
        detector.settings.model = config.model;
        if (config.command != null && !config.command.equals("-"))
        {
            detector.settings.speed = config.command;
            detector.settings.darkness = config.codePage;
        }
        PelsaVo.savePrinterSettings(detector);
        dialog.cancel();
        detector.showDesignDialog(activity, detector.settings);
    }
}
