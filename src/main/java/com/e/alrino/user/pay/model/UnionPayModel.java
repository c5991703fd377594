/*
 * Holds a tn string and a redirect value behind read-only getters.
 */
package com.e.alrino.user.pay.model;

public class UnionPayModel {
    private String tn;
    private String redirect;

    public String getTn() {
        return tn;
    }

    public String getRedirect() {
        return redirect;
    }

}
