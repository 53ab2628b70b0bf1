/*
 * CompositeListener calls handle only for events where accepts returned true.
 */
package app.player.event;

import app.media.MediaItem;

public interface PlayerListener {
   boolean accepts(MediaItem event);

   void handle(MediaItem event);
}
