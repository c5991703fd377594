// Stand-in for the Baidu location SDK's location listener (obfuscated name d_2).
package com.baidu.location;

public interface d_2 {

    void a(b_2 location);
}
