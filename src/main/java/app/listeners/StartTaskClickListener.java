package app.listeners;

import android.view.View;

/**
 * Listener class for the button to start the asynctask
*/
public class StartTaskClickListener implements View.OnClickListener {

    public final OnlineReprintActivity owner;

    @Override
    public void onClick(View v) {
        // Cleared before the task is created, so the run started here sees false.
        owner.printImmediately = false;

        // Create and execute the AsyncTask
        OnlineReprintActivity.LoadTemplatesTask asyncTask = owner.new LoadTemplatesTask();
        // An AsyncTask can be executed only once, so every click builds a new task.
        asyncTask.execute();
    }

    public StartTaskClickListener(OnlineReprintActivity owner) {
        this.owner = owner;
    }
}
