/*
 * Shadows libGDX's GL20 calls so that handles count up from 1 in one shared static counter and
 * shaders always compile and link.
 */
package host;

import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's OpenGL ES 2.0 (this host has no GPU): a Robolectric shadow of
 * libGDX's AndroidGL20 that hands out non-zero handles and reports every shader compiled and
 * linked. It draws nothing; every other call does nothing and answers 0.
 */
@Implements(AndroidGL20.class)
public class GlStandIn {
	private static int handles;

	@Implementation
	public int glCreateShader(int type) {
		return ++handles;
	}

	@Implementation
	public int glCreateProgram() {
		return ++handles;
	}

	@Implementation
	public void glGenTextures(int n, IntBuffer textures) {
		generate(n, textures);
	}

	@Implementation
	public void glGenBuffers(int n, IntBuffer buffers) {
		generate(n, buffers);
	}

	private static void generate(int n, IntBuffer into) {
		for (int i = 0; i < n; i++) {
			into.put(into.position() + i, ++handles);
		}
	}

	@Implementation
	public void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(0, pname == GL20.GL_COMPILE_STATUS ? 1 : 0);
	}

	@Implementation
	public void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(0, pname == GL20.GL_LINK_STATUS ? 1 : 0);
	}

	@Implementation
	public String glGetString(int name) {
		return "";
	}

	@Implementation
	public String glGetShaderInfoLog(int shader) {
		return "";
	}

	@Implementation
	public String glGetProgramInfoLog(int program) {
		return "";
	}
}
