/*
 * Takes a class of IJHWebViewInterface, not an instance. Removal goes through
 * IUnRegister2JHWebView.
 */
package com.jh.webviewinterface.interfaces;

/**
 * Registers an operation class with the web-view component.
 */
public interface IRegister2JHWebView {
    void addOperationClass(Class<? extends IJHWebViewInterface> operationClass);
}
