/*
 * Screen where the user writes an improvement suggestion and sends it, while the user's two
 * purchase lists are carried from screen to screen. onCreate reads those lists from the starting
 * intent, builds a custom action bar whose logo depends on the app label, prepares the navigation
 * intents, wires the text area, save button and send image to two listeners, and shows a banner
 * ad. Back, up and every menu item except quit go through launch, which passes the purchase lists
 * on to the next screen and finishes this one. The main and about screens are picked by comparing
 * the app label with the labels and posters app name strings.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import app.ads.AdManager;
import app.ads.BannerAdView;
import app.legacy.LegacyConfig;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;

import java.util.ArrayList;

public class InformImprovementActivity extends AppCompatActivity {
    /**
     * Purchase lists from the previous screen, handed to each screen opened through launch; either
     * is null when the starting intent lacked that extra.
     */
    public ArrayList<String> purchasesInapp;
    public ArrayList<String> purchasesSubs;

    /**
     * Both are created in onCreate; sendListener serves the save button and the send image alike.
     */
    public View.OnClickListener improvementListener;
    public View.OnClickListener sendListener;

    /**
     * Navigation targets built once in onCreate; mainIntent and aboutIntent stay null when the
     * label matches neither app name.
     */
    public Intent mainIntent;
    public Intent labelIntent;
    public Intent toolsIntent;
    public Intent aboutIntent;
    public Intent settingsIntent;
    public Intent homeIntent;

    public LinearLayout improvementLayout;
    public EditText improvementText;
    public ImageView sendImage;
    public Button saveButton;

    /**
     * Back does not simply close this screen: it opens the support screen through homeIntent,
     * carrying the purchase lists, and then finishes this one.
     */
    @Override
    public void onBackPressed() {
        launch(homeIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_inform_improvement);

        // Unchecked casts: the extras must hold ArrayList<String> values, as launch puts them; a
        // different type fails here with ClassCastException.
        purchasesInapp = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        purchasesSubs = (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

        // getSupportActionBar returns null when the theme has no action bar, so this screen
        // depends on a theme that provides one.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.action_bar_customized, null);
        actionBar.setCustomView(customView);

        TextView txtTitle = (TextView) findViewById(R.id.action_bar_txtTitle);
        txtTitle.setText(getString(R.string.ACTIVITY_ASM_ImproveForYou));

        ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
        Context context2 = getApplicationContext();
        ApplicationInfo applicationInfo = context2.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the label is a plain string, so the non-localized label is read
        // instead; the same lookup is repeated below for the intents.
        String appName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context2.getString(stringId);

        // For example, a label equal to app_name_posters picks posters_logo, while any label
        // matching neither name falls back to logo_full_rvs.
        if (appName.equals(context2.getString(R.string.app_name_labels))) {
            imgIcon.setImageResource(R.drawable.labels_logo);
        } else if (appName.equals(context2.getString(R.string.app_name_posters))) {
            imgIcon.setImageResource(R.drawable.posters_logo);
        } else {
            imgIcon.setImageResource(R.drawable.logo_full_rvs);
        }

        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
        Drawable arrowDrawable = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        // MULTIPLY tints the back arrow by multiplying its pixels with the arrow colour.
        arrowDrawable.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
        actionBar.setHomeAsUpIndicator(arrowDrawable);

        // Definir intents

        // Pantalla principal
        homeIntent = new Intent(this, SupportActivity2.class);

        Context context3 = getApplicationContext();
        ApplicationInfo applicationInfo2 = context3.getApplicationInfo();
        int stringId2 = applicationInfo2.labelRes;
        // Same label lookup as for the icon, used here to choose the main screen class.
        String appName2 = stringId2 == 0 ? applicationInfo2.nonLocalizedLabel.toString() : context3.getString(stringId2);

        if (appName2.equals(context3.getString(R.string.app_name_labels))) {
            mainIntent = new Intent(context3, MainMenuActivity.class);
        } else if (appName2.equals(context3.getString(R.string.app_name_posters))) {
            mainIntent = new Intent(context3, PostersActivityMain.class);
        }

        // Pantalla inicio Herramientas
        toolsIntent = new Intent(this, ToolsMenuActivity.class);

        // Configuración del Selector
        settingsIntent = new Intent(this, SettingsSelectorActivity.class);

        // Selector de Etiquetas
        labelIntent = new Intent(this, LabelSelectorActivity.class);

        // Pantalla acerca de
        Context context4 = getApplicationContext();
        ApplicationInfo applicationInfo3 = context4.getApplicationInfo();
        int stringId3 = applicationInfo3.labelRes;
        // The about screen is chosen by the same label rule as the main screen.
        String appName3 = stringId3 == 0 ? applicationInfo3.nonLocalizedLabel.toString() : context4.getString(stringId3);

        if (appName3.equals(context4.getString(R.string.app_name_labels))) {
            aboutIntent = new Intent(context4, AboutActivity.class);
        } else if (appName3.equals(context4.getString(R.string.app_name_posters))) {
            aboutIntent = new Intent(context4, PostersActivityAbout.class);
        }

        // Find controls and assign properties and events
        improvementLayout = (LinearLayout) findViewById(R.id.aiiLYTImprovement);
        improvementText = (EditText) findViewById(R.id.aiiTXTImprovement);
        saveButton = (Button) findViewById(R.id.aiiBTNSave);
        sendImage = (ImageView) findViewById(R.id.aiiIMVSend);

        // A screen-load behaviour event is reported under this activity's local class name before
        // the listeners are wired.
        new BehaviourReporter(getApplicationContext()).collectBehaviour(null, getLocalClassName(), getString(R.string.zFunctBhFuncLoad), null, null);

        improvementListener = new TextEntryClickListener(this);
        sendListener = new SupportEmailClickListener2(this);

        improvementLayout.setOnClickListener(improvementListener);
        // One listener instance is bound to both views, so the save button and the send image act
        // the same.
        saveButton.setOnClickListener(sendListener);
        sendImage.setOnClickListener(sendListener);

        // Comprobar estado de la licencia
        try {
            Context applicationContext = getApplicationContext();
            LegacyConfig licencia = new LegacyConfig(applicationContext);

            if (licencia.getValue(applicationContext.getString(R.string.zConfigDistributorLicensed)).equals(applicationContext.getString(R.string.GeneralTrue)) || licencia.getValue(applicationContext.getString(R.string.zConfigDistributorLicensed)).equals(applicationContext.getString(R.string.GeneralMaybe))) {

            }
        } catch (Exception e) {
            // Any exception from the licence lookup is only logged, so onCreate still goes on to
            // set up the ads below.
            ErrorLogger.logError(e, new ErrorReporter(getApplicationContext()), InformImprovementActivity.class.getSimpleName(), LoggedMethodMarker.class.getSimpleName());
        }

        // The banner and ads are set up whatever the licence check found.
        BannerAdView bannerAdView = new BannerAdView(getApplicationContext());
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.lytMain);
        bannerAdView.showBanner(linearLayout, null);

        AdManager adManager = new AdManager(this, getApplicationContext());
        adManager.initAdsNow();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true; navigation items go through launch, quit only finishes,
        // and ids not listed fall to the superclass.
        switch (item.getItemId()) {

            case R.id.mnuMain:
                launch(mainIntent);
                return true;

            // Selector de Etiquetas
            case R.id.mnuLabel:
                launch(labelIntent);
                return true;

            case R.id.mnuTools:
                launch(toolsIntent);
                return true;

            case R.id.mnuAbout:
                launch(aboutIntent);
                return true;

            case R.id.mnuSettings:
                launch(settingsIntent);
                return true;

            case R.id.mnuQuit:
                finish();
                return true;

            // The up arrow leads to the same support screen as the back button.
            case android.R.id.home:
                launch(homeIntent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.action_bar_rightmenu, menu);
        // The superclass result is returned, which by default is true, so the inflated menu is
        // shown.
        return super.onCreateOptionsMenu(menu);
    }

    public final void launch(Intent target) {
        // The main and about screens are null for an unknown app label: nothing opens then.
        if (target == null) {
            return;
        }
        // The lists, null or not, are attached to every target, so the purchase state travels
        // along the chain of screens.
        target.putExtra("passPurchasesInapp", purchasesInapp);
        target.putExtra("passPurchasesSubs", purchasesSubs);
        startActivity(target);
        // finish comes after startActivity, so this screen leaves the back stack and pressing back
        // on the next screen does not return here.
        finish();
    }

}
