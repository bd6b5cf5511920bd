/*
 * Marker event. The ViewData list passed in is not kept, so subscribers get no list.
 */
package com.telriro.util.event;

import com.telriro.view.personal.bean.ViewData;

import java.util.List;

/**
 * 积分气泡：还未领取的积分
 */
public class IntegralEvent {
    public IntegralEvent(List<ViewData> viewDataList) {
    }
}
