/*
 * Click listener that acts on the current selection of an ActivityDocumentDesign. With a single
 * key and no selection flags, it resolves that key through the activity's DrawState, makes the
 * result the selected key and refreshes the lock icon. With multiSelect or allSelected, it lends
 * the document to rotateMoveX, walks every element list from last to first, resolves each selected
 * element through a fresh DrawState, takes the document back, clears the selection and makes the
 * collected results the new selection. Both paths then call act(false) and pushUndoState; with no
 * key and neither flag set, a click does nothing.
 */
package app.listeners;

import android.view.View;

import java.util.ArrayList;

import canvas.DrawState;
import app.canvas.RotationOptions;
import app.model.BaseElement;
import app.model.ImageItem;
import app.model.LabelElement;
import app.model.LineElement;
import app.model.ArrowElement;
import app.model.StrokeElement;
import talvorix.editors.shared.activities.ActivityDocumentDesign;

/**
 * A listener acting on the selected canvas elements.
 * 
 */

public class DesignSelectionClickListener implements View.OnClickListener {

	public final ActivityDocumentDesign design;

	public DesignSelectionClickListener(ActivityDocumentDesign design) {
		this.design = design;
	}

	@Override
	public void onClick(View view) {
		String selectedKey = design.selectedElementKey;
		// With no key and neither flag set, nothing runs, not even the undo push.
		if (selectedKey != null || design.multiSelect || design.allSelected) {

			// allSelected sends the click down the multi path even when multiSelect is false.
			if (!design.multiSelect && !design.allSelected) {
				// single element selected
				design.drawState.resolve(selectedKey, design.currentDocument);
				// The resolved result replaces the selected key, so later actions use the element
				// it names.
				design.selectedElementKey = design.drawState.result;
				// now update the ui to indicate canvas element unlocked/locked
				design.updateLockIcon();
				design.documentChanged = true;
			} else {
				RotationOptions itemMover = design.rotateMoveX;
				// get the main document
				itemMover.model = design.currentDocument;
				// select all objects on the page when zoomed
				itemMover.selectAll = design.allSelected;
				// selectedNames is the same list object as design.selectedIds, not a copy; the
				// loops read it while filling pendingNames.
				itemMover.selectedNames = design.selectedIds;
				// pendingFields starts as a new list each pass: the last pass's list is now
				// design.selectedIds, read in the loops below.
				itemMover.pendingNames = new ArrayList<>();
				// A separate DrawState built with 0 serves the loops, so design.drawState from the
				// single case is left alone.
				DrawState resolver = new DrawState(design, 0);

				// walk every element list from the end and collect the selected ones; a barcode and a
				// picture are found in the selection by name but resolved by their page-map key
				// (text, iid)
				for (int i = itemMover.model.getPictureCount() - 1; i > -1; i--) {
					ImageItem element = itemMover.model.getPicture(i);
					// With selectAll the names list is ignored; for example, three pictures with
					// no names in the list still add three results.
					if (itemMover.selectedNames.contains(element.name) || itemMover.selectAll) {
						resolver.resolve(element.iid, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				// Codabar and the other barcode lists are matched by name but resolved by their
				// text field.
				for (int i = itemMover.model.getCodabarCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getCodabar(i);
					if (itemMover.selectedNames.contains(element.name) || itemMover.selectAll) {
						resolver.resolve(element.text, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getBarcodeCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getBarcode(i);
					if (itemMover.selectedNames.contains(element.name) || itemMover.selectAll) {
						resolver.resolve(element.text, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getQrCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getQr(i);
					if (itemMover.selectedNames.contains(element.name) || itemMover.selectAll) {
						resolver.resolve(element.text, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getDataMatrixCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getDataMatrix(i);
					if (itemMover.selectedNames.contains(element.name) || itemMover.selectAll) {
						resolver.resolve(element.text, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getItf14Count() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getItf14(i);
					if (itemMover.selectedNames.contains(element.name) || itemMover.selectAll) {
						resolver.resolve(element.text, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getEllipseCount() - 1; i > -1; i--) {
					LineElement element = itemMover.model.getEllipse(i);
					// Ellipses, lines and rectangles are matched and resolved by their color field
					// instead of a name.
					if (itemMover.selectedNames.contains(element.color) || itemMover.selectAll) {
						resolver.resolve(element.color, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getLineCount() - 1; i > -1; i--) {
					StrokeElement element = itemMover.model.getLine(i);
					if (itemMover.selectedNames.contains(element.color) || itemMover.selectAll) {
						resolver.resolve(element.color, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getTextCount() - 1; i > -1; i--) {
					LabelElement element = itemMover.model.getText(i);
					if (itemMover.selectedNames.contains(element.name) || itemMover.selectAll) {
						// Text and paragraph elements are matched and resolved by the same name
						// field.
						resolver.resolve(element.name, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getParagraphCount() - 1; i > -1; i--) {
					LabelElement element = itemMover.model.getParagraph(i);
					if (itemMover.selectedNames.contains(element.name) || itemMover.selectAll) {
						resolver.resolve(element.name, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getRectangleCount() - 1; i > -1; i--) {
					ArrowElement element = itemMover.model.getRectangle(i);
					if (itemMover.selectedNames.contains(element.color) || itemMover.selectAll) {
						resolver.resolve(element.color, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getGs1Count() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getGs1(i);
					if (itemMover.selectedNames.contains(element.name) || itemMover.selectAll) {
						resolver.resolve(element.text, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getPdf417Count() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getPdf417(i);
					if (itemMover.selectedNames.contains(element.name) || itemMover.selectAll) {
						resolver.resolve(element.text, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}

				// take the document back from the filter
				design.currentDocument = design.rotateMoveX.model;
				design.documentChanged = true;

				// clear the selection if something is already selected
				design.clearSelection();

				// set flag to indicate multiple selection
				design.multiSelect = true;

				// update the field names with the ones collected
				design.rotateMoveX.selectedNames = design.selectedIds = design.rotateMoveX.pendingNames;
			}
			// Runs after both paths, with act(false) before pushUndoState.
			design.act(false);
			design.pushUndoState();
		}
	}
}
