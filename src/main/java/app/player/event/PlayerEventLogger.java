/*
 * Logs a fixed event name for each player event. It branches first on whether the event is an
 * AudioItem or a VideoItem, then on the ordinal of its status enum. Because it accepts every
 * event, a CompositeListener always calls it. An event of any other type, or a status ordinal with
 * no case, throws NoWhenBranchMatchedException instead of logging.
 */
package app.player.event;

import kotlin.NoWhenBranchMatchedException;
import logging.AppLogger;
import app.media.AudioItem;
import app.media.MediaItem;
import app.media.VideoItem;

public final class PlayerEventLogger implements PlayerListener {
   @Override
   public final boolean accepts(MediaItem event) {
      // Applies no filter, so every event passes, including null.
      return true;
   }

   @Override
   public final void handle(MediaItem event) {
      AppLogger logger;
      String message;
      if(event instanceof AudioItem) {
         // The mapping follows ordinal position, so inserting or reordering constants in the audio
         // status enum changes which name is logged; ordinal 3, for example, logs AUDIO_ENDED.
         switch(((AudioItem)event).getStatus().ordinal()) {
         case 0:
            logger = AppLogger.INSTANCE;
            message = "AUDIO_INITIATED";
            break;
         case 1:
            logger = AppLogger.INSTANCE;
            message = "AUDIO_READY";
            break;
         case 2:
            logger = AppLogger.INSTANCE;
            message = "AUDIO_START";
            break;
         case 3:
            logger = AppLogger.INSTANCE;
            message = "AUDIO_ENDED";
            break;
         case 4:
            logger = AppLogger.INSTANCE;
            message = "AUDIO_PAUSE";
            break;
         case 5:
            logger = AppLogger.INSTANCE;
            message = "AUDIO_CLOSED";
            break;
         case 6:
            logger = AppLogger.INSTANCE;
            message = "AUDIO_TRANSITIONS";
            break;
         case 7:
            logger = AppLogger.INSTANCE;
            message = "AUDIO_BUFFER_START";
            break;
         case 8:
            logger = AppLogger.INSTANCE;
            message = "AUDIO_BUFFER_COMPLETE";
            break;
         case 9:
            logger = AppLogger.INSTANCE;
            message = "AUDIO_ERROR";
            break;
         // Reached for an ordinal of 10 or above, and nothing is logged.
         default:
            throw new NoWhenBranchMatchedException();
         }

         // Every case sets both logger and message, so both are assigned whenever execution gets
         // here.
         logger.log(message);
      } else {
         // A null event fails both instanceof tests and also ends here.
         if(!(event instanceof VideoItem)) {
            throw new NoWhenBranchMatchedException();
         }

         // Video statuses use their own table of twelve ordinals, 0 to 11; ordinal 8, for example,
         // logs SEEK_START.
         switch(((VideoItem)event).getStatus().ordinal()) {
         case 0:
            logger = AppLogger.INSTANCE;
            message = "MEDIA_READY";
            break;
         case 1:
            logger = AppLogger.INSTANCE;
            message = "MEDIA_START";
            break;
         case 2:
            logger = AppLogger.INSTANCE;
            message = "MEDIA_PING";
            break;
         case 3:
            logger = AppLogger.INSTANCE;
            message = "MEDIA_PAUSE";
            break;
         case 4:
            logger = AppLogger.INSTANCE;
            message = "MEDIA_STOP";
            break;
         case 5:
            logger = AppLogger.INSTANCE;
            message = "MEDIA_COMPLETE";
            break;
         case 6:
            logger = AppLogger.INSTANCE;
            message = "MEDIA_INCOMPLETE";
            break;
         case 7:
            logger = AppLogger.INSTANCE;
            message = "MEDIA_SKIP";
            break;
         case 8:
            logger = AppLogger.INSTANCE;
            message = "SEEK_START";
            break;
         case 9:
            logger = AppLogger.INSTANCE;
            message = "SEEK_COMPLETE";
            break;
         case 10:
            logger = AppLogger.INSTANCE;
            message = "BUFFER_START";
            break;
         case 11:
            logger = AppLogger.INSTANCE;
            message = "BUFFER_COMPLETE";
            break;
         // Ordinal 12 or higher ends here without logging.
         default:
            throw new NoWhenBranchMatchedException();
         }

         logger.log(message);
      }

   }
}
