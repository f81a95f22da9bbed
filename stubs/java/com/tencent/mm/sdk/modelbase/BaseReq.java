// Stand-in for WeChat's SDK (not served by any registry): a request to WeChat's app.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {

    public abstract int getType();

    /** Writes the request into the extras sent to WeChat's app. */
    public void toBundle(Bundle bundle) {
        bundle.putInt(BaseResp.EXTRA_TYPE, getType());
    }
}
