/*
 * Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShareTheme (the share SDK is not served
 * here): the look of its share menu.
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	/**
	 * Only CLASSIC here; the SDK's enum also has SKYBLUE.
	 */
	CLASSIC
}
