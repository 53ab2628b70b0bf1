package yk;

/** The body of a review's flag (ReviewApi.flagReview); no file in the build builds one. */
public class FlagReviewRequest {
}
