/*
 * Retrofit endpoint that POSTs an IngestRequest body to {siteDomain}/ingest and discards the
 * response body.
 */
package api2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import analytics.event.IngestRequest;

public interface IngestApi {
    @POST("{siteDomain}/ingest")
    Call<Void> postIngest(@Path("siteDomain") String siteDomain, @Body IngestRequest ingestRequest);
}
