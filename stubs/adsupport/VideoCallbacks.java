// Stand-in for an ads SDK internal, under a readable name: the video callbacks of a native ad. It holds nothing here.
package adsupport;

public class VideoCallbacks {
}
