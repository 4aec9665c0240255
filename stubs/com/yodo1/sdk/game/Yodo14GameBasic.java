/*
 * Stand-in for the Yodo1 publishing SDK's Yodo14GameBasic, a channel and billing service that is
 * not rebuilt here. The channel comes from the app's raw configs: yodo1_4_game_common_config names
 * this build's channel, and yodo1_4_game_basic_config_<channel> gives its publish channel name,
 * pay channel name and music switch. The exit asks in a plain dialog.
 */
package com.yodo1.sdk.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Yodo14GameBasic
{
	public interface Yodo14GameExitListener
	{
		void onGameExit(boolean success);
	}

	private static Yodo14GameBasic sInstance = null;

	private Activity mActivity = null;

	public static Yodo14GameBasic getInstance()
	{
		if (sInstance == null) {
			sInstance = new Yodo14GameBasic();
		}
		return sInstance;
	}

	public void onCreate(Activity activity)
	{
		mActivity = activity;
	}

	public Activity getCurrentActivity()
	{
		return mActivity;
	}

	public String getPublishChannelName(Activity activity)
	{
		return basicConfig(activity).getProperty("publish_channel");
	}

	public String getPayChannelName(Activity activity)
	{
		return basicConfig(activity).getProperty("pay_channel");
	}

	public boolean isMusicAvailable(Activity activity)
	{
		return Boolean.parseBoolean(basicConfig(activity).getProperty("music_available"));
	}

	public void exitGame(Activity activity, final Yodo14GameExitListener listener)
	{
		ask(activity, "退出游戏？", false, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onGameExit(which == DialogInterface.BUTTON_POSITIVE);
			}
		});
	}

	/**
	 * The stand-in's own dialog, with confirm and cancel, and a field for a code when withField
	 * is set. The game calls from its own thread, so it is shown on the activity's UI thread.
	 */
	public static void ask(final Activity activity, final String message, final boolean withField,
			final DialogInterface.OnClickListener listener)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
						.setCancelable(false).setPositiveButton("确认", listener).setNegativeButton("取消", listener);
				if (withField) {
					builder.setView(new EditText(activity));
				}
				builder.show();
			}
		});
	}

	private static Properties basicConfig(Activity activity)
	{
		String channel = rawConfig(activity, "yodo1_4_game_common_config").getProperty("channel");
		return rawConfig(activity, "yodo1_4_game_basic_config_" + channel);
	}

	private static Properties rawConfig(Activity activity, String name)
	{
		Resources resources = activity.getResources();
		int id = resources.getIdentifier(name, "raw", activity.getPackageName());
		Properties config = new Properties();
		try (Reader reader = new InputStreamReader(resources.openRawResource(id), StandardCharsets.UTF_8)) {
			config.load(reader);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read raw config " + name, e);
		}
		return config;
	}
}
