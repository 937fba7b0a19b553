/*
 * Names of the tcf-prefixed header keys, kept as shared compile-time String constants with no
 * behaviour.
 */
package com.ca.pam.extensions.core.util;

public final class Constants {
    public static final String TCF_HEADER_REQUEST_ID = "tcf.requestid";
    public static final String TCF_HEADER_UPGRADE = "tcf.upgrade";
    public static final String TCF_HEADER_CALLBACK = "tcf.callback";
    public static final String TCF_HEADER_DEBUG = "tcf.debug";
}
