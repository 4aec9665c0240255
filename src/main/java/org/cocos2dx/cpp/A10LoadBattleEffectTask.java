/*
 * Runs the native battle-effect preload on an AsyncTask worker thread; the string arguments go
 * unused and nothing is returned.
 */
package org.cocos2dx.cpp;

import android.os.AsyncTask;

/**
 * Preloads the battle effects in native code off the UI thread. A10xHelper.init starts it on API
 * level 21 or higher.
 */
public class A10LoadBattleEffectTask extends AsyncTask<String, Void, Void>
{
	@Override
	protected Void doInBackground(String... params)
	{
		A10xHelper.nativePreLoadBattleEffect();
		return null;
	}
}
