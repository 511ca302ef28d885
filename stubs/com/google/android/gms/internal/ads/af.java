// Stand-in for an obfuscated Google Mobile Ads internal (af): a media extractor that reads nothing.
package com.google.android.gms.internal.ads;

import z4.ap0;

public class af implements ap0 {
}
