/*
 * Adds no members to ScopeContract; SiteComponent returns it as its scope.
 */
package suppliers;

import mn.ScopeContract;

public interface ContextScope extends ScopeContract {}
