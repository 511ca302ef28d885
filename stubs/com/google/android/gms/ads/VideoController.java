// Stand-in for Google Mobile Ads' VideoController: the controls of an ad's video, of which there is
// none.
package com.google.android.gms.ads;

public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }
}
