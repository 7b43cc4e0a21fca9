package com.torbetix.brickie.bean.event;

/**
 * 添加项目事件
 */

public class AddProjectEvent {
}
