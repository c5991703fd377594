/*
 * Starts the app's libraries in onCreate and keeps the latest device location as shared state.
 * initLocation builds a location client with one LocationReceiver, refreshLocation starts it or
 * asks for a new fix, and the receiver stores city, latitude and longitude from a usable result,
 * hands the result or null to the registered LocationCallback, then calls stopLocation. Because
 * stopLocation clears both the callback and the client, a caller sets its callback again before
 * each refresh. getInstance throws until onCreate has run.
 */
package com.alrino.user.base;

import android.text.TextUtils;

import az.mxl.network.NetworkManager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.e.alrino.user.config.ServerUrls;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.alrino.user.utils.AppLogger;
import com.alrino.user.utils.PrefsHelper;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

public class MainApplication extends BaseAppController {

    private LocationCallback locationCallback;

    public  static MainApplication instance;
    public static MainApplication getInstance(){
        if(instance==null){
            throw  new IllegalStateException("Not yet initialized");
        }
        return instance;
    }
    private AppLogger logger = AppLogger.forClass(MainApplication.class);
    // 计数器
    private int counter = 0;

    /**
     * This field hides the one in BaseAppController; the inherited getActivityStack reads the
     * parent's field, which super.onCreate sets to the same singleton.
     */
    protected ActivityStack activityStack = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // 基本配置项
        instance = this;
        // 记录已启动的Activity,方便最后退出时finish
        activityStack = ActivityStack.getInstance();
        // 百度地图
        initLocation();
        // initLocation has just built a client that is not started, so this takes the start
        // branch.
        refreshLocation();
        initImageLoader();

        setActive(false);

        NetworkManager.init(this, NetworkManager.RequestType.TYPE_2,false);
        // 极光推送
        JPushInterface.init(this);//初始化sdk
        JPushInterface.setDebugMode(false);//调试模式
        // The push alias is set only when a non-empty id is stored.
        if (!TextUtils.isEmpty(PrefsHelper.getJPushId())) {
            AppLogger.logDebugLib("JPush_ID>>>" + PrefsHelper.getJPushId());
            JPushInterface.setAlias(getApplicationContext(), PrefsHelper.getJPushId(), null);
        }
        // 友盟
        MobclickAgent.setCatchUncaughtExceptions(true);
        // 初始化fresco
        Fresco.initialize(this);
    }

    private LocationClient locationClient;

    public String getCity() {
        return TextUtils.isEmpty(city) ? "" : city;
    }

    public void setCity(String city) {
        if (TextUtils.isEmpty(city)) {
            this.city = "";
        }
        this.city = city;
    }

    private String city;


    /**
     * Null until the first setLatitude call, then a decimal string or "".
     */
    public String getLatitude() {
        return this.latitude;
    }

    public void setLatitude(Double latitude) {
        // 0.0 counts as no fix and is stored as ""; 39.9 is stored as "39.9".
        if (0.0 != latitude) {
            this.latitude = String.valueOf(latitude);
        } else {
            this.latitude = "";
        }
    }

    private String latitude;

    public String getLongitude() {
        return this.longitude;
    }

    public void setLongitude(Double longitude) {
        if (0.0 != longitude) {
            this.longitude = String.valueOf(longitude);
        } else {
            this.longitude = "";
        }
    }

    private String longitude;

    public String getDistrict() {
        // An empty or unset district reads as ServerUrls.getBaseUrl().
        return TextUtils.isEmpty(district) ? ServerUrls.getBaseUrl() : district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    private String district;

    /**
     * No client, as after stopLocation: build and start one. Started: ask for another fix. Built
     * but stopped: start it.
     */
    public void refreshLocation() {
        if (locationClient == null) {
            initLocation();
            locationClient.start();
        } else if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    public void stopLocation() {
        setLocationCallback((LocationCallback) null);
        if (locationClient != null) {
            locationClient.stop();
            // Dropping the client makes the next refreshLocation build a new one with a new
            // receiver.
            locationClient = null;
        }
    }

    private void initLocation() {
        locationClient = new LocationClient(this.getApplicationContext());
        // 注册监听函数
        locationClient.registerLocationListener(new LocationReceiver());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(false);
        option.setPriority(2);
        option.setCoorType("bd09ll");// 定位结果坐标类型
        // 120000 ms is two minutes between fixes, but the receiver stops the client after its
        // first result.
        option.setScanSpan(120000);// 定位请求间隔，单位ms
        option.setAddrType("all");// 返回全部位置信息
        locationClient.setLocOption(option);
    }

    public void setLocationCallback(LocationCallback locationCallback) {

        this.locationCallback = locationCallback;
    }

    // 配置图片加载器
    private void initImageLoader() {
        // Three loader threads, a 2 * 1024 * 1024 = 2 MiB memory cache, a 20 MiB disk cache, and
        // MD5-derived cache file names.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(3)
                .threadPriority(3)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .diskCacheSize(20 * 1024 * 1024)
                .writeDebugLogs()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();
        ImageLoader.getInstance().init(config);
    }

    public void releaseResources() {
        // Clears only the image memory cache, then stops location and drops its callback.
        ImageLoader.getInstance().clearMemoryCache();
        stopLocation();
    }

    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            logger.logError(location.getTime() + ";" + "定位结果--->>"
                    + "LocType:" + location.getLocType()
                    + ";" + "纬度：" + location.getLatitude()
                    + ";" + "经度：" + location.getLongitude()
                    + "；" + "位置：" + location.getAddrStr()
                    + "；" + "城市：" + location.getCity()
            );
            // 161、65、68 为可用的定位结果
            if (location.getLocType() == 161 ||
                    location.getLocType() == 65 ||
                    location.getLocType() == 68) {
                // 获取地理编码
                if (TextUtils.isEmpty(location.getCity())) {
                    setCity("");
                } else {
                    // Strips every 市 from the city name before storing it.
                    setCity(location.getCity().replace("市", ""));
                }
                setLatitude(location.getLatitude());
                setLongitude(location.getLongitude());
                // The callback is read at delivery time, so only the one registered last gets the
                // result.
                if (locationCallback != null) {
                    locationCallback.onLocation(location);
                }
            } else {// 定位失败
                // Any other location type counts as a failure: stored values stay as they were and
                // the callback gets null.
                if (locationCallback != null) {
                    locationCallback.onLocation(null);
                }
            }
            // 定位结束,释放资源
            stopLocation();
        }

    }


    /**
     * Receives a BDLocation on a usable result, null otherwise.
     */
    public interface LocationCallback {

        void onLocation(BDLocation location);
    }


}
