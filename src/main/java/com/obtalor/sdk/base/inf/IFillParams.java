/*
 * Supplies a JSON object of base request parameters.
 */
package com.obtalor.sdk.base.inf;

import org.json.JSONObject;

/**
 * 为每个请求提供基础参数的模块
 */
public interface IFillParams {
    JSONObject getParams();
}
