/*
 * Runnable that shows the login error text as a long Toast, taking both the context and the string
 * from the activity of the ProfileSyncTask it holds.
 */
package talvorix.editors.shared.activities;

import android.widget.Toast;

import talvorix.posters.R;

public class LoginErrorToast implements Runnable{
    public final ActivityAccProfile.ProfileSyncTask asyncTask;
    @Override
    public void run() {
        // Toast.makeText needs a thread with a Looper, so run must execute on such a thread, like
        // the main thread.
        Toast toast = Toast.makeText(asyncTask.activity.getApplicationContext(), asyncTask.activity.getString(R.string.NOTICE_LoginError), Toast.LENGTH_LONG);
        toast.show();
    }
    public LoginErrorToast(ActivityAccProfile.ProfileSyncTask AsyncTask){
        asyncTask = AsyncTask;
    }
}
