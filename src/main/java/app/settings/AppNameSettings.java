package app.settings;

import android.content.Context;

import talvorix.posters.R;

/**
 * Which of the two apps is running (its application label) and the element defaults that go
 * with it.
 */
public class AppNameSettings {
    public Context context;
    public String appName;

    public AppNameSettings(Context context) {
        this.context = context;
        this.appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * A new text's defaults are named after the constructor parameters they are passed to
     * (LabelElement/TextElement createDefault), which hold, by position, the x and y position and
     * the text height; the font width follows.
     */
    public String getDefaultRotation() {
        return "5";
    }

    public String getDefaultOpacity() {
        return "5";
    }

    public String getDefaultStrokeColor() {
        return getDefaultFontSize();
    }

    public String getDefaultFontSize() {
        return appName.equals(context.getString(R.string.app_name_posters)) ? "45" : "15";
    }

    /**
     * Where a new line starts and how thick it is drawn.
     */
    public String getLength() {
        return "5";
    }

    public String getWidth() {
        return "5";
    }

    public String getFamily() {
        return "1";
    }

    /**
     * Where a new rectangle starts and how thick its border is drawn.
     */
    public String getDefaultWidth() {
        return "5";
    }

    public String getDefaultHeight() {
        return "5";
    }

    public String getDefaultZIndex() {
        return "1";
    }
}
