/*
 * Declares no members, so implementing it adds only a type tag.
 */
package app.di;

public interface Marker {}
