/*
 * Activity base that adds a toast helper and a progress dialog, created on first use, to the
 * ViewModel setup of SmartBaseClassKtActivity. Null or blank toast text is ignored, and show or
 * hide acts only when the dialog's state differs.
 */
package com.jh.basic

import com.jh.app.util.BaseToast
import com.jh.common.dialog.ProgressDialog
import com.jh.current.lifecycle.BaseViewModel

abstract class SmartAbstractBaseKtActivity<VM : BaseViewModel> : SmartBaseClassKtActivity<VM>() {

    private val mProgress by lazy {
        ProgressDialog(this, "加载中...")
    }

    fun showToast(info: String?) {
        info?.takeIf { it.isNotBlank() }
            ?.let { BaseToast.getInstance(this@SmartAbstractBaseKtActivity, it).show() }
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
