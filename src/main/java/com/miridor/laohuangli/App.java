package com.miridor.laohuangli;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.miridor.laohuangli.activity.BlessingActivity;
import com.miridor.laohuangli.activity.CompassActivity;
import com.miridor.laohuangli.activity.ConstellationsActivity;
import com.miridor.laohuangli.activity.DateMatterActivity;
import com.miridor.laohuangli.activity.FingerprintActivity;
import com.miridor.laohuangli.activity.GlossaryActivity;
import com.miridor.laohuangli.activity.JiShiQueryActivity;
import com.miridor.laohuangli.activity.JiriQueryActivity;
import com.miridor.laohuangli.activity.LuckyStarActivity;
import com.miridor.laohuangli.activity.MinSuActivity;
import com.miridor.laohuangli.activity.MingLiListActivity;
import com.miridor.laohuangli.activity.MolesActivity;
import com.miridor.laohuangli.activity.ShakeChouQianDaXianActivity;
import com.miridor.laohuangli.activity.ShakeChouQianGuanShengDiActivity;
import com.miridor.laohuangli.activity.ShakeChouQianGuanYinActivity;
import com.miridor.laohuangli.activity.ShakeChouQianLvZuActivity;
import com.miridor.laohuangli.activity.SolarTermsActivity;
import com.miridor.laohuangli.activity.ZhugeActivity;
import com.miridor.laohuangli.activity.ZodiacFateActivity;
import com.miridor.laohuangli.activity.dream.OliveDreamActivity;
import com.miridor.laohuangli.activity.jinqiangua.DivinationActivity;
import com.miridor.laohuangli.commonutils.DataBaseUtil;
import com.miridor.laohuangli.db.LaoHuangLiDbHelper;
import com.miridor.laohuangli.commonutils.FortuneUtil;
import com.miridor.laohuangli.model.ChinaAlmanac;
import com.miridor.laohuangli.utils.ChineseUtils.ChineseUtils;
import com.miridor.laohuangli.utils.HuangLiUtils.HuangLiString;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import org.xutils.x;

public class App extends Application {

	/**
	 * Assigned as the first step of onCreate, so it is null only before the application object is
	 * created.
	 */
	public static App instance;
	/** 0 simplified, 1 traditional; MainActivity sets it from the saved language. */
	public static int lang;
	/** True while the simplified-Chinese setting is shown. */
	public static boolean jianti;
	public static String DEVICE_ID;
	public static String IMEI;

