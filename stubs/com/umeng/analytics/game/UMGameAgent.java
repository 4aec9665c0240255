/*
 * Stand-in for the Umeng game analytics agent, whose server is not in reach: each report is
 * recorded in the log under the tag "UMGameAgent" with all its values. The online parameters that
 * the server would push are held on the device in the SharedPreferences file
 * "umeng_online_config", which getConfigParams reads; a key with no value gives "".
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent
{
	private static final String TAG = "UMGameAgent";

	public static void pay(double cash, double coin, int source)
	{
		Log.i(TAG, "pay cash=" + cash + " coin=" + coin + " source=" + source);
	}

	public static void buy(String item, int amount, double price)
	{
		Log.i(TAG, "buy item=" + item + " amount=" + amount + " price=" + price);
	}

	public static void use(String item, int amount, double price)
	{
		Log.i(TAG, "use item=" + item + " amount=" + amount + " price=" + price);
	}

	public static void bonus(String item, int amount, double price, int source)
	{
		Log.i(TAG, "bonus item=" + item + " amount=" + amount + " price=" + price + " source=" + source);
	}

	public static void bonus(double coin, int source)
	{
		Log.i(TAG, "bonus coin=" + coin + " source=" + source);
	}

	/**
	 * The context goes unused here, whereas the Umeng agent needs it to record and send the event.
	 */
	public static void onEvent(Context context, String key, String label)
	{
		Log.i(TAG, "event key=" + key + " label=" + label);
	}

	public static String getConfigParams(Context context, String key)
	{
		return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).getString(key, "");
	}
}
