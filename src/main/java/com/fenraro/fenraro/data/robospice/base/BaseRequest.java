/*
 * Base class for RoboSpice requests whose constructor installs a retry policy of zero retries,
 * zero delay and zero backoff multiplier.
 */
package com.fenraro.fenraro.data.robospice.base;

import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.retry.DefaultRetryPolicy;

public abstract class BaseRequest<RESULT> extends SpiceRequest<RESULT> {

    public BaseRequest(Class<RESULT> clazz) {
        super(clazz);
        this.setRetryPolicy(new DefaultRetryPolicy(0, 0, 0));
    }

}
