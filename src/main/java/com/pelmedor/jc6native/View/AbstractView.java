/*
 * Base tile for one module entry. The subclass inflates its layout in initView, and init then
 * looks up the title, count and image views. setData binds a ModuleInfo, installs a click handler
 * and sets the count badge from cached red-dot data. The click handler turns the module URL into a
 * local or remote page opened in JHCordovaActivity, or into a native action such as the QR scanner
 * or account safety. While the tile is attached to a window, it is registered on the event bus,
 * and each RedDotEvent reruns the badge mapping with fresh counts.
 */
package com.pelmedor.jc6native.View;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.common.app.application.AppSystem;
import com.jh.common.download.UriEncoder;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.component.getImpl.ImplerControl;
import com.jh.eventControler.EventControler;
import com.jh.qrcodecomponentinterface.IStartQRcodeActivity;
import com.jh.utils.UrlResolution;
import com.jh.wmenuinterface.interfaces.IShowWorkMenuView;
import com.tallelin.logincomponentinterface.constants.CPlusConstants;
import com.tallelin.logincomponentinterface.interfaces.IPublicClientCache;
import com.tallelin.logincomponentinterface.interfaces.IStartActivityForAccSafe;
import com.tallelin.logincomponentinterface.interfaces.IStartActivityForAttachmentManager;
import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.cordova.activity.JHCordovaActivity;
import com.pelmedor.jc6native.Interface.IView;
import com.pelmedor.jc6native.domain.GetTurnsFigureAndPgCtIcnLnkDto;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.event.RedDotEvent;
import com.pelmedor.jc6native.model.ViewDataCache;
import com.pelmedor.jc6native.ui.AUIView;
import com.pelmedor.jc6native.ui.JHAboutDialog;
import com.pelmedor.jc6native.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class AbstractView extends LinearLayout implements IView<ModuleInfo> {
    private AUIView img_view;
    private TextView tv_title, tv_num;
    /**
     * Supplies appSign for the launch URL.
     */
    private CPlusLoginResultSharePreference cpsp;//存储的信息
    private IPublicClientCache publicClientCache;//获取用户信息
    protected ModuleInfo info;
    /**
     * Keeps the last non-empty CommonUtils.getDomain() across clicks. Until one is seen it is
     * null, and concatenation writes it into the URL as the text "null".
     */
    private String domain;

    public AbstractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView has to add the child views before init runs, or init's findViewById lookups
        // return null.
        initView();
        init();
    }

    public AbstractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        init();
    }

    public AbstractView(Context context) {
        super(context);
        initView();
        init();
    }

    /**
     * Must inflate a layout containing tv_title, tv_num and img_view. It is called from the
     * superclass constructor, so fields the subclass declares are not yet initialized when it
     * runs.
     */
    protected abstract void initView();

    private void init() {
        // Looked up by component name and interface name, and can be null if that component is
        // absent.
        publicClientCache = (IPublicClientCache) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IPublicClientCache", null);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_num = (TextView) findViewById(R.id.tv_num);
        img_view = (AUIView) findViewById(R.id.img_view);
        cpsp = CPlusLoginResultSharePreference.getInstance(getContext());

    }

    @Override
    public void setData(final ModuleInfo data) {
        this.info = data;
        tv_title.setText(data.getModuName());
        String moduPic = data.getModuPic();
        if (!TextUtils.isEmpty(moduPic)) {
            img_view.setBackGround(moduPic);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode, tiles of type 2 or 3 ignore clicks.
                if (ViewDataCache.getInstance().isEdit() && (info.getType() == 2 || info.getType() == 3)) {
                    return;
                }
                String url = info.getModuUrl();

                // The attendance page opens the map-sign activity when the work-menu component
                // provides one. Otherwise it falls through to normal URL handling.
                if (url.contains("Attendance/autoAttendance.html")){
                    IShowWorkMenuView showWorkMenuView = (IShowWorkMenuView) ImplerControl.getInstance().getImpl("JH_WorkMenu", "IShowMapSignView", null);
                    if (showWorkMenuView!=null){
                        showWorkMenuView.startMapSignActivity(getContext());
                        return;
                    }
                }

                // Only a URL that is empty or not http/https is rebuilt as a local file URL with
                // login parameters. An absolute http(s) URL goes straight to parameter parsing
                // below.
                if (TextUtils.isEmpty(url) || (!url.startsWith("http:") && !url.startsWith("https:"))) {
                    String encodeUrl = "";
                    String cutUrl = url.replaceAll("\\.\\.", "");
                    cutUrl = cutUrl.replaceAll("&amp;", "&");
                    try {
                        // default is written first but is still taken only for types not listed.
                        // Types 2, 3, 4, 7 and 8 fall back to the bundled asset folder when no
                        // OaPlus path is cached.
                        switch (info.getType()) {
                            default:
                                encodeUrl = UriEncoder.encode("file:///" + ViewDataCache.getInstance().getOaPlusPath() + "view" + cutUrl);
                                break;
                            case 2:
                            case 3:
                            case 4:
                            case 7:
                            case 8:
                                if (!TextUtils.isEmpty(ViewDataCache.getInstance().getOaPlusPath())) {
                                    encodeUrl = UriEncoder.encode("file:///" + ViewDataCache.getInstance().getOaPlusPath() + "view" + cutUrl);
                                } else {
                                    encodeUrl = UriEncoder.encode("file:///android_asset/www/OAPlus/view" + cutUrl);
                                }
                                break;
                            // Type 9 entries are matched either by a key in the URL or by the
                            // trimmed module name. Branches that end in a native action return
                            // without opening a page.
                            case 9:
                                if (info.getModuUrl().contains("appkey-richScan") || "扫一扫".equals(info.getModuName().trim())) {
                                    IStartQRcodeActivity startQRcodeActivity = (IStartQRcodeActivity) ImplerControl.getInstance().getImpl("qrcode", "IStartQRcodeActivity", null);
                                    if (startQRcodeActivity != null) {
                                        // The scanner opens only from a view hosted with an
                                        // Activity context.
                                        if (getContext() instanceof Activity) {
                                            startQRcodeActivity.startQRcodeActivity((Activity) getContext());
                                        }
                                    } else {
                                        // Shown when no QR-code component is registered. The click
                                        // still ends at the return below.
                                        Toast.makeText(getContext(), "请打二维码组件", Toast.LENGTH_SHORT).show();
                                    }

                                    return;
                                } else if (info.getModuUrl().contains("appkey-clearcachedata") || "清除缓存数据".equals(info.getModuName().trim())) {
                                    Toast.makeText(getContext(), "缓存数据已清除", Toast.LENGTH_SHORT).show();
                                    return;
                                } else if (info.getModuUrl().contains("appkey-aboutBtn") || "关于".equals(info.getModuName().trim())) {
                                    if (getContext() instanceof Activity) {
                                        JHAboutDialog aboutDialog = new JHAboutDialog(getContext());
                                        aboutDialog.show();
                                        return;
                                    }
                                } else if (info.getModuUrl().contains("appkey-accountsafe") || "账号安全".equals(info.getModuName().trim())) {
                                    // Needs both an implementation and an Activity context to open
                                    // the screen, and returns in every case.
                                    IStartActivityForAccSafe iStartActivityForAccSafe = (IStartActivityForAccSafe) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IStartActivityForAccSafe", null);
                                    if (iStartActivityForAccSafe != null && getContext() instanceof Activity) {
                                        iStartActivityForAccSafe.startActivityForAccSafe((Activity) getContext());
                                    }
                                    return;
                                } else if (info.getModuUrl().contains("appkey-myaccessories") || "我的附件".equals(info.getModuName().trim())) {
                                    if(getContext() instanceof Activity){
                                        IStartActivityForAttachmentManager startActivityForAttachmentManager = (IStartActivityForAttachmentManager) ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME, "IStartActivityForAttachmentManager", null);
                                        if (startActivityForAttachmentManager != null) {
                                            startActivityForAttachmentManager.startActivityForAttachmentManager((Activity) getContext());
                                        }
                                        return;
                                    }
                                } else {
                                    encodeUrl = UriEncoder.encode("file:///" + ViewDataCache.getInstance().getOaPlusPath() + "view" + cutUrl);
                                }


                                break;

                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // For the "c6" service type, a URL containing "我的短语" is always rebuilt from
                    // the cached OaPlus path, overriding the asset fallback chosen above for types
                    // 2–8.
                    if (CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppServiceType().equals("c6") && info.getModuUrl().contains("我的短语")) {
                        try {
                            encodeUrl = UriEncoder.encode("file:///" + ViewDataCache.getInstance().getOaPlusPath() + "view" + cutUrl);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(CommonUtils.getDomain())) {
                        domain = CommonUtils.getDomain();
                    }

                    // Parameters are joined with '&' onto the encoded URL, or with '?' when it has no
                    // query; only the user name is encoded. Example: "…view/a.html?x=1" becomes
                    // "…view/a.html?x=1&appSign=…&isLogin=1…".
                    url = encodeUrl + (encodeUrl.contains("?") ? "&" : "?") + "appSign=" + cpsp.getAppSign() + "&appServer=" + CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getAppServiceType() + "&isLogin=1" + "&state=tallelin" + "&jhCordova=1" + "&serviceUrl=" + domain + "&userId=" + CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getUserId() + "&userName=" + Uri.encode(CPlusLoginResultSharePreference.getInstance(AppSystem.getInstance().getContext()).getUserName());
                }
                // The query is parsed into a map and "newpage" is dropped. appendParams then
                // rebuilds the URL from the map, and the page opens with the module name.
                Map<String, String> paramMap = UrlResolution.URLRequest(url);
                if (paramMap.containsKey("newpage")) {
                    paramMap.remove("newpage");
                }
                JHCordovaActivity.startCordovaActivity(getContext(), UriEncoder.appendParams(paramMap, url),info.getModuName());
            }
        });
        // With no cached red-dot data or no page count, the badge is hidden. Otherwise the first
        // URL fragment that matches picks the count, shown in parentheses (a count of 3 shows
        // "(3)"), and an unmatched URL hides the badge. The order matters: a URL containing both
        // "waitRead.html" and "businessNum1" shows the wait-read count.
        GetTurnsFigureAndPgCtIcnLnkDto redDto = ViewDataCache.getInstance().getRedDto();

        if (redDto != null) {
            GetTurnsFigureAndPgCtIcnLnkDto.PageCount pageCount = redDto.getPageCount();

            if (pageCount == null) {
                tv_num.setVisibility(GONE);
            } else {
                if (data.getModuUrl().contains("/workFlow/myWaitApproval.html")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getApproveDb() + ")");
                } else if (data.getModuUrl().contains("noReadNetCall.html") && data.getModuName().equals("未阅协同")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getCallnosee() + ")");
                } else if (data.getModuUrl().contains("waitRead.html")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getWaitRead() + ")");
                } else if (data.getModuUrl().contains("readType=readCall")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getOaReadNum() + ")");
                } else if (data.getModuUrl().contains("readType=processCall")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getOaProcessNum() + ")");
                }
                else if (data.getModuUrl().contains("readType=erp")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getErpProcessNum() + ")");
                }
                else if (data.getModuUrl().contains("businessNum1")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getBusinessNum1() + ")");
                }
                else if (data.getModuUrl().contains("businessNum2")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getBusinessNum2() + ")");
                }
                else if (data.getModuUrl().contains("businessNum3")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getBusinessNum3() + ")");
                }
                else if (data.getModuUrl().contains("businessNum4")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getBusinessNum4() + ")");
                }
                else if (data.getModuUrl().contains("businessNum5")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getBusinessNum5() + ")");
                }
                else if (data.getModuUrl().contains("/workFlowMY/myWaitApproval.html?title=贸易待办流程")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getApproveDbMy() + ")");
                }
                else if (data.getModuUrl().contains("/workFlowTZ/myWaitApproval.html?title=投资待办流程")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getApproveDbTz() + ")");
                }
                else {
                    tv_num.setVisibility(GONE);
                }
            }

        } else {
            tv_num.setVisibility(GONE);
        }
    }

    /**
     * Repeats setData's badge mapping, but with the counts carried by the event instead of the
     * cache. setData must have run first, since info is read directly.
     */
    public void onEventMainThread(RedDotEvent event) {
        GetTurnsFigureAndPgCtIcnLnkDto dto = event.getDto();

        // An empty module URL, a null event DTO or a null page count each hide the badge.
        if (!TextUtils.isEmpty(info.getModuUrl()) && dto != null) {
            GetTurnsFigureAndPgCtIcnLnkDto.PageCount pageCount = dto.getPageCount();
            if (pageCount != null) {
                if (info.getModuUrl().contains("/workFlow/myWaitApproval.html")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getApproveDb() + ")");
                } else if (info.getModuUrl().contains("noReadNetCall.html") && info.getModuName().equals("未阅协同")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getCallnosee() + ")");
                } else if (info.getModuUrl().contains("waitRead.html")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getWaitRead() + ")");
                } else if (info.getModuUrl().contains("readType=readCall")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getOaReadNum() + ")");
                } else if (info.getModuUrl().contains("readType=processCall")) {
                    tv_num.setVisibility(VISIBLE);
                    tv_num.setText("(" + pageCount.getOaProcessNum() + ")");
                }
                 else if (info.getModuUrl().contains("readType=erp")) {
                tv_num.setVisibility(VISIBLE);
                tv_num.setText("(" + pageCount.getErpProcessNum() + ")");
                }
                else if (info.getModuUrl().contains("businessNum1")) {
                tv_num.setVisibility(VISIBLE);
                tv_num.setText("(" + pageCount.getBusinessNum1() + ")");
                }
                else if (info.getModuUrl().contains("businessNum2")) {
                tv_num.setVisibility(VISIBLE);
                tv_num.setText("(" + pageCount.getBusinessNum2() + ")");
                }
                else if (info.getModuUrl().contains("businessNum3")) {
                tv_num.setVisibility(VISIBLE);
                tv_num.setText("(" + pageCount.getBusinessNum3() + ")");
                }
                else if (info.getModuUrl().contains("businessNum4")) {
                tv_num.setVisibility(VISIBLE);
                tv_num.setText("(" + pageCount.getBusinessNum4() + ")");
                }
                else if (info.getModuUrl().contains("businessNum5")) {
                tv_num.setVisibility(VISIBLE);
                tv_num.setText("(" + pageCount.getBusinessNum5() + ")");
                }                 else if (info.getModuUrl().contains("/workFlowMY/myWaitApproval.html?title=贸易待办流程")) {
                tv_num.setVisibility(VISIBLE);
                tv_num.setText("(" + pageCount.getApproveDbMy() + ")");
                 }
                 else if (info.getModuUrl().contains("/workFlowTZ/myWaitApproval.html?title=投资待办流程")) {
                tv_num.setVisibility(VISIBLE);
                tv_num.setText("(" + pageCount.getApproveDbTz() + ")");
                 }

                else {
                    tv_num.setVisibility(GONE);
                }
            } else {
                tv_num.setVisibility(GONE);
            }

        } else {
            tv_num.setVisibility(GONE);
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering only while attached means detached tiles get no RedDotEvent, and the bus
        // stops referencing them once they are unregistered on detach.
        EventControler.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventControler.getDefault().unregister(this);
    }
}
