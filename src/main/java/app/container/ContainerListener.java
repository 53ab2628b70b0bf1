/*
 * Defines the callback through which a container load delivers its ContainerContentResponse to a
 * listener.
 */
package app.container;

import containercontent.ContainerContentResponse;

public interface ContainerListener {
    void onUpdate(ContainerContentResponse containerData);
}
