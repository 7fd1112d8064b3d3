/*
 * Builds one section per GoodsSelectPageEntity: a title, a "more" link and up to six picture
 * slots. Each goods item is drawn into the slot that matches its rank, "1" to "6", and tapping a
 * slot opens the goods detail screen with that item's tagId, while the more link opens
 * GoodsMoreActivity for the section's tag type. Every call inflates a fresh row and ignores
 * convertView, so each bind builds a new holder and new listeners. The slot sizes are derived from
 * the screen width given at construction.
 */
package com.bellerel.bystage.mainselectgoods.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.mainselectgoods.activity.GoodsDetailsActivity;
import com.bellerel.bystage.mainselectgoods.activity.GoodsDetailsActivity;
import com.bellerel.bystage.mainselectgoods.activity.GoodsMoreActivity;
import com.bellerel.bystage.mainselectgoods.model.GoodsSelectPageEntity;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.List;

public class GoodsSelectAdapter extends TBaseAdapter<GoodsSelectPageEntity> {

	private ImageLoader imageLoader;
	/**
	 * Hold the tagId of the last tapped slot; each is written only in its click handler and is
	 * shared by every row of the adapter.
	 */
	String idOne = "";
	String idTwo = "";
	String idThree = "";
	String idFour = "";
	String idFive = "";
	String idSix = "";
	/**
	 * Screen width from the caller, used only to size the six picture slots.
	 */
	private int screen_width;
	/**
	 * Shared by all click handlers; it holds whichever intent was built last.
	 */
	private Intent intent;

	public GoodsSelectAdapter(Context context,
			List<GoodsSelectPageEntity> list, ImageLoader imageLoader,int screen_width) {
		super(context, list);
		mContext = context;
		this.imageLoader = imageLoader;
		this.screen_width = screen_width;
	}

	private class ViewHolder {
		TextView tv_title, tv_more;
		ImageView iv_one, iv_two, iv_three, iv_four, iv_five, iv_six;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final GoodsSelectPageEntity entity = list.get(position);
		// A new view is inflated on every call, so the holder set as its tag is not read back
		// anywhere in this adapter.
		View view = inflater.inflate(R.layout.activity_goods_select_item, null);
		ViewHolder holder = new ViewHolder();
		holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
		holder.tv_more = (TextView) view.findViewById(R.id.tv_more);
		holder.iv_one = (ImageView) view.findViewById(R.id.iv_one);
		holder.iv_two = (ImageView) view.findViewById(R.id.iv_two);
		holder.iv_three = (ImageView) view.findViewById(R.id.iv_three);
		holder.iv_four = (ImageView) view.findViewById(R.id.iv_four);
		holder.iv_five = (ImageView) view.findViewById(R.id.iv_five);
		holder.iv_six = (ImageView) view.findViewById(R.id.iv_six);
		view.setTag(holder);
		// Slot one is sized with divisor 2.0 and the other slots with 3.0, all with the same
		// 0.61904761 factor; the first three slots use Utils.getParamRelative and the last three
		// Utils.getParamLiner.
		holder.iv_one.setLayoutParams(Utils
				.getParamRelative(holder.iv_one, screen_width, 2.0, 0.61904761));
		holder.iv_two.setLayoutParams(Utils
				.getParamRelative(holder.iv_two, screen_width, 3.0, 0.61904761));
		holder.iv_three
				.setLayoutParams(Utils.getParamRelative(holder.iv_three,
						screen_width, 3.0, 0.61904761));

