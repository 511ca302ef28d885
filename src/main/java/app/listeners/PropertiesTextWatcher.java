package app.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.service.ColorPicker;
import talvorix.editors.shared.activities.PostersActivityDocumentProperties;

/**
 * Mirrors the typed color text into the document's color setting and tints the field with the
 * parsed color.
 */
public class PropertiesTextWatcher implements TextWatcher {
    public final PostersActivityDocumentProperties properties;
    public final Context context;

    public PropertiesTextWatcher(PostersActivityDocumentProperties properties, Context context) {
        this.properties = properties;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // On empty text nothing is stored or recolored, so color keeps the last non-empty text.
        if(s.length()!=0){
            // Reads the field rather than s, so the field's whole current text is stored.
            this.properties.designSettings.color = this.properties.colorText.getText().toString();
            ColorPicker colorPicker = new ColorPicker(this.context,false, 1);
            this.properties.colorText.setBackgroundColor(colorPicker.parseColor(this.properties.colorText.getText().toString()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
