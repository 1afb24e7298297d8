package app.api;

import app.auth2.TokenState;
import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;
import app.domain.result.Result;
import retrofit2.http.PUT;
import retrofit2.http.Tag;

public interface LicenseService {

    @PUT("mobile/api/v1/licenses")
    Object updateLicenses(@Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    // Calls with the default TokenState where the mask marks the argument as omitted.
    abstract class DefaultImpls {
        public static Object updateLicenses$default(LicenseService service, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateLicenses");
            }
            return service.updateLicenses((mask & 1) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }
    }
}