	/**
	 * Built on the first getOptions call and then reused; it stays null until that call.
	 */
	private DisplayImageOptions options;
	/**
	 * Only setChinaAlmanac writes this, and it lives as long as the application object.
	 */
	private ChinaAlmanac chinaAlmanac;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the library and database setup below, so code that runs after this point can
		// reach App.instance.
		instance = this;
		x.Ext.init(this);
		// Uses the library's default configuration; ImageLoader must be initialized here before
		// any view loads images through it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		HuangLiString.getInstance().initString(this);
		ChineseUtils.init(this);
		// The almanac database is copied over before anything opens it; its folder must exist.
		getDatabasePath(LaoHuangLiDbHelper.DB_NAME).getParentFile().mkdirs();
		// This runs last, after the strings and helpers are ready and the database folder exists.
		DataBaseUtil.initLaoHuangLiDataBase(this);
	}

	/**
	 * The first call builds options that cache in memory and on disk, rotate by EXIF data and fade
	 * images in over 25 ms. Later calls return that same object.
	 */
	public DisplayImageOptions getOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.displayer(new FadeInBitmapDisplayer(25))
					.build();
		}
		return options;
	}

	/** The almanac of the date the home page shows. */
	public void setChinaAlmanac(ChinaAlmanac chinaAlmanac) {
		// Replaces any earlier almanac; passing null clears it.
		this.chinaAlmanac = chinaAlmanac;
	}

	/**
	 * This and the other non-final statics below without an initializer stay null, or 0 for
	 * VERSIONCODE, until some code assigns them.
	 */
	public static String APPNAME;
	// 网络接口主机
	// The system properties laohuangli.apihost and laohuangli.pichost point these at another server.
	public static final String APIHOST= System.getProperty("laohuangli.apihost", "http://api.example/");
	/**
	 * Both hosts are read once, when the class initializes, so the system properties must be set
	 * before App loads; setting them later has no effect.
	 */
	public static final String HTTPPICHOST = System.getProperty("laohuangli.pichost", "http://pic.example/upload/");

	/**
	 * The full path repeats APP_PATH and the package name, so changing either one does not update
	 * it.
	 */
	public final static String SerializePath_OtherFuncCache = "/data/data/com.miridor.laohuangli/files/Serialize/OtherFuncCache.ini";

	/**
	 * A fixed string rather than a value taken from the Context, so it only matches the real files
	 * folder for this exact package name.
	 */
	public final static String APP_PATH = "/data/data/com.miridor.laohuangli/files/";
	//参数
	public static final String OTHER_PREFS = "other_prefs";
	public static final String LOGIN_ISFIRSTUSE_KEY = "login_isfirstuse_key";
    /**
     * Built from APIHOST when the class loads, so changing APIHOST also changes this URL.
     */
    public static final String OtherFunctionUrl = APIHOST + "index.php?m=applyApp&worksType=3&type=android&packagename=com.miridor.laohuangli";
	//统计开关
	public static boolean ENABLE_UMENG_TONGJI = true;
	//当前软件的状态，是否是第一次使用
	public static boolean LOGIN_ISFIRSTUSE = true;

	/** 软件名称定义*/
	public static String APPNAME_DIR;
	public static String PACKAGENAME;

	/**软件版本名称versionName*/
	public static String VERSIONNAME;
	/**软件版本号码versionCode*/
	public static int VERSIONCODE;

	public static String DATABASE_FILENAME;
	public static String DATABASE_PATH;

	public static final String WX_APPID = "YOUR_WX_APPID";

	// 分享内容
	public static final String targetUrl = "http://www.download.example/works_34.html";
	/**
	 * Every share text repeats the targetUrl link as a literal, so changing targetUrl leaves these
	 * texts unchanged.
	 */
	public static final String qqShareContent = "中华老黄历，宜忌、出行、运程、求签都在这。  下载地址：http://www.download.example/works_34.html";
	/**
	 * Titles and contents pair up by their prefix. The sina and tencent titles are empty strings,
	 * and the sms and wxcircle titles repeat the full content text.
	 */
	public static final String qqShareTitle = "每日宜忌必看";
	public static final String qzoneShareContent = "中华老黄历，宜忌、出行、运程、求签都在这。  下载地址：http://www.download.example/works_34.html";
	public static final String qzoneShareTitle = "每日宜忌必看";
	public static final String sinaShareContent = "我在使用中华老黄历，每日宜忌必看。 @中华老黄历官博 \n下载地址：http://www.download.example/works_34.html";
	public static final String sinaShareTitle = "";
	public static final String smsShareContent = "中华老黄历，宜忌、出行、运程、求签都在这。  下载地址：http://www.download.example/works_34.html";
	public static final String smsShareTitle = "中华老黄历，宜忌、出行、运程、求签都在这。  下载地址：http://www.download.example/works_34.html";
	public static final String tencentShareContent = "我在使用中华老黄历，每日宜忌必看。 @sample_account  \n下载地址：http://www.download.example/works_34.html";
	public static final String tencentShareTitle = "";
	public static final String weixinShareContent = "中华老黄历，宜忌、出行、运程、求签都在这。  下载地址：http://www.download.example/works_34.html";
	public static final String weixinShareTitle = "每日宜忌必看";
	public static final String wxcircleShareContent = "中华老黄历，每日宜忌须看。下载地址：http://www.download.example/works_34.html";
	public static final String wxcircleShareTitle = "中华老黄历，每日宜忌须看。下载地址：http://www.download.example/works_34.html";

	public static void appJump(Context context, String url){
		// Branches are checked in order and the first match wins, so a *TAG constant equal to an
		// earlier literal code never reaches its own branch.
		if(url.equalsIgnoreCase("fy://1011")){
			//即为吉日查询 1011
			context.startActivity(new Intent(context, JiriQueryActivity.class));
		}else if(url.equalsIgnoreCase("fy://1013")){
			//节气 1013
			context.startActivity(new Intent(context, SolarTermsActivity.class));
		}else if(url.equalsIgnoreCase("fy://1010")){
			// Code 1010 opens ZhugeActivity.
			context.startActivity(new Intent(context, ZhugeActivity.class));
		}else if(url.equalsIgnoreCase("fy://1015")) {
			// Code 1015 opens GlossaryActivity.
			context.startActivity(new Intent(context, GlossaryActivity.class));
		}else if(url.equalsIgnoreCase("fy://1005")) {
			//指纹算命 1005
			context.startActivity(new Intent(context, FingerprintActivity.class));
		}else if(url.equalsIgnoreCase("fy://1014")) {
			// Code 1014 opens MingLiListActivity.
			context.startActivity(new Intent(context, MingLiListActivity.class));
		}else if(url.equalsIgnoreCase("fy://1006")) {
			//观音灵签 1006
			context.startActivity(new Intent(context, ShakeChouQianGuanYinActivity.class));
		}else if(url.equalsIgnoreCase("fy://1007")) {
			//吕祖灵签 1007
			context.startActivity(new Intent(context, ShakeChouQianLvZuActivity.class));
		}else if(url.equalsIgnoreCase("fy://1008")) {
			//关圣帝君灵签 1008
			context.startActivity(new Intent(context, ShakeChouQianGuanShengDiActivity.class));
		}else if(url.equalsIgnoreCase("fy://1009")) {
			//大仙灵签 1009
			context.startActivity(new Intent(context, ShakeChouQianDaXianActivity.class));
		}else if(url.equalsIgnoreCase("fy://1001")) {
			//运势 1001
			FortuneUtil.getFortuneUtil(context).startYunShi(0);
		}else if(url.equalsIgnoreCase("fy://1003")) {
			//星座 1003
			context.startActivity(ConstellationsActivity.startAction(context));
		}else if(url.equalsIgnoreCase(ZodiacFateActivity.ZTAG)){
			//十二生肖运势解析
			context.startActivity(ZodiacFateActivity.startAction(context));
		}else if(url.equalsIgnoreCase(JiShiQueryActivity.JSTAG)){
			//吉时查询
			context.startActivity(JiShiQueryActivity.startAction(context));
		}else if(url.equalsIgnoreCase(LuckyStarActivity.SYTAG)){
			// The next three branches match against tag constants defined on the target Activity
			// classes, not against literal codes.
			context.startActivity(new Intent(context, LuckyStarActivity.class));
		}else if(url.equalsIgnoreCase(CompassActivity.CXTAG)){
			//罗盘
			context.startActivity(new Intent(context, CompassActivity.class));
		}else if(url.equalsIgnoreCase(DateMatterActivity.DMTAG)){
			context.startActivity(new Intent(context, DateMatterActivity.class));
		}else if(url.equalsIgnoreCase("fy://1018")){
			//祝福语 1018
			context.startActivity(new Intent(context, BlessingActivity.class));
		}else if(url.equalsIgnoreCase("fy://1021")){
			//解梦 -橄榄
			context.startActivity(new Intent(context, OliveDreamActivity.class));
		}else if(url.equalsIgnoreCase("fy://1020")){
			//金钱卦 1020
			context.startActivity(new Intent(context, DivinationActivity.class));
		}else if(url.equalsIgnoreCase("fy://1022")){
			// Code 1022 opens MinSuActivity.
			context.startActivity(new Intent(context, MinSuActivity.class));
		}else if(url.equalsIgnoreCase("fy://1019")){
			//痣相
			context.startActivity(new Intent(context, MolesActivity.class));

		}
	}

}
