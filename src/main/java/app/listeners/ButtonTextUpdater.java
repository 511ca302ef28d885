/*
 * Appends three strings to the caller's builder and puts the builder's whole content on the
 * button, including anything already in it.
 */
package app.listeners;

import android.widget.Button;

public final class ButtonTextUpdater {
    public static void setJoinedButtonText(StringBuilder stringBuilder, String part1, String part2, String part3, Button button) {
        stringBuilder.append(part1);
        stringBuilder.append(part2);
        stringBuilder.append(part3);
        String result = stringBuilder.toString();
        button.setText(result);
    }
}
