/*
 * Keeps one int field as the value every part reads. onSetInitialValue fills it from storage, or
 * from the XML default when nothing is stored yet. onBindView builds a fresh bar and label from
 * it, and onProgressChanged changes the field, the stored value and the label together.
 */
package com.tellavik.ghost;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The speed slider of the settings screen: 0 to 100, stored as an int once the change listener
 * accepts it, its number shown beside it.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
	private int value = 50;
	private TextView valueText;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutResource(R.layout.seek_bar_preference);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, value);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// A default that is not an Integer would fail this cast. Persisting the default at once
		// means other readers of the preference find the number stored before the slider is ever
		// moved.
		value = restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue;
		if(!restorePersistedValue) {
			persistInt(value);
		}
	}

	@Override
	protected void onBindView(View view) {
		super.onBindView(view);
		valueText = (TextView) view.findViewById(R.id.seekBarPrefValue);
		valueText.setText(String.valueOf(value));
		ViewGroup container = (ViewGroup) view.findViewById(R.id.seekBarPrefBarContainer);
		// A row view can be bound more than once, so the old bar is removed first; otherwise each
		// bind would add another SeekBar to the container.
		container.removeAllViews();
		SeekBar seekBar = new SeekBar(getContext());
		seekBar.setMax(100);
		seekBar.setProgress(value);
		// The listener is set after setProgress, so showing the stored value does not run
		// onProgressChanged and store it again.
		seekBar.setOnSeekBarChangeListener(this);
		container.addView(seekBar);
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if(callChangeListener(progress)) {
			value = progress;
			persistInt(progress);
			valueText.setText(String.valueOf(progress));
		} else {
			seekBar.setProgress(value);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
