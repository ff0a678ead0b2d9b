/*
 * Takes the same class that was passed to addOperationClass, to remove it from the web-view
 * component.
 */
package com.jh.webviewinterface.interfaces;

/**
 * Removes an operation class from the web-view component.
 */
public interface IUnRegister2JHWebView {
    void removeOperationClass(Class<? extends IJHWebViewInterface> operationClass);
}
