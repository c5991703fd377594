package com.c.a.b.e;

import android.os.Bundle;

public class d {

    public static class a_2 extends com.c.a.b.d.b_2 {
        public a_2() {
        }

        public a_2(Bundle bundle) {
            a(bundle);
        }

        @Override
        public int a() {
            return 2;
        }

        @Override
        public void a(Bundle bundle) {
            super.a(bundle);
        }
    }
}
