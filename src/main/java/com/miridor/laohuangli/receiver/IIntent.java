/*
 * Holds a single public intent action string constant, CARDCHANGE.
 */
package com.miridor.laohuangli.receiver;

public class IIntent {

    public static final String CARDCHANGE="com.fanyao.intent.cardchange";
}
