/*
 * Runs one request and reply exchange with a configured server over a TCP socket, on an AsyncTask
 * background thread. The constructor reads the server address, port and device ID from
 * ConfigDbHelper, sets a mode flag for the action and builds a CRLF-terminated text request.
 * doInBackground then calls communicate, which sends the request and reads reply lines until a
 * DATA_END marker or end of stream. An I_AM_ONLINE marker resets the local table for the active
 * mode, and only lines after it are stored as products, customers, providers, custom tables or
 * list files, or gathered into the returned result string.
 */
package app.print;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import app.database.ConfigDbHelper;
import app.database.CustomDatabaseHelper;
import app.database.CustomTableDatabase;
import app.database.CustomersHelper;
import app.database.ProductsHelper;
import app.database.ProvidersDbHelper;
import app.db.LabelFileManager;
import app.logging.ErrorReporter;
import app.listeners.ErrorLogger;
import app.listeners.ExceptionReporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

public class DeviceSyncTask extends AsyncTask<String, Integer, String> {
	public String IP, porta;
	public String request = "";
	public String action = "";
	public String deviceID = "";
	public String exportType = "", exportName = "";
	public String listName = "", listContent = "";
	public String customsName="";
	public Context context;
	/**
	 * Starts as ERROR and stays so unless a success marker arrives; the GET_ and DELETE_ actions
	 * clear it in the constructor so reply lines can be appended.
	 */
	public String result="ERROR";
	public ErrorReporter log;

	/**
	 * The constructor sets at most one of the action flags; online is set only by the I_AM_ONLINE
	 * reply and gates all data handling in communicate.
	 */
	public boolean productsMode = false, customersMode = false, providersMode = false, customsMode = false, online = false, listsMode = false, getListMode = false,
      getLabelMode = false, getLabelsMode = false, getListsMode = false;

	public String charset = "UTF-8";

	public ProductsHelper productsSync;
	public CustomersHelper customersSync;
	public ProvidersDbHelper providersSync;
	public CustomDatabaseHelper customsSync;
	public CustomTableDatabase customsTable;
	/**
	 * Column names of the custom table being filled, without the first split field of the COLS
	 * line; an empty list makes communicate skip rows.
	 */
	public ArrayList<String> customsColumns = new ArrayList<String>();

