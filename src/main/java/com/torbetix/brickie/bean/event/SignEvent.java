package com.torbetix.brickie.bean.event;

/**
 * 签到事件
 */

public class SignEvent {
}
