/*
 * Carries three string values, attr, price and time, which its one constructor sets together.
 */
package com.ixnotix.smallballoon.event;

public class ReceiveTaskEvent {

    public String attr, price, time;

    public ReceiveTaskEvent(String attr, String price, String time) {
        this.attr = attr;
        this.price = price;
        this.time = time;
    }
}
