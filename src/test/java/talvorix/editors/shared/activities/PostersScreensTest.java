package talvorix.editors.shared.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import talvorix.posters.R;

/**
 * A new poster: the Posters main screen's create button leads to the document properties, whose
 * continue button opens the design screen on a document with the name typed there.
 */
@RunWith(RobolectricTestRunner.class)
public class PostersScreensTest {

    @Test
    public void createPosterReachesDesignScreen() {
        PostersActivityMain main = Robolectric.buildActivity(PostersActivityMain.class).setup().get();
        main.findViewById(R.id.amBTNCreate).performClick();
        Intent toProperties = shadowOf(main).getNextStartedActivity();
        assertEquals(PostersActivityDocumentProperties.class.getName(), toProperties.getComponent().getClassName());

        PostersActivityDocumentProperties properties =
                Robolectric.buildActivity(PostersActivityDocumentProperties.class, toProperties).setup().get();
        ((TextView) properties.findViewById(R.id.alpfTXTLabelNameDefault)).setText("Shop window");
        properties.findViewById(R.id.alpfBTNContinue).performClick();
        Intent toDesign = shadowOf(properties).getNextStartedActivity();
        assertEquals(ActivityDocumentDesign.class.getName(), toDesign.getComponent().getClassName());

        ActivityDocumentDesign design = Robolectric.buildActivity(ActivityDocumentDesign.class, toDesign).setup().get();
        assertFalse(design.isFinishing());
        assertNotNull(design.currentDocument.format);
        assertEquals("Shop window", design.currentDocument.format.name);
    }
}
