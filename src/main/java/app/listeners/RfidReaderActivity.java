/*
 * Activity that reads text from NfcV tags or writes typed text to them, with modeGrabar choosing
 * the direction for each tag. onCreate sets up the action bar and navigation intents according to
 * the app label, binds the views, and builds the pending intent and tag filter that onResume
 * registers for foreground dispatch and onPause removes. Each discovered tag reaches onNewIntent,
 * which checks the purchase flags, connects, sends one block command per index, and then shows
 * decoded text or calls showWriteResult. showWriteResult colours the background, counts successful
 * writes and beeps, then a Timer restores white through the shared handler; salir cancels that
 * timer before leaving.
 */
package app.listeners;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.BillingActivity;
import app.billing.LicenseManager;

import talvorix.editors.shared.activities.PostersActivityAbout;
import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class RfidReaderActivity extends AppCompatActivity {

    /**
     * Nibble-to-character lookup: for a byte value v, index v >>> 4 gives the high hex digit and v
     * & 0x0F the low one, so 0x4F becomes "4F".
     */
    public static final char [] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * txtBytesRead holds the number of blocks to read. txtBytesWrite is parsed twice on a write,
     * once as the block count and once as the padded text length. txtDataWrite holds the text to
     * write.
     */
    public EditText txtBytesRead, txtBytesWrite, txtDataWrite;
    public RadioButton chkEncodingIso;
    /**
     * lblCantidadGrabadas must hold plain integer text, because showWriteResult parses it and adds
     * one after each successful write.
     */
    public TextView lblCantidadGrabadas , txtDataRead, btnDetener, btnReiniciarCuenta, btnInfo;

    /**
     * Targets handed to salir. principalIntent and infoIntent stay null unless the app label
     * matches the labels or posters name, and salir skips a null target.
     */
    public Intent principalIntent, aplicadoresIntent, listaIntent, prefsIntent, infoIntent, passwordIntent;
    public LinearLayout layoutBackground;

    /**
     * Stays null on devices without NFC. In that case mPendingIntent and mFilters are never built,
     * and onResume and onPause skip foreground dispatch.
     */
    public NfcAdapter mNfcAdapter;
    public PendingIntent mPendingIntent;
    public IntentFilter[] mFilters;

    /**
     * Last tag delivered to onNewIntent. Every block command copies 8 bytes of its ID into offsets
     * 2 to 9.
     */
    public Tag currentTag;

    /**
     * False reads each NfcV tag and true writes to it; onNewIntent branches on this for every tag
     * it handles.
     */
    public boolean modeGrabar = false;
    /**
     * Ticks left before the result colour is cleared. showWriteResult resets it to 10 and a 100 ms
     * timer lowers it, so ten ticks bring it from 10 to 0 and the eleventh, at about 1000 ms,
     * turns the background white.
     */
    public int cuentaReiniciar = 10;
    /**
     * Bound to the looper of the thread that constructs the activity, which is normally the main
     * thread. Timer ticks and tone releases are posted here so that view changes run on that
     * thread.
     */
    public final Handler handler = new Handler();
    /**
     * Only one colour-reset timer runs at a time: showWriteResult cancels the previous one before
     * scheduling a new one, and salir cancels it before leaving.
     */
    public Timer myTimer;

    public ArrayList<String> items = new ArrayList<>();

    /**
     * myPurchases.unlimited gates reading and myPurchases.dataSources gates writing.
     * bypassLicense, which is set for the RFID-only app label, skips both checks and also stops
     * salir from starting other activities.
     */
    public LicenseManager myPurchases;
    public ArrayList<String> subsPurchases;
    public ArrayList<String> inappPurchases;
    public boolean bypassLicense = false;

    @Override
    public void onBackPressed() {
        // Back does the same as the main menu item: it cancels the timer, opens principalIntent
        // when allowed, and finishes.
        salir(principalIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chaves);

        // The purchase lists come from extras of the launching intent and are null when those
        // extras are absent; LicenseManager receives them as they are.
        inappPurchases = (ArrayList<String>) this.getIntent().getSerializableExtra("passPurchasesInapp");
        subsPurchases = (ArrayList<String>) this.getIntent().getSerializableExtra("passPurchasesSubs");
        new BillingActivity(getApplicationContext());
        myPurchases = new LicenseManager(getApplicationContext(), subsPurchases, inappPurchases);

        // In the RFID-only app the action bar is hidden and licensing is skipped. requireNonNull
        // throws at once if the theme supplies no action bar.
        if (getAppLabel().equals(this.getString(R.string.app_name_rfid))) {
            ActionBar actionBar = getSupportActionBar();
            Objects.requireNonNull(actionBar);
            actionBar.hide();
            bypassLicense = true;
        }
        else {
            // Any other label gets a custom action bar with a fixed title, a logo picked by label
            // (labels, posters, or the full logo otherwise) and an up arrow tinted by MULTIPLY
            // with the arrow colour.
            ActionBar actionBar = getSupportActionBar();
        /* set custom action bar view */
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.action_bar_customized, null));
            ((TextView) findViewById(R.id.action_bar_txtTitle)).setText(getString(R.string.RFIDReaderRecorder));
            ImageView imgIcon = (ImageView) findViewById(R.id.action_bar_imgIcon);
            imgIcon.setImageResource(
                    getAppLabel().equals(this.getString(R.string.app_name_labels)) ? R.drawable.labels_logo
                            : (getAppLabel().equals(this.getString(R.string.app_name_posters))
                            ? R.drawable.posters_logo
                            : R.drawable.logo_full_rvs));
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.ble_actionbar_button_backcolor)));
            Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
            upArrow.setColorFilter(getResources().getColor(R.color.ble_actionbar_button_arrowcolor), PorterDuff.Mode.MULTIPLY);
            actionBar.setHomeAsUpIndicator(upArrow);
        }

        /* create our intents needed to call other activities */
        principalIntent = getAppLabel().equals(this.getString(R.string.app_name_labels)) ?
                new Intent(this.getApplicationContext(), MainMenuActivity.class) : null;
        // Each second ternary keeps the earlier value when the label is not posters. So
        // principalIntent ends as MainMenuActivity for labels, PostersActivityMain for posters and
        // null otherwise, and infoIntent is chosen the same way between AboutActivity and
        // PostersActivityAbout.
        principalIntent = getAppLabel().equals(this.getString(R.string.app_name_posters)) ?
                new Intent(this.getApplicationContext(), PostersActivityMain.class) : principalIntent;
        aplicadoresIntent = new Intent(this, ToolsMenuActivity.class);
        prefsIntent = new Intent(this, SettingsSelectorActivity.class);
        listaIntent = new Intent(this, LabelSelectorActivity.class);
        infoIntent = getAppLabel().equals(this.getString(R.string.app_name_labels)) ? new Intent(this.getApplicationContext(), AboutActivity.class) : null;
        infoIntent = getAppLabel().equals(this.getString(R.string.app_name_posters)) ? new Intent(this.getApplicationContext(), PostersActivityAbout.class) : infoIntent;
        passwordIntent = new Intent(this, ActivityPrinterOptions.class);

        txtBytesRead = ((EditText) findViewById(R.id.AC_TXTBytesRead));
        txtBytesWrite = ((EditText) findViewById(R.id.AC_TXTBytesWrite));
        lblCantidadGrabadas = ((TextView) findViewById(R.id.TXTGrabadas));

        txtDataRead = ((TextView) findViewById(R.id.AC_TXTDataReaded));
        txtDataWrite = ((EditText) findViewById(R.id.AC_TXTDataToRecord));

        chkEncodingIso = ((RadioButton) findViewById(R.id.chkEncodingISO));
        RadioButton chkEncodingUtf8 = ((RadioButton) findViewById(R.id.chkEncodingUTF8));

        btnInfo = (TextView) findViewById(R.id.btnInfo);
        btnDetener = (TextView) findViewById(R.id.btnDetener);
        btnReiniciarCuenta = (TextView) findViewById(R.id.btnCuentaReiniciar);

        layoutBackground = (LinearLayout) findViewById(R.id.lytBackground);

        /* setup the stop/start button */
        btnDetener.setOnClickListener(new RecorderToggleClickListener(this));

        /* setup the count reset button */
        btnReiniciarCuenta.setOnClickListener(new RestartWritingClickListener(this));

        /* setup the info button */
        btnInfo.setOnClickListener(new InfoDialogClickListener(this, this));

		/* now we need to actually detect if this device supports RFID, if not tell the user */
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // Without an NFC adapter only an informational dialog appears. The activity stays open,
        // but no foreground dispatch is ever set up, so tags are not routed here.
        if (mNfcAdapter == null) {

            /* setup an alert builder to notify the user */
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.GeneralInfo));

            Context appWrapCxt = getApplicationContext();
            String labelText = getString(R.string.ErrorRFIDNotSupported);

            // Builds a row with an info icon and styled text, the same layout that
            // showLicenseDialog uses.
            TextView lblInfo = new TextView(this);
            LinearLayout lytLayout = new LinearLayout(this);
            ImageView imgInfo = new ImageView(this);
            imgInfo.setImageResource(R.drawable.icon_info);

            TextViewStyler.applyTextStyle(appWrapCxt, R.color.ble_button_backcolor, lblInfo, 16f, labelText);
            LayoutHelper.addViewsToLayout(lytLayout, imgInfo, LinearLayout.HORIZONTAL, lblInfo, 1).height = 80;
            imgInfo.getLayoutParams().width = 80;
            ((LinearLayout.MarginLayoutParams) lblInfo.getLayoutParams()).setMargins(10, 15, 10, 10);
            ((LinearLayout.MarginLayoutParams) imgInfo.getLayoutParams()).setMargins(10, 15, 10, 10);


            builder.setView(lytLayout);
            builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // OK only closes the dialog; the activity remains with its NFC features
                    // inactive.
                    dialog.cancel();
                }
            });
            builder.show();
        }
        else {
			/* if we do support RFID then pass it any sent messages and fill the nfc adapters */
            processNdefMessages(getIntent());

            // The pending intent relaunches this activity with FLAG_ACTIVITY_SINGLE_TOP. A tag
            // found while the activity is on top therefore arrives in onNewIntent instead of
            // creating a new instance.
            mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                    RfidReaderActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            // The only filter is ACTION_TAG_DISCOVERED, which is also the only action that
            // onNewIntent acts on.
            IntentFilter tagDetected = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
            tagDetected.addCategory(Intent.CATEGORY_DEFAULT);

            mFilters = new IntentFilter[] {
                    tagDetected,
            };
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this tag intent rather than the launch
        // intent.
        setIntent(intent);
        processNdefMessages(intent);

		/* if we received an intent to scan a rfid tag then load it and set it up */
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            currentTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            byte data_array[] = currentTag.getId();

            // Each tech string is checked, and only the NfcV entry leads to reading or writing, so
            // tags without NfcV are ignored.
            for (String tag : currentTag.getTechList()) {
                if (tag.equals(NfcV.class.getName())) {
                    NfcV nfcvTag = NfcV.get(currentTag);

                    if (!modeGrabar) {

						/* if the read license is missing, show the license dialog */
                        if (!myPurchases.unlimited && !bypassLicense) {
                            showLicenseDialog(false);
                            return;
                        }

                        StringBuffer b = new StringBuffer();
                        StringBuffer b2 = new StringBuffer();

                        // Block count to read. It defaults to 10 when the field does not parse,
                        // and a value below 0 or above 5000 becomes 1 and is written back to the
                        // field. For example, a blank field gives 10 reads, "6000" gives 1, and
                        // "0" reads nothing and shows empty text.
                        int bytesLeer = 10;
                        try {
                            bytesLeer = Integer.parseInt(txtBytesRead.getText().toString());
                        } catch (Exception ex) {
                            //that didn't work, use default value
                        }
                        //If the value was out of range then retrieve one byte
                        if ((bytesLeer < 0) || (bytesLeer > 5000)) {
                            txtBytesRead.setText(this.getString(R.string.GeneralOne));
                            bytesLeer = 1;
                        }

                        // A failed connect shows the error and flags a failure, and break then
                        // leaves the tech loop, which ends the handling of this tag.
                        try {
                            nfcvTag.connect();
                        } catch (IOException e) {
                            //error
                            Toast.makeText(getApplicationContext(), getString(R.string.MSGConnectingError) + e.getMessage(), Toast.LENGTH_SHORT).show();
                            showWriteResult(false);
                            break;
                        }

                        //Only reached if the connection was successful so it will read
                        for (int i = 0; i < bytesLeer; i = i + 1) {
                            try {
                                byte recebido[];
                                // Each request is 11 bytes: 0x20 and 0x20 first, the tag ID at
                                // offsets 2 to 9, and the block index at offset 10. The index is
                                // cut to its low 8 bits, so with a count above 256, index 256 asks
                                // for block 0 again.
                                byte[] command2 = {0x20, 0x20, //0x20 =32d,0x20=32d
                                        0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0};
                                System.arraycopy(data_array, 0, command2, 0x2, 8); //copy ID
                                command2[10] = (byte) (i & 0xFF);
                                recebido = nfcvTag.transceive(command2);
                                // Each response byte becomes two hex characters; for example,
                                // bytes 0x00 0x41 give "0041". substring(2) then drops the first
                                // byte's pair before the rest is appended to b.
                                char[] hexChars = new char[recebido.length * 2];
                                for (int j = 0; j < recebido.length; j++) {
                                    int v = recebido[j] & 0xFF;
                                    hexChars[j * 2] = HEX_DIGITS[v >>> 4];
                                    hexChars[j * 2 + 1] = HEX_DIGITS[v & 0x0F];
                                }
                                String temp = new String(hexChars);
                                b.append(temp.substring(2).replaceAll(" ", this.getString(R.string.GeneralEmpty)));

                                // b2 receives the whole response, first byte included, decoded
                                // with the charset named by a string resource; ISO is used when
                                // its radio button is checked. An unknown charset name throws
                                // UnsupportedEncodingException, which is an IOException, and is
                                // handled as a read error.
                                String encoding = getString(R.string.zFunctEncodingUTF8);
                                if (chkEncodingIso.isChecked())
                                    encoding = getString(R.string.zConfigCodepageISO);

                                b2.append(new String(recebido, encoding));
                            } catch (IOException e) {
                                //read error
                                Toast.makeText(getApplicationContext(), getString(R.string.MSGReadError) + e.toString(), Toast.LENGTH_SHORT).show();
                                showWriteResult(false);
                                try {
                                    nfcvTag.close();
                                } catch (IOException ignored) {
                                }
                                return;
                            }
                        } //end read for to read all bytes to read
                        try {
                            nfcvTag.close();
                        } catch (IOException e) {
                            //disconnect error
                            Toast.makeText(getApplicationContext(), getString(R.string.MSGDesconnectingError) + e.toString(), Toast.LENGTH_SHORT).show();
                            // A close failure is reported, but the collected text is still shown
                            // below, followed by the read toast.
                            showWriteResult(false);
                            e.printStackTrace();
                        }

                        txtDataRead.setText(b2);

                        Toast.makeText(getApplicationContext(), getString(R.string.AC_TagReaded), Toast.LENGTH_SHORT).show();

                    } else {
                        //The user has selected to write a tag

                        /* if the write license is missing, show the license dialog */
                        if (!myPurchases.dataSources && !bypassLicense) {
                            showLicenseDialog(true);
                            return;
                        }

                        //Check if there is anything to write
                        if (txtDataWrite.getText().toString().length() > 0) {
                            //text to record
                            String textoAgrabar = txtDataWrite.getText().toString();

                            try {
                                nfcvTag.connect();
                            } catch (IOException e) {
                                //recording error - just display no permissions to write or unable to connect
                                Toast.makeText(getApplicationContext(), getString(R.string.ErrorCouldNotConnect), Toast.LENGTH_SHORT).show();
                                showWriteResult(false);
                                break;
                            }

                            try {

                                //Retrieve total number of bytes to write to block the app if it was changed to a large number
                                int bytesWrite = txtDataWrite.length();
                                try {
                                    bytesWrite = Integer.parseInt(txtBytesWrite.getText().toString());
                                } catch (Exception ex) {
                                    //that didn't work, use the text length
                                }
                                //Adjust size if needed
                                if (bytesWrite > txtDataWrite.length()) {
                                    bytesWrite = txtDataWrite.length();
                                }

                                //Retrieve to write the block per block
                                int blockSize = 8;
                                try {
                                    blockSize = Integer.parseInt(txtBytesWrite.getText().toString());
                                } catch (Exception ex) {
                                    //that didn't work, use default value
                                }

                                //This is the text that will be stored
                                char[] recordedText;

                                //Simplify using spaces instead of null
                                String whitespace = " ";
                                // Pads the text with spaces and cuts it to exactly blockSize
                                // characters; for example, "AB" with blockSize 8 becomes "AB"
                                // followed by six spaces.
                                for (int i = 1; i < blockSize; i++) {
                                    whitespace = whitespace + " ";
                                }
                                whitespace = textoAgrabar + whitespace;
                                whitespace = whitespace.substring(0, blockSize);
                                  recordedText = whitespace.toCharArray();

                                //Now create a string to send to the tag
                                StringBuffer hexChars2 = new StringBuffer();
                                // Only the low byte of each character survives, because >>> 4 is
                                // masked with 0x0F. The hex string is then parsed back into one
                                // byte per padded character, so 'A' gives 0x41 and U+20AC gives
                                // 0xAC.
                                for (int i = 0; i < recordedText.length; i++) {
                                    hexChars2.append(HEX_DIGITS[(recordedText[i] >>> 4) & 0x0F]).append(HEX_DIGITS[recordedText[i] & 0x0F]);
                                }
                                String temp = hexChars2.toString();
                                int len = temp.length();
                                byte[] data = new byte[len / 2];
                                for (int i = 0; i < len; i += 2) {
                                    data[i / 2] = (byte) ((Character.digit(temp.charAt(i), 16) << 4)
                                            + Character.digit(temp.charAt(i + 1), 16));
                                }

                                //Write command: flags, command code, tag ID, block number and 4 data bytes
                                byte[] command2 = {0x20, 0x21, //0x20 =32d,0x21=33d
                                        0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, //Selected ID
                                        0x0, //Block number
                                        0x0, 0x0, 0x0, 0x0}; //Send 4 bytes of this structure

                                //Copy tag ID
                                System.arraycopy(data_array, 0, command2, 0x2, 8);
                                // Block i carries data bytes 4i to 4i+3, and the loop stops once
                                // 4i reaches the data length. For example, blockSize 8 and
                                // bytesWrite 8 send blocks 0 and 1, then stop at i = 2.
                                for (int i = 0; i < bytesWrite; i = i + 1) {
                                    command2[10] = (byte) ((0 + i) & 0xFF);
                                    try {
                                        if (4 * i >= data.length) break;
                                        // Clearing offsets 11 to 14 first means a short final
                                        // chunk is padded with zeros instead of carrying bytes
                                        // from the previous block.
                                        Arrays.fill(command2, 11, 15, (byte) 0);
                                        System.arraycopy(data, 4 * i, command2, 11, Math.min(4, data.length - 4 * i));
                                        // The response is not inspected. An IOException here falls
                                        // to the outer catch, which closes the tag and reports a
                                        // write error, and blocks sent before it are not undone.
                                        nfcvTag.transceive(command2);
                                    } catch (ArrayIndexOutOfBoundsException exAr) {
                                        //Just exit writting out of bound bytes
                                        break;
                                    }
                                }
                            } catch (Exception ex) {
                                Toast.makeText(getApplicationContext(), getString(R.string.MSGWriteError2) + ex.getMessage(), Toast.LENGTH_LONG).show();
                                showWriteResult(false);
                                try {
                                    nfcvTag.close();
                                } catch (IOException ignored) {
                                }
                                break;
                            }
                            // Success is reported only after the tag closes cleanly. A close
                            // failure reports failure even though every block was sent.
                            try {
                                nfcvTag.close();
                                showWriteResult(true);
                            } catch (IOException e) {
                                //disconnect error
                                Toast.makeText(getApplicationContext(), getString(R.string.MSGDesconnectingError) + e.toString(), Toast.LENGTH_SHORT).show();
                                showWriteResult(false);
                                e.printStackTrace();
                            }

                        } else {
                            //can't let the user store empty strings
                            Toast.makeText(getApplicationContext(), getString(R.string.AC_EnterData), Toast.LENGTH_LONG).show();
                        }
                        // write ends here
                    }
                }
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every item except Quit leaves through salir, which starts its target when allowed and
        // finishes this activity. Quit only finishes.
        switch (menuItem.getItemId()) {
            case R.id.mnuMain:
                salir(principalIntent); //start menu
                return true;
            case R.id.mnuLabel:
                salir(listaIntent); //start label list
                return true;
            case R.id.mnuTools:
                salir(aplicadoresIntent); //start tools menu
                return true;
            case R.id.mnuAbout:
                salir(infoIntent); //start about info
                return true;
            case R.id.mnuSettings:
                salir(prefsIntent); //start settings menu
                return true;
            case R.id.mnuQuit: //quit
                finish();
                return true;

        // The up arrow on the action bar returns to principalIntent, the same as back.
        case android.R.id.home:
            /* allow the left arrow on the actionbar to salir to the main menu */
            salir(principalIntent);
            return true;
    }
    return super.onOptionsItemSelected(menuItem);
}

@Override
public void onPause() {
    /* clean up things */
    super.onPause();
    // Foreground dispatch has to be released while the activity is paused; the null check covers
    // devices without NFC.
    if (mNfcAdapter != null) {
        mNfcAdapter.disableForegroundDispatch(this);
    }
}

@Override
public void onResume() {
    /* set the app back up */
    super.onResume();
    if (mNfcAdapter != null) {
        // Registering again on each resume routes tags discovered while the activity is visible to
        // onNewIntent as ACTION_TAG_DISCOVERED.
        mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, null);
    }
}

    /**
     * Show the dialog for the application to tell the user that the license is not available and allow the user to enter license information
     * @param writeTag Flag to indicate if the message display is to read or write and inject the right message
     */
    public final void showLicenseDialog(final boolean writeTag) {
    /* setup an alert builder to notify the user */
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The write flag only swaps the message text; both variants offer passwordIntent on OK.
        String labelText = getString(R.string.AC_TagReadLicense);
        if (writeTag) labelText = getString(R.string.AC_TagRecordLicense);

        Context appWrapCxt = getApplicationContext();

        TextView lblInfo = new TextView(this);
        LinearLayout lytLayout = new LinearLayout(this);
        ImageView imgInfo = new ImageView(this);
        imgInfo.setImageResource(R.drawable.icon_info);

        TextViewStyler.applyTextStyle(appWrapCxt, R.color.ble_button_backcolor, lblInfo, 16f, labelText);
        LayoutHelper.addViewsToLayout(lytLayout, imgInfo, LinearLayout.HORIZONTAL, lblInfo, 1).height = 80;
        imgInfo.getLayoutParams().width = 80;
        ((LinearLayout.MarginLayoutParams) lblInfo.getLayoutParams()).setMargins(10, 15, 10, 10);
        ((LinearLayout.MarginLayoutParams) imgInfo.getLayoutParams()).setMargins(10, 15, 10, 10);

        builder.setView(lytLayout);

        builder.setTitle(getString(R.string.GeneralInfo));
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // OK opens passwordIntent through salir, which also finishes this activity.
                salir(passwordIntent);
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                 dialog.cancel();
            }
        });
        builder.show();
    }


