/*
 * Implements the cloud-archive interface by forwarding each call unchanged to the PlaneBiz
 * singleton and returning its string result. It holds no state of its own, so results and errors
 * come from PlaneBiz.
 */
package com.obtalor.gamecenter.sdk.p307;

import com.obtalor.gamecenter.sdk.offline.biz.PlaneBiz;
import com.obtalor.gamecenter.sdk.pbase.ICloudArchive;

public class CloudArchive307 implements ICloudArchive {


    @Override
    public String uploadGameArchiveFile(String jsonContent, int vipLevel) {
        return PlaneBiz.getInstance().uploadGameArchiveFile(jsonContent, vipLevel);
    }

    @Override
    public String downloadGameArchiveFile(String aid) {
        return PlaneBiz.getInstance().downloadGameArchiveFile(aid);
    }

    @Override
    public String notifyGameArchiveFile(String aid) {
        return PlaneBiz.getInstance().notifyGameArchiveFile(aid);
    }

    @Override
    public String getArchiveStatus(int type) {
        return PlaneBiz.getInstance().getArchiveStatus(type);
    }
}
