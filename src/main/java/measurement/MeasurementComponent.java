/*
 * Marker interface that declares no members beyond those inherited from ModuleController.
 */
package measurement;

import registry.ModuleController;

public interface MeasurementComponent extends ModuleController {
}
