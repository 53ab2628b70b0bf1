package Kk;

import newcomment.CommentMetadata;

/** The body of a new review (ReviewApi.createReview): its text, its rating in whole stars and the page it is on. */
public class CreateReviewRequest {
    public final String content;
    public final Integer rating;
    public final CommentMetadata metadata;

    public CreateReviewRequest(String content, Integer rating, CommentMetadata metadata) {
        this.content = content;
        this.rating = rating;
        this.metadata = metadata;
    }
}