@Override
public boolean onCreateOptionsMenu(Menu menu) {
    /* use the action bar menu xml */
    getMenuInflater().inflate(R.menu.action_bar_rightmenu, menu);
    return super.onCreateOptionsMenu(menu);
}

/**
 * Cancels the colour timer so it cannot tick after finish. Starts the target only when licensing
 * is not bypassed and the intent is not null, then finishes in every case.
 */
public final void salir(Intent salir){
    /* cancel the timer and then salir to the specified intent */
    if (myTimer != null) myTimer.cancel();
    if (!bypassLicense && salir != null) startActivity(salir);
    finish();
}

    /**
     * Collects the NDEF messages carried by an NFC intent
     *
     * @param intent Intent to process
     */
    public final void processNdefMessages(Intent intent) {
        String action = intent.getAction();
        // Acts only on tag, tech or NDEF discovery actions. Each parcel in EXTRA_NDEF_MESSAGES is
        // cast to NdefMessage, and a missing extra leaves nothing to collect.
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {

            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
                    NfcAdapter.EXTRA_NDEF_MESSAGES);
            NdefMessage[] msgs;
            if (rawMsgs != null) {
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
            }
        }
    }

    /**
     * Show the results of a write operation on the display
     * @param success Flag to indicate if the write was successful or not
     */
    public final void showWriteResult(boolean success) {
        if (success) {
            /* make the background colour green */
            layoutBackground.setBackgroundColor(getResources().getColor(R.color.green));
            Toast.makeText(getApplicationContext(), getString(R.string.MSGWriteSuccessful), Toast.LENGTH_SHORT).show();

            /* increment the count of the number of tags saved */
            int tDados = Integer.parseInt(lblCantidadGrabadas.getText().toString()) + 1;
            lblCantidadGrabadas.setText(Integer.toString(tDados));
            // A new ToneGenerator is created for each result and released 300 ms later on the
            // handler, matching the tone length, so each generator frees its audio resources.
            final ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            toneG.startTone(ToneGenerator.TONE_CDMA_CONFIRM, 300);
            handler.postDelayed(new Runnable() { public void run() { toneG.release(); } }, 300);

        } else {
            /* make the background colour red */
            layoutBackground.setBackgroundColor(getResources().getColor(R.color.red));
            Toast.makeText(getApplicationContext(), getString(R.string.MSGWriteError), Toast.LENGTH_SHORT).show();
            final ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            toneG.startTone(ToneGenerator.TONE_CDMA_ABBR_ALERT, 300);
            handler.postDelayed(new Runnable() { public void run() { toneG.release(); } }, 300);
        }

        /* our background colour counter should have be entered from above so count down from it */
        cuentaReiniciar = 10;
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        /* every tick take 1 from the count and reset back to white if it has reached 0 */
                        if (cuentaReiniciar == 0) {
                            layoutBackground.setBackgroundColor(getResources().getColor(R.color.white));
                            myTimer.cancel();
                        } else {
                            cuentaReiniciar -= 1;
                        }
                    }
                });
            }
        };

		/* run the task every 100 milliseconds */
        if (myTimer != null) myTimer.cancel();
        myTimer = new Timer();
        myTimer.scheduleAtFixedRate(doAsynchronousTask, 0, 100);
    }

    /* the application label, as declared in the manifest */
    private String getAppLabel() {
        Context appContext = getApplicationContext();
        ApplicationInfo info = appContext.getApplicationInfo();
        // Uses the label resource when one is set, and otherwise the manifest's literal label.
        // onCreate compares this result against the app name strings.
        return info.labelRes == 0 ? info.nonLocalizedLabel.toString() : appContext.getString(info.labelRes);
    }

}
