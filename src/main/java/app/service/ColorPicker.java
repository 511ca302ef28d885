package app.service;

import android.content.Context;
import android.graphics.Color;

import talvorix.posters.R;

/**
 * Turns the colours that documents store as text ("#RRGGBB", as the colour pickers write them with
 * ColorHexadecimal) into colour values and into the text shown for them. Text that is not a
 * colour gives the default: white for a background, black for anything else.
 */
public class ColorPicker {

    public Context context;
    public boolean background;
    public int mode;

    public ColorPicker(Context context, boolean background, int mode) {
        this.context = context;
        this.background = background;
        this.mode = mode;
    }

    /**
     * @return the text shown for a stored colour: the colour itself, or the default colour's text
     */
    public String getColorName(String stored) {
        if (stored != null) {
            try {
                Color.parseColor(stored.trim());
                return stored.trim();
            } catch (IllegalArgumentException e) {
                // not a colour: the default is shown
            }
        }
        return context.getString(background ? R.string.ColorWhite : R.string.ColorBlack);
    }

    /**
     * @return the colour value of the text, or the default colour's value
     */
    public int toColor(String text) {
        return Color.parseColor(getColorName(text));
    }

    public int parseColor(String text) {
        return toColor(text);
    }

    public int getColor(String text) {
        return toColor(text);
    }

    public int getColorInt(String text) {
        return toColor(text);
    }

    public int textToColor(String text) {
        return toColor(text);
    }

    public int toColorInt(String text) {
        return toColor(text);
    }

    public String getColorText(String stored) {
        return getColorName(stored);
    }

    public String colorToText(String stored) {
        return getColorName(stored);
    }

    public String toDisplayName(String stored) {
        return getColorName(stored);
    }
}
