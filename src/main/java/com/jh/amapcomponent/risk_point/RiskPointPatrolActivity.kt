/*
 * Runs a map-based patrol session: marker points are parsed from the launching intent, AMap and an
 * AMap location client are set up, and the first valid location fix asks the presenter to start a
 * patrol record. After that start succeeds, each later fix is sent through recordLocation with the
 * current time, distance and step totals and appended to latLngArrayList, and the track line and
 * totals are redrawn when the server accepts it. A one-second CountDownTimer drives the
 * elapsed-time label and resumes from the server's useTime when an unfinished record exists. The
 * location callback and the presenter callbacks coordinate through isStart, isOnLoadComplete,
 * recordId and latLngArrayList. Leaving goes through a confirm dialog and recordOff, and the page
 * closes only when the server reports success.
 */
package com.jh.amapcomponent.risk_point

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.jh.amapcomponent.risk_point.bean.RiskPatrolLocationResponse
import com.jh.amapcomponent.risk_point.bean.RiskPatrolOffResponse
import com.jh.amapcomponent.risk_point.bean.RiskPatrolOnResponse
import com.jh.amapcomponent.risk_point.dialog.RiskPointContinueEnsureDialog
import com.jh.amapcomponent.risk_point.presenter.IRiskPatrolView
import com.jh.amapcomponent.risk_point.presenter.RiskPatrolPresenterImpl
import com.jh.amapcomponent.utils.AMapUtils2
import com.jh.amapcomponent.utils.GPSUtils
import com.jh.component.getImpl.ImplerControl
import com.jh.fragment.JHFragmentActivity
import com.jh.jhstyle.view.JHTitleBar
import com.jh.jhtool.toast.JHToastUtils
import com.jh.util.DensityUtil
import com.jh.util.GsonUtil
import com.jh.util.NetUtils
import com.jh.webviewinterface.dto.JHWebViewData
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants
import com.pelmedor.commonlib.amapcomponent.R

import java.lang.ref.WeakReference

class RiskPointPatrolActivity: JHFragmentActivity(),IRiskPatrolView,AMapLocationListener,View.OnClickListener {

    companion object{
    /**
     * Packs the three strings as extras; the marker list is stored under "markLocation", the key
     * the markLocation delegate reads back.
     */
    fun startUpActivity(
        context: Context,
        markId: String,
        upReportURl: String,
        markLocations: String
    ) {
        val intent = Intent(context, RiskPointPatrolActivity::class.java)
        intent.putExtra("markId", markId)
        intent.putExtra("upReportURl", upReportURl)
        intent.putExtra("markLocation", markLocations)
        context.startActivity(intent)
        }

    }

    /**
     * Read lazily from the intent on first access, which happens in onCreate where GsonUtil parses
     * it as a list of dto LatLng.
     */
    private val markLocation by lazy {
        intent.getStringExtra("markLocation")
    }
    private val markId by lazy {
        intent.getStringExtra("markId")
    }
    /**
     * Web page for the report icon; onCreate hides the icon when this is null or empty, so the
     * click branch only runs with a URL present.
     */
    private var upReportURl: String? = ""

    private lateinit var presenter : RiskPatrolPresenterImpl

    private var aMap: AMap? = null
    private lateinit var jhTitleBar: JHTitleBar
    private lateinit var mapView:TextureMapView
    private lateinit var tvPatrolUseTime:TextView
    private lateinit var tvPatrolGoLong:TextView
    private lateinit var tvPatrolStepNumber:TextView
    private lateinit var tvPatrolFinish:TextView
    private lateinit var rlClickReportIcon:RelativeLayout
    /**
     * Seconds counter behind timeString, seeded from the server's useTime on resume and advanced
     * by one on each timer tick.
     */
    private var elapsedTimeInSeconds: Long = 0
    /**
     * stepNumber, distance and timeString are rewritten by drawStepLine and the timer, and are
     * sent as-is by recordLocation and recordOff.
     */
    var stepNumber = 0
    var distance = 0.0
    var timeString = "00:00:00"
    /**
     * Stays empty until onRecordOnSuccess stores the id the server returned; recordLocation is
     * gated on isOnLoadComplete so it is not sent before that.
     */
    var recordId :String  = ""
    private lateinit var geoLatlngs : MutableList<LatLng>
    /**
     * Set true when recordOn is sent, so the next fixes take the sync branch instead of starting
     * another record.
     */
    private var isStart = false
    private var isOnLoadComplete = false
    private lateinit var riskPointContinueEnsureDialog : RiskPointContinueEnsureDialog
    private var locationAlwaysAllowDialog : RiskPointContinueEnsureDialog? = null
    private lateinit var networkChangeReceiver: NetworkChangeReceiver
    private var connectivityManager: ConnectivityManager? = null
    private var latLngs: List<com.jh.amapcomponent.dto.LatLng>? = null
    /**
     * Holds the one polyline on the map; drawStepLine removes it and adds a fresh one from the
     * full point list each time.
     */
    var trackPolyline : Polyline? = null
    /**
     * latitude and longitude keep the last fix with error code 0, and recordOff sends them as the
     * end position.
     */
    var latitude = 0.0
    var longitude = 0.0

