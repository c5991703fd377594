// Stand-in for the Baidu wallet SDK's HTTP status type, the return type of the project's
// restframework.c.b_2.e(); the project reads none of its members.
package com.baidu.wallet.core.restframework.http;

public enum HttpStatus {
    OK, NOT_FOUND, INTERNAL_SERVER_ERROR
}
