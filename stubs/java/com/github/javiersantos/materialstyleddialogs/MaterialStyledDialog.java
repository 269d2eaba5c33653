// Stand-in for the styled dialog library (not served): its builder makes the dialog through the
// served MaterialDialog.Builder, with the header image as the dialog's icon.
package com.github.javiersantos.materialstyleddialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Duration;

public class MaterialStyledDialog {

    public static class Builder {
        private final MaterialDialog.Builder builder;

        public Builder(Activity activity) {
            builder = new MaterialDialog.Builder(activity);
        }

        public Builder setTitle(String title) {
            builder.title(title);
            return this;
        }

        public Builder setDescription(String description) {
            builder.content(description);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            builder.cancelable(cancelable);
            return this;
        }

        public Builder setHeaderDrawable(int drawable) {
            builder.iconRes(drawable);
            return this;
        }

        /** The stand-in shows the dialog without an animation. */
        public Builder withDialogAnimation(boolean animate, Duration speed) {
            return this;
        }

        public Builder setPositiveText(String text) {
            builder.positiveText(text);
            return this;
        }

        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) {
            builder.onPositive(callback);
            return this;
        }

        public Builder setNegativeText(String text) {
            builder.negativeText(text);
            return this;
        }

        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) {
            builder.onNegative(callback);
            return this;
        }

        public MaterialDialog show() {
            return builder.show();
        }
    }
}
