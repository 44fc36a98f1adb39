/*
 * Robolectric tests of the editor's colour and transparency controls. Each test drives the editor
 * through EditorHelper and checks the visible result. It then clears the AppSettings statics and
 * calls restartApp, so a passing value can only have come back from the preferences.
 */
package com.bravevan.mykeyboard.myphotokeyboard;

import static com.bravevan.mykeyboard.myphotokeyboard.EditorHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class ColourTest {

	/**
	 * Alpha is FF because pickColour sets only the red, green and blue sliders.
	 */
	private static final int GREEN = 0xFF20C040;

	@Test
	public void backgroundColourIsSavedAndShownInBothOrientations() {
		ChoosePhotoActivity editor = openEditor();
		// Gives the editor's startup timers time to finish before any button is pressed.
		idle(3);
		editor.findViewById(R.id.key_palletebtn).performClick();
		assertEquals(View.VISIBLE, visibility(editor, R.id.apply_button));
		pickColour(GREEN);
		idle(3);
		assertEquals(GREEN, previewColour(editor));
		assertEquals("Color Successfully Set", ShadowToast.getTextOfLatestToast());

		editor.findViewById(R.id.key_layout_btnLandscape).performClick();
		assertEquals(GREEN, previewColour(editor));

		// With the statics zeroed, the values asserted after restartApp must have been read from
		// the saved preferences.
		AppSettings.backgroundColor = 0;
		AppSettings.portraitBgColorChanged = AppSettings.landscapeBgColorChanged = false;
		restartApp();
		assertEquals(GREEN, AppSettings.backgroundColor);
		assertTrue(AppSettings.portraitBgColorChanged && AppSettings.landscapeBgColorChanged);
	}

	@Test
	public void textColourStartsFromTheSavedOneAndRecoloursLabelsAndIcons() {
		RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt("textColorCode", 0xFF336699).commit();
		restartApp();
		ChoosePhotoActivity editor = openEditor();
		idle(3);
		editor.findViewById(R.id.key_text_color_btn).performClick();
		SeekBar[] sliders = colourSliders();
		// The sliders come in red, green, blue order, so 0xFF336699 gives red 0x33 and blue 0x99.
		assertEquals(0x33, sliders[0].getProgress());
		assertEquals(0x99, sliders[2].getProgress());

		pickColour(GREEN);
		idle(2);
		assertEquals(GREEN, ((TextView) editor.findViewById(R.id.key_text_29)).getCurrentTextColor());
		// Icons are recoloured through an SRC_IN filter in the text colour, not by swapping
		// drawables.
		assertEquals(new PorterDuffColorFilter(GREEN, PorterDuff.Mode.SRC_IN),
				editor.findViewById(R.id.key_pick_image_btn).getBackground().getColorFilter());

		AppSettings.textColor = 0;
		restartApp();
		assertEquals(GREEN, AppSettings.textColor);
		assertTrue(AppSettings.isColorCodeChange);
	}

	@Test
	public void cancelledPickersChangeNothing() {
		ChoosePhotoActivity editor = openEditor();
		idle(3);
		editor.findViewById(R.id.key_palletebtn).performClick();
		// Moving a slider changes only the picker's own field. Cancelling afterwards must leave
		// the background untouched.
		colourSliders()[1].setProgress(200);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		editor.findViewById(R.id.key_text_color_btn).performClick();
		// BUTTON_NEGATIVE presses Cancel after the sliders are set, so the chosen colour must not
		// be applied.
		pickColour(GREEN, DialogInterface.BUTTON_NEGATIVE);
		idle(3);

		assertFalse(AppSettings.portraitBgColorChanged);
		assertEquals(Color.WHITE, ((TextView) editor.findViewById(R.id.key_text_01)).getCurrentTextColor());
		restartApp();
		// With nothing saved, AppSettings.onCreate falls back to black and white.
		assertEquals(Color.BLACK, AppSettings.backgroundColor);
		assertEquals(Color.WHITE, AppSettings.textColor);
	}

	@Test
	public void transparencyBarSetsLabelAndTopBandsAndSavesOnRelease() {
		ChoosePhotoActivity editor = openEditor();
		idle(3);
		SeekBar seekBar = editor.findViewById(R.id.backTransparency_seekBar);
		TextView label = editor.findViewById(R.id.backTransparency_txt);
		// At progress 200 the top bands still read 255, and from progress 100 on they read 200.
		// The assertions pin down that sequence exactly.
		seekBar.setProgress(200);
		assertEquals(255, AppSettings.topTransparency);
		seekBar.setProgress(100);
		// The label truncates: 100 / 255 is 39.2%, giving "39%", and 30 / 255 is 11.8%, giving
		// "11%".
		assertEquals("39%", label.getText().toString());
		assertEquals(200, AppSettings.topTransparency);
		seekBar.setProgress(30);
		assertEquals("11%", label.getText().toString());
		assertEquals(200, AppSettings.topTransparency);

		// setProgress never calls onStopTrackingTouch, so the test fires the release itself; the
		// key transparency is applied and saved only then.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		idle(3);
		assertEquals(30, editor.findViewById(R.id.key_button_05).getBackground().getAlpha());
		// Zeroed so that 30 and 200 can only come from the preferences.
		AppSettings.keyTransparency = AppSettings.topTransparency = 0;
		restartApp();
		assertEquals(30, AppSettings.keyTransparency);
		assertEquals(200, AppSettings.topTransparency);
	}

	private static int previewColour(ChoosePhotoActivity editor) {
		return ((ColorDrawable) editor.findViewById(R.id.key_preview_image).getBackground()).getColor();
	}
}
