package app.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import talvorix.posters.R;
import app.logging.ErrorReporter;
import app.sample.CommandFinisher;

/**
 * Turns an Android Bitmap into 1-bit printer command text for the TSPL, CPCL, STP or ESC-POS
 * protocol. Each 8-pixel group is stored as one char. The instance carries state between convert
 * calls: output and lineBuffer are set to emptyString only in the constructor.
 */
public class BitmapPrinterEncoder {

  /// <summary>The context used for resources.</summary>
  public Context context;
  /// <summary>Error logger instance.</summary>
  public ErrorReporter logger;

  /// <summary>The bitmap height.</summary>
  public int    height;
  /// <summary>The bitmap width.</summary>
  public int    width;
  /// <summary>The row length (in bytes).</summary>
  public int    byteCount;
  /// <summary>The row length remainder (in bits).</summary>
  public int    remainder;
  /// <summary>The number of lines to encode.</summary>
  public int    lineCount;
  /// <summary>The row data accumulated since the last flush.</summary>
  public String  lineBuffer;
  /// <summary>The accumulated protocol code.</summary>
  public String  output;
  /// <summary>The number of rows since the last flush.</summary>
  public double  pendingCount = 0;
  /// <summary>The row index following the last flush.</summary>
  public int    lastIndex = 0;

  /// <summary>The empty string resource.</summary>
  public String  emptyString;
  /// <summary>The 8-bit data string for a byte representation.</summary>
  public String  padding;
  /// <summary>The encoded blank row.</summary>
  public String  rowData;

  /// <summary>The padding character for numeric fields.</summary>
  public String  padChar;
  /// <summary>The character for a set pixel.</summary>
  public String  oneChar;
  /// <summary>The character for an unset pixel.</summary>
  public String  zeroChar;

  /// <summary>The currently active printer protocol.</summary>
  public String  protocol;
  /// <summary>Dimension scaling factor.</summary>
  public double  scale;
  /// <summary>Whether blank rows split the image into separate commands.</summary>
  public boolean enabled = true;



  /// <summary>
  /// Constructor.
  /// </summary>
  public BitmapPrinterEncoder(Context context, String protocol, String oneChar, String zeroChar, double scale, boolean enabled) {
    this.context    = context;
    this.protocol   = protocol;
    this.oneChar    = oneChar;
    this.zeroChar   = zeroChar;
    this.scale      = scale;
    this.enabled = enabled;

    this.logger     = new ErrorReporter(context);

    try {
      this.padChar = context.getString(R.string.LIST_Values_LabelRotation0);
      context.getString(R.string.LIST_Values_LabelRotation90);
      context.getString(R.string.LIST_Values_LabelRotation180);
      context.getString(R.string.LIST_Values_LabelRotation270);
      this.emptyString = context.getString(R.string.GeneralEmpty); // Instead of StringUtils.Empty.
      this.padding = this.emptyString;
      this.rowData = this.emptyString;
      this.lineBuffer = this.emptyString;
      this.output = this.emptyString;
      // Create the byte padding string representation "00000000".
      for (int x=0; x<8; x++) {
        // zeroChar is appended eight times after emptyString. The encoders take the first 8 -
        // remainder characters of this string to finish a partial byte.
        this.padding += zeroChar;
      }
    }
    catch (Exception e) {
      logger.reportError(context.getString(R.string.zClassNameProtocolBitmapMapper), context.getString(R.string.GeneralA), e.getMessage());
    }
  }  // End constructor


