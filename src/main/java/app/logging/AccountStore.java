package app.logging;

import android.content.Context;

import app.legacy.LegacyConfig;
import app.service.CryptoEncryptFallback;
import app.service.CryptoHelper;
import app.service.CryptoInitFallback;
import app.listeners.ErrorLogger;

import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * Keeps account details in LegacyConfig under "configS9". The password is stored encrypted.
 */
public class AccountStore
{
    public Context mContext;
    public ErrorReporter errorReporter;
    public LegacyConfig mSettingsManage;
    public AccountStore(Context contextIn)
    {
        mContext = contextIn;
        errorReporter = new ErrorReporter(mContext);
        //init
        mSettingsManage = new LegacyConfig(mContext);
    }
    //save user details into the settings
    public void saveAccount(String name, String email, String password) {
        mSettingsManage.saveSetting("accountEmail", email, "configS9");
        mSettingsManage.saveSetting("accountName", name, "configS9");
        //encrypt and save password
        CryptoHelper encrypt = new CryptoHelper(mContext);
        //set encryption cipher
        try {
            // If init fails, the error is only logged and doFinal below still runs.
            encrypt.cipher.init(Cipher.ENCRYPT_MODE, encrypt.secretKey);
        } catch (Exception e) {
            ErrorLogger.logError(e, encrypt.logger, CryptoHelper.class.getSimpleName(), CryptoInitFallback.class.getSimpleName());
        }
        //encrypt password
        try {
            // getBytes() uses the platform default charset. On failure, encrypt.buffer keeps its
            // previous value, and that value is saved.
            encrypt.buffer = encrypt.cipher.doFinal(password.getBytes());
        } catch (Exception e) {
            ErrorLogger.logError(e, encrypt.logger, CryptoHelper.class.getSimpleName(), CryptoEncryptFallback.class.getSimpleName());
        }
        //save password
        mSettingsManage.saveSetting("accountPassword", Arrays.toString(encrypt.buffer), "configS9");
    }
    //read the account data
    public void clearAccount() {
        // Reads each stored key and drops the result; no setting is changed here.
        mSettingsManage.getValue("accountName");
        mSettingsManage.getValue("accountEmail");
        mSettingsManage.getValue("accountPassword");
    }
}
