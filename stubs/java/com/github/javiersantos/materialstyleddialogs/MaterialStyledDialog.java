// Stand-in for the styled dialog library (not served): its builder makes the dialog through the
// served MaterialDialog.Builder, with the header image as the dialog's icon.
package com.c.a.a;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

public class b {

    public static class a_2 {
        private final MaterialDialog.Builder builder;

        public a_2(Activity activity) {
            builder = new MaterialDialog.Builder(activity);
        }

        /** title */
        public a_2 a(String title) {
            builder.title(title);
            return this;
        }

        /** description */
        public a_2 b(String description) {
            builder.content(description);
            return this;
        }

        /** cancelable */
        public a_2 a(boolean cancelable) {
            builder.cancelable(cancelable);
            return this;
        }

        /** header image */
        public a_2 a(int drawable) {
            builder.iconRes(drawable);
            return this;
        }

        /** animation: the stand-in shows the dialog without one */
        public a_2 a(boolean animate, a.a_2 speed) {
            return this;
        }

        /** positive text */
        public a_2 c(String text) {
            builder.positiveText(text);
            return this;
        }

        /** positive callback */
        public a_2 a(MaterialDialog.SingleButtonCallback callback) {
            builder.onPositive(callback);
            return this;
        }

        /** negative text */
        public a_2 d(String text) {
            builder.negativeText(text);
            return this;
        }

        /** negative callback */
        public a_2 b(MaterialDialog.SingleButtonCallback callback) {
            builder.onNegative(callback);
            return this;
        }

        /** show */
        public MaterialDialog b() {
            return builder.show();
        }
    }
}
