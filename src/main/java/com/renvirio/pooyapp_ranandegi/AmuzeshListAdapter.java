/*
 * Backs the learning list with every AmuzeshItem read from the database when the adapter is built,
 * so later table changes appear only in a new adapter. Each row shows the item's index, its name
 * and a sign image from assets scaled to the screen width. Row views are reused through a holder.
 */
package com.renvirio.pooyapp_ranandegi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvirio.database.AmuzeshItem;
import com.renvirio.database.MySQLiteHelper;

import java.io.InputStream;
import java.util.Vector;

public class AmuzeshListAdapter extends BaseAdapter{
	Context context;
	LayoutInflater inflater;
	Vector<AmuzeshItem> items;
	private Typeface fontYekan;
	/**
	 * Must be set before rows are drawn, because getView reads the display from it.
	 */
	AmuzeshActivity activity;
	public AmuzeshActivity getActivity() {
		return activity;
	}
	public void setActivity(AmuzeshActivity activity) {
		this.activity = activity;
	}
	public AmuzeshListAdapter(Context context){
		this.fontYekan = Typeface.createFromAsset(context.getAssets(), "fonts/B YEKAN.TTF");
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		MySQLiteHelper db = new MySQLiteHelper(context);
		this.items = db.getAllAmuzeshes();
		this.context = context;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public AmuzeshItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, not database keys.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder holder;
		// A recycled row already carries its holder as its tag, so view lookups happen only when a
		// row is first inflated.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.amuzesh_list_row, null);
			holder = new viewHolder();
			holder.index = (TextView)convertView.findViewById(R.id.amuzesh_row_index);
			holder.name = (TextView)convertView.findViewById(R.id.amuzesh_row_text);
			holder.image = (ImageView)convertView.findViewById(R.id.amuzesh_row_image);
			convertView.setTag(holder);
		}else{
			holder = (viewHolder) convertView.getTag();
		}
		
		Constants.implementFontStyle(inflater.getContext(), 0, holder.index , holder.name);

		holder.index.setText(PersianReshape.reshape(getItem(position).getIndex()+""));
		holder.name.setText(PersianReshape.reshape(getItem(position).getName()));
		// Any failure here, such as a missing asset or no activity set, leaves the image view as
		// it was.
		try {
			// The trimmed image name resolves to imgs/new/<name>.png in assets.
			InputStream strm = context.getAssets().open("imgs/new/"+getItem(position).getImageLocation().trim()+".png");
			Log.i("imageLocation", getItem(position).getImageLocation());
			Bitmap img = BitmapFactory.decodeStream(strm);
			strm.close();
			Display display = getActivity().getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			// scale the sign to three fifths of the screen width
			float ratio = (width * 3.0f) / (img.getWidth() * 5);
			// Both sides use the same ratio, so aspect is kept. A 1080-pixel screen and a
			// 200-pixel sign give 3240/1000 = 3.24, for an image 648 pixels wide.
			Bitmap resized = Bitmap.createScaledBitmap(img, (int)(img.getWidth()*ratio), (int)(img.getHeight()*ratio), false);
			holder.image.setImageBitmap(resized);
		} catch (Exception e) {
		}
		return convertView;
	}
	
	static class viewHolder {
		ImageView image;
		TextView name;
		TextView index;
	}

}
