/*
 * Stand-in for NoHttp's request queue (not served): the app creates one and never adds to it.
 */
package com.yanzhenjie.nohttp.rest;

public class RequestQueue {
}
