package com.bravevan.mykeyboard.myphotokeyboard;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.AppSettings;

/**
 * Lists the default font, the built-in fonts and the files in appDataDir/fontFiles, in the order
 * that the editor gives AppSettings.fontIndex. A choice is saved and returned as RESULT_OK.
 */
public class FontSetActivity extends ListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ArrayList<String> fontNames = new ArrayList<String>(AppSettings.fontPaths);
		fontNames.addAll(Arrays.asList(new File(AppSettings.appDataDir + "/fontFiles").list()));
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fontNames));
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position, long id) {
		AppSettings.fontIndex = position;
		getSharedPreferences(AppSettings.PREFS_NAME, MODE_PRIVATE).edit().putInt("fontIndex", position).commit();
		setResult(RESULT_OK);
		finish();
	}
}
