package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class GS1VarTypeClickListener3 implements View.OnClickListener {
    public final ActivityPropertiesGS1 owner;

    public GS1VarTypeClickListener3(ActivityPropertiesGS1 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // key is assigned first so it already holds "GS1IA3VarType" when startWithExtras runs.
        this.owner.key = "GS1IA3VarType";
        this.owner.startWithExtras(this.owner.selectorIntent);
    }
}
