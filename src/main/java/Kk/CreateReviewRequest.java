package Kk;

/** The body of a new review (ReviewApi.createReview); no file in the build builds one. */
public class CreateReviewRequest {
}
