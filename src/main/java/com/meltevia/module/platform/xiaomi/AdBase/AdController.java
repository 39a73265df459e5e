/*
 * Common contract that lets callers load an ad and ask whether it is visible.
 */
package com.meltevia.module.platform.xiaomi.AdBase;

public interface AdController {

    boolean isShowing();

    void loadAD();
}
