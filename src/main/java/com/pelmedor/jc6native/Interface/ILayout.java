/*
 * Lets a presenter hand a page the modules it loaded, through a single setter.
 */
package com.pelmedor.jc6native.Interface;

import com.pelmedor.jc6native.domain.ModuleInfo;

import java.util.List;

/**
 * A page (office or personal) that shows a list of modules.
 */
public interface ILayout {
    void setData(List<ModuleInfo> list);
}
