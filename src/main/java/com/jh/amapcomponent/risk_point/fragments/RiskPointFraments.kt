package com.jh.amapcomponent.risk_point.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jh.amapcomponent.risk_point.adapter.RiskPointDataNewAdapter
import com.jh.amapcomponent.risk_point.bean.RiskPointListBean
import com.jh.jhstyle.view.JHStateView
import com.pelmedor.commonlib.amapcomponent.R

/**
 * The point list is taken as given when the fragment is built and handed to the adapter unchanged.
 * After a rotation the system recreates it with an empty list, and the list screen drops it for
 * the pages it loads again.
 */
class RiskPointFraments(val pointList:List<RiskPointListBean.ContentDTO.PointListDTO> = emptyList()) : Fragment() {
    private lateinit var rvList: RecyclerView
    private lateinit var jhStateView: JHStateView
    private lateinit var adapter: RiskPointDataNewAdapter

    override fun onCreateView( inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle? ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_risk_points, null, false)
        Log.e("wlj", "RiskPointFraments   size:" + pointList.size)
        rvList = view.findViewById(R.id.rv_first_fragment_list)
        jhStateView = view.findViewById(R.id.sv_health_cert_manage)
        // An empty list hides the RecyclerView and shows the state view's no-data display in its
        // place.
        if (pointList == null || pointList.size <= 0) {
            rvList.visibility = View.GONE
            jhStateView.setNoDataShow(false)
        }
        // The adapter is attached even for an empty list, so rvList always has one after
        // onCreateView.
        initAdapter()
        return view
    }

    private fun initAdapter() {
        adapter = RiskPointDataNewAdapter(1)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = adapter
        adapter.setNewData(pointList)
    }

}
