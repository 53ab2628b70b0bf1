/*
 * Gives access to a site's configuration, user state, scope and storage, on top of ScopedComponent
 * and StateContract.
 */
package suppliers;

import Ln.SiteConfig;
import Ln.UserState;
import Pn.Storage;
import mn.ScopedComponent;
import mn.StateContract;

public interface SiteComponent extends ScopedComponent, StateContract {

    SiteConfig getSiteConfig();

    UserState getUserState();

    ContextScope getScope();

    Storage getStorage();
}
