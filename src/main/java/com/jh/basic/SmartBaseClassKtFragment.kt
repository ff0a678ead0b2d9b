/*
 * Fragment counterpart of the activity base. It inflates getLayoutId() into bindView and binds a
 * ViewModel by reflection in onViewCreated. It then observes the dialog and error streams, and
 * runs initView and initData after that. This property has no custom setter, so only a status view
 * assigned before onViewCreated gets retry listeners.
 */
package com.jh.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import com.jh.current.bean.DialogBean
import com.jh.current.interface_.BaseInit
import com.jh.current.lifecycle.BaseViewModel
import com.jh.current.ui.BaseNormalKtFragment
import com.jh.current.view.MultipleStatusCustomerView

import java.lang.reflect.ParameterizedType

abstract class SmartBaseClassKtFragment<VM : BaseViewModel> : BaseNormalKtFragment(), BaseInit {

    lateinit var bindView: View
    protected lateinit var mViewModel: VM
    protected var multipleStatusView: MultipleStatusCustomerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        bindView = inflater.inflate(getLayoutId(), container, false)
        return bindView
    }

    /**
     * super.onViewCreated is not called. The order matters because initView and initData may use
     * mViewModel.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel = initViewModel()
        initObserve()
        initView()
        initData()
    }

    /**
     * 初始化ViewModel
     */
    private fun initViewModel(): VM {
        // Needs the same rule as the activity: the direct superclass carries the ViewModel class
        // first. Subclasses of LazyAbstractBaseKtFragment pass it through that class's type
        // argument.
        val type = javaClass.genericSuperclass as ParameterizedType
        val c = type.actualTypeArguments[0] as Class<VM>
        try {
            mViewModel = ViewModelProviders.of(this).get(c)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mViewModel
    }

    /**
     * 初始化
     */
    private fun initObserve() {
        mViewModel.getShowDialog(this) { dialogBean: DialogBean? ->
            if (dialogBean != null) {
                if (dialogBean.isShow)
                    showLoadingDialog(dialogBean.msg)
                else
                    dismissLoadingDialog()
            }
        }
        mViewModel.getError(this) {
            if (it != null) {
                showMessage(it)
            }
        }
        // Two routes lead to onRetry: any click while viewStatus is 3 or 2, and the view's own
        // retry click listener.
        multipleStatusView?.let {
            it.setOnClickListener {
                when (multipleStatusView?.viewStatus) {
                    3, 2 -> onRetry()
                }
            }


            multipleStatusView?.setOnRetryClickListener {
                onRetry()
            }
        }


    }


    /**
     * Does nothing by default. Subclasses override it to reload.
     */
    open fun onRetry() {}

    protected abstract fun showMessage(obj: Any)
}
