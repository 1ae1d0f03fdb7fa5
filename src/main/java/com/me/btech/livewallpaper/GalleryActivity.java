/*
 * Queries the MediaStore image table for each picture's id and file path and gives that cursor to
 * GridViewAdapter. A tap moves the same cursor to the tapped position and sends its path to
 * ChangeSizeActivity as the linkImage extra.
 */
package com.me.btech.livewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import adapter.ktdh.GridViewAdapter;

/**
 * Grid of the pictures that MediaStore lists; a cell opens its picture in ChangeSizeActivity.
 */
public class GalleryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridview_layout);
		// There is no selection and no sort order, so the rows keep the provider's order. The
		// cursor is final because the click listener reads it.
		final Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null, null);
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new GridViewAdapter(this, cursor));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A grid position matches a cursor row only because the adapter was built on this
				// same cursor.
				cursor.moveToPosition(position);
				Intent intent = new Intent(GalleryActivity.this, ChangeSizeActivity.class);
				intent.putExtra("linkImage", cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
				startActivity(intent);
			}
		});
	}
}
