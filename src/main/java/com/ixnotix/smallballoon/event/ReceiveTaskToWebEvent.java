/*
 * Wraps one task text string, which the push receiver posts on EventBus.
 */
package com.ixnotix.smallballoon.event;

/**
 * 推给web端的任务
 */

public class ReceiveTaskToWebEvent {

    public String taskJson;

    public ReceiveTaskToWebEvent(String taskJson) {
        this.taskJson = taskJson;
    }
}
