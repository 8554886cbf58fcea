/*
 * Lets a parent load or save its child attribute sets by forwarding both calls.
 */
package com.bririzo.ui.attribute;

/**
 * An attribute set that is read from the attribute store (onload) and written back (onstore).
 */
public interface IAttributeCallback {

    void onload();

    void onstore();
}
