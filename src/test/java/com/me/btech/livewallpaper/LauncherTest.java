/*
 * Robolectric tests of the launcher and the gallery on a temporary storage root. Before each test,
 * makeStorage builds two folders (Download holds an empty c.jpg), a 40x30 a.jpg, a 30x40 b.JPG and
 * notes.txt, and points external storage there. The tests read rows through the adapter's getView
 * and check their names and icon resource ids through shadows. They click rows and buttons and
 * inspect the next intent started. The gallery test also installs MediaProvider on that folder as
 * the media authority.
 */
package com.me.btech.livewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.ktdh.ListViewAdapter;

import com.entity.Item;

import host.AppStart;
import host.MediaProvider;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Rule
	public TemporaryFolder storage = new TemporaryFolder();
	String root;

	/** Two folders, two pictures and a text file at the storage root. */
	@Before
	public void makeStorage() throws Exception {
		root = storage.getRoot().getAbsolutePath();
		storage.newFolder("Camera");
		new File(storage.newFolder("Download"), "c.jpg").createNewFile();
		// Real JPEG data, so the loader can decode a size; c.jpg stays an empty file.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(root, "a.jpg"));
		ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", new File(root, "b.JPG"));
		storage.newFile("notes.txt");
		// Must come before setupActivity, because onCreate lists this root.
		ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
	}

	static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row on every call.
		return list.getAdapter().getView(position, null, list);
	}

	static String name(View row) {
		return ((TextView) row.findViewById(R.id.txt_name)).getText().toString();
	}

	static int iconRes(View row) {
		// The resource id the drawable was made from; shown() takes -1 to mean a drawable with no
		// resource, such as a decoded file.
		return shadowOf(((ImageView) row.findViewById(R.id.image_avata)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launcherListsFoldersAndPicturesOfTheStorageRoot() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// Four rows: Camera, Download, a.jpg and b.JPG. notes.txt is filtered out, and capitals
		// sort first, so both folders lead.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Camera", name(row(list, 0)));
		assertEquals("Download", name(row(list, 1)));
		assertEquals(R.drawable.icon_folder_read, iconRes(row(list, 0)));
		View picture = row(list, 2);
		assertEquals("a.jpg", name(picture));
		assertEquals("b.JPG", name(row(list, 3)));
		// shown waits for the loader to replace the stub. Since 40/2 = 20 is below 70, scale stays
		// 1 and the picture keeps its full 40x30.
		assertEquals("picture 40x30", AppStart.shown(activity, (ImageView) picture.findViewById(R.id.image_avata)));
	}

	@Test
	public void folderRowOpensTheFolderAndBackReturns() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// Row 1 is Download, whose only entry is c.jpg.
		list.performItemClick(row(list, 1), 1, 1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("c.jpg", name(row(list, 0)));
		// The first Back pops the root from history. The second finds history empty and finishes
		// the activity.
		activity.onBackPressed();
		assertEquals(4, list.getAdapter().getCount());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pictureRowOpensTheEditorOnThatFile() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.listView1);
		// Row 3 is b.JPG; its path is the root and the name joined with a slash.
		list.performItemClick(row(list, 3), 3, 3);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChangeSizeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(root + "/b.JPG", started.getStringExtra("linkImage"));
	}

	@Test
	public void informationButtonShowsTheAppText() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		((Button) activity.findViewById(R.id.btn_infor)).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(InformationApp.class.getName(), started.getComponent().getClassName());
		// Builds the activity from the very intent that the button started.
		InformationApp information = Robolectric.buildActivity(InformationApp.class, started).setup().get();
		String text = information.getString(R.string.infor);
		assertTrue(text.length() > 0);
		// The string must be the whole text of some TextView in the window.
		assertTrue(contains(information.getWindow().getDecorView(), text));
	}

	/**
	 * Depth-first search of the view tree for a TextView whose text equals the string exactly; any
	 * other view without children is a dead end.
	 */
	static boolean contains(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return true;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (contains(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void galleryButtonShowsMediaStorePicturesAndOpensTheTappedOne() {
		// Points MediaProvider at the temporary root and registers it under the media authority
		// before the launcher starts, so GalleryActivity's MediaStore query reaches it.
		MediaProvider.folder = storage.getRoot();
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		((Button) activity.findViewById(R.id.btn_grib)).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, started).setup().get();
		GridView grid = (GridView) gallery.findViewById(R.id.gridView);
		// Two cells, and cell 1 must be b.JPG, as the path checked at the end shows.
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertNotNull(((ImageView) cell.findViewById(R.id.simple_image)).getDrawable());
		// The tap moves the gallery's cursor to row 1 and sends that row's file path.
		grid.performItemClick(cell, 1, 1);
		started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(ChangeSizeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(root + "/b.JPG", started.getStringExtra("linkImage"));
	}

	/** Only ".jpg" and ".JPG" are pictures; other rows get a folder icon by their flag. */
	@Test
	public void adapterTellsPicturesAndFolderIconsApart() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ArrayList<Item> items = new ArrayList<Item>();
		// Flag -1 gives the icon for a folder that can't be read.
		items.add(new Item("locked", root, -1));
		// A .jpeg name with flag 0, so it is drawn as a readable folder.
		items.add(new Item("x.jpeg", root, 0));
		items.add(new Item("a.jpg", root, 0));
		ListView list = new ListView(activity);
		list.setAdapter(new ListViewAdapter(activity, items, root));
		assertEquals(R.drawable.icon_folder_not_read, iconRes(row(list, 0)));
		assertEquals(R.drawable.icon_folder_read, iconRes(row(list, 1)));
		// A .jpg row shows the stub until the loader has finished.
		assertEquals(R.drawable.stub, iconRes(row(list, 2)));
	}
}
