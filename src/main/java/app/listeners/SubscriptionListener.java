/*
 * Starts the purchase that matches the activity's purchaseState, or for state 3 asks whether to
 * open a web page in the browser. Before anything else, an ErrorContext is built for the
 * application. If it reports an error or its check fails, the whole task is closed with
 * finishAffinity. For states 0 to 2, startPurchase gets the product id and 0, undecided is set,
 * and the choice is passed to ActionLogger. Errors from startPurchase are reported through the
 * activity's logger under this class name.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.AndroidException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvorix.posters.R;
import app.database.ErrorContext;
import app.logging.ActionLogger;

public class SubscriptionListener implements View.OnClickListener {

    public final ActivityPrinterOptions subscriptionActivity;

    public SubscriptionListener(ActivityPrinterOptions activity) {
        this.subscriptionActivity = activity;
    }

    @Override
    public void onClick(View v) {
        final ErrorContext errorContext = new ErrorContext(subscriptionActivity.getApplicationContext(), 1);
        // If the context reports an error, short-circuit evaluation means check is never called.
        // Either failure returns before any purchase starts.
        if (errorContext.hasError() || !errorContext.check(SubscriptionListener.class.getSimpleName(), false)) {
            subscriptionActivity.finishAffinity();
            return;
        }
        // Plans: 0 basic, 1 standard, 2 professional, 3 distributor
        if (subscriptionActivity.purchaseState == 0) {
            // If startPurchase fails, the failure is only logged. undecided is still set
            // and the action is still recorded.
            try {
                subscriptionActivity.startPurchase("subscription_basic", 0);
            } catch (RuntimeException e) {
                subscriptionActivity.logger.reportError(SubscriptionListener.class.getSimpleName(), subscriptionActivity.getString(R.string.GeneralM), e.getMessage());
            }
            subscriptionActivity.undecided = true;
            // Printer, document and count are passed as null, and only the class name and the
            // store action string carry values.
            new ActionLogger(subscriptionActivity.getApplicationContext()).collectBehaviour(null, subscriptionActivity.getLocalClassName(), subscriptionActivity.getString(R.string.zFunctBhFuncStoreBasic), null, null);
        }
        // These are independent ifs rather than else-if. A purchaseState outside 0 to 3 matches
        // none of them and the click does nothing.
        if (subscriptionActivity.purchaseState == 1) {
            try {
                // Same steps as state 0, with the standard product id and its own error string.
                subscriptionActivity.startPurchase("subscription_standard", 0);
            } catch (RuntimeException e2) {
                subscriptionActivity.logger.reportError(SubscriptionListener.class.getSimpleName(), subscriptionActivity.getString(R.string.GeneralN), e2.getMessage());
            }
            subscriptionActivity.undecided = true;
            new ActionLogger(subscriptionActivity.getApplicationContext()).collectBehaviour(null, subscriptionActivity.getLocalClassName(), subscriptionActivity.getString(R.string.zFunctBhFuncStoreStandard), null, null);
        }
        if (subscriptionActivity.purchaseState == 2) {
            try {
                // Same steps as above, with the professional product id.
                subscriptionActivity.startPurchase("subscription_professional", 0);
            } catch (RuntimeException e3) {
                subscriptionActivity.logger.reportError(SubscriptionListener.class.getSimpleName(), subscriptionActivity.getString(R.string.GeneralÑ), e3.getMessage());
            }
            subscriptionActivity.undecided = true;
            new ActionLogger(subscriptionActivity.getApplicationContext()).collectBehaviour(null, subscriptionActivity.getLocalClassName(), subscriptionActivity.getString(R.string.zFunctBhFuncStoreProfessional), null, null);
        }
        // State 3 starts no purchase and leaves undecided and the logger untouched. It only builds
        // the confirmation dialog.
        if (subscriptionActivity.purchaseState == 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(subscriptionActivity);
            builder.setTitle(subscriptionActivity.getString(R.string.GeneralWarning));
            Activity activity = subscriptionActivity;
            Context context = activity.getApplicationContext();
            String message = subscriptionActivity.getResources().getString(R.string.ACTIVITY_AS_MssDistRedirection);
            TextView text = new TextView(activity);
            LinearLayout layout = new LinearLayout(activity);
            ImageView icon = new ImageView(activity);
            icon.setImageResource(R.drawable.icon_question);
            // The message, the size 16.0f and a colour resource go to TextViewStyler for the text
            // view before it is placed in the layout.
            TextViewStyler.applyTextStyle(context, R.color.ble_button_backcolor, text, 16.0f, message);
            ViewGroup.LayoutParams linearParam1 = LayoutHelper.addViewsToLayout(layout, icon, 0, text, 1);
            // The returned params get a height of 80 and the icon's own params a width of 80, both
            // in pixels, as LayoutParams use them.
            linearParam1.height = 80;
            icon.getLayoutParams().width = 80;
            // These casts rely on both views having MarginLayoutParams after addViewsToLayout.
            // Both views get margins of 10 left, 15 top, 10 right and 10 bottom.
            ViewGroup.MarginLayoutParams mlp1 = (ViewGroup.MarginLayoutParams) text.getLayoutParams();
            mlp1.setMargins(10, 15, 10, 10);
            ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
            mlp2.setMargins(10, 15, 10, 10);
            builder.setView(layout);
            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // YES opens the page through an ACTION_VIEW intent, and the system picks the
                    // app that handles it.
                    Intent browserIntent = new Intent("android.intent.action.VIEW");
                    browserIntent.setData(Uri.parse("http://www.vendor.example/distributors"));
                    subscriptionActivity.startActivity(browserIntent);
                }
            });
            // NO only closes the dialog.
            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }
}
