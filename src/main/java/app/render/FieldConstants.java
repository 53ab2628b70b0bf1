/*
 * FIELD_PATTERN comes from f_2.u applied to ClickHandler(13); FIELD_STATE is a single static
 * ShowMoreUpdater.
 */
package app.render;

import app.common.LazyValue;
import app.webview.ClickHandler;

public abstract class FieldConstants {
    public static final LazyValue FIELD_PATTERN =
            com.bumptech.glide.f_2.u(new ClickHandler(13));
    public static final ShowMoreUpdater FIELD_STATE = new ShowMoreUpdater();
}
