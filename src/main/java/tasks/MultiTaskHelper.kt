package tasks

import app.cache.db.ConsentDispatcher
import app.consent7.TypedHolder

/** The Adobe side of analytics: the builders of action and page hits. */
class MultiTaskHelper(val actionParams: ConsentDispatcher, val pageViewParams: TypedHolder, val kind: Int)
