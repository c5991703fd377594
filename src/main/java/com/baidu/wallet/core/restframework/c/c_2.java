/*
 * Declares a two-method contract, a and b, each taking a b_2 response.
 */
package com.baidu.wallet.core.restframework.c;

public interface c_2 {

    boolean a(final b_2 response);
    
    void b(final b_2 response);
    
}
