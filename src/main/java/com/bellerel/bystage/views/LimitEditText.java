/*
 * An EditText that attaches a LimitTextWatcher to itself from each constructor. It also exposes a
 * static legality check that delegates to Utils.isLegalInput.
 */
package com.bellerel.bystage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.bellerel.bystage.utils.Utils;


public class LimitEditText extends EditText {

	String text;
	boolean limitExceeded;
	Context context;

	public LimitEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		addWatcher();
	}

	public LimitEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		addWatcher();
	}

	public LimitEditText(Context context) {
		super(context);
		this.context = context;
		addWatcher();
	}

	/**
	 * 设置文本编辑框文本限定监听
	 */
	private void addWatcher() {
		// The watcher is given this field, so it can act on the field's own text.
		this.addTextChangedListener(new LimitTextWatcher(this));
	}

	/**
	 * 判断输入是否合法
	 */
	public static boolean isLegalInput(String editable) {
		return Utils.isLegalInput(editable);
	}

}
