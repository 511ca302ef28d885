package ads.model;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

/**
 * Represents the information of a native ad.
 */
@Deprecated
public class NativeAdLite extends AdBase {

  public String headline;
  public List<NativeAd.Image> images;
  public String body;
  public NativeAd.Image icon;
  public String callToAction;
  /**
   * Has advertiser, where NativeAdInfo has store, price and starRating.
   */
  public String advertiser;
}
