/*
 * Builds the promo announcement variants for AMA sessions from one base announcement. defaultAma
 * holds the upcoming form. The static helpers derive a replay form and a live-badge form by
 * passing an announcement through AnnouncementDimensions.copy with a new state, image or title.
 * getAmaItems returns six cards in a fixed order: the base host's upcoming, idle and replay
 * stages, then the same three stages under the guest-host title.
 */
package app.ama;

import app.cache.ValueUtils;

import collections.ListUtils;

import brinerel.Idle;
import brinerel.Replay;
import brinerel.Upcoming;

import promo.AccountCreatedCollector;
import promo.AnnouncementDimensions;
import promo.CardImageType;
import promo.EventPromoImage;

import app.resource.LocalResource;

import java.util.ArrayList;
import java.util.List;

public final class AmaSessions {
   /**
    * Shared instance used to call the instance methods; the class holds no per-instance fields, so
    * one object serves every call.
    */
   public static final AmaSessions instance = new AmaSessions();
   /**
    * Base announcement that every variant in this class derives from: upcoming state, a bundled
    * image, top image placement, the AMA collector tag and a full-image card. The first
    * constructor argument is left null.
    */
   public static final AnnouncementDimensions defaultAma = new AnnouncementDimensions(
      null,
      "AMA with Jen Psaki",
      "Join Jen Psaki for live insights on the White House and today’s politics.",
      new Upcoming(),
      new LocalResource(2131231044),
      EventPromoImage.TOP,
      true,
      AccountCreatedCollector.AMA,
      CardImageType.FULL_IMAGE
   );

   /**
    * Produces the replay form of an announcement: the copy gets a fresh Replay state and a second
    * bundled image, with null in the title and card-type slots. The sessions argument is not read.
    */
   public static AnnouncementDimensions withEmptyAction(AmaSessions sessions, AnnouncementDimensions dimensions) {
      Replay replay = new Replay();
      LocalResource image = new LocalResource(2131231045);
      EventPromoImage top = EventPromoImage.TOP;
      return AnnouncementDimensions.copy(dimensions, null, replay, image, null, 454);
   }

   /**
    * Produces the live-badge form, with a fixed badge title and a standard card type instead of
    * the full-image one.
    */
   public static AnnouncementDimensions withNowLiveBadge(AnnouncementDimensions dimensions) {
      AccountCreatedCollector ama = AccountCreatedCollector.AMA;
      CardImageType standard = CardImageType.STANDARD;
      int imageRes;
      // Replay announcements get one image and any other state gets another, so a badge on a
      // finished session looks different from one on an upcoming or idle session.
      if (dimensions.state instanceof Replay) {
         imageRes = 2131231047;
      } else {
         imageRes = 2131231046;
      }

      return AnnouncementDimensions.copy(dimensions, "MS NOW LIVE '26", null, new LocalResource(imageRes), standard, 105);
   }

   /**
    * Guest-host replay card: it first retitles defaultAma and then passes the result through
    * withEmptyAction, so the card ends with Replay state.
    */
   public final AnnouncementDimensions getGuestHostAma() {
      return withEmptyAction(
         this,
         AnnouncementDimensions.copy(
            defaultAma,
            "AMA with Ayman Mohyeldin",
            null,
            null,
            null,
            509
         )
      );
   }

   public final ArrayList getAmaItems() {
      // Two arrays of three, one per host; each holds the upcoming, idle and replay stages in that
      // order.
      AnnouncementDimensions[] guestHostItems = new AnnouncementDimensions[3];
      AnnouncementDimensions[] defaultItems = new AnnouncementDimensions[3];
      Idle idle = Idle.INSTANCE;
      EventPromoImage top = EventPromoImage.TOP;
      AnnouncementDimensions base = defaultAma;
      defaultItems[0] = base;
      defaultItems[1] = AnnouncementDimensions.copy(base, null, idle, null, null, 471);
      defaultItems[2] = withEmptyAction(this, base);
      List defaultList = ValueUtils.listOf(defaultItems);
      // The guest-host entries repeat the three default stages on a copy retitled for the guest
      // host; that retitled copy is built anew for each slot.
      guestHostItems[0] = AnnouncementDimensions.copy(base, "AMA with Ayman Mohyeldin", null, null, null, 445);
      guestHostItems[1] = AnnouncementDimensions.copy(
         AnnouncementDimensions.copy(base, "AMA with Ayman Mohyeldin", null, null, null, 445), null, idle, null, null, 471);
      guestHostItems[2] = withEmptyAction(this, AnnouncementDimensions.copy(base, "AMA with Ayman Mohyeldin", null, null, null, 445));
      // Default-host items come first in the returned list and the guest-host items follow, six
      // entries in all.
      return ListUtils.concat(defaultList, ValueUtils.listOf(guestHostItems));
   }
}
