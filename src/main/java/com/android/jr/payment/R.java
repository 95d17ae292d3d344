package com.android.jr.payment;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class color {
        public static final int lt_transparent_background=0x7f040000;
    }
    public static final class style {
        public static final int lttransparent=0x7f050000;
    }
}
