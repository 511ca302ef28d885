/*
 * Builds a row with an icon and an EditText set to the given text and input type, and reads the
 * current entry back through getText.
 */
package posters.list;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import talvorix.posters.R;

public class InputField {

    public Activity activity;
    public Context context;
    public int iconRes;
    public String text = "";
    public int inputType;

    public EditText editText;

    public InputField(Activity activity, Context context, int iconRes, String text, int inputType) {
        this.activity = activity;
        this.context = context;
        this.iconRes = iconRes;
        this.text = text;
        this.inputType = inputType;

        // The EditText is made once per instance, so createLayout can be used once; adding it to a
        // second layout throws.
        this.editText = new EditText(activity);
    }

    public LinearLayout createLayout() {
        LinearLayout linearLayout = new LinearLayout(activity);

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(this.iconRes);

        this.editText.setTextColor(context.getResources().getColor(R.color.ble_button_backcolor));
        this.editText.setTextSize(16);
        this.editText.setInputType(this.inputType);
        this.editText.setText(this.text);

        linearLayout.addView(imageView, 0);
        linearLayout.addView(this.editText, 1);

        // These edits must follow addView, which assigns the default LayoutParams; before it
        // getLayoutParams returns null. Sizes are in pixels.
        imageView.getLayoutParams().height = 120;
        imageView.getLayoutParams().width = 120;

        // The cast holds because LinearLayout gives its children LinearLayout.LayoutParams, a
        // MarginLayoutParams subclass.
        ViewGroup.MarginLayoutParams linearLayoutParams = (ViewGroup.MarginLayoutParams) this.editText.getLayoutParams();
        linearLayoutParams.setMargins(10, 20, 0, 0);
        linearLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        return linearLayout;
    }

    public String getText() {
        return this.editText.getText().toString();
    }
}
