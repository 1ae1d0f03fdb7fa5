/*
 * Builds list rows from Item entries, each showing the item's file name and an icon. Names ending
 * in ".jpg" or ".JPG" are loaded through ImageLoader from the item's folder joined to the file
 * name with "/"; other names get one of two folder drawables chosen by the item's icon value. The
 * folder passed to the constructor is only written to the log.
 */
package adapter.ktdh;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.entity.Item;
import com.lazy.loading.ImageLoader;
import com.me.btech.livewallpaper.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter extends BaseAdapter{

	private Context context;
	ArrayList<Item> listFolder;
	private String folder;
	private ImageLoader imageLoader;
	static class ViewHolder{
		TextView txt_name;
		ImageView image;
	}
	public ListViewAdapter(Context context, List<Item> listFolder, String folder){
		this.context = context;
		// The cast needs the caller's list to be an ArrayList; any other List type throws
		// ClassCastException here.
		this.listFolder = (ArrayList<Item>) listFolder;
		this.folder = folder;
		// One loader per adapter, shared by every row it fills.
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return listFolder.size();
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

		final String link = listFolder.get(position).getFile();
		final String newFolder = listFolder.get(position).getFolder();
		final int icon = listFolder.get(position).getIcon();
		Log.i("new folder", listFolder.get(position).getFolder());
		ViewHolder holder;
		if(v==null){
			holder = new ViewHolder();
			v = LayoutInflater.from(context).inflate(R.layout.list_folder_adapter, null);
			holder.image = (ImageView) v.findViewById(R.id.image_avata);
			holder.txt_name = (TextView) v.findViewById(R.id.txt_name);
			v.setTag(holder);
		}else{
			holder=(ViewHolder) v.getTag();
		}

		Log.i("link", link);
		Log.i("folder", folder);
		// The check is case-sensitive and knows two spellings: "a.jpg" and "A.JPG" load an image,
		// while "a.Jpg" or "a.jpeg" take the folder-icon branch.
		if(!link.endsWith(".jpg") && !link.endsWith(".JPG")){
			// An icon value of -1 picks the not-read drawable; any other value picks the read one.
			if (icon == -1) {
				holder.image.setImageResource(R.drawable.icon_folder_not_read);
			}
			else {
				holder.image.setImageResource(R.drawable.icon_folder_read);
			}
			holder.txt_name.setText(link);
		}else {
			Log.i("iamge", newFolder+"/"+link);
			// For example, folder "/sdcard/Pictures" and file "a.jpg" give
			// "/sdcard/Pictures/a.jpg".
			String mLink = newFolder+"/"+link;
			imageLoader.DisplayImage(mLink, holder.image);
			holder.txt_name.setText(link);
		}


		return v;
	}

}
