package com.bravevan.mykeyboard.myphotokeyboard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.AppSettings;

/** Opens the screens the way the app joins them, and runs the editor's timers and tasks. */
final class EditorHelper {

	/** Starts the launcher and taps its button; the editor opens with the intent it sent. */
	static ChoosePhotoActivity openEditor() {
		return openEditor(Robolectric.buildActivity(StartActivity.class).setup().get());
	}

	static ChoosePhotoActivity openEditor(StartActivity start) {
		((ViewGroup) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
		return openEditor(shadowOf(start).getNextStartedActivityForResult().intent);
	}

	static ChoosePhotoActivity openEditor(Intent intent) {
		// A static of the editor's, left over from an earlier test in this JVM.
		ChoosePhotoActivity.isLandscape = false;
		return Robolectric.buildActivity(ChoosePhotoActivity.class, intent).setup().get();
	}

	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Lets an AsyncTask's background thread and then its onPostExecute run. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** What a new process does with the settings: AppSettings reads them back. */
	static void restartApp() {
		((AppSettings) RuntimeEnvironment.getApplication()).onCreate();
	}

	/** The open colour picker's red, green and blue sliders. */
	static SeekBar[] colourSliders() {
		ViewGroup picker = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		SeekBar[] sliders = new SeekBar[3];
		for (int i = 0, found = 0; i < picker.getChildCount(); i++)
			if (picker.getChildAt(i) instanceof SeekBar)
				sliders[found++] = (SeekBar) picker.getChildAt(i);
		return sliders;
	}

	/** Sets the open colour picker to an opaque colour and presses the given button. */
	static void pickColour(int rgb, int button) {
		SeekBar[] sliders = colourSliders();
		sliders[0].setProgress((rgb >> 16) & 0xFF);
		sliders[1].setProgress((rgb >> 8) & 0xFF);
		sliders[2].setProgress(rgb & 0xFF);
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// The dialog hands the click to its listener through the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void pickColour(int rgb) {
		pickColour(rgb, DialogInterface.BUTTON_POSITIVE);
	}

	static int visibility(ChoosePhotoActivity editor, int id) {
		return editor.findViewById(id).getVisibility();
	}
}
