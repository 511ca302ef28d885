/*
 * Tracks one print job and shows its state on three views of the hosting activity: a progress bar,
 * a success icon and an error icon. Callers run start first, may call incrementAttempts and fail,
 * and end with finish, which works out the elapsed seconds, sets the status message, records a
 * behaviour entry and raises a stored count of successful printouts. View changes are posted
 * through runOnUiThread, while flags and messages are written on the calling thread. Problems go
 * to ErrorReporter, tagged with resource strings.
 */
package app.print;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import talvorix.posters.R;

import java.util.Calendar;
import java.util.Date;

import app.legacy.LegacyConfig;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;

/**
 * Holds the state of a single print job as public fields, so callers read hasError, completed,
 * statusMessage and elapsedSeconds directly after each call.
 */
public class PrintTaskTracker {

  public Context context;
  public Activity actividad;
  public ImageView logoPrintStatusOK;
  public ImageView logoPrintStatusError;
  public ProgressBar progressBar;
  public boolean hasError;
  public boolean errorShown;
  public boolean completed;
  public String statusMessage;
  public String lastMessage;
  public Date startTime;                      // inicio de la tarea
  public long elapsedSeconds = 0;             // segundos transcurridos
  public int attempts;
  /**
   * Loaded from GeneralEmpty in the Activity constructor and passed as the last argument of each
   * behaviour record; it stays null with the Context constructor.
   */
  public String emptyString;
  public ErrorReporter logger;

  /**
   * With a null activity every field stays null, logger included; otherwise view lookups that
   * throw are reported with the GeneralA tag and leave the remaining views unset.
   */
  public PrintTaskTracker(Activity actividad) {
    if (actividad != null) {
      this.context = actividad.getApplicationContext();
      this.actividad = actividad;
      logger=new ErrorReporter(context);
      try {
        lastMessage = context.getString(R.string.GeneralEmpty);
        logoPrintStatusOK = (ImageView) actividad.findViewById(R.id.printStatusOK);
        logoPrintStatusError = (ImageView) actividad.findViewById(R.id.printStatusError);
        progressBar = (ProgressBar) actividad.findViewById(R.id.printStatusIndicator);
        emptyString = context.getString(R.string.GeneralEmpty);
      } catch (Exception exception) {
        logger.reportError(context.getString(R.string.zClassNamePrintResult), context.getString(R.string.GeneralA), exception.getMessage());
      }
    }
  }


  /**
   * Leaves actividad and the three views null, so start and finish skip their UI updates.
   */
  public PrintTaskTracker(Context aContext) {
    context = aContext;
    logger=new ErrorReporter(context);
  }

  // reinicia los valores
  public void reset() {
    // Unlike start, this leaves hasError, errorShown, lastMessage and startTime as they were.
    statusMessage=context.getString(R.string.GeneralEmpty);
    completed = false;
    attempts = 0;
  } // reset

  public void incrementAttempts() {
    attempts++;
  }

