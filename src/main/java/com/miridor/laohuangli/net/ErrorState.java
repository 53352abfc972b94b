/*
 * Integer codes stored in ErrorVO; DataAdapter sets NETWORK_UNAVAILABLE when a call fails.
 */
package com.miridor.laohuangli.net;

/**
 * 错误状态;
 */
public class ErrorState {
  public final static int NETWORK_UNAVAILABLE = -1;
  public final static int NETWORK_FORBIDDEN = -2; // 接口无权访问
}
