/*
 * Launches AppActivity under Robolectric the way the tests do, then asks A10xHelper the channel
 * and menu questions the game's menu asks and prints each answer.
 */
package org.cocos2dx.cpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is the Android host. It launches AppActivity as Android does, then, in the
 * native game's place, asks the helper what the game's menu asks and prints the answers.
 * Run it with: mvn -q test -Dtest=AppActivityExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppActivityExample
{
	@Test
	public void start() {
		// Sends the log to standard output, so the native and analytics log lines from the launch
		// appear next to the printed answers.
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(AppActivity.class).setup();

		System.out.println("channel name:    " + A10xHelper.getChannelName());
		System.out.println("disclaimer:      " + A10xHelper.isShowDisclaimer());
		System.out.println("more games:      " + A10xHelper.isShowMoreGame());
		System.out.println("social button:   " + A10xHelper.isShowSocial());
		System.out.println("activation code: " + A10xHelper.isActCodeOpen());
		System.out.println("gift open rate:  " + A10xHelper.getGiftOpenRate());
	}
}
