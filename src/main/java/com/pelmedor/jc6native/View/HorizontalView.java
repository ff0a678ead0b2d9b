/*
 * A horizontal detail bar for one ModuleInfo that shows either a navigation arrow or edit controls
 * (a show checkbox plus up and down buttons). initView must run first to inflate the layout and
 * look up the child views that setData later toggles. setData picks the controls from the shared
 * ViewDataCache edit flag and the module type, and ties the checkbox to the module's noShow flag.
 * Clicks on up or down ask ViewDataCache to move the module; on success a LayoutEvent carrying the
 * shown modules is posted through EventControler, otherwise a short toast appears.
 */
package com.pelmedor.jc6native.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jh.app.util.BaseToastV;
import com.jh.eventControler.EventControler;
import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.jc6native.domain.ModuleInfo;
import com.pelmedor.jc6native.event.LayoutEvent;
import com.pelmedor.jc6native.model.ViewDataCache;

import java.util.List;

/**
 * 用于显示详情的横条
 */

public class HorizontalView extends AbstractView implements
                                                 View.OnClickListener {

    private View iv_office_up;

    private View iv_office_down;

    private View iv_office_arrow;
    private View iv_office_right;

    /**
     * The module currently bound; the checkbox listener and onClick both read this field, so they
     * always act on the latest setData argument.
     */
    private ModuleInfo info;

    private CheckBox cb_offcie_show;

    public HorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalView(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        // Inflates into this view itself, so the findViewById calls below search the newly
        // inflated children.
        inflate(getContext(), R.layout.view_horizontal, this);
        cb_offcie_show = (CheckBox) findViewById(R.id.cb_offcie_show);
        iv_office_up = findViewById(R.id.iv_office_up);
        iv_office_down = findViewById(R.id.iv_office_down);
        iv_office_right = findViewById(R.id.iv_office_right);
        iv_office_arrow = findViewById(R.id.iv_office_arrow);
    }

    @Override
    public void setData(ModuleInfo info) {
        this.info = info;
        super.setData(info);
        // Edit controls appear only in edit mode and only for module type 2 or 3; every other case
        // hides them and shows the arrow instead.
        if (ViewDataCache.getInstance().isEdit() && (info.getType() == 2 || info.getType() == 3)) {
            cb_offcie_show.setVisibility(VISIBLE);
            iv_office_arrow.setVisibility(GONE);
            iv_office_right.setVisibility(VISIBLE);
            // Checked means shown, so the box is the inverse of noShow; any listener left from an
            // earlier bind also writes through the field, which already holds this info, so this
            // call leaves noShow unchanged.
            cb_offcie_show.setChecked(!info.isNoShow());
        } else {
            cb_offcie_show.setVisibility(GONE);
            iv_office_right.setVisibility(GONE);
            iv_office_arrow.setVisibility(VISIBLE);
        }
        cb_offcie_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps noShow the inverse of the box: unchecking marks the module as not shown.
                HorizontalView.this.info.setNoShow(!isChecked);
            }
        });
        iv_office_up.setOnClickListener(this);
        iv_office_down.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean isSuccess = false;
        if (v.getId() == R.id.iv_office_down) {
            // false moves the module down and true, below, moves it up; ViewDataCache decides
            // whether the move is allowed and reports it.
            isSuccess = ViewDataCache.getInstance().changeItemLocation(info, false);
        } else if (v.getId() == R.id.iv_office_up) {
            isSuccess = ViewDataCache.getInstance().changeItemLocation(info, true);
        }
        if (isSuccess) {
            LayoutEvent layoutEvent = new LayoutEvent();
            // The event carries the list from getShowModule(1) with type 1, so subscribers receive
            // the order after the move.
            List<ModuleInfo> shownModules = ViewDataCache.getInstance().getShowModule(1);
            layoutEvent.setList(shownModules);
            layoutEvent.setType(1);
            EventControler.getDefault().post(layoutEvent);
        } else {
            // Reached on a refused move and also for a click from any view other than the two
            // arrows, since isSuccess then stays false.
            BaseToastV.getInstance(getContext()).showToastShort("不可操作");
        }
    }

}
