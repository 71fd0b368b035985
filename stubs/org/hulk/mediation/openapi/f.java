/*
 * Stand-in for the ad mediation SDK (not available): the options of an interstitial ad load,
 * built by f.a.
 */
package org.hulk.mediation.openapi;

import clean.AdTemplate;

public class f {
    final AdTemplate template;

    private f(a builder) {
        template = builder.template;
    }

    public static class a {
        private final AdTemplate template;

        public a(AdTemplate template) {
            this.template = template;
        }

        public a a(boolean flag) {
            return this;
        }

        public f a() {
            return new f(this);
        }
    }
}
