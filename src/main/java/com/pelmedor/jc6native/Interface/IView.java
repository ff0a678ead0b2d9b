/*
 * Binds one item of type T into a view.
 */
package com.pelmedor.jc6native.Interface;

/**
 * A view that shows one item.
 */
public interface IView<T> {
    void setData(T data);
}
