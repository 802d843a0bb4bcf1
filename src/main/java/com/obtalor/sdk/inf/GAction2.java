package com.obtalor.sdk.inf;

/**
 * 两个结果的回调
 */
public interface GAction2<A, B> {
    void onResult(A a, B b);
}
