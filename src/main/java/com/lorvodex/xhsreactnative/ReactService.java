package com.lorvodex.xhsreactnative;

import app.bundle.BundleRequest;
import app.bundle.ReactBundleInfo;
import app.bundle.ReactConfig;
import app.network.ApiResponse;

import io.reactivex.Observable;

import model.ResourceListRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The RN resource API, created through the app's HttpServiceProvider: the latest version of one
 * bundle (ReactBundleManager.downloadBundle) and the newest resource list against the versions on
 * the device (ResourceListFetcher, the hot update's diff).
 */
public interface ReactService {
    @POST("api/rn/bundle")
    Observable<ApiResponse<ReactBundleInfo>> fetchReactBundleV1(@Body BundleRequest request);

    @POST("api/rn/resources")
    Observable<ApiResponse<ReactConfig>> newestResourceList(@Body ResourceListRequest request);
}