	public DeviceSyncTask(final Context context, final String actionRequest, final String expName, final String expType){
		this.context = context;

		action = actionRequest;
		exportType = expType;
		exportName = expName;
		
		IP = "";
		porta = "";

		log = new ErrorReporter(context);

		final ConfigDbHelper configDb = new ConfigDbHelper(context);
		IP = configDb.getConfigValue("WincentralIP");
		porta = configDb.getConfigValue("WincentralPort");
		deviceID = configDb.getConfigValue("DeviceID");

		// An unknown action leaves request empty and sets no flag. Every built request starts with
		// a start marker, the device ID and the Wi-Fi IPv4 address from getLocalIp, each line
		// ending in CRLF.
		try{
			if (action.equals("PRODUCTS")){
				productsSync = new ProductsHelper(context);
				productsMode = true;
			// Import requests end with an empty line after the database marker.
			request = "!¡!¡!DB_IMPORT_START\r\n";
			request += "!¡!¡!DEVICE_ID" + deviceID + "\r\n";
			request += "!¡!¡!DEVICE_IP" + getLocalIp() + "\r\n";
			request += "!¡!¡!DATABASE_PRODUCTS\r\n\r\n";
			}else
			if (action.equals("CUSTOMERS")){
				customersSync = new CustomersHelper(context);
				customersMode = true;
			request = "!¡!¡!DB_IMPORT_START\r\n";
			request += "!¡!¡!DEVICE_ID" + deviceID + "\r\n";
			request += "!¡!¡!DEVICE_IP" + getLocalIp() + "\r\n";
			request += "!¡!¡!DATABASE_CUSTOMERS\r\n\r\n";
			}else
			if (action.equals("PROVIDERS")){
				providersSync = new ProvidersDbHelper(context);
				providersMode = true;
			request = "!¡!¡!DB_IMPORT_START\r\n";
			request += "!¡!¡!DEVICE_ID" + deviceID + "\r\n";
			request += "!¡!¡!DEVICE_IP" + getLocalIp() + "\r\n";
			request += "!¡!¡!DATABASE_PROVIDERS\r\n\r\n";
			}else
			if (action.equals("CUSTOMS")){
				customsSync = new CustomDatabaseHelper(context);
				customsMode = true;
			request = "!¡!¡!DB_IMPORT_START\r\n";
			request += "!¡!¡!DEVICE_ID" + deviceID + "\r\n";
			request += "!¡!¡!DEVICE_IP" + getLocalIp() + "\r\n";
			request += "!¡!¡!DATABASE_CUSTOMS\r\n\r\n";
			}else
			if (action.equals("LISTS")){
			listsMode = true;
			request = "!¡!¡!DB_IMPORT_START\r\n";
			request += "!¡!¡!DEVICE_ID" + deviceID + "\r\n";
			request += "!¡!¡!DEVICE_IP" + getLocalIp() + "\r\n";
			request += "!¡!¡!LISTS_IMPORT\r\n\r\n";
			}else
			if (action.equals("EXPORT_LIST")){
			request = "!¡!¡!EXPORT_START\r\n";
			request += "!¡!¡!DEVICE_ID" + deviceID + "\r\n";
			request += "!¡!¡!DEVICE_IP" + getLocalIp() + "\r\n";
			request += "!¡!¡!EXPORT_TYPELIST\r\n";
			request += "!¡!¡!EXPORT_NAME" + exportName + "\r\n";
			// exportType is sent as a raw line after the name header, with no marker prefix.
			request += exportType + "\r\n";;
			}else
			if (action.equals("EXPORT_LABEL")){
			request = "!¡!¡!EXPORT_START\r\n";
			request += "!¡!¡!DEVICE_ID" + deviceID + "\r\n";
			request += "!¡!¡!DEVICE_IP" + getLocalIp() + "\r\n";
			request += "!¡!¡!EXPORT_TYPELABEL\r\n";
			request += "!¡!¡!EXPORT_NAME" + exportName + "\r\n";
			request += exportType + "\r\n";;
			}else
			if (action.equals("GET_LISTS_LIST")){
			// Cleared so that communicate can append the returned names to it.
			result = "";
			getListsMode = true;
			request = "!¡!¡!DB_IMPORT_START\r\n";
			request += "!¡!¡!DEVICE_ID" + deviceID + "\r\n";
			request += "!¡!¡!DEVICE_IP" + getLocalIp() + "\r\n";
			request += "!¡!¡!LISTS_IMPORTNAMES\r\n\r\n";
			}else
			if (action.equals("GET_LABELS_LIST")){
			result = "";
			getLabelsMode = true;
			request = "!¡!¡!DB_IMPORT_START\r\n";
			request += "!¡!¡!DEVICE_ID" + deviceID + "\r\n";
			request += "!¡!¡!DEVICE_IP" + getLocalIp() + "\r\n";
			request += "!¡!¡!LABELS_IMPORTNAMES\r\n\r\n";
			}else
			if (action.equals("GET_LIST")){
			result = "";
			getListMode = true;
			request = "!¡!¡!DB_IMPORT_START\r\n";
			request += "!¡!¡!DEVICE_ID" + deviceID + "\r\n";
			request += "!¡!¡!DEVICE_IP" + getLocalIp() + "\r\n";
			request += "!¡!¡!LIST_READ\r\n";
			request += "!¡!¡!LIST_NAME" + exportName + "\r\n";
			}else
			if (action.equals("GET_LABEL")){
			result = "";
			getLabelMode = true;
			request = "!¡!¡!DB_IMPORT_START\r\n";
			request += "!¡!¡!DEVICE_ID" + deviceID + "\r\n";
			request += "!¡!¡!DEVICE_IP" + getLocalIp() + "\r\n";
			request += "!¡!¡!LABEL_READ\r\n";
			request += "!¡!¡!LABEL_NAME" + exportName + "\r\n";
			}else
			if (action.equals("DELETE_LIST")){
			// Starts empty and becomes SUCCEED on either DELETE_SUCCEED or DATA_END.
			result = "";
			request = "!¡!¡!DB_IMPORT_START\r\n";
			request += "!¡!¡!DEVICE_ID" + deviceID + "\r\n";
			request += "!¡!¡!DEVICE_IP" + getLocalIp() + "\r\n";
			request += "!¡!¡!LIST_DELT\r\n";
			request += "!¡!¡!LIST_NAME" + exportName + "\r\n";
			}else
			if (action.equals("DELETE_LABEL")){
			result = "";
			request = "!¡!¡!DB_IMPORT_START\r\n";
			request += "!¡!¡!DEVICE_ID" + deviceID + "\r\n";
			request += "!¡!¡!DEVICE_IP" + getLocalIp() + "\r\n";
			request += "!¡!¡!LABEL_DELT\r\n";
			request += "!¡!¡!LABEL_NAME" + exportName + "\r\n";
			}
		} catch (Exception e) {
			// An exception here, such as from getLocalIp, is only logged, leaving request as built
			// so far.
			ErrorLogger.logError(e, log, DeviceSyncTask.class.getSimpleName(), ConstructTaskHandler.class.getSimpleName());
		}
	}

