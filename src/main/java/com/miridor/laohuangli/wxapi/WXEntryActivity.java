/*
 * An activity that extends a library callback activity and adds nothing of its own.
 */
package com.miridor.laohuangli.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
