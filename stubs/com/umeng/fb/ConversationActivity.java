// Stand-in for the Umeng feedback SDK's conversation screen (com.umeng.fb), which no registry
// serves: a list of what the user wrote, a field and a send button; FeedbackAgent keeps the text.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

public class ConversationActivity extends Activity {

	private FeedbackAgent agent;
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		agent = new FeedbackAgent(this);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, agent.getReplies());
		list.setAdapter(adapter);
		final EditText input = new EditText(this);
		Button send = new Button(this);
		send.setText(android.R.string.ok);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (!TextUtils.isEmpty(text)) {
					agent.addReply(text);
					adapter.add(text);
					input.setText("");
				}
			}
		});
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(input);
		root.addView(send);
		setContentView(root);
	}
}
