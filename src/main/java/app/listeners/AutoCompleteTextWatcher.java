/*
 * Rebuilds the owner's suggestion list after every edit of its filter input and shows it in the
 * owner's results list; only afterTextChanged does work, and the other two TextWatcher callbacks
 * stay empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

public class AutoCompleteTextWatcher implements TextWatcher {
    public final SelectorActivity2 owner;
    public AutoCompleteTextWatcher(SelectorActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This method is intentionally blank.
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This method is intentionally blank.
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Updates the suggestions.
        owner.suggestions = owner.querySuggestions(owner.filterInput.getText().toString());
        // A new adapter over the freshly queried suggestions is built on each change, using the
        // platform's one-line list item layout.
        ArrayAdapter<String> resultsAdapter = new ArrayAdapter<>(owner, android.R.layout.simple_list_item_1, owner.suggestions);
        owner.resultsList.setAdapter(resultsAdapter);
    }
}
