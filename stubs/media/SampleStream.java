// Stand-in for ExoPlayer's SampleStream: a stream of samples a renderer reads.
package media;

public interface SampleStream {
    boolean isReady();
}
