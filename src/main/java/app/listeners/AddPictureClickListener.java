/*
 * Adds a new picture element to the open document and then opens a picture browser for it. The
 * click builds an ImageItem with a generated name and default sizes, adds it to the document's
 * picture list, selects it and marks the document changed. If the view is zoomed in, it first
 * moves the picture into the visible area, then redraws and saves an undo state. Last, it stores
 * the item and an origin code on the activity and in browserIntent, and launches that intent.
 */
package app.listeners;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import app.barcodes.DateSource;
import app.model.ImageItem;
import app.model.LabelFormat;
import talvorix.editors.shared.activities.ActivityDocumentDesign;
import talvorix.posters.R;

public class AddPictureClickListener
  implements View.OnClickListener
{
  public final ActivityDocumentDesign activity;

  public AddPictureClickListener(ActivityDocumentDesign paramActivityDocumentDesign)
  {
    this.activity = paramActivityDocumentDesign;
  }
  
  public void onClick(View paramView)
  {
    LabelFormat localLabelFormat = this.activity.currentDocument.format;
    double d1 = 15.0D;
    double d2;
    if (localLabelFormat != null)
    {
      // With a label format the picture takes a fifth of the label size, e.g. a labelHeight of
      // "40" gives a height of 8.0; without a format both sides stay 15.0.
      d1 = Double.parseDouble(LabelFormat.labelHeight) / 5.0D;
      d2 = Double.parseDouble(LabelFormat.labelWidth) / 5.0D;
    }
    else
    {
      d2 = 15.0D;
    }
    Context localContext = this.activity.getApplicationContext();
    ApplicationInfo localApplicationInfo = localContext.getApplicationInfo();
    // A labelRes of 0 means the app name exists only as a non-localized label, so that text is
    // used instead of a string resource; the chosen name picks the size and position defaults
    // below.
    int labelRes = localApplicationInfo.labelRes;
    String str1;
    if (labelRes == 0) {
      str1 = localApplicationInfo.nonLocalizedLabel.toString();
    } else {
      str1 = localContext.getString(labelRes);
    }
    DateSource localDateSource = new DateSource(localContext);
    // The name is a resource prefix followed by the current date and time from DateSource, and the
    // same string fills the first three constructor arguments.
    String str2 = localContext.getResources().getString(R.string.ACTIVITY_AFPP_PictureDefaultName) + localDateSource.formatYymmddTime();
    String str3 = localContext.getResources().getString(R.string.LIST_Values_TextRotation0);
    // The posters app uses larger defaults than the labels app
    String str4 = str1.equals(localContext.getString(R.string.app_name_labels))
        || !str1.equals(localContext.getString(R.string.app_name_posters)) ? "5" : "20";
    String str5 = str1.equals(localContext.getString(R.string.app_name_labels))
        || !str1.equals(localContext.getString(R.string.app_name_posters)) ? "5" : "20";
    // Only a name equal to the posters name and different from the labels name gives "35" here;
    // any other name, including one matching neither, keeps "15".
    String str6 = str1.equals(localContext.getString(R.string.app_name_labels))
        || !str1.equals(localContext.getString(R.string.app_name_posters)) ? "15" : "35";
    String str7 = str1.equals(localContext.getString(R.string.app_name_labels))
        || !str1.equals(localContext.getString(R.string.app_name_posters)) ? "15" : "35";
    String str8 = localContext.getResources().getString(R.string.GeneralDefault);
    String str9 = localContext.getResources().getString(R.string.GeneralYES);
    ImageItem localImageItem = new ImageItem(str2, str2, str2, str6, str7, str3, str4, str5, str8, "SAVED", str9);
    // The size strings given to the constructor are replaced at once by the format-derived height
    // and width computed above.
    localImageItem.height = Double.toString(d1);
    localImageItem.width = Double.toString(d2);
    this.activity.currentDocument.pictures.add(localImageItem);
    // The new item's pid becomes the selection before updateLockIcon runs, so the lock icon
    // reflects the new picture.
    this.activity.selectedElementKey = localImageItem.pid;
    this.activity.updateLockIcon();
    this.activity.documentChanged = true;
    // When zoomed in, place the picture inside the visible part of the label
    if (this.activity.zoomAmount > 1.0F)
    {
      // The canvas is scaled around the pan point, so the pan offset divided by the zoom is the top
      // left of the shown area. toUnits(2) is then added in each axis.
      double d3 = this.activity.fixedPageScale.unscale((int)(this.activity.viewPortX / this.activity.zoomAmount));
      // Left and top become that origin plus unscale(2) in document units; at zoom 1 or less the
      // position from the constructor is kept.
      localImageItem.left = Double.toString(this.activity.fixedPageScale.unscale(2) + d3);
      double d4 = this.activity.fixedPageScale.unscale((int)(this.activity.viewPortY / this.activity.zoomAmount));
      localImageItem.top = Double.toString(this.activity.fixedPageScale.unscale(2) + d4);
    }
    // act and pushUndoState run after the position is set, so the saved undo state holds the
    // picture's final left and top.
    this.activity.act(false);
    this.activity.pushUndoState();
    this.activity.clearSelection();
    this.activity.originCode = this.activity.getString(R.string.LIST_VALUES_DOCUMENT_TYPE_IMAGE);
    this.activity.pictureElement = localImageItem;
    // The picture and origin code are kept both on the activity and as browserIntent extras, and
    // passKey is set before launchWithDocument so all three are in place when the launch runs.
    this.activity.browserIntent.putExtra("passingPicture", localImageItem);
    this.activity.browserIntent.putExtra(this.activity.getString(R.string.zPassOrigin), this.activity.originCode);
    this.activity.passKey = this.activity.getString(R.string.GeneralPicture);
    this.activity.launchWithDocument(this.activity.browserIntent);
  }
}
