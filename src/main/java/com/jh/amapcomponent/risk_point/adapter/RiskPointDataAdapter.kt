/*
 * Binds each risk point record to one row of the risk point list layout. BaseQuickAdapter calls
 * convert once per visible row and reuses row views as the list scrolls. Each bind writes the
 * texts, decides which optional views show and formats the completion rate through
 * convertToPercentage. It also attaches two click handlers that open a web page for the bound
 * item: one built from pointUrl, one from reportUrl.
 */
package com.jh.amapcomponent.risk_point.adapter

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jh.amapcomponent.risk_point.bean.RiskPointListDataResponseData
import com.jh.component.getImpl.ImplerControl
import com.jh.jhtool.toast.JHToastUtils
import com.jh.webviewinterface.dto.JHWebViewData
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants
import com.pelmedor.commonlib.amapcomponent.R
import java.math.BigDecimal

class RiskPointDataAdapter(val state: Int) :
    BaseQuickAdapter<RiskPointListDataResponseData, BaseViewHolder>(R.layout.item_risk_point_list_data) {


    override fun convert(helper: BaseViewHolder, item: RiskPointListDataResponseData) {

        // 去檢查図标 全部檢查 不显示
        if (state != 1) {
            helper.getView<TextView>(R.id.tv_risk_check_go_in).visibility = View.GONE
        }

        // Visibility is set in both branches because row views are reused. Only status 1 shows the
        // check button.
        when (item.currTaskStatus) {
            1 -> {
                // 展示去檢查按钮
                helper.getView<TextView>(R.id.tv_risk_check_go_in).visibility = View.VISIBLE
            }

            else -> {
                helper.getView<TextView>(R.id.tv_risk_check_go_in).visibility = View.GONE
            }
        }

        helper.getView<TextView>(R.id.tv_risk_point_pointName).text = item.pointName

        helper.getView<TextView>(R.id.tv_risk_point_pointType).text = item.pointType

        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the grid
        // view.
        if (TextUtils.isEmpty(item.pointGrid)) {
            helper.getView<TextView>(R.id.tv_risk_point_pointGridStr).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_risk_point_pointGridStr).visibility = View.VISIBLE

            helper.getView<TextView>(R.id.tv_risk_point_pointGridStr).text =
                item.pointGrid
        }

        if (TextUtils.isEmpty(item.pointDay)) {
            helper.getView<TextView>(R.id.tv_risk_point_days_left).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_risk_point_days_left).visibility = View.VISIBLE

            helper.getView<TextView>(R.id.tv_risk_point_days_left).text =
                item.pointDay
        }

        helper.getView<TextView>(R.id.tv_risk_point_pointAddr).text = item.pointAddr

        helper.getView<TextView>(R.id.tv_risk_point_pointQuency).text = item.pointQuency

        // Only the literal text "null" is blanked here. Any other value goes straight to the view.
        if ("null" != item.pointPersonStr) {
            helper.getView<TextView>(R.id.tv_risk_point_pointPersonStr).text =
                item.pointPersonStr
        } else {
            helper.getView<TextView>(R.id.tv_risk_point_pointPersonStr).text = ""
        }

        helper.getView<TextView>(R.id.tv_risk_point_pointCycle).text = item.pointCycle

        // Counts get the 次 suffix, e.g. an alCount of 3 becomes "3次".
        helper.getView<TextView>(R.id.tv_risk_point_alCount).text =
            item.alCount.toString() + "次"

        helper.getView<TextView>(R.id.tv_risk_point_shCount1).text =
            item.shCount.toString() + "次"

        //依據pointRateStr转化百分比
        if (item.pointRateStr != null) {
            // The rate string must parse as a BigDecimal or the constructor throws
            // NumberFormatException. When it is null, this view is not written during this bind.
            helper.getView<TextView>(R.id.tv_risk_point_complete_data).text = convertToPercentage(
                BigDecimal(
                    item.pointRateStr
                )
            )
        }

        helper.getView<TextView>(R.id.tv_risk_point_recent_check_person).text = item.rePerson

        // 默认时间 0001.01.01 显示为空白
        helper.getView<TextView>(R.id.tv_risk_point_check_time).text = if ("0001.01.01" == item.reTime) {
            "                   "
        } else {
            item.reTime
        }

        // The listener is replaced on every bind and captures the current item, so a reused row
        // opens the point it now shows.
        helper.getView<TextView>(R.id.tv_risk_check_go_in).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (TextUtils.isEmpty(item.pointUrl)) {
                    JHToastUtils.showLongToast("url为空")
                    return
                }

                val bean = JHWebViewData()
                // The parameters are joined with &, so pointUrl is expected to carry a query
                // string already. For example, ...?a=1 with pointId 42 gives
                // ...?a=1&submitTag=1&riskCheckId=42.
                bean.url = item.pointUrl + "&submitTag=1&riskCheckId=" + item.pointId

                // The starter is looked up by component name and interface name when the button is
                // clicked. The cast to the non-null interface type throws if nothing is returned.
                val iStartJHWebViewActivity = ImplerControl.getInstance().getImpl(
                    JHWebviewConstants.COMPONENTNAME,
                    "IStartJHWebViewActivity",
                    null
                ) as IStartJHWebViewActivity
                iStartJHWebViewActivity.startJHWebViewActivity(mContext, bean, false)
            }
        })

        helper.getView<LinearLayout>(R.id.ll_risk_point_reportUrl).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                if (TextUtils.isEmpty(item.reportUrl)) {
                    JHToastUtils.showLongToast("url为空")
                    return
                }

                val bean = JHWebViewData()
                bean.url = item.reportUrl


                val iStartJHWebViewActivity = ImplerControl.getInstance().getImpl(
                    JHWebviewConstants.COMPONENTNAME,
                    "IStartJHWebViewActivity",
                    null
                ) as IStartJHWebViewActivity
                iStartJHWebViewActivity.startJHWebViewActivity(mContext, bean, false)
            }
        })
    }

    /**
     * Scales a fraction to a percent string: 0.125 times 100 is 12.500, stripping gives 12.5, and
     * the result is "12.5%". toPlainString matters for whole hundreds: 1 times 100 strips to 1E+2,
     * which prints as "100" rather than in exponent form.
     */
    private fun convertToPercentage(decimalValue: BigDecimal): String {
        // 乘以100
        val percentage = decimalValue.multiply(BigDecimal("100"))
        // 去除尾随零
        val cleanPercentage = percentage.stripTrailingZeros()
        // 附加百分号
        return cleanPercentage.toPlainString() + "%"
    }

}
