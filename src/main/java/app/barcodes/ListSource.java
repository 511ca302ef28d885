package app.barcodes;

/**
 * Names the list variable in error reports; VariableResolver reads the list values themselves
 * through LabelFileManager.
 */
public class ListSource {
}
