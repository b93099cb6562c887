/*
 * Contract for objects that process a request and return a Msg.
 */
package com.basic.handle;

import com.basic.common.Msg;

public interface HandleInterface {
    /**
                 * 对请求对象进行处理
     * @param request
     */
    public Msg handleRequest(RequestInterface request);
}
