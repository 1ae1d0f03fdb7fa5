package host;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Host fix: Robolectric's BitmapFactory throws for an id that is no resource, where Android
 * returns null (GridViewAdapter relies on that).
 */
@Implements(BitmapFactory.class)
public class DecodeResource extends ShadowBitmapFactory {

	@Implementation
	protected static Bitmap decodeResource(Resources res, int id, BitmapFactory.Options options) {
		try {
			return ShadowBitmapFactory.decodeResource(res, id, options);
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}
}
