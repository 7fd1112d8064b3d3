/*
 * Refresh receiver that recalculates WhiteShoppingActivity's figures through a new
 * ShoppingMoneyWatcher.
 */
package com.gl.v100;

import com.bellerel.bystage.mainwhite.activity.WhiteShoppingActivity;

/**
 * The refresh receiver of WhiteShoppingActivity.
 */
public class ShoppingRefreshReceiver extends MoneyRefreshReceiver {

	public ShoppingRefreshReceiver(WhiteShoppingActivity activity) {
		super(new ShoppingMoneyWatcher(activity));
	}
}
