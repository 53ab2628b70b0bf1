package api2;

import Pp.o_2;
import Pp.s_2;

import analytics.event.IngestRequest;

public interface IngestApi {
    /**
     * Each annotated parameter name matches a placeholder in the path template.
     */
    @o_2("{siteDomain}/ingest")
    Kp.e_2<Void> postIngest(@s_2("siteDomain") String siteDomain, @Pp.a_2 IngestRequest ingestRequest);
}
