/*
 * A TimerTask whose every tick posts its work to the activity's handler, so the body runs on that
 * handler's thread and reads and writes activity fields there. Each posted run compares the
 * activity's counter with 2 and then increments it. On the run where the counter equals 2, it
 * cancels the timer and, if login has not finished, reports an error that includes the status text
 * and the entered email.
 */
package app.listeners;

import talvorix.editors.shared.activities.ActivityAccLg;
import talvorix.posters.R;

import java.util.TimerTask;

public class LoginPollTask extends TimerTask {
    
	public final ActivityAccLg activity;
	
	public LoginPollTask(ActivityAccLg activity) {
		this.activity = activity;
	}
	
	@Override
   public void run() {
		
    	activity.handler.post(new Runnable() {

			@Override
    		public void run() {
    			                                    		                                    			
				if (activity.counter == 2) {
					
					// Cancelling the timer stops any further ticks; this run still goes on to the
					// report and the increment below.
					activity.timer.cancel();
					// The anonymous Object is created inside the inner run method, so
					// getEnclosingMethod reports run as the method name.
					if (!activity.finished)                                               
						activity.logger.reportError(getClass().getSimpleName(),
							new Object() {}.getClass().getEnclosingMethod().getName(), 
							activity.getString(R.string.zClassNameUserLoginAsync)+ " " + 
							activity.statusText + " " +                               			
							activity.emailField.getText().toString());        			
				}                                 		
				// The increment happens after the check, including on the run that cancels the
				// timer.
				activity.counter++;                         		
    				                         		
    		}                         	
    	});
      
    }
}
