/*
 * Holds a table indexed by BottomPanelType ordinal: EXPRESSION maps to 1, GRAFFIT to 2, and every
 * other type stays 0. Each entry is filled in its own try block, so a constant absent from the
 * enum at run time leaves just that entry at 0.
 */
package com.alnevio.online.widget;

import com.alnevio.online.type.BottomPanelType;

// Maps panel types to switch case indices
class ModeSwitchMap {
    static final int[] $SwitchMap$com$socialsdk$online$type$BottomPanelType = new int[BottomPanelType.values().length];

    static {
        try {
            $SwitchMap$com$socialsdk$online$type$BottomPanelType[BottomPanelType.EXPRESSION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$socialsdk$online$type$BottomPanelType[BottomPanelType.GRAFFIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
