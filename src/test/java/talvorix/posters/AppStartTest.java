package talvorix.posters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts each app as its launcher does, through the real lifecycle, with the app's own resources:
 * prints the texts and ids of the views on screen and writes a PNG of the window to target/.
 * The README's start commands run one method each: `-Dtest=AppStartTest#posters`, and
 * `-Plabels -Dtest=AppStartTest#labels` for the Labels manifest.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void posters() throws IOException {
        start(R.string.app_name_posters, "talvorix.editors.shared.activities.PostersActivityMain");
    }

    @Test
    public void labels() throws IOException {
        start(R.string.app_name_labels, "app.listeners.MainMenuActivity");
    }

    private void start(int appName, String launcher) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        // A device has an id; Robolectric's settings start without one.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        Intent fromManifest = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (app.getApplicationInfo().labelRes == appName) {
            assertEquals(launcher, fromManifest.getComponent().getClassName());
        } else {
            // The other app: the same classes under its own label, as its manifest gives it.
            app.getApplicationInfo().labelRes = appName;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(type, new Intent(Intent.ACTION_MAIN)).setup().get();
        assertFalse(activity.isFinishing());

        String name = app.getString(appName);
        StringBuilder out = new StringBuilder("== " + name + ": " + launcher + "\n");
        View window = activity.getWindow().getDecorView();
        print(window, "", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("== dialog on top\n");
            print(dialog.getWindow().getDecorView(), "", out);
        }
        System.out.print(out);
        assertTrue(window.getWidth() > 0 && window.getHeight() > 0);
        // A fresh install: the terms wait for an answer, and no document has been saved yet.
        assertTrue(dialog != null && dialog.isShowing());
        RecyclerView documents = activity.findViewById(R.id.amDocumentRecycler);
        assertEquals(0, documents.getAdapter().getItemCount());

        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target", name.toLowerCase() + "-main.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== window written to " + png.getAbsolutePath());
    }

    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
