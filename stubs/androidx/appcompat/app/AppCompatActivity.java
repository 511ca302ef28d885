// Stand-in for androidx.appcompat.app.AppCompatActivity: a platform Activity whose support
// action bar hands on to the platform action bar, and whose home-as-up button reaches
// onSupportNavigateUp() like AppCompat's.
package androidx.appcompat.app;

import android.app.Activity;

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

    /** Goes to the parent activity named in the manifest; false when there is none. */
    public boolean onSupportNavigateUp() {
        return super.onNavigateUp();
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
