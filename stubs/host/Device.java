/*
 * Drives the app as a device would: wallpaper() or surface() brings up the renderer, then
 * frames(), touch() and back() draw and dispatch input, each idling the main looper so that posted
 * work runs.
 */
package host;

import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.me.btech.livewallpaper.LiveWallpaperAndroid;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the device, which this host lacks: its GL thread calls the renderer callbacks of
 * the app's libGDX graphics (surface created, changed to a size, one draw a frame), its touch
 * screen and Back key go to the app's GL view, and it plays the system's part for the live
 * wallpaper service.
 */
public class Device {

	/**
	 * Every GL10 call on this proxy answers false, 0 or null and draws nothing, unlike a real GL
	 * context.
	 */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			EGLContext.NONE);

	/** The surface is ready at this size: libGDX sets up GL and the app's create() runs. */
	public static void surface(int width, int height) {
		GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) Gdx.graphics;
		renderer.onSurfaceCreated(GL, null);
		renderer.onSurfaceChanged(GL, width, height);
		ShadowLooper.idleMainLooper();
	}

	/** Draws frames about 30 a second; touches and keys given to the view meanwhile reach the app. */
	public static void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			Thread.sleep(33);
			((GLSurfaceView.Renderer) Gdx.graphics).onDrawFrame(GL);
			ShadowLooper.idleMainLooper();
		}
	}

	static void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		((AndroidGraphics) Gdx.graphics).getView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A finger goes down at the first point, moves through the others and lifts; then a frame. */
	public static void touch(float... points) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, points[0], points[1]);
		for (int i = 2; i < points.length; i += 2) {
			touch(MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
		}
		touch(MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
		frames(1);
	}

	/** The Back key is pressed for a frame, then let go. */
	public static void back() throws InterruptedException {
		View view = ((AndroidGraphics) Gdx.graphics).getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(1);
	}

	/**
	 * As the wallpaper manager does: starts the service, creates its engine, gives it a surface of
	 * this size and makes it visible.
	 */
	public static void wallpaper(int width, int height) {
		LiveWallpaperAndroid service = Robolectric.setupService(LiveWallpaperAndroid.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		// The view's own GL thread would now start EGL, which this host lacks: it is ended, and
		// this driver draws instead.
		ShadowGLSurfaceView.reset();
		engine.onSurfaceChanged(holder, PixelFormat.RGB_565, width, height);
		// As the engine's reportVisibility does: the state first, then the callback.
		ReflectionHelpers.setField(WallpaperService.Engine.class, engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);
		surface(width, height);
	}
}
