/*
 * Checks the font choice end to end. A font file is placed in the app's font folder, then the
 * editor's font button is driven through FontSetActivity, and the typeface of one key label is
 * read back after each choice. The choice must survive restartApp, which reloads AppSettings. The
 * last row of the font list gives the copied file, and row 0 gives the platform default typeface.
 */
package com.bravevan.mykeyboard.myphotokeyboard;

import static com.bravevan.mykeyboard.myphotokeyboard.EditorHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class FontTest {

	@Test
	public void chosenFontIsSavedAndUsedByTheLabels() throws Exception {
		File fontFile = new File(AppSettings.appDataDir + "/fontFiles/own.ttf");
		// The folder may not exist yet, and Files.copy fails without it; Files.copy also throws if
		// own.ttf already exists, since no replace option is given.
		fontFile.getParentFile().mkdirs();
		Files.copy(new File("src/main/assets/fonts/DejaVuSerif.ttf").toPath(), fontFile.toPath());
		ChoosePhotoActivity editor = openEditor();
		idle(3);

		assertEquals("fonts/DejaVuSansMono.ttf", chooseFont(editor, 2));
		assertEquals("own.ttf", chooseFont(editor, AppSettings.fontPaths.size()));
		// Overwriting the index shows that the value seen after restartApp comes from saved
		// settings, not from memory.
		AppSettings.fontIndex = 0;
		restartApp();
		assertEquals(AppSettings.fontPaths.size(), AppSettings.fontIndex);

		assertEquals(shadowOf(Typeface.DEFAULT).getFontDescription().getFamilyName(), chooseFont(editor, 0));
	}

	/** Picks a row of the font screen and returns the font that the labels then use. */
	private static String chooseFont(ChoosePhotoActivity editor, int row) {
		editor.findViewById(R.id.key_text_font_btn).performClick();
		ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
		assertFalse(request.intent.getBooleanExtra("fontflg", true));
		FontSetActivity fonts = Robolectric.buildActivity(FontSetActivity.class, request.intent).setup().get();
		// The list has one row more than fontPaths; the extra last row, index fontPaths.size(),
		// gives the copied own.ttf.
		assertEquals(AppSettings.fontPaths.size() + 1, fonts.getListAdapter().getCount());
		shadowOf(fonts.getListView()).performItemClick(row);
		assertTrue(fonts.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(fonts).getResultCode());

		// The result Intent is empty, so the editor must take the choice from what FontSetActivity
		// saved, not from returned extras.
		shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
		idle(3);
		Typeface typeface = ((TextView) editor.findViewById(R.id.key_text_14)).getTypeface();
		return shadowOf(typeface).getFontDescription().getFamilyName();
	}
}
