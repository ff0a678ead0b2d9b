/*
 * Wraps one module list; getModuleInfo returns the field itself, which is null when the answer had
 * none.
 */
package com.pelmedor.jc6native.domain;

import java.util.List;

/**
 * The answer of api/login/getModules: one top module per page, its type the third field of moduPic.
 */
public class FmoduleInfo {
    private List<ModuleInfo> moduleInfo;

    public List<ModuleInfo> getModuleInfo() {
        return moduleInfo;
    }
}