  /// <summary>
  /// Encodes the and returns the image protocol data.
  /// </summary>
  /// <param name="bitmap">The image to encode.</param>
  /// <param name="pos1">The horizontal position, before scaling.</param>
  /// <param name="pos2">The vertical position, before scaling.</param>
  /// <param name="rotation">The placement relative to this rotation.</param>
  /// <param name="isNegative">
  /// Whether to use a brightness threshold instead of exact black.
  /// </param>
  /// <returns>The accumulated protocol code.</returns>
  public String convert(Bitmap bitmap, String pos1, String pos2, String rotation, boolean isNegative) {
    try {
      // Initialize.
      height = bitmap.getHeight();
      width  = bitmap.getWidth();

      // Rotations 0 and 180 encode pixel rows, so a line spans the width. Every other value is
      // sized as a column rotation. A value that matches none of the four rotations then enters no
      // branch below, and output is returned unchanged.
      if (rotation.equals(this.context.getString(R.string.LIST_Values_LabelRotation0)) ||
          rotation.equals(this.context.getString(R.string.LIST_Values_LabelRotation180))) {
        byteCount = width / 8;
        remainder = width % 8;
        lineCount = height;
      }
      else {
        byteCount = height / 8;
        remainder = height % 8;
        lineCount = width;
      }

      // Add an extra byte for the remainder bits.
      if (remainder > 0) {
        // Rounds up: a width of 100 gives 12 whole bytes plus 4 bits, so 13 bytes per line.
        byteCount++;
      }

      // Build the encoded blank row.
      rowData = emptyString;
      for (int index = 0; index < byteCount; index++) {
        // Each blank byte is padding read as a base-2 number and stored as one char. zeroChar and
        // oneChar must therefore be binary digits, or the parse throws. appendRowCommand compares
        // whole rows to this string to spot blank rows.
        rowData += Character.toString((char)Integer.parseInt(padding, 2));
      }
    }
    catch (Exception e) {
      logger.reportError(this.context.getString(R.string.zClassNameProtocolBitmapMapper), this.context.getString(R.string.GeneralB), e.getMessage());
    }

    // Fall through on error.
    try {
      // Get the byte rows and columns based on the rotation.
      String bitRow = "";
      if (rotation.equals(this.context.getString(R.string.LIST_Values_LabelRotation0))) {
        try {
          for (int lineIdx=0; lineIdx<height; lineIdx++) {
            bitRow = emptyString;
            for (int colIdx=0 ; colIdx<width; colIdx+=8) {
              bitRow += this.encodeRowByte(colIdx, lineIdx, bitmap, isNegative);
            }
            appendRowCommand(bitRow, lineIdx, pos1, pos2, byteCount);
          } // End for
        }
        catch (Exception e) {
          logger.reportError(this.context.getString(R.string.zClassNameProtocolBitmapMapper), this.context.getString(R.string.GeneralD), e.getMessage());
        }
      }
      else if (rotation.equals(this.context.getString(R.string.LIST_Values_LabelRotation90))) {
        try {
          for (int lineIdx=0; lineIdx<width; lineIdx++) {
            bitRow = emptyString;
            // Each column is read bottom to top in steps of 8. With a height of 20 the starts are
            // 19, 11 and 3, and only 3 takes the partial-byte path.
            for (int colIdx=(height-1); colIdx>-1; colIdx-=8) {
              bitRow += this.encodeColumnByteReversed(lineIdx, colIdx, bitmap, isNegative);
            } // End for.
            appendRowCommand(bitRow, lineIdx, pos1, pos2, byteCount);
          } // End for.
        }
        catch (Exception e) {
          logger.reportError(this.context.getString(R.string.zClassNameProtocolBitmapMapper), this.context.getString(R.string.GeneralE), e.getMessage());
        }
      }
      else if (rotation.equals(this.context.getString(R.string.LIST_Values_LabelRotation180))) {
        try {
          int lineIdx = 0;
          // Here colIdx walks y from the bottom and rowIdx walks x from the right. lineIdx still
          // counts up, so the last-line check fires on the final pass.
          for (int colIdx=(height-1); colIdx>-1; colIdx--) {
            bitRow = emptyString;
            for (int rowIdx=(width-1); rowIdx>-1; rowIdx-=8) {
              bitRow += this.encodeRowByteReversed(rowIdx, colIdx, bitmap, isNegative);
            }
            // The lines are read bottom to top but numbered from the top.
            appendRowCommand(bitRow, lineIdx, pos1, pos2, byteCount);
            lineIdx += 1;
          } // End for.
        }
        catch (Exception e) {
          logger.reportError(this.context.getString(R.string.zClassNameProtocolBitmapMapper), this.context.getString(R.string.GeneralF), e.getMessage());
        }
      }
      else if (rotation.equals(this.context.getString(R.string.LIST_Values_LabelRotation270))) {
        try {
          int rowIdx = 0;
          // colIdx walks x from the right edge. lineIdx is the top of each 8-pixel group.
          for (int colIdx=width-1; colIdx>-1; colIdx--) {
            bitRow = emptyString;
            for (int lineIdx=0; lineIdx<height; lineIdx+=8) {
              bitRow += this.encodeColumnByte(colIdx, lineIdx, bitmap, isNegative);
            }
            // The columns are read right to left but numbered from the top.
            appendRowCommand(bitRow, rowIdx, pos1, pos2, byteCount);
            rowIdx += 1;
          }
        }
        catch (Exception e) {
          logger.reportError(this.context.getString(R.string.zClassNameProtocolBitmapMapper), this.context.getString(R.string.GeneralG), e.getMessage());
        }
      }
    }
    catch (Exception e) {
      logger.reportError(this.context.getString(R.string.zClassNameProtocolBitmapMapper), this.context.getString(R.string.GeneralC), e.getMessage());
    }
    return this.output;
  }  // End Convert