		holder.iv_four.setLayoutParams(Utils.getParamLiner(
				holder.iv_four, screen_width, 3.0, 0.61904761));
		holder.iv_five.setLayoutParams(Utils.getParamLiner(
				holder.iv_five, screen_width, 3.0, 0.61904761));
		holder.iv_six.setLayoutParams(Utils.getParamLiner(
				holder.iv_five, screen_width, 3.0, 0.61904761));
		holder.tv_title.setText(entity.tagTypeName);
		// Rank decides the slot, not list order: an item ranked "4" at index 0 still fills slot
		// four. Ranks outside "1" to "6" are skipped, a null rank throws on toString, and if two
		// items share a rank both load into the same slot.
		for (int i = 0; i < list.get(position).goodsList.size(); i++) {
			if ("1".equals(list.get(position).goodsList.get(i).rank.toString())) {
				imageLoader.displayImage(entity.goodsList.get(i).picUrl,
						holder.iv_one, Global.getOptionsDefault());
			}
			if ("2".equals(list.get(position).goodsList.get(i).rank.toString())) {
				imageLoader.displayImage(entity.goodsList.get(i).picUrl,
						holder.iv_two, Global.getOptionsDefault());
			}
			if ("3".equals(list.get(position).goodsList.get(i).rank.toString())) {
				imageLoader.displayImage(entity.goodsList.get(i).picUrl,
						holder.iv_three, Global.getOptionsDefault());
			}
			if ("4".equals(list.get(position).goodsList.get(i).rank.toString())) {
				imageLoader.displayImage(entity.goodsList.get(i).picUrl,
						holder.iv_four, Global.getOptionsDefault());
			}
			if ("5".equals(list.get(position).goodsList.get(i).rank.toString())) {
				imageLoader.displayImage(entity.goodsList.get(i).picUrl,
						holder.iv_five, Global.getOptionsDefault());
			}
			if ("6".equals(list.get(position).goodsList.get(i).rank.toString())) {
				imageLoader.displayImage(entity.goodsList.get(i).picUrl,
						holder.iv_six, Global.getOptionsDefault());
			}
		}
		// Copied into finals so the more link sends the section's code and name as they were when
		// the row was bound.
		final String classifyId = list.get(position).tagTypeCode;
		final String classfyName = list.get(position).tagTypeName;
		holder.tv_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(mContext, GoodsMoreActivity.class);
				intent.putExtra("classifyId", classifyId);
				intent.putExtra("classfyName", classfyName);
				Utils.toLeftAnim(mContext, intent, false);
			}
		});
		// The click checks index rank-1 and needs that entry's rank to match. A slot only
		// navigates when goodsList is ordered by rank, and an empty tagId opens nothing. Slots one
		// and two open GoodsDetailsActivity; slots three to six open GoodsDetailsActivity.
		holder.iv_one.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list.get(position).goodsList.size() > 0
						&& "1".equals(list.get(position).goodsList.get(0).rank
								.toString())) {
					// The tagId is read from list.get(position) at tap time, not from the captured
					// entity, so it reflects whatever section sits at that position when the tap
					// happens.
					idOne = list.get(position).goodsList.get(0).tagId;
					if (!TextUtils.isEmpty(idOne)) {
						intent = new Intent(mContext,
								GoodsDetailsActivity.class);
						intent.putExtra("tagId", idOne);
						Utils.toLeftAnim(mContext, intent, false);
					}
				}
			}
		});
		holder.iv_two.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same test as slot one, one index higher: slot two needs at least two items and
				// the item at index 1 ranked "2".
				if (list.get(position).goodsList.size() > 1
						&& "2".equals(list.get(position).goodsList.get(1).rank
								.toString())) {
					idTwo = list.get(position).goodsList.get(1).tagId;
					if (!TextUtils.isEmpty(idTwo)) {
						intent = new Intent(mContext,
								GoodsDetailsActivity.class);
						intent.putExtra("tagId", idTwo);
						Utils.toLeftAnim(mContext, intent, false);
					}
				}
			}
		});
		holder.iv_three.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list.get(position).goodsList.size() > 2
						&& "3".equals(list.get(position).goodsList.get(2).rank
								.toString())) {
					idThree = list.get(position).goodsList.get(2).tagId;
					if (!TextUtils.isEmpty(idThree)) {
						intent = new Intent(mContext,
								GoodsDetailsActivity.class);
						intent.putExtra("tagId", idThree);
						Utils.toLeftAnim(mContext, intent, false);
					}
				}
			}
		});
		holder.iv_four.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list.get(position).goodsList.size() > 3
						&& "4".equals(list.get(position).goodsList.get(3).rank
								.toString())) {
					idFour = list.get(position).goodsList.get(3).tagId;
					if (!TextUtils.isEmpty(idFour)) {
						intent = new Intent(mContext,
								GoodsDetailsActivity.class);
						intent.putExtra("tagId", idFour);
						Utils.toLeftAnim(mContext, intent, false);
					}
				}
			}
		});
		holder.iv_five.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (list.get(position).goodsList.size() > 4
						&& "5".equals(list.get(position).goodsList.get(4).rank
								.toString())) {
					idFive = list.get(position).goodsList.get(4).tagId;
					if (!TextUtils.isEmpty(idFive)) {
						intent = new Intent(mContext,
								GoodsDetailsActivity.class);
						intent.putExtra("tagId", idFive);
						Utils.toLeftAnim(mContext, intent, false);
					}
				}
			}
		});
		holder.iv_six.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With five items ranked 1, 2, 3, 4 and 6, slot six shows the picture from index
				// 4, yet this size check fails and the tap does nothing; slot five's tap also does
				// nothing, because index 4 is ranked "6", not "5".
				if (list.get(position).goodsList.size() > 5
						&& "6".equals(list.get(position).goodsList.get(5).rank
								.toString())) {
					idSix = list.get(position).goodsList.get(5).tagId;
					if (!TextUtils.isEmpty(idSix)) {
						intent = new Intent(mContext,
								GoodsDetailsActivity.class);
						intent.putExtra("tagId", idSix);

						Utils.toLeftAnim(mContext, intent, false);
					}
				}
			}
		});
		return view;

	}

}
