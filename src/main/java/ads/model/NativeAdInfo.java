/*
 * Adds public fields for a native ad's store, text, images, icon, price and rating to AdBase's
 * load state; it has no methods.
 */
package ads.model;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

/**
 * Represents the information of a native ad.
 */
@Deprecated
public class NativeAdInfo extends AdBase {

  public String store;
  public String headline;
  public List<NativeAd.Image> images;
  public NativeAd.Image icon;
  public String body;
  public String price;
  public double starRating;
  public String callToAction;
}
