/*
 * Contract through which ReformManagerPersenter hands list pages, per-type counts and export
 * addresses back to the page. Each request is answered through either its success method or its
 * error method.
 */
package com.jh.precisecontrolcom.reformmanger.iv;

import android.content.Context;

import com.jh.precisecontrolcom.reformmanger.net.response.ResReformCount;
import com.jh.precisecontrolcom.reformmanger.net.response.ResReformList;

import java.util.List;

/**
 * What a reform list page hears from ReformManagerPersenter.
 */
public interface IReformCallBack {
    /**
     * Called only when the answer reports success and carries a non-null page.
     */
    void getReformListSuccess(ResReformList.ContentBean bean);

    void getReformListError(String code);

    void getReformCountSuccess(List<ResReformCount.ContentBean> contentBeanList);

    void getReformCountError(String code);

    void exportReformSuccess(String url);

    void exportReformFail(String code);

    void refresh();

    void setAreaDto(String level, String parentCode);

    Context getViewContext();
}
