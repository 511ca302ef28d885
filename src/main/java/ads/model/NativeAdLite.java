package ads.model;

import adformats.NativeAdAssets;

import java.util.List;

/**
 * Represents the information of a native ad.
 */
@Deprecated
public class NativeAdLite extends AdBase {

  public String headline;
  public List<NativeAdAssets.AdImage> images;
  public String body;
  public NativeAdAssets.AdImage icon;
  public String callToAction;
  /**
   * Has advertiser, where NativeAdInfo has store, price and starRating.
   */
  public String advertiser;
}
