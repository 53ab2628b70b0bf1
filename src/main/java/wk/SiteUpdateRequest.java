package wk;

/** The body of a site update (ReviewApi.updateSite); no file in the build builds one. */
public class SiteUpdateRequest {
}
