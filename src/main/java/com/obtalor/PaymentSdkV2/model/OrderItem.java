/*
 * Carries the order id PaymentJoy parses from data.order_id into startPay.
 */
package com.obtalor.PaymentSdkV2.model;

/**
 * 服务器下的订单
 */
public class OrderItem {
    public String orderId;
}
