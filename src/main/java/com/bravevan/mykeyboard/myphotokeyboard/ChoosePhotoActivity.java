/*
 * Lets the user customise a keyboard theme while watching a live preview, keeping every choice in
 * static AppSettings fields and in SharedPreferences. The choices are a photo from the camera or
 * gallery, a background colour, text colour, font, key transparency and portrait or landscape. A
 * photo is downsampled, turned upright from its EXIF data and written to tempPhotoFile, then
 * handed to CropActivity. Most changes run the same sequence: showProgress, then after 2000 ms
 * applyTypefaceAndColors, clearKeyBackgrounds and applyKeyBackgrounds, then hideProgress at 3000
 * ms. The apply button runs ThemeBackgroundTask, which writes the theme background for the current
 * orientation and then rebuilds the preview.
 */
package com.bravevan.mykeyboard.myphotokeyboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import unnamed.AdConfig;
import unnamed.AdListener;
import unnamed.AdRequest;
import unnamed.AdSize;
import unnamed.AdView;
import unnamed.AppSettings;
import unnamed.ColorPickerDialog;
import unnamed.InterstitialAd;
import unnamed.NotificationService;

public class ChoosePhotoActivity extends Activity {   

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. FROM_CROP has no case
	 * of its own, so a successful crop result falls into the default branch, which reloads the
	 * saved preview image.
	 */
	private static final int FROM_CROP = 7, PICK_FROM_GALLERY = 98, CAPTURE_FROM_CAMERA = 99, FROM_FONT_ACTIVITY = 100;
	
	/**
	 * Static list of the file names in the fontFiles folder under AppSettings.appDataDir, rebuilt
	 * in onCreate and on each custom-font restyle. A custom font index is mapped into it by
	 * subtracting AppSettings.fontPaths.size().
	 */
	public static ArrayList<String> fontFileNames = new ArrayList<String>();
	/**
	 * One shared photo path. The camera writes to it through EXTRA_OUTPUT, and both photo tasks
	 * overwrite it with the processed JPEG before CropActivity starts. onCreate places it on
	 * external storage when mounted, otherwise in the app's files directory.
	 */
	public static File tempPhotoFile;
	/**
	 * Created in onCreate from prefs and shared by every save in this class. Each writer finishes
	 * with apply() or commit(), chosen by AppSettings.supportsApply.
	 */
	public static SharedPreferences.Editor editor;

	/**
	 * Loaded in onCreate so photoClickListener can show it once it has finished loading.
	 */
	private InterstitialAd interstitialAd;	
	SharedPreferences prefs;

	ImageButton portraitColorButton, portraitPhotoButton, applyButton,  
			topFontButton, landscapeButton, portraitButton,
			fontButton, colorButton, colorPickButton, photoButton;

