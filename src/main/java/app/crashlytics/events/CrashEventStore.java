/*
 * Writes serialized crash events as files in a per-session directory and lists stored event files
 * and session directory names. persistEvent encodes the event, names the file from a shared atomic
 * counter, writes it, then deletes the earliest-sorted files of that session until the count fits
 * the session limit from the provider's current settings. The static readFile and writeFile
 * helpers do all text I/O in UTF-8. listAllEvents and listSessionIdsDescending only read directory
 * listings and need no particular call order.
 */
package app.crashlytics.events;

import files.BorderedBoxContent;
import files.CreateAccountViewModel;
import model.CrashEvent;
import ordering.OnboardingCardUpdate;
import provider.ComposableSection;
import serialization.EventTransform;
import settings.CommentsViewModelArgs;
import app.dispatch.ComposeNodeHelper;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

/** Persists crash events to disk and lists the stored event and session files. */
public final class CrashEventStore {

  public static final EventTransform eventTransform = new EventTransform();
  public static final CreateAccountViewModel eventFileFilter = new CreateAccountViewModel(2);
  /**
   * Both readFile and writeFile use this charset, so files written here decode the same way when
   * read back.
   */
  public static final Charset utf8 = Charset.forName("UTF-8");

  public static final OnboardingCardUpdate fileComparator = new OnboardingCardUpdate(7);
  public static final int MAX_EVENTS = 15;

  /**
   * Starts at 0 for each store instance and is incremented atomically, so concurrent persistEvent
   * calls on one instance never get the same number.
   */
  public final AtomicInteger eventCounter = new AtomicInteger(0);
  public final ContentUpdateLambda fileStore;
  public final ComposableSection sessionProvider;
  public final BorderedBoxContent logFileManager;

  public CrashEventStore(
      ContentUpdateLambda fileStore,
      ComposableSection sessionProvider,
      BorderedBoxContent logFileManager) {
    this.fileStore = fileStore;
    this.sessionProvider = sessionProvider;
    this.logFileManager = logFileManager;
  }

  /**
   * The boolean returned by each delete is ignored, so a file that cannot be removed is skipped
   * without error and the loop goes on.
   */
  public static void deleteFiles(List<File> files) {
    for (File file : files) {
      file.delete();
    }
  }

  /**
   * The whole file is collected before decoding, so a multi-byte UTF-8 character split across two
   * 8192-byte chunks still decodes correctly; the loop stops when read returns -1 at end of file.
   */
  public static String readFile(File file) throws IOException {
    byte[] bytes = new byte[8192];
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    try (FileInputStream fis = new FileInputStream(file)) {
      for (int n; (n = fis.read(bytes)) > 0; ) {
        buffer.write(bytes, 0, n);
      }
    }
    return new String(buffer.toByteArray(), utf8);
  }

  public static void writeFile(File file, String data) throws IOException {
    // FileOutputStream replaces any existing content, and try-with-resources flushes and closes
    // the writer even if write throws.
    try (OutputStreamWriter os = new OutputStreamWriter(new FileOutputStream(file), utf8)) {
      os.write(data);
    }
  }

  /**
   * Lists the files of the normal and high-priority event directories, sorted together, followed
   * by the separately sorted files of the finalized-sessions directory.
   */
  public final ArrayList<File> listAllEvents() {
    ArrayList<File> allEvents = new ArrayList<>();
    allEvents.addAll(ContentUpdateLambda.asList(((File) fileStore.normalEventsDir).listFiles()));
    allEvents.addAll(ContentUpdateLambda.asList(((File) fileStore.highPriorityEventsDir).listFiles()));
    // Normal and high-priority files are merged before sorting, so they interleave in one
    // comparator order rather than one group following the other.
    Collections.sort(allEvents, fileComparator);

    List<File> orphanedFiles =
        ContentUpdateLambda.asList(((File) fileStore.finalizedSessionsDir).listFiles());
    // Finalized-session files are sorted on their own and appended, so they always follow every
    // file from the two event directories.
    Collections.sort(orphanedFiles, fileComparator);
    allEvents.addAll(orphanedFiles);
    return allEvents;
  }

  /** Returns the session directory names in descending order. */
  public final NavigableSet<String> listSessionIdsDescending() {
    // TreeSet uses natural String order and drops duplicates, and descendingSet returns a reversed
    // view; names "a", "c", "b" come back as c, b, a.
    return new TreeSet<>(
            ContentUpdateLambda.asList(((File) fileStore.sessionsDir).list()))
        .descendingSet();
  }

  /** Writes the event for the session, then trims the session's event files to the configured maximum. */
  public final void persistEvent(
      CrashEvent event, String sessionId, boolean highPriority) {
    // Settings are read on every call, so a changed per-session limit applies to the next
    // persisted event.
    CommentsViewModelArgs settings = sessionProvider.isUnconfinedTestDispatcher().sessionData;
    String serializedEvent = EventTransform.encoder.encode(event);

    // Zero-padding to ten digits makes name order match numeric order: counter 7 gives
    // "0000000007", which sorts before "0000000012". Locale.US keeps the digits ASCII.
    String fileName =
        String.format(
            Locale.US, "%010d", eventCounter.getAndIncrement());
    // The last argument is "_" for high-priority events and empty otherwise, which is the only way
    // priority shows in the stored name.
    String sessionEventFileName = ComposeNodeHelper.fileName("event", fileName, highPriority ? "_" : "");

    try {
      writeFile(fileStore.eventsSessionDir(sessionId, sessionEventFileName), serializedEvent);
    } catch (IOException e) {
      Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
    }

    CreateAccountViewModel getHomeAvailableFiles = new CreateAccountViewModel(3);

    File sessionEventDir = new File((File) fileStore.sessionsDir, sessionId);
    // Creating the directory first means listFiles below lists an existing directory even when the
    // write failed.
    sessionEventDir.mkdirs();

    List<File> filteredEvents = ContentUpdateLambda.asList(sessionEventDir.listFiles(getHomeAvailableFiles));
    Collections.sort(filteredEvents, new OnboardingCardUpdate(8));

    // Files are deleted from the front of the sorted list until the remaining count fits the
    // limit: 7 files with maxEventsPerSession of 5 deletes the first two, and a limit of 0 deletes
    // them all.
    int events = filteredEvents.size();
    for (File file : filteredEvents) {
      if (events <= settings.maxEventsPerSession) {
        break;
      }
      ContentUpdateLambda.deleteFile(file);
      --events;
    }
  }

}
