package com.miridor.laohuangli.event;

/**
 * Posted when the default member's star sign changes.
 */
public class ConstellationsPostDataEvent {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
