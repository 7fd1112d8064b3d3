/*
 * Lists MessageEntity items as rows with title, content and formatted creation time, marking read
 * and unread titles with different mail icons. Clicking a row marks that message read in memory
 * and refreshes the list. It then opens MessageDetailActivity with the message's id, title,
 * content and formatted time, using a slide transition.
 */
package com.bellerel.bystage.mainmine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellerel.bystage.mainmine.activity.MessageDetailActivity;
import com.bellerel.bystage.mainmine.model.MessageEntity;
import com.bellerel.bystage.system.TBaseAdapter;
import com.bellerel.bystage.utils.Utils;
import com.bellerel.lehua.R;

import java.util.List;

/**
 * 消息列表Adapter
 *
 */
public class MessageAdapter extends TBaseAdapter<MessageEntity> {
	private Intent intent;

	public MessageAdapter(Context context, List<MessageEntity> list) {
		super(context, list);
		mContext = context;
	}

	@Override
	public View getView(final int position, View convertView,ViewGroup arg2) {
		final MessageEntity message = list.get(position);
        ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.message_item, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.message_title);
			holder.tv_context = (TextView) convertView.findViewById(R.id.message_context);
			holder.tv_time = (TextView) convertView.findViewById(R.id.message_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_title.setText(message.title);
		// isRead "1" counts as read and any other value as unread. The two branches differ only in
		// the left compound drawable they set.
		if(message.isRead.equals("1")){	//1 已读  0 未读
			holder.tv_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mail_read,0,0,0);
			holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.light_text));
		}else{
			holder.tv_title.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mail_un_read,0,0,0);
			holder.tv_title.setTextColor(mContext.getResources().getColor(R.color.light_text));
		}
		holder.tv_context.setText(message.content);
		holder.tv_time.setText(Utils.getSimpleDate(message.createTime).toString());

		convertView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				intent = new Intent(mContext, MessageDetailActivity.class);//跳转信息页面
				intent.putExtra("mId",message.mId);
				intent.putExtra("title",message.title);
				intent.putExtra("content",message.content);
				intent.putExtra("createTime",Utils.getSimpleDate(message.createTime.toString()));
				// Setting isRead on the entity held in the list and calling notifyDataSetChanged
				// makes this row redraw with the read icon. The change lives only in this
				// in-memory list.
				message.isRead="1";
				notifyDataSetChanged();
				// The Activity cast on the next line needs the adapter to have been built with an
				// Activity context. The transition is applied right after startActivity.
				mContext.startActivity(intent);
				((Activity) mContext).overridePendingTransition(R.anim.right_to_current, R.anim.curent_to_left);
			}
		});

		return convertView;
	}

	private class ViewHolder {
		TextView tv_title,tv_context,tv_time;
	}
}
