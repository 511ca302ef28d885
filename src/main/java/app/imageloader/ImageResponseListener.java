package app.imageloader;

import android.graphics.Bitmap;

import com.mopub.volley.Response;
import com.mopub.volley.toolbox.ImageLoader;

public class ImageResponseListener implements Response.Listener<Bitmap>
{
    public final ImageLoader imageLoader;
    public final String requestUrl;

    public ImageResponseListener(ImageLoader imageLoader, String requestUrl) {
        this.imageLoader = imageLoader;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onResponse(Bitmap bitmap)
    {
        // The bitmap is passed to putBitmap under requestUrl before mInFlightRequests is checked, so it is stored
        // even when no pending entry is found.
        imageLoader.mCache.putBitmap(requestUrl, bitmap);
        ImageLoader.BatchedImageRequest request = imageLoader.mInFlightRequests.remove(requestUrl);
        if (request != null) {
            request.mResponseBitmap = bitmap;
            imageLoader.batchResponse(requestUrl, request);
        }
    }
}
