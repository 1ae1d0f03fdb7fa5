/*
 * Drives the app's real activities and libGDX screens under Robolectric, then prints what they
 * hold. The launcher and gallery steps run only when a folder is given, and the editor step only
 * when a picture is given. The wallpaper step always runs last and reads its screen through
 * Gdx.app. The private screen fields are read by name through get, so renaming one of them breaks
 * this run when it executes, not when it compiles. The icon and touchIcon helpers find an effect
 * icon by the very TextureRegion the screen keeps in imageTextRegion. They then turn its stage
 * point into a touch point by flipping y against the screen height.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.me.btech.livewallpaper.ChangeSizeActivity;
import com.me.btech.livewallpaper.GalleryActivity;
import com.me.btech.livewallpaper.MainActivity;
import com.me.btech.livewallpaper.R;
import com.me.mygdxw.LiveWallpaperScreen;
import com.me.mygdxw.LiveWallpaperStarter;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start of the app on this host (no device here): opens the launcher as Android does, on
 * the storage folder given by -Dfolder, and prints what it shows, then its gallery on the
 * pictures of that folder (MediaProvider standing in for the phone's). With -Dimage=FILE it opens
 * the editor on that picture, touches OK, switches on the effects given by -Deffects (2,9 unless
 * given) and saves. Last it runs the live wallpaper service and prints what it draws. Run it
 * with mvn test -Dtest=AppStart -Dfolder=DIR -Dimage=FILE.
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
		String image = System.getProperty("image");
		if (image != null) {
			LiveWallpaperStarter starter = (LiveWallpaperStarter) open(image).getApplicationListener();
			Screen crop = starter.getScreen();
			System.out.println("editor on " + image + ": toast \"" + ShadowToast.getTextOfLatestToast() + "\", screen "
					+ crop.getClass().getSimpleName());
			if (crop instanceof LiveWallpaperScreen) {
				System.out.println("  picture " + get(crop, "iWidth") + "x" + get(crop, "iHeight") + " on 480x800, frame "
						+ get(crop, "iWidth3") + "x" + get(crop, "iHeight3") + " at (" + get(crop, "xStart") + ", "
						+ get(crop, "yStart") + ")");
				Device.touch(260, 770);
				Screen effects = starter.getScreen();
				System.out.println("OK: toast \"" + ShadowToast.getTextOfLatestToast() + "\", screen "
						+ effects.getClass().getSimpleName() + ", crop of the picture " + get(effects, "iWidth1") + "x"
						+ get(effects, "iHeight1") + " at (" + get(effects, "x1") + ", " + get(effects, "y1") + ")");
				Device.touch(40, 770);
				Device.frames(40);
				for (String index : System.getProperty("effects", "2,9").split(",")) {
					touchIcon(effects, Integer.parseInt(index));
				}
				Device.touch(440, 770);
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("save: dialog \"" + shadowOf(dialog).getTitle() + "\" / \""
						+ shadowOf(dialog).getMessage() + "\", Yes");
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				Device.frames(1);
				Activity editor = (Activity) Gdx.app;
				System.out.println("  saved " + editor.getSharedPreferences("LwpPreferences", 0).getAll() + "; started "
						+ shadowOf(editor).getNextStartedActivity() + "; app ends: " + editor.isFinishing());
			}
		}
		Device.wallpaper(480, 800);
		Device.frames(45);
		Screen show = ((LiveWallpaperStarter) Gdx.app.getApplicationListener()).getScreen();
		TextureRegion crop = (TextureRegion) get(show, "imageBackground");
		List<?> particles = Arrays.asList((Object[]) get(show, "particle"));
		StringBuilder effects = new StringBuilder();
		for (Object effect : (List<?>) get(show, "list")) {
			effects.append(" ").append(particles.indexOf(effect));
		}
		System.out.println("wallpaper service draws " + show.getClass().getSimpleName() + ": " + get(show, "linkImage")
				+ " (" + crop.getTexture().getWidth() + "x" + crop.getTexture().getHeight() + "), crop "
				+ crop.getRegionWidth() + "x" + crop.getRegionHeight() + " at (" + crop.getRegionX() + ", "
				+ crop.getRegionY() + ") stretched to 480x800; particle effects [" + effects.toString().trim()
				+ "]; butterflies: " + get(show, "isButterfly") + ", " + ((List<?>) get(show, "listButterfly")).size()
				+ " flying");
	}

	static Object get(Object screen, String field) {
		return ReflectionHelpers.getField(screen, field);
	}

	/** Opens the editor on a picture as the launcher does (no extras for null) and draws a frame. */
	public static ChangeSizeActivity open(String link) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeSizeActivity.class);
		if (link != null) {
			intent.putExtra("linkImage", link);
		}
		ChangeSizeActivity editor = Robolectric.buildActivity(ChangeSizeActivity.class, intent).setup().get();
		Device.surface(480, 800);
		Device.frames(1);
		return editor;
	}

	/** The icon of effect i in the settings panel of the effects screen. */
	public static Image icon(Screen effects, int index) {
		TextureRegion region = ReflectionHelpers.<TextureRegion[]> getField(effects, "imageTextRegion")[index];
		for (Actor actor : ReflectionHelpers.<Stage> getField(effects, "mStage").getActors()) {
			if (actor instanceof ScrollPane) {
				for (Actor row : ((Group) ((ScrollPane) actor).getWidget()).getChildren()) {
					if (row instanceof Image && ((Image) row).getDrawable() instanceof TextureRegionDrawable
							&& ((TextureRegionDrawable) ((Image) row).getDrawable()).getRegion() == region) {
						return (Image) row;
					}
				}
			}
		}
		throw new IllegalArgumentException("no icon " + index);
	}

	/**
	 * Touches an icon of the open settings panel near its top, the part that shows while the
	 * panel is scrolled to its top (stage y grows upward, touch y downward).
	 */
	public static void touchIcon(Screen effects, int index) throws InterruptedException {
		Image icon = icon(effects, index);
		Vector2 point = icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2, icon.getHeight() * 0.8f));
		Device.touch(point.x, Gdx.graphics.getHeight() - point.y);
	}

	/** What an image view shows once the pictures have loaded: a drawable's name or a picture's size. */
	public static String shown(android.content.Context context, ImageView image) throws InterruptedException {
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
