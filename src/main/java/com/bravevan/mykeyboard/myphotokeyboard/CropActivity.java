/*
 * Decodes the image at ChoosePhotoActivity.tempPhotoFile and shows it above a Done button. Done
 * passes the whole bitmap to AppSettings.saveKeyboardImage, which does the centring and scaling.
 * Only after that write succeeds does it set the orientation's photo flag, both in AppSettings and
 * in the preferences, and return RESULT_OK.
 */
package com.bravevan.mykeyboard.myphotokeyboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;

import unnamed.AppSettings;

/**
 * Shows the photo in ChoosePhotoActivity.tempPhotoFile. "Done" makes its centre the keyboard image
 * of the orientation that "flg" gives (true for landscape); back leaves everything as it was.
 */
public class CropActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// An intent without "flg" is treated as portrait.
		final boolean landscape = getIntent().getBooleanExtra("flg", false);
		final Bitmap photo = BitmapFactory.decodeFile(ChoosePhotoActivity.tempPhotoFile.getAbsolutePath());

		ImageView photoView = new ImageView(this);
		photoView.setImageBitmap(photo);
		Button doneButton = new Button(this);
		doneButton.setText("Done");
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// On an IOException the method returns before any flag is set, so no flag ever
					// claims a photo whose file was not written.
					AppSettings.saveKeyboardImage(getApplicationContext(), photo, landscape);
				} catch (IOException e) {
					Toast.makeText(getApplicationContext(), "Saving the photo failed. Try again", Toast.LENGTH_LONG).show();
					return;
				}

				// These keys, including the capital S in "isLandScapePhotoSet", are the ones
				// AppSettings.onCreate reads back, so the static and saved flags agree after a
				// restart.
				SharedPreferences.Editor editor = getSharedPreferences(AppSettings.PREFS_NAME, MODE_PRIVATE).edit();
				if (landscape) {
					AppSettings.isLandscapePhotoSet = true;
					editor.putBoolean("isLandScapePhotoSet", true);
				} else {
					AppSettings.isPhotoSet = true;
					editor.putBoolean("isPhotoSet", true);
				}
				// commit() writes synchronously, so the flag is stored before the result goes back
				// to the editor.
				editor.commit();

				setResult(RESULT_OK);
				finish();
			}
		});

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 gives the image all the height the button leaves free.
		layout.addView(photoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layout.addView(doneButton);
		setContentView(layout);
	}
}
