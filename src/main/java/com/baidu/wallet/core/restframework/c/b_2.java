/*
 * Declares a response type that extends f and also reports the request's HttpStatus through e().
 */
package com.baidu.wallet.core.restframework.c;

import com.baidu.wallet.core.restframework.http.HttpStatus;
import com.baidu.wallet.core.restframework.http.f;

public interface b_2 extends f {

    /**
     * 本次请求的HTTP状态
     */
    HttpStatus e();

    String d();

    void f();

}
