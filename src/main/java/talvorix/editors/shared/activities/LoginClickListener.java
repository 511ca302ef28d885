package talvorix.editors.shared.activities;

import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

import java.util.Timer;

import app.listeners.ErrorLogger;
import util.LoginPollCallback;
import app.listeners.LoginPollTask;

import validation.InputValidator;

/**
 * Handles the login button. It restarts the login polling timer, validates the email and password,
 * and then starts LoginAsync.
 */
public class LoginClickListener implements View.OnClickListener{
    public final ActivityAccLg activity;
    @Override
    public void onClick(View view){
        //If there is a timer running, it must be canceled.
        if(activity.timer != null) activity.timer.cancel();

        //Creates the timer and schedules the task in another thread.
        try{
            // Any earlier timer was cancelled above, so one poll task runs at a time. A cancelled
            // Timer cannot be reused, so each click creates a new one that polls every 2000 ms,
            // starting immediately.
            LoginPollTask loginPollTask = new LoginPollTask(activity);
            activity.timer = new Timer();
            activity.timer.scheduleAtFixedRate(loginPollTask, 0, 2000);
        }catch(Exception exception){
            ErrorLogger.logError(exception, activity.logger, activity.getClass().getSimpleName(), LoginPollCallback.class.getSimpleName());
        }
        //Creates the InputValidator to check the user input.
        InputValidator validator = new InputValidator(1);
        //Sets the variable to indicate that it is processing.
        activity.statusText = activity.getString(R.string.GeneralA);
        //Reads the user email.
        activity.email = activity.emailField.getText().toString();
        //Reads the password.
        activity.password = activity.passwordField.getText().toString();
        //Validates the password.
        if(!validator.isValid(activity.password)){
            //Message that explains the error.
            String message = activity.getString(R.string.NOTICE_CharactersInvalid) + " \\/=:&?'\"" + activity.getString(R.string.GeneralPassword);
            //Shows to the user the message different from success.
            Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG);
            // If either check fails, the user is informed and the login task does not run.
            toast.show();
            activity.statusText = activity.getString(R.string.GeneralB);
            if(activity.timer != null) activity.timer.cancel();
            return;
        }
        //Validates the email or username.
        if(!validator.isValid(activity.email)){
            //Message that explains the error.
            String message = activity.getString(R.string.NOTICE_CharactersInvalid) + activity.getString(R.string.GeneralName);
            //Shows to the user the message different from success.
            Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG);
            toast.show();
            activity.statusText = activity.getString(R.string.GeneralB);
            if(activity.timer != null) activity.timer.cancel();
            return;
        }
        //The text message to display in case of a failure.
        activity.message = activity.getString(R.string.NOTICE_LoginError);
        //Sets the variable to return to default status.
        activity.statusText = activity.getString(R.string.GeneralB);
        //Executes the login task.
        activity.new LoginAsync().execute();
    }
    //Constructor.
    public LoginClickListener(ActivityAccLg ActivityAccLg){
        activity = ActivityAccLg;
    }
}
