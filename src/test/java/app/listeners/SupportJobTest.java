package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.db.LabelExporter;
import app.logging.AccountStore;
import app.model.Document2;
import app.model.LabelFormat;
import app.service.DataInitializer;
import talvorix.editors.shared.activities.ActivityAccSel;
import talvorix.editors.shared.activities.ActivitySelectorOptions;
import talvorix.posters.R;

/**
 * Labels app, support and help: the support menu's wizard, contact form (the request goes to a
 * support address that stays unreachable), video tutorials and demonstrations (the player fails
 * to start and goes back), the improvement and printer requests, and the about and settings
 * screens from the action bar.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void labelsApp() {
        app.getApplicationInfo().labelRes = R.string.app_name_labels;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        new DataInitializer(app).initDatabases();
    }

    @Test
    public void supportMenuRowsOpenTheirScreens() {
        SupportActivity2 support = Robolectric.buildActivity(SupportActivity2.class).setup().get();
        support.optionsList.performItemClick(null, 1, 1);
        Dialog wizard = ShadowDialog.getLatestDialog();
        wizard.findViewById(R.id.dlwBTNClose).performClick();
        assertFalse(wizard.isShowing());
        int[] steps = {R.id.dlwBTNRegister, R.id.dlwBTNConfigure, R.id.dlwBTNCreate, R.id.dlwBTNPrint, R.id.dlwBTNStore};
        Class<?>[] screens = {ActivityAccSel.class, PrinterPropertiesActivity.class, LabelSelectorActivity.class,
                PrintLabelsActivity.class, ActivityPrinterOptions.class};
        for (int i = 0; i < steps.length; i++) {
            support = Robolectric.buildActivity(SupportActivity2.class).setup().get();
            support.optionsList.performItemClick(null, 1, 1);
            ShadowDialog.getLatestDialog().findViewById(steps[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(support).getNextStartedActivity().getComponent().getClassName());
        }
        support = Robolectric.buildActivity(SupportActivity2.class).setup().get();
        support.optionsList.performItemClick(null, 5, 5);

        // Contact: the reason picked in the selector comes back to the form; no account, no request.
        SupportActivity contact = next(support, SupportActivity.class);
        contact.reasonLayout.performClick();
        ActivitySelectorOptions reasons = next(contact, ActivitySelectorOptions.class);
        String reason = (String) reasons.listView.getItemAtPosition(1);
        reasons.listView.performItemClick(null, 1, 1);
        contact = next(reasons, SupportActivity.class);
        assertEquals(reason, contact.reasonDefault.getText().toString());
        contact.detailsLayout.performClick();
        ActivitySelectorOptions details = next(contact, ActivitySelectorOptions.class);
        String detail = (String) details.listView.getItemAtPosition(0);
        details.listView.performItemClick(null, 0, 0);
        contact = next(details, SupportActivity.class);
        assertEquals(detail, contact.detailsDefault.getText().toString());
        assertEquals(reason, contact.reasonDefault.getText().toString());
        new LabelExporter(new Document2(new LabelFormat(app, "Shelf", "60", "40", "1", "Gap", "0", "1", "No", "White")), "Shelf", app, null);
        contact.labelLayout.performClick();
        SelectorFilesActivity labels = next(contact, SelectorFilesActivity.class);
        labels.optionsList.performItemClick(null, 0, 0);
        contact = next(labels, SupportActivity.class);
        assertEquals("Shelf", contact.labelSelected.getText().toString());
        assertEquals(detail, contact.detailsDefault.getText().toString());
        contact.printerCompanyLayout.performClick();
        ActivitySelectorOptions brands = next(contact, ActivitySelectorOptions.class);
        String brand = (String) brands.listView.getItemAtPosition(0);
        brands.listView.performItemClick(null, 0, 0);
        contact = next(brands, SupportActivity.class);
        contact.printerModelLayout.performClick();
        ActivitySelectorOptions models = next(contact, ActivitySelectorOptions.class);
        String model = (String) models.listView.getItemAtPosition(0);
        models.listView.performItemClick(null, 0, 0);
        contact = next(models, SupportActivity.class);
        assertEquals(brand, contact.printerCompanyDefault.getText().toString());
        assertEquals(model, contact.printerModelDefault.getText().toString());
        contact.sendRequestButton.performClick();
        assertEquals(app.getString(R.string.NOTICE_AccountRequiredAnswer), ShadowToast.getTextOfLatestToast());
        new AccountStore(app).saveAccount("Ana", "ana@example.invalid", "secret");
        contact.sendRequestButton.performClick();
        next(contact, MainMenuActivity.class);

        // Tutorials: a video row opens the player, whose YouTube start fails; OK goes back.
        support = Robolectric.buildActivity(SupportActivity2.class).setup().get();
        support.optionsList.performItemClick(null, 3, 3);
        VideoTutorialsActivity tutorials = next(support, VideoTutorialsActivity.class);
        tutorials.optionsList.performItemClick(null, 1, 1);
        VideoPlayerActivity player = next(tutorials, VideoPlayerActivity.class);
        assertEquals(app.getString(R.string.ACTIVITY_AVT_ConfigureEthernet), player.titleView.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Error starting Youtube: INTERNAL_ERROR", ShadowToast.getTextOfLatestToast());
        player.okButton.performClick();
        next(player, VideoTutorialsActivity.class);

        support = Robolectric.buildActivity(SupportActivity2.class).setup().get();
        support.optionsList.performItemClick(null, 7, 7);
        VideoTutorialsActivity2 demos = next(support, VideoTutorialsActivity2.class);
        demos.optionsListView.performItemClick(null, 0, 0);
        player = next(demos, VideoPlayerActivity.class);
        player.onBackPressed();
        next(player, VideoTutorialsActivity2.class);

        // Improvement request, then back in the support menu.
        support = Robolectric.buildActivity(SupportActivity2.class).setup().get();
        support.optionsList.performItemClick(null, 9, 9);
        InformImprovementActivity improvement = next(support, InformImprovementActivity.class);
        improvement.improvementText.setText("Bigger buttons");
        improvement.saveButton.performClick();
        support = next(improvement, SupportActivity2.class);

        // Printer request: both fields are needed.
        InformPrinterActivity printer = Robolectric.buildActivity(InformPrinterActivity.class).setup().get();
        printer.companyField.setText("Acme");
        printer.saveButton.performClick();
        assertEquals(app.getString(R.string.NOTICE_PrinterInform), ShadowToast.getTextOfLatestToast());
        printer.modelField.setText("LP-2");
        printer.saveButton.performClick();
        next(printer, PrinterPropertiesActivity.class);

        // About and settings from the action bar; the settings rows open their screens.
        shadowOf(support).clickMenuItem(R.id.mnuAbout);
        AboutActivity about = next(support, AboutActivity.class);
        about.findViewById(R.id.aaBTNTerms).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
        shadowOf(about).clickMenuItem(R.id.mnuSettings);
        SettingsSelectorActivity settings = next(about, SettingsSelectorActivity.class);
        settings.optionsListView.performItemClick(null, 7, 7);
        next(settings, SelectorActivity.class);
    }

    @Test
    public void ticketPrinterButtonOpensThePrinterRequest() {
        AddPrinterActivity add = Robolectric.buildActivity(AddPrinterActivity.class).setup().get();
        add.ticketButton.performClick();
        next(add, InformPrinterActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        while (started != null && started.getComponent() == null) {
            started = shadowOf(from).getNextStartedActivity(); // permission requests, voice input
        }
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }
}
