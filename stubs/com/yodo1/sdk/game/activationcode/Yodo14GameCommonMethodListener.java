/* Stand-in for the Yodo1 publishing SDK's common-method listener (see Yodo14GameCommonMethod). */
package com.yodo1.sdk.game.activationcode;

public interface Yodo14GameCommonMethodListener
{
	void callback(String resultString);
}
