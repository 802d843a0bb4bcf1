/*
 * LtWebviewDialog calls onResult with true when the player returns to the game.
 */
package com.obtalor.gamecenter.sdk.offline.listener;

/**
 * 网页对话框关闭时的结果
 */
public interface CheckCodeListener {
    void onResult(boolean status);
}
