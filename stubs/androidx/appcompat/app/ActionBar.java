// Stand-in for androidx.appcompat.app.ActionBar (AppCompat support action bar).
// Hands every call on to the platform's android.app.ActionBar; when the window has no
// action bar, the custom view is shown above the content instead.
package androidx.appcompat.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public class ActionBar {
    protected final Activity activity;
    protected final android.app.ActionBar platform;
    private View customView;

    public ActionBar(Activity activity) {
        this.activity = activity;
        this.platform = activity.getActionBar();
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        if (platform != null) platform.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        if (platform != null) platform.setDisplayShowHomeEnabled(enabled);
    }

    public void setDisplayShowCustomEnabled(boolean enabled) {
        if (platform != null) platform.setDisplayShowCustomEnabled(enabled);
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        if (platform != null) platform.setDisplayShowTitleEnabled(enabled);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        if (platform != null) platform.setHomeButtonEnabled(enabled);
    }

    public void setTitle(CharSequence title) {
        if (platform != null) platform.setTitle(title);
        else activity.setTitle(title);
    }

    public void setCustomView(View view) {
        if (platform != null) {
            platform.setCustomView(view);
            // The screens' action bar shows its custom view (as their theme's bar style did),
            // so the view is in the window right after this call.
            if (view != null) {
                platform.setDisplayShowCustomEnabled(true);
            }
            return;
        }
        if (customView != null && customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        customView = view;
        View content = activity.findViewById(android.R.id.content);
        if (view != null && content != null && content.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) content.getParent();
            parent.addView(view, parent.indexOfChild(content));
        }
    }

    public View getCustomView() {
        return platform != null ? platform.getCustomView() : customView;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        if (platform != null) platform.setBackgroundDrawable(drawable);
        else if (customView != null) customView.setBackground(drawable);
    }

    public void setHomeAsUpIndicator(Drawable indicator) {
        if (platform != null) platform.setHomeAsUpIndicator(indicator);
    }

    public void hide() {
        if (platform != null) platform.hide();
        else if (customView != null) customView.setVisibility(View.GONE);
    }

    public void show() {
        if (platform != null) platform.show();
        else if (customView != null) customView.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        return platform != null ? platform.isShowing() : customView != null && customView.getVisibility() == View.VISIBLE;
    }
}
