/*
 * Binds each PointListDTO to the shared risk point row layout through BaseQuickAdapter's convert,
 * which runs per row and reuses row views. The check button is styled by currTaskStatus. Only
 * statuses 1 and 3 get a handler, which opens pointUrl with submitTag and riskCheckId appended;
 * the report area opens reportUrl unchanged. Both handlers resolve the web view starter through
 * ImplerControl when clicked. Counts are read with !! and the rate goes through
 * convertToPercentage.
 */
package com.jh.amapcomponent.risk_point.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jh.amapcomponent.risk_point.bean.RiskPointListBean
import com.jh.component.getImpl.ImplerControl
import com.jh.jhtool.toast.JHToastUtils
import com.jh.webviewinterface.dto.JHWebViewData
import com.jh.webviewinterface.interfaces.IStartJHWebViewActivity
import com.jh.webviewinterface.jhwebviewconstants.JHWebviewConstants
import com.pelmedor.commonlib.amapcomponent.R
import java.math.BigDecimal

class RiskPointDataNewAdapter(val state: Int) :
    BaseQuickAdapter<RiskPointListBean.ContentDTO.PointListDTO, BaseViewHolder>(R.layout.item_risk_point_list_data) {


    override fun convert(helper: BaseViewHolder, item: RiskPointListBean.ContentDTO.PointListDTO) {

        // 去檢查図标 全部檢查 不显示
        if (state != 1) {
            // state is fixed for the whole adapter. So either every row hides the check button, or
            // convert never changes its visibility.
            helper.getView<TextView>(R.id.tv_risk_check_go_in).visibility = View.GONE
        }

        when (item.currTaskStatus) {
            // Statuses 1 and 3 get the active button and a click handler. Every other status gets
            // the "已检查" look and no handler, since a recycled row may still hold both.
            1, 3 -> {
                // 展示去檢查按钮
                helper.getView<TextView>(R.id.tv_risk_check_go_in).text = "去检查"
                // The rounded background has to be set again here because the else branch clears
                // it to null.
                helper.getView<TextView>(R.id.tv_risk_check_go_in).setBackgroundResource(R.drawable.bg_risk_point_check_corner)
                helper.getView<TextView>(R.id.tv_risk_check_go_in).setTextColor(mContext.getColor(android.R.color.white))
                // The listener captures the current item, so a reused row opens the point it now
                // shows.
                helper.getView<TextView>(R.id.tv_risk_check_go_in).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // A null or empty pointUrl shows a toast and opens nothing.
                        if (TextUtils.isEmpty(item.pointUrl)) {
                            JHToastUtils.showLongToast("url为空")
                            return
                        }

                        val bean = JHWebViewData()
                        // The parameters are joined with &, so pointUrl must already hold a query
                        // string. For example, ...?a=1 with pointId 42 becomes
                        // ...?a=1&submitTag=1&riskCheckId=42.
                        bean.url = item.pointUrl + "&submitTag=1&riskCheckId=" + item.pointId

                        // The cast to the non-null interface type throws if the lookup returns
                        // nothing.
                        val iStartJHWebViewActivity = ImplerControl.getInstance().getImpl(
                            JHWebviewConstants.COMPONENTNAME,
                            "IStartJHWebViewActivity",
                            null
                        ) as IStartJHWebViewActivity
                        iStartJHWebViewActivity.startJHWebViewActivity(mContext, bean, false)
                    }
                })
            }
            else -> {
                helper.getView<TextView>(R.id.tv_risk_check_go_in).background = null
                helper.getView<TextView>(R.id.tv_risk_check_go_in).setTextColor(Color.parseColor("#04A174"))
                helper.getView<TextView>(R.id.tv_risk_check_go_in).text = "已检查"
                helper.getView<TextView>(R.id.tv_risk_check_go_in).setOnClickListener(null)
            }
        }

        helper.getView<TextView>(R.id.tv_risk_point_pointName).text = item.pointName

        helper.getView<TextView>(R.id.tv_risk_point_pointType).text = item.pointType

        if (TextUtils.isEmpty(item.pointGrid)) {
            helper.getView<TextView>(R.id.tv_risk_point_pointGridStr).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_risk_point_pointGridStr).visibility = View.VISIBLE

            helper.getView<TextView>(R.id.tv_risk_point_pointGridStr).text =
                item.pointGrid
        }

        // Only null hides the days view. Any other value is shown through toString.
        if (item.pointDay == null) {
            helper.getView<TextView>(R.id.tv_risk_point_days_left).visibility = View.GONE
        } else {
            helper.getView<TextView>(R.id.tv_risk_point_days_left).visibility = View.VISIBLE

            helper.getView<TextView>(R.id.tv_risk_point_days_left).text =
                item.pointDay.toString()
        }

        helper.getView<TextView>(R.id.tv_risk_point_pointAddr).text = item.pointAddr

        helper.getView<TextView>(R.id.tv_risk_point_pointQuency).text = item.pointQuency

        if ("null" != item.pointPersonStr) {
            helper.getView<TextView>(R.id.tv_risk_point_pointPersonStr).text =
                item.pointPersonStr
        } else {
            helper.getView<TextView>(R.id.tv_risk_point_pointPersonStr).text = ""
        }

        helper.getView<TextView>(R.id.tv_risk_point_pointCycle).text = item.pointCycle

        helper.getView<TextView>(R.id.tv_risk_point_alCount).text =
            item.alCount!!.toInt().toString() + "次"

        helper.getView<TextView>(R.id.tv_risk_point_shCount1).text =
            item.shCount!!.toInt().toString() + "次"

        //依據pointRateStr转化百分比
        if (item.pointRateStr != null) {
            // A rate that is not a valid decimal makes the BigDecimal constructor throw
            // NumberFormatException. A null rate leaves this view unwritten during this bind.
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

        // This listener is rebound on every bind, whatever the status, and opens reportUrl as
        // given, with no parameters added.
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
     * Turns a fraction into a percent string. For example, 0.5 times 100 is 50.0, stripping zeros
     * gives 5E+1, and toPlainString prints it as "50", so the result is "50%". 0.125 gives
     * "12.5%".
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
