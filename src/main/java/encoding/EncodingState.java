package encoding;

import com.google.zxing.datamatrix.encoder.SymbolInfo;

/**
 * The progress of a Data Matrix encoding: the message, the position reached in it, the codewords
 * written so far, the mode to go on with (status) and the smallest symbol that holds them.
 */
public class EncodingState {

    public String data;
    public int position;
    public int status;
    public StringBuilder codewords;
    public SymbolCapacity symbolInfo;

    public EncodingState(String data) {
        this.data = data;
        this.codewords = new StringBuilder(data.length());
        this.status = -1;
    }

    public boolean hasNext() {
        return position < data.length();
    }

    public char nextChar() {
        return data.charAt(position);
    }

    public int getCodewordPosition() {
        return codewords.length();
    }

    /**
     * Picks the smallest square or rectangular symbol (zxing's table) that holds the given number
     * of data codewords, unless the current one does.
     */
    public void updateLength(int length) {
        if (symbolInfo == null || length > symbolInfo.dataCapacity) {
            symbolInfo = new SymbolCapacity(SymbolInfo.lookup(length).getDataCapacity());
        }
    }
}
