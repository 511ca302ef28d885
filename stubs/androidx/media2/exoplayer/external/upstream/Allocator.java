// Stand-in for ExoPlayer's Allocator: hands out the buffers media is loaded into.
package androidx.media2.exoplayer.external.upstream;

public interface Allocator {
    byte[] allocate();

    void release(byte[] buffer);
}
