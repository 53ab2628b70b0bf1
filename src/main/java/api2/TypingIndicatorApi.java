package api2;

import Pp.o_2;
import Pp.s_2;

public interface TypingIndicatorApi {
    /**
     * All four ids fill path segments, and Void means no response payload is declared.
     */
    @o_2("{siteId}/{contentContainerId}/{threadId}/{contentId}/typing")
    Kp.e_2<Void> postTypingIndicator(@s_2("siteId") String siteId, @s_2("contentContainerId") String contentContainerId, @s_2("threadId") String threadId, @s_2("contentId") String contentId);
}
