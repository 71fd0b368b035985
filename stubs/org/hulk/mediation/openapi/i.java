/*
 * Stand-in for the ad mediation SDK (not available): the options of a native ad load, built by
 * i.a. The stand-in reads only the template; the rest is kept as given.
 */
package org.hulk.mediation.openapi;

import clean.AdTemplate;

public class i {
    final AdTemplate template;
    final int adCount;
    final String loadOption;
    final int preferredValue;
    final int fallbackValue;

    private i(a builder) {
        template = builder.template;
        adCount = builder.adCount;
        loadOption = builder.loadOption;
        preferredValue = builder.preferredValue;
        fallbackValue = builder.fallbackValue;
    }

    public static class a {
        private final AdTemplate template;
        private int adCount;
        private String loadOption;
        private int preferredValue;
        private int fallbackValue;

        public a(AdTemplate template) {
            this.template = template;
        }

        /** Number of ads asked for. */
        public a a(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public a b(String loadOption) {
            this.loadOption = loadOption;
            return this;
        }

        public a c(int preferredValue) {
            this.preferredValue = preferredValue;
            return this;
        }

        public a d(int fallbackValue) {
            this.fallbackValue = fallbackValue;
            return this;
        }

        public i a() {
            return new i(this);
        }
    }
}
