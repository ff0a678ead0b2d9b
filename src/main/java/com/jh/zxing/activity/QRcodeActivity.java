/*
 * Runs a full-screen camera QR scanner and sends each decoded string to a destination chosen by
 * intent extras and by the string's content. onCreate copies the extras into fields and wires the
 * scan view and the album button to the shared iDecodeResult callback. onResume restarts scanning
 * and resets the beep and vibrate state. A decoded string is then handled in one of several ways:
 * returned to the caller with setResult, posted as a JavaScript call through EventControler,
 * resolved by a background short-to-long URL task, exchanged for a token for PC login, or opened
 * in the web view component. Pictures picked from the album pass through the same callback, so
 * both sources share one routing path.
 */
package com.jh.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.BaseToastV;
import com.jh.autoconfiginterface.interfaces.IAutoConfigTempInterface;
import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.common.dialog.ProgressDialog;
import com.jh.common.login.ILoginService;
import com.jh.common.login.SharedPreferencesUtil;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.common.utils.ReplaceInitWebParameters;
import com.jh.component.Components;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.fragment.JHBaseActivity;
import com.jh.jhtool.utils.JHSharedPreferencesUtils;
import com.jh.organizationinterface.interfaces.IOrganizationView;
import com.jh.qgp.bean.UserInfoBean;
import com.jh.qgp.qrcode.interfaces.IQGPScanQrCode;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.event.RefrshJHWebEvent;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants;
import com.jh.zxing.decoding.IDecodeResult;
import com.jh.zxing.impl.DecodeLocalQRPicProxyImpl;
import com.jh.zxing.oatoken.callback.IResultCallBack;
import com.jh.zxing.oatoken.task.GetTokenTask;
import com.jh.zxing.oatoken.task.ShortUrlToLongUrlTask;
import com.tallelin.logincomponent.reflcet.JHWebReflection;
import com.jh.zxing.resultmanager.ResultManager;
import com.jh.zxing.view.QRCodeScanView;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;
import com.pelmedor.commonlib.qrcodecomponent.R;
import com.pelmedor.cordovaInterface.event.WebEventCordova;

import java.io.IOException;

/**
 * 扫码界面
 */
public class QRcodeActivity extends JHBaseActivity implements OnClickListener {