  /// <summary>
  /// Collects and formats bitmap data.
  ///
  /// Adds the row to the pending rows, or, on a blank row (when enabled)
  /// or on the last line, appends the pending rows to the output as a
  /// command of the printer protocol.
  /// </summary>
  /// <param name="byteRow">The encoded byte row/column data.</param>
  /// <param name="rowIndex">The byte row/column index.</param>
  /// <param name="pos1">The horizontal position, before scaling.</param>
  /// <param name="pos2">The vertical position, before scaling.</param>
  /// <param name="rowDataLength">The number of bytes per row.</param>
  public final void appendRowCommand(String byteRow, int rowIndex, String pos1, String pos2, int rowDataLength) {
    // Flush the pending rows on a blank row (when enabled) or on the last line, which is
    // added first unless it is such a blank row; otherwise add the row to the pending rows.
    boolean blankRow = byteRow.equals(this.rowData) && this.enabled;
    if (blankRow || (rowIndex + 1) == lineCount) {
      if (!blankRow) {
        this.lineBuffer = CommandFinisher.finish(new StringBuilder(), this.lineBuffer, byteRow);
        this.pendingCount++;
      }
      // With nothing pending, consecutive blank rows emit no command and only move lastIndex.
      if (this.pendingCount > 0) {
        String text = this.context.getString(R.string.GeneralEmpty);
        String comma = this.context.getString(R.string.GeneralComma);
        String buffer = lineBuffer;

        // Construct the text string protocol.
        try {
          // Protocol names are matched exactly. If none matches, text keeps its initial resource
          // value, and that value is still appended below.
          if (protocol.equals("TSPL")) {
            // Positions are scaled and truncated toward zero. y then adds lastIndex, the row index
            // after the previous flush.
            String x = Integer.toString((int)(scale * Double.parseDouble(pos1)));
            String y = Integer.toString((int)(scale * Double.parseDouble(pos2)) + lastIndex);
            String mode = this.context.getString(R.string.GeneralOne);
            String bitmapCount = Integer.toString((int)pendingCount);

            text = this.context.getString(R.string.proTSPL_BITMAP) + " " + x + comma + y +
                           comma + rowDataLength + comma + bitmapCount + comma + mode + comma + buffer + "\r\n";
          }

          if (protocol.equals("CPCL")) {
            String x = Integer.toString((int)(Double.parseDouble(pos1) *scale));
            String y = Integer.toString((int)(Double.parseDouble(pos2) * scale) + lastIndex);
            String height = Integer.toString((int)pendingCount);
            // CPCL field order is bytes per row, row count, x, y, then the row data.
            text = this.context.getString(R.string.proCPCL_CompressedGraphics) + " " + rowDataLength + " " + height + " " + x + " " + y + " " + buffer + "\r\n";
          }

          if (protocol.equals("STP")) {
            String graphicSize;
            // pendingCount is a double, so this division keeps the fraction. For example, 20
            // pending rows give 2.5 and a count of 3. rowData is then appended 20 % 8 = 4 times,
            // so the graphic holds 24 rows, whole groups of eight.
            double nativeLabelSize = pendingCount / 8;

            // End any incomplete byte sequence.
            int printableByteCount = (int)nativeLabelSize;
            if (nativeLabelSize > 0) {
              printableByteCount++;
              int remainder = ((int)pendingCount) % 8;
              for (int x = remainder; x < 8; x++) {
                buffer += rowData;
              }
            }

            // Set the total printable byte count.
            graphicSize = padChar + padChar + padChar + Integer.toString(printableByteCount);
            // Left-pads with padChar and keeps the last three characters, giving a fixed
            // three-character field. For example, 3 becomes two padChars followed by "3".
            graphicSize = graphicSize.substring((graphicSize.length() - 3));

            // Set the bitmap image width in bytes.
            String graphicWidth = padChar + padChar + padChar + Integer.toString(rowDataLength);
            graphicWidth = graphicWidth.substring((graphicWidth.length() - 3));

            // Set the escape character delimiter.
            String esc = Character.toString((char)27);

            // Set the vertical and horizontal placement spacing.
            String pos1value = padChar + padChar + padChar + padChar + Integer.toString((int)(Double.parseDouble(pos1) * scale));
            // The vertical position is the scaled pos2 minus lastIndex and a further 6, whereas
            // TSPL and CPCL add lastIndex. It is then cut to four characters.
            String pos2Value = padChar + padChar + padChar + padChar + Integer.toString((int)(Double.parseDouble(pos2) * scale - lastIndex - 6));

            String h = this.context.getString(R.string.GeneralH) + pos1value.substring((pos1value.length()-4));
            String v = this.context.getString(R.string.GeneralV) + pos2Value.substring((pos2Value.length()-4));

            text  = esc + this.context.getString(R.string.proSato_LInit);
            text += esc + h + esc + v + esc +
            this.context.getString(R.string.GeneralG) + this.context.getString(R.string.GeneralB) + graphicWidth + graphicSize;
            text += buffer + "\r\n";
          }

          if(protocol.equals("ESC-POS")) {
            // Set the command prefix (GS v 0).
            final String escPosStart = Character.toString((char)29);
            final String escPosSubstart = Character.toString((char)118);
            final String escPos0 = Character.toString((char)48);
            // Set the width in bytes, as a low byte and a high byte, one char each.
            int xLNumeric = rowDataLength % 256;
            int xHNumeric = rowDataLength / 256;

            String xLChar = Character.toString((char)xLNumeric);
            String xHChar = Character.toString((char)xHNumeric);

            // Set the height in rows, also as a low byte and a high byte.
            int yLNumeric = ((int)pendingCount) % 256;
            int yHNumeric = ((int)pendingCount) / 256;

            String yLChar = Character.toString((char)yLNumeric);
            String yHChar = Character.toString((char)yHNumeric);

            // Each low byte is written before its high byte. padChar also fills the mode position
            // after GS v 0. Unlike the other protocols, no line break ends this command.
            text =  escPosStart + escPosSubstart + escPos0+ padChar + xLChar + xHChar + yLChar + yHChar + buffer;
          }
        }
        catch (Exception e) {
          logger.reportError(this.context.getString(R.string.zClassNameProtocolBitmapMapper), this.context.getString(R.string.GeneralL), e.getMessage());
        }

        // Append the text string to the collection.
        this.output += text ;

        // Update the output pointer.
        this.lastIndex = rowIndex + 1;
        this.lineBuffer = emptyString;
      }
      else {
        this.lastIndex = rowIndex + 1;
      }
      // Reset on every flush, including one with nothing pending.
      this.pendingCount = 0;
    }
    else {
      // lineBuffer is replaced by CommandFinisher's result for the buffer and this row.
      // pendingCount counts the rows taken since the last flush.
      this.lineBuffer = CommandFinisher.finish(new StringBuilder(), this.lineBuffer, byteRow);
      this.pendingCount++;
    }
  }  // End AppendRowCommand


