package com.lorvodex.uploader.api;

/**
 * The server environment an upload's token is asked of; its ordinal goes out as the token
 * request's env parameter.
 */
public enum Env {
    PROD
}
