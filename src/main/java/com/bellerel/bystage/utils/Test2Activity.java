/*
 * Shows a share dialog when share() is called. It checks the share address, appends platform and
 * channel query parameters, then fills an OnekeyShare with title, text, links, a custom logo
 * button and a content callback before showing it.
 */
package com.bellerel.bystage.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bellerel.bystage.R;

public class Test2Activity extends Activity{
	String channel="fx-sina";
	String shareUrl="http://www.baidu.com";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		
	}
	/**
	 * Public with a View parameter so it can act as a click handler; it only forwards to
	 * showShareDialog.
	 */
	public void share(View v){
		showShareDialog();
	}
	// 分享对话框
		private void showShareDialog() {
			// An empty address shows a toast and stops here, so no dialog opens.
			if (Utils.isEmptyString(shareUrl)) {
				Utils.showToast(this, getResources().getString(R.string.share_url_isempty));
				return;
			}

			// Platform 0 is appended here and the channel later, so with the current fields the
			// link becomes shareUrl + "&platform=0&channel=fx-sina".
			String url = shareUrl + "&platform=" + 0;
			// ShareSDK is initialised on every call, before the OnekeyShare is built.
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			oks.disableSSOWhenAuthorize();

			Bitmap enableLogo = BitmapFactory.decodeResource(getResources(),R.drawable.camera);  
			String label = getResources().getString(R.string.ssdk_oks_share);  
			ShareLogoClickListener listener = new ShareLogoClickListener(this);  
			
			oks.setCustomerLogo(enableLogo, enableLogo, label, listener);
			oks.setShareContentCustomizeCallback(new ShareContentCallback(this));
			url = url + "&channel=" + channel;
			// title标题,微信、QQ和QQ空间等平台使用
			oks.setTitle(getString(R.string.share_title));
			oks.setTitleUrl(url);// titleUrl QQ和QQ空间跳转链接
			oks.setText(getString(R.string.share_text));// text是分享文本
			oks.setUrl(url);// url在微信、微博，Facebook等平台中使用
			oks.setComment(getString(R.string.share_text));// 评论
			oks.setSite(getString(R.string.app_name));// site是分享此内容的网站名称，仅在QQ空间使用
			oks.setSiteUrl(url);// siteUrl是分享此内容的网站地址，仅在QQ空间使用

			oks.show(this);
		}
}
