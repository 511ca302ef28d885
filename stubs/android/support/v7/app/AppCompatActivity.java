// Stand-in for android.support.v7.app.AppCompatActivity (old support library name of
// androidx.appcompat.app.AppCompatActivity, which does the work).
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    protected ActionBar createSupportActionBar() {
        return new ActionBar(this);
    }

    @Override
    public ActionBar getSupportActionBar() {
        return (ActionBar) super.getSupportActionBar();
    }
}
