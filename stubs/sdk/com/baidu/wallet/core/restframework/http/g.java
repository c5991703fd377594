// Stand-in for an obfuscated Baidu wallet SDK interface that the project's
// restframework.c.d extends; the project uses none of its members.
package com.baidu.wallet.core.restframework.http;

public interface g {
}
