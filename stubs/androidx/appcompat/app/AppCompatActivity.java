// Stand-in for androidx.appcompat.app.AppCompatActivity: a platform Activity whose
// support action bar hands on to the platform action bar, and whose home button
// reaches onSupportNavigateUp() like AppCompat's.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.MenuItem;

public class AppCompatActivity extends Activity {
    private ActionBar supportActionBar;

    protected ActionBar createSupportActionBar() {
        return new ActionBar(this);
    }

    public ActionBar getSupportActionBar() {
        if (supportActionBar == null) {
            supportActionBar = createSupportActionBar();
        }
        return supportActionBar;
    }

    public boolean onSupportNavigateUp() {
        return onNavigateUp();
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        return item.getItemId() == android.R.id.home && onSupportNavigateUp();
    }
}
