/*
 * Stand-in for the ad mediation SDK (not available): which views of a root view show a native ad,
 * built by j.a from view ids (0 for none).
 */
package org.hulk.mediation.openapi;

import android.view.ViewGroup;

public class j {
    final ViewGroup root;
    final int title;
    final int summary;
    final int callToAction;
    final int icon;
    final int choice;
    final int media;

    private j(a builder) {
        root = builder.root;
        title = builder.title;
        summary = builder.summary;
        callToAction = builder.callToAction;
        icon = builder.icon;
        choice = builder.choice;
        media = builder.media;
    }

    public static class a {
        private final ViewGroup root;
        private int title;
        private int summary;
        private int callToAction;
        private int icon;
        private int choice;
        private int media;

        public a(ViewGroup root) {
            this.root = root;
        }

        public a a(int titleId) {
            title = titleId;
            return this;
        }

        public a b(int summaryId) {
            summary = summaryId;
            return this;
        }

        public a c(int callToActionId) {
            callToAction = callToActionId;
            return this;
        }

        public a d(int iconId) {
            icon = iconId;
            return this;
        }

        public a e(int choiceId) {
            choice = choiceId;
            return this;
        }

        public a f(int mediaId) {
            media = mediaId;
            return this;
        }

        public j a() {
            return new j(this);
        }
    }
}
