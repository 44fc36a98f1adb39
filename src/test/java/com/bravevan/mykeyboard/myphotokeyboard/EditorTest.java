/*
 * Robolectric tests of how the editor starts from saved settings, how its orientation buttons
 * rearrange it, and when it shows a banner. Each test writes preferences or image files first and
 * calls restartApp so that AppSettings reads them. It then opens the editor through the launcher,
 * as the app does.
 */
package com.bravevan.mykeyboard.myphotokeyboard;

import static com.bravevan.mykeyboard.myphotokeyboard.EditorHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdView;
import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE);

	@Test
	public void savedSettingsStyleTheEditorUnderTheProgressDialog() {
		// tmpPos 5 selects index 5 of keyBgResIds and barBgResIds. KeyTrans 100 sets both the
		// keys' alpha and the bar, whose label reads 100 / 255 as "39%".
		prefs.edit().putInt("textColorCode", Color.RED).putInt("KeyTrans", 100).putInt("tmpPos", 5)
				.putBoolean("ispotraitbgcolorchange", true).putInt("defaultBgColor", Color.BLUE).commit();
		restartApp();

		ChoosePhotoActivity editor = openEditor();
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.app_name), shadowOf(progress).getTitle());
		// The preview colour and the transparency bar are set before any idling, while the
		// progress dialog is already up.
		assertEquals(Color.BLUE, ((ColorDrawable) editor.findViewById(R.id.key_preview_image).getBackground()).getColor());
		assertEquals("39%", ((TextView) editor.findViewById(R.id.backTransparency_txt)).getText().toString());
		assertEquals(100, ((SeekBar) editor.findViewById(R.id.backTransparency_seekBar)).getProgress());

		// Two seconds in, the keys are styled but the progress dialog still shows. It closes
		// within the next second.
		idle(2);
		assertEquals(Color.RED, ((TextView) editor.findViewById(R.id.key_text_01)).getCurrentTextColor());
		NinePatchDrawable key = (NinePatchDrawable) editor.findViewById(R.id.key_button_01).getBackground();
		assertEquals(editor.keyBgResIds[5], shadowOf(key).getCreatedFromResId());
		assertEquals(100, key.getAlpha());
		View bar = editor.findViewById(R.id.key_bar_bg_layout);
		assertEquals(editor.barBgResIds[5], shadowOf(bar.getBackground()).getCreatedFromResId());
		assertTrue(progress.isShowing());

		idle(1);
		assertFalse(progress.isShowing());
	}

	@Test
	public void orientationButtonsSwitchPanelsArtPreviewAndButtons() throws Exception {
		// The files are 72 and 128 pixels wide and 40 high, so previewWidth shows which
		// orientation's file is on screen. They are written straight to the files dir under the
		// names saveKeyboardImage uses, skipping its cropping.
		writeImage("keyboard_image.png", 72);
		writeImage("keyboard_image_land.png", 128);
		prefs.edit().putBoolean("isLandScapePhotoSet", true).commit();
		restartApp();
		ChoosePhotoActivity editor = openEditor();
		idle(3);

		editor.findViewById(R.id.key_layout_btnLandscape).performClick();
		idle(3);
		// The preview row's weight is 4 in landscape and 4.5 in portrait.
		assertEquals(4f, weight(editor, R.id.key_preview_but_layout), 0);
		assertEquals(5f, weight(editor, R.id.key_keys_panel), 0);
		assertEquals(2131166375, shadowOf(editor.findViewById(R.id.key_layout_btnLandscape).getBackground()).getCreatedFromResId());
		assertEquals(2131166726, shadowOf(editor.findViewById(R.id.key_layout_btnPortrate).getBackground()).getCreatedFromResId());
		assertEquals(128, previewWidth(editor));
		// Landscape shows the apply button and the image select button and hides the text select
		// button; portrait reverses all three.
		assertEquals(View.VISIBLE, visibility(editor, R.id.apply_button));
		assertEquals(View.VISIBLE, visibility(editor, R.id.portrait_photo_select_ib));
		assertEquals(View.GONE, visibility(editor, R.id.portrait_photo_select_button));

		editor.findViewById(R.id.key_layout_btnPortrate).performClick();
		idle(3);
		assertEquals(4.5f, weight(editor, R.id.key_preview_but_layout), 0);
		assertEquals(2131166725, shadowOf(editor.findViewById(R.id.key_layout_btnPortrate).getBackground()).getCreatedFromResId());
		assertEquals(2131166376, shadowOf(editor.findViewById(R.id.key_layout_btnLandscape).getBackground()).getCreatedFromResId());
		assertEquals(72, previewWidth(editor));
		assertEquals(View.GONE, visibility(editor, R.id.apply_button));
		assertEquals(View.GONE, visibility(editor, R.id.portrait_photo_select_ib));
		assertEquals(View.VISIBLE, visibility(editor, R.id.portrait_photo_select_button));
	}

	@Test
	public void bannerIsAddedOnlyWithAConnectedNetwork() {
		ViewGroup banner = openEditor().findViewById(R.id.bannerContainer);
		// Robolectric starts with a connected active network, so AdConfig.canShowAds is true and
		// an AdView is added.
		assertTrue(banner.getChildAt(0) instanceof AdView);

		// With no active network, canShowAds returns false and the container stays empty.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		banner = openEditor().findViewById(R.id.bannerContainer);
		assertEquals(0, banner.getChildCount());
	}

	private void writeImage(String name, int width) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
		Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/**
	 * The cast assumes the view sits in a LinearLayout; any other parent would throw
	 * ClassCastException.
	 */
	private static float weight(ChoosePhotoActivity editor, int id) {
		return ((LinearLayout.LayoutParams) editor.findViewById(id).getLayoutParams()).weight;
	}

	private static int previewWidth(ChoosePhotoActivity editor) {
		return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.key_preview_image)).getDrawable()).getBitmap().getWidth();
	}
}
