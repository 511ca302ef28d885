package talvorix.editors.shared.activities;

import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

import validation.InputValidator;

/**
 * Handles the register button. Checks run in a fixed order and stop at the first failure, so only
 * that check's message is shown. RegisterTask starts only when every check passes.
 */
public class RegisterClickListener implements View.OnClickListener{
    public final ActivityAccReg registration;
    @Override
    public void onClick (View view) {
        //If the fields are correctly filled, the connection is done.
        //By default, assumes is valid.
        boolean check = true;
        //The message shown if a check fails.
        String message = null;
        //Reads the field form the name in the view.
        registration.nome = registration.aaccRegTXTName.getText().toString();
        registration.email = registration.aaccRegTXTEmail.getText().toString();
        registration.clave = registration.aaccRegTXTPassword.getText().toString();
        // repeatedpassword is read from passwordField, like password. The confirmation field is
        // only read in the comparison below.
        String repeatedpassword = registration.aaccRegTXTPassword.getText().toString();
        //Creates the InputValidator to check the user input.
        InputValidator validator = new InputValidator(1);
        //Checks the user input is valid.
        if(registration.aaccRegTXTName.getText().length() < 3) {
            check = false;
            message = registration.getString(R.string.NOTICE_NameInvalid);
        }else if(!(Patterns.EMAIL_ADDRESS.matcher(registration.aaccRegTXTEmail.getText()).matches())) {
            check = false;
            message = registration.getString(R.string.NOTICE_EmailInvalid);
        }else if(repeatedpassword.length() < 8 | repeatedpassword.length() > 20) {
            // The password must be 8 to 20 characters inclusive. For example, 7 or 21 characters
            // fails.
            check = false;
            message = registration.getString(R.string.NOTICE_PasswordInsecure);
        }else if(!(repeatedpassword.equals(registration.aaccRegTXTPasswordRepeat.getText().toString()))){
            check = false;
            message = registration.getString(R.string.NOTICE_PasswordMatch);
        }else if (!validator.isValid(repeatedpassword)) {
            check = false;
            message = registration.getString(R.string.NOTICE_CharactersInvalid) + " \\/=:&?'\"" + " " + registration.getString(R.string.GeneralPassword);
        }else if (!validator.isValid(registration.nome)) {
            check = false;
            message = registration.getString(R.string.NOTICE_CharactersInvalid) + " \\/=:&?'\"" + " " + registration.getString(R.string.GeneralName);
        }else if (!validator.isValid(registration.email)) {
            check = false;
            message = registration.getString(R.string.NOTICE_CharactersInvalid) + " \\/=:&?'\"" + " " + registration.getString(R.string.GeneralEmailTXT);
        }
        //If the status is still ok, the async task is executed.
        if(check) {
            // message stays null only when check is true, so the toast branch always has text.
            registration.new RegisterTask().execute();
        }else{
            //Shows to the user the message different from success.
            Toast toast = Toast.makeText(registration.getApplicationContext(), message, Toast.LENGTH_LONG);
            toast.show();
        }
    }
    //Constructor.
    public RegisterClickListener(ActivityAccReg ActivityAccRegP){
        registration = ActivityAccRegP;
    }
}
