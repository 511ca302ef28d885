// Stand-in for ExoPlayer's Allocator: hands out the buffers media is loaded into.
package allocation;

public interface Allocator {
    byte[] allocate();

    void release(byte[] buffer);
}
