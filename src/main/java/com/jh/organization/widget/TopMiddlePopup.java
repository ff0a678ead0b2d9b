/*
 * Builds a focusable drop-down popup whose content is a half-transparent black layer with a white
 * list of organisations at its top, filled by PopupAdapter from the given items and type. Taps on
 * list rows go to the caller's listener, and taps on the layer around the list dismiss the popup.
 * The caller fixes the size, and show places the popup below the anchor view.
 */
package com.jh.organization.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jh.organizationinterface.data.OrganizationData;

import java.util.ArrayList;

/**
 * A dimmed layer below the anchor with the list of organisations at its top; a tap on the layer
 * outside the list closes it.
 */
public class TopMiddlePopup extends PopupWindow {

    public TopMiddlePopup(Context context, int width, int height, AdapterView.OnItemClickListener listener,
                          ArrayList<OrganizationData> items, int type) {
        super(context);
        LinearLayout layer = new LinearLayout(context);
        // Alpha 0x80 over black darkens the screen behind the layer by about half.
        layer.setBackgroundColor(0x80000000);
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new PopupAdapter(context, items, type));
        list.setOnItemClickListener(listener);
        // WRAP_CONTENT keeps the list only as tall as its rows, so the rest of the layer stays
        // dimmed and can be tapped.
        layer.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layer);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        // The transparent drawable lets only the layer's own colour show.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
