/*
 * Stand-in for the ad mediation SDK (not available): the options of an interstitial ad load,
 * built by f.a.
 */
package org.hulk.mediation.openapi;

import clean.AdTemplate;

public class f {
    final AdTemplate template;
    final boolean flag;

    private f(a builder) {
        template = builder.template;
        flag = builder.flag;
    }

    public static class a {
        private final AdTemplate template;
        private boolean flag;

        public a(AdTemplate template) {
            this.template = template;
        }

        public a a(boolean flag) {
            this.flag = flag;
            return this;
        }

        public f a() {
            return new f(this);
        }
    }
}
