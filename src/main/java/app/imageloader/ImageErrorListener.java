package app.imageloader;

import com.mopub.volley.Response;
import com.mopub.volley.VolleyError;
import com.mopub.volley.toolbox.ImageLoader;

public class ImageErrorListener implements Response.ErrorListener {
    public final ImageLoader imageLoader;
    public final String requestUrl;

    public ImageErrorListener(ImageLoader imageLoader, String requestUrl) {
        this.imageLoader = imageLoader;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onErrorResponse(VolleyError vError)
    {
        // Unlike the response path, nothing is stored under requestUrl; when no entry is found the
        // error is dropped without calling batchResponse.
        ImageLoader.BatchedImageRequest request = imageLoader.mInFlightRequests.remove(requestUrl);
        if (request != null) {
            request.setError(vError);
            imageLoader.batchResponse(requestUrl, request);
        }
    }
}
