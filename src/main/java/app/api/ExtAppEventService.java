package app.api;

import app.auth2.TokenState;
import dto.ExtAppDataRequestDTO;
import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;
import app.domain.result.Result;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Tag;

public interface ExtAppEventService {

    @POST("mobile/api/v1/extapp/event")
    Object postEvent(@Body ExtAppDataRequestDTO data, @Tag TokenState tokenState,
                     Continuation<? super Result<? extends ResponseBody>> continuation);

    // Calls with the default TokenState where the mask marks the argument as omitted.
    abstract class DefaultImpls {
        public static Object postEvent$default(ExtAppEventService service, ExtAppDataRequestDTO data, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: postEvent");
            }
            return service.postEvent(data, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }
    }
}
