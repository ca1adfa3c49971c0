/*
 * Constant strings for building requests to a remote PHP API: a base URL, relative task paths with
 * query strings, and full URLs that join them. The coupon and device-registration URLs end with a
 * parameter name, so the caller appends the email address or device token.
 */
package com.torlalin.numbers.activity.book.free.API;

public class API {
    public static final String API_VERSION = "appVersion.php?task=getVersion&packageName=com.torlalin.numbers.activity.free";
    public static final String BASE_URL = "http://api.example/admin/API/";
    /**
     * Equals BASE_URL followed by API_VERSION written out as one literal, so a change to either
     * piece must be repeated here.
     */
    public static final String APP_VERSION_URL = "http://api.example/admin/API/appVersion.php?task=getVersion&packageName=com.torlalin.numbers.activity.free";

    public static final String PACKAGE_NAME = "com.torlalin.numbers.activity.free";

    public static final String API_COUPON = "appCoupon.php?task=";
    public static final String ACTION_GET_COUPON = "requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=";
    public static final String ACTION_VERIFY_COUPON = "redeemCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=";

    /**
     * Equals BASE_URL + API_COUPON + ACTION_GET_COUPON; the caller appends the email address after
     * the trailing parameter name.
     */
    public static final String REQUEST_COUPON_URL = "http://api.example/admin/API/appCoupon.php?task=requestCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=";
    public static final String VERIFY_COUPON_URL = "http://api.example/admin/API/appCoupon.php?task=redeemCoupon&packageName=com.torlalin.numbers.activity.free&emailAddress=";

    public static final String NOTIFICATION = "webServices.php?task=registerDevice&packageName=com.torlalin.numbers.activity.free";
    /**
     * Equals BASE_URL + NOTIFICATION + NOTIFICATION_ID; the device token goes after the trailing
     * equals sign.
     */
    public static final String NOTIFICATION_URL = "http://api.example/admin/API/webServices.php?task=registerDevice&packageName=com.torlalin.numbers.activity.free&deviceToken=";

    /**
     * Both fragments start with '&', so they only fit after a URL that already has a query string.
     */
    public static final String NOTIFICATION_ID = "&deviceToken=";
    public static final String COUPON = "&coupon=";
}
