/*
 * Supplies grid cells for images listed in a media store cursor. Each cell first shows the row's
 * file path as a URI image, then switches to a 100x100 copy of the mini thumbnail when the media
 * store returns one. getView moves the shared cursor to the requested position before reading the
 * DATA and _ID columns, so the cursor must hold both columns and stay open while the grid is
 * shown. Item and id are just the position.
 */
package adapter.ktdh;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.me.btech.livewallpaper.R;

public class GridViewAdapter extends BaseAdapter{

	private Context context;
	Cursor cursor;

	static class ViewHolder{
		ImageView image;
	}
	public GridViewAdapter(Context context, Cursor c){
		this.context = context;
		this.cursor = c;
	}

	@Override
	public int getCount() {
		// The cursor's row count is the cell count, so the cursor must not be null here.
		return cursor.getCount();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;

		ViewHolder holder;
		if(v==null){
			holder = new ViewHolder();
			// Inflation happens only when no recycled view is passed in; the holder kept in the
			// tag lets recycled cells skip the findViewById lookup.
			v = LayoutInflater.from(context).inflate(R.layout.image, null);
			holder.image = (ImageView) v.findViewById(R.id.simple_image);
			v.setTag(holder);
		}else{
			holder=(ViewHolder) v.getTag();
		}
		// One cursor serves every cell, so it is moved on each call before any column is read.
		cursor.moveToPosition(position);
		holder.image.setImageURI(Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))));
		holder.image.setScaleType(ScaleType.FIT_CENTER);
		holder.image.setPadding(0, 0, 0, 0);
		holder.image.setWillNotCacheDrawing(true);
		// The row's _ID is the key the thumbnail lookup below needs.
		int imageID = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
		Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageID, MediaStore.Images.Thumbnails.MINI_KIND, null);
		// The 100x100 copy replaces the URI image only when the media store returned a thumbnail.
		if (bitmap != null) {
			Bitmap resizedBitmap= Bitmap.createScaledBitmap(bitmap, 100, 100, true);
			holder.image.setImageBitmap(resizedBitmap);
		}

		return v;
	}
	
}
