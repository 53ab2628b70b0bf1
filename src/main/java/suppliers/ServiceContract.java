/*
 * Joins ServiceMarker with SiteComponent and adds no members of its own.
 */
package suppliers;

import mn.ServiceMarker;

public interface ServiceContract extends ServiceMarker, SiteComponent {}
