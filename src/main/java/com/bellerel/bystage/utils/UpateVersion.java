/*
 * Runs a version check through the Umeng update agent and handles the result itself. The listener
 * closes the caller's loading dialog, then shows the agent's update dialog or a toast for the
 * no-update, no-wifi and time-out cases.
 */
package com.bellerel.bystage.utils;

import android.content.Context;
import android.widget.Toast;

import com.bellerel.bystage.dialogs.LoadingDialog;
import com.bellerel.lehua.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UpateVersion {
	
	private Context mContext = null;
	
	public UpateVersion(Context context) {
		mContext = context;
	}
	
	/**
	 * The agent is set up through static setters, so each call replaces any earlier listener; auto
	 * popup is off so that only this listener decides what is shown.
	 */
	public void updateVersion(final LoadingDialog loadingDialog){ 
        UmengUpdateAgent.setDownloadListener(null);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener(){

			@Override
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				loadingDialog.dismiss();
                // Any other status only closes the dialog.
                switch (updateStatus) {
                case 0: // has update
                    UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                    break;
                    
                case 1: // has no update
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_update), Toast.LENGTH_SHORT).show();
                    break;
                case 2: // none wifi
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.no_wifi), Toast.LENGTH_SHORT).show();
                    break;
                case 3: // time out
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.time_out), Toast.LENGTH_SHORT).show();
                    break;
                }
			}
        	
        });
        // Started after the listener is set, so the result reaches it.
        UmengUpdateAgent.update(mContext);
	}
}
