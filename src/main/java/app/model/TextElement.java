/*
 * Text element for the label design that extends LabelElement with its own font name, alignment,
 * text, style and second font size, plus a second transient Context. createDefault needs the
 * Context from the one-argument constructor. It returns a new element built by the 22-argument
 * constructor, which forwards 17 values to LabelElement and keeps five by position.
 */
package app.model;

import android.content.Context;

import app.barcodes.DateSource;
import app.settings.AppNameSettings;
import talvorix.posters.R;

public class TextElement extends LabelElement {
    /**
     * The one-argument constructor sets this along with the inherited context, but createDefault
     * reads only this one.
     */
    public transient Context context2;
    public String fontSize2, fontName, textAlign, text, fontStyle;

    @Override
    public TextElement createDefault() {
        AppNameSettings appNameSettings = new AppNameSettings(context2);
        DateSource dateSource = new DateSource(context2);

        String nameDefaultText = (context2.getResources().getString(R.string.ACTIVITY_AFPPA_DefaultName) + dateSource.formatYymmddTime());
        String paddingDefaultValue;
        String fontSizeDefaultValue;


        // Both chains test the same app names: labels gives 15, posters gives 45 and any other
        // name gives 15. The results are used as the padding and font size.
        if (appNameSettings.appName.equals(appNameSettings.context.getString(R.string.app_name_labels)))
            paddingDefaultValue = "15";
        else if (appNameSettings.appName.equals(appNameSettings.context.getString(R.string.app_name_posters)))
            paddingDefaultValue = "45";
        else
            paddingDefaultValue = "15";

        if (appNameSettings.appName.equals(appNameSettings.context.getString(R.string.app_name_labels)))
            fontSizeDefaultValue = "15";
        else if (appNameSettings.appName.equals(appNameSettings.context.getString(R.string.app_name_posters)))
            fontSizeDefaultValue = "45";
        else
            fontSizeDefaultValue = "15";


        String varInValue = context2.getResources().getString(R.string.GeneralNone);
        String varInText = context2.getResources().getString(R.string.GeneralNO);

        String valueElemStyle = context2.getString(R.string.LIST_Values_VariableTypeDirectValue);
        String valName = context2.getResources().getString(R.string.GeneralDefault);

        String courier1 = context2.getResources().getString(R.string.ACTIVITY_AFPT_TextDefaultName);
        String courier2 = context2.getResources().getString(R.string.LIST_Values_TextRotation0);
        String rotationDefaultValue = appNameSettings.getDefaultRotation();
        String opasityDefaultValue = appNameSettings.getDefaultOpacity();
        String typeFaceDefaultValue = context2.getResources().getString(R.string.ACTIVITY_AFPT_FontFamiliyDefault);
        String typefaceStyleDefaultValue = context2.getResources().getString(R.string.LIST_Values_TextFontRegular);
        String fillColor = appNameSettings.getDefaultStrokeColor();
        String strokeColor = appNameSettings.getDefaultFontSize();
        String stroWidth = context2.getResources().getString(R.string.GeneralYES);
        String stroStyle = stroWidth;
        String curveIn = "SAVED";
        String optionalX = paddingDefaultValue;
        String optionalY = fontSizeDefaultValue;
        String text2 = varInValue;
        String fontSize = varInText;
        String color = context2.getString(R.string.ColorBlack);

        // Traced by position, the padding lands in text, the default font size ("15" or "45") in
        // fontName and "2" in fontStyle. The GeneralNO string lands in textAlign and the
        // GeneralNone string in fontSize2. The settings' default font size reaches the inherited
        // fontSize, read by getSpacing, and black reaches locked. In the posters app, text and
        // getFontName are both "45".
        return new TextElement(nameDefaultText, nameDefaultText, nameDefaultText, valueElemStyle, valName, courier1, courier2, rotationDefaultValue, opasityDefaultValue, typeFaceDefaultValue, typefaceStyleDefaultValue, fillColor, strokeColor, stroWidth, stroStyle, curveIn, optionalX, optionalY, "2", text2, fontSize, color);
    }

    public TextElement(Context context) {
        super(context);
        this.context2 = context;
    }

    /**
     * text, style and textAlign are stored by name, while the fontSize2 argument goes to fontName
     * and the fontSize argument to fontSize2. The other 17 go to LabelElement in its own order.
     */
    public TextElement(String name, String key, String color, String x, String y,
                       String width, String height, String rotation, String opacity, String zIndex, String fillColor,
                       String strokeColor, String lineWidth, String lineStyle, String fontName, String fontStyle, String text, String fontSize2, String style, String fontSize, String textAlign, String locked) {
        super(name, key, color, x, y, width, height, rotation, opacity, zIndex, fillColor, strokeColor, lineWidth, lineStyle, fontName, fontStyle, locked);
        this.text = text;
        this.fontName = fontSize2;
        this.fontStyle = style;
        this.textAlign = textAlign;
        this.fontSize2 = fontSize;
    }
    public String getFontName() {
        return fontName;
    }

    /**
     * Returns the inherited width, as LabelElement.getText does; the text field is not read here.
     */
    public String getText() {
        return width;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    /**
     * Writes fontSize2, not the inherited fontSize that getFontSize and getSpacing return.
     */
    public void setFontSize(String fontSize) {
        this.fontSize2 = fontSize;
    }
}
