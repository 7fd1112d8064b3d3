/*
 * A one-button notice dialog. showDialog inflates the layout, replaces the title and button text
 * when they are non-empty, stores the callback and shows the dialog. Because dispatchKeyEvent
 * consumes every key event, the back key cannot close it. Tapping the button calls operation(true)
 * on the callback, if one was given, and then dismisses.
 */
package com.bellerel.bystage.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bellerel.bystage.interfaces.CallbackInterface;
import com.bellerel.lehua.R;

/**
 * @Description: 单个按钮对话框
 */
public class SingleBtnDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private TextView tv_title,tv_btn_confirm;
    private CallbackInterface confirmInterface;
    public SingleBtnDialog(Context context) {
        super(context, R.style.dialog_notitlebar);
        mContext = context;
    }

    /**
     * A null or empty title or button text keeps the text set in the layout.
     */
    public void showDialog(String title,String confirmBtnStr,CallbackInterface confirmInterface) {
        setContentView(R.layout.single_btn_layout);
        getWindow().setWindowAnimations(R.style.load_anim);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn_confirm = (TextView) findViewById(R.id.tv_btn_confirm);
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        if(!TextUtils.isEmpty(confirmBtnStr)){
            tv_btn_confirm.setText(confirmBtnStr);
        }
        this.confirmInterface = confirmInterface;
        tv_btn_confirm.setOnClickListener(this);
        this.show();
    }
    /**
     * Returning true without calling super stops every key event, back included, from reaching the
     * dialog or its views.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 如果不按是,不消失
        return true;
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_confirm:
                // The callback is optional; with null the button just closes the dialog.
                if(confirmInterface!=null){
                    confirmInterface.operation(true);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
