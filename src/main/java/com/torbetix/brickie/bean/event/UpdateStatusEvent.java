/*
 * Carries one item id string, set once at construction and read through getItemId.
 */
package com.torbetix.brickie.bean.event;

/**
 * 更新状态事件
 */

public class UpdateStatusEvent {
    private String itemId; //条目id

    public UpdateStatusEvent(String itemId) {
        this.itemId = itemId;
    }

    public String getItemId() {
        return itemId;
    }
}
