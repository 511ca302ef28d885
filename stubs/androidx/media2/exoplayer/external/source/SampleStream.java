// Stand-in for ExoPlayer's SampleStream: a stream of samples a renderer reads.
package androidx.media2.exoplayer.external.source;

public interface SampleStream {
    boolean isReady();
}