  /// <summary>
  /// Returns the 8-pixel byte-string from a horizontal row, left to right.
  /// </summary>
  /// <param name="colIndex">
  /// The starting point on the <paramref name="rowIndex"/> line.
  /// </param>
  /// <param name="rowIndex">The line in the pixel grid.</param>
  /// <param name="bitmap">The bitmap data.</param>
  /// <param name="isNegative">Whether to use a brightness threshold.</param>
  /// <returns>
  /// The 8-pixel byte-string, padded when needed.
  /// </returns>
  public final String encodeRowByte(int colIndex, int rowIndex, Bitmap bitmap, boolean isNegative)
  {
    String bitstring = this.emptyString;
    String bitlabel;

    try
      {
        // Any remaining columns will not be an even multiple of 8.
        if (colIndex > this.width - 8 && remainder > 0)
        {
          bitlabel = bitstring;
          for (int x = 0; x < remainder; x++)
          {
            bitlabel = bitlabel +
                        pixelToBit(bitmap.getPixel(colIndex + x, rowIndex), isNegative);
          }
          
          // Completes the byte with the first 8 - remainder characters of padding; a remainder of
          // 4 takes four.
          bitlabel = bitlabel + padding.substring(0, (8-remainder));
        }
        else
        {
          bitlabel     = 
            pixelToBit(bitmap.getPixel(colIndex, rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex+1, rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex+2, rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex+3, rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex+4, rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex+5, rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex+6, rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex+7, rowIndex), isNegative);
        }

        // The first pixel becomes the high bit, so "10000001" yields char 129. If anything throws,
        // the error is reported and bitstring is returned as initialised.
        bitstring = bitstring + Character.toString((char)Integer.parseInt(bitlabel, 2));
      }

    catch (Exception e)
      {
        this.logger.reportError(this.context.getString(R.string.zClassNameProtocolBitmapMapper), this.context.getString(R.string.GeneralH), e.getMessage());
      }
    return bitstring;
  }  // End EncodeRowByte


