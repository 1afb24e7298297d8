package app.api;

import Nb.s_2;

import app.domain.result.Result;
import app.remote.BidConfigDTO;

import jb.E_2;

import ua.e_2;

public interface ConfigApi {
    @Nb.f_2("{bid}/config.json")
    Object getBidConfig(@s_2("bid") String bid, e_2<? super Result<BidConfigDTO>> continuation);

    @Nb.f_2
    Object getFileByUrl(@Nb.y_2 String url, e_2<? super Result<? extends E_2>> continuation);
}
