/*
 * Keeps the colour in one int field. Each slider rewrites one byte of it and repaints the swatch
 * on every change. The OK listener reads that field when it is clicked, so the reported colour is
 * whatever the sliders last set. Both Cancel and back go to onCancel. Build it, then call show().
 * The listener receives the dialog itself, so one listener can serve several pickers.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A plain colour picker: a swatch of the colour and a slider for each channel, alpha only when
 * alphaUsed. "OK" reports the colour, "Cancel" or back reports the cancel.
 */
public class ColorPickerDialog {

	public interface ColorPickerListener {
		void onCancel(ColorPickerDialog dialog);

		void onColorSelected(ColorPickerDialog dialog, int color);
	}

	/**
	 * Indexed by shift / 8: 0 Blue, 8 Green, 16 Red, 24 Alpha.
	 */
	private static final String[] CHANNEL_NAMES = {"Blue", "Green", "Red", "Alpha"};

	private final AlertDialog dialog;
	private int color;

	public ColorPickerDialog(Context context, int color, boolean alphaUsed, final ColorPickerListener listener) {
		// Without alpha the colour is always opaque.
		this.color = alphaUsed ? color : color | 0xFF000000;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		// The padding is in raw pixels, while the swatch height below is converted from 48 dp.
		layout.setPadding(24, 24, 24, 0);
		final View swatch = new View(context);
		swatch.setBackgroundColor(this.color);
		layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppSettings.dpToPx(context, 48)));

		// One slider a channel, each moving its own byte of the colour: alpha 24, red 16, green 8,
		// blue 0.
		for (int shift = alphaUsed ? 24 : 16; shift >= 0; shift -= 8) {
			// The anonymous listener needs a final copy because the loop variable keeps changing.
			final int channelShift = shift;
			TextView label = new TextView(context);
			label.setText(CHANNEL_NAMES[shift / 8]);
			layout.addView(label);

			SeekBar slider = new SeekBar(context);
			slider.setMax(255);
			// Reads the channel's current byte, e.g. red (shift 16) of 0xFF336699 is 0x33, or 51.
			slider.setProgress((this.color >>> shift) & 0xFF);
			slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Clears the channel's byte, then ORs in the new value. With the green slider
					// at 200, 0xFF336699 becomes 0xFF33C899. setMax(255) keeps progress inside one
					// byte, so it never spills into the next channel.
					ColorPickerDialog.this.color = (ColorPickerDialog.this.color & ~(0xFF << channelShift)) | (progress << channelShift);
					swatch.setBackgroundColor(ColorPickerDialog.this.color);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
			layout.addView(slider);
		}

		dialog = new AlertDialog.Builder(context)
				.setView(layout)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onColorSelected(ColorPickerDialog.this, ColorPickerDialog.this.color);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						listener.onCancel(ColorPickerDialog.this);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						listener.onCancel(ColorPickerDialog.this);
					}
				})
				.create();
	}

	public void show() {
		dialog.show();
	}
}
