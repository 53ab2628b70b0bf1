/*
 * TIME_PATTERN comes from f_2.u with ClickHandler(12); SHARED_FIELDS is one static TimeFields
 * instance.
 */
package app.render;

import app.common.LazyValue;
import app.webview.ClickHandler;

public abstract class TimeConstants {
    public static final LazyValue TIME_PATTERN = com.bumptech.glide.f_2.u(new ClickHandler(12));
    public static final TimeFields SHARED_FIELDS = new TimeFields();
}
