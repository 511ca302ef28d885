/*
 * Plain data holder for one ad response: public mutable fields for text assets, images, rating,
 * click-override flags and media, with no behavior; only extras starts non-null.
 */
package ads.model;

import android.os.Bundle;

import com.google.android.gms.ads.formats.NativeAd;

import java.util.List;

/**
 * Object that represents the response of an ad request.
 */
public class AdResponse {

  public Bundle extras = new Bundle();

  public NativeAd.Image icon;

  public String body;

  public String headline;

  public List<NativeAd.Image> images;

  public String store;

  public String price;

  public String advertiser;

  public Double starRating;

  public String callToAction;

  public boolean overrideTextClick;

  public boolean overrideImageClick;

  public com.google.android.gms.ads.b_2 adChoices;

  public Object mediaContent;
}
