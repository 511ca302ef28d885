/*
 * Toggles the lock state of the element currently selected in the design activity. It walks every
 * element collection of the current document and, for each element whose key equals
 * selectedElementKey, flips a state string between "LOCKED" and "SAVED". Which field holds that
 * state differs by element kind, as each loop shows. After all the loops it asks the activity to
 * refresh its lock icon.
 */
package app.listeners;

import android.view.View;

import app.model.Document2;
import talvorix.editors.shared.activities.ActivityDocumentDesign;

    public class LockToggleListener implements View.OnClickListener
    {
        /**
         * The design activity, which holds both the selected key and the current document.
         */
        public final ActivityDocumentDesign document;

        public LockToggleListener(ActivityDocumentDesign document) {
            this.document = document;
        }

    @Override
    public void onClick(View v) {
        // Read once per click, so every loop compares against the same key.
        String SELKEY = document.selectedElementKey;
        Document2 cDoc = document.currentDocument;
        for (int i = 0; i < cDoc.getParagraphCount(); i++) {
            // Keys are matched as updateLockIcon matches them. A null selected key matches nothing.
            if (SELKEY != null && SELKEY.equals(cDoc.getParagraph(i).getId())) {
                // Putting the constant first lets a null state compare safely. A null, empty or
                // any other value becomes LOCKED, and LOCKED becomes SAVED. Repeated taps give
                // null → LOCKED → SAVED → LOCKED.
                if (!"LOCKED".equals(cDoc.getParagraph(i).lineStyle)) {
                    cDoc.getParagraph(i).lineStyle = "LOCKED";
                } else {
                    cDoc.getParagraph(i).lineStyle = "SAVED";
                }
            }
        }

        // The loops do not stop at a match. Every element in every collection whose key equals the
        // selection is toggled on its own.
        for (int i = 0; i < cDoc.getPictureCount(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.getPicture(i).getId())) {
                if (!"LOCKED".equals(cDoc.getPicture(i).lockState)) {
                    cDoc.getPicture(i).lockState = "LOCKED";
                } else {
                    cDoc.getPicture(i).lockState = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.getPdf417Count(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.getPdf417(i).getId())) {
                // For this kind and most of the code kinds below, the state string lives in
                // zIndex.
                if (!"LOCKED".equals(cDoc.getPdf417(i).zIndex)) {
                    cDoc.getPdf417(i).zIndex = "LOCKED";
                } else {
                    cDoc.getPdf417(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.getBarcodeCount(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.getBarcode(i).getId())) {
                if (!"LOCKED".equals(cDoc.getBarcode(i).zIndex)) {
                    cDoc.getBarcode(i).zIndex = "LOCKED";
                } else {
                    cDoc.getBarcode(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.getItf14Count(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.getItf14(i).getId())) {
                if (!"LOCKED".equals(cDoc.getItf14(i).zIndex)) {
                    cDoc.getItf14(i).zIndex = "LOCKED";
                } else {
                    cDoc.getItf14(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.getDataMatrixCount(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.getDataMatrix(i).getId())) {
                if (!"LOCKED".equals(cDoc.getDataMatrix(i).zIndex)) {
                    cDoc.getDataMatrix(i).zIndex = "LOCKED";
                } else {
                    cDoc.getDataMatrix(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.getCodabarCount(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.getCodabar(i).getId())) {
                if (!"LOCKED".equals(cDoc.getCodabar(i).zIndex)) {
                    cDoc.getCodabar(i).zIndex = "LOCKED";
                } else {
                    cDoc.getCodabar(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.getQrCount(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.getQr(i).getId())) {

                if (!"LOCKED".equals(cDoc.getQr(i).zIndex)) {
                    cDoc.getQr(i).zIndex = "LOCKED";
                } else {
                    cDoc.getQr(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.getGs1Count(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.getGs1(i).getId())) {
                if (!"LOCKED".equals(cDoc.getGs1(i).zIndex)) {
                    cDoc.getGs1(i).zIndex = "LOCKED";
                } else {
                    cDoc.getGs1(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.getTextCount(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.getText(i).getId())) {
                if (!"LOCKED".equals(cDoc.getText(i).lineStyle)) {
                    cDoc.getText(i).lineStyle = "LOCKED";
                } else {
                    cDoc.getText(i).lineStyle = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.getLineCount(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.getLine(i).getId())) {
                // For lines, the state string is held in opacity.
                if (!"LOCKED".equals(cDoc.getLine(i).opacity)) {
                    cDoc.getLine(i).opacity = "LOCKED";
                } else {
                    cDoc.getLine(i).opacity = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.getRectangleCount(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.getRectangle(i).getId())) {
                if (!"LOCKED".equals(cDoc.getRectangle(i).zIndex)) {
                    cDoc.getRectangle(i).zIndex = "LOCKED";
                } else {
                    cDoc.getRectangle(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.getEllipseCount(); i++) {
            // Ellipses are compared by getName rather than getId, and their state is kept in
            // lockState.
            if (SELKEY != null && SELKEY.equals(cDoc.getEllipse(i).getName())) {
                if (!"LOCKED".equals(cDoc.getEllipse(i).lockState)) {
                    cDoc.getEllipse(i).lockState = "LOCKED";
                } else {
                    cDoc.getEllipse(i).lockState = "SAVED";
                }
            }
        }

        // Runs once after all the loops, whether or not any element matched.
        document.updateLockIcon();
    }
}
