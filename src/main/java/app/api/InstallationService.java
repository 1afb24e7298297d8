package app.api;

import app.auth2.TokenState;
import dto.DeviceTokenRequest;
import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;
import app.annotation.request.RegisterInstallationRequestBody;
import annotation.result.RegisterInstallationResult;
import app.domain.result.Result;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Tag;

public interface InstallationService {

    @POST("mobile/api/v1/installations")
    Object registerInstallation(@Body RegisterInstallationRequestBody registerInstallationRequestBody,
                                @Tag TokenState tokenState, Continuation<? super Result<RegisterInstallationResult>> continuation);

    @PUT("mobile/api/v1/installations/deviceToken")
    Object sendDeviceFcmToken(@Body DeviceTokenRequest deviceToken, @Tag TokenState tokenState,
                              Continuation<? super Result<? extends ResponseBody>> continuation);

    // Calls with the default TokenState where the mask marks the argument as omitted.
    abstract class DefaultImpls {
        public static Object registerInstallation$default(InstallationService service, RegisterInstallationRequestBody body, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerInstallation");
            }
            return service.registerInstallation(body, (mask & 2) != 0 ? TokenState.Anonymous.INSTANCE : tokenState, continuation);
        }

        public static Object sendDeviceFcmToken$default(InstallationService service, DeviceTokenRequest deviceToken, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendDeviceFcmToken");
            }
            return service.sendDeviceFcmToken(deviceToken, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }
    }
}
