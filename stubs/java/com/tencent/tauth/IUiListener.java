// Stand-in for QQ's sign-in SDK (not served by any registry): the answer of QQ's sign-in.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
