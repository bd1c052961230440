/*
 * Holds the server address pieces and every endpoint URL as public static strings, each URL being
 * baseUrl plus a fixed path. Static initializers run in textual order, so host, port and
 * contextPath must stay above httpHost, baseUrl and the URL fields. loadSavedConfig replaces the
 * address pieces from the "user_info" preferences and then rewrites every URL the same way, so it
 * has to run before callers read a URL; a value read earlier keeps the old address. Adding an
 * endpoint means adding it both as a field and as a line in loadSavedConfig.
 */
package com.elvavel.ntyxt.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class ApiUrls {
	
	/**
	 * Default host name, replaced by the "ip" preference; it carries no scheme, which httpHost
	 * adds.
	 */
	public static String host = "www.volunteer.example";
	/**
	 * Kept as a String and concatenated as is, so no numeric check is ever made.
	 */
	public static String port = "81";
	public static String contextPath = "ntyxt";
	/**
	 * Scheme plus host, without the port, which baseUrl appends.
	 */
	public static String httpHost = "http://" + host;
	/**
	 * Joins host, colon, port, slash and context path with no trailing slash, which is why every
	 * path below starts with one.
	 */
	public static String baseUrl = httpHost + ":" + port + "/" + contextPath ;

	// Rebuilds every URL from the server address saved in preferences, if all parts are set
	public static void loadSavedConfig() {
		// Passing null selects the default "user_info" file in PrefsUtil.getPrefs.
		SharedPreferences prefs = PrefsUtil.getPrefs(null);
		
		// A missing key comes back as the empty default, which the check below treats as unset.
		String savedHost = prefs.getString("ip", "");
		String savedPort = prefs.getString("port", "");
		String savedContext = prefs.getString("server", "");
		// All three must be present; if any one is missing nothing changes, so a partly saved
		// address never mixes with the defaults.
		if (TextUtils.isEmpty(savedHost) || TextUtils.isEmpty(savedPort) || TextUtils.isEmpty(savedContext)) return;
		
		// The address pieces are assigned first so httpHost and baseUrl can be rebuilt from them.
		host = savedHost;
		port = savedPort;
		contextPath = savedContext;
		// httpHost must be rebuilt before baseUrl, and baseUrl before the URL lines below, because
		// each one reads the one before it.
		httpHost = "http://" + host;
		baseUrl = httpHost + ":" + port + "/" + contextPath ;
		
		// Each line repeats a field initializer further down with the new baseUrl; the paths here
		// must match those exactly, or a URL would differ depending on whether saved config was
		// loaded.
		zyfcImageListUrl = baseUrl + "/phone/zyfc/getZyfcImageList";
		zyfcDetailByFidUrl = baseUrl + "/phone/zyfc/getZyfcXxByFid";
		lmListUrl = baseUrl + "/phone/lm/queryAllLmBean";
		lmDetailUrl = baseUrl + "/phone/lm/queryDetailById";
		lmNextUrl = baseUrl + "/phone/lm/queryNextLmBean";
		lmJoinUrl = baseUrl + "/phone/cysqsh/sqjrlm";
		lmQuitUrl = baseUrl + "/phone/cysqsh/sqtclm";
		lmcyCheckUrl = baseUrl + "/phone/lmcygl/isLmcy";
		lmcyBxUrl = baseUrl + "/phone/lmcygl/cylbx";
		lmcyBsUrl = baseUrl + "/phone/lmcygl/cylbs";
		projectDictUrl = baseUrl + "/phone/xmgl/getdictionaryByFcode";
		zxxmUrl = baseUrl + "/phone/xmgl/getZxxm";
		zxxmByXlUrl = baseUrl + "/phone/xmgl/getZxxmByXl";
		zxxmByYxhUrl = baseUrl + "/phone/xmgl/getZxxmByYxh";
		wdzmUrl = baseUrl + "/phone/xmgl/getWdzm";
		wdzmByXlUrl = baseUrl + "/phone/xmgl/getWdzmByXl";
		wdzmByYxhUrl = baseUrl + "/phone/xmgl/getWdzmByYxh";
		projectDetailUrl = baseUrl + "/phone/xmgl/getXmxqByXmid";
		projectApplyUrl = baseUrl + "/phone/xmgl/sqcjxm";
		modifyJudgeInfoUrl = baseUrl + "/phone/xmgl/modifyHdjsxx";
		allMembersUrl = baseUrl + "/phone/xmgl/getAllCxryByid";
		projectDeclareUrl = baseUrl + "/phone/xmgl/xmdk";
		leaderDeclareUrl = baseUrl + "/phone/xmgl/fzrxmdk";
		personalServiceUploadUrl = baseUrl + "/phone/xmgl/getGrzfwscByUserid";
		personalServiceInfoUrl = baseUrl + "/phone/xmgl/getAllGrXmfwsjxx";
		personalServiceInfoByXlUrl = baseUrl + "/phone/xmgl/getAllGrXmfwsjxxByXl";
		personalServiceInfoByYxhUrl = baseUrl + "/phone/xmgl/getAllGrXmfwsjxxByYxh";
		statAnalysisUrl = baseUrl + "/phone/user/getTjfxXx";
		checkUserUrl = baseUrl + "/phone/user/checkUser";
		logoutUrl = baseUrl + "/phone/user/logout2";
		registerUrl = baseUrl + "/phone/user/registerUser";
		updatePwdUrl = baseUrl + "/phone/user/updatePwd";
		editUserUrl = baseUrl + "/phone/user/edit";
		forgetPwdUrl = baseUrl + "/phone/user/forgetPwd";
		userInfoUrl = baseUrl + "/phone/user/getUserXxGrzx";
		uploadFileUrl = baseUrl + "/FileUpload/uploadFileApp";
		userCardUrl = baseUrl + "/phone/user/yhmp";
		versionUrl = baseUrl + "/phone/version/getVersion";
		equipmentListUrl = baseUrl + "/phone/xxsb/getAllWdsbxx";
		equipmentListByXlUrl = baseUrl + "/phone/xxsb/getAllWdsbxxByXl";
		equipmentListByYxhUrl = baseUrl + "/phone/xxsb/getAllWdsbxxByYxh";
		equipmentSaveUrl = baseUrl + "/phone/xxsb/sbxx";
		equipmentDetailUrl = baseUrl + "/phone/xxsb/getSbxxBySbid";
		equipmentRepairListUrl = baseUrl + "/phone/xxsb/getAllWdsbxxcl";
		equipmentRepairListByXlUrl = baseUrl + "/phone/xxsb/getAllWdsbxxclByXl";
		equipmentRepairListByYxhUrl = baseUrl + "/phone/xxsb/getAllWdsbxxclByYxh";
		equipmentRepairUrl = baseUrl + "/phone/xxsb/clsbxx";
		uploadFileListUrl = baseUrl + "/FileUpload/uploadFileListApp";
		equipmentMaintainUrl = baseUrl + "/phone/xxsb/zbsbxx";
		leaderListUrl = baseUrl + "/phone/xxsb/getFzrList";
		rankingByMonthUrl = baseUrl + "/phone/mxphb/queryAllMxlmByYf";
		rankingUrl = baseUrl + "/phone/mxphb/queryAllMxlm";
		rankingZyzByMonthUrl = baseUrl + "/phone/mxphb/queryAllMxzyzByYf";
		rankingZyzUrl = baseUrl + "/phone/mxphb/queryAllMxzyz";
		scoreByCodeUrl = baseUrl + "/phone/mxphb/queryAllDxjfByCode";
		installStatUrl = baseUrl + "/apptj/common/saveAppInstall";
		visitStatUrl = baseUrl + "/apptj/common/saveAppVisit";
		addXyxUrl = baseUrl + "/palm/xyx/addXyx";
		xyxPageUrl = baseUrl + "/palm/xyx/queryXyxByPage";
		wdXyxPageUrl = baseUrl + "/palm/xyx/queryWdXyxByPage";
		delXyxUrl = baseUrl + "/palm/xyx/delXyxPhone";
		userDictUrl = baseUrl + "/phone/user/getdictionaryByFcode";
	}

	/**
	 * These initializers run once at class load, after baseUrl above, so they hold the default
	 * address until loadSavedConfig reassigns them.
	 */
	public static String zyfcImageListUrl = baseUrl + "/phone/zyfc/getZyfcImageList";
	public static String zyfcDetailByFidUrl = baseUrl + "/phone/zyfc/getZyfcXxByFid";
	public static String lmListUrl = baseUrl + "/phone/lm/queryAllLmBean";
	public static String lmDetailUrl = baseUrl + "/phone/lm/queryDetailById";
	public static String lmNextUrl = baseUrl + "/phone/lm/queryNextLmBean";
	/**
	 * Join and quit requests go to /phone/cysqsh, not to /phone/lm like the other lm URLs.
	 */
	public static String lmJoinUrl = baseUrl + "/phone/cysqsh/sqjrlm";
	public static String lmQuitUrl = baseUrl + "/phone/cysqsh/sqtclm";
	public static String lmcyCheckUrl = baseUrl + "/phone/lmcygl/isLmcy";
	public static String lmcyBxUrl = baseUrl + "/phone/lmcygl/cylbx";
	public static String lmcyBsUrl = baseUrl + "/phone/lmcygl/cylbs";
	public static String projectDictUrl = baseUrl + "/phone/xmgl/getdictionaryByFcode";
	/**
	 * The zxxm, wdzm and personalServiceInfo groups each come in three forms whose paths differ
	 * only by no suffix, ByXl or ByYxh.
	 */
	public static String zxxmUrl = baseUrl + "/phone/xmgl/getZxxm";
	public static String zxxmByXlUrl = baseUrl + "/phone/xmgl/getZxxmByXl";
	public static String zxxmByYxhUrl = baseUrl + "/phone/xmgl/getZxxmByYxh";
	public static String wdzmUrl = baseUrl + "/phone/xmgl/getWdzm";
	public static String wdzmByXlUrl = baseUrl + "/phone/xmgl/getWdzmByXl";
	public static String wdzmByYxhUrl = baseUrl + "/phone/xmgl/getWdzmByYxh";
	public static String projectDetailUrl = baseUrl + "/phone/xmgl/getXmxqByXmid";
	public static String projectApplyUrl = baseUrl + "/phone/xmgl/sqcjxm";
	public static String modifyJudgeInfoUrl = baseUrl + "/phone/xmgl/modifyHdjsxx";
	public static String allMembersUrl = baseUrl + "/phone/xmgl/getAllCxryByid";
	public static String projectDeclareUrl = baseUrl + "/phone/xmgl/xmdk";
	public static String leaderDeclareUrl = baseUrl + "/phone/xmgl/fzrxmdk";
	public static String personalServiceUploadUrl = baseUrl + "/phone/xmgl/getGrzfwscByUserid";
	public static String personalServiceInfoUrl = baseUrl + "/phone/xmgl/getAllGrXmfwsjxx";
	public static String personalServiceInfoByXlUrl = baseUrl + "/phone/xmgl/getAllGrXmfwsjxxByXl";
	public static String personalServiceInfoByYxhUrl = baseUrl + "/phone/xmgl/getAllGrXmfwsjxxByYxh";
	//用户管理
	public static String statAnalysisUrl = baseUrl + "/phone/user/getTjfxXx";
	//登录
	public static String checkUserUrl = baseUrl + "/phone/user/checkUser";
	//退出
	public static String logoutUrl = baseUrl + "/phone/user/logout2";
	//注册
	public static String registerUrl = baseUrl + "/phone/user/registerUser";
	//修改密码
	public static String updatePwdUrl = baseUrl + "/phone/user/updatePwd";
	//修改个人信息
	public static String editUserUrl = baseUrl + "/phone/user/edit";
	//忘记密码
	public static String forgetPwdUrl = baseUrl + "/phone/user/forgetPwd";
	//用户信息
	public static String userInfoUrl = baseUrl + "/phone/user/getUserXxGrzx";
	/**
	 * File upload sits under /FileUpload rather than /phone, directly below the context path.
	 */
	public static String uploadFileUrl = baseUrl + "/FileUpload/uploadFileApp";
	public static String userCardUrl = baseUrl + "/phone/user/yhmp";

	//版本管理
	//版本更新
	public static String versionUrl = baseUrl + "/phone/version/getVersion";

	/**
	 * The equipment list and repair list groups follow the same plain, ByXl and ByYxh path
	 * pattern, all under /phone/xxsb.
	 */
	public static String equipmentListUrl = baseUrl + "/phone/xxsb/getAllWdsbxx";
	public static String equipmentListByXlUrl = baseUrl + "/phone/xxsb/getAllWdsbxxByXl";
	public static String equipmentListByYxhUrl = baseUrl + "/phone/xxsb/getAllWdsbxxByYxh";
	public static String equipmentSaveUrl = baseUrl + "/phone/xxsb/sbxx";
	public static String equipmentDetailUrl = baseUrl + "/phone/xxsb/getSbxxBySbid";
	public static String equipmentRepairListUrl = baseUrl + "/phone/xxsb/getAllWdsbxxcl";
	public static String equipmentRepairListByXlUrl = baseUrl + "/phone/xxsb/getAllWdsbxxclByXl";
	public static String equipmentRepairListByYxhUrl = baseUrl + "/phone/xxsb/getAllWdsbxxclByYxh";
	public static String equipmentRepairUrl = baseUrl + "/phone/xxsb/clsbxx";
	//多文件上传
	public static String uploadFileListUrl = baseUrl + "/FileUpload/uploadFileListApp";
	public static String equipmentMaintainUrl = baseUrl + "/phone/xxsb/zbsbxx";
	public static String leaderListUrl = baseUrl + "/phone/xxsb/getFzrList";

	/**
	 * Ranking endpoints live under /phone/mxphb; the ByMonth fields map to paths ending in ByYf.
	 */
	public static String rankingByMonthUrl = baseUrl + "/phone/mxphb/queryAllMxlmByYf";
	public static String rankingUrl = baseUrl + "/phone/mxphb/queryAllMxlm";
	public static String rankingZyzByMonthUrl = baseUrl + "/phone/mxphb/queryAllMxzyzByYf";
	public static String rankingZyzUrl = baseUrl + "/phone/mxphb/queryAllMxzyz";
	public static String scoreByCodeUrl = baseUrl + "/phone/mxphb/queryAllDxjfByCode";

	//APP统计分析
	//保存APP安装信息
	public static String installStatUrl = baseUrl + "/apptj/common/saveAppInstall";
	//保存APP访问信息
	public static String visitStatUrl = baseUrl + "/apptj/common/saveAppVisit";

	/**
	 * These four sit under /palm rather than /phone.
	 */
	public static String addXyxUrl = baseUrl + "/palm/xyx/addXyx";
	public static String xyxPageUrl = baseUrl + "/palm/xyx/queryXyxByPage";
	public static String wdXyxPageUrl = baseUrl + "/palm/xyx/queryWdXyxByPage";
	public static String delXyxUrl = baseUrl + "/palm/xyx/delXyxPhone";

	/**
	 * Same getdictionaryByFcode method name as projectDictUrl, but under /phone/user instead of
	 * /phone/xmgl.
	 */
	public static String userDictUrl = baseUrl + "/phone/user/getdictionaryByFcode";
}
