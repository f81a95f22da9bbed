/*
 * Fixed app identifiers for the WeChat and QQ sign-ins, and the address of the portal's home page.
 */
package com.braderio.bean;

public class Constants {
    public static final String WECHAT_APPID = "YOUR_WECHAT_APP_ID";
    public static final String Wechat_AppSecret = "YOUR_WECHAT_APP_SECRET";
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";
    public static final String HOME_PAGE = "https://user.portal.example/";
}
