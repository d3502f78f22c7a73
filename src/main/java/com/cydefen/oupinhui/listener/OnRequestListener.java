package com.cydefen.oupinhui.listener;

/**
 * Result of a presenter request. A refusal or a network error comes to onRequestFailed, which does
 * nothing unless a caller overrides it.
 */
public abstract class OnRequestListener<T> {

    public abstract void onRequestSuccess(T object);

    public void onRequestFailed(String errorReason) {
    }
}
