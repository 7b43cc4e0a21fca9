package com.torbetix.brickie.bean.event;

/**
 * 更新记录事件
 */

public class UpdateLogEvent {
}
