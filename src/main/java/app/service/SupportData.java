package app.service;

import java.io.Serializable;

/**
 * What a support request is about, passed between the support screens as "passingSupport".
 */
public class SupportData implements Serializable {

    public String printerCompany;
    public String printerModel;
    public String labelName;
    public String reason;
    public String details;
    public String comments;

    public SupportData(String printerCompany, String printerModel, String labelName, String reason, String details, String comments) {
        this.printerCompany = printerCompany;
        this.printerModel = printerModel;
        this.labelName = labelName;
        this.reason = reason;
        this.details = details;
        this.comments = comments;
    }

    // The option selector stores the item picked for a support property through these.
    public void setDetails(String details) {
        this.details = details;
    }

    public void setPrinterCompany(String printerCompany) {
        this.printerCompany = printerCompany;
    }

    public void setPrinterModel(String printerModel) {
        this.printerModel = printerModel;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
