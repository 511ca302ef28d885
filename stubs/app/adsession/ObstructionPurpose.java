// Stand-in for the Open Measurement SDK's FriendlyObstructionPurpose, under a readable name.
package app.adsession;

public enum ObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
