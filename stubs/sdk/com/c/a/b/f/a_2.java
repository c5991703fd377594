// Stand-in for the WeChat SDK's pay request (obfuscated name kept as PayHelper calls it).
package com.c.a.b.f;

public class a_2 {
    /** app id */
    public String c;
    /** partner id */
    public String d;
    /** prepay id */
    public String e;
    /** nonce string */
    public String f;
    /** time stamp */
    public String g;
    /** package value */
    public String h;
    /** sign */
    public String i;
}
