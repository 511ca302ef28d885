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
            // Keys are matched as updateLockIcon matches them. A null selected key matches nothing.
            if (SELKEY != null && SELKEY.equals(cDoc.O(i).getId())) {
                // A LOCKED element goes back to SAVED. An element in any other state becomes
                // LOCKED.
                if (!"LOCKED".equals(cDoc.O(i).lineStyle)) {
                    cDoc.O(i).lineStyle = "LOCKED";
                } else {
                    cDoc.O(i).lineStyle = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.x(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.K(i).getId())) {
                if (!"LOCKED".equals(cDoc.K(i).lockState)) {
                    cDoc.K(i).lockState = "LOCKED";
                } else {
                    cDoc.K(i).lockState = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.u(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.H(i).getId())) {
                if (!"LOCKED".equals(cDoc.H(i).zIndex)) {
                    cDoc.H(i).zIndex = "LOCKED";
                } else {
                    cDoc.H(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.o(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.B(i).getId())) {
                if (!"LOCKED".equals(cDoc.B(i).zIndex)) {
                    cDoc.B(i).zIndex = "LOCKED";
                } else {
                    cDoc.B(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.p(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.C(i).getId())) {
                if (!"LOCKED".equals(cDoc.C(i).zIndex)) {
                    cDoc.C(i).zIndex = "LOCKED";
                } else {
                    cDoc.C(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.r(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.E(i).getId())) {
                if (!"LOCKED".equals(cDoc.E(i).zIndex)) {
                    cDoc.E(i).zIndex = "LOCKED";
                } else {
                    cDoc.E(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.q(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.D(i).getId())) {
                if (!"LOCKED".equals(cDoc.D(i).zIndex)) {
                    cDoc.D(i).zIndex = "LOCKED";
                } else {
                    cDoc.D(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.t(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.G(i).getId())) {

                if (!"LOCKED".equals(cDoc.G(i).zIndex)) {
                    cDoc.G(i).zIndex = "LOCKED";
                } else {
                    cDoc.G(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.s(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.F(i).getId())) {
                if (!"LOCKED".equals(cDoc.F(i).zIndex)) {
                    cDoc.F(i).zIndex = "LOCKED";
                } else {
                    cDoc.F(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.w(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.J(i).getId())) {
                if (!"LOCKED".equals(cDoc.J(i).lineStyle)) {
                    cDoc.J(i).lineStyle = "LOCKED";
                } else {
                    cDoc.J(i).lineStyle = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.v(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.I(i).getId())) {
                if (!"LOCKED".equals(cDoc.I(i).opacity)) {
                    cDoc.I(i).opacity = "LOCKED";
                } else {
                    cDoc.I(i).opacity = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.z(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.M(i).getId())) {
                if (!"LOCKED".equals(cDoc.M(i).zIndex)) {
                    cDoc.M(i).zIndex = "LOCKED";
                } else {
                    cDoc.M(i).zIndex = "SAVED";
                }
            }
        }

        for (int i = 0; i < cDoc.y(); i++) {
            if (SELKEY != null && SELKEY.equals(cDoc.L(i).getName())) {
                if (!"LOCKED".equals(cDoc.L(i).lockState)) {
                    cDoc.L(i).lockState = "LOCKED";
                } else {
                    cDoc.L(i).lockState = "SAVED";
                }
            }
        }

        // Called once after all collections are updated, so the icon reflects the final state.
        document.updateLockIcon();
    }
}
