/*
 * Loads a URL passed in the launching Intent into a WebView and, when the intent carries a title,
 * shows the title bar with a back button. Page tag "4" also reads a share URL, which shareContent
 * later turns into a share link and hands to OnekeyShare. WebView settings are applied in
 * initViewAfterOnCreate. initDataAfterOnCreate uses webView, so it needs initViewAfterOnCreate to
 * have run first. The page client, download listener and back listener are helper classes given
 * this activity.
 */
package com.bellerel.bystage.system;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bellerel.bystage.R;
import com.bellerel.bystage.utils.Utils;

/**
 * 显示网页，pageTag 为 "4" 时可分享
 */
public class WebPageActivity extends BaseActivity {
	private WebView webView;
	private RelativeLayout titleBar;
	/**
	 * Starts as "0" and is replaced by the intent extra, which is null when the extra is absent.
	 */
	String pageTag = "0";

	private String pageTitle = "";
	
	private String shareTitle;
	
	String shareText;
	
	/**
	 * Stays empty unless an intent with pageTag "4" supplies it, and shareContent refuses to share
	 * while it is empty.
	 */
	private String shareUrl = "";

	String shareLink;
	
	String shareChannel = "fx-sina";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.lh_ui_webpage_view);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initViewAfterOnCreate() {
		webView = (WebView) findViewById(R.id.webView);
		titleBar = (RelativeLayout)findViewById(R.id.titleBar);

		
		// JavaScript and DOM storage are on for script-driven pages, and wide viewport with
		// overview mode and zoom lets wider pages fit the screen.
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setUserAgentString(null);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
		webSettings.setMinimumFontSize(8);
		webSettings.setMinimumLogicalFontSize(8);
		webSettings.setDefaultFontSize(16);
		webSettings.setDefaultFixedFontSize(13);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings.setLightTouchEnabled(false);
		webSettings.setSaveFormData(true);
		webSettings.setSavePassword(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setNeedInitialFocus(false);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		
		
	}


	@Override
	public void initDataAfterOnCreate() {
		Intent intent = getIntent();
		
		// Without an intent nothing is loaded and pageTitle stays empty, so the title bar is
		// hidden below.
		if (null != intent) {
			String url = intent.getStringExtra("url");
			pageTitle = intent.getStringExtra("titleStr");
			pageTag = intent.getStringExtra("pageTag");
			// Any other tag, including null, leaves shareUrl at its empty default.
			if("4".equals(pageTag)){
				shareUrl = intent.getStringExtra("shareUrl");
			}
			
			webView.loadUrl(url);
			webView.setWebViewClient(new WebPageViewClient(this));
			webView.setDownloadListener(new WebPageDownloadListener(this));
			
		}
		// An empty or missing titleStr hides the whole title bar, and then no back listener is
		// attached.
		if(TextUtils.isEmpty(pageTitle)){
			titleBar.setVisibility(View.GONE);
		}else{
			titleBar.setVisibility(View.VISIBLE);
			setTitle(pageTitle);
			getLeftBtn().setOnClickListener(new WebPageBackClickListener(this));
		}
	}

	
	final void shareContent() {
		// A null or empty shareUrl shows a please-wait toast and returns without sharing.
		if(TextUtils.isEmpty(shareUrl)){
			Utils.showToast(mContext, mContext.getResources().getString(R.string.please_wait));
			return;
		}
		
		shareLink = shareUrl;
		
		// shareLink is rebuilt from shareUrl on each call, so the suffix never piles up. For
		// example, "a?x=1" becomes "a?x=1&platform=0". The suffix starts with '&', so shareUrl is
		// expected to carry a query already.
		shareLink +="&platform=0";
		
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
		// Adds a custom entry to the share panel that uses the share_logo bitmap for both states
		// and the lh_share_to_myNews label, and its clicks go to ShareLogoClickListener.
		oks.setCustomerLogo(enableLogo, enableLogo, getResources().getString(R.string.lh_share_to_myNews), new ShareLogoClickListener(this));
		
		//分享的标题
		shareTitle = mContext.getResources().getString(R.string.lh_app_name);
		//正文内容
		shareText = mContext.getResources().getString(R.string.lh_got_an_app);
		

		oks.setShareContentCustomizeCallback(new WebPageShareCustomizer(this));
		oks.setTitle(shareTitle);
		oks.setTitleUrl(shareLink);
		oks.setText(shareText);
		oks.setImageUrl("http://image.app.example/logo_one.png");
		
		
		// The same link serves as title URL, URL and site URL, and shareText doubles as the
		// comment.
		oks.setUrl(shareLink);
		
		oks.setComment(shareText);
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl(shareLink);
		oks.show(mContext);
	}
	
	
}
