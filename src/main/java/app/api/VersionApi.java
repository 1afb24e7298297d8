package app.api;

import Nb.s_2;
import Nb.t_2;
import Nb.w_2;
import Nb.x_2;

import annotation.result.PageShareResult;
import annotation.result.PagesResult;
import app.auth2.TokenState;
import app.domain.result.Result;
import dto.CoverSize;
import dto.DocumentMetadataDTO;
import dto.VersionMetadataDTO;

import java.util.List;

import jb.E_2;

import ua.e_2;

public interface VersionApi {
    @Nb.f_2("mobile/api/v1/documents/{documentId}/cover")
    Object getDocumentCover(@s_2("documentId") long documentId, @t_2("size") CoverSize coverSize, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.f_2("mobile/api/v1/documents")
    Object getDocuments(@t_2(encoded = true, value = "ids") String ids, @x_2 TokenState tokenState, e_2<? super Result<? extends List<DocumentMetadataDTO>>> continuation);

    @Nb.f_2("mobile/api/v1/pages/{pageId}")
    Object getPage(@s_2("pageId") long pageId, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.f_2("mobile/api/v1/pages/sharing")
    Object getPageSharingUrl(@t_2("versionId") long versionId, @t_2("pageNumber") int pageNumber, @x_2 TokenState tokenState, e_2<? super Result<PageShareResult>> continuation);

    @Nb.f_2("mobile/api/v1/pages")
    Object getPages(@x_2 TokenState tokenState, e_2<? super Result<PagesResult>> continuation);

    @Nb.f_2("mobile/api/v1/versions/{versionId}/cover")
    Object getVersionCover(@s_2("versionId") long versionId, @t_2("size") CoverSize coverSize, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.f_2("mobile/api/v1/versions/html")
    @w_2
    Object getVersionHtml(@x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.f_2("mobile/api/v1/versions/html/index")
    Object getVersionHtmlIndex(@x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.f_2("mobile/api/v1/versions/index")
    Object getVersionIndex(@x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.f_2("mobile/api/v1/versions/info")
    Object getVersionInfo(@x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.f_2("mobile/api/v1/versions/media/{mediaId}")
    Object getVersionMedia(@s_2("mediaId") long mediaId, @x_2 TokenState tokenState, e_2<? super Result<? extends E_2>> continuation);

    @Nb.f_2("mobile/api/v1/versions")
    Object getVersions(@t_2(encoded = true, value = "ids") String ids, @x_2 TokenState tokenState, e_2<? super Result<? extends List<VersionMetadataDTO>>> continuation);

    // Default-argument bridges: a set mask bit substitutes the default token state.
    abstract class BoundaryDelegate {
        public static Object getDocumentCover$default(VersionApi versionApi, long documentId, CoverSize coverSize, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 4) != 0) {
                    tokenState = TokenState.Anonymous.INSTANCE;
                }
                return versionApi.getDocumentCover(documentId, coverSize, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDocumentCover");
        }

        public static Object getDocuments$default(VersionApi versionApi, String ids, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return versionApi.getDocuments(ids, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getDocuments");
        }

        public static Object getPageSharingUrl$default(VersionApi versionApi, long versionId, int pageNumber, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 4) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return versionApi.getPageSharingUrl(versionId, pageNumber, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPageSharingUrl");
        }

        public static Object getVersionCover$default(VersionApi versionApi, long versionId, CoverSize coverSize, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 4) != 0) {
                    tokenState = TokenState.Anonymous.INSTANCE;
                }
                return versionApi.getVersionCover(versionId, coverSize, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVersionCover");
        }

        public static Object getVersions$default(VersionApi versionApi, String ids, TokenState tokenState, e_2 continuation, int mask, Object handler) {
            if (handler == null) {
                if ((mask & 2) != 0) {
                    tokenState = TokenState.Registration.INSTANCE;
                }
                return versionApi.getVersions(ids, tokenState, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVersions");
        }
    }
}
