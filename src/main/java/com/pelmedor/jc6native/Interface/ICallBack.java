/*
 * Two-way outcome of loading modules for the office and personal pages: a list on success, a
 * message on failure.
 */
package com.pelmedor.jc6native.Interface;

import com.pelmedor.jc6native.domain.ModuleInfo;

import java.util.List;

/**
 * Result of a module load: the modules (null when none are stored or the task returns none), or
 * the failure message.
 */
public interface ICallBack {
    void success(List<ModuleInfo> result);

    void fail(String errorMsg);
}
