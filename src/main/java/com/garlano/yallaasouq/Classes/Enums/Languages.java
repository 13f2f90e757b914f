package com.garlano.yallaasouq.Classes.Enums;

/**
 * Each value equals its position, since SaveSharedPreference indexes values() with the stored int.
 * 0 (Arabic) is laid out right-to-left.
 */
public enum Languages {
    ARABIC(0),
    ENGLISH(1);

    private final int value;

    private Languages(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
