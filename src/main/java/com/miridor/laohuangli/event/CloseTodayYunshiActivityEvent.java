/*
 * Declares no fields; only the object's type carries meaning.
 */
package com.miridor.laohuangli.event;

public class CloseTodayYunshiActivityEvent {
    public CloseTodayYunshiActivityEvent() {
    }
}
