/*
 * Drives A10xHelper as the native game would, on an AppActivity launched under Robolectric. Native
 * calls and analytics reports are read back from the log under the tags "cocos2dcpp" and
 * "UMGameAgent". Dialogs, toasts, finishing and started intents are read from Robolectric's
 * shadows. Before each test the AsyncTask executor is swapped for a paused one, so the launch's
 * battle-effect preload runs only when a test drains it. Afterwards the SDK singletons a test may
 * have replaced are reset.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import com.yodo1.sdk.game.Yodo14GameBasic;
import com.yodo1.sdk.game.Yodo14GameSmsPay;
import com.yodo1.sdk.game.Yodo14GameSmsPayListener;
import com.yodo1.sdk.game.activationcode.Yodo14GameCommonMethod;
import com.yodo1.sdk.game.activationcode.Yodo14GameCommonMethodListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The helper's jobs as the game calls them, on the app launched through AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class A10xHelperTest
{
	/**
	 * AsyncTasks queue here instead of running; runAll runs the queued ones and returns how many
	 * ran, which the start tests count.
	 */
	private final PausedExecutorService background = new PausedExecutorService();
	private AppActivity activity;

	@Before
	public void launch() {
		// Must come before the launch, because AppActivity.onCreate starts the preload task and
		// that task has to land on the paused executor.
		ShadowPausedAsyncTask.overrideExecutor(background);
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@After
	public void restoreStandIns() {
		background.shutdownNow();
		ReflectionHelpers.setStaticField(Yodo14GameBasic.class, "sInstance", null);
		ReflectionHelpers.setStaticField(Yodo14GameSmsPay.class, "sInstance", null);
		// This one gets a new instance rather than null, because excuteCommonMethod reads the
		// field directly and has no getter to rebuild it.
		ReflectionHelpers.setStaticField(Yodo14GameCommonMethod.class, "sInstance", new Yodo14GameCommonMethod());
	}

	// Start

	@Test
	public void launchReadsTheChannelAndPreloadsBattleEffects() {
		assertEquals("telecom3", A10xHelper.getChannelName());
		// Exactly one task ran, the preload queued by launch(), and running it reached the native
		// preload.
		assertEquals(1, background.runAll());
		assertEquals(List.of("nativePreLoadBattleEffect()"), logged("cocos2dcpp"));
	}

	@Test
	public void noPreloadBelowApi21() {
		// Drains the first launch's preload, so the count at the end sees only the second launch.
		background.runAll();
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
		try {
			Robolectric.buildActivity(AppActivity.class).setup();
		} finally {
			// Runs even if the launch throws, since the lowered static level would otherwise
			// outlive this test.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
		}
		// At level 20 the second launch queued no preload.
		assertEquals(0, background.runAll());
	}

	// Publishing SDK jobs

	@Test
	public void buyAnswersUnpaid() {
		// Pay answers unpaid here: cancel gives the canceled callback and confirm the fail
		// callback, and neither is reported to analytics.
		A10xHelper.buy("product_5");
		click(DialogInterface.BUTTON_NEGATIVE);
		A10xHelper.buy("product_5");
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(List.of("nativePayCanceledCallback(product_5)", "nativePayFailCallback(product_5)"),
				logged("cocos2dcpp"));
		assertEquals(List.of(), logged("UMGameAgent"));
	}

	@Test
	public void paidBuyIsReportedByProduct() {
		// Replaces the pay singleton with one that succeeds at once, without a dialog;
		// restoreStandIns puts null back.
		ReflectionHelpers.setStaticField(Yodo14GameSmsPay.class, "sInstance", new Yodo14GameSmsPay() {
			@Override
			public void startPay(Activity payActivity, String productId, Yodo14GameSmsPayListener listener) {
				listener.onSuccess();
			}
		});
		// All four succeed natively, but only three reach analytics: PRODUCT_5 still matches
		// product 5 despite its case, giving cash 5 and 560 coins. The coin and full products
		// carry no coins, and product_unlisted gets no report.
		A10xHelper.buy("PRODUCT_5");
		A10xHelper.buy("product_coin_2");
		A10xHelper.buy("product_full_10");
		A10xHelper.buy("product_unlisted");
		assertEquals("nativePaySucessCallback(PRODUCT_5)", logged("cocos2dcpp").get(0));
		assertEquals(4, logged("cocos2dcpp").size());
		assertEquals(List.of("pay cash=5.0 coin=560.0 source=3", "pay cash=2.0 coin=0.0 source=3",
				"pay cash=10.0 coin=0.0 source=3"), logged("UMGameAgent"));
	}

	@Test
	public void closeGameAsksBeforeLeaving() {
		// Cancel shows the cancel toast and leaves the activity running; only confirm finishes it.
		A10xHelper.closeGame();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("仙剑诀取消退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		A10xHelper.closeGame();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("仙剑诀确认退出", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closeGameTakesTheAttachExitOnBaiduChannelsSwitchedOn() {
		// Trace: switched on while still on telecom3, the plain exit dialog shows. Duoku with the
		// switch off gives a second dialog. Duoku with it on takes the attach exit, which finishes
		// the activity with no third dialog.
		setOnline("ShowBaiduDuoku", "on");
		A10xHelper.closeGame();
		useChannel("duoku");
		setOnline("ShowBaiduDuoku", "off");
		A10xHelper.closeGame();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertFalse(activity.isFinishing());
		setOnline("ShowBaiduDuoku", "on");
		A10xHelper.closeGame();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void activationCodeReachesNativeCodeOnlyWhenAccepted() {
		Activity current = Robolectric.buildActivity(Activity.class).setup().get();
		Yodo14GameBasic.getInstance().onCreate(current);
		A10xHelper.openActCodeUI();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog must be built on the SDK's current activity, here a plain Activity set after
		// launch, not on AppActivity.
		assertSame(current, ((ContextWrapper) dialog.getContext()).getBaseContext());
		// Confirm answers state 0 and cancel state 2, so nothing reaches native code.
		click(DialogInterface.BUTTON_POSITIVE);
		A10xHelper.openActCodeUI();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of(), logged("cocos2dcpp"));

		// An answer with state 1 is the one case here that passes the code on to native code.
		ReflectionHelpers.setStaticField(Yodo14GameCommonMethod.class, "sInstance", new Yodo14GameCommonMethod() {
			@Override
			protected void askActivationCode(Activity codeActivity, Yodo14GameCommonMethodListener listener) {
				listener.callback("{\"state\":1}");
			}
		});
		A10xHelper.openActCodeUI();
		assertEquals(List.of("nativeActCodeSucessCallback(actCode)"), logged("cocos2dcpp"));
	}

	@Test
	public void channelDecidesDisclaimerMoreGameAndPayChannel() {
		assertTrue(A10xHelper.isShowDisclaimer());
		assertTrue(A10xHelper.isShowMoreGame());
		assertEquals("http://www.play.cn", moreGameAddress());
		// useChannel overrides only the publish channel name; the pay channel name still comes
		// from the raw config.
		useChannel("cmcc");
		assertFalse(A10xHelper.isShowDisclaimer());
		assertTrue(A10xHelper.isShowMoreGame());
		assertTrue(A10xHelper.isTelecomPayChannel());
		assertEquals("http://g.10086.cn", moreGameAddress());
		// On qihoo the more-games button is hidden, yet showMoreGame still opens a page.
		useChannel("qihoo");
		assertFalse(A10xHelper.isShowMoreGame());
		assertEquals("http://www.baidu.com", moreGameAddress());
	}

	@Test
	public void soundFollowsTheMusicSwitchOnlyOnCmcc() {
		// Only the exact channel cmcc switches the sound; cmcc2 makes no native call.
		useChannel("cmcc2");
		A10xHelper.initMusic();
		useChannel("cmcc");
		A10xHelper.initMusic();
		assertEquals(List.of("nativeSwitchSound(true)"), logged("cocos2dcpp"));
	}

	// Analytics, online parameters and memory

	@Test
	public void reportsReachAnalyticsWithTheirValues() {
		// Whole-number arguments show as doubles in the log because the analytics agent takes
		// cash, coin and price as double.
		A10xHelper.umPay(6, 600, 2);
		A10xHelper.umBuy("sword", 2, 30);
		A10xHelper.umUseItem("potion", 1, 5);
		A10xHelper.umBonusItem("gem", 3, 10, 1);
		A10xHelper.umBonusGold(200, 4);
		A10xHelper.umEvent("level", "boss");
		assertEquals(List.of("pay cash=6.0 coin=600.0 source=2", "buy item=sword amount=2 price=30.0",
				"use item=potion amount=1 price=5.0", "bonus item=gem amount=3 price=10.0 source=1",
				"bonus coin=200.0 source=4", "event key=level label=boss"), logged("UMGameAgent"));
	}

	@Test
	public void onlineParametersDriveTheSwitches() {
		// Unset parameters read as "", so the activation code is off and the gift rate falls back
		// to 1.
		assertFalse(A10xHelper.isActCodeOpen());
		assertEquals(1, A10xHelper.getGiftOpenRate());
		// The activation switch is read under a key ending in the channel name, telecom3 here.
		setOnline("ActivateCode_telecom3", "on");
		setOnline("GiftOpenRate", "half");
		setOnline("ShowSocialButtom", "on");
		assertTrue(A10xHelper.isActCodeOpen());
		// A non-number such as "half" also gives 1, while a negative number further down comes
		// back as it is.
		assertEquals(1, A10xHelper.getGiftOpenRate());
		// The social button stays off on telecom3 even when switched on; it also needs the
		// qihoo360 channel, and matches only the lowercase "on".
		assertFalse(A10xHelper.isShowSocial());
		assertEquals("on", A10xHelper.getOnlineConfig("ShowSocialButtom"));
		setOnline("GiftOpenRate", "-7");
		assertEquals(-7, A10xHelper.getGiftOpenRate());

		useChannel("qihoo360");
		assertTrue(A10xHelper.isShowSocial());
		setOnline("ShowSocialButtom", "On");
		assertFalse(A10xHelper.isShowSocial());
	}

	@Test
	public void lowMemoryIsTheSystemFlagOrUnder512MegabytesAvailable() {
		// 1L << 30 is 1073741824 bytes, 1 GiB, above the limit, and the size getter returns
		// availMem unchanged.
		setMemory(1L << 30, false);
		assertFalse(A10xHelper.getSystemLowMemory());
		assertEquals(1L << 30, A10xHelper.getSystemAvaialbeMemorySize());
		setMemory(1L << 30, true);
		assertTrue(A10xHelper.getSystemLowMemory());
		// 536870911 is 512 × 1024 × 1024 − 1 bytes, one byte under 512 MiB, so it counts as low.
		setMemory(536870911L, false);
		assertTrue(A10xHelper.getSystemLowMemory());
	}

	private static List<String> logged(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Clicks a button on the newest dialog, then runs what was posted to the main looper, so
	 * callbacks and toasts land before the asserts.
	 */
	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Puts a publishing SDK in place whose publish channel is the given one; the rest comes from the config. */
	private void useChannel(final String channel) {
		Yodo14GameBasic basic = new Yodo14GameBasic() {
			@Override
			public String getPublishChannelName(Activity channelActivity) {
				return channel;
			}
		};
		// onCreate gives it the activity, so getCurrentActivity is not null for the helper.
		basic.onCreate(activity);
		ReflectionHelpers.setStaticField(Yodo14GameBasic.class, "sInstance", basic);
	}

	/** Puts a value where the analytics server's online parameters are held. */
	private void setOnline(String key, String value) {
		// commit writes synchronously, so the helper's next read sees the value.
		activity.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	private String moreGameAddress() {
		A10xHelper.showMoreGame();
		// Null when nothing was started, and the next line then throws.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		return intent.getDataString();
	}

	private void setMemory(long available, boolean low) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = available;
		info.lowMemory = low;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}
}
