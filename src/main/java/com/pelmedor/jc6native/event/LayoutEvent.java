/*
 * Mutable event that pairs a module list with the page type it belongs to.
 */
package com.pelmedor.jc6native.event;

import com.pelmedor.jc6native.domain.ModuleInfo;

import java.util.List;

/**
 * New modules to show on a page: type 1 the office page, 3 the personal page.
 */
public class LayoutEvent {
    private List<ModuleInfo> list;
    /**
     * Defaults to 0, which is neither page, until setType is called.
     */
    private int type;

    public List<ModuleInfo> getList() {
        return list;
    }

    public void setList(List<ModuleInfo> list) {
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
