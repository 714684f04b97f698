/*
 * Feeds a drawer list with 30 numbered question labels. Each label shows a ticked or unticked
 * image depending on whether the matching question has a user answer. Labels live in mData, while
 * answers are read from the questions vector at the same position, so the vector needs at least 30
 * entries. Rows are recycled through a viewHolder stored in each view's tag.
 */
package com.renvirio.pooyapp_ranandegi;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvirio.database.QuestionTableItem;

import java.util.ArrayList;
import java.util.TreeSet;
import java.util.Vector;

public class DrawerListAdapter extends BaseAdapter {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_SEPARATOR = 1;

	private ArrayList<String> mData = new ArrayList<String>();
	private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

	LayoutInflater inflater;
	Context context;
	Vector<QuestionTableItem> questions;

	public DrawerListAdapter(Context context,
			Vector<QuestionTableItem> questions) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.questions = questions;
		setItems();
	}

	/**
	 * Appends 30 labels numbered 1 to 30. Nothing clears mData, so each further call adds another
	 * 30 rows.
	 */
	public void setItems() {
		for (int i = 1; i < 31; i++) {
			addItem(PersianReshape.reshape("سوال " + i));
		}
	}

	public void addItem(final String item) {
		mData.add(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public int getItemViewType(int position) {
		return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
	}

	/**
	 * Returns the question, not the label, at the same position as in mData.
	 */
	@Override
	public QuestionTableItem getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		viewHolder viewHolder;
		Typeface typeface = Constants
				.getAppFontStyle(inflater.getContext());
		// A row is inflated only when there is none to recycle. A recycled row's holder comes from
		// its tag, so text and image are set afresh below for every position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.drawer_list_item_questions,
					null);
			viewHolder = new viewHolder();
			viewHolder.text = (TextView) convertView
					.findViewById(R.id.drawer_list_item_question_text);
			viewHolder.image = (ImageView) convertView
					.findViewById(R.id.drawer_list_question_image);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (viewHolder) convertView.getTag();
		}
		viewHolder.text.setTypeface(typeface);
		viewHolder.text.setText(mData.get(position));

		// Three points below the app text size, e.g. 16 on a normal screen with no stored size.
		viewHolder.text.setTextSize(Constants.getAppFontSize(context) - 3);
		// Any answer value above 0 counts as answered.
		if (getItem(position).getUserAnswer() > 0) {
			viewHolder.image.setBackgroundResource(R.drawable.tick_on_white);
		} else
			viewHolder.image.setBackgroundResource(R.drawable.tick_off_white);

		return convertView;
	}

	class viewHolder {
		TextView text;
		ImageView image;
	}

}
