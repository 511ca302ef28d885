package app.pelsavo;

import java.io.Serializable;

/**
 * One printer as it is kept in printersList.db. The fields follow the table's columns (InternalID,
 * Name, Company, Model, Method, Speed, Temperature, OffsetX, OffsetY, TearOff, Peripheral,
 * Communication, Port, PortSettings); Licensed and Defaulted stay in the database.
 */
public class PrinterSettings implements Serializable {

    public String internalId;
    /** The name the user gives the printer. */
    public String name;
    /** The printer's company, e.g. "Zebra". */
    public String brand;
    /** The model name, as the model tables of PrinterConfig list it. */
    public String model;
    /** Print method: one of the LIST_Values_PrinterRibbon* strings. */
    public String ribbon;
    public String speed;
    /** Print temperature (darkness, contrast). */
    public String darkness;
    public String offsetX;
    public String offsetY;
    public String tearOff;
    /** Name of the cutter, dispenser or applicator in use, or the default string. */
    public String peripheral;
    /** Communication method: one of the LIST_Values_PrinterPort* strings. */
    public String port;
    /** IP address, or the Bluetooth device for the Bluetooth ports. */
    public String ipAddress;
    /** TCP port for Ethernet, e.g. "9100". */
    public String portNumber;
    /** Address of a Bluetooth LE device picked in the Bluetooth screen; not stored. */
    public String originKey;

    public PrinterSettings() {
    }

    public PrinterSettings(String internalId, String name, String brand, String model, String ribbon, String speed,
                           String darkness, String offsetX, String offsetY, String tearOff, String peripheral,
                           String port, String ipAddress, String portNumber) {
        this.internalId = internalId;
        this.name = name;
        this.brand = brand;
        this.model = model;
        this.ribbon = ribbon;
        this.speed = speed;
        this.darkness = darkness;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.tearOff = tearOff;
        this.peripheral = peripheral;
        this.port = port;
        this.ipAddress = ipAddress;
        this.portNumber = portNumber;
    }

    public String getDisplayName() {
        return name;
    }

    public void setDisplayName(String name) {
        this.name = name;
    }

    public void setManufacturer(String brand) {
        this.brand = brand;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getAddress() {
        return ipAddress;
    }

    public String getCommunication() {
        return port;
    }
}
