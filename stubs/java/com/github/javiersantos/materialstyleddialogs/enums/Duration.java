// Stand-in for the styled dialog library's animations (not served): only the speed names.
package com.c.a.a;

public class a {

    public enum a_2 {
        SLOW
    }
}
