/*
 * The game's launch activity: after the engine activity's own setup it registers itself with the
 * publishing SDK, then initializes A10xHelper.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.yodo1.sdk.game.Yodo14GameBasic;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Yodo14GameBasic.getInstance().onCreate(this);
		A10xHelper.init(this);
	}
}
