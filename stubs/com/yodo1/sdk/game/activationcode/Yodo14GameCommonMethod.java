/*
 * Stand-in for the Yodo1 publishing SDK's common methods, of which the game calls method 1, the
 * activation code: a dialog with a field for the code. No activation server can be had, so every
 * code is refused: confirm answers state 0, cancel state 2.
 */
package com.yodo1.sdk.game.activationcode;

import android.app.Activity;
import android.content.DialogInterface;

import com.yodo1.sdk.game.Yodo14GameBasic;

public class Yodo14GameCommonMethod
{
	private static Yodo14GameCommonMethod sInstance = new Yodo14GameCommonMethod();

	public static void excuteCommonMethod(Activity activity, int method, Object param,
			Yodo14GameCommonMethodListener listener)
	{
		sInstance.askActivationCode(activity, listener);
	}

	protected void askActivationCode(Activity activity, final Yodo14GameCommonMethodListener listener)
	{
		Yodo14GameBasic.ask(activity, "请输入激活码", true, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					listener.callback("{\"state\":0,\"error\":\"no activation server: code refused\"}");
				} else {
					listener.callback("{\"state\":2,\"error\":\"canceled\"}");
				}
			}
		});
	}
}
