/*
 * Filled by PaymentJoy.doCharge from charge.txt and sent with the order and payment.
 */
package com.obtalor.PaymentSdkV2.model;

/**
 * 一次充值的计费点
 */
public class PayParam {
    public String chargeName;
    /** 金额，单位元 */
    public float price;
}
