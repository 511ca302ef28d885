// Stand-in for an ExoPlayer internal under a readable name: the source a playback error came from,
// where no Timeline names it.
package errors;

public class ErrorSourceAlt {
}
