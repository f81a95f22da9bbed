/*
 * Names the two third-party sign-ins, QQ and WeChat.
 */
package com.cyrimex.api.base;

public enum LoginType {
    QQ,
    WECHAT
}
