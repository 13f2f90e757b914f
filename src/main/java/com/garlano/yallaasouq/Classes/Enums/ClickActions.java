/*
 * Three click targets, each carrying a fixed int code from 1 to 3, read back through getValue.
 */
package com.garlano.yallaasouq.Classes.Enums;

public enum ClickActions {
    BRAND(1),
    ITEM(2),
    CATEGORY(3);

    private final int value;

    private ClickActions(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
