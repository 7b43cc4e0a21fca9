/*
 * Carries a list of plan item beans together with the position of the current item in that list.
 * Both values are set only in the constructor and exposed through getters, and the position is not
 * checked against the list size.
 */
package com.torbetix.brickie.bean.event;

import com.torbetix.brickie.bean.ProjectDetails;

import java.util.List;

/**
 * 计划事件
 */
public class PlanEvent {
    private int currentItemPosition;
    private List<ProjectDetails.ResultBean.ItemListBean> itemListBeanList;

    public PlanEvent(List<ProjectDetails.ResultBean.ItemListBean> itemListBeanList, int currentItemPosition) {
        this.itemListBeanList = itemListBeanList;
        this.currentItemPosition = currentItemPosition;
    }

    public List<ProjectDetails.ResultBean.ItemListBean> getItemListBeanList() {
        return itemListBeanList;
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }
}
