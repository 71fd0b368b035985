/*
 * Stand-in for the ad mediation SDK (not available): the options of a native ad load, built by
 * i.a. The stand-in reads only the template; the other options are taken and not used.
 */
package org.hulk.mediation.openapi;

import clean.AdTemplate;

public class i {
    final AdTemplate template;

    private i(a builder) {
        template = builder.template;
    }

    public static class a {
        private final AdTemplate template;

        public a(AdTemplate template) {
            this.template = template;
        }

        /** Number of ads asked for. */
        public a a(int adCount) {
            return this;
        }

        public a b(String loadOption) {
            return this;
        }

        public a c(int preferredValue) {
            return this;
        }

        public a d(int fallbackValue) {
            return this;
        }

        public i a() {
            return new i(this);
        }
    }
}
