package com.cyrimex.api;

/**
 * Outcome of a third-party share or login; onFinally ends a flow that had no other outcome.
 */
public interface ThirdPartyCallback {
    void onSuccess();

    void onCancel();

    void onFailed();

    void onFinally();
}
