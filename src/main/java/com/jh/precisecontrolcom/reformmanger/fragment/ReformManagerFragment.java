/*
 * Hosts two list fragments in one container. Both are added at once with the reformed list hidden,
 * and the tabs switch between them through select, which shows one, hides the other and sets each
 * one's user-visible hint. onCreateView builds fresh lists every time, from the same arguments
 * plus empty strings and a new ReformMangerScreenDto. onStart selects the first tab only while no
 * tab has been chosen. The export button calls whichever listener setListener set last.
 */
package com.jh.precisecontrolcom.reformmanger.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jh.commonlib.precisecontrolcom.R;
import com.jh.precisecontrolcom.reformmanger.net.ReformMangerScreenDto;

/**
 * The reform manager: two tabs, the tasks to be reformed (CheckingFragment) and those reformed
 * (CheckedFragment), and the export button. Arguments: isHideBusiness, bussinessType, demoId.
 */
public class ReformManagerFragment extends Fragment {
    /**
     * Shared by all instances: each list sets it on its new instance when it loads, so the button
     * exports the list in view.
     */
    private static ExportClickListener listener;
    private CheckingFragment checking;
    private CheckedFragment checked;
    private View tabChecking;
    private View tabChecked;
    /**
     * -1 until select first runs, so onStart selects the first tab only once per instance and
     * later starts keep the user's tab.
     */
    private int current = -1;

    public interface ExportClickListener {
        void exportClick();
    }

    public void setListener(ExportClickListener exportClickListener) {
        // Writes the shared static field, so it replaces the export listener for every instance.
        listener = exportClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reform_manager, container, false);
        tabChecking = view.findViewById(R.id.tv_reform_checking);
        tabChecked = view.findViewById(R.id.tv_reform_checked);
        tabChecking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(0);
            }
        });
        tabChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(1);
            }
        });
        view.findViewById(R.id.tv_reform_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any listener is set, the tap does nothing.
                if (listener != null) {
                    listener.exportClick();
                }
            }
        });
        // Without arguments an empty Bundle is read: isHideBusiness is false, and bussinessType
        // and demoId are null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        checking = new CheckingFragment();
        checking.setData(args.getBoolean("isHideBusiness"), args.getString("bussinessType"), "", "",
                new ReformMangerScreenDto(), args.getString("demoId"));
        checked = new CheckedFragment();
        checked.setData(args.getBoolean("isHideBusiness"), args.getString("bussinessType"), "", "",
                new ReformMangerScreenDto(), args.getString("demoId"));
        // The lists live in this fragment's child manager, so their lifecycle follows this
        // fragment.
        FragmentTransaction lists = getChildFragmentManager().beginTransaction();
        // Lists restored after a recreation lack their options: fresh ones take their place.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            lists.remove(restored);
        }
        // Both lists share one container. hide leaves the reformed list added but not shown, so
        // each list keeps its state across tab switches.
        lists.add(R.id.fl_reform_list, checking)
                .add(R.id.fl_reform_list, checked)
                .hide(checked)
                .commit();
        return view;
    }

    /** The lists have their views once this fragment starts; the first tab is shown then. */
    @Override
    public void onStart() {
        super.onStart();
        if (current < 0) {
            select(0);
        }
    }

    private void select(int index) {
        current = index;
        tabChecking.setSelected(index == 0);
        tabChecked.setSelected(index == 1);
        // A new transaction on every tap; commit schedules it to run after this method returns.
        getChildFragmentManager().beginTransaction()
                .show(index == 0 ? checking : checked)
                .hide(index == 0 ? checked : checking)
                .commit();
        // Tells each list whether it is the one in view; both are set so exactly one is true.
        checking.setUserVisibleHint(index == 0);
        checked.setUserVisibleHint(index == 1);
    }
}