	/**
	 * Shared by portraitColorButton and portraitPhotoButton. It opens the photo source dialog
	 * first and shows the interstitial only after the ad reports it is loaded.
	 */
	View.OnClickListener photoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			showPhotoSourceDialog();
			if (interstitialAd.isLoaded()) {
				if (interstitialAd != null) {
					interstitialAd.show();


				}
			}

		}
	};

	// Differentiates between portrait and landscape images
	public static boolean isLandscape = false;
	NinePatchDrawable defaultKeyBackground;
	/**
	 * The single nine-patch instance that applyKeyBackgrounds gives to every key. Because it is
	 * shared, the one setAlpha call in applyTypefaceAndColors fades all keys together. onCreate
	 * takes it from an external theme package or from keyBgResIds.
	 */
	NinePatchDrawable keyBackgroundDrawable;
	/**
	 * Filled only on the external-theme path in onCreate, where it also becomes
	 * keyBackgroundDrawable.
	 */
	NinePatchDrawable keyUnpressedDrawable;
	/**
	 * Shows key transparency as a whole percentage of 255.
	 */
	TextView transparencyLabel;
	SeekBar transparencySeekBar; 
	/**
	 * Preview keys. All of them except keyButton09 and keyButton36 receive the key background;
	 * those two carry the tinted icon drawables instead.
	 */
	ImageButton keyButton01, 
	keyButton02, keyButton03, keyButton04, keyButton05, keyButton06, keyButton07,
	keyButton08, keyButton09, keyButton11, keyButton12, keyButton13,
	keyButton14, keyButton15, keyButton16, keyButton17, keyButton18, keyButton19,
	keyButton20, keyButton21, keyButton22, keyButton23, keyButton24, keyButton25,
	keyButton26, keyButton27, keyButton28, keyButton29, keyButton30, keyButton31,
	keyButton32, keyButton33, keyButton34, keyButton35, keyButton36;

	/* Sample Text Views */
	TextView sampleLabel01, 
	sampleLabel02, sampleLabel03, sampleLabel04, sampleLabel05, sampleLabel06, sampleLabel07,
	sampleLabel08, sampleLabel09, sampleLabel10, sampleLabel11, sampleLabel12, sampleLabel13,
	sampleLabel14, sampleLabel15, sampleLabel16, sampleLabel17, sampleLabel18, sampleLabel19,
	sampleLabel20, sampleLabel21, sampleLabel22, sampleLabel23, sampleLabel24, sampleLabel25,
	sampleLabel26, sampleLabel27, sampleLabel28, sampleLabel29;

	/**
	 * Decoration views whose backgrounds are replaced on every restyle with drawables tinted to
	 * the text colour.
	 */
	ImageView headerImage, previewFrame, photoFrame, bottomImage; 
	/**
	 * Reloaded from resources on every applyTypefaceAndColors call before being tinted.
	 */
	Drawable headerDrawable, previewFrameDrawable, photoFrameDrawable, bottomDrawable, pIconDrawable, shareIconDrawable, photoButtonDrawable;
	LinearLayout barLayout;
	/**
	 * barDrawable is the top bar background from the theme, with its alpha taken from
	 * AppSettings.topTransparency. buttonIconDrawable is the font button's icon.
	 */
	Drawable barDrawable, buttonIconDrawable;
	/**
	 * Scratch field: setLandscapeLayout overwrites it twice per call, once for each panel.
	 */
	LinearLayout.LayoutParams panelLayoutParams;
	RelativeLayout topPanel;
	LinearLayout bottomPanel;

	/**
	 * Read from the launch extra "NotificationFlg". When true, leaving this screen reschedules the
	 * daily reminder alarm.
	 */
	boolean fromNotification = false;
	/**
	 * Each showProgress call replaces this reference, so hideProgress can dismiss only the most
	 * recently shown dialog.
	 */
	ProgressDialog progressDialog;

	//Font Related Items

	Typeface currentTypeface;

	String menuItems[] = {"Setting","Tell Your Friend", "Rate Us", "Follow On Facebook"};
	/**
	 * initialColor seeds the background colour picker. pickedColor seeds the text colour picker;
	 * bindViews resets it to AppSettings.textColor, and each colour chosen in showColorPicker
	 * replaces it.
	 */
	int initialColor = 0xFF000000, pickedColor = 0xFFFFFF00;
	ArrayList<String> unusedNames = new ArrayList<String>();

	/**
	 * Reads the EXIF orientation of photoFile and rotates bitmap to match, so bitmap must have
	 * been decoded from that same file. It always returns a mutable ARGB_8888 copy, or null when
	 * the EXIF data cannot be read; callers treat null as a load failure. Example: a 4000x3000
	 * bitmap tagged ROTATE_90 comes back as 3000x4000.
	 */
	public static Bitmap correctOrientation(File photoFile, Bitmap bitmap) {

		Bitmap resultBitmap = null;   

		try{
			ExifInterface ei = new ExifInterface(photoFile.getAbsolutePath());

			// A missing tag reads as ORIENTATION_NORMAL, so the switch leaves rotateEffect at 0
			// and no rotation happens. Flip and transpose values also land in default and are not
			// rotated.
			int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			int rotateEffect = 0;

			switch(orientation){

			case ExifInterface.ORIENTATION_ROTATE_90:
				rotateEffect = 90;
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:
				rotateEffect = 180;
				break;

			case ExifInterface.ORIENTATION_ROTATE_270:
				rotateEffect = 270;
				break;

			default:
				break;
			}

			if(rotateEffect != 0) {

				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				Matrix matrix = new Matrix();
				matrix.preRotate(rotateEffect);

				// The full source rectangle is used and the matrix only rotates it; filter is off,
				// which suits exact right-angle turns.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
			}

			// The copy happens whether or not the bitmap was rotated, so callers always get a
			// mutable ARGB_8888 bitmap.
			resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

		}catch(IOException e){

		}      

		return resultBitmap;
	}

	/**
	 * Opens the text colour picker seeded with pickedColor. A chosen colour goes through
	 * saveTextColor, which persists it and restyles the preview; cancelling only re-enables the
	 * controls. saveColor is passed on as saveTextColor's argument.
	 */
	private void showColorPicker(boolean alphaUsed, final boolean saveColor){
		ColorPickerDialog colorPicker = new ColorPickerDialog(this, pickedColor, alphaUsed, new ColorPickerDialog.ColorPickerListener() {
			@Override
			public void onCancel(ColorPickerDialog dialog) {
				refreshControls();
			}

			@Override
			public void onColorSelected(ColorPickerDialog dialog, int color) {

				pickedColor = color;
				saveTextColor(saveColor);
				refreshControls();
			}
		});
		colorPicker.show();
	}

	/**
	 * Splits the screen between the two panels by weight alone, since each height is 0. Portrait
	 * weights 4.5 to 5 give the top panel about 47%; landscape weights 4 to 5 give it about 44%.
	 * Only the top panel gets 10 dp side margins, converted by AppSettings.dpToPx. The method also
	 * sets the static isLandscape flag and refreshes the preview for that orientation.
	 */
	private void setLandscapeLayout(boolean setlandscape) {

		if(setlandscape) {				
			panelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			panelLayoutParams.leftMargin = AppSettings.dpToPx(ChoosePhotoActivity.this.getApplicationContext(),10);
			panelLayoutParams.rightMargin = AppSettings.dpToPx(ChoosePhotoActivity.this.getApplicationContext(),10);
			panelLayoutParams.weight = 4f;
			topPanel.setLayoutParams(panelLayoutParams);

			panelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			panelLayoutParams.weight = 5f;
			bottomPanel.setLayoutParams(panelLayoutParams);

			isLandscape = true;

			updatePreview();


		} else {
			panelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			panelLayoutParams.leftMargin = AppSettings.dpToPx(ChoosePhotoActivity.this.getApplicationContext(),10);
			panelLayoutParams.rightMargin = AppSettings.dpToPx(ChoosePhotoActivity.this.getApplicationContext(),10);
			panelLayoutParams.weight = 4.5f;
			topPanel.setLayoutParams(panelLayoutParams);

			panelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			panelLayoutParams.weight = 5f;
			bottomPanel.setLayoutParams(panelLayoutParams);

			isLandscape = false;

			updatePreview();
		}
	}

	/**
	 * Opens a new non-cancelable dialog titled from a string resource, then marks the main
	 * controls clickable. The dialog stays up until hideProgress runs, normally from a 3000 ms
	 * delayed runnable.
	 */
	private void showProgress(){
		progressDialog = new ProgressDialog(ChoosePhotoActivity.this);
		progressDialog.setMessage("Please Wait...");
		progressDialog.setCancelable(false);
		progressDialog.setTitle(getResources().getString(2131623969));
		progressDialog.show();

		enableControls();
	}

	/**
	 * Acts only when the latest dialog is still showing. Any exception is swallowed, for example
	 * when a delayed runnable fires after the window has gone.
	 */
	private void hideProgress(){
		try{
			if(progressDialog != null && progressDialog.isShowing()){
				refreshControls();
				progressDialog.dismiss();
			}
		}catch(Exception e){}
	}

	/**
	 * Sets one background colour for both orientations, marks both as colour-changed and persists
	 * the colour under "defaultBgColor". A restyle follows after 2000 ms, and the progress dialog
	 * closes with a toast at 3000 ms.
	 */
	private void pickBackgroundColor() {
		ColorPickerDialog colorPicker = new ColorPickerDialog(this, initialColor, false, new ColorPickerDialog.ColorPickerListener() {
			@Override
			public void onCancel(ColorPickerDialog dialog) {
				refreshControls();
			}

			@Override
			public void onColorSelected(ColorPickerDialog dialog, int color) {
				AppSettings.backgroundColor = color;
				AppSettings.portraitBgColorChanged = true;
				editor.putBoolean("ispotraitbgcolorchange",  AppSettings.portraitBgColorChanged);
				AppSettings.landscapeBgColorChanged = true;
				editor.putBoolean("islandscapebgcolorchange",  AppSettings.landscapeBgColorChanged);
				editor.putInt("defaultBgColor", AppSettings.backgroundColor);

				if(AppSettings.supportsApply)
					editor.apply();
				else
					editor.commit();

				showProgress();

				// Both handlers are created on the UI thread, so their runnables run there too.
				// The 1000 ms gap keeps the dialog over the whole restyle.
				final Handler handle1 = new Handler();
				handle1.postDelayed(new Runnable() {
					@Override
					public void run() {

						// Calling setLandscapeLayout with the current orientation reruns
						// updatePreview, which now shows the solid colour because both changed
						// flags are true.
						setLandscapeLayout(isLandscape);
						applyTypefaceAndColors();
						clearKeyBackgrounds();
						applyKeyBackgrounds();

					}
				}, 2000);

				final Handler handle2 = new Handler();
				handle2.postDelayed(new Runnable() {

					@Override
					public void run() {
						hideProgress();
						Toast.makeText(getApplicationContext(), "Color Successfully Set", Toast.LENGTH_SHORT).show();
					}
				}, 3000);

				// Runs right after selection, before the delayed restyle; controls stay usable
				// while the dialog is up.
				refreshControls();
			}
		});
		colorPicker.show();
	}

	/**
	 * Puts the shared keyBackgroundDrawable on every key except keyButton09 and keyButton36. API
	 * 16 and later use setBackground; older versions use the deprecated setBackgroundDrawable.
	 * Only keys 23 and 32 also get FIT_XY and centred match-parent FrameLayout params, which
	 * assume a FrameLayout parent.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@SuppressWarnings("deprecation")
	private void applyKeyBackgrounds(){

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			keyButton23.setBackground(keyBackgroundDrawable);
			keyButton23.setScaleType(ImageView.ScaleType.FIT_XY);
			keyButton23.setLayoutParams(params);

			keyButton32.setBackground(keyBackgroundDrawable);
			keyButton32.setLayoutParams(params);
			keyButton32.setScaleType(ImageView.ScaleType.FIT_XY);

			keyButton31.setBackground(keyBackgroundDrawable);
			keyButton24.setBackground(keyBackgroundDrawable);
			keyButton29.setBackground(keyBackgroundDrawable);
			keyButton34.setBackground(keyBackgroundDrawable);
			keyButton30.setBackground(keyBackgroundDrawable);	
			keyButton14.setBackground(keyBackgroundDrawable);
			keyButton21.setBackground(keyBackgroundDrawable);			
			keyButton22.setBackground(keyBackgroundDrawable);
			keyButton01.setBackground(keyBackgroundDrawable);		
			keyButton25.setBackground(keyBackgroundDrawable);
			keyButton05.setBackground(keyBackgroundDrawable);
			keyButton11.setBackground(keyBackgroundDrawable);		
			keyButton12.setBackground(keyBackgroundDrawable);
			keyButton13.setBackground(keyBackgroundDrawable);				
			keyButton15.setBackground(keyBackgroundDrawable);
			keyButton16.setBackground(keyBackgroundDrawable);
			keyButton17.setBackground(keyBackgroundDrawable);		
			keyButton35.setBackground(keyBackgroundDrawable);
			keyButton33.setBackground(keyBackgroundDrawable);
			keyButton03.setBackground(keyBackgroundDrawable);				
			keyButton27.setBackground(keyBackgroundDrawable);
			keyButton02.setBackground(keyBackgroundDrawable);				
			keyButton19.setBackground(keyBackgroundDrawable);
			keyButton18.setBackground(keyBackgroundDrawable);
			keyButton07.setBackground(keyBackgroundDrawable);
			keyButton04.setBackground(keyBackgroundDrawable);
			keyButton26.setBackground(keyBackgroundDrawable);				
			keyButton06.setBackground(keyBackgroundDrawable);
			keyButton28.setBackground(keyBackgroundDrawable);
			keyButton08.setBackground(keyBackgroundDrawable);
			keyButton20.setBackground(keyBackgroundDrawable);
		}
		else{
			keyButton23.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton32.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton31.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton24.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton29.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton34.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton30.setBackgroundDrawable(keyBackgroundDrawable);	
			keyButton14.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton21.setBackgroundDrawable(keyBackgroundDrawable);			
			keyButton22.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton01.setBackgroundDrawable(keyBackgroundDrawable);		
			keyButton25.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton05.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton11.setBackgroundDrawable(keyBackgroundDrawable);		
			keyButton12.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton13.setBackgroundDrawable(keyBackgroundDrawable);				
			keyButton15.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton16.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton17.setBackgroundDrawable(keyBackgroundDrawable);		
			keyButton35.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton33.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton03.setBackgroundDrawable(keyBackgroundDrawable);				
			keyButton27.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton02.setBackgroundDrawable(keyBackgroundDrawable);				
			keyButton19.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton18.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton07.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton04.setBackgroundDrawable(keyBackgroundDrawable);

			keyButton26.setBackgroundDrawable(keyBackgroundDrawable);				
			keyButton06.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton28.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton08.setBackgroundDrawable(keyBackgroundDrawable);
			keyButton20.setBackgroundDrawable(keyBackgroundDrawable);

		}
	}

	/**
	 * Nulls the backgrounds of the same key set that applyKeyBackgrounds fills. Callers run it
	 * first, so the following setBackground hands each view a drawable different from the one it
	 * holds, and the call is not skipped as a same-drawable no-op.
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void clearKeyBackgrounds(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			keyButton23.setBackground(null);
			keyButton32.setBackground(null);	
			keyButton31.setBackground(null);
			keyButton24.setBackground(null);
			keyButton29.setBackground(null);
			keyButton34.setBackground(null);
			keyButton30.setBackground(null);	
			keyButton14.setBackground(null);
			keyButton21.setBackground(null);			
			keyButton22.setBackground(null);
			keyButton01.setBackground(null);		
			keyButton25.setBackground(null);
			keyButton05.setBackground(null);
			keyButton11.setBackground(null);		
			keyButton12.setBackground(null);
			keyButton13.setBackground(null);				
			keyButton15.setBackground(null);
			keyButton16.setBackground(null);
			keyButton17.setBackground(null);		
			keyButton35.setBackground(null);
			keyButton33.setBackground(null);
			keyButton03.setBackground(null);				
			keyButton27.setBackground(null);
			keyButton02.setBackground(null);				
			keyButton19.setBackground(null);
			keyButton18.setBackground(null);
			keyButton07.setBackground(null);
			keyButton04.setBackground(null);

			keyButton26.setBackground(null);				
			keyButton06.setBackground(null);
			keyButton28.setBackground(null);
			keyButton08.setBackground(null);
			keyButton20.setBackground(null);
		}
		else{
			keyButton23.setBackgroundDrawable(null);
			keyButton32.setBackgroundDrawable(null);	
			keyButton31.setBackgroundDrawable(null);
			keyButton24.setBackgroundDrawable(null);
			keyButton29.setBackgroundDrawable(null);
			keyButton34.setBackgroundDrawable(null);
			keyButton30.setBackgroundDrawable(null);	
			keyButton14.setBackgroundDrawable(null);
			keyButton21.setBackgroundDrawable(null);			
			keyButton22.setBackgroundDrawable(null);
			keyButton01.setBackgroundDrawable(null);		
			keyButton25.setBackgroundDrawable(null);
			keyButton05.setBackgroundDrawable(null);
			keyButton11.setBackgroundDrawable(null);		
			keyButton12.setBackgroundDrawable(null);
			keyButton13.setBackgroundDrawable(null);				
			keyButton15.setBackgroundDrawable(null);
			keyButton16.setBackgroundDrawable(null);
			keyButton17.setBackgroundDrawable(null);		
			keyButton35.setBackgroundDrawable(null);
			keyButton33.setBackgroundDrawable(null);
			keyButton03.setBackgroundDrawable(null);				
			keyButton27.setBackgroundDrawable(null);
			keyButton02.setBackgroundDrawable(null);				
			keyButton19.setBackgroundDrawable(null);
			keyButton18.setBackgroundDrawable(null);
			keyButton07.setBackgroundDrawable(null);
			keyButton04.setBackgroundDrawable(null);

			keyButton26.setBackgroundDrawable(null);				
			keyButton06.setBackgroundDrawable(null);
			keyButton28.setBackgroundDrawable(null);
			keyButton08.setBackgroundDrawable(null);
			keyButton20.setBackgroundDrawable(null);
		}
	}

	/**
	 * Needs transparencyLabel to be bound already, as onCreate does just before calling this,
	 * because the label text is set here. It binds the keys, icon buttons, sample labels,
	 * decoration images and the seek bar, and wires the seek bar.
	 */
	private void bindViews(){
		pickedColor = AppSettings.textColor;

		/*Key ImageButtons*/

		keyButton23 = (ImageButton) findViewById(R.id.key_button_23);
		keyButton32 = (ImageButton) findViewById(R.id.key_button_32);
		keyButton31 = (ImageButton) findViewById(R.id.key_button_31);
		keyButton24 = (ImageButton) findViewById(R.id.key_button_24);
		keyButton29 = (ImageButton) findViewById(R.id.key_button_29);
		keyButton34 = (ImageButton) findViewById(R.id.key_button_34);
		keyButton30 = (ImageButton) findViewById(R.id.key_button_30);	
		keyButton14 = (ImageButton) findViewById(R.id.key_button_14);
		keyButton21 = (ImageButton) findViewById(R.id.key_button_21);			
		keyButton22 = (ImageButton) findViewById(R.id.key_button_22);
		keyButton01 = (ImageButton) findViewById(R.id.key_button_01);		
		keyButton25 = (ImageButton) findViewById(R.id.key_button_25);
		keyButton05 = (ImageButton) findViewById(R.id.key_button_05);
		keyButton11 = (ImageButton) findViewById(R.id.key_button_11);		
		keyButton12 = (ImageButton) findViewById(R.id.key_button_12);
		keyButton13 = (ImageButton) findViewById(R.id.key_button_13);				
		keyButton15 = (ImageButton) findViewById(R.id.key_button_15);
		keyButton16 = (ImageButton) findViewById(R.id.key_button_16);
		keyButton17 = (ImageButton) findViewById(R.id.key_button_17);		
		keyButton35 = (ImageButton) findViewById(R.id.key_button_35);
		keyButton33 = (ImageButton) findViewById(R.id.key_button_33);
		keyButton03 = (ImageButton) findViewById(R.id.key_button_03);				
		keyButton27 = (ImageButton) findViewById(R.id.key_button_27);
		keyButton02 = (ImageButton) findViewById(R.id.key_button_02);				
		keyButton19 = (ImageButton) findViewById(R.id.key_button_19);
		keyButton18 = (ImageButton) findViewById(R.id.key_button_18);
		keyButton07 = (ImageButton) findViewById(R.id.key_button_07);
		keyButton04 = (ImageButton) findViewById(R.id.key_button_04);			
		keyButton26 = (ImageButton) findViewById(R.id.key_button_26);				
		keyButton06 = (ImageButton) findViewById(R.id.key_button_06);
		keyButton08 = (ImageButton) findViewById(R.id.key_button_08);	
		keyButton20 = (ImageButton) findViewById(R.id.key_button_20);

		topFontButton = (ImageButton) findViewById(R.id.pick_font_frame_btn);
		photoButton = (ImageButton) findViewById(R.id.key_pick_image_btn);
		keyButton09 = (ImageButton) findViewById(R.id.key_button_09);
		keyButton36 = (ImageButton) findViewById(R.id.key_button_36);
		keyButton28 = (ImageButton) findViewById(R.id.key_button_28);

		/*Sample Labels*/			
		sampleLabel20 = (TextView) findViewById(R.id.key_text_20);
		sampleLabel26 = (TextView) findViewById(R.id.key_text_26);
		sampleLabel07 = (TextView) findViewById(R.id.key_text_07);
		sampleLabel21 = (TextView) findViewById(R.id.key_text_21);
		sampleLabel23 = (TextView) findViewById(R.id.key_text_23);
		sampleLabel28 = (TextView) findViewById(R.id.key_text_28);
		sampleLabel24 = (TextView) findViewById(R.id.key_text_24);
		sampleLabel11 = (TextView) findViewById(R.id.key_text_11);
		sampleLabel18 = (TextView) findViewById(R.id.key_text_18);
		sampleLabel19 = (TextView) findViewById(R.id.key_text_19);
		sampleLabel01 = (TextView) findViewById(R.id.key_text_01);
		sampleLabel22 = (TextView) findViewById(R.id.key_text_22);

		sampleLabel05 = (TextView) findViewById(R.id.key_text_05);
		sampleLabel08 = (TextView) findViewById(R.id.key_text_08);
		sampleLabel09 = (TextView) findViewById(R.id.key_text_09);
		sampleLabel10 = (TextView) findViewById(R.id.key_text_10);
		sampleLabel12 = (TextView) findViewById(R.id.key_text_12);
		sampleLabel13 = (TextView) findViewById(R.id.key_text_13);
		sampleLabel14 = (TextView) findViewById(R.id.key_text_14);
		sampleLabel29 = (TextView) findViewById(R.id.key_text_29);
		sampleLabel27 = (TextView) findViewById(R.id.key_text_27);
		sampleLabel03 = (TextView) findViewById(R.id.key_text_03);
		sampleLabel25 = (TextView) findViewById(R.id.key_text_25);
		sampleLabel02 = (TextView) findViewById(R.id.key_text_02);
		sampleLabel16 = (TextView) findViewById(R.id.key_text_16);
		sampleLabel15 = (TextView) findViewById(R.id.key_text_15);
		sampleLabel06 = (TextView) findViewById(R.id.key_text_06);
		sampleLabel04 = (TextView) findViewById(R.id.key_text_04);
		sampleLabel17 = (TextView) findViewById(R.id.key_text_17);


		headerImage = (ImageView) findViewById(R.id.header_logo_image);
		previewFrame = (ImageView) findViewById(R.id.preview_frame_image);
		photoFrame = (ImageView) findViewById(R.id.photo_frame_image);
		bottomImage = (ImageView) findViewById(R.id.key_but_holder_img);

		transparencySeekBar = (SeekBar) findViewById(R.id.backTransparency_seekBar);
		// Integer percentage of the 0–255 alpha: 200 gives 20000/255 = 78%, and 255 gives 100%.
		transparencyLabel.setText((AppSettings.keyTransparency * 100 / 255) + "%");
		transparencySeekBar.setProgress(AppSettings.keyTransparency);

		// Dragging only updates the values and the label. The restyle and the save happen when the
		// finger lifts.
		transparencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
				AppSettings.keyTransparency = progress;
				transparencyLabel.setText((AppSettings.keyTransparency * 100 / 255) + "%");
				// Maps key alpha to top-bar alpha. Above 127 the bar is fully opaque. From 41 to
				// 127 it doubles, so 100 gives 200 and 127 gives 254. At 40 or below
				// topTransparency keeps whatever value it had before.
				if(AppSettings.keyTransparency >127){
					AppSettings.topTransparency = 255;
				}else if (AppSettings.keyTransparency >40){
					AppSettings.topTransparency = (AppSettings.keyTransparency * 2);
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The preview is restyled at once, then again after 2000 ms under the progress
				// dialog, which closes at 3000 ms. The two alphas are saved to "transparentTopbg"
				// and "KeyTrans" after the runnables are scheduled.
				applyTypefaceAndColors();
				clearKeyBackgrounds();
				applyKeyBackgrounds();
				showProgress();

				final Handler handle1 = new Handler();
				handle1.postDelayed(new Runnable() {
					@Override
					public void run() {
						applyTypefaceAndColors();
						clearKeyBackgrounds();
						applyKeyBackgrounds();
					}
				}, 2000);

				final Handler handle2 = new Handler();
				handle2.postDelayed(new Runnable() {

					@Override
					public void run() {
						hideProgress();
					}
				}, 3000);
				editor.putInt("transparentTopbg", AppSettings.topTransparency);
				editor.putInt("KeyTrans", AppSettings.keyTransparency);
				if(AppSettings.supportsApply)
					editor.apply();
				else
					editor.commit();
			}
		});
	}	

	/**
	 * Resolves the current typeface, reloads the decoration drawables, tints them and the sample
	 * labels with AppSettings.textColor, and puts the drawables on their views. Font index 0 means
	 * the system default; indexes below fontPaths.size() name built-in paths; higher indexes name
	 * files in fontFiles. Example: with 20 built-in paths, index 22 loads fontFileNames.get(2).
	 */
	private void applyTypefaceAndColors() {
		// Falls back to an italic default typeface if creating the normal one throws.
		if(AppSettings.fontIndex == 0){
			try{
				currentTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
			}catch(Exception e){
				currentTypeface = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
			}
		}else{// when custom fonts selected
			// The folder is created if missing and listed again on each call, so the list picks up
			// font files added while this screen was away.
			if(AppSettings.fontIndex > (AppSettings.fontPaths.size()-1)){
				File font = new File(AppSettings.appDataDir + "/fontFiles");
				if (!font.exists()){
					font.mkdirs();
				}
				String[] fileList = font.list();
				fontFileNames.clear();
				fontFileNames = new ArrayList<String>(Arrays.asList(fileList));
				File fontFile = new File(AppSettings.appDataDir + "/fontFiles/" + fontFileNames.get((AppSettings.fontIndex)-AppSettings.fontPaths.size()));
				// When the listed file exists on disk, it is loaded directly with createFromFile.
				if(fontFile.exists()){
					try{
						currentTypeface = Typeface.createFromFile(AppSettings.appDataDir + "/fontFiles/" + fontFileNames.get((AppSettings.fontIndex)-AppSettings.fontPaths.size()));	
					}catch(Exception e){
						if(AppSettings.fontPaths.get((AppSettings.fontIndex)-AppSettings.fontPaths.size()).startsWith("/system"))
							currentTypeface = Typeface.createFromFile(AppSettings.fontPaths.get((AppSettings.fontIndex)-AppSettings.fontPaths.size()));	
					}
				}
				else{
					if(AppSettings.fontPaths.get(AppSettings.fontIndex).startsWith("/system"))
						currentTypeface = Typeface.createFromFile(AppSettings.fontPaths.get(AppSettings.fontIndex));
					else
						currentTypeface = Typeface.createFromAsset(getAssets(), AppSettings.fontPaths.get(AppSettings.fontIndex));
				}
			}else{// when default fonts selected
				// Built-in entries that begin with "/system" are loaded from the device file
				// system; all others are asset paths inside this app.
				if(AppSettings.fontPaths.get(AppSettings.fontIndex).startsWith("/system"))
					currentTypeface = Typeface.createFromFile(AppSettings.fontPaths.get(AppSettings.fontIndex));
				else
					currentTypeface = Typeface.createFromAsset(getAssets(), AppSettings.fontPaths.get(AppSettings.fontIndex));
			}
		}

		// A fresh lookup on each call, so the tints applied below are set on these instances each
		// time.
		photoButtonDrawable = getResources().getDrawable(2131165780);
		buttonIconDrawable = getResources().getDrawable(2131166426);
		pIconDrawable = getResources().getDrawable(2131165871);
		shareIconDrawable = getResources().getDrawable(2131167024);

		previewFrameDrawable = getResources().getDrawable(2131165558);
		headerDrawable = getResources().getDrawable(2131165546);
		photoFrameDrawable = getResources().getDrawable(2131165567);
		bottomDrawable = getResources().getDrawable(2131165551);

		sampleLabel20.setTypeface(currentTypeface);		
		sampleLabel26.setTypeface(currentTypeface);
		sampleLabel07.setTypeface(currentTypeface);	
		sampleLabel21.setTypeface(currentTypeface);		
		sampleLabel23.setTypeface(currentTypeface);
		sampleLabel28.setTypeface(currentTypeface);	
		sampleLabel24.setTypeface(currentTypeface);	
		sampleLabel11.setTypeface(currentTypeface);		
		sampleLabel18.setTypeface(currentTypeface);
		sampleLabel19.setTypeface(currentTypeface);	
		sampleLabel01.setTypeface(currentTypeface);		
		sampleLabel22.setTypeface(currentTypeface);		

		sampleLabel05.setTypeface(currentTypeface);
		sampleLabel08.setTypeface(currentTypeface);		
		sampleLabel09.setTypeface(currentTypeface);
		sampleLabel10.setTypeface(currentTypeface);				
		sampleLabel12.setTypeface(currentTypeface);
		sampleLabel13.setTypeface(currentTypeface);
		sampleLabel14.setTypeface(currentTypeface);		
		sampleLabel29.setTypeface(currentTypeface);
		sampleLabel27.setTypeface(currentTypeface);
		sampleLabel03.setTypeface(currentTypeface);				
		sampleLabel25.setTypeface(currentTypeface);
		sampleLabel02.setTypeface(currentTypeface);				
		sampleLabel16.setTypeface(currentTypeface);
		sampleLabel15.setTypeface(currentTypeface);
		sampleLabel06.setTypeface(currentTypeface);
		sampleLabel04.setTypeface(currentTypeface);			
		sampleLabel17.setTypeface(currentTypeface);	

		sampleLabel20.setTextColor(AppSettings.textColor);		
		sampleLabel26.setTextColor(AppSettings.textColor);
		sampleLabel07.setTextColor(AppSettings.textColor);	
		sampleLabel21.setTextColor(AppSettings.textColor);		
		sampleLabel23.setTextColor(AppSettings.textColor);
		sampleLabel28.setTextColor(AppSettings.textColor);	
		sampleLabel24.setTextColor(AppSettings.textColor);	
		sampleLabel11.setTextColor(AppSettings.textColor);		
		sampleLabel18.setTextColor(AppSettings.textColor);
		sampleLabel19.setTextColor(AppSettings.textColor);	
		sampleLabel01.setTextColor(AppSettings.textColor);		
		sampleLabel22.setTextColor(AppSettings.textColor);		

		sampleLabel05.setTextColor(AppSettings.textColor);
		sampleLabel08.setTextColor(AppSettings.textColor);		
		sampleLabel09.setTextColor(AppSettings.textColor);
		sampleLabel10.setTextColor(AppSettings.textColor);				
		sampleLabel12.setTextColor(AppSettings.textColor);
		sampleLabel13.setTextColor(AppSettings.textColor);
		sampleLabel14.setTextColor(AppSettings.textColor);		
		sampleLabel29.setTextColor(AppSettings.textColor);
		sampleLabel27.setTextColor(AppSettings.textColor);
		sampleLabel03.setTextColor(AppSettings.textColor);				
		sampleLabel25.setTextColor(AppSettings.textColor);
		sampleLabel02.setTextColor(AppSettings.textColor);				
		sampleLabel16.setTextColor(AppSettings.textColor);
		sampleLabel15.setTextColor(AppSettings.textColor);
		sampleLabel06.setTextColor(AppSettings.textColor);
		sampleLabel04.setTextColor(AppSettings.textColor);			
		sampleLabel17.setTextColor(AppSettings.textColor);	

		// SRC_IN keeps each drawable's alpha shape and replaces its colour with the text colour,
		// so icons and frames follow the chosen text colour.
		photoButtonDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
		buttonIconDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
		pIconDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
		shareIconDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
		previewFrameDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
		headerDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
		photoFrameDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));
		bottomDrawable.setColorFilter(new PorterDuffColorFilter(AppSettings.textColor, PorterDuff.Mode.SRC_IN));

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			headerImage.setBackground(headerDrawable);
			bottomImage.setBackground(bottomDrawable);
			previewFrame.setBackground(previewFrameDrawable);
			photoFrame.setBackground(photoFrameDrawable);
			topFontButton.setBackground(buttonIconDrawable);
			keyButton09.setBackground(pIconDrawable);
			keyButton36.setBackground(shareIconDrawable);
			photoButton.setBackground(photoButtonDrawable);
			barLayout.setBackground(barDrawable);
		}else{
			headerImage.setBackgroundDrawable(headerDrawable);
			bottomImage.setBackgroundDrawable(bottomDrawable);
			previewFrame.setBackgroundDrawable(previewFrameDrawable);
			photoFrame.setBackgroundDrawable(photoFrameDrawable);
			topFontButton.setBackgroundDrawable(buttonIconDrawable);
			keyButton09.setBackgroundDrawable(pIconDrawable);
			keyButton36.setBackgroundDrawable(shareIconDrawable);
			photoButton.setBackgroundDrawable(photoButtonDrawable);
			barLayout.setBackgroundDrawable(barDrawable);
		}

		// The alpha range is 0–255, the same value as the seek bar, applied once to the instance
		// all keys share.
		if(keyBackgroundDrawable != null) keyBackgroundDrawable.setAlpha(AppSettings.keyTransparency);	
		// Either drawable stays null when the external theme lookup in onCreate threw. The check and
		// the catch keep the rest of the restyle from aborting in that case.
		try{
			barDrawable.setAlpha(AppSettings.topTransparency);
		}catch(Exception e){
		}
	}

	/*
	 * Show Photo - source chooser dialog
	 */
	private void showPhotoSourceDialog() {
		// Marks the main controls clickable, then offers three text items. The listener tells the
		// choices apart by comparing these labels, so renaming an item requires changing its
		// comparison too.
		enableControls();
		final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

		AlertDialog.Builder builder = new AlertDialog.Builder(ChoosePhotoActivity.this);
		builder.setTitle("Select Photo!");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {

				if(items[item].equals("Take Photo")) {
					// The camera saves its full-size image straight into tempPhotoFile; the
					// CAPTURE_FROM_CAMERA branch of onActivityResult then processes that file.
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
					startActivityForResult(intent, CAPTURE_FROM_CAMERA);

				} else if(items[item].equals("Choose from Library")) {
					// Limits the gallery pick to images. The returned URI is resolved to a file
					// path in the PICK_FROM_GALLERY branch.
					Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					intent.setType("image/*");
					startActivityForResult(intent, PICK_FROM_GALLERY);

				} else if(items[item].equals("Cancel")) {
					dialog.dismiss();
				}                
				// Runs for every choice, Cancel included.
				refreshControls();                
			}
		});
		builder.show();
	}

	/**
	 * Marks the seven main controls clickable. It is called when a progress dialog, the photo
	 * dialog or the theme task starts.
	 */
	private void enableControls(){
		portraitColorButton.setClickable(true);
		applyButton.setClickable(true);
		portraitPhotoButton.setClickable(true);
		colorButton.setClickable(true);
		fontButton.setClickable(true);
		portraitButton.setClickable(true);
		landscapeButton.setClickable(true);
	}

	/**
	 * Marks the same seven controls clickable. It is called when a picker or progress dialog
	 * closes and when the theme task finishes.
	 */
	private void refreshControls(){
		portraitColorButton.setClickable(true);
		applyButton.setClickable(true);
		portraitPhotoButton.setClickable(true);
		colorButton.setClickable(true);
		fontButton.setClickable(true);	
		portraitButton.setClickable(true);
		landscapeButton.setClickable(true);
	}

	ImageView keyboardPreview;

	/**
	 * Clears the preview, then for the current orientation shows the saved solid colour if that
	 * orientation's colour-changed flag is set. Otherwise it decodes the saved keyboard image from
	 * the files directory; decodeFile gives null when that file is missing, which leaves the
	 * preview empty.
	 */
	void updatePreview() {

		keyboardPreview.setImageBitmap(null);

		if(isLandscape) {	//Checking whether to show  landscape or portrait preview
			if(AppSettings.landscapeBgColorChanged)
				keyboardPreview.setBackgroundColor(AppSettings.backgroundColor);				
			else
				keyboardPreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
		} else {
			if(AppSettings.portraitBgColorChanged)
				keyboardPreview.setBackgroundColor(AppSettings.backgroundColor);				
			else
				keyboardPreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
		}
	}

	/**
	 * Copies pickedColor into AppSettings.textColor and persists it under "textColorCode" with its
	 * changed flag. It then runs the standard restyle: progress now, restyle at 2000 ms, then
	 * dismissal and a toast at 3000 ms.
	 */
	void saveTextColor(boolean isPhotoChange){
		AppSettings.textColor = pickedColor;
		AppSettings.isColorCodeChange = true;
		editor.putBoolean("isColorCodeChange", AppSettings.isColorCodeChange);
		editor.putInt("textColorCode", AppSettings.textColor);

		if(AppSettings.supportsApply)
			editor.apply();
		else
			editor.commit();

		showProgress();

		final Handler handle1 = new Handler(); 
		handle1.postDelayed(new Runnable() { 
			@Override 
			public void run() { 
				applyTypefaceAndColors();
				clearKeyBackgrounds();
				applyKeyBackgrounds();
			} 
		}, 2000); 

		final Handler handle2 = new Handler(); 
		handle2.postDelayed(new Runnable() { 

			@Override
			public void run() {
				hideProgress();
				Toast.makeText(getApplicationContext(), "Color Successfully Set", Toast.LENGTH_SHORT).show();
			} 
		}, 3000); 
	}

	/**
	 * Builds a PendingIntent matching the reminder one: the same service intent and request code
	 * 0. AlarmManager.cancel removes any alarm set with an equal intent, as onBackPressed and
	 * onDestroy set.
	 */
	public void cancelNotification() {		
		PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),
				0, new Intent(getApplicationContext(), NotificationService.class), 0);
		AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
		Log.v("StopAlaram", "cancelling notification");
	}

	/**
	 * Only RESULT_OK results are handled; a cancelled camera, gallery, crop or font screen leaves
	 * everything as it was. The photo branches also do nothing unless AppSettings.supportsApply is
	 * true.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if(resultCode == RESULT_OK) { 

			switch(requestCode) {
			case PICK_FROM_GALLERY: 

				if(AppSettings.supportsApply) { 

					final Intent pickedIntent = data;

					// Turns the picked gallery image into an upright, screen-sized JPEG in
					// tempPhotoFile off the UI thread, then opens CropActivity. Any failure along
					// the way is reported with a toast in place of the crop screen.
					AsyncTask<Void, Void, Void> processPickedImageTask = new AsyncTask<Void, Void, Void>() {

						ProgressDialog progressDialog;
						boolean loadFailed;

						@Override
						protected Void doInBackground(Void... params) {

							Uri pickedImageUri = pickedIntent.getData();		

							String pickedImageFilePath = null;

							try {
								// Tries the main path lookup first and the fallback only if it
								// throws. If both fail, loadFailed is set, and the decoding below,
								// now given a null path, fails as well.
								pickedImageFilePath = AppSettings.getImagePath(getApplicationContext(), pickedImageUri);
							} catch(Exception e) {
								try {
									pickedImageFilePath = AppSettings.getImagePathFallback(getApplicationContext(), pickedImageUri);
								} catch(Exception ex) {
									loadFailed = true;
								}
							}

							try {
								// Two-pass decode. The first pass reads only the image size;
								// calculateInSampleSize then picks a reduction factor for the
								// screen width and the screen height minus 100, e.g. 1080x1820 on
								// a 1080x1920 screen. The second pass decodes at that reduced
								// size.
								BitmapFactory.Options o = new BitmapFactory.Options();
								o.inJustDecodeBounds = true;
								BitmapFactory.decodeFile(pickedImageFilePath, o);
								o.inSampleSize = AppSettings.calculateInSampleSize(o, AppSettings.screenWidth, AppSettings.screenHeight - 100);
								o.inJustDecodeBounds = false;

								File photoFile = new File(pickedImageFilePath);
								Bitmap pickedImageBitmap = BitmapFactory.decodeFile(pickedImageFilePath, o);
								pickedImageBitmap = correctOrientation(photoFile, pickedImageBitmap);
								// Catches both a failed decode and a failed EXIF read in
								// correctOrientation, since either one leaves the bitmap null.
								if(pickedImageBitmap == null) throw new IOException("Image could not be decoded");

								// The processed gallery image is written over tempPhotoFile as a
								// JPEG at quality 100. Any failure in this block is marked, and
								// onPostExecute then shows it instead of opening the crop screen.
								FileOutputStream fos = new FileOutputStream(tempPhotoFile);
								pickedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
								fos.flush();
								fos.close();

							} catch(Exception ex) {
								loadFailed = true;
							}

							return null;
						}

						@Override
						protected void onPostExecute(Void result) {

							// The dialog is dismissed before the check, so it closes on failure as
							// well.
							progressDialog.dismiss();
							if(loadFailed) {
								Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_LONG).show();
								return;
							}

							// CropActivity receives the orientation under "flg". Its result comes
							// back with FROM_CROP and is handled by the default branch.
							Intent cropIntent = new Intent(ChoosePhotoActivity.this, CropActivity.class);
							cropIntent.putExtra("flg", isLandscape);
							startActivityForResult(cropIntent, FROM_CROP);

							super.onPostExecute(result);
						}

						@Override
						protected void onPreExecute() {
							progressDialog = new ProgressDialog(ChoosePhotoActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
							progressDialog.setMessage("Please Wait");
							progressDialog.show();

							super.onPreExecute();
						}

					};

					processPickedImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				} 
				break;

			case CAPTURE_FROM_CAMERA:

				if(AppSettings.supportsApply) {

					// The camera has already written tempPhotoFile. This task reads it,
					// downsamples it, turns it upright from its own EXIF data and writes the
					// result back over the same file.
					AsyncTask<Void, Void, Void> processCapturedPhotoTask = new AsyncTask<Void, Void, Void>() {

						ProgressDialog progressDialog;
						boolean loadFailed;

						@Override
						protected Void doInBackground(Void... params) {

							try {

								BitmapFactory.Options o = new BitmapFactory.Options();
								o.inJustDecodeBounds = true;

								BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), o);
								o.inSampleSize = AppSettings.calculateInSampleSize(o, AppSettings.screenWidth, AppSettings.screenHeight - 100);
								o.inJustDecodeBounds = false;

								Bitmap imageBitmap = BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), o);
								imageBitmap = correctOrientation(tempPhotoFile, imageBitmap);
								if(imageBitmap == null) throw new IOException("Photo could not be decoded");

								// Opening the stream truncates tempPhotoFile, so both decode
								// passes and the EXIF read must finish before this line.
								FileOutputStream fos = new FileOutputStream(tempPhotoFile);
								imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
								fos.flush();
								fos.close();

							} catch(Exception e) {
								e.printStackTrace();
								loadFailed = true;
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							progressDialog.dismiss();
							if(loadFailed) {
								Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_LONG).show();
								return;
							}

							Intent cropIntent = new Intent(ChoosePhotoActivity.this, CropActivity.class);
							cropIntent.putExtra("flg", isLandscape);
							startActivityForResult(cropIntent, FROM_CROP);
						}

						@Override
						protected void onPreExecute() {
							progressDialog = new ProgressDialog(ChoosePhotoActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
							progressDialog.setMessage("Please Wait");
							progressDialog.show();
							super.onPreExecute();
						}
					};

					processCapturedPhotoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

				} 
				break;

			// Back from FontSetActivity, the preview is restyled after 2000 ms so the labels pick
			// up the current font, and the dialog closes at 3000 ms.
			case FROM_FONT_ACTIVITY:
				try  {			
					showProgress();

					final Handler handle1 = new Handler(); 
					handle1.postDelayed(new Runnable() { 
						@Override 
						public void run() { 
							clearKeyBackgrounds();
							applyKeyBackgrounds();

							applyTypefaceAndColors();
						} 
					}, 2000); 

					final Handler handle2 = new Handler(); 
					handle2.postDelayed(new Runnable() { 

						@Override
						public void run() {
							hideProgress();
						} 
					}, 3000); 
				} catch(Exception e){}
				break;				

			// Reached by FROM_CROP and by any other request code. It reloads the saved keyboard
			// image for the current orientation, recomputes which buttons show, then restyles.
			default:

				try  {
					if(isLandscape) {
						keyboardPreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));	

					} else {
						keyboardPreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
					}	
					// Visibility rules, also used in onCreate, the orientation buttons and
					// ThemeBackgroundTask. When a photo is set, apply is shown and the colour flag
					// picks the colour or photo button. When no photo is set, apply is shown only
					// if the colour changed, and the colour button shows. Example: portrait, photo
					// set, colour unchanged gives apply and photo buttons visible, colour button
					// gone.
					if(isLandscape) {
						if(AppSettings.isLandscapePhotoSet) {
							applyButton.setVisibility(View.VISIBLE);
							if(AppSettings.landscapeBgColorChanged){ 
								portraitColorButton.setVisibility(View.VISIBLE);
								portraitPhotoButton.setVisibility(View.GONE);
							}else {
								portraitColorButton.setVisibility(View.GONE);
								portraitPhotoButton.setVisibility(View.VISIBLE);
							}
						} else  {
							if(AppSettings.landscapeBgColorChanged) {
								applyButton.setVisibility(View.VISIBLE);
							} else {
								applyButton.setVisibility(View.GONE);
							}								
							portraitColorButton.setVisibility(View.VISIBLE);
							portraitPhotoButton.setVisibility(View.GONE);
						}
					} else {
						if(AppSettings.isPhotoSet) {
							applyButton.setVisibility(View.VISIBLE);
							if(AppSettings.portraitBgColorChanged){ 
								portraitColorButton.setVisibility(View.VISIBLE);
								portraitPhotoButton.setVisibility(View.GONE);
							}else {									
								portraitColorButton.setVisibility(View.GONE);	
								portraitPhotoButton.setVisibility(View.VISIBLE);
							}
						} else {
							if(AppSettings.portraitBgColorChanged) {
								applyButton.setVisibility(View.VISIBLE);
							} else {
								applyButton.setVisibility(View.GONE);
							}	
							portraitColorButton.setVisibility(View.VISIBLE);
							portraitPhotoButton.setVisibility(View.GONE);
						}
					}
					showProgress();

					final Handler handle1 = new Handler(); 
					handle1.postDelayed(new Runnable() { 
						@Override 
						public void run() { 
							clearKeyBackgrounds();
							applyKeyBackgrounds();

							applyTypefaceAndColors();
						} 
					}, 2000); 

					final Handler handle2 = new Handler(); 
					handle2.postDelayed(new Runnable() { 

						@Override
						public void run() {
							hideProgress();

						} 
					}, 3000);
				} catch(Exception e){}
				break;    
			}
		}
	}

	/**
	 * Returns RESULT_OK, reschedules the daily reminder when this screen was opened from a
	 * notification, then starts StartActivity and finishes.
	 */
	@Override
	public void onBackPressed() {  

		this.setResult(RESULT_OK);

		if(fromNotification) {

			// The "fiveMinNoti" flag is stored by the commit a few lines down, together with the
			// current timestamp.
			editor.putBoolean("fiveMinNoti", false);
			// FLAG_CANCEL_CURRENT with request code 0 replaces any earlier PendingIntent for the
			// service, and the cancel call removes its old alarm before the new one is set.
			PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),
					0, new Intent(getApplicationContext(), NotificationService.class), PendingIntent.FLAG_CANCEL_CURRENT);

			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);	

			// Starts from now plus reminderInterval, then replaces the hour and the minute;
			// seconds remain those of the current time. The minute is set twice and the later
			// value, reminderAltMinute, is the one kept.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis() + AppSettings.reminderInterval);	
			editor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			editor.commit();
			cal.set(Calendar.HOUR_OF_DAY, AppSettings.reminderHour);
			cal.set(Calendar.MINUTE, AppSettings.reminderMinute);
			cal.set(Calendar.MINUTE, AppSettings.reminderAltMinute);

			// Repeats once a day, starting at the calendar time built above.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP , cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
			startActivity(new Intent(getApplicationContext(), StartActivity.class));			
		}

		startActivity(new Intent(getApplicationContext(), StartActivity.class));
		finish();	
	}

	/**
	 * Builds the screen in a required order. Prefs and editor come before any save, tempPhotoFile
	 * before the photo dialog, transparencyLabel before bindViews, and keyboardPreview before
	 * updatePreview. The theme drawables are loaded before the first restyle, which is delayed
	 * 2000 ms under a progress dialog.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Keeps the display on while this window is visible.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(2131427356);

		// Starts loading at once. The listener callbacks are empty, so the only effect is that
		// isLoaded() becomes true for photoClickListener.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AdConfig.interstitialAdUnitId);
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLeftApplication() {
			}

			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdOpened() {
			}
		});
		
		RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.bannerContainer);
		// A banner is added only when AdConfig.canShowAds allows it; otherwise the container stays
		// empty.
		if (AdConfig.canShowAds(this)) {
			AdView adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(AdConfig.bannerAdUnitId);
			adLayout.addView(adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}

		try  {
			// getExtras() is null when the screen is launched without extras; the exception is
			// swallowed and fromNotification stays false.
			fromNotification = getIntent().getExtras().getBoolean("NotificationFlg");						
		}  catch(Exception e){}

		String state = Environment.getExternalStorageState(); 	

		prefs = getSharedPreferences(AppSettings.PREFS_NAME, MODE_PRIVATE);
		editor = prefs.edit();

		// Uses external storage when it is mounted so the camera app can write the photo there;
		// otherwise it uses the app's internal files directory.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg"); 
		} else {
			tempPhotoFile = new File(getFilesDir(), "temp_photo.jpeg"); 
		}

		File font = new File(AppSettings.appDataDir + "/fontFiles");
		if (!font.exists()){
			font.mkdirs();
		}
		// The folder is created first so list() has a directory to read, giving the initial font
		// file names.
		fontFileNames = new ArrayList<String>(Arrays.asList(font.list()));		

		portraitColorButton = (ImageButton) findViewById(R.id.portrait_photo_select_button);
		portraitPhotoButton = (ImageButton) findViewById(R.id.portrait_photo_select_ib);
		applyButton = (ImageButton) findViewById(R.id.apply_button);
		topPanel = (RelativeLayout) findViewById(R.id.key_preview_but_layout);
		bottomPanel = (LinearLayout) findViewById(R.id.key_keys_panel);
		transparencyLabel = (TextView) findViewById(R.id.backTransparency_txt);
		barLayout = (LinearLayout) findViewById(R.id.key_bar_bg_layout);
		fontButton = (ImageButton) findViewById(R.id.key_text_font_btn);
		colorButton = (ImageButton) findViewById(R.id.key_text_color_btn);
		colorPickButton = (ImageButton) findViewById(R.id.key_palletebtn);

		// The apply button is shown as soon as the picker opens, before any colour is chosen.
		colorPickButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickBackgroundColor();
				applyButton.setVisibility(View.VISIBLE);
			}
		});

		fontButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Opens the font screen with "fontflg" false; its RESULT_OK triggers the
				// FROM_FONT_ACTIVITY restyle.
				Intent intent = new Intent(getApplicationContext(), FontSetActivity.class);
				intent.putExtra("fontflg", false);
				startActivityForResult(intent, FROM_FONT_ACTIVITY);
			}
		});

		colorButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {				
				// The alpha channel is turned off for text colours.
				showColorPicker(false, true);  
			}
		});

		// Must follow the transparencyLabel lookup above, since bindViews writes the label text
		// immediately.
		bindViews();
		portraitColorButton.setOnClickListener(photoClickListener);
		// Clears the colour-changed flag for the current orientation and persists it, so the theme
		// background written by ThemeBackgroundTask is shown instead of the solid colour. The task
		// uses the thread pool when supportsApply is true and plain execute() otherwise. The
		// reminder is cancelled unless all four photo and colour flags are set.
		applyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(isLandscape) {
					AppSettings.landscapeBgColorChanged = false;
					editor.putBoolean("islandscapebgcolorchange", false);

				} else  {	
					AppSettings.portraitBgColorChanged = false;
					editor.putBoolean("ispotraitbgcolorchange", false);
				}	

				if(AppSettings.supportsApply)
					editor.apply();
				else
					editor.commit();

				if(AppSettings.supportsApply) 
					new ThemeBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);                   
				else 
					new ThemeBackgroundTask().execute();

				if(!((AppSettings.isPhotoSet) &&
						(AppSettings.isLandscapePhotoSet) &&
						(AppSettings.portraitBgColorChanged) &&
						(AppSettings.landscapeBgColorChanged)))
					cancelNotification();	
			}
		});

		portraitPhotoButton.setOnClickListener(photoClickListener);

		// Initial button visibility is computed from the portrait flags.
		if(AppSettings.isPhotoSet) {
			applyButton.setVisibility(View.VISIBLE);
			if(AppSettings.portraitBgColorChanged) {
				portraitColorButton.setVisibility(View.VISIBLE);
				portraitPhotoButton.setVisibility(View.GONE);

			} else  {
				portraitColorButton.setVisibility(View.GONE);
				portraitPhotoButton.setVisibility(View.VISIBLE);
			}
		} else {
			if(AppSettings.portraitBgColorChanged) {
				applyButton.setVisibility(View.VISIBLE);
			} else {
				applyButton.setVisibility(View.GONE);
			}

			portraitColorButton.setVisibility(View.VISIBLE);
			portraitPhotoButton.setVisibility(View.GONE);
		}

		// Bound before updatePreview and before any orientation tap, because both update this
		// view.
		keyboardPreview = (ImageView) findViewById(R.id.key_preview_image);
		updatePreview();

		try {
			int folderPosition = prefs.getInt("folderPosition",0);
			int themeNoTmp = prefs.getInt("theme_no" ,0);
			int pos = (folderPosition+1)+themeNoTmp;

			if (pos<17){
				themePosition = (pos-10);	   
			}else if (pos<30){
				themePosition = (pos-13);	   
			}else if (pos<40){
				themePosition = (pos-16);	   
			}
		} catch (Exception e) {
			themePosition = 0;
		}
		// themePosition, read later by ThemeBackgroundTask, is taken from "tmpPos". The same index
		// selects the built-in key and bar drawables below.
		themePosition =  prefs.getInt("tmpPos", 0);

		// Loads the drawables by name from the installed theme package, e.g. "top_bg3" and
		// "key_unpresed3" for themeIndex 3. The key drawable must be a nine-patch because of the
		// cast; any failure is swallowed and leaves the drawables unset.
		if (AppSettings.useExternalTheme){
			try {
				String packName= AppSettings.themePackage;
				int themeNo = AppSettings.themeIndex;
				Resources res = getPackageManager().getResourcesForApplication(packName);
				int drawableResID = res.getIdentifier("top_bg"+themeNo, "drawable", packName);
				barDrawable = res.getDrawable(drawableResID);

				int drawableResIDkey = res.getIdentifier("key_unpresed"+themeNo, "drawable", packName);
				keyUnpressedDrawable = (NinePatchDrawable) res.getDrawable(drawableResIDkey);
				keyBackgroundDrawable = keyUnpressedDrawable;

			}catch(Exception e){}

		}else{
			// Each array holds 21 entries, so "tmpPos" must be 0–20; entry n of each array makes
			// up one built-in theme.
			keyBackgroundDrawable = (NinePatchDrawable) getResources().getDrawable(keyBgResIds[prefs.getInt("tmpPos", 0)]);
			barDrawable = getResources().getDrawable(barBgResIds[prefs.getInt("tmpPos", 0)]);
		}
		defaultKeyBackground = keyBackgroundDrawable;		

		portraitButton = (ImageButton) findViewById(R.id.key_layout_btnPortrate);
		landscapeButton = (ImageButton) findViewById(R.id.key_layout_btnLandscape);

		// Switches the preview to portrait, swaps the two button images and shows the portrait
		// buttons by the shared visibility rules. It then runs the standard delayed restyle.
		portraitButton.setOnClickListener(new View.OnClickListener() {	

			@Override
			public void onClick(View v) {

				isLandscape = false;		
				setLandscapeLayout(isLandscape);

				portraitButton.setBackgroundResource(2131166725);
				landscapeButton.setBackgroundResource(2131166376);
				portraitButton.setClickable(false);
				landscapeButton.setClickable(true);

				if(AppSettings.isPhotoSet) {
					applyButton.setVisibility(View.VISIBLE);
					if(AppSettings.portraitBgColorChanged) {
						portraitColorButton.setVisibility(View.VISIBLE);	
						portraitPhotoButton.setVisibility(View.GONE);						

					}else  {	
						portraitColorButton.setVisibility(View.GONE);
						portraitPhotoButton.setVisibility(View.VISIBLE);
					}
				} else {
					if(AppSettings.portraitBgColorChanged) {
						applyButton.setVisibility(View.VISIBLE);
					} else {
						applyButton.setVisibility(View.GONE);
					}
					portraitColorButton.setVisibility(View.VISIBLE);
					portraitPhotoButton.setVisibility(View.GONE);
				}					
				showProgress();

				final Handler handle1 = new Handler(); 
				handle1.postDelayed(new Runnable() { 
					@Override 
					public void run() { 
						applyTypefaceAndColors();
						clearKeyBackgrounds();
						applyKeyBackgrounds();

						isLandscape = false;
					} 
				}, 2000); 

				final Handler handle2 = new Handler(); 
				handle2.postDelayed(new Runnable() {
					@Override
					public void run() {
						hideProgress();
						isLandscape = false;

					} 
				}, 3000); 
				isLandscape = false;
			}
		});

		// Same flow as the portrait button, using the landscape photo and colour flags.
		landscapeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				isLandscape = true;				
				setLandscapeLayout(isLandscape);
				portraitButton.setBackgroundResource(2131166726);
				landscapeButton.setBackgroundResource(2131166375);	
				portraitButton.setClickable(true);
				landscapeButton.setClickable(false);

				if(AppSettings.isLandscapePhotoSet){
					applyButton.setVisibility(View.VISIBLE);
					if(AppSettings.landscapeBgColorChanged) {
						portraitColorButton.setVisibility(View.VISIBLE);
						portraitPhotoButton.setVisibility(View.GONE);
					}else  {									
						portraitColorButton.setVisibility(View.GONE);
						portraitPhotoButton.setVisibility(View.VISIBLE);
					}
				}else{
					if(AppSettings.landscapeBgColorChanged) {
						applyButton.setVisibility(View.VISIBLE);
					} else {
						applyButton.setVisibility(View.GONE);
					}	
					portraitColorButton.setVisibility(View.VISIBLE);
					portraitPhotoButton.setVisibility(View.GONE);
				}
				showProgress();
				final Handler handle1 = new Handler(); 
				handle1.postDelayed(new Runnable() { 
					@Override 
					public void run() { 
						applyTypefaceAndColors();
						clearKeyBackgrounds();
						applyKeyBackgrounds();

						isLandscape = true;
					} 
				}, 2000); 

				final Handler handle2 = new Handler(); 
				handle2.postDelayed(new Runnable() {

					@Override
					public void run() {
						hideProgress();
						isLandscape = true;					
					} 
				}, 3000); 

				isLandscape = true;
			}
		});

		// Sends the on-screen back button through onBackPressed, so both ways out reschedule the
		// reminder the same way.
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				onBackPressed();				
			}
		});

		// The first restyle waits 2000 ms under a progress dialog that closes at 3000 ms.
		showProgress();

		final Handler handle1 = new Handler(); 
		handle1.postDelayed(new Runnable() { 
			@Override 
			public void run() { 

				applyTypefaceAndColors();
				clearKeyBackgrounds();
				applyKeyBackgrounds();
			} 
		}, 2000);

		final Handler handle2 = new Handler(); 
		handle2.postDelayed(new Runnable() { 

			@Override
			public void run() {
				hideProgress();
			} 
		}, 3000); 
	}	

	/**
	 * When opened from a notification, cancels and sets the same daily reminder as onBackPressed.
	 * Leaving through back runs both, and the later run replaces the earlier alarm because it
	 * cancels the same PendingIntent first.
	 */
	@Override
	protected void onDestroy() {

		if(fromNotification) {			

			editor.putBoolean("fiveMinNoti", false);
			PendingIntent pendingIntent = PendingIntent.getService(getApplicationContext(),
					0, new Intent(getApplicationContext(), NotificationService.class), PendingIntent.FLAG_CANCEL_CURRENT);

			AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);	

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(System.currentTimeMillis() + AppSettings.reminderInterval);	
			editor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
			editor.commit();
			cal.set(Calendar.HOUR_OF_DAY, AppSettings.reminderHour);
			cal.set(Calendar.MINUTE, AppSettings.reminderMinute);
			cal.set(Calendar.MINUTE, AppSettings.reminderAltMinute);

			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP , cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		}

		System.gc();

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();		
	}

	@Override
	public void onStart() {
		super.onStart();        
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Writes the theme background for the current orientation off the UI thread, using the
	 * external theme or the built-in one at themePosition, and clears that orientation's photo-set
	 * flag. On the UI thread it then reloads the preview, recomputes the buttons and restyles. It
	 * reads isLandscape in both phases, so each acts on the orientation current at that moment.
	 */
	class ThemeBackgroundTask extends AsyncTask<Void, Void, Void> {

		ProgressDialog progressDialog;

		@Override
		protected Void doInBackground(Void... params) {

			if(AppSettings.useExternalTheme){
				if(isLandscape)
					AppSettings.setExternalLandscapeBackground(getApplicationContext());
				else
					AppSettings.setExternalPortraitBackground(getApplicationContext());

			}else{
				if(isLandscape)
					AppSettings.setLandscapeBackground(getApplicationContext(), themePosition);
				else
					AppSettings.setPortraitBackground(getApplicationContext(), themePosition);
			}

			// Clearing the flag makes the visibility rules in onPostExecute treat this orientation
			// as having no photo.
			if(isLandscape) {
				AppSettings.isLandscapePhotoSet = false;
				editor.putBoolean("isLandScapePhotoSet", AppSettings.isLandscapePhotoSet);

			} else  {	
				AppSettings.isPhotoSet = false;
				editor.putBoolean("isPhotoSet", AppSettings.isPhotoSet);
			}	

			if(AppSettings.supportsApply)
				editor.apply();
			else
				editor.commit();

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if(isLandscape) {					
				keyboardPreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));	
			} else {
				keyboardPreview.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
			}
			// Hidden first, then shown again below if the visibility rules call for it.
			applyButton.setVisibility(View.GONE);

			if(isLandscape) {	
				if(AppSettings.isLandscapePhotoSet){
					applyButton.setVisibility(View.VISIBLE);
					if(AppSettings.landscapeBgColorChanged) {
						portraitColorButton.setVisibility(View.VISIBLE);
						portraitPhotoButton.setVisibility(View.GONE);											

					}else  {									
						portraitColorButton.setVisibility(View.GONE);
						portraitPhotoButton.setVisibility(View.VISIBLE);
					}
				} else {
					if(AppSettings.landscapeBgColorChanged) {
						applyButton.setVisibility(View.VISIBLE);
					} else {
						applyButton.setVisibility(View.GONE);
					}	
					portraitColorButton.setVisibility(View.VISIBLE);
					portraitPhotoButton.setVisibility(View.GONE);
				}
			} else {
				if(AppSettings.isPhotoSet) {
					applyButton.setVisibility(View.VISIBLE);
					if(AppSettings.portraitBgColorChanged) {
						portraitColorButton.setVisibility(View.VISIBLE);			
						portraitPhotoButton.setVisibility(View.GONE);

					}else  {									
						portraitColorButton.setVisibility(View.GONE);
						portraitPhotoButton.setVisibility(View.VISIBLE);
					}
				} else {
					if(AppSettings.portraitBgColorChanged){
						applyButton.setVisibility(View.VISIBLE);
					} else {
						applyButton.setVisibility(View.GONE);
					}	
					portraitColorButton.setVisibility(View.VISIBLE);					
					portraitPhotoButton.setVisibility(View.GONE);
				}
			}

			applyTypefaceAndColors();
			clearKeyBackgrounds();
			applyKeyBackgrounds();
			refreshControls();

			progressDialog.dismiss();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ChoosePhotoActivity.this);
			progressDialog.setTitle("Please Wait..");
			progressDialog.setMessage("Setting Theme Background");
			progressDialog.setCancelable(false);
			enableControls();
			progressDialog.show();

			super.onPreExecute();
		}
	}

	/*	Key background drawables per theme position	*/
	int keyBgResIds [] = {
			2131166358,
			2131166359,
			2131166360,
			2131166361,
			2131166362,
			2131166363,
			2131166364,		
			2131166327,
			2131166328,
			2131166329,
			2131166330,
			2131166331,
			2131166332,
			2131166333,
			2131166320,
			2131166321,
			2131166322,
			2131166323,
			2131166324,
			2131166325,
			2131166326,};

	/**
	 * themePosition is passed to the AppSettings background setters. barBgResIds lists 21 top-bar
	 * drawables, indexed by the same "tmpPos" as keyBgResIds.
	 */
	int themePosition = 0, barBgResIds [] = { 2131167121
			,2131167122,2131167123,
			2131167124,2131167125,
			2131167126,2131167127,
			2131167114,2131167115,
			2131167116,2131167117,
			2131167118,2131167119,
			2131167120,
			2131167106,2131167107,
			2131167108,2131167109,
			2131167110,2131167111,
			2131167112,
	};
}
