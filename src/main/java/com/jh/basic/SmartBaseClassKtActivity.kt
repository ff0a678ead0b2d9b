/*
 * Activity base that binds a ViewModel by reflection. It routes the ViewModel's dialog and error
 * streams to the loading dialog and to showMessage. onCreate runs setContentView(getLayoutId()),
 * the ViewModel, the observers, initView and initData in that order, and each step needs the one
 * before it. A status view click calls onRetry only when its viewStatus is 3 or 2.
 */
package com.jh.basic

import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders

import com.jh.current.bean.DialogBean
import com.jh.current.interface_.BaseInit
import com.jh.current.lifecycle.BaseViewModel
import com.jh.current.ui.BaseNormalKtActivity
import com.jh.current.view.MultipleStatusCustomerView

import java.lang.reflect.ParameterizedType

abstract class SmartBaseClassKtActivity<VM : BaseViewModel> : BaseNormalKtActivity(), BaseInit {


    protected lateinit var mViewModel: VM
    protected var multipleStatusView: MultipleStatusCustomerView? = null
        set(value) {
            field = value
            // A status view set after initObserve, as initView does, gets the retry listener here.
            value?.setOnClickListener {
                when (value.viewStatus) {
                    3, 2 -> onRetry()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(getLayoutId())
        mViewModel = initViewModel()
        initObserve()
        initView()
        initData()
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel(): VM {
        // The runtime class's direct superclass must be parameterized with the ViewModel class as
        // its first type argument, as in Foo : SmartAbstractBaseKtActivity<FooViewModel>.
        // Otherwise this cast fails.
        val type = javaClass.genericSuperclass as ParameterizedType
        val c = type.actualTypeArguments[0] as Class<VM>
        try {
            mViewModel = ViewModelProviders.of(this)[c]
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mViewModel
    }

    /**
     * 初始化
     */
    private fun initObserve() {
        // Null beans are ignored. isShow true shows the loading dialog with msg, and false
        // dismisses it.
        mViewModel.getShowDialog(this) { dialogBean: DialogBean? ->
            dialogBean?.let {
                if (it.isShow)
                    showLoadingDialog(it.msg)
                else
                    dismissLoadingDialog()
            }

        }
        mViewModel.getError(this) {
            if (it != null) {
                // Only non-null errors reach the subclass's showMessage.
                showMessage(it)
            }
        }
        // A status view already set gets the listener here; one set later gets it in the setter.
        multipleStatusView?.run {
            multipleStatusView?.setOnClickListener { v: View? ->
                when (multipleStatusView?.viewStatus) {
                    3, 2 -> onRetry()
                }
            }
        }

    }

    /**
     * Does nothing by default. Subclasses override it to reload after a status view click.
     */
    open fun onRetry() {}

    protected abstract fun showMessage(obj: Any)
}
