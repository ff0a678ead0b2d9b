/*
 * Creates a PersonLayout, requests the module list for the given type from the ViewDataModel
 * singleton and fills the layout once the callback reports success. A failure leaves the layout
 * empty, and refresh does nothing.
 */
package com.pelmedor.jc6native.presenter;

import android.content.Context;
import android.view.View;

import com.pelmedor.jc6native.Interface.ICallBack;
import com.pelmedor.jc6native.Interface.ILayout;
import com.pelmedor.jc6native.Interface.IPresenter;
import com.pelmedor.jc6native.View.layout.PersonLayout;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.model.ViewDataModel;

import java.util.List;

public class PersonPresenter implements IPresenter<ILayout> {
    @Override
    public View drawView(Context activity, int type) {
        ILayout view = new PersonLayout(activity);
        ViewDataModel.getInstance().getViewData(type, new ICallBack() {
            @Override
            public void success(List<ModuleInfo> result) {
                view.setData(result);
            }

            @Override
            public void fail(String errorMsg) {

            }
        });
        // The layout is handed back without waiting for the data request, so it may appear on
        // screen before setData is called.
        return (View) view;
    }

    @Override
    public void refresh() {

    }
}
