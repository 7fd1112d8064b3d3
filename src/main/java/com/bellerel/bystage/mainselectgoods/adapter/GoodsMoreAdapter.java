/*
 * Shows goods rows, each with a picture, title, description and an estimated monthly and daily
 * instalment worked out from the price, and opens the goods detail screen when a row is tapped.
 * The row layout is chosen by isFromHome at construction, so both layouts must contain the same
 * five view ids. The monthly rate is reread from Settings on every getView call, so a newly stored
 * rate shows up on the next redraw.
 */
package com.bellerel.bystage.mainselectgoods.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellerel.bystage.comm.util.Global;
import com.bellerel.bystage.mainselectgoods.activity.GoodsDetailsActivity;
import com.bellerel.bystage.mainselectgoods.model.GoodsMoreEntity;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.bystage.utils.Settings;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class GoodsMoreAdapter extends TBaseAdapter<GoodsMoreEntity> {
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private String goodsId = "";
	/**
	 * Stored rate as a fraction, e.g. a stored 1.25 becomes 0.0125; it is overwritten on every
	 * getView.
	 */
	private double month_rate = 0.00;
	private Intent intent;
	private boolean isFromHome = false;
	
	public GoodsMoreAdapter(Context context, List<GoodsMoreEntity> list, ImageLoader imageLoader,
			boolean isFromHome) {
		super(context, list);
		mContext = context;
		this.imageLoader = imageLoader;
		options = Global.getOptionsDefault();
		this.isFromHome = isFromHome;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A missing or literal "null" stored rate falls back to 1.25 percent; any other
		// non-numeric text makes parseDouble throw NumberFormatException.
		String rate = Settings.getString("month_rate", "", false).toString();
		if (TextUtils.isEmpty(rate) || "null".equals(rate)) {
			rate = "1.25";
		}

		month_rate = Double.parseDouble(rate) / 100;
		options = Global.getOptions();
		
		final GoodsMoreEntity entity = list.get(position);

		final ViewHolder holder;
		// Only new rows are inflated; a recycled row keeps whichever layout it was first built
		// with.
		if (convertView == null) {
			if (isFromHome) {
				convertView = inflater.inflate(R.layout.activity_rank_goods, null);
			} else {
				convertView = inflater.inflate(R.layout.activity_goods_more_item, null);
			}
			holder = new ViewHolder();
			holder.iv_goods_photo = (ImageView) convertView.findViewById(R.id.iv_goods_photo);
			holder.tv_goods_title = (TextView) convertView.findViewById(R.id.tv_goods_title);
			holder.tv_goods_detail = (TextView) convertView.findViewById(R.id.tv_goods_detail);
			holder.tv_goods_month_money = (TextView) convertView.findViewById(R.id.tv_goods_month_money);
			holder.tv_goods_day_money = (TextView) convertView.findViewById(R.id.tv_goods_day_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		imageLoader.displayImage(entity.picUrl, holder.iv_goods_photo, options);
		holder.tv_goods_title.setText(entity.goodsName);
		holder.tv_goods_detail.setText(entity.goodsDes);
		String orderMoney = entity.goodsPrice;
		String fenqiMonth = "24" ;
		// A price that is empty or "null" is treated as 1.
		double money = 1;
		if (!TextUtils.isEmpty(orderMoney) && !"null".equals(orderMoney)) {
			money = Double.parseDouble(orderMoney);
		}

		double month = Integer.parseInt(fenqiMonth);
		// Instalment is the price spread over 24 months plus one month's interest on the full
		// price: price 2400 at 1.25% gives 2400/24 + 0.0125*2400 = 100 + 30 = 130 a month, and
		// 130/30 gives about 4.33 a day.
		double monthMoney = money / month + month_rate * money;
		double dayMoney = monthMoney / 30;

		// Locale.US keeps the decimal separator a dot so parseDouble can read the formatted text
		// back; the round trip cuts the value to two decimals, e.g. 4.3333 becomes 4.33.
		DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
		monthMoney = Double.parseDouble(df.format(monthMoney));
		dayMoney = Double.parseDouble(df.format(dayMoney));
		holder.tv_goods_month_money.setText(mContext.getString(R.string.mineaccount_yuegong02, monthMoney));
		holder.tv_goods_day_money.setText(mContext.getString(R.string.mineaccount_rigong, dayMoney));
		// The listener is replaced on every bind, so a recycled row always opens the goods at its
		// current position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(mContext, GoodsDetailsActivity.class);
				intent.putExtra("goodsId", list.get(position).goodsId);
				Utils.toLeftAnim(mContext, intent, false);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView iv_goods_photo;
		TextView tv_goods_title,tv_goods_detail, tv_goods_month_money, tv_goods_day_money;
		
	}
}
