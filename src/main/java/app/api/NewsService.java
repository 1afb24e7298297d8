package app.api;

import app.auth2.TokenState;
import dto.NewsDto;
import kotlin.coroutines.Continuation;
import okhttp3.ResponseBody;
import app.domain.result.Result;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Tag;

import java.util.List;

public interface NewsService {

    @GET("mobile/api/v1/news")
    Object getNewsList(@Query("start") int i, @Query("max") int i2, @Tag TokenState tokenState, Continuation<? super Result<? extends List<NewsDto>>> continuation);

    @GET("mobile/api/v1/news/{newsId}/zip")
    Object getNewsData(@Path("newsId") long j, @Tag TokenState tokenState, Continuation<? super Result<? extends ResponseBody>> continuation);

    // Calls with the default TokenState where the mask marks the argument as omitted.
    abstract class DefaultImpls {
        public static Object getNewsData$default(NewsService service, long newsId, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNewsData");
            }
            return service.getNewsData(newsId, (mask & 2) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }

        public static Object getNewsList$default(NewsService service, int start, int max, TokenState tokenState, Continuation continuation, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNewsList");
            }
            return service.getNewsList(start, max, (mask & 4) != 0 ? TokenState.Authenticated.INSTANCE : tokenState, continuation);
        }
    }
}
