// Stand-in for AppCompat's obfuscated activity base e.h (AppCompatActivity):
// r() gives the support action bar.
package e;

public class h_2 extends androidx.appcompat.app.AppCompatActivity {
    @Override
    protected a_2 createSupportActionBar() {
        return new a_2(this);
    }

    @Override
    public a_2 getSupportActionBar() {
        return (a_2) super.getSupportActionBar();
    }

    public a_2 r() {
        return getSupportActionBar();
    }
}
