package talvorix.editors.shared.activities;

import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

/**
 * Handles the save button. It requires a name, copies every profile field into the activity, and
 * then starts ProfileSyncTask.
 */
public class SaveProfileClickListener implements View.OnClickListener{
    public final ActivityAccProfile profile;
    @Override
    public void onClick(View view){
        //Checks the name field and shows a toast message if it is not valid.
        boolean checkStatus = true;
        //In this check, the length must be at least 3 characters long.
        if(profile.nameInput.getText().length() < 3){
            // Names of 0 to 2 characters stop the save. No other field is checked here.
            checkStatus = false;
            //Shows an error message to the user.
            Toast toast = Toast.makeText(profile.getApplicationContext(), profile.getString(R.string.NOTICE_NameInvalid), Toast.LENGTH_LONG);
            toast.show();
        }
        //If the input is accepted, the values are stored and the task is executed.
        if(checkStatus){
            profile.loginCheckMode = false;
            //Stores the values for any other method to use.
            profile.nameValue = profile.nameInput.getText().toString();
            profile.surnameValue = profile.surnameInput.getText().toString();
            profile.addressValue = profile.addressInput.getText().toString();
            profile.postalCodeValue = profile.postalCodeInput.getText().toString();
            profile.cityValue = profile.cityInput.getText().toString();
            profile.countryValue = profile.countryInput.getText().toString();
            profile.phoneValue = profile.phoneInput.getText().toString();
            profile.companyValue = profile.companyNameInput.getText().toString();
            profile.companyVatValue = profile.companyVatInput.getText().toString();
            profile.emailValue = profile.emailView.getText().toString();
            profile.passwordValue = profile.passwordInput.getText().toString();
            // redirectOnSuccess and loginValid are reset before every sync. loginCheckMode is set
            // true only after all values are copied.
            profile.redirectOnSuccess = false;
            profile.loginValid = false;
            //Sets to login mode.
            profile.loginCheckMode = true;
            profile.new ProfileSyncTask().execute();
        }
    }
    public SaveProfileClickListener(ActivityAccProfile ActivityAccProfileP){
        profile = ActivityAccProfileP;
    }
}
