package fm.lele.app.handler;

import fm.lele.app.api.TokenHandler;
import fm.lele.app.error.ApiException;

/**
 * The token request's handler (TokenHandler) under the name its callers extend: results arrive
 * in handleResult(User), errors in onError.
 */
public class UserTokenHandler extends TokenHandler {

    @Override
    public void handleError(ApiException ex) {
        onError(ex);
    }

    public void onError(ApiException ex) {
    }
}