	/**
	 * 二维码扫描数据类型
	 */
	public int codeType = 0;
	/**
	 * Scanning view: started in every onResume, stopped on a successful decode and in onStop.
	 */
	private QRCodeScanView qrcode_scan;
	private MediaPlayer mediaPlayer;
    /**
     * Set to this in onCreate; later code casts it back to Activity to finish or to start other
     * screens.
     */
    private Context context;
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;
	public static final String DEVICECODE = "deviceCode";
	public static final String PARAM_START_FOR_RESULT = "startForResult";
	public static final String PARAM_START_FOR_RESULT_SOUND = "PARAM_START_FOR_RESULT_SOUND";
	public static final String OA_SCANCODE_TOKEN = "OA_SCANCODE_TOKEN";
	public static final String JH_SCANCODE_BUSINESSDATA = "JH_SCANCODE_BUSINESSDATA";
	public static final String JH_SCANCODE_BUSINESSID = "JH_SCANCODE_BUSINESSID";
	/**
	 * When true, decoded text goes back to the caller under the extra "result_qrcode" instead of
	 * being routed by content.
	 */
	private boolean mIsStartForResult = false;
	private boolean mIsStartForResultSound = false; // 是否启动声音
	/**
	 * Filled from the intent in onCreate. The token value "tv" sends results to the auto-config
	 * component, and the token is also the access token in the non-CPlus PC login URL.
	 */
	private String oa_scancode_token,jh_scancode_businessdata,jh_scancode_businessid;
	/**
	 * Relative path appended to a domain, then followed by the access token and the scanned
	 * parameters.
	 */
	private static final String URL_TOKEN = "OAPlus/view/login/scanCode.html?access_token=";
	/**
	 * Shown only while the short-URL task in toLongUrl runs.
	 */
	private ProgressDialog progressDialog;
	private String LOG_TAG = "QRcodeActivity";
	private TextView photoAlbum;
	/**
	 * Written by oaLoginForPC so that the asynchronous token callback can build its URL from it.
	 */
	private String domain;
	public IOrganizationView mIOrganizationView;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.scan);
		context = this;
        // Every extra has a default, so a plain launch with no extras gives false flags, null
        // strings and code type 0.
        mIsStartForResult = getIntent().getBooleanExtra(PARAM_START_FOR_RESULT,
                false);
		mIsStartForResultSound = getIntent().getBooleanExtra(PARAM_START_FOR_RESULT_SOUND,
				false);
		oa_scancode_token = getIntent().getStringExtra(OA_SCANCODE_TOKEN);
		jh_scancode_businessdata = getIntent().getStringExtra(JH_SCANCODE_BUSINESSDATA);
		jh_scancode_businessid = getIntent().getStringExtra(JH_SCANCODE_BUSINESSID);
		codeType = getIntent().getIntExtra("codeType",0);
		isDeviceCode = getIntent().getBooleanExtra(DEVICECODE,false);

		qrcode_scan = (QRCodeScanView) findViewById(R.id.qrcode_scan);

		// Set here, before onResume starts the first scan.
		qrcode_scan.setCodeType(codeType);
		qrcode_scan.setListener(iDecodeResult);
		photoAlbum = (TextView) findViewById(R.id.photoAlbum);
		photoAlbum.setOnClickListener(this);
		progressDialog=new ProgressDialog(this,"加载中...");
	}

	/**
	 * 显示等待dialog
	 */
	private void showDialog() {
		// The isFinishing check keeps the dialog from being shown or dismissed on a window that is
		// already going away.
		if(!isFinishing()&&progressDialog!=null) {
			progressDialog.show();
		}
	}

	/**
	 * 隐藏等待dialog
	 */
	private void dismiss() {
		if(!isFinishing()&&progressDialog!=null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Read from the DEVICECODE extra; in dealScanResult it limits handling to short-link
	 * resolution or a direct web jump.
	 */
	private boolean isDeviceCode = false;
	/**
	 * 处理解析结果回调
	 */
	private IDecodeResult iDecodeResult = new IDecodeResult() {
		@Override
		public void success(final String result) {
			Log.e("result",result);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
						qrcode_scan.stopScan();
					// Checks run in a fixed order and the first match wins: the "tv" token, then
					// the sound flag, then startForResult, then the hadoop business id, then
					// content routing in dealScanResult.
					if ("tv".equals(oa_scancode_token)) {

						IAutoConfigTempInterface autoConfigTempInterface = (IAutoConfigTempInterface) ImplerControl.getInstance().getImpl("AutoConfigComponent", "IAutoConfigTempInterface", null);
						if (autoConfigTempInterface != null) {
							autoConfigTempInterface.toStartTvActivity(QRcodeActivity.this, result);
						}

						QRcodeActivity.this.finish();
						return;
					}
						// Only this path beeps and vibrates; the raw text is returned without
						// short-link resolution.
						if(mIsStartForResultSound){
							playBeepSoundAndVibrate();
							Intent intent = new Intent();
							intent.putExtra("result_qrcode",result);
							QRcodeActivity.this.setResult(RESULT_OK, intent);
							QRcodeActivity.this.finish();
							return;
						}
					if (mIsStartForResult) {
						String url = result;
						if (!TextUtils.isEmpty(url) && url.contains("short.link.example")) {
							toLongUrl(url,false);
						}else {
							Intent intent = new Intent();
							intent.putExtra("result_qrcode",
									url);
							QRcodeActivity.this.setResult(RESULT_OK, intent);
							QRcodeActivity.this.finish();
						}
					} else {
						if("jh_business_from_hadoop".equals(jh_scancode_businessid)){
							// The scan text is escaped for a single-quoted JavaScript literal; the
							// business data extra is inserted exactly as received.
							String url = "javascript:setJHCommonScanData('" + escapeJsString(result) + "','"+jh_scancode_businessdata+"');";
							RefrshJHWebEvent webEvent = new RefrshJHWebEvent();
							webEvent.setUrl(url);
							webEvent.setReFreshHomePage(false);
							// Web views listening for RefrshJHWebEvent run this script; the home
							// page is not refreshed.
							EventControler.getDefault().post(webEvent);
							QRcodeActivity.this.finish();
						}else {
							dealScanResult(result);
						}
					}
				}
			});

		}

		@Override
		public void failed() {
			super.failed();
		}

		@Override
		public void phoneFailed() {
			super.phoneFailed();
			BaseToastV.getInstance(QRcodeActivity.this).showToastLong("识别失败，请重试！");
			Log.e("decode___" ," failed");
		}
	};

	/**
	 * Routes by content, and the branch order matters because the tests overlap. For example, a
	 * CreateExamInfoShare URL that also contains "code" still takes the first branch. Device-code
	 * mode is settled before any content test.
	 */
	protected void dealScanResult(String result) {
		Log.e("qrscan", result);
		if(isDeviceCode) {
			// TextUtils.isEmpty treats both null and "" as empty, and in that case the screen just
			// closes.
			if(!TextUtils.isEmpty(result)) {
				if(result.contains("short.link.example")) {
					toLongUrl(result,true);
				}else {
					jumpweb(result);
				}
			}else {
				finish();
				return;
			}
			return;
		}
		//HMView/CreateExamInfoShare.html
		if (result.contains("HMView/CreateExamInfoShare.html")) {
			String endStr = "html";
			int index = result.indexOf(endStr);
			String substring = result.substring(index + 4);
			String  url = "http://exam.host.example/hmview/ConfirmTester.html" + substring+"&userId="+ ContextDTO.getUserId();
			IStartJHWebViewActivity impl = ((IStartJHWebViewActivity) ImplerControl.getInstance().getImpl(JHWebviewConstants.COMPONENTNAME, "IStartJHWebViewActivity", null));
			if(impl != null){
				JHWebViewData jhWebViewData = new JHWebViewData();
				jhWebViewData.setUrl(url);
				impl.startJHWebViewActivity(this,jhWebViewData,true);
				finish();
			}else {
				BaseToastV.getInstance(this).showToastShort("未集成网页组件");
			}
		} else if (result.contains("http://weixin.qq.com/")) {
			weiXin(result);
		} else if (!result.startsWith("http") && (result.contains("code=") || result.contains("code") || result.contains("CODE"))) {
			oaLoginForPC(result);
		}
		else if(Components.hasComponent("qgpqrcodecomponent") && result.startsWith("http") && result.contains("short.link.example")) {
			IQGPScanQrCode qGpScan = (IQGPScanQrCode)ImplerControl.getInstance().getImpl("qgpqrcodecomponent", "IQGPScanQrCode", null);
			if (qGpScan != null) {
				qGpScan.parseResult(this, result);
			}
		}
		else if(result.contains("|") ){
			// Text containing "|" goes to the Cordova web layer as setScanInfo and the scanner
			// closes.
			String urlPath = "javascript:setScanInfo('" + escapeJsString(result) + "');";
			WebEventCordova webEvent = new WebEventCordova();
			webEvent.setJsToWeb(urlPath);
			EventControler.getDefault().post(webEvent);
			finish();
		} else if(ResultManager.getInstance().parseResult((Activity) context, result)){
				((Activity) context).finish();
		}else if(result.contains("&type=ugm") && ILoginService.getIntance().isUserLogin()){// 已登录时为用户一体化二维码追加userId
			result += "&userId=" + ContextDTO.getUserId();
			jumpweb(result);
		} else {
			// Device-code mode always returns earlier, so this test always passes and the text
			// goes to jumpweb.
			if(!isDeviceCode){
				jumpweb(result);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including a return from the album picker.
		qrcode_scan.startScan();
        playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// The beep is disabled unless the ringer is in normal mode, but vibration stays enabled.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Must come after playBeep is set, since no player is created while playBeep is false.
		initBeepSound();
        vibrate = true;
    }

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Also called from onKeyDown for HOME, so the camera is stopped whenever the screen leaves
		// view.
		qrcode_scan.stopScanWithHome();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	};

	/**
	 * If the package is installed, its launch intent is started and the scanned text is not passed
	 * to it. If getPackageInfo throws NameNotFoundException, a toast is shown and the scanned URL
	 * is opened with ACTION_VIEW.
	 */
	private void weiXin(String result) {
		try {
			PackageInfo info = getPackageManager().getPackageInfo("com.tencent.mm", 0);
			if (info != null) {
				PackageManager packageManager = this.getPackageManager();
				Intent it = packageManager
						.getLaunchIntentForPackage("com.tencent.mm");
				startActivity(it);
			}
		} catch (NameNotFoundException e) {
			BaseToastV.getInstance(QRcodeActivity.this).showToastShort("：微信扫描");
			Uri uri = Uri.parse(result);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
			e.printStackTrace();
		}
	}

	/**
	 * Only logs MENU and APP_SWITCH; HOME stops the camera and BACK finishes first. Every key is
	 * still passed to super, whose value is returned.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i(LOG_TAG,"onKeyDown: keyCode -- " + keyCode);
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			Log.i(LOG_TAG, "KeyEvent.KEYCODE_MENU");
			break;
		case KeyEvent.KEYCODE_APP_SWITCH:
			Log.i(LOG_TAG, "KeyEvent.KEYCODE_APP_SWITCH");
			break;
		case KeyEvent.KEYCODE_HOME:
			Log.i(LOG_TAG, "KeyEvent.KEYCODE_HOME");
			qrcode_scan.stopScanWithHome();
			break;
		case KeyEvent.KEYCODE_BACK:
			Log.i(LOG_TAG, "KeyEvent.KEYCODE_BACK");
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Escapes text for placement inside a single-quoted JavaScript string built by concatenation;
	 * null becomes "null" through String.valueOf. For example, a'b<c becomes a\x27b\x3cc.
	 */
	private static String escapeJsString(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length() + 16);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\x27"); break;
				case '"': sb.append("\\x22"); break;
				case '%': sb.append("\\x25"); break;
				case '<': sb.append("\\x3c"); break;
				case '>': sb.append("\\x3e"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				default:
					if (c < 0x20 || c == 0x2028 || c == 0x2029) {
						sb.append(String.format("\\u%04x", (int) c));
					} else {
						sb.append(c);
					}
			}
		}
		return sb.toString();
	}

	/**
	 * Text without "http" anywhere keeps the scanner open and restarts scanning. Otherwise the web
	 * view opens and this screen closes.
	 */
	private void jumpweb(String url){
		Log.e("qrscan","---result=" + url);
		if(!url.contains("http")){
			BaseToastV.getInstance(context).showToastShort("不支持的数据格式");
			qrcode_scan.startScan();
			return;
		}
		JHWebViewData webViewData=new JHWebViewData();
		webViewData.setUrl(url);
		JHWebReflection.startJHWebview(context,webViewData);
		((Activity)context).finish();
	}

    private boolean playBeep;
    private boolean vibrate;

    private void initBeepSound() {
		// The player is built once and kept across resumes; a new one is made only while it is
		// null and the beep is allowed.
		if (playBeep && mediaPlayer == null) {
            // Play on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep_code);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                // The descriptor is closed right after setDataSource, before the volume is set and
                // prepare is called.
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // Leaving the player null makes playBeepSoundAndVibrate skip the sound but still
                // vibrate.
                mediaPlayer = null;
            }
        }
    }
	
	/**
	 * Relies on onResume having set playBeep and vibrate.
	 */
	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Rewinds after each play so the next start plays the beep from the beginning.
	 */
	private final OnCompletionListener beepListener = new OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * Created on each album click; onActivityResult decodes only when it exists.
	 */
	private DecodeLocalQRPicProxyImpl decodeQRPicProxyImpl = null;

	@Override
	public void onClick(View v) {
		if(v == photoAlbum){
			//打开相册
			decodeQRPicProxyImpl = new DecodeLocalQRPicProxyImpl();
			decodeQRPicProxyImpl.pickPicture(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no picture chosen, scanning resumes; otherwise the picture is decoded through the
		// same iDecodeResult callback.
		if(requestCode == DecodeLocalQRPicProxyImpl.REQUEST_PICK_PICTURE){
			if(data == null || data.getData() == null){
				//无图片
				qrcode_scan.startScan();
			}else {
				//准备开始解析图片
				if(decodeQRPicProxyImpl != null) {
					decodeQRPicProxyImpl.decodePic(this, data, iDecodeResult);
				}
			}
		}
	}

	/**
	 * Shows the wait dialog and runs ShortUrlToLongUrlTask on JHTaskExecutor. Every callback path
	 * dismisses the dialog, and every path except jumpweb's non-http case closes the screen.
	 */
	private void toLongUrl(String url, final boolean isNeedJump) {
		showDialog();
		// Takes the text after the first "=". With no "=", indexOf gives -1, so the whole URL is
		// used.
		String shortUrl = url.substring(url.indexOf("=") + 1);
		IResultCallBack callBack = new IResultCallBack() {

			@Override
			public void success(String accessToken) {
				dismiss();
				Log.e("qrscan","---accessToken="+accessToken);
				if(!TextUtils.isEmpty(accessToken)) {
					JHSharedPreferencesUtils prefUtils = JHSharedPreferencesUtils.init(AppSystem.getInstance().getContext());
					String pageOrgId = prefUtils.getString("PageOrgId", "");
					String userIdentity = SharedPreferencesUtil.getInstance().getSharedData("smart_home", "user_identity");
					// An identity that is empty or "1" leaves checkType empty; "2" and "3" map to
					// the two role labels.
					String checkType = "";
					if (userIdentity.isEmpty() || "1".equals(userIdentity)) {

					} else if ("2".equals(userIdentity)) {
						checkType = "主体角色";
					} else if ("3".equals(userIdentity)) {
						checkType = "监管角色";
					}

					// Role names from the stored user info are joined with commas, so roles A and
					// B give "A,B".
					StringBuilder roleNameBuilder = new StringBuilder();
					String userInfo = SharedPreferencesUtil.getInstance().getSharedData("smart_home", "user_info");
					if (!TextUtils.isEmpty(userInfo)) {
						UserInfoBean userInfoBean = new Gson().fromJson(userInfo, UserInfoBean.class);
						if (userInfoBean.getMRoleBean() != null && userInfoBean.getMRoleBean().size() > 0) {
							for (int i=0;i<userInfoBean.getMRoleBean().size();i++) {
								if (i == 0) {
									roleNameBuilder.append(userInfoBean.getMRoleBean().get(i).getName());
								} else {
									roleNameBuilder.append("," + userInfoBean.getMRoleBean().get(i).getName());
								}
							}
						}
					}

					// The value returned by the task becomes the base URL, with org, check type,
					// roles and display flags appended as query parameters.
					String finalUrl = accessToken+"&jhParams=[userId|sessionId|appId|changeOrg|curChangeOrg|account]&orgId="+pageOrgId+"&checkType="+checkType+"&roleType="+roleNameBuilder+"&hideShare=1&hidjhnavigation=1&jhWebView=1";
					if(isNeedJump){
						jumpweb(finalUrl);
					}else {
						// When the parameter replacement reports the URL cannot load, no result is
						// set, so the caller gets RESULT_CANCELED after the toast.
						ReplaceInitWebParameters.ReplaceTempObj obj = ReplaceInitWebParameters.replaceParamters(QRcodeActivity.this, finalUrl, null);
						if (null != obj && obj.isCanLoadUrl()) {
							Intent intent = new Intent();
							intent.putExtra("result_qrcode", obj.getUrl());
							QRcodeActivity.this.setResult(RESULT_OK, intent);
						}else {
							Toast.makeText(QRcodeActivity.this, "扫码失败，请重新尝试", Toast.LENGTH_SHORT).show();
						}
						QRcodeActivity.this.finish();
					}
				}else {
					dismiss();
					Toast.makeText(QRcodeActivity.this, "扫码失败，请重新尝试", Toast.LENGTH_SHORT).show();
					QRcodeActivity.this.finish();
				}

			}

			@Override
			public void fail(String erro) {
				dismiss();
				Toast.makeText(QRcodeActivity.this, "扫码失败，请重新尝试", Toast.LENGTH_SHORT).show();
				QRcodeActivity.this.finish();
			}

		};
		ShortUrlToLongUrlTask longUrlTask = new ShortUrlToLongUrlTask(context, shortUrl, callBack);
		JHTaskExecutor.getInstance().addTask(longUrlTask);
	}

	/**
	 * PC端扫码登录
	 */
	private void oaLoginForPC(final String result) {
		// With CPlus, the domain comes from the client cache with an assets fallback, and a token
		// is fetched in the background from the app key and secret. Without CPlus, the domain
		// comes from assets and the token comes from the intent extra.
		if(Components.hasCPlus()) {
			IPublicClientCache publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
			if (publicClientCache != null) {
				domain = publicClientCache.getDomain();
				if (TextUtils.isEmpty(domain)) {
					domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "c+ipaddress");
				}
				String appSign = CPlusLoginResultSharePreference.getInstance(context).getAppSign();
				// The app sign holds the key and the secret separated by "$".
				String[] key = appSign.split("\\$");//获取key和secret
				String appkey = key[0];
				String appSecret = key[1];
				IResultCallBack callBack = new IResultCallBack() {

					@Override
					public void success(String accessToken) {
						// Text that already has "code=", or that has no code marker at all, is
						// appended as a query string. Otherwise it becomes the code value, so
						// "code=12" gives "&code=12" and "XCODE" gives "&code=XCODE".
						if((!result.contains("CODE") && !result.contains("code")) || result.contains("code=")){
							jumpweb(domain + URL_TOKEN + accessToken+"&"+ result);
						}else{
							jumpweb(domain + URL_TOKEN + accessToken+"&code="+ result);
						}

					}

					@Override
					public void fail(String erro) {

					}

				};
				GetTokenTask task = new GetTokenTask(context, appkey, appSecret, domain,callBack);
				JHTaskExecutor.getInstance().addTask(task);
			}

		}else {
			// This local variable shadows the field; no login URL is opened when the asset value
			// is empty.
			String domain = AppSystem.getInstance().readXMLFromAssets("appId.xml", "DomainNameWithCookie");
			if (!TextUtils.isEmpty(domain)) {
				if((!result.contains("CODE") && !result.contains("code")) || result.contains("code=")){
					jumpweb(domain + URL_TOKEN + oa_scancode_token+"&"+ result);
				}else{
					jumpweb(domain + URL_TOKEN + oa_scancode_token+"&code="+ result);
				}

			}
		}
	}

}
