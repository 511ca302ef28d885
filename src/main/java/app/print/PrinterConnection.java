package app.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.AsyncTask;

import talvorix.posters.R;

import app.database.ConfigDbHelper;

import app.label.ZplBuilder;

import app.listeners.ResourceStringComparator;
import app.listeners.ToastUtils;

import app.logging.ErrorReporter;

import app.printer.EthernetPrintTask;

import app.pelsavo.LabelPrinterModels;
import app.pelsavo.PrinterConfig;
import app.pelsavo.PrinterSettings;

import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class PrinterConnection {

  public Context context;
  public BluetoothAdapter bluetoothAdapter; // con bluetooth
  public UUID uuid; // con bluetooth
  public BluetoothSocket socket; // con bluetooth
  public PrinterSettings printer;
  public PrintTaskTracker tracker;
  public String command = "";                                          // lo que va a la impresora
  public boolean printerMissing = false;
  public boolean waitForResponse = false;                               // espera respuesta
  public boolean unknownStatus = true;
  public boolean zebraPrinter = false;
  public String statusMessage = "";                                     // mensaje de estado
  public ErrorReporter logger;

  public PrinterConnection(Context context, PrinterSettings printer, String command) {
    this.context = context;
    this.printer = printer;
    this.command = command;
    this.bluetoothAdapter = bluetoothAdapter;
    this.uuid = uuid;
    this.socket = socket;
    this.tracker = tracker;
    logger=new ErrorReporter(context);
  }

  // imprime!
  public void print() {
    ConfigDbHelper dbase = new ConfigDbHelper(context);
    String config = dbase.getConfigValue("ConfigS2");
    // A stored ConfigS2 equal to GeneralNO turns printing off entirely. Nothing is sent and
    // printerMissing stays false.
    if (config.equals(context.getString(R.string.GeneralNO))) {
      return;
    } // config S2

    try {
      // A null printer or missing profile data surfaces as NullPointerException and is treated as
      // a missing printer. Callers check printerMissing after print returns.
      waitForResponse = new PrinterConfig(context, printer.brand, printer.model).network;
    } catch (NullPointerException nayles) {
      logger.reportError(PrinterConnection.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), nayles.getMessage());
      // no existe la impresora, informamos
      ToastUtils.showToast(context, R.string.WARNING_PrinterDoesntExists, context, 0);
      printerMissing = true; // info para el invocante
      return;
    }

    String port;
    try {
      port = printer.port;                            // determina si es serial, ethernet o qué
    } catch (
        NullPointerException e
        )

    {
      logger.reportError(PrinterConnection.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), e.getMessage());
      // no existe la impresora, informamos
      ToastUtils.showToast(context, R.string.WARNING_PrinterDoesntExists, context, 0);
      printerMissing = true; // info para el invocante
      return;
    }

    // On Zebra printers a status query is replaced with the ~HS status command, and parseStatus
    // reads the reply.
    if (printer.brand.equals("Zebra")) {
      zebraPrinter = true;
      if (command.equals("PRINTER_STATUS")) {
        new ZplBuilder(printer, null, "0", context, false);
        command = "~HS";
      }
    }

    // ////////////////////////////////////////////////////////////////////
    // /////SECCIÓN ETHERNET /////////////////////////////////
    // ////////////////////////////////////////////////////////////////////

    if (ResourceStringComparator.matches(context, R.string.LIST_Values_PrinterPortEthernet, port)) {
      AsyncTask<String, String, String> asyncTaskAll;
      // portNumber must parse as an int, or NumberFormatException leaves print. execute() runs the
      // send off this thread.
      asyncTaskAll = new EthernetPrintTask(printer.ipAddress, Integer.parseInt(printer.portNumber), command, false, "", waitForResponse, context, tracker).execute();

      try {
        // espera la respuesta
        if (waitForResponse) {
          parseStatus(asyncTaskAll.get());
        }
      } catch (InterruptedException ohwell) {
        logger.reportError(PrinterConnection.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), ohwell.getMessage());
        // "ERROR" goes through the same parsing as a real reply and is shorter than the status
        // offsets.
        parseStatus("ERROR");
        ohwell.printStackTrace();
      } catch (ExecutionException ohwell) {
        logger.reportError(PrinterConnection.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), ohwell.getMessage());
        parseStatus("ERROR");
        ohwell.printStackTrace();
      }

    } // fin ethernet

    // ////////////////////////////////////////////////////////////////////
    // /////SECCIÓN BLUETOOTH /////////////////////////////////
    // ////////////////////////////////////////////////////////////////////

    // el puerto bluetooth no envía nada
    port.equals(context.getResources().getString(R.string.LIST_Values_PrinterPortBluetooth));

    // ////////////////////////////////////////////////////////////////////
    // /////SECCIÓN PRINTER /////////////////////////////////
    // ////////////////////////////////////////////////////////////////////

    if ((ResourceStringComparator.matches(context, R.string.LIST_Values_PrinterPortParallel, port) || ResourceStringComparator.matches(context, R.string.LIST_Values_PrinterPortSerial, port))) {
      // Parallel and serial printers are reached through the Wincentral host stored in config.
      // WincentralPort must be numeric. The request carries the printer name, in "!¡!¡!"-marked
      // CRLF-terminated lines, followed by the command, and its result is not awaited.
      ConfigDbHelper configSocket = new ConfigDbHelper(context);
      // formato compatible con Wincentral
      String ip = configSocket.getConfigValue("WincentralIP"); // obtiene la IP de la BD
      String num_str = configSocket.getConfigValue("WincentralPort"); // obtiene el puerto de la BD
      int num_int = Integer.parseInt(num_str); // lo convierte a entero
      String impname = printer.name;
      String printer_str = "!¡!¡!PRINT" + "\r\n";
      printer_str = printer_str + "!¡!¡!PRINTERNAME"+impname+"\r\n" + command;

      // This is a context-only tracker, so the task's progress changes no views.
      PrintTaskTracker unaCepolla=new PrintTaskTracker(context);

      AsyncTask<String, String, String> asyncTaskAll;

      asyncTaskAll = new EthernetPrintTask(ip, num_int, printer_str, false, "", waitForResponse, context, unaCepolla).execute();
      if (printerMissing==false) {
        ToastUtils.showToast(context, R.string.NOTICE_PrintGeneratingLabelEnd, context, 0);
      }
    } // fin de la sección compatible con Wincentral

  } // print

  // interpreta la respuesta de estado de la impresora
  public void parseStatus(String input) {
    // Only Zebra replies are interpreted. For other printers unknownStatus stays true and
    // statusMessage keeps its previous value.
    unknownStatus = true;

    if (printer.brand.equals("Zebra")) {
      zebraPrinter = true;
    }
    String pausado = "";
    String HeadFlags = "";
    String PrintingState = "";
    if (zebraPrinter) {
      if (!input.equals("")) {
        // Extended status is read as single characters at offsets 84, 87 and 88. A reply shorter
        // than 89 characters sets all three to "0", so the status stays unknown. Later checks
        // overwrite statusMessage, so "paused" beats the printing state, which beats the head
        // flags.
        if ((printer.brand.equals("Zebra") && (new LabelPrinterModels(printer.model, 29).extendedStatus == true))) {
          // formato de estado extendido
          try {
            PrintingState = input.substring(88, 89);
            HeadFlags = input.substring(87, 88);
            pausado = input.substring(84, 85);
          } catch (StringIndexOutOfBoundsException nayles) {
            unknownStatus = true;
            PrintingState = HeadFlags = pausado = "0";
          }
          
          if (!HeadFlags.equals("0")) {
            if (HeadFlags.equals("1")) {
              statusMessage = "Printhead overheating";
            }
            if (HeadFlags.equals("2")) {
              statusMessage = "Motor overheating";
            }
            if (HeadFlags.equals("4")) {
              statusMessage = "Printhead fault";
            }
            if (HeadFlags.equals("8")) {
              statusMessage = "Incorrect printhead";
            }
            unknownStatus = false;
          }
          if (!PrintingState.equals("0")) {
            if (PrintingState.equals("2")) {
              statusMessage = context.getResources().getString(R.string.NOTICE_PrinterReadyRibbonOut);
            }
            if (PrintingState.equals("4")) {
              statusMessage = context.getResources().getString(R.string.NOTICE_PrinterReadyPrintheadUP);
            }
            if (PrintingState.equals("8")) {
              statusMessage = "Cutter fault";
            }
            unknownStatus = false;
          }
          if (!pausado.equals("0")) {
            statusMessage = "Printer paused";
            unknownStatus = false;
          }
          // Returning here skips the offline fallback at the end for extended replies.
          return;
        } else { // formato de estado estándar
          if (input.equals("")) {
            unknownStatus = false;
            return;
          } else { // !input.equals("")
            try {
              // Standard status flags sit at offsets 41 and 43. When both are '1', the ribbon
              // message wins.
              if (input.substring(41, 42).equals("1")) {
                unknownStatus = false;
                statusMessage = context.getResources().getString(R.string.NOTICE_PrinterReadyPrintheadUP);
              }
              if (input.substring(43, 44).equals("1")) {
                unknownStatus = false;
                statusMessage = context.getResources().getString(R.string.NOTICE_PrinterReadyRibbonOut);
              }
            } catch (StringIndexOutOfBoundsException nayles) {
              logger.reportError(PrinterConnection.class.getSimpleName(), new Object() {}.getClass().getEnclosingMethod().getName(), nayles.getMessage());
              unknownStatus = true;
            }
          } // fin !input.equals("")
        }
      } // fin !input.equals("")
      // An empty reply or NO_RESPONSE is reported as offline.
      if (input.equals("") || input.equals("NO_RESPONSE")) {
        unknownStatus = false;
        statusMessage = context.getResources().getString(R.string.NOTICE_PrinterReadyOffline);
      } // sin respuesta
    } // if zebraPrinter
  } // parseStatus



}
