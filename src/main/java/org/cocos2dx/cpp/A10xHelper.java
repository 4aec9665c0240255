/*
 * Bridges the native game code to the Android payment, channel and analytics SDKs through static
 * methods. init must run first, since it stores the Activity in sActivity, which many of the other
 * methods use for SDK calls, toasts and intents. Purchases and activation codes are started here,
 * and their outcomes come back through SDK listeners that call the native methods at the bottom
 * with the product id or key. Most feature switches combine the publish channel name with online
 * config values read from the analytics agent.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.umeng.analytics.game.UMGameAgent;
import com.yodo1.attach.utils.Yodo14AttachUtils;
import com.yodo1.sdk.game.Yodo14GameBasic;
import com.yodo1.sdk.game.Yodo14GameSmsPay;
import com.yodo1.sdk.game.Yodo14GameSmsPayListener;
import com.yodo1.sdk.game.activationcode.Yodo14GameCommonMethod;
import com.yodo1.sdk.game.activationcode.Yodo14GameCommonMethodListener;

import org.json.JSONException;
import org.json.JSONObject;

public class A10xHelper
{
	/**
	 * Set only by init and shared by every method that needs a Context; it stays null until init
	 * runs.
	 */
	private static Activity sActivity = null;	

    public A10xHelper() { }
    
    public static void init(Activity activity)
    {
    	sActivity = activity;
    	
    	// sActivity must be assigned before initMusic and getRunningAppProcessInfo, since both
    	// read it.
    	initMusic();
    	getRunningAppProcessInfo();
    	// The effect-loading task is started only on API level 21 and above.
    	if(isAndroid5()){
    		new A10LoadBattleEffectTask().execute("");
    	}    	
    }
    
    /**
     * Thin pass-throughs to the analytics agent; the success path in buy calls umPay with source 3
     * for known products.
     */
    public static void umPay(double cash, int coin, int source)
    {
    	UMGameAgent.pay(cash, coin, source);
    }
    
    public static void umBuy(String item, int amount, double price)
    {
    	UMGameAgent.buy(item, amount, price);
    }
    
    public static void umUseItem(String item, int amount, double price)
    {
    	UMGameAgent.use(item, amount, price);
    }
    
    public static void umBonusItem(String item, int amount, double price, int source)
    {
    	UMGameAgent.bonus(item, amount, price, source);
    }
    
    public static void umBonusGold(int amount, int coin)
    {
    	UMGameAgent.bonus(amount, coin);
    }
    
    /**
     * Unlike the other analytics calls here, this one needs sActivity as its context.
     */
    public static void umEvent(String key, String label)
    {
    	UMGameAgent.onEvent(sActivity, key, label);
    }

    /**
     * Starts an SMS payment for pid and hands each outcome to the matching native callback with
     * that same id; on success it also reports known products to analytics.
     */
    public static void buy(final String pid)
    {
    	Log.i("A10X", "================buy()=======proudctId==" + pid);
    	
    	Yodo14GameSmsPay.getInstance().startPay(sActivity, pid, new Yodo14GameSmsPayListener() {
			@Override
			public void onCanceled() {
				nativePayCanceledCallback(pid);
				Log.i("A10X", "================onCanceled()");
			}

			@Override
			public void onFailed() {
				nativePayFailCallback(pid);
				Log.i("A10X", "================onFailed()");
			}

			@Override
			public void onSuccess() {
				nativePaySucessCallback(pid);
				Log.i("A10X", "================onSuccess()");
				
				// Product ids match case-insensitively, each mapping to a fixed cash and coin
				// pair: for example "product_5" reports umPay(5, 560, 3). The last two groups
				// report coin 0, and ids not listed are not reported at all.
				if ("product_newr".equalsIgnoreCase(pid)) {
					umPay(0.1, 100, 3);
		        } else if ("product_super".equalsIgnoreCase(pid)) {
		        	umPay(20, 3000, 3);
		        } else if ("product_2".equalsIgnoreCase(pid)) {
		        	umPay(2, 200, 3);
		        } else if ("product_5".equalsIgnoreCase(pid)) {
		        	umPay(5, 560, 3);
		        } else if ("product_10".equalsIgnoreCase(pid)) {
		        	umPay(10, 1250, 3);
		        } else if ("product_15".equalsIgnoreCase(pid)) {
		        	umPay(15, 2200, 3);
		        } else if ("product_extreme".equalsIgnoreCase(pid)) {
		        	umPay(30, 5000, 3);
		        } else if ("product_fly_3".equalsIgnoreCase(pid)) {
		        	umPay(3, 300, 3);
		        } else if ("product_coin_2".equalsIgnoreCase(pid)
		        		|| "product_yue_2".equalsIgnoreCase(pid)
		        		|| "product_zhen_2".equalsIgnoreCase(pid)) {
		        	umPay(2, 0, 3);
		        } else if ("product_coin_10".equalsIgnoreCase(pid)
		        		|| "product_zhen_10".equalsIgnoreCase(pid)
		        		|| "product_yue_10".equalsIgnoreCase(pid)
		        		|| "product_full_10".equalsIgnoreCase(pid)) {
		        	umPay(10, 0, 3);
		        }
			}
    	});
    }

    /**
     * True when SDK_INT is at least 21 (LOLLIPOP).
     */
    public static boolean isAndroid5()
    {
    	boolean ret;
    	if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP)
    	{
    		ret=true;
    	}else
    	{
    		ret=false;
    	}
    	
    	return ret;
    }
    
    public static String getChannelName()
    {
    	// This is the publish channel, which the other channel checks test with startsWith
    	// directly, so they rely on the SDK returning a non-null name.
    	final String myChannelName = Yodo14GameBasic.getInstance().getPublishChannelName(sActivity);
    	Log.i("A10X", "myChannelName====" + myChannelName);
    	
    	return myChannelName;
    }
    
    public static boolean isShowDisclaimer()
    {    	
    	final String myChannelName= getChannelName();
    	
    	//电信显示免责声明    	
    	return myChannelName.startsWith("telecom");
    }
    
    public static boolean isShowMoreGame()
    {
    	final String myChannelName=getChannelName();
    	return myChannelName.startsWith("telecom") || myChannelName.startsWith("cmcc");
    }
    
    public static boolean isTelecomPayChannel()
    {
    	// Uses the pay channel name, which the SDK reports separately from the publish channel
    	// used elsewhere.
    	final String channelNameString=Yodo14GameBasic.getInstance().getPayChannelName(sActivity);
    	return channelNameString.startsWith("telecom");
    }
    
    public static void openActCodeUI()
    {
    	Log.i("acttag","openActCodeUI=================点开激活码");
    	// Runs SDK common method 1 against the SDK's current activity rather than sActivity; the
    	// result comes back as a JSON string.
    	Yodo14GameCommonMethod.excuteCommonMethod(Yodo14GameBasic.getInstance().getCurrentActivity(), 
    			1, null, new Yodo14GameCommonMethodListener() {
				
				@Override
				public void callback(String resultString) {
					int resultCode=-1;
					String message="";
					JSONObject json;
					try {
						json=new JSONObject(resultString);
						 Log.i("acttag","code callback jsontext===" + json.toString());
						 
						 // getInt throws when "state" is absent, landing in the catch, while
						 // optString yields an empty message when "error" is absent.
						 resultCode=json.getInt("state");
						 message=json.optString("error");
						switch (resultCode) {
						case 0:
							Log.e("AC", "0 message ="+message);							
							break;
						// Only state 1 reaches the native side, always with the fixed key
						// "actCode"; states 0 and 2 and parse errors are only logged.
						case 1:
							Log.e("AC", "1 message ="+message);
							nativeActCodeSucessCallback("actCode");							
							break;
						case 2:
							Log.e("AC", "2 message ="+message);							
							break;	
						default:
							break;
						}
					} catch (JSONException e) {						
						e.printStackTrace();
					}									
				}
			});
    }
    
    public static void openSocial()
    {
    	// Only logs; nothing else happens here.
    	Log.i("A10X", "360   open social");
    }
    
    public static boolean isShowSocial()
    {    	
    	String myChannelName=getChannelName();
    	final String value=UMGameAgent.getConfigParams(sActivity, "ShowSocialButtom");  //  on   off
    	boolean ret=false;
    	
    	// Both must hold: the channel starts with the checked prefix and the online
    	// "ShowSocialButtom" value is exactly "on"; a missing value gives false.
    	if(myChannelName.startsWith("qihoo"))
    	{
    		if(value!=null && value.equals("on"))
    		{
    			ret=true;
    		}
    	}    	
    	return ret;
    }
    
    public static void showMoreGame()
    {
    	final String channelName=getChannelName();
    	Uri uri;
    	// Picks the page by channel prefix, falling back to a default for all other channels, and
    	// opens it with an ACTION_VIEW intent.
    	if(channelName.startsWith("telecom"))
    	{
    		uri = Uri.parse("http://www.play.cn");
    	}else if(channelName.startsWith("cmcc"))
    	{
    		uri = Uri.parse("http://g.10086.cn");
    	}else
    	{
    		uri = Uri.parse("http://www.baidu.com");
    	}
    	
    	Intent intent = new Intent(Intent.ACTION_VIEW,uri);
    	sActivity.startActivity(intent);    	
    }
    
    @SuppressLint("NewApi")
    public static boolean getSystemLowMemory()
    {
    	ActivityManager manager = (ActivityManager) sActivity.getSystemService(Context.ACTIVITY_SERVICE);
    	boolean isLowMemory=false;
    	
    	long availMem=0;
    	
    	MemoryInfo info = new MemoryInfo();
    	manager.getMemoryInfo(info);
    	isLowMemory=info.lowMemory; 
    	// availMem is in bytes; two integer divisions turn it into whole megabytes, so 536,346,624
    	// bytes becomes 511 and counts as low even when the system flag is false.
    	availMem=info.availMem/ 1024/1024;
    	
    	// below 512 MB available counts as low memory too
    	if(!isLowMemory)
    	{
    		isLowMemory=(availMem<512);
    	}    	
    	return isLowMemory;
    }
    
    public static long getSystemAvaialbeMemorySize() {
        //获得MemoryInfo对象
        MemoryInfo memoryInfo = new MemoryInfo();
        ActivityManager manager = (ActivityManager) sActivity.getSystemService(Context.ACTIVITY_SERVICE);
        //获得系统可用内存，保存在MemoryInfo对象上
        manager.getMemoryInfo(memoryInfo);
        // Returns raw bytes, unlike getSystemLowMemory, which compares in megabytes.
        return memoryInfo.availMem;
    }	
	
    public static void getRunningAppProcessInfo() 
    {
    	 ActivityManager am = (ActivityManager) sActivity.getSystemService(Context.ACTIVITY_SERVICE);
   }	
    
    public static void initMusic()
    {
    	final String channelName=getChannelName();
    	// Exact match, unlike the startsWith checks elsewhere, so only that exact channel name
    	// pushes the SDK music flag to native code.
    	if(channelName.equals("cmcc"))
    	{
    		boolean musicEnabled=Yodo14GameBasic.getInstance().isMusicAvailable(sActivity);
    		Log.i("A10X", "musicEnabled====="+musicEnabled);
    		nativeSwitchSound(musicEnabled);
    	}
    }
    
    public static String getOnlineConfig(String key)
    {
    	// Returns whatever the analytics agent holds for key; the other readers in this class
    	// treat that value as possibly null.
    	return UMGameAgent.getConfigParams(sActivity, key);
    }
    
    public static boolean isActCodeOpen()
    {
    	final String channelName=getChannelName();
    	// The key is per channel: a channel named "telecom3" reads "ActivateCode_telecom3", and
    	// only the exact value "on" returns true.
    	final String onConfigKeyString="ActivateCode"+"_"+channelName;
    	final String value=UMGameAgent.getConfigParams(sActivity, onConfigKeyString);  //  on   off
    	boolean ret=false;
    	
    	if(value!=null && value.equals("on"))
    	{
    		ret=true;
    	}    	
    	
    	return ret;
    }
    
    public static int getGiftOpenRate()
    {
    	final String key="GiftOpenRate";  //key
    	String valueString=UMGameAgent.getConfigParams(sActivity, key); //  value
    	
    	// Defaults to 1 when the value is missing or not an integer; "3" yields 3 and "abc" yields
    	// 1, while negatives pass through unchanged.
    	int value=1;
    	if(valueString!=null)
    	{
    		try
    		{
    			value=Integer.parseInt(valueString);
    		}catch(Exception ex)
    		{
    			value=1;    			
    		}
    	}   	
    	return value;
    }
    
    public static void closeGame(){
    	String channelName = getChannelName();
    	boolean useAttachExit = false;
    	// Only the four listed channels consult the "ShowBaiduDuoku" online value; every other
    	// channel goes straight to the SDK exit path.
    	if(!channelName.equals("duoku") && !channelName.equals("android91") && !channelName.equals("baidu") && !channelName.equals("baidutb")){
    		useAttachExit = false;
    	}else{
    		String status = UMGameAgent.getConfigParams(sActivity, "ShowBaiduDuoku");
    		Log.i("A10X", "baidu   status==" + status);
    		
    		if(status.equals("on"))
    		{
    			useAttachExit = true;
    		}else
    		{
    			useAttachExit = false;
    		}
    	}
    	
    	// With "on" the attach utility handles exit; otherwise the SDK listener finishes sActivity
    	// only when onGameExit reports success, and just shows a toast when it does not.
    	if(useAttachExit)
    	{
    		Yodo14AttachUtils.exitGame(sActivity);
    	}else{
    		Yodo14GameBasic.getInstance().exitGame(sActivity, new Yodo14GameBasic.Yodo14GameExitListener() {
    			@Override
    			public void onGameExit(boolean success) {
    				if (success) {
    					Toast.makeText(sActivity, "仙剑诀确认退出", Toast.LENGTH_SHORT).show();
    					sActivity.finish();
    				} else {
    					Toast.makeText(sActivity, "仙剑诀取消退出", Toast.LENGTH_SHORT).show();
    				}
    			}
    		});
    	}
    }

	/**
	 * Implemented in the native game library; the three pay callbacks receive the product id that
	 * was given to buy.
	 */
	public static native void nativePayCanceledCallback(String productId);

	public static native void nativePayFailCallback(String productId);

	public static native void nativePaySucessCallback(String productId);

	public static native void nativeActCodeSucessCallback(String actKey);

	public static native void nativeSwitchSound(boolean enabled);

	public static native void nativePreLoadBattleEffect();
}
