// Stand-in for WeChat's SDK (not served by any registry): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    /** Extras of WeChat's answer, as this stand-in names them. */
    public static final String EXTRA_TYPE = "wx_type";
    public static final String EXTRA_ERR_CODE = "wx_err_code";

    public int errCode;

    public abstract int getType();

    /** Reads the answer from the extras that WeChat's app sent. */
    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(EXTRA_ERR_CODE);
    }
}
