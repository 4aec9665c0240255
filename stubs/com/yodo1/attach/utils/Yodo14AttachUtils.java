/*
 * Stand-in for the Yodo1 SDK's attach utilities: the attach exit of the baidu and duoku channels,
 * whose own exit screens are not rebuilt here, finishes the activity.
 */
package com.yodo1.attach.utils;

import android.app.Activity;

public class Yodo14AttachUtils
{
	public static void exitGame(Activity activity)
	{
		activity.finish();
	}
}
