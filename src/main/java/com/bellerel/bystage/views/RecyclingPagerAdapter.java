/*
 * Hands pages the pager destroys back to getView for reuse. destroyItem detaches a page and files
 * it in the adapter's single RecycleBin, and instantiateItem offers the newest scrap to getView
 * before attaching the result.
 */
package com.bellerel.bystage.views;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that hands removed pages back to getView as convertView, like a list adapter.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/** Pages removed from the pager, waiting to be bound again. */
	public static class RecycleBin {
		private final List<View> scrapViews = new ArrayList<View>();

		View getScrapView() {
			// The last view added comes out first. Any position's page can come back, and null
			// means getView must inflate.
			return scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
		}

		void addScrapView(View view) {
			scrapViews.add(view);
		}

		public void pruneScrapViews() {
			// Nothing here bounds the bin's size; this is the only way to empty it.
			scrapViews.clear();
		}
	}

	private final RecycleBin recycleBin = new RecycleBin();

	/**
	 * convertView is null when the bin is empty, and otherwise it is a page that showed any
	 * position, so getView must rebind every field.
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);

	public RecycleBin getRecycleBin() {
		return recycleBin;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = getView(position, recycleBin.getScrapView(), container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		recycleBin.addScrapView(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so identity is the match.
		return view == object;
	}

	/** Pages are bound again after notifyDataSetChanged. */
	@Override
	public int getItemPosition(Object object) {
		// Every page is destroyed into the bin and rebuilt through getView.
		return POSITION_NONE;
	}
}
