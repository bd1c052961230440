/*
 * Stand-in for the JPush push SDK's cn.jpush.android.api.TagAliasCallback (the SDK is not served
 * here): the callback that JPushInterface.setAlias reports to.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
