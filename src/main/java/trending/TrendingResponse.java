package trending;

import java.util.ArrayList;
import java.util.List;

/** The body of CommentApi.getTrending: the trending items, each shown as a row of the feed. */
public class TrendingResponse {
    public List<TrendingItem> items = new ArrayList<>();

    public static class TrendingItem {
    }

    /** A trending article as its row opens it. */
    public static class Article {
        public String url;
        public String imageUrl;
    }
}
