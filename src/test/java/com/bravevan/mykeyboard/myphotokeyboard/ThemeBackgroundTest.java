/*
 * Tests the theme background that the editor's Apply button writes, for built-in themes and for
 * themes loaded from another installed package. Settings are seeded through shared preferences or
 * AppSettings fields. restartApp then reloads them, so each check after a restart reads what was
 * saved. Images are compared by sampling a pixel against the centre pixel of the expected drawable
 * from the app's own resources.
 */
package com.bravevan.mykeyboard.myphotokeyboard;

import static com.bravevan.mykeyboard.myphotokeyboard.EditorHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeBackgroundTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences(AppSettings.PREFS_NAME, Context.MODE_PRIVATE);

	@After
	public void useBuiltInThemes() {
		AppSettings.useExternalTheme = false;
	}

	@Test
	public void applyReplacesTheColourOrPhotoOfOneOrientationWithTheTheme() throws Exception {
		// Seeds theme 3 and a photo flag for both orientations, so Apply has something to replace
		// on each side.
		prefs.edit().putInt("tmpPos", 3).putBoolean("isPhotoSet", true).putBoolean("isLandScapePhotoSet", true).commit();
		restartApp();
		ChoosePhotoActivity editor = openEditor();
		idle(3);
		editor.findViewById(R.id.key_palletebtn).performClick();
		// Picked while portrait is selected; the later asserts show that it sets
		// portraitBgColorChanged.
		pickColour(Color.MAGENTA);
		idle(3);

		editor.findViewById(R.id.key_layout_btnLandscape).performClick();
		idle(3);
		Bitmap landscape = apply(editor, "keyboard_image_land.png");
		assertEquals(1280, landscape.getWidth());
		assertEquals(400, landscape.getHeight());
		// tmpPos 3 selects keyboard_bg3 as the landscape background.
		assertEquals(themePixel("keyboard_bg3"), landscape.getPixel(640, 200));
		assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		restartApp();
		// Applying in landscape clears only the landscape colour and photo flags; the portrait
		// ones survive.
		assertFalse(AppSettings.landscapeBgColorChanged || AppSettings.isLandscapePhotoSet);
		assertTrue(AppSettings.portraitBgColorChanged && AppSettings.isPhotoSet);
		// The portrait photo flag came from seeded preferences only, so no portrait image file
		// exists yet.
		assertNull(BitmapFactory.decodeFile(new File(context.getFilesDir(), "keyboard_image.png").getPath()));

		editor.findViewById(R.id.key_layout_btnPortrate).performClick();
		idle(3);
		Bitmap portrait = apply(editor, "keyboard_image.png");
		assertEquals(720, portrait.getWidth());
		assertEquals(420, portrait.getHeight());
		restartApp();
		// Now the portrait flags are cleared as well.
		assertFalse(AppSettings.portraitBgColorChanged || AppSettings.isPhotoSet);
	}

	@Test
	public void externalThemeDrawablesComeFromTheThemePackage() throws Exception {
		PackageInfo theme = new PackageInfo();
		theme.packageName = "org.example.keyboardtheme";
		shadowOf(context.getPackageManager()).installPackage(theme);
		// The package manager hands out this Resources object for the theme package.
		ShadowPackageManager.resources.put(theme.packageName, themePackageResources());
		AppSettings.useExternalTheme = true;
		AppSettings.themePackage = theme.packageName;
		AppSettings.themeIndex = 7;

		ChoosePhotoActivity editor = openEditor();
		idle(3);
		// The external theme's index 7 feeds both the key background and the keyboard image.
		assertEquals(themePixel("key_bg_7"), pixelOf(editor.findViewById(R.id.key_button_01).getBackground()));
		assertEquals(themePixel("keyboard_bg7"), apply(editor, "keyboard_image.png").getPixel(360, 210));
	}

	@Test
	public void missingThemePackageLeavesTheKeysPlainAndTheEditorRunning() {
		AppSettings.useExternalTheme = true;
		AppSettings.themePackage = "org.example.removedtheme";
		ChoosePhotoActivity editor = openEditor();
		idle(3);
		// No background and a still-running editor: the missing package is tolerated.
		assertNull(editor.findViewById(R.id.key_button_01).getBackground());
		assertFalse(editor.isFinishing());
	}

	/** Presses "Apply", lets ThemeBackgroundTask finish, and returns the image the preview shows. */
	private Bitmap apply(ChoosePhotoActivity editor, String imageName) throws InterruptedException {
		editor.findViewById(R.id.apply_button).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog is the latest one right after the click, and waiting for it to hide
		// means the background work has finished.
		waitFor(() -> !progress.isShowing());
		assertNotNull(((ImageView) editor.findViewById(R.id.key_preview_image)).getDrawable());
		return BitmapFactory.decodeFile(new File(context.getFilesDir(), imageName).getPath());
	}

	private int themePixel(String name) {
		Resources res = context.getResources();
		Bitmap art = BitmapFactory.decodeResource(res, res.getIdentifier(name, "drawable", context.getPackageName()));
		return art.getPixel(art.getWidth() / 2, art.getHeight() / 2);
	}

	private static int pixelOf(Drawable drawable) {
		// Any drawable is drawn at 24x24 and sampled at its centre, (12, 12).
		Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
		drawable.setBounds(0, 0, 24, 24);
		drawable.draw(new Canvas(bitmap));
		return bitmap.getPixel(12, 12);
	}

	/** An installed theme package: the app's own art, under the names a theme package gives it. */
	private Resources themePackageResources() {
		final Resources own = context.getResources();
		return new Resources(own.getAssets(), own.getDisplayMetrics(), own.getConfiguration()) {
			@Override
			public int getIdentifier(String name, String type, String packageName) {
				// Theme-package names map onto the app's own art. For example, key_unpresed7
				// becomes key_bg_7, and top_bg names become bar_bg_ names, both looked up in the
				// app's own package.
				return own.getIdentifier(name.replace("top_bg", "bar_bg_").replace("key_unpresed", "key_bg_"), type, context.getPackageName());
			}
		};
	}
}