    private var mLocationClient: AMapLocationClient? = null
    private var mLocationOption: AMapLocationClientOption? = null

    private var infiniteTimer: CountDownTimer? = null

    /**
     * Track points in arrival order: one is appended for the start fix and each synced fix, and
     * the list is replaced by the server's points when an unfinished patrol is resumed.
     */
    val latLngArrayList: MutableList<LatLng> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_risk_point_patrol)
        //开启窗口硬件加速
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        // upReportURl is read before the visibility check below, which relies on it.
        upReportURl = intent.getStringExtra("upReportURl")
        //对轨迹点做处理
        val listArray = GsonUtil.parseList(markLocation, com.jh.amapcomponent.dto.LatLng::class.java)
        geoLatlngs = mutableListOf()
        // Each dto point maps its lat and lon fields into an AMap LatLng, keeping the list order.
        listArray.forEach {
            val lat = LatLng(it.lat, it.lon)
            geoLatlngs.add(lat)
        }
        //初始化部分
        presenter = RiskPatrolPresenterImpl(markId, WeakReference(this))
        jhTitleBar = findViewById(R.id.jh_risk_point_patrol_title)
        mapView = findViewById(R.id.risk_point_patrol_mapview)
        // mapView.onCreate receives the saved state before setUpMap reads mapView.map.
        mapView.onCreate(savedInstanceState)
        tvPatrolUseTime = findViewById(R.id.tv_patrol_use_time)
        tvPatrolGoLong = findViewById(R.id.tv_patrol_go_long)
        tvPatrolStepNumber = findViewById(R.id.tv_patrol_step_number)
        tvPatrolFinish = findViewById(R.id.tv_patrol_finish)
        tvPatrolFinish.setOnClickListener(this)
        rlClickReportIcon = findViewById(R.id.rl_click_report_icon)
        if (TextUtils.isEmpty(upReportURl)){
            rlClickReportIcon.visibility = View.GONE
        }else{
            rlClickReportIcon.visibility = View.VISIBLE
        }
        //初始化布局
        titleInit()
        setUpMap()
        // Location updates are requested here, and every fix is delivered to onLocationChanged
        // because the activity is the listener.
        initLocation()

        //初始化提示弹窗
        riskPointContinueEnsureDialog = RiskPointContinueEnsureDialog(this, "定位服务未开启\n是否前往开启?")
        //检测是否开启GPS服务
        guidOpenGPS()
        //设置网络监听广播
        setNetReceiver()
        //检测后台定位权限
        guidOpenLocationAlwaysAllow()
        //整改上报按钮
        rlClickReportIcon.setOnClickListener(this)
    }

    //检测后台权限
    private fun guidOpenLocationAlwaysAllow() {
        // Runs only above Android P, the levels where ACCESS_BACKGROUND_LOCATION is a separate
        // runtime permission.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if (ContextCompat.checkSelfPermission(
                    this,android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                // The dialog is built once and reused, so repeated calls from onLocationChanged do
                // not create a new one each time.
                if (locationAlwaysAllowDialog == null) {
                    locationAlwaysAllowDialog = RiskPointContinueEnsureDialog(
                        this, """
                 为了保证巡查数据精准，
                 定位权限请选择"始终允许"
                 """.trimIndent()
                    )
                    locationAlwaysAllowDialog!!.setFinishPatrolInterface(object : RiskPointContinueEnsureDialog.FinishPatrolInterface{
                        override fun clickEnsure() {
                            // The settings intent targets this app's details page, built from a
                            // package: URI.
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.fromParts("package", this@RiskPointPatrolActivity.getPackageName(), null)
                            intent.data = uri
                            this@RiskPointPatrolActivity.startActivity(intent)
                        }

                        override fun clickCancel() {}
                    })
                }
                // The show is posted one second later on the title bar and isFinishing is checked
                // again then, because the activity may have closed during the delay.
                if (!locationAlwaysAllowDialog!!.isShowing && !this.isFinishing) {
                    jhTitleBar.postDelayed({
                        if (!this.isFinishing)
                            locationAlwaysAllowDialog?.show()
                    }, 1000)
                }
            }
        }
    }

    //注册网络广播监听器
    private fun setNetReceiver() {
        // The manager is kept so NetworkChangeReceiver can read activeNetworkInfo on each
        // broadcast.
        connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        networkChangeReceiver = NetworkChangeReceiver()
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registered for CONNECTIVITY_ACTION here and unregistered in onDestroy.
        registerReceiver(networkChangeReceiver, intentFilter)
    }

    //检测设备gps是否开启
    private fun guidOpenGPS() {
        // The shared GPS dialog gets its listener again before each show; the isShowing check
        // keeps a second show off a dialog that is already up.
        if (!GPSUtils.isGPSEnabled(this)) {
            if (!riskPointContinueEnsureDialog.isShowing) {
                riskPointContinueEnsureDialog.setFinishPatrolInterface(object :RiskPointContinueEnsureDialog.FinishPatrolInterface{
                    override fun clickEnsure() {
                        GPSUtils.openGPSSettings(this@RiskPointPatrolActivity)
                    }

                    override fun clickCancel() {}
                })
                riskPointContinueEnsureDialog.show()
            }
        }
    }

    private fun titleInit() {
        jhTitleBar.setOnViewClick(object : JHTitleBar.OnViewClickListener {
            // The title bar's left button goes through the same confirmation as system back and
            // the finish button.
            override fun onLeftClick() {
                quitActivityEnsure()
            }

            override fun onCenterClick() {

            }

            override fun onRightClick() {}
        })
        jhTitleBar.setTitleText("巡查中")

    }

    //安卓返回监听监听
    override fun onBackPressed() {
        quitActivityEnsure()
    }

    //关闭页面前最后一次确定弹窗
    private fun quitActivityEnsure() {
        // A new dialog is built per request; confirming shows loading and sends the current totals
        // to recordOff, and only onRecordOffSuccess closes the page.
        val quitActivityEnsureDialog = RiskPointContinueEnsureDialog(this, "结束巡查?")
        quitActivityEnsureDialog.setFinishPatrolInterface(object : RiskPointContinueEnsureDialog.FinishPatrolInterface {
            override fun clickEnsure() {
                showLoading()
                presenter.recordOff(markId,recordId,distance,stepNumber,timeString,latitude,longitude)
            }

            override fun clickCancel() {}
        })
        quitActivityEnsureDialog.show()
    }



    private fun setUpMap() {
        // The null check makes the map configuration run once per activity.
        if (aMap == null) {
            aMap = mapView.map
            val mapSetting = aMap!!.uiSettings
            mapSetting.setZoomControlsEnabled(false)
            aMap!!.getUiSettings().setAllGesturesEnabled(true)
            aMap!!.getUiSettings().setTiltGesturesEnabled(false)
            aMap!!.getUiSettings().setRotateGesturesEnabled(false)
            aMap!!.getUiSettings().setMyLocationButtonEnabled(true)
            aMap!!.setMyLocationEnabled(true)
            setupLocationStyle()
        }
    }

    private fun setupLocationStyle() {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.risk_patrol_person))
        myLocationStyle.strokeColor(Color.TRANSPARENT)
        myLocationStyle.strokeWidth(5.0f)
        myLocationStyle.radiusFillColor(Color.TRANSPARENT)
        // With this type the location dot follows the device without recentering; the camera is
        // moved explicitly only on the first valid fix, to zoom 18.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER)
        aMap!!.setMyLocationStyle(myLocationStyle)
    }

    private fun initLocation() {
        mLocationClient = AMapLocationClient(this)
        //初始化定位参数
        mLocationOption = AMapLocationClientOption()
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption!!.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption!!.isNeedAddress = true
        //设置是否只定位一次,默认为false
        mLocationOption!!.isOnceLocation = false
        //设置是否强制刷新WIFI，默认为强制刷新
        mLocationOption!!.isWifiActiveScan = true
        //设置是否允许模拟位置,默认为false，不允许模拟位置
        mLocationOption!!.isMockEnable = false
        //GPS优先
        mLocationOption!!.setGpsFirst(true)
        //获取最近3秒内精度最高的一次定位结果：
        // 设置setOnceLocationLatest(boolean b)接口为true，启动定位时SDK会返回最近3s内精度最高的一次定位结果。如果设置其为true，setOnceLocation(boolean b)接口也会被设置为true，反之不会，默认为false。
        mLocationOption!!.isOnceLocationLatest = true

        //定位间隔，单位毫秒
        mLocationOption!!.interval = 10000
        // Location options are applied to the client before the listener is set and startLocation
        // is called.
        mLocationOption!!.isOnceLocationLatest = true
        //给定位客户端对象设置定位参数
        mLocationClient!!.setLocationOption(mLocationOption)
        //设置定位监听
        mLocationClient!!.setLocationListener(this)
        //启动定位
        mLocationClient!!.startLocation()
    }

    /**
     * Rebuilds the track and totals from latLngArrayList: the old line is removed, a new one is
     * drawn from every point, its length is converted to the kilometre text shown, and the step
     * count is derived from the same length.
     */
    private fun drawStepLine(){
        if(trackPolyline != null){
            trackPolyline!!.remove()
        }
        trackPolyline = aMap?.addPolyline(
            PolylineOptions()
                .addAll(latLngArrayList)
                .width(DensityUtil.dip2px(this, 5f).toFloat())
                .color(Color.parseColor("#FF1377E3")))
        val totalDistance = AMapUtils2.calculateLineDistance(trackPolyline?.points)
        val distanceString = AMapUtils2.convertToKilometers(totalDistance)
        tvPatrolGoLong.text = distanceString
        // distance is parsed back from the display string, so it carries the same rounding as the
        // label and requires that string to be numeric.
        distance = distanceString.toDouble()
        stepNumber = AMapUtils2.calculateSteps(totalDistance, 0.6)
        tvPatrolStepNumber.text= stepNumber.toString()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The timer is cancelled first so no tick writes to the label during teardown; the
        // location client is stopped before it is destroyed.
        infiniteTimer?.cancel()
        mLocationClient?.stopLocation() // 停止定位
        mLocationClient?.onDestroy()
        mapView.onDestroy()
        // Pairs with the registerReceiver call in setNetReceiver.
        unregisterReceiver(networkChangeReceiver)
        super.onDestroy()
    }

    /**
     * Stores the record id, restores totals and track when the server reports an unfinished
     * patrol, then starts the clock.
     */
    override fun onRecordOnSuccess(result: RiskPatrolOnResponse) {
        hideLoading()
        recordId = result.content.recordId
        //是否有未完成的巡查记录
        if (result.content.isIsHasUnfinished){
            // useTime must have three colon-separated parts; for "01:02:03" the sum is 1*3600 +
            // 2*60 + 3 = 3723 seconds.
            val timeSplit : Array<String> =
                result.content.useTime.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            elapsedTimeInSeconds =
                (timeSplit[0].toInt() * 3600 + timeSplit[1].toInt() * 60 + timeSplit[2].toInt()).toLong()
            distance = result.content.distance
            timeString = result.content.useTime
            stepNumber = result.content.stepNumber
            //取已有巡查的点
            val patrolLocations: List<RiskPatrolOnResponse.ContentBean.PatrolLocationsBean> =
                result.content.patrolLocations
            // The server's points replace the local list, including the first fix appended before
            // recordOn was sent.
            latLngArrayList.clear()
            for (patrolLocation in patrolLocations) {
                latLngArrayList.add(LatLng(patrolLocation.latitude, patrolLocation.longitude))
            }
            drawStepLine()
        }

        // 创建无限计时器
        infiniteTimer = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                elapsedTimeInSeconds++
                val hours = elapsedTimeInSeconds / 3600
                val minutes = (elapsedTimeInSeconds % 3600) / 60
                val seconds = elapsedTimeInSeconds % 60
                timeString = String.format("%02d:%02d:%02d", hours, minutes, seconds)
                tvPatrolUseTime.text = timeString
            }

            override fun onFinish() {}
        }
        infiniteTimer!!.start()

        // This flag gates all later location syncing. If recordOn fails, it stays false until a
        // later fix starts the patrol.
        isOnLoadComplete = true
    }

    /**
     * Clearing the list drops the start fix appended before recordOn returned, so a retried start
     * begins with an empty track.
     */
    override fun onRecordOnFail(errorMessage : String) {
        hideLoading()
        JHToastUtils.showLongToast(errorMessage)
        // The next valid fix starts the patrol again, with a track that begins there.
        isStart = false
        latLngArrayList.clear()
    }

    /**
     * A failed result only shows the message; code "2" shows it and closes the page; any other
     * success redraws the track with the point appended just after the request was sent.
     */
    override fun onRecordLocationSuccess(result: RiskPatrolLocationResponse) {
        if (!result.isIsSuccess) {
            JHToastUtils.showLongToast(result.message)
        }else{
            if ("2" == result.code) {
                JHToastUtils.showLongToast(result.message)
                finish()
            }else{
                drawStepLine()
            }
        }
    }

    /**
     * A failed sync leaves the already appended point in latLngArrayList, so the next successful
     * redraw still includes it.
     */
    override fun onRecordLocationFail(errorMessage: String) {
    }

    /**
     * loading is hidden in both branches; on a failed result the page stays open so the user can
     * try ending again.
     */
    override fun onRecordOffSuccess(result: RiskPatrolOffResponse) {
        hideLoading()
        if (result.isSuccess){
            JHToastUtils.showLongToast("结束巡查成功")
            finish()
        }else{
            JHToastUtils.showLongToast(result.message)
        }
    }

    override fun onRecordOffFail(errorMessage: String) {
        hideLoading()
        JHToastUtils.showLongToast(errorMessage)
    }

     override fun onLocationChanged(aMapLocation: AMapLocation) {
        // The body is synchronized on the activity, so the start and sync branches never
        // interleave if callbacks overlap.
        synchronized(this) {
            // A missing network only shows a toast; the fix is still processed and may still be
            // sent.
            if (!NetUtils.isNetworkConnected(this@RiskPointPatrolActivity.applicationContext)) {
                JHToastUtils.showLongToast("网络不可用")
            }
            // The GPS and background-location prompts are checked again on every fix, so the user
            // is re-prompted while either is off.
            guidOpenGPS()
            //每次定位回调时检测一下后台定位权限
            guidOpenLocationAlwaysAllow()
            Log.e("xyz---" + aMapLocation.provider + "=======Type()" + aMapLocation.locationType, "latitude" + aMapLocation.latitude + "===longitude" + aMapLocation.longitude)
            // An error code of 0 marks a usable fix; any other code shows a short failure toast
            // and changes no state.
            if (aMapLocation.getErrorCode() == 0) {
                latitude = aMapLocation.getLatitude()
                longitude = aMapLocation.getLongitude()
                //排除(0.0,0.0)的情况
                if (latitude != 0.0 || longitude != 0.0) {
                    // The first valid fix only starts the patrol. isStart is set before the
                    // request returns, so later fixes call recordOn again only after it fails.
                    if (!isStart) {
                        // 定位成功且还未调接口通知后台开始巡查
                        val cameraUpdate: CameraUpdate = CameraUpdateFactory.newLatLngZoom(
                            LatLng(latitude, longitude),18f)
                        aMap!!.moveCamera(cameraUpdate)
                        showLoading()
                        isStart = true
                        // The start point is appended after the request is sent, so onRecordOnFail
                        // can clear it and a resumed patrol can replace it.
                        presenter.recordOn(markId, latitude, longitude)
                        latLngArrayList.add(LatLng(latitude, longitude))
                    } else {
                        // 要先后台开始巡查拿到巡查记录id再调接口同步记录
                        if (isOnLoadComplete) {
                            // distance and stepNumber were computed by the previous drawStepLine,
                            // so they cover the track up to the prior point, not the coordinate
                            // sent here.
                            presenter.recordLocation(
                                markId,
                                latitude,longitude,
                                timeString,
                                recordId,
                                distance,stepNumber
                            )
                            latLngArrayList.add(LatLng(latitude, longitude))
                        }
                    }
                }
            } else {
                Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_patrol_finish -> {
                quitActivityEnsure()
            }
            R.id.rl_click_report_icon -> {
                // The web-view starter is looked up through ImplerControl by component name and
                // interface name, then cast to IStartJHWebViewActivity.
                val startJHWebViewActivity = ImplerControl.getInstance().getImpl(
                    JHWebviewConstants.COMPONENTNAME,
                    "IStartJHWebViewActivity",
                    null
                ) as IStartJHWebViewActivity
                val jhWebViewData = JHWebViewData()
                // The report page opened is the upReportURl passed in at launch.
                jhWebViewData.url = upReportURl
                startJHWebViewActivity.startJHWebViewActivity(
                    this,
                    jhWebViewData,
                    false
                )
            }
        }
    }

    //网络监听广播
    private inner class NetworkChangeReceiver : BroadcastReceiver() {
        /**
         * Shows the toast only when activeNetworkInfo reports no connected network and NetUtils
         * agrees that there is no connection.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            val activeNetwork = connectivityManager?.activeNetworkInfo
            if (activeNetwork == null || !activeNetwork.isConnected) {
                if (!NetUtils.isNetworkConnected(this@RiskPointPatrolActivity.applicationContext)) {
                    JHToastUtils.showLongToast("网络不可用")
                }
            }
        }
    }

}
