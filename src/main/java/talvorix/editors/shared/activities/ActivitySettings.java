/*
 * Settings screen whose up navigation first asks the navigation controller of its fragment host
 * and otherwise falls back to the default up behaviour.
 */
package talvorix.editors.shared.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import talvorix.posters.R;

public class ActivitySettings extends AppCompatActivity {
    private AppBarConfiguration appBarConfiguration;

    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_content_activity_settings);
        // The fallback to super runs only when NavigationUI.navigateUp returns false.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
