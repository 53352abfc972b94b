package com.miridor.laohuangli.event;

/**
 * A named request between screens, such as "location" to locate the device.
 */
public class TypeEvent {
    private final String type;

    public TypeEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
