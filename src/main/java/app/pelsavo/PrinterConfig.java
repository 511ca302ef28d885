/*
 * Turns a chosen printer brand and model into one flat set of public settings: driver, protocol,
 * command, code page, resolution, media lists, connection flags and Bluetooth identifiers. The
 * constructor tests the brand string against each known name in turn. In a matching block it
 * builds one of five catalog objects from the model string and copies that object's values into
 * the fields, fixing a few of them per brand. A null brand becomes a Zebra default before any
 * test, and a brand that matches nothing leaves every field at its initial value. The getters
 * return the stored lists themselves, and getBrandNames returns a fixed list of brand names.
 */
package app.pelsavo;

import android.content.Context;

import talvorix.posters.R;

import java.util.ArrayList;

import app.listeners.ResourceStringComparator;
import app.listeners.StringListFactory;

/**
 * All state lives in public, non-final fields, so callers may read or change them directly or
 * through the few getters, and a later change is seen by every holder of this object.
 */
public class PrinterConfig
{
    /**
     * Starts as an empty list, so a configuration whose brand matched no block still returns a
     * non-null list from getSizes. A matching block replaces it with the list returned by its
     * catalog.
     */
    public ArrayList<String> sizes = new ArrayList<>();
    /**
     * Same rule as sizes: empty by default and replaced by the catalog's types list when a brand
     * block runs.
     */
    public ArrayList<String> types = new ArrayList<>();
    /**
     * Same rule as sizes: empty by default and replaced by the catalog's languages list when a
     * brand block runs.
     */
    public ArrayList<String> languages = new ArrayList<>();
    /**
     * This and the other string settings below stay null unless a brand block assigns them, so
     * callers must allow null after an unmatched brand.
     */
    public String driver;
    public String protocol;
    public String family; 
    public String command;
    public String codePage;
    /**
     * Normally the catalog's model name. The Brother block instead sets a fixed name whatever
     * model was selected.
     */
    public String model;
    public String resolution;
    /**
     * False by default. The LabelPrinterModels and PrinterModel blocks set it true, the
     * CustomPrinterModels blocks copy it from the catalog, and the Brother, Cab and
     * HellermannTyton blocks set it false.
     */
    public boolean isSupported = false;
    /**
     * Set true only in the Zebra, Evolis and Argox blocks; every other block sets false, and an
     * unmatched brand keeps the false default.
     */
    public boolean isThermal = false;
    /**
     * Only the Brother block reads this from its catalog. The other blocks set false or, for
     * BeePrt and GPrinter, leave the false default.
     */
    public boolean hasCutter = false;
    /**
     * Written only through setNetwork, which every brand block calls with its catalog's isNetwork
     * result. There is no getter, so callers read the field.
     */
    public boolean network = false;
    public boolean isBluetooth = false;
    /**
     * Most blocks take this pair from the catalog. Honeywell, BeePrt, GPrinter and Brother assign
     * one fixed literal pair, and Cab and HellermannTyton assign empty strings, so a test for a
     * missing value must check both null and empty.
     */
    public String serviceUuid;
    public String characteristicUuid;
    /**
     * Null until a block sets it. The Cab and HellermannTyton blocks assign null again, so null is
     * a normal value after construction, not only a sign of an unmatched brand.
     */
    public String initCommand = null;

