/*
 * Abstract class with no members, usable only as a base type.
 */
package wrappers;

public abstract class AbstractTag {
}
