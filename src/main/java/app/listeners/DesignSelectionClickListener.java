package app.listeners;

import android.view.View;

import canvas.DrawState;
import app.canvas.RotationOptions;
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
		if (selectedKey != null || design.multiSelect || design.allSelected) {

			// Single-element path. The outer test guarantees selectedKey is not null here.
			if (!design.multiSelect && !design.allSelected) {
				// single element selected
				design.drawState.resolve(selectedKey, design.currentDocument);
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
				// selectedFields refers to the same list object as design.selectedIds, not a copy.
				itemMover.selectedNames = design.selectedIds;
				// pendingFields is emptied first, so only this pass's matches are collected.
				itemMover.pendingNames.clear();
				// One resolver serves every loop. Its result is read right after each resolve
				// call, before the next call overwrites it.
				DrawState resolver = new DrawState(0);

				// walk every element list from the end and collect the selected ones
				for (int i = itemMover.model.getImageFieldCount() - 1; i > -1; i--) {
					ImageItem element = itemMover.model.getImageField(i);
					if (itemMover.selectedNames.contains(element.fieldName) || itemMover.selectAll) {
						resolver.resolve(element.fieldName, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getFixedTextFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getFixedTextField(i);
					if (itemMover.selectedNames.contains(element.fieldName) || itemMover.selectAll) {
						resolver.resolve(element.fieldName, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getBarcodeFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getBarcodeField(i);
					if (itemMover.selectedNames.contains(element.fieldName) || itemMover.selectAll) {
						resolver.resolve(element.fieldName, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getQrCodeFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getQrCodeField(i);
					if (itemMover.selectedNames.contains(element.fieldName) || itemMover.selectAll) {
						resolver.resolve(element.fieldName, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getDataMatrixFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getDataMatrixField(i);
					if (itemMover.selectedNames.contains(element.fieldName) || itemMover.selectAll) {
						resolver.resolve(element.fieldName, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getSmallBarcodeFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getSmallBarcodeField(i);
					if (itemMover.selectedNames.contains(element.fieldName) || itemMover.selectAll) {
						resolver.resolve(element.fieldName, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getEllipseFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getEllipseField(i);
					if (itemMover.selectedNames.contains(element.fieldName) || itemMover.selectAll) {
						resolver.resolve(element.fieldName, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getLineFieldCount() - 1; i > -1; i--) {
					BaseElement element = itemMover.model.getLineField(i);
					if (itemMover.selectedNames.contains(element.fieldName) || itemMover.selectAll) {
						resolver.resolve(element.fieldName, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getLabelFieldCount() - 1; i > -1; i--) {
					StrokeElement element = itemMover.model.getLabelField(i);
					if (itemMover.selectedNames.contains(element.fieldName) || itemMover.selectAll) {
						resolver.resolve(element.fieldName, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getCircleFieldCount() - 1; i > -1; i--) {
					StrokeElement element = itemMover.model.getCircleField(i);
					if (itemMover.selectedNames.contains(element.fieldName) || itemMover.selectAll) {
						resolver.resolve(element.fieldName, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getRectFieldCount() - 1; i > -1; i--) {
					RectangleElement element = itemMover.model.getRectField(i);
					if (itemMover.selectedNames.contains(element.fieldName) || itemMover.selectAll) {
						resolver.resolve(element.fieldName, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getTriangleFieldCount() - 1; i > -1; i--) {
					TriangleElement element = itemMover.model.getTriangleField(i);
					if (itemMover.selectedNames.contains(element.fieldName) || itemMover.selectAll) {
						resolver.resolve(element.fieldName, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}
				for (int i = itemMover.model.getStarFieldCount() - 1; i > -1; i--) {
					StarElement element = itemMover.model.getStarField(i);
					if (itemMover.selectedNames.contains(element.fieldName) || itemMover.selectAll) {
						resolver.resolve(element.fieldName, itemMover.model);
						itemMover.pendingNames.add(resolver.result);
					}
				}

				// take the document back from the filter
				design.currentDocument = design.rotateMoveX.model;

				// clear the selection if something is already selected
				design.clearSelection();

				// set flag to indicate multiple selection
				design.multiSelect = true;

				// update the field names with the ones collected
				design.rotateMoveX.selectedNames = design.selectedIds = design.rotateMoveX.pendingNames;
			}
			// Both the single and the multiple selection paths redraw and then record an undo
			// state.
			design.act(false);
			design.pushUndoState();
		}
	}
}
