/*
 * Resume state for ArticleViewModel.trackArticle, holding an Article, the resume value and a
 * label. On resume it stores the value, sets the label's sign bit, and calls trackArticle again
 * with a null argument and itself.
 */
package app.article;

import app.coroutines2.ContinuationImpl;

import app.model.Article;

public final class ViewModelContinuation extends ContinuationImpl {
    public Article result;
    public Object result2;
    public int label;
    public final ArticleViewModel owner;

    public ViewModelContinuation(ArticleViewModel owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object values) {
        this.result2 = values;
        // sign bit marks this continuation as being resumed
        this.label |= 0x80000000;
        return ArticleViewModel.trackArticle(this.owner, null, this);
    }
}