    /**
     * Each brand test is a separate if, not an else-if chain, so every comparison runs, and any
     * later block that also matched would overwrite what an earlier one set. Context is used only
     * for the home printer comparison. selectedModel goes to the catalog constructors unchecked,
     * so a non-null brand with a null model passes null on.
     */
    public PrinterConfig(Context context, String selectedBrand, String selectedModel)
    {
        // Default to a Zebra printer when no brand has been chosen
        if(selectedBrand == null)
        {
            // Both arguments are replaced, so a model passed with a null brand is dropped. The
            // Zebra block below then handles the request like any other Zebra selection.
            selectedBrand = "Zebra";
            selectedModel = "Zebra GK420t";
        }

        // Brands are matched with equals, so the test is exact and case-sensitive: a different
        // case or an extra space falls through every block and leaves the defaults. Each
        // LabelPrinterModels block follows this pattern: build the catalog from the model and a
        // brand-specific int, copy every value, then fix isSupported true and hasCutter false.
        if(selectedBrand.equals("Bixolon"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 4);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            // The three lists are taken by reference from the catalog getters, so whatever sharing
            // those getters have carries through to this object's getters.
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            // The flag goes through the setter rather than a direct field write, into network.
            setNetwork(data.isNetwork());
            // Forced true for every LabelPrinterModels brand, whatever the model string was.
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // The Android Print Manager entry takes the same LabelPrinterModels path as the hardware
        // brands, with 2. Nothing else in this class treats it differently.
        if(selectedBrand.equals("Android Print Manager"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 2);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // equals compares whole strings, so "Datamax" does not also enter the "Datamax O'Neil"
        // block below, and the reverse holds too.
        if(selectedBrand.equals("Datamax"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 8);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Built with 9, the same int the HPRT block passes below.
        if(selectedBrand.equals("Datamax O'Neil"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 9);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Built with 9, the same arguments the Datamax O'Neil block uses. For an equal model
        // string, both brands therefore build LabelPrinterModels from identical inputs.
        if(selectedBrand.equals("HPRT"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 9);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Also reached when the brand was null, through the default above. This is one of three
        // blocks, with Evolis and Argox, that set isThermal true.
        if(selectedBrand.equals("Zebra"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 29);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            // Fixed true for this brand rather than read from the catalog, unlike driver, protocol
            // and the other copied values.
            isThermal = true;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Sets isThermal true. "Evolis" is not among the names getBrandNames returns, so this
        // block runs only when a caller passes this exact string.
        if(selectedBrand.equals("Evolis"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 12);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = true;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Copies every catalog value and fixes isThermal and hasCutter false, with 18 as the
        // catalog int.
        if(selectedBrand.equals("Novexx"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 18);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Built with 17, one below the int Novexx uses; each LabelPrinterModels brand has its own
        // int except the shared 9.
        if(selectedBrand.equals("NVS Electronics"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 17);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Same LabelPrinterModels pattern with 7, and the Bluetooth identifiers come from the
        // catalog.
        if(selectedBrand.equals("Dascom"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 7);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Same LabelPrinterModels pattern with 19. isSupported is forced true even if the catalog
        // has no entry for the model.
        if(selectedBrand.equals("Quicklabel"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 19);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Same LabelPrinterModels pattern with 5; hasCutter is fixed false here as in every
        // label-catalog block.
        if(selectedBrand.equals("Brady"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 5);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Built with 1, one above the lowest int in use, which 4Barcode passes.
        if(selectedBrand.equals("Altec"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 1);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // "Image" is compared as a brand literal like the others and selects no image handling in
        // this class.
        if(selectedBrand.equals("Image"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 13);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Same LabelPrinterModels pattern with 6; isThermal stays false for this brand.
        if(selectedBrand.equals("Citizen"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 6);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Same LabelPrinterModels pattern with 11; the identifiers and isBluetooth come from the
        // catalog.
        if(selectedBrand.equals("Epson"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 11);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Same LabelPrinterModels pattern with 25.
        if(selectedBrand.equals("Topex"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 25);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // "TSC" and "TVS Electronics" are separate exact strings; neither block matches the
        // other's name.
        if(selectedBrand.equals("TSC"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 22);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // First of three PrinterModel blocks: Honeywell with 2, BeePrt with 0 and GPrinter with 1.
        // Unlike the label-catalog path, the service and characteristic identifiers are fixed
        // literals, while isBluetooth is still read from the catalog.
        if(selectedBrand.equals("Honeywell"))
        {
            PrinterModel data = new PrinterModel(selectedModel, 2);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = "38eb4a80-c570-11e3-9507-0002a5d5c51b";
            characteristicUuid = "38eb4a82-c570-11e3-9507-0002a5d5c51b";
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Back on the LabelPrinterModels path with 14. Here the identifiers come from the catalog,
        // not from the literal pair the Honeywell block uses.
        if(selectedBrand.equals("Intermec"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 14);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Third and last block that sets isThermal true, alongside Zebra and Evolis.
        if(selectedBrand.equals("Argox"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 3);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = true;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Same LabelPrinterModels pattern with 28, the highest int after Zebra's 29.
        if(selectedBrand.equals("XPrinter"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 28);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Neither this block nor the GPrinter block assigns hasCutter, so it keeps the false set
        // at its declaration.
        if(selectedBrand.equals("BeePrt"))
        {
            PrinterModel data = new PrinterModel(selectedModel, 0);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = "38eb4a80-c570-11e3-9507-0002a5d5c51b";
            characteristicUuid = "38eb4a82-c570-11e3-9507-0002a5d5c51b";
            isBluetooth = data.isBluetooth();
        }

        // Same shape as BeePrt: PrinterModel with 1, the fixed identifier pair, and hasCutter left
        // at its default.
        if(selectedBrand.equals("GPrinter"))
        {
            PrinterModel data = new PrinterModel(selectedModel, 1);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = "38eb4a80-c570-11e3-9507-0002a5d5c51b";
            characteristicUuid = "38eb4a82-c570-11e3-9507-0002a5d5c51b";
            isBluetooth = data.isBluetooth();
        }

        // BrotherPrinterModels takes only the model string. model is replaced by a fixed name
        // whatever was selected, initCommand by a fixed literal, and isSupported is forced false.
        // hasCutter is the only value this class reads from a catalog's hasCutter method.
        if(selectedBrand.equals("Brother"))
        {
            BrotherPrinterModels data = new BrotherPrinterModels(selectedModel);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = "Brother RJ-2030";
            setNetwork(data.isNetwork());
            isSupported = false;
            initCommand = "~JL";
            isThermal = false;
            serviceUuid = "38eb4a80-c570-11e3-9507-0002a5d5c51b";
            characteristicUuid = "38eb4a82-c570-11e3-9507-0002a5d5c51b";
            isBluetooth = data.isBluetooth();
            hasCutter = data.hasCutter();
        }

        // The CustomPrinterModels blocks use Carl Valentin 0, Godex 1, Other company 2, the home
        // printer 3, Sato 4 and Tec 5. They differ from the label path by copying isSupported from
        // the catalog instead of forcing true, so these brands can come out unsupported.
        if(selectedBrand.equals("Godex"))
        {
            CustomPrinterModels data = new CustomPrinterModels(selectedModel, 1);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = data.isSupported();
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // isSupported is copied, so whether a Sato selection counts as supported depends on what
        // CustomPrinterModels returns for the given model.
        if(selectedBrand.equals("Sato"))
        {
            CustomPrinterModels data = new CustomPrinterModels(selectedModel, 4);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = data.isSupported();
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Built with 0. The brand literal contains a space and must match exactly.
        if(selectedBrand.equals("Carl Valentin"))
        {
            CustomPrinterModels data = new CustomPrinterModels(selectedModel, 0);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = data.isSupported();
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // "Tec" must equal the whole brand string; equals never treats it as a prefix of a longer
        // name such as "Tecxyz".
        if(selectedBrand.equals("Tec"))
        {
            CustomPrinterModels data = new CustomPrinterModels(selectedModel, 5);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = data.isSupported();
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // CabPrinterModels serves Cab with 0 and HellermannTyton with 1. Both blocks force
        // isSupported false, set initCommand to null and set both Bluetooth identifiers to empty
        // strings, while isBluetooth is still read from the catalog.
        if(selectedBrand.equals("Cab"))
        {
            CabPrinterModels data = new CabPrinterModels(selectedModel, 0);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages = data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = false;
            initCommand = null;
            isThermal = false;
            serviceUuid = "";
            characteristicUuid = "";
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Every fixed value in this block matches the Cab block; only the catalog int differs.
        if(selectedBrand.equals("HellermannTyton"))
        {
            CabPrinterModels data = new CabPrinterModels(selectedModel, 1);
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages = data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = false;
            initCommand = null;
            isThermal = false;
            serviceUuid = "";
            characteristicUuid = "";
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // "Other company" is not among the names getBrandNames returns, so this block runs only
        // for this exact literal.
        if(selectedBrand.equals("Other company"))
        {
            CustomPrinterModels data = new CustomPrinterModels(selectedModel, 2);
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = data.isSupported();
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // The home printer entry is compared against a localized resource string
        if(ResourceStringComparator.matches(context, R.string.GeneralHomePrinter, selectedBrand))
        {
            // This is the only block matched through ResourceStringComparator with the Context
            // instead of equals, so the string resource decides which brand strings land here. It
            // has no priority over the tests after it: a string that also equalled a later literal
            // would have these fields overwritten.
            CustomPrinterModels data = new CustomPrinterModels(selectedModel, 3);
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = data.isSupported();
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // From here to the end the blocks return to the LabelPrinterModels pattern. A new brand of
        // this kind needs its own block with its int, and its name in getBrandNames if it should
        // be listed.
        if(selectedBrand.equals("Wincode"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 27);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Same LabelPrinterModels pattern with 26.
        if(selectedBrand.equals("VSC"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 26);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // The literal includes spaces and a hyphen and must match exactly. getBrandNames puts this
        // same string first.
        if(selectedBrand.equals("Ticket - Receipts printer"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 24);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Same LabelPrinterModels pattern with 10; isSupported is forced true.
        if(selectedBrand.equals("Datecs"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 10);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Same LabelPrinterModels pattern with 16.
        if(selectedBrand.equals("Milestone"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 16);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Same LabelPrinterModels pattern with 21; isThermal and hasCutter are fixed false.
        if(selectedBrand.equals("SNBC"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 21);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Passes 0, the lowest int given to LabelPrinterModels; across these blocks the ints run
        // from 0 through 29.
        if(selectedBrand.equals("4Barcode"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 0);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Same LabelPrinterModels pattern with 20.
        if(selectedBrand.equals("Rongta"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 20);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Same LabelPrinterModels pattern with 23.
        if(selectedBrand.equals("TVS Electronics"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 23);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }

        // Last test. If no block has matched by now, the object keeps empty lists, null strings
        // and false flags, and nothing signals that the brand was unknown.
        if(selectedBrand.equals("K Comer"))
        {
            LabelPrinterModels data = new LabelPrinterModels(selectedModel, 15);   
            driver = data.getDriver();
            protocol = data.getProtocol();
            family = data.getFamily();
            command = data.getCommand();
            codePage = data.getCodePage();
            resolution = data.getResolution();
            sizes = data.getSizes();
            types = data.getTypes();
            languages =  data.getLanguages();
            model = data.getModel();
            setNetwork(data.isNetwork());
            isSupported = true;
            initCommand = data.getInitCommand();
            isThermal = false;
            serviceUuid = data.getServiceUuid();
            characteristicUuid = data.getCharacteristicUuid();
            isBluetooth = data.isBluetooth();
            hasCutter = false;
        }
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it changes this
     * configuration. After an unmatched brand it is the empty list from the field initializer.
     */
    public ArrayList<String> getSizes()
    {
        return sizes;
    }

    /**
     * Shares the field reference like getSizes; a brand block may have replaced that reference
     * with the catalog's list.
     */
    public ArrayList<String> getTypes()
    {
        return types;
    }

    /**
     * Reads no fields, so the names do not depend on which brand this object was built for. The
     * ticket printer entry comes first, grouped names follow, then XPrinter and Zebra, with
     * Android Print Manager last.
     */
    public ArrayList<String> getBrandNames()
    {
        // A name here reaches a constructor block only if it equals that block's literal exactly.
        // Evolis, Other company and the home printer entry are matched by the constructor but are
        // not among these names.
        ArrayList<String> list = StringListFactory.listOf("Ticket - Receipts printer", "4Barcode", "Altec", "Argox", "BeePrt");
        ListHelper.addItems(list, "Bixolon", "Brady", "Brother", "Cab");
        ListHelper.addItems(list, "Carl Valentin", "Citizen", "Datamax", "Datamax O'Neil");
        ListHelper.addItems(list, "Dascom", "Datecs", "Epson", "Godex");
        ListHelper.addItems(list, "GPrinter", "HellermannTyton", "Honeywell", "HPRT");
        ListHelper.addItems(list, "Image", "Intermec", "K Comer", "Milestone");
        ListHelper.addItems(list, "Novexx", "NVS Electronics", "Quicklabel", "Rongta");
        ListHelper.addItems(list, "Sato", "SNBC", "Tec", "Topex");
        ListHelper.addItems(list, "TSC", "TVS Electronics", "VSC", "Wincode");
        // Added one at a time after the grouped names. Android Print Manager then goes last rather
        // than in name order.
        list.add("XPrinter");
        list.add("Zebra");
        list.add("Android Print Manager");
        return list;
    }

    /**
     * Returns the stored reference, with the same sharing as getSizes.
     */
    public ArrayList<String> getLanguages()
    {
        return languages;
    }

    /**
     * Public, so callers can also change the flag after construction; no other field changes with
     * it.
     */
    public void setNetwork(boolean isNetwork)
    {
        this.network = isNetwork;
    }
}
