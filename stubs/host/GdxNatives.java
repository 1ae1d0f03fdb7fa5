/*
 * Gives libGDX's natives Java bodies as Robolectric shadows: the loader loads nothing, pixmaps
 * decode through ImageIO, matrix product, inverse and projection run in Java, and buffers are
 * plain direct NIO buffers.
 */
package host;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for libGDX 0.9.9's native library, which has no build for this host: Robolectric
 * shadows (listed in robolectric.properties) with Java bodies for the native methods that the
 * app's screens call. The library's other natives do nothing.
 */
public class GdxNatives {

	@Implements(GdxNativesLoader.class)
	public static class Loader {
		/** There is nothing to load: the shadows below are the natives. */
		@Implementation
		public static void load() {
		}
	}

	@Implements(Gdx2DPixmap.class)
	public static class Pixmap {
		/** Decodes a PNG or JPEG to RGBA8888 pixels; null when the bytes are no picture. */
		@Implementation
		public static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat)
				throws Exception {
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
			if (image == null) {
				return null;
			}
			int width = image.getWidth(), height = image.getHeight();
			ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					int argb = image.getRGB(x, y);
					pixels.putInt((argb << 8) | (argb >>> 24));
				}
			}
			pixels.flip();
			nativeData[1] = width;
			nativeData[2] = height;
			nativeData[3] = Gdx2DPixmap.GDX2D_FORMAT_RGBA8888;
			return pixels;
		}
	}

	@Implements(Matrix4.class)
	public static class Matrix {
		/** mata = mata * matb, both 4x4 column major. */
		@Implementation
		public static void mul(float[] mata, float[] matb) {
			float[] result = new float[16];
			for (int col = 0; col < 4; col++) {
				for (int row = 0; row < 4; row++) {
					for (int k = 0; k < 4; k++) {
						result[col * 4 + row] += mata[k * 4 + row] * matb[col * 4 + k];
					}
				}
			}
			System.arraycopy(result, 0, mata, 0, 16);
		}

		@Implementation
		public static boolean inv(float[] values) {
			Matrix4 matrix = new Matrix4(values);
			try {
				matrix.inv();
			} catch (RuntimeException singular) {
				return false;
			}
			System.arraycopy(matrix.val, 0, values, 0, 16);
			return true;
		}

		@Implementation
		public static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
			Matrix4 matrix = new Matrix4(mat);
			Vector3 vec = new Vector3();
			for (int i = offset; i < offset + numVecs * stride; i += stride) {
				vec.set(vecs[i], vecs[i + 1], vecs[i + 2]).prj(matrix);
				vecs[i] = vec.x;
				vecs[i + 1] = vec.y;
				vecs[i + 2] = vec.z;
			}
		}
	}

	@Implements(BufferUtils.class)
	public static class Buffers {
		@Implementation
		public static ByteBuffer newDisposableByteBuffer(int numBytes) {
			return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
		}

		/** Copies numFloats floats from src[offset] to the start of dst. */
		@Implementation
		public static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
			Buffer start = dst instanceof ByteBuffer ? ((ByteBuffer) dst).duplicate() : ((FloatBuffer) dst).duplicate();
			start.clear();
			FloatBuffer floats = start instanceof ByteBuffer
					? ((ByteBuffer) start).order(ByteOrder.nativeOrder()).asFloatBuffer() : (FloatBuffer) start;
			floats.put(src, offset, numFloats);
		}
	}
}
