/*
 * Returns a new Game307User and a new CloudArchive307 on each call, as the implementations behind
 * IGameUser and ICloudArchive.
 */
package com.obtalor.gamecenter.sdk.tmp;

import com.obtalor.gamecenter.sdk.p307.CloudArchive307;
import com.obtalor.gamecenter.sdk.p307.Game307User;
import com.obtalor.gamecenter.sdk.pbase.ICloudArchive;
import com.obtalor.gamecenter.sdk.pbase.IGameUser;

/**
 * 用户系统和云存档的实现（单机 307 是唯一的实现）
 */
public class ImplGet {
    public static IGameUser getUser() {
        return new Game307User();
    }

    public static ICloudArchive getCloudArchive() {
        return new CloudArchive307();
    }
}
