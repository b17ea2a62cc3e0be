/*
 * Analytics entry points whose bodies are all empty, so every call returns with no effect. @Keep
 * stops code shrinking from removing or renaming the five static methods.
 */
package kr.ixralio.epic7;

import android.app.Activity;

import androidx.annotation.Keep;

public class SuperAnalytics {
	@Keep
	public static void logEvent(final String key, final String value) {}
	@Keep
	public static void logLuaEvent(final String key, final String value) {}
	@Keep
	public static void logLogin(final String id, final String method, final String serverName) {}
	@Keep
	public static void logPurchase(final String orderJsonStr) {}

	@Keep
	protected static void printLog(final String _postMsg) {}

	public void onCreate(Activity activity)
	{
	}
}