	@Override
	public void onPostExecute(String resposta){
		super.onPostExecute(resposta);
	}

	public String communicate(){
		Socket socket = null;
		try{
			// A non-numeric port makes parseInt throw; the general catch reports it and the
			// current result is returned.
			socket = new Socket(IP, Integer.parseInt(porta));
			// The 5000 ms limit applies to each blocking read; a timeout is an IOException and
			// goes to the IoErrorHandler branch.
			socket.setSoTimeout(5000);
			OutputStream out = socket.getOutputStream();
			byte data[] = request.getBytes(charset);
			out.write(data);

			BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			String line;
			boolean finishedReading = false;

			while(!finishedReading){
					line = br.readLine();
					System.out.println("LINEA: " + line);
					if (line != null){
						if (line.equals("!¡!¡!DATA_END")){
							finishedReading = true;
							// In the four read modes, result already holds the collected reply, so
							// DATA_END must not overwrite it.
							if (!getListsMode && !getLabelsMode && !getLabelMode && !getListMode){
								result = "SUCCEED";
							}
						}else
						if (line.equals("!¡!¡!I_AM_ONLINE")){
						    // Tables are dropped and recreated only on this marker, so without it
						    // local data stays untouched and every later data line is ignored.
						    online = true;
						    if (productsMode){
						        productsSync.dropTable();
						        productsSync.createTable();
						    }
						    if (customersMode){
						        customersSync.dropTable();
						        customersSync.createTable();
						    }
						    if (providersMode){
						        // Providers are dropped with raw SQL on the Providers table rather
						        // than through a helper drop method.
						        providersSync.getWritableDatabase().execSQL("DROP TABLE IF EXISTS Providers");
						        providersSync.createTable();
						    }
						    if (customsMode){
						        customsSync.dropTable();
						        customsSync.createTable();
						    }
						}else
						if (line.equals("!¡!¡!EXPORT_SUCCEED") || line.equals("!¡!¡!DELETE_SUCCEED")){
						    result = "SUCCEED";
						}else{

						    if (online){

						        if (listsMode)
						            if (line.length() > 13){

						                // A name header resets the content; for example
						                // "!¡!¡!LIST_NAMEWeekly" gives listName "Weekly".
						                if (line.substring(0, 14).equals("!¡!¡!LIST_NAME")){
						                    listContent = "";
						                    listName = line.substring(14, line.length());
						                }else
						                if (line.substring(0, 14).equals("!¡!¡!LIST_ENDT")){
						                    // Saves only when the name is a single path component,
						                    // so a list cannot be written outside the directory
						                    // LabelFileManager uses.
						                    if (isPlainFileName(listName)){
                                                final LabelFileManager listFile = new LabelFileManager(context, "LIST", listName, listContent, null);
                                                listFile.saveLabel(null, false);
						                    }else
						                        System.out.println("ERRARIA CON " + listName);
						                }else
						                if (!line.equals("")){
						                    listContent += line + "\r\n";
						                }

						            }else{
						                // Lines shorter than 14 characters cannot hold a marker,
						                // so every non-empty one is list content.
						                if (!line.equals("")){
						                    listContent += line + "\r\n";
						                }
						            }

						        if (getListsMode || getLabelsMode){
						            // Names are concatenated with no separator.
						            result += line;
						        }

						        if (productsMode){
						            // Field 0 is skipped: "P|a|b|c|d|e|f|g" gives addProduct("a",
						            // …, "g"). Fewer than eight fields throws, and the general
						            // catch then ends the whole exchange.
						            final String[] related = line.split("\\|");
									productsSync.addProduct(related[1], related[2], related[3], related[4], related[5], related[6], related[7]);
						        }

						        if (customersMode){
						            final String[] related = line.split("\\|");
									// Needs at least nine fields; fields 1 to 8 become the
									// customer.
									customersSync.addCustomer(related[1], related[2], related[3], related[4], related[5], related[6], related[7], related[8]);
						        }

						        if (providersMode){
						            final String[] related = line.split("\\|");
									providersSync.insertProvider(related[1], related[2], related[3], related[4], related[5], related[6], related[7], related[8]);
						        }

						        if (getLabelMode)
						        	if (line.equals("")){
						        		
						        	}else
						        		result += line + "\r\n";

						        if (getListMode)
						        	if (line.equals("")){
						        		
						        	}else
						        		result += line + "\r\n";

						        // Custom tables arrive as a NAME line, a COLS line, row lines,
						        // then an END line, which clears the columns so any later rows are
						        // skipped.
						        if (customsMode){
						        	if (line.length() > 26){

						        		// The whole COLS line is recorded under the current
						        		// customsName, so the NAME line must come first.
						        		if (line.substring(0, 26).equals("!¡!¡!DATABASE_CUSTOMS_COLS")){
						        			customsSync.addDatabase(customsName, line);
											final String[] columnNames = line.split("\\|");
											final ArrayList<String> columnNamesList = new ArrayList<String>(Arrays.asList(columnNames));
											customsTable = new CustomTableDatabase(context, customsName, columnNamesList);
											customsTable.dropTable();
											customsTable.createTable();
											// Drops the first split field, the text before the
											// first '|', so customsColumns lines up with the row
											// values.
											columnNamesList.remove(0);
											customsColumns = (ArrayList<String>) columnNamesList.clone();
						        		}else
						        		if (line.substring(0, 26).equals("!¡!¡!DATABASE_CUSTOMS_NAME")){
						        			customsName = line.substring(26, line.length());
						        		}else
						        		if (line.substring(0, 26).equals("!¡!¡!DATABASE_CUSTOMS_END_")){
						        			customsColumns.clear();
						        		}else{
						        		// A line over 26 characters with no recognised marker is
						        		// inserted with all its split fields.
						        		final String[] valuesArray = line.split("\\|");
										final ArrayList<String> valuesList = new ArrayList<String>(Arrays.asList(valuesArray));
						        			if (customsColumns.size() > 0 && valuesList.size() > 0){
												customsTable.insertRow(customsColumns, valuesList);
											}else
												System.out.println("ERRARIA CON " + line);
						        		}

						        	}else{
										final String[] valuesArray = line.split("\\|");
										final ArrayList<String> valuesList = new ArrayList<String>(Arrays.asList(valuesArray));
										// Short lines drop their first field before insertion.
										valuesList.remove(0);
						        		if (customsColumns.size() > 0)
						        			if (valuesList.size() > 0)
						        				customsTable.insertRow(customsColumns, valuesList);
						        	}

						        }
						    }
						}

					}else
						finishedReading = true;
			}
			// The finally block closes the socket again; closing an already closed Socket has no
			// effect, and the finally block also covers exits by exception.
			socket.close();
		} catch (UnknownHostException e) {
			log.reportError(DeviceSyncTask.class.getSimpleName(), UnknownHostHandler.class.getSimpleName(), e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			log.reportError(DeviceSyncTask.class.getSimpleName(), IoErrorHandler.class.getSimpleName(), e.getMessage());
			e.printStackTrace();
		}catch (Exception e) {
			log.reportError(DeviceSyncTask.class.getSimpleName(), GeneralErrorHandler.class.getSimpleName(), e.getMessage());
			e.printStackTrace();
		}
		finally{
			if (socket != null)
				try {
					socket.close();
				} catch (IOException e1) {
					ExceptionReporter.report(e1, this.log, DeviceSyncTask.class.getSimpleName(), SocketCloseHandler.class.getSimpleName());
				}
		}

	// Returned even after an exception, so callers get ERROR, SUCCEED or whatever content was
	// gathered before the failure.
	return this.result;
}

	/**
	 * Accepts only a bare file name: "a/b" fails because File.getName returns "b", and ".", "..",
	 * backslashes and NUL are rejected directly.
	 */
	private static boolean isPlainFileName(final String name){
		if (name == null || name.equals(".") || name.equals("..") || name.indexOf('\\') >= 0 || name.indexOf('\0') >= 0)
			return false;
		return new File(name).getName().equals(name);
	}

	@SuppressLint("DefaultLocale")
	public final String getLocalIp(){
		final WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		final int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
		final String ip = String.format("%d.%d.%d.%d", (ipAddress & 0xff),(ipAddress >> 8 & 0xff),(ipAddress >> 16 & 0xff),(ipAddress >> 24 & 0xff));
		return ip;
	}



	@Override
	public String doInBackground(String... uri) {
		// The parameters are ignored; all inputs come from fields set in the constructor.
		return communicate();
	}

}
