package app.listeners;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

/**
 * Requests a subscription purchase from the billing service and reports each outcome with a toast.
 */
public class BuyLicenseClickListener implements View.OnClickListener  {

    public final LicenseStatusActivity purchaseActivity;

    @Override
    public void onClick(View v) {
        // Al hacer clic sobre el botón, solicitamos una nueva compra llamando al método "getBuyIntent()" de nuestro servicio

        Bundle buyIntentBundle;

        try {
            // Al invocar al método "getBuyIntent()", enviamos los siguientes parámetros:
            // * El API de Google Play In-app Billing que estamos utilizando
            // * El nombre del paquete de nuestra aplicación
            // * El Product ID, es decir "subscription_distributor"
            // * El tipo de compra, siendo "subs" lo que indica que estamos comprando una suscripción
            buyIntentBundle = purchaseActivity.billingService.getBuyIntent(3, purchaseActivity.getPackageName(), "subscription_distributor", "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
        } catch (RemoteException e) {
            // The " !" suffix here and " !!" below tell a remote failure apart from a runtime
            // failure that uses the same message. Both return early because buyIntentBundle is
            // unassigned.
            Toast.makeText(purchaseActivity,purchaseActivity.getString(R.string.WARNING_WarningPlayStoreCrashed) + " !",Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        } catch (RuntimeException e) {
            Toast.makeText(purchaseActivity,purchaseActivity.getString(R.string.WARNING_WarningPlayStoreCrashed) + " !!",Toast.LENGTH_LONG).show();
            e.printStackTrace();
            return;
        }

        // Una vez devuelto el PendingIntent a través del "bundle", obtendremos la información necesaria para realizar la compra a través del método getParcelable(), esa información se insertará en "pendingIntent"
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        // En el caso de que haya algún tipo de error, tenemos que detectarlo
        // Una respuesta diferente a 0, nos indica que ha habido algún problema

        if (buyIntentBundle.getInt("RESPONSE_CODE") == 0) {
            // The pending intent is only used on this path, where response code 0 means the bundle
            // carries BUY_INTENT.
            try {
                // The arguments are request code 0, an empty fill-in intent, then flags mask,
                // flags values and extra flags, all 0. The result arrives in onActivityResult with
                // request code 0.
                purchaseActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),0,new Intent(),Integer.valueOf(0),
                        Integer.valueOf(0), Integer.valueOf(0));
            } catch (IntentSender.SendIntentException e) {
                Toast.makeText(purchaseActivity,purchaseActivity.getString(R.string.WARNING_WarningPlayStoreCrashed) + " !",Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }

        } else {
            // Code 7 means the subscription is already owned and is shown as an already active
            // license. Any other non-zero code gets the generic failure message.
            if (buyIntentBundle.getInt("RESPONSE_CODE") == 7) Toast.makeText(purchaseActivity,purchaseActivity.getString(R.string.WARNING_LicenseAlreadySucceed),Toast.LENGTH_LONG).show();
            else Toast.makeText(purchaseActivity,purchaseActivity.getString(R.string.WARNING_LicenseUnsucesfull),Toast.LENGTH_LONG).show();
        }
    }

    public BuyLicenseClickListener(LicenseStatusActivity licenseStatusActivity) {
        purchaseActivity = licenseStatusActivity;
    }
}
