/*
 * Small replacement for the AmbilWarna colour-picker library's preference, which no registry
 * serves, written from the settings screen's use: a preference that opens a dialog, built in code,
 * with a swatch and hue, saturation and value bars. OK stores the colour as an int; Cancel keeps
 * the old one.
 */
package yuku.ambilwarna.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Unlike the library's preference, which sets a widget layout whose box shows the stored colour in
 * the settings row, this stub shows the colour only inside its dialog.
 */
public class AmbilWarnaPreference extends Preference {
	private int value;

	public AmbilWarnaPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return Color.parseColor(a.getString(index));
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
		if (!restorePersistedValue) {
			persistInt(value);
		}
	}

	@Override
	protected void onClick() {
		final float[] hsv = new float[3];
		Color.colorToHSV(value, hsv);
		final View swatch = new View(getContext());
		swatch.setBackgroundColor(value);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(swatch, ViewGroup.LayoutParams.MATCH_PARENT, 120);
		// One bar each for hue (0-360), saturation and value (0-100 %).
		for (int i = 0; i < 3; i++) {
			final int part = i;
			SeekBar bar = new SeekBar(getContext());
			bar.setMax(part == 0 ? 360 : 100);
			bar.setProgress(Math.round(part == 0 ? hsv[0] : hsv[part] * 100));
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					hsv[part] = part == 0 ? progress : progress / 100f;
					swatch.setBackgroundColor(Color.HSVToColor(hsv));
				}

				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(bar);
		}
		new AlertDialog.Builder(getContext())
				.setTitle(getTitle())
				.setView(layout)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						int color = Color.HSVToColor(hsv);
						if (callChangeListener(color)) {
							value = color;
							persistInt(color);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}
