package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import talvorix.posters.R;

/**
 * The labels menu: "new label" goes to the label properties, while editing needs a stored label.
 */
@RunWith(RobolectricTestRunner.class)
public class LabelSelectorActivityTest {

    @Test
    public void newLabelOpensLabelProperties() {
        LabelSelectorActivity menu = Robolectric.buildActivity(LabelSelectorActivity.class).setup().get();
        ListView options = menu.findViewById(R.id.ascLSVOptions);
        assertEquals(14, options.getAdapter().getCount());

        options.performItemClick(null, 1, 1);

        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(LabelPropertiesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("createNewLabel", started.getStringExtra(menu.getString(R.string.zPassOrigin)));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void editWithoutStoredLabelsOnlyWarns() {
        LabelSelectorActivity menu = Robolectric.buildActivity(LabelSelectorActivity.class).setup().get();
        ListView options = menu.findViewById(R.id.ascLSVOptions);

        options.performItemClick(null, 3, 3);

        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(menu.getString(R.string.Notice_NoLabelDesigned), ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
    }
}
