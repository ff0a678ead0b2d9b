/*
 * Wraps one nullable order id in an immutable value object.
 */
package com.jh.qgp.event

/**
 * Null orderId is allowed; equality compares only this field.
 */
data class EventBusOrderDetailsBean(val orderId:String?)
