package app.listeners;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.service.ColorPicker;

/**
 * Keeps the editor's color setting and the field's background in step with the typed color text.
 */
public class TextColorWatcher2 implements TextWatcher {
    public final LabelPropertiesActivity editor;
    public final Context context;

    public TextColorWatcher2(LabelPropertiesActivity editor, Context context) {
        this.editor = editor;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text is skipped, so color keeps its last non-empty value and the background keeps
        // its last color.
        if(s.length()!=0){
            // Stored before parsing, so color is updated even if parseColor throws.
            this.editor.designSettings.color = this.editor.fieldColorText.getText().toString();
            ColorPicker colorPicker = new ColorPicker(this.context,false, 1);
            this.editor.fieldColorText.setBackgroundColor(colorPicker.parseColor(this.editor.fieldColorText.getText().toString()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
