package app.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import talvorix.posters.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

/**
 * An explicit tint from attribute index 0 takes precedence. The theme-derived tint is applied only
 * when index 1 is true and no tint is set.
 */
public class MaterialCheckBox extends AppCompatCheckBox {

	public boolean useMaterialThemeColors;
	public ColorStateList tintList;

	public static final int[][] checkedStateSets =
			new int[][] {
					new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
					new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
					new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
					new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
			};

	public MaterialCheckBox(Context context, AttributeSet attributeSet) {
		super(
				MaterialThemeOverlay.wrap(context, attributeSet, R.attr.checkboxStyle,
						R.style.Widget_MaterialComponents_CompoundButton_CheckBox),
				attributeSet,
				R.attr.checkboxStyle);

		// getContext() replaces the parameter, so the attributes below are resolved against the
		// context actually passed to super.
		context = getContext();
		TypedArray a =
				ThemeEnforcement.obtainStyledAttributes(
						context,
						attributeSet,
						com.google.android.material.R.styleable.MaterialCheckBox,
						R.attr.checkboxStyle,
						R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
		if (a.hasValue(0)) {
			setButtonTintList(MaterialResources.getColorStateList(context, a, 0));
		}
		useMaterialThemeColors = a.getBoolean(1, false);
		// The TypedArray must not be read after recycle, so both values are taken first.
		a.recycle();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// This check leaves a tint in place when one is already set, whether from XML or set in
		// code.
		if (useMaterialThemeColors && getButtonTintList() == null) {
			setUseMaterialThemeColors(true);
		}
	}

	public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
		this.useMaterialThemeColors = useMaterialThemeColors;
		// Passing false clears the tint to null instead of restoring an earlier one.
		setButtonTintList(useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
	}

	private ColorStateList getMaterialThemeColorsTintList() {
		// The list is built once and cached. Theme colours that change afterwards are not picked
		// up.
		if (tintList != null) {
			return tintList;
		}

		int[][] states = checkedStateSets;
		int[] colors = new int[states.length];
		int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
		int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
		int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
		// Each colors[i] pairs with checkedStateSets[i], so the two must keep the same order. The
		// two disabled rows get identical values.
		colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
		colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
		colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
		colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
		tintList = new ColorStateList(states, colors);
		return tintList;
	}
}
