/*
 * Builds the barcode strings for a pattern of up to six identifier/value pairs, all inside the
 * constructor. For each slot it looks up the identifier's rules in Gs1Identifier and resolves the
 * value through VariableResolver. It pads fixed-length fields and appends a CheckDigitCalculator
 * digit where the rules ask for one. The result goes onto three texts that differ only in how
 * identifiers and field ends are marked. Callers read the public fields or getLabel once
 * construction returns.
 */
package app.model;

import android.content.Context;
import android.widget.Toast;

import talvorix.posters.R;

import app.logging.ErrorReporter;
import app.barcodes.VariableResolver;
import app.database.PrinterDatabase;
import app.pelsavo.PrinterSettings;
import app.listeners.ResourceStringComparator;
import app.listeners.ToastUtils;

public class BarcodeEncoder2
{
  public ColorPalette item;
  public String dataText = "";
  public String humanText = "";
  public String labelText = ""; 
  /**
   * The texts under the names the printer languages read, set once the constructor has built
   * them: barcodeData and encodedData are dataText, humanReadable is humanText and displayText
   * is labelText.
   */
  public String barcodeData, encodedData, humanReadable, displayText;
  /**
   * One resolved value per slot; slots with no name get a zero string, and slots after a break
   * stay null.
   */
  public String[] encodedValues = new String[6];
  public Context context;
  public Document2 callback;
  public ErrorReporter logger;
  public Gs1Identifier fieldSpec;
  public PrinterSettings config;
  
  public BarcodeEncoder2(ColorPalette patern, Context context, Document2 callback)
  {
    this.item = patern;
    this.context = context;
    this.callback = callback;// Only passed on to VariableResolver
    this.logger = new ErrorReporter(this.context);
    PrinterDatabase database;
    database = new PrinterDatabase(this.context);
    // The default printer's model is handed to VariableResolver for every value.
    this.config = database.getDefaultPrinter(); 
    
    this.fieldSpec = new Gs1Identifier(this.context);
    
    for (int i = 0; i < 6; i++)
    {     
      // With no pattern, each pass assigns rather than appends the same zero texts, so the result
      // is one fixed placeholder.
      if (this.item == null)
      {
        // Default values when no pattern is given
        
        this.humanText = "0000000000000000000";
        this.dataText = "0000000000000000000";
        this.labelText = "(" + "00" + ")" + "0000000000000000000";
        this.encodedValues[i] = "000000000000000000";
        
        continue;
      }
      
      
      if (this.item.names[i] == null || this.item.names[i].equals("null"))
      {
        this.encodedValues[i] = "000000000000000000";
        continue;
      }
      
      // A default marker, an empty name or an empty value ends the whole loop, not just this slot.
      if (ResourceStringComparator.matches(this.context, R.string.GeneralDefault, this.item.names[i]) || this.item.names[i].equals("") || this.item.values[i].equals(""))
      {  
        break;
      }
      
      if (ResourceStringComparator.matches(this.context, R.string.GeneralDefault, this.item.values[i]))
      {
        break;
      }
  
      // Aqui AI eh o AI a ser utilizado [00,01,03,10,..]
  
      this.fieldSpec.applyIdentifier(this.item.names[i]);
      
      this.dataText += fieldSpec.identifier;
      this.labelText += "(" + this.fieldSpec.identifier + ")";
      
      this.humanText += fieldSpec.identifier;
  
      // Aqui value é o valor associado ao AI
      String value;
      
      
      try
      {
        value = ((String) (new VariableResolver(this.context, this.callback, this.item.values[i], this.item.labels[i], this.item.hashes[i], this.config.model, "0")).value);
      }
      catch (NullPointerException e)
      {
        // A null while resolving logs, shows a generic error toast and stops the loop; the texts
        // keep the identifier already appended for this slot.
        logger.reportError(BarcodeEncoder2.class.getSimpleName(), new Object() {}.getClass().getEnclosingConstructor().getName(), e.getMessage());
        ToastUtils.showToast(this.context, R.string.GeneralError, this.context, Toast.LENGTH_LONG);
        break;
      }
      

      if (this.fieldSpec.fixedLength)
      {
        int fieldLength;
        
        if (this.fieldSpec.hasCheckDigit)
        {
          // With a check digit the value is padded to minLength and the digit is added afterwards,
          // so the field ends one character longer.
          fieldLength = this.fieldSpec.minLength;
        }
        else
          fieldLength =  this.fieldSpec.maxLength;  
        
        String zeros = "";
        for (int zeroCounter = 0; zeroCounter < fieldLength; zeroCounter++)//Counter for 0 insertion ("", "0", "00", ...)
        {
           zeros = zeros + "0";
        }

        // Left-pads, then keeps the last fieldLength characters: with fieldLength 5, "42" becomes
        // "00042" and "1234567" becomes "34567".
        zeros = zeros + value;

        value =  zeros.substring(zeros.length() - fieldLength, zeros.length());
        
        // humanText takes the value before the check digit is added, while dataText and labelText
        // get it with the digit.
        this.humanText += value;
        
        if (this.fieldSpec.hasCheckDigit)
        {
          CheckDigitCalculator digitCheck = new CheckDigitCalculator(value, this.fieldSpec.pattern, this.context);
          value = value + digitCheck.checkDigit;
        }
      }
      else
        this.humanText += value;

      // Every field in humanText, fixed or not, ends with ">8".
      this.humanText += ">8";

      this.dataText += value;
      this.labelText += value;
      this.encodedValues[i] = value;
    }
    this.barcodeData = this.dataText;
    this.encodedData = this.dataText;
    this.humanReadable = this.humanText;
    this.displayText = this.labelText;
  }
  
  
  public String getLabel()
  {
    return this.labelText;
  }
  
  
}
