/*
 * Declares DownloadUtils, an empty class with no fields or methods.
 */
package com.miridor.laohuangli.commonutils;

public class DownloadUtils {
}
