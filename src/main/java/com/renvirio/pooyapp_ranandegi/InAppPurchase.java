/*
 * Runs one purchase attempt: onCreate starts the helper's setup, the setup callback launches the
 * purchase flow, and the flow's listener stores the flag and finishes. The store's reply comes in
 * through onActivityResult and goes to the helper first. Every path ends in finish with no result
 * set, so the caller always gets RESULT_CANCELED.
 */
package com.renvirio.pooyapp_ranandegi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import util.IabHelper;
import util.IabResult;
import util.Purchase;

/**
 * Buys the premium version through the store's billing helper, stores "purchased" only when the
 * purchase succeeds, and returns to the main page.
 */
public class InAppPurchase extends Activity {
	IabHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new IabHelper(this);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d(MainPageActivity.TAG, "Problem setting up in-app billing: " + result);
					finish();
					return;
				}
				mHelper.launchPurchaseFlow(InAppPurchase.this, MainPageActivity.SKU_PREMIUM,
						MainPageActivity.RC_REQUEST, mPurchaseFinishedListener);
			}
		});
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			// The result is tested first, so purchase is read only on success, and a purchase of a
			// different SKU does not unlock premium; commit stores the flag before finish runs.
			if (result.isSuccess() && MainPageActivity.SKU_PREMIUM.equals(purchase.getSku()))
				getSharedPreferences("prefs", MODE_PRIVATE).edit().putBoolean(Constants.PURCHASED, true).commit();
			else
				Log.d(MainPageActivity.TAG, "Purchase failed: " + result);
			finish();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!mHelper.handleActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHelper.dispose();
	}
}
