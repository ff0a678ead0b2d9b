/*
 * Starts turn-by-turn navigation when a web page asks for it. It parses the extra parameter as
 * JSON into a navigation DTO and checks whether either of two map apps is installed. If one is
 * installed and the map component is present, it records a collection event and opens the
 * navigation view at the DTO's result longitude and latitude. Any exception along this path,
 * including from parsing or reading the DTO, is logged and not rethrown. The back and destroy
 * hooks do nothing.
 */
package com.jh.jhwebview.controller.other;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jh.collect.manager.DataCollectManager;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.jhwebview.dto.GoNavigationDto;
import com.jh.jhwebview.dto.IBusinessDeal;
import com.jh.locationcomponentinterface.constants.NameConstans;
import com.jh.storescomponentinterface.interfaces.IShowMapView;
import com.jh.util.GsonUtil;

public class GoNavigationController implements IBusinessDeal {
    private static final String TAG = "GoNavigationController";

    @Override
    public void onBack() {

    }

    @Override
    public void onStart(Activity activity, String extraParameter, String data) {

        try {
            // An empty parameter, or a parse that yields null, ends the call silently before any
            // app check.
            if (TextUtils.isEmpty(extraParameter)) {
                return;
            }
            GoNavigationDto dto = GsonUtil.parseMessage(extraParameter, GoNavigationDto.class);
            if (dto == null) {
                return;
            }

            boolean isAmapInstalled = isAppInstalled(activity, "com.autonavi.minimap"); // 高德地图应用是否安装-验证包名
            boolean isBaiduMapInstalled = isAppInstalled(activity, "com.baidu.BaiduMap"); // 百度地图应用是否安装-验证包名

            // The user is told only when neither app is found; having one or both installed leads
            // to the same path.
            if (!isAmapInstalled && !isBaiduMapInstalled) {
                Toast.makeText(activity.getApplicationContext(), "您没有安装高德或百度地图导航软件，请先安装!", Toast.LENGTH_LONG).show();
            } else {
                // Without the map component nothing happens and the user sees no message.
                if (Components.hasComponent(NameConstans.AMAP_COMPONENT_NAME)) {
                    DataCollectManager.collectData("0x0022","0x0053",null);   // 导航数据收集
                    // The view is looked up at run time by string keys and may be absent, hence
                    // the null check.
                    IShowMapView showMapView = (IShowMapView) ImplerControl.getInstance().getImpl("StoreInfo", "IShowMapView", null);
                    if(showMapView != null){
                        // Longitude is passed before latitude, and the two trailing arguments are
                        // empty strings.
                        showMapView.showNaviView(activity, dto.getBusinessJson().getResultLongitude(), dto.getBusinessJson().getResultLatitude(), "" ,"");
                    }
                }

            }
        } catch (Exception e) {
            Log.e(TAG, "onStart(): " + e);
        }

    }

    @Override
    public void onDestory() {

    }

    /**
     * Asks the package manager for the package with no flags. A not-found error is caught and
     * leaves packageInfo null, so the result is true only when info came back. A null or empty
     * name returns false without a lookup.
     */
    private boolean isAppInstalled(Context context, String packagename) {
        if (packagename == null || packagename.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
