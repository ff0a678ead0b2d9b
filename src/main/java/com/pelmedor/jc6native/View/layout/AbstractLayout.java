/*
 * Serves as the base for LinearLayouts that show a list of ModuleInfo through a JHRecyclerAdapter
 * in a RecyclerView inflated from a shared layout. Every constructor runs initView, which inflates
 * that layout, attaches the adapter, and has the subclass fill manager through initLayoutManager
 * before installing it. setData swaps the adapter's list and rebinds all rows.
 */
package com.pelmedor.jc6native.View.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmedor.commonlib.jc6nativecomponent.R;
import com.pelmedor.jc6native.Interface.ILayout;
import com.pelmedor.jc6native.View.adapter.JHRecyclerAdapter;
import com.pelmedor.jc6native.domain.ModuleInfo;

import java.util.List;

public abstract class AbstractLayout extends LinearLayout implements ILayout {

    protected JHRecyclerAdapter recyclerAdapter;
    protected RecyclerView rv;
    protected RecyclerView.LayoutManager manager;

    public AbstractLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AbstractLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AbstractLayout(Context context) {
        super(context);
        initView();
    }

    /**
     * This runs from every constructor, so it runs before any subclass field initializers.
     * Overrides of this method or of initLayoutManager must not depend on subclass fields already
     * holding their declared initial values.
     */
    protected void initView() {
        View.inflate(getContext(), R.layout.layout_abstract, this);
        rv = (RecyclerView) findViewById(R.id.rcv_content);
        recyclerAdapter = new JHRecyclerAdapter(getContext());
        rv.setAdapter(recyclerAdapter);
        initLayoutManager();
        rv.setLayoutManager(manager);
    }

    protected abstract void initLayoutManager();

    @Override
    public void setData(List<ModuleInfo> list) {
        recyclerAdapter.setList(list);
        recyclerAdapter.notifyDataSetChanged();
    }
}
