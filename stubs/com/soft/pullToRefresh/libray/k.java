// Stand-in for the pull-to-refresh library's obfuscated mode type (com.soft.pullToRefresh.libray),
// which no registry serves: f pulls from the start only.
package com.soft.pullToRefresh.libray;

public enum k {
	f
}
