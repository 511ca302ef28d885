/*
 * Plays one YouTube video whose id and title arrive as intent extras, then sends the user to a
 * screen chosen by the origin extra and passes the purchase lists along. onCreate reads the
 * extras, prepares three return intents and starts player setup with the developer key; if any
 * setup step throws, it leaves at once through launchNextScreen. After a successful setup the
 * video loads, unless the player restored its state. If the YouTube app is missing, disabled or
 * outdated, a recovery dialog opens, and returning with request code 1 retries setup. Ads start at
 * the end of onCreate and are destroyed in onDestroy.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.ads.AdManager;
import talvorix.posters.R;
import app.logging.ErrorReporter;
import player.PlayerService;
import player.RemoteCallException;
import player.StoreLinks;
import util.Checks;
import util.StringLocalizer;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class VideoPlayerActivity extends YouTubeBaseActivity
        implements YouTubePlayer.OnInitializedListener {

    /**
     * Where the user came from: "videotutorials" returns to the tutorials list, "demos" returns to
     * the demos list, and null or any other value returns to the home screen.
     */
    public String origin;
    /**
     * Video id from the passingVideo extra, loaded once the player is ready.
     */
    public String videoId;
    public String videoTitle;
    public Intent homeIntent;
    public Intent tutorialsIntent;
    public Intent demosIntent;
    /**
     * Purchase lists read from the incoming intent and put back on the next screen's intent in
     * startWithPurchases.
     */
    public ArrayList<String> purchasesInapp;
    public ArrayList<String> purchasesSubs;
    public Button okButton;
    public TextView titleView;

    public YouTubePlayerView youtubePlayerView;
    public View.OnClickListener backClickListener;
    public ErrorReporter errorLogger;
    /**
     * Created only after player setup succeeds, so it stays null when onCreate leaves early;
     * onDestroy catches the exception that follows from that.
     */
    public AdManager lifecycleHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        errorLogger = new ErrorReporter(getApplicationContext());

        // Prepare the data payload and lists
        origin = getIntent().getStringExtra(getString(R.string.zPassOrigin));
        videoId = getIntent().getStringExtra("passingVideo");
        videoTitle = getIntent().getStringExtra("passingTitle");
        // A missing extra gives null here, and that null is forwarded as it is.
        this.purchasesInapp =  (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesInapp");
        this.purchasesSubs =   (ArrayList<String>) getIntent().getSerializableExtra("passPurchasesSubs");

        homeIntent = new Intent(this, PrintTemplatesActivity.class);
        tutorialsIntent = new Intent(this, VideoTutorialsActivity.class);
        demosIntent = new Intent(this, VideoTutorialsActivity2.class);
        // Init the (Youtube View)
        try {
            // Every step from the view lookup to the button and title lookups is inside the try.
            // An exception from any of them, the key check included, sends the user on through
            // launchNextScreen.
            youtubePlayerView= findViewById(R.id.avp_youtube_view);
            String youtubeKey = getString(R.string.KEY_YoutubeKey);
            Checks.checkNotEmpty(youtubeKey, "Developer key cannot be null or empty");
            youtubePlayerView.g.b(youtubePlayerView, youtubeKey, this);
            okButton = findViewById(R.id.avpBTNOK);
            titleView = findViewById(R.id.avpTXTTitle);
        } catch (Exception ex) {
            ex.printStackTrace();
            launchNextScreen();
            // Returning here skips the title, button and ad setup, which would otherwise use views
            // that may still be null.
            return;
        }

        titleView.setText(videoTitle);

        backClickListener = new DelegatingClickListener(this);
        okButton.setOnClickListener(backClickListener);

        lifecycleHelper = new AdManager(this, getApplicationContext());
        lifecycleHelper.initAdsNow();
    }

	/**
	 * Puts both purchase lists into the target intent as extras, starts it, and finishes this
	 * activity so it does not stay on the back stack.
	 */
	public final void startWithPurchases(Intent intent) {
		intent.putExtra("passPurchasesInapp", this.purchasesInapp);
		intent.putExtra("passPurchasesSubs", this.purchasesSubs);
		startActivity(intent);
		finish();
	}

	/**
	 * Uses homeIntent unless origin names one of the two tutorial lists, for example "demos"
	 * selects demosIntent, and then hands the chosen intent to startWithPurchases.
	 */
	public void launchNextScreen() {
        Intent nextScreen = homeIntent;

        // Checked first because origin is null whenever the extra is absent.
        if(origin != null ) {
            if (origin.equals("videotutorials")) {
                nextScreen = tutorialsIntent;
            } else if (origin.equals("demos")) {
                nextScreen = demosIntent;
            }
        }
        startWithPurchases(nextScreen);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back goes to the chosen screen rather than simply closing this
        // activity.
        launchNextScreen();
        finish();
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception here is reported rather than allowed to stop destruction, including
            // the one from a null lifecycleHelper after an early return in onCreate.
            lifecycleHelper.destroyAds();
        } catch (Exception ex) {
            errorLogger.reportError(VideoPlayerActivity.class.getSimpleName(), getString(R.string.GeneralQ), ex.getMessage());
        }
        // Runs after ad cleanup whether or not that cleanup failed.
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the REQUEST_CODE given to the recovery listener, so this retries
        // player setup when the user comes back from the store or settings screen. resultCode is
        // not checked.
        if (requestCode == 1) {
            // Retry initialization if user performed a recovery action
            String youtubeKey = getString(R.string.KEY_YoutubeKey);
            Checks.checkNotEmpty(youtubeKey, "Developer key cannot be null or empty");
            youtubePlayerView.g.b(youtubePlayerView, youtubeKey, this);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // The same value onActivityResult checks before it retries setup.
        final int REQUEST_CODE = 1;

        boolean userRecoverable;
        // Only a missing, disabled or outdated YouTube app gets a recovery dialog. Every other
        // reason shows a toast.
        switch (errorReason) {
            case SERVICE_MISSING:
            case SERVICE_DISABLED:
            case SERVICE_VERSION_UPDATE_REQUIRED:
                userRecoverable = true;
                break;
            default:
                userRecoverable = false;
                break;
        }

        if (userRecoverable) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            // Intent that lets the user install, enable or update the YouTube app
            Intent recoveryIntent = null;
            // A missing or outdated app opens the store app page for the package. A disabled one
            // opens the app details settings. Any other case leaves the intent null.
            switch (errorReason) {
                case SERVICE_MISSING:
                case SERVICE_VERSION_UPDATE_REQUIRED: {
                    String packageName = StoreLinks.getPackageName(this);
                    // The store page Uri is StoreLinks.storeUri with an id query parameter holding
                    // the package name, and setPackage limits the intent to the
                    // com.android.vending app.
                    recoveryIntent = new Intent(Intent.ACTION_VIEW);
                    recoveryIntent.setData(StoreLinks.storeUri.buildUpon().appendQueryParameter("id", packageName).build());
                    recoveryIntent.setPackage("com.android.vending");
                    // This flag marks the opened store activity to be cleared when this task is
                    // reset from the launcher.
                    recoveryIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    break;
                }
                case SERVICE_DISABLED: {
                    // A disabled app is handled by opening its details page in system settings,
                    // using a Uri of the form package:<name>.
                    Uri packageUri = Uri.fromParts("package", StoreLinks.getPackageName(this), null);
                    recoveryIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    recoveryIntent.setData(packageUri);
                    break;
                }
                default:
                    break;
            }
            YouTubeInitializationResult.b_3 recoveryListener =
                    new YouTubeInitializationResult.b_3(this, recoveryIntent, REQUEST_CODE);

            Resources resources = getResources();
            Locale locale;
            // Falls back to the default locale when the resources, the configuration or its locale
            // is null, so getLanguage below is never called on null.
            if (resources != null && resources.getConfiguration() != null && resources.getConfiguration().locale != null) {
                locale = resources.getConfiguration().locale;
            } else {
                locale = Locale.getDefault();
            }

            // English texts keyed by name serve as the dialog defaults.
            HashMap<String, String> texts = new HashMap<>();
            texts.put("error_initializing_player", "An error occurred while initializing the YouTube player.");
            texts.put("get_youtube_app_title", "Get YouTube App");
            texts.put("get_youtube_app_text",
                    "This app won't run without the YouTube App, which is missing from your device");
            texts.put("get_youtube_app_action", "Get YouTube App");
            texts.put("enable_youtube_app_title", "Enable YouTube App");
            texts.put("enable_youtube_app_text", "This app won't work unless you enable the YouTube App.");
            texts.put("enable_youtube_app_action", "Enable YouTube App");
            texts.put("update_youtube_app_title", "Update YouTube App");
            texts.put("update_youtube_app_text", "This app won't work unless you update the YouTube App.");
            texts.put("update_youtube_app_action", "Update YouTube App");
            // localize runs first with the language code alone, for example "pt", and then with
            // the language and country joined by "_", for example "pt_BR".
            StringLocalizer.localize(texts, locale.getLanguage());
            String language = String.valueOf(locale.getLanguage());
            String country = String.valueOf(locale.getCountry());
            StringLocalizer.localize(texts, language + "_" + country);

            AlertDialog.Builder errorDialog;
            // The dialog asks to get a missing app, enable a disabled one or update an outdated one.
            // The default cannot be reached here, since only those three set userRecoverable.
            switch (errorReason) {
                case SERVICE_MISSING:
                    errorDialog = builder.setTitle(texts.get("get_youtube_app_title"))
                            .setMessage(texts.get("get_youtube_app_text"))
                            .setPositiveButton(texts.get("get_youtube_app_action"), recoveryListener);
                    break;
                case SERVICE_DISABLED:
                    errorDialog = builder.setTitle(texts.get("enable_youtube_app_title"))
                            .setMessage(texts.get("enable_youtube_app_text"))
                            .setPositiveButton(texts.get("enable_youtube_app_action"), recoveryListener);
                    break;
                case SERVICE_VERSION_UPDATE_REQUIRED:
                    errorDialog = builder.setTitle(texts.get("update_youtube_app_title"))
                            .setMessage(texts.get("update_youtube_app_text"))
                            .setPositiveButton(texts.get("update_youtube_app_action"), recoveryListener);
                    break;
                default:
                    throw new IllegalArgumentException("Unexpected errorReason: " + errorReason.name());
            }
            // Each case sets a title, a message and a positive button on the same builder, so the
            // dialog has no negative button.
            errorDialog.create().show();
        } else {
            // Any other reason only gets a toast, such as "Error starting Youtube: NETWORK_ERROR",
            // and the activity stays open without a video.
            String errorMessage = String.format("Error starting Youtube: %s", errorReason.toString());
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
                                        boolean wasRestored) {
        // When wasRestored is true the player came back from saved state, and no new load is
        // issued.
        if (!wasRestored) {
            String youtubeKey = videoId;
            androidx.appcompat.widget.y_2 playerImpl = (androidx.appcompat.widget.y_2) player;
            try {
                ((PlayerService) playerImpl.g).loadVideo(youtubeKey, 0);
            } catch (RemoteException ex) {
                // The RemoteException is wrapped in the unchecked RemoteCallException because this
                // overridden listener method cannot declare checked exceptions.
                throw new RemoteCallException(ex);
            }
        }
    }
}
