/*
 * One adList entry from CheckService.checkConfig; toString shows only its ad_id.
 */
package com.syvavel.tnwz.model;

/**
 * One entry of the ad order; ad_id 0 is TTA, 1 is Tencent.
 */
public class AdRuleModel {
    public int ad_id;

    @Override
    public String toString() {
        return "AdRuleModel{ad_id=" + ad_id + "}";
    }
}
