/*
 * Methods that page JavaScript calls through the WebView bridge: showing toasts, showing or
 * dismissing the hosting activity's loading dialog, and copying selected cookies into shared
 * preferences. The dialog methods require the activity to be a BaseWebPageActivity and pass their
 * work to the UI thread, because bridge calls arrive on a background thread.
 */
package com.elvavel.ntyxt.view;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.elvavel.ntyxt.ui.BaseWebPageActivity;

public class JsInterface {

	Activity activity;

	public JsInterface(WebView view, Activity act) {
		this.activity = act;
	}

	@JavascriptInterface
	public void showThoast(String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	@JavascriptInterface
	public void showLoadingDialog(String text) {
		BaseWebPageActivity webActivity = (BaseWebPageActivity) activity;
		webActivity.runOnUiThread(new LoadingDialogThread(
				JsInterface.this, webActivity, text));
	}

	@JavascriptInterface
	public void dismissLoadingDialog() {
		BaseWebPageActivity webActivity = (BaseWebPageActivity) activity;
		webActivity
				.runOnUiThread(new DismissDialogThread(
						JsInterface.this, webActivity));
	}

	@JavascriptInterface
	public void saveCookie(String url){
		CookieManager cookieManager=CookieManager.getInstance();
		String cookie=cookieManager.getCookie(url);
		// Pieces are split on ';' and keep their leading space; only the name is trimmed for
		// comparison. For "a=1; readNewsId=5; readNewsId=7" the stored news cookie is "
		// readNewsId=5", since only the first match of each name is kept and any piece containing
		// JSESSIONID is skipped.
		if(!TextUtils.isEmpty(cookie)){
			String[] cookies=cookie.split("\\;");
			if(cookies!=null){
				String newsCookieString="";
				String imgCookieString="";
				boolean imgCookieFound=false;
				boolean newsCookieFound=false;
				for(int i=0;i<cookies.length;i++){
					if(!cookies[i].contains("JSESSIONID")){
						String[] cookieArray=cookies[i].split("\\=");
						if("zjxxjl".equals(cookieArray[0].trim())&&!imgCookieFound){
							imgCookieString+=cookies[i];
							imgCookieFound=true;
						}
						if("readNewsId".equals(cookieArray[0].trim())&&!newsCookieFound){
							newsCookieString+=cookies[i];
							newsCookieFound=true;
						}
					}
				}
				SharedPreferences.Editor et=activity.getSharedPreferences("cookie", Activity.MODE_PRIVATE).edit();
				// A name that was not found leaves its previously saved value untouched.
				if(!"".equals(newsCookieString)){
					et.putString("news_cookie",newsCookieString);
					et.commit();
				}
				if(!"".equals(imgCookieString)){
					et.putString("image_cookie",imgCookieString);
					et.commit();
				}
			}
		}
		
	}

	
}
