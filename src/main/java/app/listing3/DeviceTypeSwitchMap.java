/*
 * Empty abstract class that declares no members and cannot be instantiated directly.
 */
package app.listing3;

public abstract class DeviceTypeSwitchMap {

}
