/*
 * Empty base class; FCache's save thread casts each rebuilt row to it.
 */
package com.miridor.laohuangli.cache;

public class CacheBase {
}
