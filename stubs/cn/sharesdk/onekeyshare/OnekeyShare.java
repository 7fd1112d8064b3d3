// Stand-in for ShareSDK's one-key-share panel (cn.sharesdk), which no registry serves. show()
// opens a list of the networks and the custom logo; picking a network hands its content to the
// customize callback, as the real panel does before it sends; nothing is sent anywhere.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;

public class OnekeyShare {

	private static final String[] PLATFORMS = {"SinaWeibo", "QQ", "Wechat"};
	private String title;
	private String text;
	private String url;
	private String logoLabel;
	private View.OnClickListener logoListener;
	private ShareContentCustomizeCallback callback;
	private Platform.ShareParams lastParams;

	public void disableSSOWhenAuthorize() {
	}

	public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label,
			View.OnClickListener listener) {
		this.logoLabel = label;
		this.logoListener = listener;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.callback = callback;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Ignored here, like the image, comment and site setters; OnekeyShare puts them into the
	 * shared content.
	 */
	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	/** The content handed to the callback for the last network picked. */
	public Platform.ShareParams getLastParams() {
		return lastParams;
	}

	/**
	 * Only lists three fixed networks and the logo; OnekeyShare shares to the picked network,
	 * which never happens here.
	 */
	public void show(Context context) {
		final String[] items = new String[PLATFORMS.length + (logoLabel == null ? 0 : 1)];
		System.arraycopy(PLATFORMS, 0, items, 0, PLATFORMS.length);
		if (logoLabel != null) {
			items[PLATFORMS.length] = logoLabel;
		}
		new AlertDialog.Builder(context).setTitle(title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == PLATFORMS.length) {
							logoListener.onClick(null);
							return;
						}
						lastParams = new Platform.ShareParams();
						lastParams.setText(text);
						if (callback != null) {
							callback.onShare(new Platform(PLATFORMS[which]), lastParams);
						}
					}
				}).show();
	}
}
