/*
 * Robolectric tests that open ChangeSizeActivity through AppStart.open and drive it with Device
 * touches at screen points, y measured from the top. The flow is the crop screen, OK at (260, 770)
 * to reach the effects screen, the panel button at (40, 770) and icon touches to pick effects,
 * then Save at (440, 770) and its dialog. Each test checks fields of whichever libGDX screen the
 * starter shows, plus the latest toast, LwpPreferences and the next intent started.
 */
package com.me.mygdxw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.me.btech.livewallpaper.ChangeSizeActivity;
import com.me.btech.livewallpaper.LiveWallpaperAndroid;

import host.AppStart;
import host.Device;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The editor on a 480x800 screen, driven through its GL view as a user would. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	ChangeSizeActivity activity;

	String picture(int width, int height) throws Exception {
		File file = folder.newFile(width + "x" + height + ".jpg");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file.getPath();
	}

	void open(String link) throws Exception {
		activity = AppStart.open(link);
	}

	Object screen() {
		// Tests cast this to the screen class they expect, so an unexpected screen fails with a
		// cast error.
		return ((LiveWallpaperStarter) activity.getApplicationListener()).getScreen();
	}

	/** OK is drawn at the bottom middle of the crop screen. */
	MainLiveWallpaperScreen ok() throws Exception {
		Device.touch(260, 770);
		return (MainLiveWallpaperScreen) screen();
	}

	ScrollPane panel(MainLiveWallpaperScreen effects) {
		// The icon sits in the panel's widget group, and that group's parent is the ScrollPane.
		return (ScrollPane) AppStart.icon(effects, 0).getParent().getParent();
	}

	/** Opens the panel, switches effects on in this order and waits for the panel to settle. */
	MainLiveWallpaperScreen chooseEffects(int... indexes) throws Exception {
		MainLiveWallpaperScreen effects = ok();
		Device.touch(40, 770);
		// Forty frames let the panel finish opening before any icon is touched.
		Device.frames(40);
		for (int index : indexes) {
			AppStart.touchIcon(effects, index);
		}
		return effects;
	}

	AlertDialog save() throws Exception {
		Device.touch(440, 770);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	SharedPreferences prefs() {
		return activity.getSharedPreferences("LwpPreferences", Context.MODE_PRIVATE);
	}

	@Test
	public void cropScreenFramesTheScreenAspectAndDragsAlongTheFreeAxis() throws Exception {
		open(picture(1000, 1000));
		assertEquals("Cut your Image to fix screen!", ShadowToast.getTextOfLatestToast());
		LiveWallpaperScreen crop = (LiveWallpaperScreen) screen();
		assertFalse(crop.hLw);
		// 288 is 480 x 480/800, the screen's 0.6 aspect at the frame's height of 480. 96 = (480 -
		// 288)/2 and 160 = (800 - 480)/2 centre the frame.
		assertEquals(288, crop.iWidth3);
		assertEquals(480, crop.iHeight3);
		assertEquals(96, crop.xStart);
		assertEquals(160, crop.yStart);
		// The drag from (200, 400) to (250, 300) moves x by +50. The y part is ignored because hLw
		// is false and only x is free.
		Device.touch(200, 400, 250, 300);
		assertEquals(146, crop.xStart);
		assertEquals(160, crop.yStart);
		// A drag that would take the frame past the picture is dropped, not clamped: 146 + 400
		// and, below, 146 - 190 both leave 146.
		Device.touch(200, 400, 600, 400);
		assertEquals(146, crop.xStart);
		Device.touch(200, 400, 10, 400);
		assertEquals(146, crop.xStart);
		Device.touch(200, 400, 56, 400);
		// 146 - 144 = 2 stays inside the picture, so this drag is taken.
		assertEquals(2, crop.xStart);
	}

	@Test
	public void okOnAWidePictureCropsWhereTheFrameIs() throws Exception {
		open(picture(1000, 600));
		LiveWallpaperScreen crop = (LiveWallpaperScreen) screen();
		assertFalse(crop.hLw);
		// The picture fills the width, so it is 480 x 600/1000 = 288 high. The frame takes that
		// height and 288 x 0.6 = 172.8, kept as 172.
		assertEquals(172, crop.iWidth3);
		assertEquals(288, crop.iHeight3);
		Device.touch(200, 400, 230, 400);
		// The frame starts at (480 - 172)/2 = 154, and the 30-pixel drag gives 184.
		assertEquals(184, crop.xStart);
		MainLiveWallpaperScreen effects = ok();
		assertEquals("Choose effects to add Wallpaper!", ShadowToast.getTextOfLatestToast());
		// The crop is in picture pixels: 184 x 1000/480 = 383.3 and 172 x 1000/480 = 358.3, both
		// truncated. The full height of 600 is kept.
		assertEquals(383, effects.x1);
		assertEquals(0, effects.y1);
		assertEquals(358, effects.iWidth1);
		assertEquals(600, effects.iHeight1);
	}

	@Test
	public void okOnATallPictureDraggedToTheTopCropsTheTop() throws Exception {
		open(picture(600, 1200));
		LiveWallpaperScreen crop = (LiveWallpaperScreen) screen();
		// A tall picture fills the height instead, 400 wide, at rate 1200/800 = 1.5, so the free
		// axis is y.
		assertTrue(crop.hLw);
		assertEquals(1.5f, crop.rate, 0.001f);
		assertEquals(400, crop.iWidth3);
		// 666 is 400/0.6 = 666.7 truncated, and yStart starts at (800 - 666)/2 = 67.
		assertEquals(666, crop.iHeight3);
		assertEquals(67, crop.yStart);
		// Touch y grows downward while yStart grows upward. Moving up 66 raises yStart to 133, one
		// below the limit of 800 - 666 = 134.
		Device.touch(200, 400, 200, 334);
		assertEquals(133, crop.yStart);
		// Another 300 upward would pass the top, so it is dropped.
		Device.touch(200, 400, 200, 100);
		assertEquals(133, crop.yStart);
		MainLiveWallpaperScreen effects = ok();
		// The frame's top is 800 - 133 - 666 = 1 below the screen top; at 1.5 that is 1.5,
		// truncated to 1. 400 x 1.5 = 600 and 666 x 1.5 = 999.
		assertEquals(1, effects.y1);
		assertEquals(600, effects.iWidth1);
		assertEquals(999, effects.iHeight1);
	}

	@Test
	public void settingsPanelSwitchesEachEffectAndTheButterflies() throws Exception {
		open(picture(1000, 1000));
		// Index 2 is a particle effect and index 9 switches the butterflies.
		MainLiveWallpaperScreen effects = chooseEffects(2, 9);
		ScrollPane panel = panel(effects);
		assertEquals(1f, panel.getScaleX(), 0.001f);
		assertTrue(effects.list.contains(effects.particle[2]));
		assertTrue(effects.isButterfly);
		// ok[i] is attached only while effect i is on.
		assertNotNull(effects.ok[2].getParent());
		assertNotNull(effects.ok[9].getParent());
		assertNull(effects.ok[3].getParent());
		// Touching an icon again switches its effect off.
		AppStart.touchIcon(effects, 2);
		assertFalse(effects.list.contains(effects.particle[2]));
		assertNull(effects.ok[2].getParent());
		Device.touch(40, 770);
		Device.frames(40);
		// The panel button toggles; 40 frames later the closed panel is scaled to 0.
		assertEquals(0f, panel.getScaleX(), 0.001f);
	}

	@Test
	public void saveYesKeepsTheWallpaperAndOpensTheChooser() throws Exception {
		String link = picture(1000, 1000);
		open(link);
		chooseEffects(2, 9);
		AlertDialog dialog = save();
		assertEquals("Set Live Wallpaper", shadowOf(dialog).getTitle());
		assertEquals("Are you sure?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// One more frame lets the save finish before the checks.
		Device.frames(1);
		assertEquals(link, prefs().getString("linkImage_", null));
		// 200 = 96 x 1000/480 and 600 = 288 x 1000/480, the default frame in picture pixels. The
		// frame spans the whole height, so yStart is 0.
		assertEquals(200, prefs().getInt("xStart", -1));
		assertEquals(0, prefs().getInt("yStart", -1));
		assertEquals(600, prefs().getInt("iWidth", -1));
		assertEquals(999, prefs().getInt("iHeight", -1));
		// Each chosen index is written after @@.
		assertEquals("@@2@@9", prefs().getString("effect", null));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", chooser.getAction());
		// The component is read from an extra whose key is the same string as the action.
		ComponentName named = chooser.getParcelableExtra("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
		assertEquals(LiveWallpaperAndroid.class.getName(), named.getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void saveNoKeepsNothingAndNoEffectSavesNone() throws Exception {
		open(picture(1000, 1000));
		MainLiveWallpaperScreen effects = chooseEffects();
		// With no effect chosen, the string is null, not empty.
		assertNull(effects.stringEffect());
		save().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.frames(1);
		// No writes no key, even after a frame, and starts nothing.
		assertTrue(prefs().getAll().isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backGoesFromEffectsToCropThenEndsTheApp() throws Exception {
		open(picture(1000, 1000));
		MainLiveWallpaperScreen effects = ok();
		Device.back();
		assertTrue(screen() instanceof LiveWallpaperScreen);
		// Handle 0 means leaving the effects screen disposed its butterfly texture.
		assertEquals(0, effects.butterfly.getTextureObjectHandle());
		assertFalse(activity.isFinishing());
		// Back on the crop screen ends the activity.
		Device.back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fileThatIsNoPictureOrMissingShowsNotAvailable() throws Exception {
		File text = folder.newFile("notes.jpg");
		// A .jpg name over text bytes, then a path that doesn't exist; both must give the same
		// screen.
		java.nio.file.Files.write(text.toPath(), "not a picture".getBytes());
		for (String link : new String[] { text.getPath(), folder.getRoot() + "/missing.jpg" }) {
			// Reset so that each pass checks only its own toast.
			ShadowToast.reset();
			open(link);
			assertEquals("Sorry! File Not Supported!", ShadowToast.getTextOfLatestToast());
			ImageNotFound notFound = (ImageNotFound) screen();
			assertEquals(480, notFound.image.getWidth());
		}
	}

	@Test
	public void noExtrasPreviewsTheSavedWallpaper() throws Exception {
		// With no linkImage extra at all, the editor shows the saved wallpaper.
		open(null);
		assertTrue(screen() instanceof ShowScreen);
	}

	@Test
	public void quitStartsTheHomeScreen() throws Exception {
		open(picture(1000, 1000));
		activity.quit();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		// Exactly these two flags, and no others.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
	}
}
