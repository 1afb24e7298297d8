package app.api;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

import app.domain.result.Result;
import app.remote.BidConfigDTO;

import okhttp3.ResponseBody;

import kotlin.coroutines.Continuation;

public interface ConfigApi {
    @GET("{bid}/config.json")
    Object getBidConfig(@Path("bid") String bid, Continuation<? super Result<BidConfigDTO>> continuation);

    @GET
    Object getFileByUrl(@Url String url, Continuation<? super Result<? extends ResponseBody>> continuation);
}
