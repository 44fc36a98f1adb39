package unnamed;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The keyboard's settings, shared by every screen through static fields. As the application class
 * it reads them back from PREFS_NAME each time the app's process starts, whichever screen starts
 * it.
 */
public class AppSettings extends Application {

	public static final String PREFS_NAME = "keyboard_settings";

	// SharedPreferences.Editor.apply() exists from API 9 (Gingerbread).
	public static final boolean supportsApply = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;

	// The daily reminder falls a day after the editor was left, at reminderHour, with
	// reminderAltMinute set over reminderMinute.
	public static final long reminderInterval = AlarmManager.INTERVAL_DAY;
	public static final int reminderHour = 20, reminderMinute = 0, reminderAltMinute = 30;

	// The keyboard's shape in pixels, the same for a cropped photo and a theme background.
	static final int KEYBOARD_WIDTH = 720, KEYBOARD_HEIGHT = 420, KEYBOARD_LAND_WIDTH = 1280, KEYBOARD_LAND_HEIGHT = 400;

	/**
	 * Index 0 stands for the platform default typeface; the others are fonts in the assets. Fonts
	 * in appDataDir/fontFiles follow at fontPaths.size() and up.
	 */
	public static ArrayList<String> fontPaths = new ArrayList<String>(Arrays.asList(
			"Default", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf"));

	public static int screenWidth, screenHeight;
	public static String appDataDir;
	public static int fontIndex, textColor, backgroundColor, keyTransparency, topTransparency;
	public static boolean isColorCodeChange, portraitBgColorChanged, landscapeBgColorChanged,
			isPhotoSet, isLandscapePhotoSet;

	// A theme from another installed package, whose drawables are looked up by name.
	public static boolean useExternalTheme;
	public static String themePackage;
	public static int themeIndex;

	@Override
	public void onCreate() {
		super.onCreate();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		appDataDir = getExternalFilesDir(null).getAbsolutePath();

		// The keys are those the editor writes.
		SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		fontIndex = prefs.getInt("fontIndex", 0);
		textColor = prefs.getInt("textColorCode", Color.WHITE);
		isColorCodeChange = prefs.getBoolean("isColorCodeChange", false);
		backgroundColor = prefs.getInt("defaultBgColor", Color.BLACK);
		portraitBgColorChanged = prefs.getBoolean("ispotraitbgcolorchange", false);
		landscapeBgColorChanged = prefs.getBoolean("islandscapebgcolorchange", false);
		isPhotoSet = prefs.getBoolean("isPhotoSet", false);
		isLandscapePhotoSet = prefs.getBoolean("isLandScapePhotoSet", false);
		keyTransparency = prefs.getInt("KeyTrans", 255);
		topTransparency = prefs.getInt("transparentTopbg", 255);
	}

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * The largest power of two that still decodes the image at least reqWidth wide and reqHeight
	 * high.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight)
			inSampleSize *= 2;
		return inSampleSize;
	}

	/**
	 * The file behind a picked image, from the MediaStore data column. Throws when the query gives
	 * no row, so that the caller can try getImagePathFallback.
	 */
	public static String getImagePath(Context context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		try {
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} finally {
			cursor.close();
		}
	}

	public static String getImagePathFallback(Context context, Uri uri) {
		return uri.getPath();
	}

	public static void setPortraitBackground(Context context, int position) {
		saveThemeBackground(context, context.getPackageName(), position, false);
	}

	public static void setLandscapeBackground(Context context, int position) {
		saveThemeBackground(context, context.getPackageName(), position, true);
	}

	public static void setExternalPortraitBackground(Context context) {
		saveThemeBackground(context, themePackage, themeIndex, false);
	}

	public static void setExternalLandscapeBackground(Context context) {
		saveThemeBackground(context, themePackage, themeIndex, true);
	}

	/**
	 * Writes drawable "keyboard_bg" + themeNo of the package as the keyboard image. As with the
	 * editor's own theme lookups, a package or drawable that is missing leaves the image as it was.
	 */
	private static void saveThemeBackground(Context context, String packageName, int themeNo, boolean landscape) {
		try {
			Resources res = context.getPackageManager().getResourcesForApplication(packageName);
			int drawableResID = res.getIdentifier("keyboard_bg" + themeNo, "drawable", packageName);
			saveKeyboardImage(context, BitmapFactory.decodeResource(res, drawableResID), landscape);
		} catch (Exception e) {}
	}

	/**
	 * Writes the largest centred part of the image in the keyboard's proportions, scaled to the
	 * keyboard's size, as keyboard_image.png (portrait) or keyboard_image_land.png in the files
	 * dir.
	 */
	public static void saveKeyboardImage(Context context, Bitmap image, boolean landscape) throws IOException {
		int width = landscape ? KEYBOARD_LAND_WIDTH : KEYBOARD_WIDTH;
		int height = landscape ? KEYBOARD_LAND_HEIGHT : KEYBOARD_HEIGHT;
		int cropWidth = Math.min(image.getWidth(), image.getHeight() * width / height);
		int cropHeight = Math.min(image.getHeight(), image.getWidth() * height / width);
		Bitmap crop = Bitmap.createBitmap(image, (image.getWidth() - cropWidth) / 2, (image.getHeight() - cropHeight) / 2, cropWidth, cropHeight);

		FileOutputStream fos = new FileOutputStream(new File(context.getFilesDir(), landscape ? "keyboard_image_land.png" : "keyboard_image.png"));
		Bitmap.createScaledBitmap(crop, width, height, true).compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
	}
}
