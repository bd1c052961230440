/*
 * Sets up app-wide services when the process starts and holds the signed-in user's profile as
 * shared state. onCreate stores the singleton, installs CrashHandler, loads the saved API
 * configuration, sends install and visit reports, clears the download folder, configures the image
 * loader and tries an automatic login. Network calls are JsonRequestThread tasks run on one cached
 * thread pool, and their callbacks feed results back; LoginCallback calls saveUserInfo.
 * clearUserInfo undoes a login by blanking the saved password, stopping push and resetting the
 * profile fields that other code reads through getInstance and the getters.
 */
package com.elvavel.ntyxt;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.elvavel.ntyxt.http.JsonRequestThread;
import com.elvavel.ntyxt.util.ApiUrls;
import com.elvavel.ntyxt.util.Md5Util;
import com.elvavel.ntyxt.util.PrefsUtil;
import com.elvavel.ntyxt.util.StorageHelper;
import com.elvavel.ntyxt.bean.BaseResponse;
import com.elvavel.ntyxt.bean.LoginResponse;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends Application {
	
	/**
	 * Set only by the first onCreate; getInstance returns null until then.
	 */
	private static MyApplication instance;
	/**
	 * Filled by onCreate from the package info and read statically through getLocalVersion.
	 */
	private static String localVersion = null;
	/**
	 * Every request here goes through getRequestQueue, which creates this pool on first use.
	 */
	private ExecutorService requestQueue;
	
	private String sessionId;
	private String cachePath;
	private String userIdentity;
	private String userNo;
	private String userName;
	private String postName;
	private String postCode;
	private String orgName;
	private String leagueName;
	private String leagueNo;
	private String userBirth;
	private String phoneNum;
    private String sexCode;
	private String sexName;
	private String cityCode;
	private String cityName;
	private String areaCode;
	private String areaName;
	private String countyCode;
	private String countyName;
	private String address;
	private int roleType;
	private String politicalStatusCode;
	private String politicalStatus;
	/**
	 * Set true by saveUserInfo whenever the login data is present, and false by clearUserInfo.
	 */
	private boolean login;
	private boolean sessionExpired;//标识登录信息是否过期
	/**
	 * Cleared to null by clearUserInfo; otherwise only setUserPortrait changes it.
	 */
	private Bitmap userPortrait;
	private int leagueMember;
	private int responsiblePerson;
	/**
	 * Read and written only through getFwsc and setFwsc; neither saveUserInfo nor clearUserInfo
	 * touches it.
	 */
	private String serviceDuration;
	private String adminPhone;

	/**
	 * The steps run in a fixed order: the crash handler is installed first so failures in later
	 * steps are caught, and ApiUrls.loadSavedConfig runs before the three requests, which take
	 * their URLs from ApiUrls.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		if(instance == null){
			instance = this;
		}
		localVersion = readVersionName(); 
		JPushInterface.setDebugMode(true);
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(this);
		ApiUrls.loadSavedConfig();
		
		// Both reports are queued on the request pool, so onCreate does not wait for their
		// responses.
		saveInstallRecord();
		reportDevice();
		
		// Deletes what is left in the download folder on every start; File.delete fails on a
		// non-empty subfolder, so only plain files and empty folders are removed.
		StorageHelper storageHelper = new StorageHelper(this); 
		String downFilePath = storageHelper.getRootPath() + "/YixintongNT/downLoad/"; 
		File downFileDir = new File(downFilePath);
		if(downFileDir.exists()){
			File[] files = downFileDir.listFiles();
			for(File downFile : files){
				downFile.delete();
			}
		}
		
		initImageLoader(getApplicationContext());
		
		// Runs last, after the request queue and ApiUrls are ready; it only sends a request when
		// both saved credentials are present.
		autoLogin();
		
	}

	public static MyApplication getInstance() {

		return instance;
	}

	/**
	 * Reads the credentials saved in preferences. When both are non-empty it sends loginName, the
	 * password passed through Md5Util.md5, Build.SERIAL as imei and sysType, and LoginCallback
	 * passes a non-null result to saveUserInfo. An empty password, as left by clearUserInfo, skips
	 * the request.
	 */
	private void autoLogin() {
		Log.i("AppLog", "autoLogin");
		SharedPreferences sp = PrefsUtil.getPrefs(null);
		String userIdentity= sp.getString("userIdentity", "");
		String password = sp.getString("password", "");
		if(!TextUtils.isEmpty(userIdentity) && !TextUtils.isEmpty(password)){
			Map<String, String> params = new HashMap<String, String>();
			params.put("loginName", userIdentity);
			params.put("password", Md5Util.md5(password));
			params.put("imei", Build.SERIAL); 
			params.put("sysType", "1");
			
			JsonRequestThread requestThread = new JsonRequestThread(ApiUrls.checkUserUrl, new LoginCallback(this), params,  LoginResponse.class);
			
			getRequestQueue().execute(requestThread);
		}
	}

	/**
	 * Sends the install report only while the isSave preference is false; InstallRecordCallback
	 * sets it to true after a successful response, so a failed report is sent again on the next
	 * start.
	 */
	private void saveInstallRecord() {
		SharedPreferences sp = PrefsUtil.getPrefs(null);
		boolean isSave = sp.getBoolean("isSave", false);
		if(!isSave){
			Log.i("AppLog", "saveInstallRecord");
			Map<String, String> params = new HashMap<String, String>();
			params.put("imei", Build.SERIAL); 
			params.put("sysType", "1");
			JsonRequestThread requestThread = 
					new JsonRequestThread(ApiUrls.installStatUrl, new InstallRecordCallback(this), params,  BaseResponse.class);
			getRequestQueue().execute(requestThread);
		}
	}

	/**
	 * Sent on every start with the same parameters as the install report; DeviceReportCallback
	 * ignores the answer.
	 */
	private void reportDevice() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("imei", Build.SERIAL); 
		params.put("sysType", "1");
		
		JsonRequestThread requestThread = 
				new JsonRequestThread(ApiUrls.visitStatUrl, new DeviceReportCallback(this), params,  BaseResponse.class);
		getRequestQueue().execute(requestThread);
	}
	
	/**
	 * A cached pool creates threads as tasks arrive and reuses idle ones, so the requests queued
	 * in onCreate can run at the same time.
	 */
	public ExecutorService getRequestQueue(){
		if(requestQueue == null){
			requestQueue = Executors.newCachedThreadPool();
		}
		return requestQueue;
	}
	
	/**
	 * Configures the shared ImageLoader singleton with a per-app disk cache of unlimited size; it
	 * must run before any code loads images through ImageLoader.
	 */
	public void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getOwnCacheDirectory(context, "/Android/data/" + context.getPackageName() + "/cache/");
		// cachePath stays null until this runs, so getCachePath returns null before onCreate
		// reaches initImageLoader.
		cachePath = cacheDir.getPath();
		Log.d("cacheDir", cachePath);
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(3)//线程池内线程的数量
				.threadPriority(3)// 当前线程的优先级
				.denyCacheImageMultipleSizesInMemory()//当同一个Uri获取不同大小的图片，缓存到内存时，只缓存一个。默认会缓存多个不同的大小的相同图片
				.memoryCache(new WeakMemoryCache()) // 缓存的是弱引用到endCache中，当gc开始就会销毁(建议不使用)
				.memoryCacheSize(2 * 1024 * 1024) // 内存缓存的最大值  
				.discCacheFileNameGenerator(new Md5FileNameGenerator())// 将保存的文件名进行MD5加密  
				.tasksProcessingOrder(QueueProcessingType.LIFO)// 设置图片下载和显示的挨次  
				.discCache(new UnlimitedDiskCache(cacheDir))//自定义缓存的路径  
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()) // 默认  
				.imageDownloader(new BaseImageDownloader(context,  
						5 * 1000,  
						30 * 1000)) // 连接超时5秒，读取超时30秒
				.writeDebugLogs()
				.build();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * Does nothing when the response carries no data. Push is started and the alias set to getFid
	 * only when the response also reports success, while the login flag and profile fields are
	 * copied from the data in either case.
	 */
	public void saveUserInfo(LoginResponse result){
		if(result.getData() != null){
			if(result.getSuccess()){
				JPushInterface.init(this);
				JPushInterface.resumePush(this);  
				if(result.getData()!=null){
					JPushInterface.setAlias(this, result.getData().getFid(), new AliasCallback(this));
				}
			}
			setLogin(true);
			setUserNo(result.getData().getFid());
			setUserName(result.getData().getXm());
			setOrgName(result.getData().getDw());
			setPhoneNum(result.getData().getSjhm());
			// The getCsrq value is cut to at most its first 10 characters: a 19-character value
			// keeps characters 0 to 9, while an 8-character value is kept whole because Math.min
			// picks 8.
			if(result.getData().getCsrq()!=null){
				String st = result.getData().getCsrq().substring(0,Math.min(10,result.getData().getCsrq().length()));
				System.out.println(st+"######");
				setUserBirth(st);
			}else{
				// A null value is stored as is.
				setUserBirth(result.getData().getCsrq());
			}
			setIsfzr(result.getData().getIsfzr());
			setIslmcy(result.getData().getIslmcy());
			setLmmc(result.getData().getLmmc());
		}
	}
	
	/**
	 * Blanking the saved password makes autoLogin skip its request on the next start, while the
	 * saved userIdentity stays. Notifications are cancelled and push stopped before the profile is
	 * reset: roleType becomes -1, the two flags 0 and the portrait null, while sessionId,
	 * sessionExpired, serviceDuration and adminPhone keep their values.
	 */
	public void clearUserInfo() {
		SharedPreferences.Editor editor = PrefsUtil.getEditor(null);  
		editor.putString("password", "");
		NotificationManager nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.cancelAll();
		JPushInterface.stopPush(this);  
		// The blanked password only reaches storage at this commit.
		editor.commit();
		setLogin(false);
		setUserIdentity("");
		setUserNo("");
		setUserName("");
		setPostName("");
		setPostCode("");
		setOrgName("");
		setLmmc("");
		setLeagueNo("");
		setUserBirth("");
		setPhoneNum("");
		setSexCode("");
		setSexName("");
		setCityCode("");
		setCityName("");
		setAreaCode("");
		setAreaName("");
		setCountyCode("");
		setCountyName("");
		setAddress("");
		setRoleType(-1);
		setPoliticalStatus("");
		setPoliticalStatusCode("");
		setUserPortrait(null);
		setIsfzr(0);
		setIslmcy(0);
	}
	
	/**
	 * Looks up this package's versionName with flags 0 and also prints it to standard output.
	 */
	private String readVersionName(){
		PackageManager pm = getApplicationContext().getPackageManager();
		PackageInfo packageInfo = null;
		try {
			packageInfo = pm.getPackageInfo(getApplicationContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		String version = packageInfo.versionName;
		System.out.println("version=============="+version);
		return version; 
	}
	
	
	public static String getLocalVersion(){
		return localVersion;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getCachePath() {
		return cachePath;
	}


	public String getUserIdentity() {
		return userIdentity;
	}

	public void setUserIdentity(String userIdentity) {
		this.userIdentity = userIdentity;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPostName() {
		return postName;
	}

	public void setPostName(String postName) {
		this.postName = postName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getLeagueNo() {
		return leagueNo;
	}

	public void setLeagueNo(String leagueNo) {
		this.leagueNo = leagueNo;
	}

	public String getUserBirth() {
		return userBirth;
	}

	public void setUserBirth(String userBirth) {
		this.userBirth = userBirth;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	/**
	 * clearUserInfo sets -1 here; saveUserInfo does not set it.
	 */
	public int getRoleType() {
		return roleType;
	}

	public void setRoleType(int roleType) {
		this.roleType = roleType;
	}

	public String getPoliticalStatus() {
		return politicalStatus;
	}

	public void setPoliticalStatus(String politicalStatus) {
		this.politicalStatus = politicalStatus;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public Bitmap getUserPortrait() {
		return userPortrait;
	}

	public void setUserPortrait(Bitmap userPortrait) {
		this.userPortrait = userPortrait;
	}

	/**
	 * Backed by leagueMember; filled from getIslmcy of the login data and reset to 0 by
	 * clearUserInfo.
	 */
	public int getIslmcy() {
		return leagueMember;
	}

	public void setIslmcy(int leagueMember) {
		this.leagueMember = leagueMember;
	}

	/**
	 * Backed by responsiblePerson; filled from getIsfzr of the login data and reset to 0 by
	 * clearUserInfo.
	 */
	public int getIsfzr() {
		return responsiblePerson;
	}

	public void setIsfzr(int responsiblePerson) {
		this.responsiblePerson = responsiblePerson;
	}

	public String getFwsc() {
		return serviceDuration;
	}

	public void setFwsc(String serviceDuration) {
		this.serviceDuration = serviceDuration;
	}

	public String getAdminPhone() {
		return adminPhone;
	}

	public void setAdminPhone(String adminPhone) {
		this.adminPhone = adminPhone;
	}

	/**
	 * Backed by leagueName; filled from getLmmc of the login data and blanked by clearUserInfo.
	 */
	public String getLmmc() {
		return leagueName;
	}

	public void setLmmc(String leagueName) {
		this.leagueName = leagueName;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getPoliticalStatusCode() {
		return politicalStatusCode;
	}

	public void setPoliticalStatusCode(String politicalStatusCode) {
		this.politicalStatusCode = politicalStatusCode;
	}

	/**
	 * Neither clearUserInfo nor saveUserInfo changes it; in this class only setSessionExpired
	 * updates it.
	 */
	public boolean isSessionExpired() {
		return sessionExpired;
	}

	public void setSessionExpired(boolean sessionExpired) {
		this.sessionExpired = sessionExpired;
	}

	public String getSexName() {
		return sexName;
	}

	public void setSexName(String sexName) {
		this.sexName = sexName;
	}

	public String getSexCode() {
		return sexCode;
	}

	public void setSexCode(String sexCode) {
		this.sexCode = sexCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCountyName() {
		return countyName;
	}

	public void setCountyName(String countyName) {
		this.countyName = countyName;
	}

	public String getCountyCode() {
		return countyCode;
	}

	public void setCountyCode(String countyCode) {
		this.countyCode = countyCode;
	}

	/**
	 * Blanked by clearUserInfo; saveUserInfo does not set it, so after a login it keeps whatever
	 * setAddress last stored.
	 */
	public String getAddress() {
		return address;
	}
	
	public void setAddress(String address) {
		this.address = address;
	}
	
}
