package com.alnevio.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.view.Gravity;

import com.alnevio.online.app.AppContext;
import com.alnevio.online.broadcast.DownloadCompleteReceiver;
import com.alnevio.online.broadcast.NetworkChangeReceiver;
import com.alnevio.online.util.DebugLog;
import com.alnevio.online.util.DeviceUtils;
import com.alnevio.online.util.StringUtils;
import com.alnevio.online.extendlib.correspondence.ConnectManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

public class SocialService extends Service implements BDLocationListener {
    /**
     * 网络链接
     */
    ConnectManager connectManager;
    /**
     * 绑定器
     */
    private SocialBinder binder = new SocialBinder(this);
    /**
     * 提供浮动按钮
     */
    private FloatService floatService;
    /**
     * 网络链接检测
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    /**
     * 下载完成
     */
    private DownloadCompleteReceiver downloadReceiver;
    /**
     * 网络类型变化(新系统不再把网络广播发给清单里的接收器)
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver();
    /**
     * 会话开始时定位一次（资料对话框的地区和位置上传用）
     */
    private LocationClient locationClient;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().init(getApplicationContext());

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
        registerReceiver(networkReceiver, filter);
        downloadReceiver = new DownloadCompleteReceiver(this);
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        connectManager = ConnectManager.init(this);

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            locationClient.stop();
            AppContext.getInstance().setLocation(location);
            AppContext.getInstance().setCity(location.getCity());
        }
    }

    @Override
    public void onReceivePoi(BDLocation location) {
    }

    @Override
    public void onDestroy() {
        DebugLog.logDebug("SocialService onDestroy()");
        super.onDestroy();
        if (floatService != null) {
            floatService.destroy();
        }

        locationClient.stop();
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(networkReceiver);
        unregisterReceiver(downloadReceiver);
        downloadReceiver.close();

        if (connectManager != null)
            connectManager.release();
        connectManager = null;

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        AppContext appContext = AppContext.getInstance();
        boolean autoAuthenticateFlag = appContext.getUserInfo() != null
                && appContext.getUserInfo().getSdkUserId() > 0L;
        if (autoAuthenticateFlag) {
            if (floatService == null) {
                int gravity;
                String gravityText = DeviceUtils.readServiceMetaData(this,
                        "gravity");
                if (!StringUtils.isEmpty(gravityText)) {
                    String[] gravityTexts = gravityText.split("\\|");
                    int[] gravitys = new int[gravityTexts.length];
                    for (int i = 0; i < gravityTexts.length; i++) {
                        String item = gravityTexts[i];
                        if (item != null) {
                            try {
                                gravitys[i] = Gravity.class.getField(
                                        item.toUpperCase()).getInt(Gravity.class);
                            } catch (Exception e) {
                                DebugLog.logException(e);
                            }
                        }
                    }
                    gravity = 0;
                    for (int g : gravitys) {
                        gravity |= g;

                    }
                } else {
                    gravity = Gravity.TOP | Gravity.RIGHT;
                    gravityText = "right|top";
                }
                int x;
                String xText = DeviceUtils.readServiceMetaData(this, "x");
                if (StringUtils.isEmpty(xText) || !StringUtils.isNumeric(xText)) {
                    x = 0;
                } else {
                    x = Integer.parseInt(xText);
                }

                int y = 0;
                String yText = DeviceUtils.readServiceMetaData(this, "y");
                if (!StringUtils.isEmpty(yText) && StringUtils.isNumeric(yText)) {
                    y = Integer.parseInt(yText);
                }
                DebugLog.logDebug("浮标位置" + gravityText + "|" + x + "|" + y);
                floatService = new FloatService(this, gravity, x, y);
                floatService.show();
            }
        } else {
            stopSelf();
            DeviceUtils.logout(this, true);
        }
    }

}
