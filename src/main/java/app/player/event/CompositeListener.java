/*
 * Fans one event out to a list of PlayerListener instances, selecting every listener that accepts
 * it before calling any of them.
 */
package app.player.event;

import app.media.MediaItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CompositeListener implements PlayerListener {

   public final List listeners;

   public CompositeListener(List listeners) {
      this.listeners = listeners;
   }

   @Override
   public final boolean accepts(MediaItem event) {
      return true;
   }

   @Override
   public final void handle(MediaItem event) {
      // Selection finishes before any handle call, so a handler that changes this.listeners
      // affects neither this dispatch's set nor the second loop.
      ArrayList accepted = new ArrayList();
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         // Each element is cast, so an element that is not a PlayerListener throws
         // ClassCastException.
         if(((PlayerListener)element).accepts(event)) {
            accepted.add(element);
         }
      }

      // If one handler throws, the later accepted listeners are not called.
      for(Object element : accepted) {
         ((PlayerListener)element).handle(event);
      }

   }
}
