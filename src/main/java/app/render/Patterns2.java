/*
 * HOUR_PATTERN and MINUTE_PATTERN come from f_2.u applied to ClickHandler 10 and 11;
 * DEFAULT_FIELDS is one static ShowMoreSemantics instance.
 */
package app.render;

import app.common.LazyValue;
import app.webview.ClickHandler;

public abstract class Patterns2 {
    public static final LazyValue HOUR_PATTERN = com.bumptech.glide.f_2.u(new ClickHandler(10));
    public static final LazyValue MINUTE_PATTERN = com.bumptech.glide.f_2.u(new ClickHandler(11));
    public static final ShowMoreSemantics DEFAULT_FIELDS = new ShowMoreSemantics();
}
