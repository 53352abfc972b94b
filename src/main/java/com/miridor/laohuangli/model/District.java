/*
 * Declares a Zone subtype with no members of its own, so it behaves exactly as Zone.
 */
package com.miridor.laohuangli.model;

public class District extends Zone {
}
