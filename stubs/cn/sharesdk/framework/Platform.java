// Stand-in for ShareSDK's platform (cn.sharesdk), which no registry serves: a network's name and
// the content to share on it.
package cn.sharesdk.framework;

public class Platform {

	/**
	 * Only text here; ShareSDK's ShareParams also carries title, image and links.
	 */
	public static class ShareParams {
		private String text;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}
	}

	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
