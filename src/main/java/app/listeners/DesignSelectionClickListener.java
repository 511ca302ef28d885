package app.listeners;

import android.view.View;

import app.canvas.FieldResolver;
import app.canvas.SelectionFilter;
import app.model.BaseElement;
import app.model.ImageItem;
import app.model.RectangleElement;
import app.model.StarElement;
import app.model.StrokeElement;
import app.model.TriangleElement;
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
		// Nothing happens unless one element is selected, multi-select is on, or the canvas is
		// zoomed.
		if (selectedKey != null || design.multiSelect || design.zoomed) {

			// Single-element path. The outer test guarantees selectedKey is not null here.
			if (!design.multiSelect && !design.zoomed) {
				// single element selected
				design.touchState.resolve(selectedKey, design.currentDocument);
				design.selectedElementKey = design.touchState.result;
				// now update the ui to indicate canvas element unlocked/locked
				design.updateLockIcon();
				design.documentChanged = true;
			} else {
				SelectionFilter itemMover = design.itemMover;
				// get the main document
				itemMover.mainDocument = design.currentDocument;
				// select all objects on the page when zoomed
				itemMover.selectAllObjects = design.zoomed;
				// selectedFields refers to the same list object as design.selectedIds, not a copy.
				itemMover.selectedFields = design.selectedIds;
				// pendingFields is emptied first, so only this pass's matches are collected.
				itemMover.pendingFields.clear();
				// One resolver serves every loop. Its result is read right after each resolve
				// call, before the next call overwrites it.
				FieldResolver resolver = new FieldResolver(0);

				// walk every element list from the end and collect the selected ones
				for (int i = itemMover.mainDocument.getImageFieldCount() - 1; i > -1; i--) {
					ImageItem element = itemMover.mainDocument.getImageField(i);
					if (itemMover.selectedFields.contains(element.fieldName) || itemMover.selectAllObjects) {
						resolver.resolve(element.fieldName, itemMover.mainDocument);
						itemMover.pendingFields.add(resolver.result);
					}
				}
				for (int i = itemMover.mainDocument.getFixedTextFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.mainDocument.getFixedTextField(i);
					if (itemMover.selectedFields.contains(element.fieldName) || itemMover.selectAllObjects) {
						resolver.resolve(element.fieldName, itemMover.mainDocument);
						itemMover.pendingFields.add(resolver.result);
					}
				}
				for (int i = itemMover.mainDocument.getBarcodeFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.mainDocument.getBarcodeField(i);
					if (itemMover.selectedFields.contains(element.fieldName) || itemMover.selectAllObjects) {
						resolver.resolve(element.fieldName, itemMover.mainDocument);
						itemMover.pendingFields.add(resolver.result);
					}
				}
				for (int i = itemMover.mainDocument.getQrCodeFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.mainDocument.getQrCodeField(i);
					if (itemMover.selectedFields.contains(element.fieldName) || itemMover.selectAllObjects) {
						resolver.resolve(element.fieldName, itemMover.mainDocument);
						itemMover.pendingFields.add(resolver.result);
					}
				}
				for (int i = itemMover.mainDocument.getDataMatrixFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.mainDocument.getDataMatrixField(i);
					if (itemMover.selectedFields.contains(element.fieldName) || itemMover.selectAllObjects) {
						resolver.resolve(element.fieldName, itemMover.mainDocument);
						itemMover.pendingFields.add(resolver.result);
					}
				}
				for (int i = itemMover.mainDocument.getSmallBarcodeFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.mainDocument.getSmallBarcodeField(i);
					if (itemMover.selectedFields.contains(element.fieldName) || itemMover.selectAllObjects) {
						resolver.resolve(element.fieldName, itemMover.mainDocument);
						itemMover.pendingFields.add(resolver.result);
					}
				}
				for (int i = itemMover.mainDocument.getEllipseFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.mainDocument.getEllipseField(i);
					if (itemMover.selectedFields.contains(element.fieldName) || itemMover.selectAllObjects) {
						resolver.resolve(element.fieldName, itemMover.mainDocument);
						itemMover.pendingFields.add(resolver.result);
					}
				}
				for (int i = itemMover.mainDocument.getLineFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.mainDocument.getLineField(i);
					if (itemMover.selectedFields.contains(element.fieldName) || itemMover.selectAllObjects) {
						resolver.resolve(element.fieldName, itemMover.mainDocument);
						itemMover.pendingFields.add(resolver.result);
					}
				}
				for (int i = itemMover.mainDocument.getLabelFieldCount() - 1; i > -1; i--) {
					StrokeElement element = itemMover.mainDocument.getLabelField(i);
					if (itemMover.selectedFields.contains(element.fieldName) || itemMover.selectAllObjects) {
						resolver.resolve(element.fieldName, itemMover.mainDocument);
						itemMover.pendingFields.add(resolver.result);
					}
				}
				for (int i = itemMover.mainDocument.getCircleFieldCount() - 1; i > -1; i--) {
					StrokeElement element = itemMover.mainDocument.getCircleField(i);
					if (itemMover.selectedFields.contains(element.fieldName) || itemMover.selectAllObjects) {
						resolver.resolve(element.fieldName, itemMover.mainDocument);
						itemMover.pendingFields.add(resolver.result);
					}
				}
				for (int i = itemMover.mainDocument.getRectFieldCount() - 1; i > -1; i--) {
					RectangleElement element = itemMover.mainDocument.getRectField(i);
					if (itemMover.selectedFields.contains(element.fieldName) || itemMover.selectAllObjects) {
						resolver.resolve(element.fieldName, itemMover.mainDocument);
						itemMover.pendingFields.add(resolver.result);
					}
				}
				for (int i = itemMover.mainDocument.getTriangleFieldCount() - 1; i > -1; i--) {
					TriangleElement element = itemMover.mainDocument.getTriangleField(i);
					if (itemMover.selectedFields.contains(element.fieldName) || itemMover.selectAllObjects) {
						resolver.resolve(element.fieldName, itemMover.mainDocument);
						itemMover.pendingFields.add(resolver.result);
					}
				}
				for (int i = itemMover.mainDocument.getStarFieldCount() - 1; i > -1; i--) {
					StarElement element = itemMover.mainDocument.getStarField(i);
					if (itemMover.selectedFields.contains(element.fieldName) || itemMover.selectAllObjects) {
						resolver.resolve(element.fieldName, itemMover.mainDocument);
						itemMover.pendingFields.add(resolver.result);
					}
				}

				// take the document back from the filter
				design.currentDocument = design.itemMover.mainDocument;

				// clear the selection if something is already selected
				design.clearSelection();

				// set flag to indicate multiple selection
				design.multiSelect = true;

				// update the field names with the ones collected
				design.itemMover.selectedFields = design.selectedIds = design.itemMover.pendingFields;
			}
			// Both the single and the multiple selection paths redraw and then record an undo
			// state.
			design.redrawCanvas(false);
			design.pushUndoState();
		}
	}
}
