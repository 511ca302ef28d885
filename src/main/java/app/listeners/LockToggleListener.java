package app.listeners;

import android.view.View;

import app.model.Document2;
import talvorix.editors.shared.activities.ActivityDocumentDesign;

    /**
     * Toggles the lock state of the design element that is currently selected.
     */
    public class LockToggleListener implements View.OnClickListener
    {
        public final ActivityDocumentDesign document;

        public LockToggleListener(ActivityDocumentDesign document) {
            this.document = document;
        }

    /**
     * Every collection is scanned. Each element whose key equals the selected key flips its state,
     * so if the same key appears in several collections, each of those elements flips separately.
     */
    @Override
    public void onClick(View v) {
        String SELKEY = document.selectedElementKey;
        Document2 cDoc = document.currentDocument;
        for (int i = 0; i < cDoc.A(); i++) {
            // equals is called on the element's key, so each element key must be non-null. The
            // selected key itself may be null, in which case nothing matches.
            if (cDoc.O(i).e.equals(SELKEY)) {
                // A LOCKED element goes back to SAVED. An element in any other state becomes
                // LOCKED.
                if (cDoc.O(i).r != "LOCKED") {
                    cDoc.O(i).r = "LOCKED";
                } else {
                    cDoc.O(i).r = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.x(); i++) {
            if (cDoc.K(i).e.equals(SELKEY)) {
                if (cDoc.K(i).r != "LOCKED") {
                    cDoc.K(i).r = "LOCKED";
                } else {
                    cDoc.K(i).r = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.u(); i++) {
            if (cDoc.H(i).e.equals(SELKEY)) {
                if (cDoc.H(i).m != "LOCKED") {
                    cDoc.H(i).m = "LOCKED";
                } else {
                    cDoc.H(i).m = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.o(); i++) {
            if (cDoc.B(i).e.equals(SELKEY)) {
                if (cDoc.B(i).m != "LOCKED") {
                    cDoc.B(i).m = "LOCKED";
                } else {
                    cDoc.B(i).m = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.p(); i++) {
            if (cDoc.C(i).e.equals(SELKEY)) {
                if (cDoc.C(i).m != "LOCKED") {
                    cDoc.C(i).m = "LOCKED";
                } else {
                    cDoc.C(i).m = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.r(); i++) {
            if (cDoc.E(i).e.equals(SELKEY)) {
                if (cDoc.E(i).m != "LOCKED") {
                    cDoc.E(i).m = "LOCKED";
                } else {
                    cDoc.E(i).m = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.q(); i++) {
            if (cDoc.D(i).e.equals(SELKEY)) {
                if (cDoc.D(i).m != "LOCKED") {
                    cDoc.D(i).m = "LOCKED";
                } else {
                    cDoc.D(i).m = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.t(); i++) {
            if (cDoc.G(i).e.equals(SELKEY)) {

                if (cDoc.G(i).m != "LOCKED") {
                    cDoc.G(i).m = "LOCKED";
                } else {
                    cDoc.G(i).m = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.s(); i++) {
            if (cDoc.F(i).e.equals(SELKEY)) {
                if (cDoc.F(i).m != "LOCKED") {
                    cDoc.F(i).m = "LOCKED";
                } else {
                    cDoc.F(i).m = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.w(); i++) {
            if (cDoc.J(i).e.equals(SELKEY)) {
                if (cDoc.J(i).m != "LOCKED") {
                    cDoc.J(i).m = "LOCKED";
                } else {
                    cDoc.J(i).m = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.v(); i++) {
            if (cDoc.I(i).e.equals(SELKEY)) {
                if (cDoc.I(i).o != "LOCKED") {
                    cDoc.I(i).o = "LOCKED";
                } else {
                    cDoc.I(i).o = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.z(); i++) {
            if (cDoc.M(i).e.equals(SELKEY)) {
                if (cDoc.M(i).n != "LOCKED") {
                    cDoc.M(i).n = "LOCKED";
                } else {
                    cDoc.M(i).n = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.y(); i++) {
            if (cDoc.L(i).e.equals(SELKEY)) {
                if (cDoc.L(i).n != "LOCKED") {
                    cDoc.L(i).n = "LOCKED";
                } else {
                    cDoc.L(i).n = "SAVED";
                }
            }
        }

        // Called once after all collections are updated, so the icon reflects the final state.
        document.updateLockIcon();
    }
}
