package com.zalrezo.elfin.constant;

/**
 * StartTest expects UPDATE_URL queried with AppId, PackageName and Version in that order.
 */
public class URLConstant {
    /** The ad type sent to the server, and the blacklist code that marks this app. */
    public static final String VALUE_TYPE = "1";
    /** Whether this build is the pay ("1") or the free ("0") edition. */
    public static final String PAY_OR_Free = "0";
    /** The same Update endpoint that UpdateVersionByVolleyPresenter builds. */
    public static final String UPDATE_URL = "https://api.update-service.example/api/Update";
}
