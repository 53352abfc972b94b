/*
 * Declares no members, so instances carry meaning only through their type.
 */
package com.miridor.laohuangli.event;

public class NetBroadcastReceiverEvent {
}
