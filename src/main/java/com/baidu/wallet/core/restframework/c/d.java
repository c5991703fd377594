/*
 * Declares a type extending g whose c() yields a b_2 and may throw IOException.
 */
package com.baidu.wallet.core.restframework.c;

import com.baidu.wallet.core.restframework.http.g;

import java.io.IOException;

public interface d extends g {

	public b_2 c() throws IOException;
	
	public String d();
	
    public void b();
	
}
