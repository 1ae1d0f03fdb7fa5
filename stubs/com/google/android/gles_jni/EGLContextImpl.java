package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

/**
 * Stand-in for Android's EGL context handle, put ahead of android-all on the test class path:
 * EGL10's static set-up builds one, and the real one loads GL natives that this host lacks.
 */
public class EGLContextImpl extends EGLContext {
	long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		// Always null in this stub, unlike Android, whose context returns the GL wrapper it built
		// in its constructor.
		return null;
	}
}
