/*
 * Subclasses name the service call that CommonLoader posts as a form.
 */
package com.ixnotix.httpmodule.http;

/**
 * A request to the service: its api name is sent as "service", with its @AutoParam fields.
 */
public abstract class BaseParam {
    public abstract String getApiName();
}
