/*
 * Carries a single int position, fixed at construction and read back through getPosition.
 */
package com.torbetix.brickie.bean.event;

/**
 * 记录事件
 */

public class LogEvent {
    private int position; //位置

    public LogEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
