/*
 * Stand-in for umeng's share platforms (not served).
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA, MORE
}
