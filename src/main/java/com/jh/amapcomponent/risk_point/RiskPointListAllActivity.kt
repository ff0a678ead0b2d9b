/*
 * Shows risk points for the grid codes passed in the launching intent, split across two tabbed
 * pages. onCreate binds the views, keeps tabs and pages in step, registers for events and posts a
 * request. A successful response with at least two content groups rebuilds the tabs,
 * childFragments and the pager from the first two groups. childFragments is shared between that
 * callback and the adapter, which serves the same instances. A LabelCommitEventNew event runs the
 * same loading and request path again.
 */
package com.jh.amapcomponent.risk_point

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.pelmedor.commonlib.amapcomponent.R
import com.jh.amapcomponent.risk_point.bean.RiskPointAllDataRequest
import com.jh.amapcomponent.risk_point.bean.RiskPointListBean
import com.jh.amapcomponent.risk_point.fragments.RiskPointFraments
import com.jh.amapcomponent.risk_point.utils.RiskPointHttpUrls
import com.jh.common.login.ILoginService
import com.jh.eventControler.EventControler
import com.jh.fragment.JHFragmentActivity
import com.jh.jhstyle.view.JHTitleBar
import com.jh.jhtool.netwok.HttpRequestUtils
import com.jh.jhtool.netwok.callbacks.ICallBack
import com.jh.jhwebview.dto.LabelCommitEventNew
import com.jh.system.application.AppSystem

class RiskPointListAllActivity : JHFragmentActivity() {
    private lateinit var jhTitleBar: JHTitleBar
    private lateinit var tab: TabLayout
    private lateinit var vp : ViewPager2
    /**
     * Filled only by the success callback, with the pending page at index 0 and the completed page
     * at 1, so page positions match tab positions.
     */
    val childFragments = arrayListOf<Fragment>()
    private val ids by lazy {
        // Read lazily at the first request; the cast needs a "gridCode" list in the intent, and
        // startUpActivityList puts one in on both of its branches.
        intent.getStringArrayListExtra("gridCode") as ArrayList<String>
    }
    /**
     * Pages are the instances held in childFragments, not new fragments made per position. Each
     * page's id is its fragment's, so the pages the system restores after a rotation are dropped.
     */
    private val fragmentAdapter: FragmentStateAdapter by lazy {
        object: 
                FragmentStateAdapter(this@RiskPointListAllActivity) {
            override fun getItemCount(): Int {
                return childFragments.size
            }

            override fun getItemId(position: Int): Long {
                return childFragments.get(position).hashCode().toLong()
            }

            override fun containsItem(itemId: Long): Boolean {
                return childFragments.any { it.hashCode().toLong() == itemId }
            }

            override fun createFragment(position: Int): Fragment {
                return childFragments.get(position)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_risk_point_all_list)
        jhTitleBar = findViewById(R.id.jh_title_bar)
        tab = findViewById<TabLayout>(R.id.tab)
        vp = findViewById(R.id.vp_risk_point)
        jhTitleBar.setTitleText("风险点位清单")
        showLoading("加载中...")
        request()
        jhTitleBar.setOnViewClick(object : JHTitleBar.OnViewClickListener {
            override fun onLeftClick() {
                finish()
            }

            override fun onCenterClick() {

            }

            override fun onRightClick() {

            }
        })
        EventControler.getDefault().register(this)
        initListener()

    }

    private fun initTab(pendingCount: Int, completedCount: Int) {
        val pendingTab = tab.newTab()
        pendingTab.text = "待处理($pendingCount)"
        pendingTab.view.id = 1

        val completedTab = tab.newTab()
        completedTab.text = "已完成($completedCount)"
        completedTab.view.id = 2

        tab.addTab(pendingTab);
        tab.addTab(completedTab);
    }

    private fun initListener() {
        tab.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            // A tab selection moves the pager to that position, and the page callback below copies
            // swipes back onto the tabs, so both stay on one index.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                Log.e("kvd","onTabSelected:${tab!!.position}")
                // The parameter tab shadows the TabLayout field here and is a TabLayout.Tab, which
                // is why it has a position.
                vp.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                Log.e("kvd","tab-onPageSelected:${position}")
                // getTabAt gives null for a position with no tab, such as before the first
                // successful load has added tabs.
                tab.selectTab(tab.getTabAt(position))
            }


        })
    }

    private fun initAdapter() {
        // Runs after every successful load; setting the same lazy adapter again after
        // childFragments changed makes the pager read its count and pages again.
        vp.adapter = fragmentAdapter
        vp.orientation = ViewPager2.ORIENTATION_HORIZONTAL
    }
    /**
     * Any LabelCommitEventNew, even a null one, reloads the whole list; the event's content is
     * never read.
     */
    fun onEventMainThread(event: LabelCommitEventNew?) {
        showLoading("加载中...")
        request()
    }

    private fun request() {
        // The request carries the app id, the last logged-in user id and the grid codes; the three
        // string literals are passed through as they are.
        HttpRequestUtils.postHttpData(RiskPointAllDataRequest(AppSystem.getInstance().appId,
            ILoginService.getIntance().lastUserId, ids,"0","1","200"),
            RiskPointHttpUrls.GetRiskAtListAnaly(),object : ICallBack<RiskPointListBean> {
            override fun fail(errMsg: String?, isNoNetWork: Boolean) {
                // On failure only the loading indicator goes away, and the tabs and pages already
                // shown stay as they were.
                hideLoading()
            }

            override fun success(obj: RiskPointListBean) {
                hideLoading()
                // content[0] holds the pending points, content[1] the completed ones
                if(obj.isSuccess && obj.content != null && obj.content.size > 1) {
                    Log.e("kvd"," content1:${obj.content.get(0).pointList.toString()} content2:${obj.content.get(1).pointList}")
                    // A reload replaces the tabs and pages instead of adding to them.
                    tab.removeAllTabs()
                    childFragments.clear()
                    // Tab labels show pointCount from the response, which can differ from the
                    // number of items in pointList.
                    initTab(obj.content.get(0).pointCount, obj.content.get(1).pointCount)
                    childFragments.add(RiskPointFraments(obj.content.get(0).pointList))
                    childFragments.add(RiskPointFraments(obj.content.get(1).pointList))
                    initAdapter()

                }
            }
        },RiskPointListBean::class.java)
    }

    override fun onDestroy() {
        // Undoes the registration made in onCreate, so events stop reaching this activity once it
        // is destroyed.
        EventControler.getDefault().unregister(this);
        super.onDestroy()
    }
    companion object {
        /**
         * 启动界面列表页面
         */
        fun startUpActivityList(context: Context, gridCode: ArrayList<String>) {
            val intent = Intent(context, RiskPointListAllActivity::class.java)
            // Both branches store the list, so an empty list still reaches the activity and the
            // lazy cast in ids finds a value.
            if(gridCode.isNotEmpty()) {
                intent.putStringArrayListExtra("gridCode", gridCode)
            } else {
                intent.putStringArrayListExtra("gridCode", gridCode)
            }
            context.startActivity(intent)
        }
    }
}
