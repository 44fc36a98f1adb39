/*
 * Drives the editor's photo flow. A source is chosen in the "Select Photo!" dialog, and the picked
 * or captured JPEG is loaded and turned upright by its EXIF tag. CropActivity is then started, and
 * the cropped keyboard image lands in the app's files directory under one name per orientation.
 * Photos are generated as 1600x1200 JPEGs, red over blue, so the orientation can be read from two
 * sampled pixels. Loading finishes asynchronously, so the tests poll with waitFor before expecting
 * the crop request or the failure toast.
 */
package com.bravevan.mykeyboard.myphotokeyboard;

import static com.bravevan.mykeyboard.myphotokeyboard.EditorHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The device's media scanner. Handing a file Uri to the camera makes the platform ask it for a
	 * content Uri; this one answers with the file Uri itself.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			// arg is treated as a file path, and the returned Bundle carries its file Uri under
			// EXTRA_STREAM; method and extras are ignored.
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return scanned;
		}

		@Override
		public boolean onCreate() {
			// Returning true marks the provider as loaded.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void galleryPhotoIsTurnedUprightAndCroppedForEachOrientation() throws Exception {
		File photo = photo("picked.jpg", ExifInterface.ORIENTATION_ROTATE_90);
		ChoosePhotoActivity editor = openEditor();
		idle(3);

		Bitmap portrait = pickAndCrop(editor, Uri.fromFile(photo), "keyboard_image.png");
		// The portrait keyboard image is 720x420, whatever the photo's upright size of 1200x1600.
		assertEquals(720, portrait.getWidth());
		assertEquals(420, portrait.getHeight());
		// Upright, the photo's red top stands on the right.
		assertEquals(Color.BLUE, nearest(portrait.getPixel(20, 210)));
		assertEquals(Color.RED, nearest(portrait.getPixel(700, 210)));
		// The preview shows the same 720-wide image that was just written.
		assertEquals(720, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.key_preview_image)).getDrawable()).getBitmap().getWidth());
		assertEquals(View.VISIBLE, visibility(editor, R.id.apply_button));
		assertEquals(View.VISIBLE, visibility(editor, R.id.portrait_photo_select_ib));

		editor.findViewById(R.id.key_layout_btnLandscape).performClick();
		idle(3);
		Bitmap landscape = pickAndCrop(editor, Uri.fromFile(photo), "keyboard_image_land.png");
		assertEquals(1280, landscape.getWidth());
		assertEquals(400, landscape.getHeight());
		assertEquals(View.VISIBLE, visibility(editor, R.id.portrait_photo_select_ib));

		// Clearing both flags before restartApp shows that they come back from saved settings, set
		// by each orientation's crop.
		AppSettings.isPhotoSet = AppSettings.isLandscapePhotoSet = false;
		restartApp();
		assertTrue(AppSettings.isPhotoSet && AppSettings.isLandscapePhotoSet);
	}

	@Test
	public void cameraPhotoIsDownsampledAndTurnedUprightBeforeTheCrop() throws Exception {
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		ChoosePhotoActivity editor = openEditor();
		idle(3);
		IntentForResult capture = choosePhotoSource(editor, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		// The camera is expected to write to tempPhotoFile; the next line stands in for it by
		// writing a rotated JPEG there before the result is delivered.
		assertEquals(Uri.fromFile(ChoosePhotoActivity.tempPhotoFile), capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		writePhoto(ChoosePhotoActivity.tempPhotoFile, ExifInterface.ORIENTATION_ROTATE_90);

		// Null data, as a camera returns when EXTRA_OUTPUT is given, so the editor must read the
		// file itself.
		shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, null);
		IntentForResult crop = awaitCropRequest(editor);
		assertFalse(crop.intent.getBooleanExtra("flg", true));
		Bitmap upright = BitmapFactory.decodeFile(ChoosePhotoActivity.tempPhotoFile.getPath());
		assertEquals(600, upright.getWidth());
		// 1600x1200 rotated 90 degrees is 1200x1600, then halved on each side to 600x800 before
		// the crop.
		assertEquals(800, upright.getHeight());
	}

	@Test
	public void cancelledPickChangesNothing() {
		ChoosePhotoActivity editor = openEditor();
		idle(3);
		IntentForResult pick = choosePhotoSource(editor, 1);
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		idle(3);
		// No crop request, no portrait image file and no photo flag: a cancel leaves all three as
		// they were.
		assertNull(shadowOf(editor).getNextStartedActivityForResult());
		assertNull(BitmapFactory.decodeFile(new File(context.getFilesDir(), "keyboard_image.png").getPath()));
		assertFalse(AppSettings.isPhotoSet);
	}

	@Test
	public void pickThatCannotBeLoadedShowsTheFailureAndOpensNoCrop() throws Exception {
		File notAPhoto = new File(context.getCacheDir(), "notes.jpg");
		Files.write(notAPhoto.toPath(), "not a photo".getBytes());
		ChoosePhotoActivity editor = openEditor();
		idle(3);
		// Two failure cases: a result with no data Uri, and a Uri to a file that is not an image.
		for (Intent picked : new Intent[] {new Intent(), new Intent().setData(Uri.fromFile(notAPhoto))}) {
			// Cleared on each pass, so the second case cannot pass on the first case's toast.
			ShadowToast.reset();
			IntentForResult pick = choosePhotoSource(editor, 1);
			shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked);
			// Taken right after the result, while the editor's progress dialog is showing; the
			// wait ends when the dialog is dismissed.
			Dialog progress = ShadowDialog.getLatestDialog();
			waitFor(() -> !progress.isShowing());
			assertEquals("Load Image failed. Try again", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(editor).getNextStartedActivityForResult());
		}
	}

	@Test
	public void correctOrientationTurnsByTheExifTagAlone() throws Exception {
		File sideways = photo("sideways.jpg", ExifInterface.ORIENTATION_ROTATE_90);
		Bitmap turned = ChoosePhotoActivity.correctOrientation(sideways, BitmapFactory.decodeFile(sideways.getPath()));
		// The decoded 1600x1200 bitmap becomes 1200x1600 from the tag alone.
		assertEquals(1200, turned.getWidth());
		assertEquals(1600, turned.getHeight());

		File plain = photo("plain.jpg", 0);
		Bitmap kept = ChoosePhotoActivity.correctOrientation(plain, BitmapFactory.decodeFile(plain.getPath()));
		assertEquals(1600, kept.getWidth());
		// Without a tag the bitmap is kept as it is, so red stays on top at (800, 10).
		assertEquals(Color.RED, nearest(kept.getPixel(800, 10)));
		assertTrue(kept.isMutable());
	}

	/** Photo button, "Select Photo!" dialog, then the source at the given row. */
	private static IntentForResult choosePhotoSource(ChoosePhotoActivity editor, int row) {
		// Before a photo is set the ib may be hidden, so whichever control is visible is used to
		// open the dialog.
		int button = editor.findViewById(R.id.portrait_photo_select_ib).getVisibility() == View.VISIBLE
				? R.id.portrait_photo_select_ib : R.id.portrait_photo_select_button;
		editor.findViewById(button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select Photo!", shadowOf(dialog).getTitle());
		shadowOf(dialog).clickOnItem(row);
		return shadowOf(editor).getNextStartedActivityForResult();
	}

	private static IntentForResult awaitCropRequest(ChoosePhotoActivity editor) throws InterruptedException {
		// Peeking does not consume the request, so the get below still returns the crop request
		// once the background load has started it.
		waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
		IntentForResult crop = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
		return crop;
	}

	/** Gallery pick, the crop screen's "Done", and back in the editor; returns the keyboard image. */
	private Bitmap pickAndCrop(ChoosePhotoActivity editor, Uri picked, String imageName) throws InterruptedException {
		IntentForResult pick = choosePhotoSource(editor, 1);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		IntentForResult crop = awaitCropRequest(editor);

		CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
		((ViewGroup) ((ViewGroup) cropActivity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
		shadowOf(editor).receiveResult(crop.intent, Activity.RESULT_OK, null);
		idle(3);
		// Null if the crop did not write the file.
		return BitmapFactory.decodeFile(new File(context.getFilesDir(), imageName).getPath());
	}

	private File photo(String name, int orientation) throws Exception {
		File file = new File(context.getCacheDir(), name);
		writePhoto(file, orientation);
		return file;
	}

	/** A 1600x1200 JPEG, red above and blue below, with the given EXIF orientation (0: none). */
	private static void writePhoto(File file, int orientation) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		Paint red = new Paint();
		red.setColor(Color.RED);
		// The top half, rows 0 to 599, is red; the rest stays blue.
		new Canvas(bitmap).drawRect(0, 0, 1600, 600, red);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// The tag is added after compress because Bitmap.compress writes no EXIF; saveAttributes
		// rewrites the file in place.
		if (orientation != 0) {
			ExifInterface exif = new ExifInterface(file.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		}
	}

	/** Red or blue, whichever the JPEG pixel is closer to. */
	private static int nearest(int pixel) {
		// JPEG shifts exact colours, so the two channels are compared instead of testing for
		// equality.
		return Color.red(pixel) > Color.blue(pixel) ? Color.RED : Color.BLUE;
	}
}
