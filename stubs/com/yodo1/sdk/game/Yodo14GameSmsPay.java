/*
 * Stand-in for the Yodo1 publishing SDK's SMS pay, a billing service that is not rebuilt here. It
 * always answers unpaid: a plain dialog names the product, cancel gives onCanceled() and confirm
 * onFailed(), since no SMS billing can be had.
 */
package com.yodo1.sdk.game;

import android.app.Activity;
import android.content.DialogInterface;

public class Yodo14GameSmsPay
{
	private static Yodo14GameSmsPay sInstance = null;

	public static Yodo14GameSmsPay getInstance()
	{
		if (sInstance == null) {
			sInstance = new Yodo14GameSmsPay();
		}
		return sInstance;
	}

	public void startPay(Activity activity, String productId, final Yodo14GameSmsPayListener listener)
	{
		Yodo14GameBasic.ask(activity, "购买 " + productId + "？", false, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					listener.onFailed();
				} else {
					listener.onCanceled();
				}
			}
		});
	}
}
