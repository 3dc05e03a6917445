/*
 * Routes RoboSpice request failures by the type of their cause. Token errors go to
 * onRequestNotFound. Authentication errors either reach the login listener or post a
 * GoToLoginEvent on the app bus. Any other cause that is not a BaseException is wrapped and passed
 * to the subclass's onRequestUnhandledFailure.
 */
package com.fenraro.fenraro.data.robospice.base;

import com.fenraro.fenraro.data.exceptions.AuthException;
import com.fenraro.fenraro.data.exceptions.TokenException;
import com.fenraro.fenraro.data.exceptions.base.BaseException;
import com.fenraro.fenraro.events.GoToLoginEvent;
import com.fenraro.fenraro.ui.login.LoginFragment;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.PendingRequestListener;

import it.zenvolio.handroix.providers.HdxBusProvider;

public abstract class BaseRequestListener<RESULT> implements PendingRequestListener<RESULT> {

    @Override
    public void onRequestFailure(SpiceException e) {
        if (e.getCause() instanceof TokenException) {
            this.onRequestNotFound();
        } else if (e.getCause() instanceof AuthException) {
            if (this instanceof LoginFragment.LoginRequestListener) {
                this.onRequestUnhandledFailure((BaseException) e.getCause());
            } else {
                HdxBusProvider.getBus().post(new GoToLoginEvent());
            }
        } else if (!(e.getCause() instanceof BaseException)) {
            this.onRequestUnhandledFailure(new BaseException(e));
        }
    }

    public abstract void onRequestUnhandledFailure(BaseException exception);

}
