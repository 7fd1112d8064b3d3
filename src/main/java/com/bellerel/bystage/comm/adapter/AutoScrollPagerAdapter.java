/*
 * Pager adapter for a carousel in which each LunboEntity becomes a page with one image loaded from
 * picUrl. The constructor starts a load for every entry's picUrl with this adapter as the
 * listener, though each listener callback is empty. getView binds the image through the shared
 * ImageLoader and sets a click handler. A click opens goods details for carouselType "1" when a
 * goodsId is present, or a web page at carouselUrl for type "2"; other types do nothing. The last
 * container seen in getView is kept for getContainer.
 */
package com.bellerel.bystage.comm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.mainhome.model.LunboEntity;
import com.bellerel.bystage.mainselectgoods.activity.GoodsDetailsActivity;
import com.bellerel.bystage.system.WebPageActivity;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.bystage.views.RecyclingPagerAdapter;
import com.bellerel.lehua.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoScrollPagerAdapter extends RecyclingPagerAdapter implements ImageLoadingListener {

	private ImageLoader imageLoader;
	private List<LunboEntity> list;
	private Map<String, Bitmap> cache = new HashMap<String, Bitmap>();
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	private ViewGroup mContainer;
	private Context mContext;
	private ImageView[] view;

	private int user = 0;

	public AutoScrollPagerAdapter(Context mContext, List<LunboEntity> list, ImageLoader imageLoader) {
		this.mContext = mContext;
		this.list = list;
		this.imageLoader = imageLoader;
		// The list must be non-null here; for example, three entries start three loads.
		for (int i = 0; i < list.size(); i++) {
			imageLoader.loadImage(list.get(i).picUrl, this);
		}
		inflater = LayoutInflater.from(mContext);
		options = Global.initImageLoaderCache();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Swaps the list and redraws the pages; no loads are started for the new entries before they
	 * are bound.
	 */
	public void refreshData(List<LunboEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		final LunboEntity entity = list.get(position);
		// Overwritten on every bind, so getContainer returns the most recent container.
		mContainer = container;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.auto_scroll_item, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String url = entity.picUrl;
		imageLoader.displayImage(url, holder.iv_img, options);
		// A new listener is set on every bind, so a recycled page opens the entity for its current
		// position rather than an earlier one.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(entity.carouselType)) {
					Intent intent = null;
					if ("1".equals(entity.carouselType)) {
						// Type "1" without a goodsId does nothing, as does an empty or unknown
						// type.
						if (!TextUtils.isEmpty(entity.goodsId)) {
							intent = new Intent(mContext, GoodsDetailsActivity.class);
							intent.putExtra("goodsId", entity.goodsId);
							Utils.toLeftAnim(mContext, intent, false);
						}
					} else if ("2".equals(entity.carouselType)) {
						intent = new Intent(mContext, WebPageActivity.class);
						intent.putExtra("url", entity.carouselUrl);
						Utils.toLeftAnim(mContext, intent, false);
					}
				}
			}
		});

		return convertView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Turns off the container's drawing cache before the base class releases the page.
		container.setDrawingCacheEnabled(false);
		super.destroyItem((View) null, position, object);
	}

	/**
	 * The load callbacks take no action, so the outcome of the constructor's loads is not observed
	 * here.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	public Map<String, Bitmap> getCache() {
		return cache;
	}

	private class ViewHolder {
		ImageView iv_img;
	}

	public ViewGroup getContainer() {
		return mContainer;
	}

	public int getUser() {
		return user;
	}

	public void setUser(int user) {
		this.user = user;
	}
}
