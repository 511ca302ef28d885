/*
 * Computes one check character for a string, choosing the method by comparing a type name against
 * three resource strings for modulo 10, 43 and 103. All work happens in the constructor, which
 * leaves the result in checkDigit for getCheckDigit or the field to be read afterwards, as
 * BarcodeEncoder2 does when appending it to a fixed-length field. Each of the three blocks tests
 * the type on its own, so a type matching none leaves checkDigit empty. A null code also leaves it
 * empty. A bad digit under modulo 10 is logged and shown as a toast rather than thrown.
 */
package app.model;

import android.content.Context;
import android.widget.Toast;

import talvorix.posters.R;

import app.logging.ErrorReporter;

import app.listeners.ResourceStringComparator;
import app.listeners.ToastUtils;

public class CheckDigitCalculator 
{
  /**
   * Empty until a matching block sets it; stays empty on a null code, an unmatched type or a
   * non-digit character under modulo 10.
   */
  public String checkDigit;
  public String code;
  /**
   * Compared as display text through ResourceStringComparator, not as a fixed constant.
   */
  public String type;
  public Context context;
  public ErrorReporter logger; 

  
  public CheckDigitCalculator(String calculate, String type, Context context)
  {
    checkDigit = "";
    
    this.code = calculate;
    this.type = type;
    this.context = context;
    
    // Used only to report a bad character in the modulo 10 path.
    logger = new ErrorReporter(this.context);
    
    if (ResourceStringComparator.matches(this.context, R.string.LIST_Values_CheckDigitMOD0, this.type))
    {
      
      // Xerando MOD 10
      int[] i = new int[99];
      
      // The label lets a bad character abandon the whole calculation, skipping the sums below.
      mod10:
      if (this.code != null)
      {
        
        // Parses right to left; a non-digit stops at once, checkDigit stays "" and the caller ends
        // up appending nothing.
        for (int j = this.code.length() - 1; (j > -1); j--)
        {
          try
          {
            i[j] = Integer.parseInt(this.code.substring(j, j + 1));
          }
          catch (NumberFormatException e)
          {
            logger.reportError(CheckDigitCalculator.class.getSimpleName(), new Object() {}.getClass().getEnclosingConstructor().getName(), e.getMessage());
            ToastUtils.showToast(this.context, R.string.WARNING_CheckDigitGeneration, context , Toast.LENGTH_LONG);
            break mod10;
          }
        }
        
        int soma = 0;
        
        // Adds the second, fourth and further digits counted from the right, each with weight 1.
        for (int j = this.code.length() - 2; (j > -1); j -= 2)
        {
          soma += i[j];
        }
        
        int soma2 = 0;
        // Adds the rightmost, third and further digits counted from the right; this sum is tripled
        // below.
        for (int j = this.code.length() - 1; (j > -1); j -= 2)
        {
          soma2 += i[j];
        }
        
        int dupA02 = soma + soma2 * 3;
        // Subtracts the last decimal digit of the weighted total from 10. For "123": the weight-1
        // sum is 2, the weight-3 sum is 3 + 1 = 4, the total is 2 + 12 = 14, its last digit is 4,
        // and the result is 6.
        int dupA03 = 10 - Integer.parseInt(Integer.toString(dupA02).substring(Integer.toString(dupA02).length() - 1, Integer.toString(dupA02).length()));      
        
        checkDigit = Integer.toString(dupA03);
        
        // A total ending in 0 gives 10, which is reported as "0"; an empty code reaches this with
        // total 0 and also yields "0".
        if (dupA03 == 10)
        {
          checkDigit = "0";
        }
      }
    }

    if (ResourceStringComparator.matches(this.context, R.string.LIST_Values_CheckDigitMOD43, this.type))
    {
      // A null code only prints a console message and leaves checkDigit as "".
      if (this.code != null)
      {

        int soma_mod43 = 0;
        for (int j2 = 0; j2 < this.code.length(); j2++)
        {
          String codigo_MOD43 = this.code.substring(j2, j2 + 1);
          // Any character missing from the table below, lowercase letters included, adds 0 to the
          // sum.
          String valor_decimal_MOD43 = "0";
          // Digits map to 0 to 9, A to Z to 10 to 35, and "-", ".", space, "$", "/", "+", "%" to
          // 36 to 42; the tests are independent and at most one matches.
          if (codigo_MOD43.equals("0"))
          {
            valor_decimal_MOD43 = "0";
          }
          if (codigo_MOD43.equals("1"))
          {
            valor_decimal_MOD43 = "1";
          }
          if (codigo_MOD43.equals("2"))
          {
            valor_decimal_MOD43 = "2";
          }
          if (codigo_MOD43.equals("3"))
          {
            valor_decimal_MOD43 = "3";
          }
          if (codigo_MOD43.equals("4"))
          {
            valor_decimal_MOD43 = "4";
          }
          if (codigo_MOD43.equals("5"))
          {
            valor_decimal_MOD43 = "5";
          }
          if (codigo_MOD43.equals("6"))
          {
            valor_decimal_MOD43 = "6";
          }
          if (codigo_MOD43.equals("7"))
          {
            valor_decimal_MOD43 = "7";
          }
          if (codigo_MOD43.equals("8"))
          {
            valor_decimal_MOD43 = "8";
          }
          if (codigo_MOD43.equals("9"))
          {
            valor_decimal_MOD43 = "9";
          }
          if (codigo_MOD43.equals("A"))
          {
            valor_decimal_MOD43 = "10";
          }
          if (codigo_MOD43.equals("B"))
          {
            valor_decimal_MOD43 = "11";
          }
          if (codigo_MOD43.equals("C"))
          {
            valor_decimal_MOD43 = "12";
          }
          if (codigo_MOD43.equals("D"))
          {
            valor_decimal_MOD43 = "13";
          }
          if (codigo_MOD43.equals("E"))
          {
            valor_decimal_MOD43 = "14";
          }
          if (codigo_MOD43.equals("F"))
          {
            valor_decimal_MOD43 = "15";
          }
          if (codigo_MOD43.equals("G"))
          {
            valor_decimal_MOD43 = "16";
          }
          if (codigo_MOD43.equals("H"))
          {
            valor_decimal_MOD43 = "17";
          }
          if (codigo_MOD43.equals("I"))
          {
            valor_decimal_MOD43 = "18";
          }
          if (codigo_MOD43.equals("J"))
          {
            valor_decimal_MOD43 = "19";
          }
          if (codigo_MOD43.equals("K"))
          {
            valor_decimal_MOD43 = "20";
          }
          if (codigo_MOD43.equals("L"))
          {
            valor_decimal_MOD43 = "21";
          }
          if (codigo_MOD43.equals("M"))
          {
            valor_decimal_MOD43 = "22";
          }
          if (codigo_MOD43.equals("N"))
          {
            valor_decimal_MOD43 = "23";
          }
          if (codigo_MOD43.equals("O"))
          {
            valor_decimal_MOD43 = "24";
          }
          if (codigo_MOD43.equals("P"))
          {
            valor_decimal_MOD43 = "25";
          }
          if (codigo_MOD43.equals("Q"))
          {
            valor_decimal_MOD43 = "26";
          }
          if (codigo_MOD43.equals("R"))
          {
            valor_decimal_MOD43 = "27";
          }
          if (codigo_MOD43.equals("S"))
          {
            valor_decimal_MOD43 = "28";
          }
          if (codigo_MOD43.equals("T"))
          {
            valor_decimal_MOD43 = "29";
          }
          if (codigo_MOD43.equals("U"))
          {
            valor_decimal_MOD43 = "30";
          }
          if (codigo_MOD43.equals("V"))
          {
            valor_decimal_MOD43 = "31";
          }
          if (codigo_MOD43.equals("W"))
          {
            valor_decimal_MOD43 = "32";
          }
          if (codigo_MOD43.equals("X"))
          {
            valor_decimal_MOD43 = "33";
          }
          if (codigo_MOD43.equals("Y"))
          {
            valor_decimal_MOD43 = "34";
          }
          if (codigo_MOD43.equals("Z"))
          {
            valor_decimal_MOD43 = "35";
          }
          if (codigo_MOD43.equals("-"))
          {
            valor_decimal_MOD43 = "36";
          }
          if (codigo_MOD43.equals("."))
          {
            valor_decimal_MOD43 = "37";
          }
          if (codigo_MOD43.equals(" "))
          {
            valor_decimal_MOD43 = "38";
          }
          if (codigo_MOD43.equals("$"))
          {
            valor_decimal_MOD43 = "39";
          }
          if (codigo_MOD43.equals("/"))
          {
            valor_decimal_MOD43 = "40";
          }
          if (codigo_MOD43.equals("+"))
          {
            valor_decimal_MOD43 = "41";
          }
          if (codigo_MOD43.equals("%"))
          {
            valor_decimal_MOD43 = "42";
          }
          // parseInt only ever sees a table value here, so this step cannot throw.
          soma_mod43 = soma_mod43 + Integer.parseInt(valor_decimal_MOD43);
        }
    
        // The remainder, 0 to 42, maps back through the same table, and every remainder has a
        // case. For "AB", 10 + 11 = 21 gives "L"; for "A1", 10 + 1 = 11 gives "B".
        String valor_hexa_MOD43 = Integer.toString(soma_mod43 % 43);
        String string_mod43 = "";
        
        if (valor_hexa_MOD43.equals("0"))
        {
          string_mod43 = "0";
        }
        if (valor_hexa_MOD43.equals("1"))
        {
          string_mod43 = "1";
        }
        if (valor_hexa_MOD43.equals("2"))
        {
          string_mod43 = "2";
        }
        if (valor_hexa_MOD43.equals("3"))
        {
          string_mod43 = "3";
        }
        if (valor_hexa_MOD43.equals("4"))
        {
          string_mod43 = "4";
        }
        if (valor_hexa_MOD43.equals("5"))
        {
          string_mod43 = "5";
        }
        if (valor_hexa_MOD43.equals("6"))
        {
          string_mod43 = "6";
        }
        if (valor_hexa_MOD43.equals("7"))
        {
          string_mod43 = "7";
        }
        if (valor_hexa_MOD43.equals("8"))
        {
          string_mod43 = "8";
        }
        if (valor_hexa_MOD43.equals("9"))
        {
          string_mod43 = "9";
        }
        if (valor_hexa_MOD43.equals("10"))
        {
          string_mod43 = "A";
        }
        if (valor_hexa_MOD43.equals("11"))
        {
          string_mod43 = "B";
        }
        if (valor_hexa_MOD43.equals("12"))
        {
          string_mod43 = "C";
        }
        if (valor_hexa_MOD43.equals("13"))
        {
          string_mod43 = "D";
        }
        if (valor_hexa_MOD43.equals("14"))
        {
          string_mod43 = "E";
        }
        if (valor_hexa_MOD43.equals("15"))
        {
          string_mod43 = "F";
        }
        if (valor_hexa_MOD43.equals("16"))
        {
          string_mod43 = "G";
        }
        if (valor_hexa_MOD43.equals("17"))
        {
          string_mod43 = "H";
        }
        if (valor_hexa_MOD43.equals("18"))
        {
          string_mod43 = "I";
        }
        if (valor_hexa_MOD43.equals("19"))
        {
          string_mod43 = "J";
        }
        if (valor_hexa_MOD43.equals("20"))
        {
          string_mod43 = "K";
        }
        if (valor_hexa_MOD43.equals("21"))
        {
          string_mod43 = "L";
        }
        if (valor_hexa_MOD43.equals("22"))
        {
          string_mod43 = "M";
        }
        if (valor_hexa_MOD43.equals("23"))
        {
          string_mod43 = "N";
        }
        if (valor_hexa_MOD43.equals("24"))
        {
          string_mod43 = "O";
        }
        if (valor_hexa_MOD43.equals("25"))
        {
          string_mod43 = "P";
        }
        if (valor_hexa_MOD43.equals("26"))
        {
          string_mod43 = "Q";
        }
        if (valor_hexa_MOD43.equals("27"))
        {
          string_mod43 = "R";
        }
        if (valor_hexa_MOD43.equals("28"))
        {
          string_mod43 = "S";
        }
        if (valor_hexa_MOD43.equals("29"))
        {
          string_mod43 = "T";
        }
        if (valor_hexa_MOD43.equals("30"))
        {
          string_mod43 = "U";
        }
        if (valor_hexa_MOD43.equals("31"))
        {
          string_mod43 = "V";
        }
        if (valor_hexa_MOD43.equals("32"))
        {
          string_mod43 = "W";
        }
        if (valor_hexa_MOD43.equals("33"))
        {
          string_mod43 = "X";
        }
        if (valor_hexa_MOD43.equals("34"))
        {
          string_mod43 = "Y";
        }
        if (valor_hexa_MOD43.equals("35"))
        {
          string_mod43 = "Z";
        }
        if (valor_hexa_MOD43.equals("36"))
        {
          string_mod43 = "-";
        }
        if (valor_hexa_MOD43.equals("37"))
        {
          string_mod43 = ".";
        }
        if (valor_hexa_MOD43.equals("38"))
        {
          string_mod43 = " ";
        }
        if (valor_hexa_MOD43.equals("39"))
        {
          string_mod43 = "$";
        }
        if (valor_hexa_MOD43.equals("40"))
        {
          string_mod43 = "/";
        }
        if (valor_hexa_MOD43.equals("41"))
        {
          string_mod43 = "+";
        }
        if (valor_hexa_MOD43.equals("42"))
        {
          string_mod43 = "%";
        }
   
        checkDigit = string_mod43;
      }
      else
        System.out.println("ERRO XERANDO MÓDULO" + " " + "43");
    }

    // The null check comes first, so unlike the modulo 43 block a null code skips this silently.
    if (this.code != null && ResourceStringComparator.matches(this.context, R.string.LIST_Values_CheckDigitMOD103, this.type))
    {
      int soma = 0;
      // Weights each character's UTF-16 code by its 1-based position, over every character except
      // the last one.
      for (int peso = 0; peso < this.code.length()-1; peso++)
      {
        soma += this.code.charAt(peso) * (peso + 1);
      }
      
      // The remainder, 0 to 102, becomes the character with that code, which can be a control
      // character. For "ABC", 65 × 1 + 66 × 2 = 197, and 197 % 103 = 94.
      checkDigit = Character.toString((char)(soma % 103));
    
    }
  }

  /**
   * Returns the value the constructor left; nothing is recalculated.
   */
  public String getCheckDigit()
  {
    return checkDigit;
  }
}
