package host;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.me.btech.livewallpaper.GalleryActivity;
import com.me.btech.livewallpaper.MainActivity;
import com.me.btech.livewallpaper.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start of the app on this host (no device here): opens the launcher as Android does, on
 * the storage folder given by -Dfolder, and prints what it shows, then its gallery on the
 * pictures of that folder (MediaProvider standing in for the phone's). Run it with
 * mvn test -Dtest=AppStart -Dfolder=DIR.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		String folder = System.getProperty("folder");
		if (folder != null) {
			ShadowEnvironment.setExternalStorageDirectory(new File(folder).getAbsoluteFile().toPath());
			MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
			ListView list = (ListView) launcher.findViewById(R.id.listView1);
			System.out.println("launcher: " + list.getAdapter().getCount() + " rows in " + folder);
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				System.out.println("  " + ((TextView) row.findViewById(R.id.txt_name)).getText() + "  ["
						+ shown(launcher, (ImageView) row.findViewById(R.id.image_avata)) + "]");
			}
			MediaProvider.folder = new File(folder);
			Robolectric.setupContentProvider(MediaProvider.class, "media");
			launcher.findViewById(R.id.btn_grib).performClick();
			GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
					shadowOf(launcher).getNextStartedActivity()).setup().get();
			GridView grid = (GridView) gallery.findViewById(R.id.gridView);
			System.out.println("gallery: " + grid.getAdapter().getCount() + " cells");
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				View cell = grid.getAdapter().getView(i, null, grid);
				grid.performItemClick(cell, i, i);
				System.out.println("  cell " + i + " shows a picture: "
						+ (((ImageView) cell.findViewById(R.id.simple_image)).getDrawable() != null) + ", tap opens "
						+ shadowOf(gallery).getNextStartedActivity().getStringExtra("linkImage"));
			}
		}
	}

	/** What an image view shows once the pictures have loaded: a drawable's name or a picture's size. */
	static String shown(android.content.Context context, ImageView image) throws InterruptedException {
		for (int i = 0; i < 200 && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.stub; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		Drawable drawable = image.getDrawable();
		if (drawable instanceof BitmapDrawable && shadowOf(drawable).getCreatedFromResId() == -1) {
			return "picture " + ((BitmapDrawable) drawable).getBitmap().getWidth() + "x"
					+ ((BitmapDrawable) drawable).getBitmap().getHeight();
		}
		return context.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
	}
}
