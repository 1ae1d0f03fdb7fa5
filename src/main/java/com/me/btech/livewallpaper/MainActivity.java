/*
 * The current folder is kept in folder and its rows in listFolder; each showFolder call replaces
 * both. A click joins the row's folder and name into a path. For a folder, it pushes the current
 * folder onto history and descends. For anything else, it sends the path as the linkImage extra.
 * Back pops history and lets the activity finish only once history is empty.
 */
package com.me.btech.livewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import adapter.ktdh.ListViewAdapter;

import com.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

/**
 * Folder browser from the storage root: a folder row opens that folder, a .jpg row opens the
 * picture in ChangeSizeActivity, and Back returns to the folder before. The gallery button opens
 * the pictures that MediaStore lists.
 */
public class MainActivity extends Activity {

	ListView listView;
	String folder;
	ArrayList<Item> listFolder;
	/**
	 * Holds the folders left by descending. The starting folder is never pushed, so Back at the
	 * starting folder finishes the activity.
	 */
	Stack<String> history = new Stack<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview_layout);
		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Item item = listFolder.get(position);
				// Example: folder /sdcard and file Download give /sdcard/Download.
				String link = item.getFolder() + "/" + item.getFile();
				// Checked on disk at click time, not from the icon flag. An unreadable folder is
				// still entered and then lists nothing.
				if (new File(link).isDirectory()) {
					// Pushed before showFolder overwrites folder.
					history.push(folder);
					showFolder(link);
				} else {
					Intent intent = new Intent(MainActivity.this, ChangeSizeActivity.class);
					intent.putExtra("linkImage", link);
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.btn_grib).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, GalleryActivity.class));
			}
		});
		findViewById(R.id.btn_infor).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, InformationApp.class));
			}
		});
		// Starts at the external storage root with an empty history.
		showFolder(Environment.getExternalStorageDirectory().getAbsolutePath());
	}

	/**
	 * Lists the sub-folders and .jpg files of a folder, by name.
	 */
	void showFolder(String path) {
		folder = path;
		listFolder = new ArrayList<Item>();
		// listFiles gives null for a folder that can't be read, which leaves the list empty.
		File[] files = new File(path).listFiles();
		if (files != null) {
			// Files sort by path characters, so capitals come before lower case and folders mix
			// with pictures. The order Camera, Download, a.jpg, b.JPG is one example.
			Arrays.sort(files);
			for (File file : files) {
				String name = file.getName();
				if (file.isDirectory()) {
					listFolder.add(new Item(name, path, file.canRead() ? 0 : -1));
				} else if (name.endsWith(".jpg") || name.endsWith(".JPG")) {
					listFolder.add(new Item(name, path, 0));
				}
			}
		}
		listView.setAdapter(new ListViewAdapter(this, listFolder, path));
	}

	@Override
	public void onBackPressed() {
		if (history.isEmpty()) {
			super.onBackPressed();
		} else {
			showFolder(history.pop());
		}
	}
}
