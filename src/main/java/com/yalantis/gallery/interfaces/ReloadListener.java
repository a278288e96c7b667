/*
 * Single-method callback that asks the implementer to reload.
 */
package com.yalantis.gallery.interfaces;

public interface ReloadListener {
    void onReload();
}
