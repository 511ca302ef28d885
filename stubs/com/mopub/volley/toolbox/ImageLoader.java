// Stand-in for MoPub's bundled Volley ImageLoader: its bitmap cache (mCache), its pending requests by
// URL (mInFlightRequests), and batchResponse(url, request), which hands a finished request's bitmap
// or error to its listeners.
package com.mopub.volley.toolbox;

import android.graphics.Bitmap;

import com.mopub.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageLoader {

    public interface ImageCache {
        Bitmap getBitmap(String url);

        void putBitmap(String url, Bitmap bitmap);
    }

    public interface ImageListener {
        void onResponse(Bitmap bitmap);

        void onErrorResponse(VolleyError error);
    }

    /** A pending request: its bitmap (mResponseBitmap) or error, and who waits for it. */
    public static class BatchedImageRequest {
        public Bitmap mResponseBitmap;
        public VolleyError error;
        public final List<ImageListener> listeners = new ArrayList<>();

        public void setError(VolleyError error) {
            this.error = error;
        }
    }

    public final ImageCache mCache;
    public final HashMap<String, BatchedImageRequest> mInFlightRequests = new HashMap<>();

    public ImageLoader(ImageCache cache) {
        this.mCache = cache;
    }

    public void batchResponse(String url, BatchedImageRequest request) {
        for (ImageListener listener : request.listeners) {
            if (request.error != null) {
                listener.onErrorResponse(request.error);
            } else {
                listener.onResponse(request.mResponseBitmap);
            }
        }
    }
}
