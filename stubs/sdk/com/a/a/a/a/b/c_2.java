// Stand-in for the obfuscated MD5 file name generator (Md5FileNameGenerator of Universal Image
// Loader); it is the real UIL 1.9.5 generator.
package com.a.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class c_2 extends Md5FileNameGenerator {
}
