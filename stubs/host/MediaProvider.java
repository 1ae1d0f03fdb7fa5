/*
 * Lists one folder's picture files as media-store image rows for the app's queries.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;

/**
 * Stand-in for the phone's media provider (authority "media"), which this host lacks: answers
 * an image query with an _ID and DATA row for each picture file (.jpg, .jpeg, .png) of the
 * folder it is given. Register it with Robolectric.setupContentProvider(MediaProvider.class,
 * "media").
 */
public class MediaProvider extends ContentProvider {

	public static File folder;

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// projection, selection and sortOrder are ignored, unlike the real media provider: every
		// query gets both columns, sorted by file name.
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA });
		File[] files = folder.listFiles();
		Arrays.sort(files);
		int id = 0;
		for (File file : files) {
			if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png)")) {
				cursor.addRow(new Object[] { ++id, file.getAbsolutePath() });
			}
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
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
