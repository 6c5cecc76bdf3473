package com.renbevia.velderioModule.interfaces;

import com.renbevia.velderioModule.entities.CMSItem;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Retrofit service of the CMS host: one page, chosen by its slug, as JSON.
 */
public interface ITermsAndConditionsGetter {

    /**
     * Every parameter goes as a query string, including ssl and json. Retrofit leaves a null
     * argument out of the request.
     */
    @GET("json")
    Call<CMSItem> getTermsJson(@Query("base_host") String baseHost, @Query("ssl") String ssl,
                               @Query("lang") String language, @Query("json") String json,
                               @Query("slug") String slug);
}
