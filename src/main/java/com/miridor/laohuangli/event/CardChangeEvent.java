/*
 * Declares no fields, so only the object's type carries meaning.
 */
package com.miridor.laohuangli.event;

/**
 * 描述：存在表示需要刷新
 */
public class CardChangeEvent {
    public CardChangeEvent() {
    }
}
