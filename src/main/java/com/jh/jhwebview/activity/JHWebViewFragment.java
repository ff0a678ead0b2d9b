/*
 * Builds the same web screen inside a fragment: newInstance stores the data in the arguments, and
 * onCreateView inflates the layout and lets JHWebViewActivity.setUp wire it.
 */
package com.jh.jhwebview.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.app.R;

/**
 * The web-view screen as a fragment, for a host activity's tab or page.
 */
public class JHWebViewFragment extends Fragment {

    public static JHWebViewFragment newInstance(JHWebViewData data) {
        JHWebViewFragment fragment = new JHWebViewFragment();
        Bundle args = new Bundle();
        // Arguments are kept by the framework, so the data survives the fragment being recreated.
        args.putSerializable(JHWebViewActivity.EXTRA_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.webview_jh, container, false);
        JHWebViewData data = getArguments() == null ? null
                : (JHWebViewData) getArguments().getSerializable(JHWebViewActivity.EXTRA_DATA);
        // Back and close finish the host activity, not just this fragment, and share stays hidden.
        JHWebViewActivity.setUp(root, requireActivity(), data, false);
        return root;
    }
}
