package com.obtalor.sdk.inf;

/**
 * 单个结果的回调
 */
public interface GAction<T> {
    void onResult(T data);
}
