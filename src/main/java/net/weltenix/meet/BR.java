/*
 * Holds data binding variable ids; only _all, 0, exists.
 */
package net.weltenix.meet;

/**
 * Variable ids for data binding; the bindings declare none beyond _all.
 */
public class BR {
    public static final int _all = 0;
}
