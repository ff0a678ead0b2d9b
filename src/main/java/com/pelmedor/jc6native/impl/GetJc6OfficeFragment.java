/*
 * Singleton factory that builds the JC6 office page fragment for an item string passed in by a
 * caller, handing the string both to the fragment's constructor and to its argument bundle.
 */
package com.pelmedor.jc6native.impl;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.jh.menu.SideiItemDto;
import com.jh.templateinterface.interfaces.BaseFragment_;
import com.jh.templateinterface.interfaces.IShowFragment;
import com.pelmedor.jc6native.fragment.Jc6OfficeFragment;

/**
 * 类描述：Jc6OfficeFragment实现类，提供给外部调用
 */
public class GetJc6OfficeFragment implements IShowFragment {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller gets
     * this same object.
     */
    private static GetJc6OfficeFragment inst = new GetJc6OfficeFragment();

    private GetJc6OfficeFragment() {
        super();
    }

    /**
     * 得到GetJc6OfficeFragment的实例
     * @return GetJc6OfficeFragment实例对象
     */
    public static GetJc6OfficeFragment getInstance() {
        return inst;
    }

    @Override
    public Fragment getFragment(String item) {
        Fragment f = new Jc6OfficeFragment(item);
        // The item is also stored under "itemString" in the arguments bundle, so the fragment can
        // read it from getArguments() as well as from the constructor value.
        Bundle b = new Bundle();
        b.putString("itemString", item);
        f.setArguments(b);
        return f;
    }

    @Override
    public BaseFragment_ getFragment(SideiItemDto dto, BaseFragment_ parentFragment) {
        return null;
    }

    @Override
    public BaseFragment_ getFragment(String itemString, BaseFragment_ parentFragment) {
        return null;
    }
}
