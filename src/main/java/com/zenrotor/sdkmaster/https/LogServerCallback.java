package com.zenrotor.sdkmaster.https;

/**
 * For uploads whose failure only needs logging: what was not sent stays for the next try.
 */
public abstract class LogServerCallback extends BaseServerCallback<Object> {
}
