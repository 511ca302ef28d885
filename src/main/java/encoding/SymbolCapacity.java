package encoding;

/**
 * The number of data codewords a Data Matrix symbol holds.
 */
public class SymbolCapacity {

    public final int dataCapacity;

    public SymbolCapacity(int dataCapacity) {
        this.dataCapacity = dataCapacity;
    }
}
