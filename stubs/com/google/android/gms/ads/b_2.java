// Stand-in for an obfuscated Google Mobile Ads type (com.google.android.gms.ads.b_2) that the ad
// model classes keep a reference to; it holds nothing.
package com.google.android.gms.ads;

public class b_2 {
}