  /// <summary>
  /// Computes a byte from a horizontal pixel row, right to left.
  /// </summary>
  /// <param name="colIndex">
  /// The starting (reversed) point on the <paramref name="rowIndex"/> line.
  /// </param>
  /// <param name="rowIndex">The line in the pixel grid.</param>
  /// <param name="bitmap">The bitmap data.</param>
  /// <param name="isNegative">Whether to use a brightness threshold.</param>
  /// <returns>
  /// The reversed 8-pixel byte string, padded when needed.
  /// </returns>
  public final String encodeRowByteReversed(int colIndex, int rowIndex, Bitmap bitmap, boolean isNegative) {
    String bitstring = this.emptyString;
    String s;
    try {
      // Any remaining columns will not be an even multiple of 8.
      if (colIndex < 8 && remainder > 0) {
        s = bitstring;
        for (int x=0; x<remainder; x++) {
          s = s + pixelToBit(bitmap.getPixel(colIndex-x, rowIndex), isNegative);
        }
        s += padding.substring(0, 8 - remainder);
      }
      else {
        s = pixelToBit(bitmap.getPixel(colIndex,rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex-1,rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex-2,rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex-3,rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex-4,rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex-5,rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex-6,rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex-7,rowIndex), isNegative);
      }
      bitstring += Character.toString((char)Integer.parseInt(s, 2));
    }
    catch(Exception e) {
      logger.reportError(context.getString(R.string.zClassNameProtocolBitmapMapper),
        context.getString(R.string.GeneralJ), e.getMessage());
    }
    return bitstring;
  }


