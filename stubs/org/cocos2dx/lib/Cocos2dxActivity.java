/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity, which is not rebuilt here: a plain
 * Activity that loads the game's native library, libcocos2dcpp.so (stubs/jni/cocos2dcpp.c).
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity
{
	static {
		// Loaded at class initialization under a fixed name, whereas cocos2d-x's own activity
		// loads it in onCreate, taking the name from the manifest.
		System.loadLibrary("cocos2dcpp");
	}
}
