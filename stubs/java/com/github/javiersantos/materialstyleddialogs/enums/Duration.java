// Stand-in for the styled dialog library's animations (not served): only the speed names.
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Duration {
    SLOW
}
