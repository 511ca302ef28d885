package app.service;

import android.content.Context;

import talvorix.posters.R;

import app.logging.ErrorReporter;
import app.listeners.ErrorLogger;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *  Class CryptoHelper
 *
 *  Holds the logger, cipher and secretKey used to decipher ciphered field values. The key and the
 *  algorithm are read from the app's resources when the instance is constructed and do not change afterwards.
 *
 */
public class CryptoHelper {

    /*
     *  Logger and cryptographic elements used
     */
    public ErrorReporter logger;
    public Cipher        cipher    = null;
    public Key           secretKey;
    public String        keyText;
    public String        algorithm;
    public byte[]        buffer    = null;
    public byte[]        iv        = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};

    /**
     *  Decrypt
     *
     *  Decrypt a field. The argument is the string holding the ciphered sequence as a bracketed, comma
     *  separated list of byte values. It is converted to a byte [] to be effectively decrypted
     *
     */
    public String decrypt(String fieldValue){
        try
        {
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
        }
        catch (Exception e) {
            ErrorLogger.logError(
                    e,
                    logger,
                    CryptoHelper.class.getSimpleName(),
                    new Object(){}.getClass().getEnclosingMethod().getName());
        }
        fieldValue = fieldValue.substring( 1, fieldValue.length() - 1 );
        String[] text = fieldValue.split( "," );
        byte[] cipheredBytes = new byte[ text.length ];
        for( int i = 0; i < cipheredBytes.length; i++ ) cipheredBytes[i] = Byte.parseByte( text[i].trim() );
        String fieldPlainText = null;
        try
        {
            fieldPlainText = new String( cipher.doFinal( cipheredBytes ) );
        } catch (Exception e) {
            ErrorLogger.logError(
                    e,
                    logger,
                    CryptoHelper.class.getSimpleName(),
                    new Object(){}.getClass().getEnclosingMethod().getName());
        }
        return fieldPlainText;
    }

    /**
     *  Constructor
     */
    public CryptoHelper(Context ctx) {

        logger    = new ErrorReporter(ctx);
        keyText   = ctx.getString( R.string.zFunctCrypKey    );
        algorithm = ctx.getString( R.string.zFunctCryptAlgorythm );
        secretKey = new SecretKeySpec( keyText.getBytes(), algorithm );
        new IvParameterSpec( iv );

        try {
            cipher = Cipher.getInstance( algorithm );
        }
        catch (Exception e)
        {
            ErrorLogger.logError(
                    e,
                    logger,
                    CryptoHelper.class.getSimpleName(),
                    new Object(){}.getClass().getEnclosingMethod().getName());
        }
    }
}
