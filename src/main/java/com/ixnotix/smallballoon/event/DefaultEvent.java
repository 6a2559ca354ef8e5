package com.ixnotix.smallballoon.event;

/**
 * 默认的事件Bean
 *
 */

public class DefaultEvent {
}
