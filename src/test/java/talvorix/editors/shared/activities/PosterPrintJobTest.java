package talvorix.editors.shared.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.listeners.DocumentDesignItemClickListener;
import talvorix.posters.R;

/**
 * Printing a poster: the sample poster opened from the main screen is printed from the design
 * screen's print button as one bitmap job handed to Android's print service. Robolectric has no
 * print service, so a test shadow of PrintManager keeps the job it is given. Sharing sends the
 * saved poster image to a mail app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PosterPrintJobTest.PrintSpool.class)
public class PosterPrintJobTest {

    @Implements(PrintManager.class)
    public static class PrintSpool {
        static String jobName;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            jobName = name;
            adapter = documentAdapter;
            return null;
        }
    }

    @Test
    public void samplePosterIsPrintedAsOneBitmapJob() throws Exception {
        ActivityDocumentDesign design = openSamplePoster();
        design.findViewById(R.id.aelBTNPrint).performClick();

        // The job is named after the app and carries the poster rendered at 8 px per mm (A4 sample).
        assertEquals("Posters", PrintSpool.jobName);
        assertNotNull(PrintSpool.adapter);
        Bitmap poster = null;
        for (Field field : PrintSpool.adapter.getClass().getDeclaredFields()) {
            if (field.getType() == Bitmap.class) {
                field.setAccessible(true);
                poster = (Bitmap) field.get(PrintSpool.adapter);
            }
        }
        assertEquals(210 * 8, poster.getWidth());
        assertEquals(297 * 8, poster.getHeight());
        // The sample's horizontal line sits at y = 269.79 mm and spans the width.
        int lineY = (int) (269.79 * 8);
        int blue = 0;
        for (int y = lineY - 4; y <= lineY + 4; y++) {
            int pixel = poster.getPixel(poster.getWidth() / 2, y);
            if ((pixel & 0xFF) > 0x80 && ((pixel >> 16) & 0xFF) < 0x60) {
                blue++;
            }
        }
        assertTrue("line drawn across the poster", blue > 0);
        // The first ellipse (x 20.99 mm, y 83.13 mm, 31.79 x 28.17 mm) is drawn at print scale, not
        // at the design canvas's: its left edge crosses its middle row near x = 168 px.
        int middle = (int) ((83.13 + 28.17 / 2) * 8);
        int edge = 0;
        for (int x = 160; x <= 180; x++) {
            int pixel = poster.getPixel(x, middle);
            if ((pixel & 0xFF) > 0x80 && ((pixel >> 16) & 0xFF) < 0x60) {
                edge++;
            }
        }
        assertTrue("ellipse at print scale", edge > 0);
        // Something other than paper is on the page: the sample's texts and shapes.
        int marked = 0;
        for (int y = 0; y < poster.getHeight(); y += 8) {
            for (int x = 0; x < poster.getWidth(); x += 8) {
                if (poster.getPixel(x, y) != 0xFFFFFFFF) {
                    marked++;
                }
            }
        }
        assertTrue(marked > 1000);

        // When the print service is done with the job, the user is told.
        PrintSpool.adapter.onFinish();
        ShadowLooper.idleMainLooper();
        assertEquals(design.getString(R.string.ADD_FinishedPrinting), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingSendsTheSavedPosterImage() throws Exception {
        ActivityDocumentDesign design = openSamplePoster();
        // The drawer's "send by e-mail" entry (position 10) saves the poster and shares its image.
        new DocumentDesignItemClickListener(design).onItemClick(null, null, 10, 10);
        Intent chooser = shadowOf(design).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("CovidPrevention"));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        Bitmap shared;
        try (InputStream in = design.getContentResolver().openInputStream(image)) {
            shared = BitmapFactory.decodeStream(in);
        }
        // A portrait image of the poster as the design screen shows it, not a blank page.
        assertTrue(shared.getWidth() > 0 && shared.getHeight() > shared.getWidth());
        int marked = 0;
        for (int y = 0; y < shared.getHeight(); y++) {
            for (int x = 0; x < shared.getWidth(); x++) {
                if ((shared.getPixel(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                    marked++;
                }
            }
        }
        assertTrue(marked > shared.getWidth() * shared.getHeight() / 20);
    }

    private static ActivityDocumentDesign openSamplePoster() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        PostersActivityMain main = Robolectric.buildActivity(PostersActivityMain.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();
        RecyclerView samples = main.findViewById(R.id.amDocumentRecyclerSamples);
        samples.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent toDesign = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDocumentDesign.class.getName(), toDesign.getComponent().getClassName());

        return Robolectric.buildActivity(ActivityDocumentDesign.class, toDesign).setup().get();
    }
}
