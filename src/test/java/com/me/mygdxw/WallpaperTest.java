/*
 * Robolectric tests of the wallpaper service. save writes a real JPEG and the LwpPreferences keys
 * that the editor saves. wallpaper starts the service on a 480x800 surface, runs 40 frames and
 * returns its ShowScreen. The tests check which file is drawn, the region cropped from it, the
 * particle list and the butterflies, including changes picked up while frames keep running.
 */
package com.me.mygdxw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import host.Device;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The live wallpaper service as the system runs it, on a 480x800 screen. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	String save(int width, int height, int x, int y, int cropWidth, int cropHeight, String effect) throws Exception {
		File file = folder.newFile(width + "x" + height + ".jpg");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
		// commit writes at once, so the values are in place before the service reads them.
		RuntimeEnvironment.getApplication().getSharedPreferences("LwpPreferences", Context.MODE_PRIVATE).edit()
				.putString("linkImage_", file.getPath()).putInt("xStart", x).putInt("yStart", y)
				.putInt("iWidth", cropWidth).putInt("iHeight", cropHeight).putString("effect", effect).commit();
		return file.getPath();
	}

	ShowScreen wallpaper() throws Exception {
		Device.wallpaper(480, 800);
		Device.frames(40);
		return (ShowScreen) ((LiveWallpaperStarter) Gdx.app.getApplicationListener()).getScreen();
	}

	static void assertRegion(TextureRegion region, int x, int y, int width, int height) {
		// Compared as one list, so a failure shows all four numbers together.
		assertEquals(Arrays.asList(x, y, width, height), Arrays.asList(region.getRegionX(), region.getRegionY(),
				region.getRegionWidth(), region.getRegionHeight()));
	}

	@Test
	public void nothingSavedDrawsTheBundledPicture() throws Exception {
		ShowScreen show = wallpaper();
		assertEquals("data/image.jpg", show.linkImage);
		// The bundled picture is cut at (0, 0), 480x800.
		assertRegion(show.imageBackground, 0, 0, 480, 800);
		assertTrue(show.list.isEmpty());
		assertFalse(show.isButterfly);
	}

	@Test
	public void savedPictureThatIsGoneDrawsTheBundledOneUntilItIsBack() throws Exception {
		String link = save(1000, 1000, 200, 0, 600, 999, "@@2");
		File saved = new File(link);
		File away = new File(link + ".away");
		// Moved away before the service starts and back afterwards. One frame later the saved file
		// is drawn, so the screen keeps looking for it.
		saved.renameTo(away);
		ShowScreen show = wallpaper();
		assertEquals("data/image.jpg", show.linkImage);
		away.renameTo(saved);
		Device.frames(1);
		assertEquals(link, show.linkImage);
		assertRegion(show.imageBackground, 200, 0, 600, 999);
	}

	@Test
	public void savedWallpaperIsDrawnAndANewSaveIsPickedUp() throws Exception {
		// Effect 9 switches the butterflies on and adds no particle, so list holds only
		// particle[2].
		String link = save(1000, 1000, 200, 0, 600, 999, "@@9@@2");
		ShowScreen show = wallpaper();
		assertEquals(link, show.linkImage);
		assertRegion(show.imageBackground, 200, 0, 600, 999);
		assertEquals(Arrays.asList(show.particle[2]), show.list);
		assertTrue(show.isButterfly);
		assertFalse(show.listButterfly.isEmpty());
		Texture first = show.image;
		// A new save while frames run is picked up one frame later.
		link = save(600, 1200, 0, 1, 600, 999, "@@3");
		Device.frames(1);
		assertEquals(link, show.linkImage);
		assertRegion(show.imageBackground, 0, 1, 600, 999);
		assertEquals(Arrays.<ParticleEffect> asList(show.particle[3]), show.list);
		assertFalse(show.isButterfly);
		// Handle 0 means the first picture's texture was disposed when the new one replaced it.
		assertEquals(0, first.getTextureObjectHandle());
	}
}