  // pone el indicador de progreso en movimiento
  public void start(final LinearLayout layout) {
    try {
      hasError = false;
      completed = false;
      errorShown = false;
      attempts = 0;
      lastMessage = context.getString(R.string.GeneralEmpty);
      startTime = Calendar.getInstance().getTime();                                             // reinicia el reloj
      this.statusMessage = context.getString(R.string.PrintTaskInitializing);
      // muestra y resetea lo visible
      try {
        if (actividad != null) {
          // The layout passed to start is made visible here on the UI thread, so it must be
          // non-null; the views come from the constructor lookups.
          actividad.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              layout.setVisibility(View.VISIBLE);
              progressBar.setVisibility(View.VISIBLE);
              logoPrintStatusError.setVisibility(View.GONE);
              logoPrintStatusOK.setVisibility(View.GONE);
            }
          }); // fin actividad
        }
      } catch (Exception exception) {
        logger.reportError(context.getString(R.string.zClassNamePrintResult), context.getString(R.string.GeneralC), exception.getMessage());
      }
    } catch (Exception exception) {
      logger.reportError(context.getString(R.string.zClassNamePrintResult), context.getString(R.string.GeneralF), exception.getMessage());
    }
  } // start

  // marca la tarea como fallida
  public void fail(final String message) {
    // The message and flag are set at once on the caller's thread, before the posted view change
    // runs.
    lastMessage=message;
    hasError = true;
    try {
      actividad.runOnUiThread(new Runnable() {
        public void run() {
          progressBar.setVisibility(View.GONE);        // oculta el indicador
          logoPrintStatusOK.setVisibility(View.GONE);  // oculta el tilde
          logoPrintStatusError.setVisibility(View.VISIBLE);     // muestra la cruz
          try {
            if (!errorShown){ // el error se informa una sola vez
              BehaviourReporter behaviour=new BehaviourReporter(context);
              // A null message still works here, because string concatenation turns it into
              // "null".
              behaviour.collectBehaviour(null,context.getString(R.string.zClassNamePrintResult),context.getString(R.string.GeneralSimpleError)+" "+message, null, emptyString);
            } // !errorShown
            // This only runs after the record succeeds, so if collectBehaviour throws, the next
            // fail call tries to report again.
            errorShown=true;
          }
          catch (Exception excepcion) {
          }
        } // run
      }); // runOnUiThread
    } // try
    catch (Exception exception) {
      logger.reportError(context.getString(R.string.zClassNamePrintResult), context.getString(R.string.GeneralE), exception.getMessage());
    }
  } // fail

  // final de la tarea
  public void finish() {
    try {
      Date endTime = Calendar.getInstance().getTime(); // punto de pausa del reloj
      // Needs startTime from start; integer division truncates, for example 2500 ms gives 2.
      elapsedSeconds = (endTime.getTime() - startTime.getTime()) / 1000;
      completed = true;
      lastMessage = context.getString(R.string.GeneralEmpty);
      // The suffix wraps the elapsed seconds in the resource parentheses and seconds label, and is
      // reused for statusMessage and the behaviour record.
      final String aParecer=" "+context.getString(R.string.GeneralParentesisAbierto)+ elapsedSeconds + " " +context.getString(R.string.GeneralSeconds)+context.getString(R.string.GeneralParentesisCerrado);
      statusMessage = context.getString(R.string.PrintTaskEnd) + aParecer;
      if (actividad != null) {
        actividad.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            logoPrintStatusOK.setVisibility(View.VISIBLE);      // muestra el tilde
            logoPrintStatusError.setVisibility(View.GONE);       // oculta la cruz
            progressBar.setVisibility(View.GONE);              // oculta el indicador
            try {
              BehaviourReporter trekker=new BehaviourReporter(context);
              trekker.collectBehaviour(null,context.getString(R.string.zClassNamePrintResult),aParecer,null, emptyString);

              // contador de impresiones exitosas
              int successfulPrintouts = 0;
              LegacyConfig socket = new LegacyConfig(context);
              try {
                // The counter is stored as text under the zConfigSuccessfulPrintouts key.
                String successfulText = socket.getValue(context.getString(R.string.zConfigSuccessfulPrintouts));    // obtengo el valor actual del contador
                successfulPrintouts = Integer.parseInt(successfulText);
              } catch (Exception nais) {
                // A missing or non-numeric stored value restarts the count, so this success saves
                // 1.
                successfulPrintouts = 0;
              }
              // For example, a stored "41" is saved back as "42".
              successfulPrintouts++;
              socket.saveSetting(context.getString(R.string.zConfigSuccessfulPrintouts), Integer.toString(successfulPrintouts), context.getString(R.string.zConfigOldS9)); // guarda el contador en la db
            } catch (Exception exception) {
              logger.reportError(context.getString(R.string.zClassNamePrintResult), context.getString(R.string.GeneralG), exception.getMessage());
            }
          }
        }); // actividad
      }

    } catch (Exception exception) {
      // context is null when the Activity constructor got null, so nothing can be reported then.
      if (context!=null) {
        logger.reportError(context.getString(R.string.zClassNamePrintResult), context.getString(R.string.GeneralD), exception.getMessage());
      }
    }
  } // finish

}
