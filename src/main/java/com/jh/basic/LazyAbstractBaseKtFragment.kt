/*
 * Fragment base that defers loadData until two things are true: the view has been created, and
 * setUserVisibleHint has reported the fragment visible. Whichever event comes second triggers the
 * load. After a load, both flags are cleared, so loadData runs at most once per created view. It
 * also adds toast and progress-dialog helpers.
 */
package com.jh.basic

import android.os.Bundle
import android.view.View

import com.jh.app.util.BaseToast
import com.jh.common.dialog.ProgressDialog
import com.jh.current.lifecycle.BaseViewModel

abstract class LazyAbstractBaseKtFragment<VM : BaseViewModel> : SmartBaseClassKtFragment<VM>(){

    private var isViewCreated = false

    private var isUIVisible = false

    private val mProgress: ProgressDialog by lazy {
        ProgressDialog(
            activity,
            "加载中..."
        )
    }

    /**
     * super runs ViewModel setup, initView and initData first, so loadData sees a ready
     * mViewModel. Exceptions from this call are printed and swallowed.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        isViewCreated = true
        try {
            lazyLoad()
        }catch (e:Exception){ e.printStackTrace() }

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            isUIVisible = true
            // If the view already exists, this is the call that loads.
            lazyLoad()
        } else {
            isUIVisible = false
        }
    }

    private fun lazyLoad() {
        if (isViewCreated && isUIVisible) {
                loadData()
            //做完一次数据加载后 过度参数全部默认
            isViewCreated = false
            isUIVisible = false
        }
    }

    /** 加载数据  */
    protected abstract fun loadData()

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so a recreated view starts fresh and may load again.
        isViewCreated = false
        isUIVisible = false
    }

    fun showToast(info: String?) {
        info?.takeIf { it.isNotBlank() }
            ?.let { BaseToast.getInstance(this@LazyAbstractBaseKtFragment.activity, it).show() }
    }

    fun showProgress(){
        if(!mProgress.isShowing){
            mProgress.show()
        }
    }

    fun hideProgress(){
        if(mProgress.isShowing)
            mProgress.dismiss()
    }
}
