/*
 * Turns a tap on a numbered row of the printer properties list into an edit of owner.printer. Rows
 * 1, 16, 17 and 18 open text dialogs for the name, the X and Y offsets and the tear-off; rows 2,
 * 3, 4 and 6 open other screens; rows 7 and 8 act according to printer.port. Rows 10, 11, 12 and
 * 14 open selectors, and row 13 sends the config's initCommand after a confirmation. Rows 2, 3, 4,
 * 6, 7 and 8 only show a toast while owner.pendingCheck is true. Accepted dialog values are stored
 * on owner.printer and followed by populateOptions; rows with no branch, such as 0, 5, 9 and 15,
 * do nothing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.database.ErrorContext;
import app.logging.ErrorReporter;
import app.pelsavo.PrinterConfig;
import app.print.PrintTask;
import talvorix.posters.R;

import java.net.InetAddress;

public class PrinterMenuListener implements AdapterView.OnItemClickListener {

	public final PrinterPropertiesActivity owner;

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Row 1 opens the name dialog. An entry that matches the empty string only raises a
		// warning toast and keeps the old name; otherwise the name is stored and populateOptions
		// runs.
		if (position == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			final EditText input = new EditText(owner);
			builder.setTitle(R.string.ACTIVITY_APP_TXTPrinterName);
			input.setInputType(InputType.TYPE_CLASS_TEXT);
			builder.setView(input);
			builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (TextMatchUtil.matches(input, "")) {
						Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_Empty_Name), Toast.LENGTH_LONG).show();
					} else {
						owner.printer.name = (input.getText().toString());
						owner.populateOptions();
					}
				}
			});
			builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
		}
		// Rows 2, 3, 4 and 6 share one shape: while owner.pendingCheck is true they only show the
		// retired-settings toast, otherwise they open another screen.
		if (position == 2) {
			if (!owner.pendingCheck) {
				// launchIntent receives only the intent, so passingKey has to be placed on owner
				// before the call.
				owner.passingKey = "printerCompany";
				owner.launchIntent(owner.selectorIntent);
			} else {
				Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.ACTIVITY_APP_RetiredSettings), Toast.LENGTH_LONG).show();
			}
		}
		if (position == 3) {
			if (!owner.pendingCheck) {
				owner.passingKey = "printerModel";
				// Row 3 also passes the current printer.model in passingKeyList alongside the key.
				owner.passingKeyList = owner.printer.model;
				owner.launchIntent(owner.selectorIntent);
			} else {
				Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.ACTIVITY_APP_RetiredSettings), Toast.LENGTH_LONG).show();
			}
		}
		if (position == 4) {
			if (!owner.pendingCheck) {
				// Row 4 sets no key and opens printerOptionsIntent directly.
				owner.launchIntent(owner.printerOptionsIntent);
			} else {
				Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.ACTIVITY_APP_RetiredSettings), Toast.LENGTH_LONG).show();
			}
		}
		if (position == 6) {
			if (!owner.pendingCheck) {
				owner.passingKey = "printerCommunication";
				owner.launchIntent(owner.selectorIntent);
			} else {
				Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.ACTIVITY_APP_RetiredSettings), Toast.LENGTH_LONG).show();
			}
		}
		// Row 7 chooses its action by comparing printer.port with resource strings. The two
		// Bluetooth values open their own screens, USB gets an information toast, and every other
		// port value opens the address dialog below.
		if (position == 7) {
			if (!owner.pendingCheck) {
				if (owner.printer.port.equals(owner.getString(R.string.LIST_Values_PrinterPortBluetooth))) {
					// origin is set before the launch, the same way passingKey is set for the
					// selector rows.
					owner.origin = "propertiesPrinter";
					owner.launchIntent(owner.bluetoothIntent);
				} else if (owner.printer.port.equals(owner.getString(R.string.LIST_Values_PrinterPortBluetoothLE))) {
					owner.origin = "propertiesPrinter";
					owner.launchIntent(owner.bluetoothLeIntent);
				} else if (owner.printer.port.equals(owner.getString(R.string.LIST_Values_PrinterPortUSB))) {
					Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.APPInformationNotRequired), Toast.LENGTH_LONG).show();
				} else {
					// This is the fallback for any port not matched above: a custom dialog built
					// from dialog_ping, with OK, Cancel and Check buttons and an address field.
					final Dialog dialog = new Dialog(owner, R.style.DialogTheme);
					dialog.requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
					dialog.setContentView(R.layout.dialog_ping);
					final Button dPingBTNOK = (Button) dialog.findViewById(R.id.dPingBTNOK);
					final Button dPingBTNCancel = (Button) dialog.findViewById(R.id.dPingBTNCancel);
					final Button dPingBTNCheck = (Button) dialog.findViewById(R.id.dPingBTNCheck);
					final TextView dPingTXTInfo = (TextView) dialog.findViewById(R.id.dPingTXTInfo);
					final EditText dPingTXTEnter = (EditText) dialog.findViewById(R.id.dPingTXTEnter);
					dPingTXTEnter.setHint(owner.getString(R.string.GeneralInExample) + " " + owner.getString(R.string.ACTIVITY_APP_TXTPrinterIPDefault));
					dPingTXTInfo.setText(owner.getString(R.string.APP_IPRequired));
					dPingBTNOK.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							// The entry is tested against the GeneralEmpty resource string, not a
							// literal, and the raw text is stored with no format check. The dialog
							// is dismissed in both branches, so a rejected entry means tapping the
							// row again.
							if (dPingTXTEnter.getText().toString().equals(owner.getString(R.string.GeneralEmpty))) {
								Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_PrinterIPFormat), Toast.LENGTH_LONG).show();
							} else {
								owner.printer.ipAddress = dPingTXTEnter.getText().toString();
								owner.populateOptions();
							}
							dialog.dismiss();
						}
					});
					dPingBTNCancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
					dPingBTNCheck.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							// The network may not be used on the main thread; the answer is shown back on it.
							new Thread(new Runnable() { public void run() {
								try {
									// The address is read inside the worker when Check is tapped,
									// so the probe uses whatever is typed at that moment, even if
									// it has not been saved with OK.
									String IPAddress = dPingTXTEnter.getText().toString();
									Context context = owner.getApplicationContext();
									boolean reachable = false;
									try {
										InetAddress address = InetAddress.getByName(IPAddress);
										// isReachable waits at most 200 milliseconds, so a live
										// host that does not answer the probe in time also gives
										// false and the fail toast.
										reachable = address.isReachable(200);
									} catch (Exception e) {
										ErrorReporter errorLogger = new ErrorReporter(context);
										ErrorContext errorContext = new ErrorContext(context, 0);
										String errorMessage = errorContext.formatMessage(e.getMessage());
										errorLogger.reportError(context.getString(R.string.zClassNameEthernetPing), context.getString(R.string.GeneralB), errorMessage);

										reachable = false;
									}
									// The inner Runnable can only capture an effectively final
									// local, and reachable is reassigned, so its value is copied
									// here first.
									final boolean answered = reachable;
									owner.runOnUiThread(new Runnable() { public void run() {
									if (answered) {
										Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.APPPingSuccess), Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.APPPingFail), Toast.LENGTH_LONG).show();
									}
									}});
								} catch (Exception e) {
									// Any other failure on the worker thread is logged with
									// owner.errorLogger under the PingCheck class name, and no
									// toast appears in that case.
									owner.errorLogger.reportError(PingCheck.class.getSimpleName(), owner.getString(R.string.GeneralL), e.getMessage());
								}
							}}).start();
						}
					});
					dialog.show();
				}
			} else {
				Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.ACTIVITY_APP_RetiredSettings), Toast.LENGTH_LONG).show();
			}
		}
		if (position == 8) {
			if (!owner.pendingCheck) {
				// Row 8 asks for a port number only when printer.port equals the Ethernet resource
				// string; for any other port it shows the information-not-required toast.
				if (owner.printer.port.equals(owner.getString(R.string.LIST_Values_PrinterPortEthernet))) {
					AlertDialog.Builder builder = new AlertDialog.Builder(owner);
					final EditText input = new EditText(owner);
					builder.setTitle(R.string.ACTIVITY_APP_TXTPrinterPort);
					// These flags allow a sign and a decimal point, for example "-9100.5", and the
					// text is stored on printer.portNumber exactly as typed, without parsing.
					input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
					builder.setView(input);
					builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (TextMatchUtil.matches(input, "")) {
								Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_PrinterPort), Toast.LENGTH_LONG).show();
							} else {
								owner.printer.portNumber = (input.getText().toString());
								owner.populateOptions();
							}
						}
					});
					builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					builder.show();
				} else {
					Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.APPInformationNotRequired), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.ACTIVITY_APP_RetiredSettings), Toast.LENGTH_LONG).show();
			}
		}
		// Rows 10, 11, 12 and 14 open the selector with their own key and, unlike rows 2, 3, 4, 6,
		// 7 and 8, ignore pendingCheck.
		if (position == 10) {
			owner.passingKey = "printerSpeed";
			owner.launchIntent(owner.selectorIntent);
		}
		if (position == 11) {
			owner.passingKey = "printerTemperature";
			owner.launchIntent(owner.selectorIntent);
		}
		if (position == 12) {
			owner.passingKey = "printerRibbon";
			owner.launchIntent(owner.selectorIntent);
		}
		if (position == 13) {
			// Row 13 first builds a PrinterConfig from the brand and model. When the config is
			// unsupported, it shows a toast and returns before any dialog is built.
			PrinterConfig config = new PrinterConfig(owner.getApplicationContext(), owner.printer.brand, owner.printer.model);
			if (!config.isSupported) {
				Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.GeneralNotAvailable), Toast.LENGTH_LONG).show();
				return;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			builder.setTitle(owner.getString(R.string.GeneralWarning));
			Context context = owner.getApplicationContext();
			String info = owner.getResources().getString(R.string.NoticeCalibration);
			TextView message = new TextView(owner);
			LinearLayout layout = new LinearLayout(owner);
			ImageView icon = new ImageView(owner);
			icon.setImageResource(R.drawable.icon_calibrate);
			TextViewStyler.applyTextStyle(context, R.color.ble_button_backcolor, message, 16.0F, info);
			// The returned layout params get a height of 80 and the icon a width of 80.
			// LayoutParams sizes are in pixels, so the on-screen size changes with screen density.
			ViewGroup.LayoutParams llparams = LayoutHelper.addViewsToLayout(layout, icon, 0, message, 1);
			llparams.height = 80;
			// This line and the margin casts need the icon and message to already hold layout
			// params of a MarginLayoutParams kind, which the call above must supply. Without them
			// these lines throw NullPointerException or ClassCastException.
			icon.getLayoutParams().width = 80;
			((ViewGroup.MarginLayoutParams) message.getLayoutParams()).setMargins(10, 15, 10, 10);
			((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).setMargins(10, 15, 10, 10);
			builder.setView(layout);
			builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try {
						// The config is rebuilt at confirmation time from the printer's current
						// brand and model, rather than reusing the instance created before the
						// dialog.
						PrinterConfig config = new PrinterConfig(owner.getApplicationContext(), owner.printer.brand, owner.printer.model);
						if (config.isSupported) {
							// With a supported config but no initCommand, tapping Yes does nothing
							// and shows no message.
							if (config.initCommand != null) {
								new PrintTask(owner.printer, null, "0", owner.getApplicationContext(), owner, true, config.initCommand).sendToPrinter();
							}
						} else {
							Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.GeneralNotAvailable), Toast.LENGTH_LONG).show();
						}
					} catch (NullPointerException e) {
						Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.GeneralSomethingWrong), Toast.LENGTH_LONG).show();
					}
				}
			});
			builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
		}
		if (position == 14) {
			owner.passingKey = "printerPeripheral";
			owner.launchIntent(owner.selectorIntent);
		}
		// Rows 16, 17 and 18 use the same dialog for offsetX, offsetY and tearOff, each with its
		// own title and warning; none of them is gated by pendingCheck.
		if (position == 16) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			final EditText input = new EditText(owner);
			builder.setTitle(R.string.ACTIVITY_APP_TXTOffsetX);
			input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			builder.setView(input);
			builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (TextMatchUtil.matches(input, "")) {
						Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_PrinterOffsetXNumber), Toast.LENGTH_LONG).show();
					} else {
						// The value is stored as typed, without parsing; the signed decimal input
						// type lets values such as "-2.5" through.
						owner.printer.offsetX = (input.getText().toString());
						owner.populateOptions();
					}
				}
			});
			builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
		}
		if (position == 17) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			final EditText input = new EditText(owner);
			builder.setTitle(R.string.ACTIVITY_APP_TXTOffsetY);
			input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			builder.setView(input);
			builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (TextMatchUtil.matches(input, "")) {
						Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_PrinterOffsetYNumber), Toast.LENGTH_LONG).show();
					} else {
						owner.printer.offsetY = (input.getText().toString());
						owner.populateOptions();
					}
				}
			});
			builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
		}
		if (position == 18) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner);
			final EditText input = new EditText(owner);
			builder.setTitle(R.string.ACTIVITY_APP_TXTTearOff);
			input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			builder.setView(input);
			builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (TextMatchUtil.matches(input, "")) {
						Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_PrinterTearOffNumber), Toast.LENGTH_LONG).show();
					} else {
						owner.printer.tearOff = (input.getText().toString());
						owner.populateOptions();
					}
				}
			});
			builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
		}
	}

	public PrinterMenuListener(PrinterPropertiesActivity owner) {
		this.owner = owner;
	}
}
