/*
 * On click, stores the counter activity's current values, then records its counter's key and the
 * passing key variableCounterRefillment, then starts the selector options intent. The values are
 * saved before either key changes.
 */
package app.listeners;

import android.view.View;

public class CounterRefillClickListener implements View.OnClickListener {

    private final VariableCounterActivity counter;

    public CounterRefillClickListener(VariableCounterActivity counter) {
        this.counter = counter;
    }

    @Override
    public void onClick(View v) {

        counter.saveCounterValues();
        counter.counterKey = counter.counter.getKey();
        counter.passingKey = "variableCounterRefillment";
        counter.startWithExtras(counter.selectorOptionsIntent);
    }
}
