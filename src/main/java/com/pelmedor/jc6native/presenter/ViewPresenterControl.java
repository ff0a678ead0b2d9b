/*
 * Keeps one process-wide instance that chooses a presenter by module type, puts the presenter's
 * view into the given container and remembers the presenter per type through a soft reference.
 * Later refresh and getPresenter calls can reach that presenter while memory allows. drawView must
 * run for a type before either of those returns or does anything for it, and destroy drops the
 * entry for a type.
 */
package com.pelmedor.jc6native.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.pelmedor.jc6native.Interface.ILayout;
import com.pelmedor.jc6native.Interface.IPresenter;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ViewPresenterControl {
    /**
     * volatile, so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile ViewPresenterControl mViewPresenterControl;
    private ViewGroup group;
    //保存模块id和layout（对应模块flag）之间的关系
    private Map<Integer, SoftReference<IPresenter<ILayout>>> softPresenter = new HashMap<>();


    private ViewPresenterControl() {

    }

    public void destroy(int type) {
        if (softPresenter != null) {
            softPresenter.remove(type);
        }
    }

    public static ViewPresenterControl getInstance() {
        if (mViewPresenterControl == null) {
            synchronized (ViewPresenterControl.class) {
                if (mViewPresenterControl == null) {
                    mViewPresenterControl = new ViewPresenterControl();
                }
            }
        }
        return mViewPresenterControl;
    }

    public void drawView(ViewGroup group, int type) {
        IPresenter<ILayout> presenter = null;
        // Only types 3 and 1 map to presenters. Any other type leaves presenter null, so nothing
        // is drawn and the container keeps its current children.
        switch (type) {
            case 3:
                presenter = new PersonPresenter();
                break;
            case 1:
                presenter = new OfficePresenter();
                break;
        }
        if (presenter != null) {
            View view = presenter.drawView(group.getContext(), type);
            if (view != null) {
                // Old children are removed only once a new view exists, so a null view keeps the
                // previous content. Storing the presenter afterwards replaces any earlier entry
                // for the same type.
                group.removeAllViews();
                group.addView(view);
                softPresenter.put(type, new SoftReference<>(presenter));
            }
        }
    }


    public void refresh(int type) {
        SoftReference<IPresenter<ILayout>> softReference = softPresenter.get(type);
        if (softReference != null) {
            // get() returns null once the collector has cleared the presenter, and refresh then
            // does nothing.
            IPresenter<ILayout> iPresenter = softReference.get();
            if (iPresenter != null) {
                iPresenter.refresh();
            }
        }
    }

    /**
     * Returns null when the type was never drawn, was destroyed, or had its presenter reclaimed.
     */
    public IPresenter<ILayout> getPresenter(int type) {
        SoftReference<IPresenter<ILayout>> softReference = softPresenter.get(type);
        IPresenter<ILayout> iPresenter;
        if (softReference != null) {
            iPresenter = softReference.get();
            if (iPresenter != null) {
                return iPresenter;
            }
        }
        return null;
    }

}
