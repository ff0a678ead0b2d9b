package com.jh.jhwebview.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jh.eventControler.EventControler;
import com.jh.jhwebview.activity.JHWebViewActivity;
import com.jh.jhwebview.activity.JHWebViewFragment;
import com.jh.jhwebview.view.JHWebView;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.jh.webviewinterface.event.RefrshJHWebEvent;
import com.jh.webviewinterface.interfaces.IGetJHWebActIntent;
import com.jh.webviewinterface.interfaces.IGetJHWebView;
import com.jh.webviewinterface.interfaces.IGetJHWebViewActName;
import com.jh.webviewinterface.interfaces.IGetJHWebViewFragment;
import com.jh.webviewinterface.interfaces.IJHWebViewInterface;
import com.jh.webviewinterface.interfaces.IRefreshJHWeb;
import com.jh.webviewinterface.interfaces.IRegister2JHWebView;
import com.jh.webviewinterface.interfaces.IShowJHWebTitle;
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity;
import com.jh.webviewinterface.interfaces.IUnRegister2JHWebView;
import com.pelmedor.app.R;

/**
 * The web-view component, registered in assets/components.properties under
 * JHWebviewConstants.COMPONENTNAME for each of its interfaces. Refreshing and the title setters
 * act on the current (last shown) web view.
 */
public class JHWebViewComponentImpl implements IStartJHWebViewActivity, IGetJHWebActIntent,
        IGetJHWebViewActName, IGetJHWebViewFragment, IGetJHWebView, IRegister2JHWebView,
        IUnRegister2JHWebView, IRefreshJHWeb, IShowJHWebTitle {

    @Override
    public void startJHWebViewActivity(Context context, JHWebViewData data, boolean isShare) {
        Intent intent = getJHWebActIntent(context, data, isShare);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public Intent getJHWebActIntent(Context context, JHWebViewData data, boolean isShare) {
        return new Intent(context, JHWebViewActivity.class)
                .putExtra(JHWebViewActivity.EXTRA_DATA, data)
                .putExtra(JHWebViewActivity.EXTRA_SHARE, isShare);
    }

    @Override
    public String getJHWWebActName() {
        return JHWebViewActivity.class.getName();
    }

    @Override
    public Object getJHWebViewFragment(JHWebViewData data) {
        return JHWebViewFragment.newInstance(data);
    }

    @Override
    public View getJHWebView(Context context) {
        return new JHWebView(context);
    }

    @Override
    public void addOperationClass(Class<? extends IJHWebViewInterface> operationClass) {
        if (!JHWebView.OPERATION_CLASSES.contains(operationClass)) {
            JHWebView.OPERATION_CLASSES.add(operationClass);
        }
    }

    @Override
    public void removeOperationClass(Class<? extends IJHWebViewInterface> operationClass) {
        JHWebView.OPERATION_CLASSES.remove(operationClass);
    }

    @Override
    public void reFresh(String url) {
        RefrshJHWebEvent event = new RefrshJHWebEvent();
        event.setUrl(url);
        EventControler.getDefault().post(event);
    }

    @Override
    public void reFresh() {
        EventControler.getDefault().post(new RefrshJHWebEvent());
    }

    @Override
    public void reFreshHomePage() {
        RefrshJHWebEvent event = new RefrshJHWebEvent();
        event.setReFreshHomePage(true);
        EventControler.getDefault().post(event);
    }

    @Override
    public void setRetunBtVisibility(int visibility) {
        setVisibility(R.id.jhweb_return, visibility);
    }

    @Override
    public void setAllTitleVisibility(int visibility) {
        setVisibility(R.id.jhweb_title, visibility);
    }

    @Override
    public void setLeftCloseBtVisibility(int visibility) {
        setVisibility(R.id.jhweb_left_close, visibility);
    }

    @Override
    public void setRightViewVisibility(int visibility) {
        setVisibility(R.id.jhweb_right_view, visibility);
    }

    @Override
    public void setTitleVisibility(int visibility) {
        setVisibility(R.id.jhweb_title_text, visibility);
    }

    @Override
    public void setRightCloseBtVisibility(int visibility) {
        setVisibility(R.id.jhweb_right_close, visibility);
    }

    private void setVisibility(int id, int visibility) {
        JHWebView current = JHWebView.current();
        if (current != null) {
            current.setTitleViewVisibility(id, visibility);
        }
    }
}
