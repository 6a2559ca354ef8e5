/*
 * Filled by Gson from the service's JSON, or built directly for local failures with ret
 * RET_NETWORK_ERROR and no data.
 */
package com.ixnotix.httpmodule.http.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * The service's answer: {"ret":200,"data":{..},"msg":".."}; ret 200 is success.
 */
public class RequestResult {
    public static final int RET_SUCCESS = 200;
    public static final int RET_NETWORK_ERROR = -1;

    private int ret;
    private JsonElement data;
    private String msg;

    public RequestResult(int ret, JsonElement data, String msg) {
        this.ret = ret;
        this.data = data;
        this.msg = msg;
    }

    public boolean succ() {
        return ret == RET_SUCCESS;
    }

    public String getErrorMsg() {
        return msg;
    }

    /**
     * Decodes the kept data element into clazz; when there is no data element Gson returns null,
     * so callers must check the result.
     */
    public <T> T getFormatedBean(Class<T> clazz) {
        return new Gson().fromJson(data, clazz);
    }
}