  /// <summary>
  /// Computes a byte from a vertical pixel column, top to bottom.
  /// </summary>
  /// <param name="colIndex">The column on the horizontal grid.</param>
  /// <param name="rowIndex">
  /// The starting point on the <paramref name="colIndex"/> column.
  /// </param>
  /// <param name="bitmap">The bitmap data.</param>
  /// <param name="isNegative">Whether to use a brightness threshold.</param>
  /// <returns>
  /// The 8 pixel byte string, padded when needed.
  /// </returns>
  public final String encodeColumnByte(int colIndex, int rowIndex, Bitmap bitmap, boolean isNegative) {
    String bitstring = this.emptyString;
    String s;
    try {
      // Any remaining rows will not be an even multiple of 8.
      if (rowIndex > this.height - 8 && remainder > 0) {
        s = bitstring;
        for (int x=0; x<remainder; x++) {
          s += pixelToBit(bitmap.getPixel(colIndex, rowIndex+x), isNegative);
        }
        s += padding.substring(0, 8 - remainder);
      }
      else {
        s = pixelToBit(bitmap.getPixel(colIndex,rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex+1), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex+2), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex+3), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex+4), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex+5), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex+6), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex+7), isNegative);
      }
      bitstring += Character.toString((char)Integer.parseInt(s, 2));
    }
    catch (Exception e) {
      logger.reportError(context.getString(R.string.zClassNameProtocolBitmapMapper),
        context.getString(R.string.GeneralK), e.getMessage());
    }
    return bitstring;
  }


  /// <summary>
  /// Computes a byte from a vertical pixel column, bottom to top.
  /// </summary>
  /// <param name="colIndex">The column on the horizontal grid.</param>
  /// <param name="rowIndex">
  /// The starting point on the column <paramref name="colIndex"/>.
  /// </param>
  /// <param name="bitmap">The bitmap data.</param>
  /// <param name="isNegative">Whether to use a brightness threshold.</param>
  /// <returns>
  /// The reversed 8-pixel byte set, padded when needed.
  /// </returns>
  public final String encodeColumnByteReversed(int colIndex, int rowIndex, Bitmap bitmap, boolean isNegative) {
    String bitstring = this.emptyString;
    String s;
    try {
      // Any remaining rows will not be an even multiple of 8.
      if (rowIndex < 8 && remainder > 0) {
        s = bitstring;
        for (int x=0; x<remainder; x++) {
          s +=  pixelToBit(bitmap.getPixel(colIndex, rowIndex-x), isNegative);
        }
        s += padding.substring(0, 8 - remainder);
      }
      else {
        s = pixelToBit(bitmap.getPixel(colIndex,rowIndex), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex-1), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex-2), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex-3), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex-4), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex-5), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex-6), isNegative) +
            pixelToBit(bitmap.getPixel(colIndex,rowIndex-7), isNegative);
      }
      bitstring += Character.toString((char)Integer.parseInt(s, 2));
    }
    catch (Exception e) {
      logger.reportError(context.getString(R.string.zClassNameProtocolBitmapMapper),
        this.context.getString(R.string.GeneralI), e.getMessage());
    }
    return bitstring;
  }


  /// <summary>
  /// Converts a pixel to a one or zero ("on/off")
  /// printer char value.
  /// </summary>
  /// <param name="pixel">The pixel color.</param>
  /// <param name="negatives">
  ///   True: dark and visible pixels are on,<br/>
  ///   False: only exact black pixels are on.
  /// </param>
  /// <returns>One or zero.</returns>
  public final String pixelToBit(int pixel, boolean negatives) {
    String bit = zeroChar;

    // Either a brightness and alpha threshold, or exact black.
    if (negatives) {
      int alpha = Color.alpha(pixel);
      int r = (pixel >> 16) & 0xff;
      int g = (pixel >>  8) & 0xff;
      int b = pixel & 0xff;

      // A pixel is on when any channel is below 100 and alpha is above 100. Opaque yellow (255,
      // 255, 0) therefore prints, as does opaque dark grey, but the same grey at alpha 100 does
      // not.
      if ((r < 100 || g < 100 || b < 100) && alpha > 100) {
        bit = oneChar;
      }
    }
    else if (pixel == Color.BLACK) {
      bit = oneChar;
    }

    return bit;
  }  // End PixelToBit

}
