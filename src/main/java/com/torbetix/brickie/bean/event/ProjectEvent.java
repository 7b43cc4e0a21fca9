/*
 * Wraps one project result bean, set at construction and returned as is by getProject.
 */
package com.torbetix.brickie.bean.event;

import com.torbetix.brickie.bean.Project;

/**
 * 项目事件
 */

public class ProjectEvent {
    private Project.ResultBean project;

    public ProjectEvent(Project.ResultBean project) {
        this.project = project;
    }

    public Project.ResultBean getProject() {
        return project;
    }
}
