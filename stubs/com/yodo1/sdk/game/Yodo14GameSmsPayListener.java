/* Stand-in for the Yodo1 publishing SDK's pay listener (see Yodo14GameSmsPay). */
package com.yodo1.sdk.game;

public interface Yodo14GameSmsPayListener
{
	void onCanceled();

	void onFailed();

	void onSuccess();
}
