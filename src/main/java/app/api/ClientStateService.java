package app.api;

import app.auth2.TokenState;
import dto.ClientStateRequestDto;
import dto.ClientStateResponse;
import dto.TimestampResponseDTO;
import kotlin.coroutines.Continuation;
import app.domain.result.Result;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Tag;

public interface ClientStateService {

    @GET("mobile/api/v1/clientstates")
    Object getClientState(@Query("timestamp") long timestamp, @Tag TokenState tokenState,
                          Continuation<? super Result<ClientStateResponse>> continuation);

    @POST("mobile/api/v1/clientstates")
    Object updateClientState(@Body ClientStateRequestDto body, @Tag TokenState tokenState,
                             Continuation<? super Result<TimestampResponseDTO>> continuation);

    // Calls with the default TokenState where the mask marks the argument as omitted.
    abstract class DefaultImpls {
        public static Object getClientState$default(ClientStateService service, long timestamp, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getClientState");
            }
            return service.getClientState(timestamp, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object updateClientState$default(ClientStateService service, ClientStateRequestDto body, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateClientState");
            }
            return service.updateClientState(body, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }
    }
}
