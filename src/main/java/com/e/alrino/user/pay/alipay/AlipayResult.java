/*
 * Pulls `resultStatus` and `memo` out of the payment client's answer string; any other key is
 * ignored.
 */
package com.e.alrino.user.pay.alipay;

/**
 * Alipay client answer of the form resultStatus={9000};memo={...};result={...}.
 * Fields are split on "};", so a ';' inside a value is kept.
 */
public class AlipayResult {
    private String resultStatus;
    private String memo;

    public AlipayResult(String rawResult) {
        // A null answer leaves both fields null.
        if (rawResult == null) {
            return;
        }
        // "resultStatus={9000};memo={ok}" splits into "resultStatus={9000" and "memo={ok}"; the
        // last piece keeps its brace, and that brace is removed below.
        for (String field : rawResult.split("\\};")) {
            int start = field.indexOf("={");
            // A piece without "={" has no key and is skipped.
            if (start < 0) {
                continue;
            }
            String key = field.substring(0, start).trim();
            String value = field.substring(start + 2);
            if (value.endsWith("}")) {
                value = value.substring(0, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
