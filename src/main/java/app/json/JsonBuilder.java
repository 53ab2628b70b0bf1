/*
 * Gathers serialization settings and factory lists and turns them into a StateUpdateLambda in
 * create. The excluder, complexMapKeySerialization, datePattern, formatFlags and the creator,
 * factory and filter collections can be changed before create, while the remaining settings stay
 * fixed at their declared defaults. create only reads the builder's state and hands the result
 * copies of the collections, so it can be called repeatedly.
 */
package app.json;

import adapters.DateAdapter;
import adapters.DateClassKind;
import adapters.DateKind;
import adapters.VideoConnection;

import channel.Excluder;
import dates.OptionalDateKinds;

import java.text.DateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

/**
 * Collects settings and creates a {@link StateUpdateLambda} from them.
 */
public final class JsonBuilder {
    public Excluder excluder = Excluder.DEFAULT;
    public final FieldNamingStrategy fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
    public final HashMap instanceCreators = new HashMap<>();
    public final ArrayList factories = new ArrayList<>();
    public final ArrayList hierarchyFactories = new ArrayList<>();
    public boolean complexMapKeySerialization = false;
    public final boolean serializeNulls = true;
    /**
     * A null value or one that is only whitespace means no pattern-based date adapter is built.
     */
    public String datePattern = null;
    public final int dateStyle = DateFormat.DEFAULT;
    public final int timeStyle = DateFormat.DEFAULT;
    public int formatFlags = 0;
    public final boolean htmlSafe = true;
    public final BorderedBoxContent longSerializationPolicy = StateUpdateLambda.DEFAULT_LONG_SERIALIZATION_POLICY;
    public final CardFaceContent objectToNumberStrategy = StateUpdateLambda.DEFAULT_OBJECT_TO_NUMBER_STRATEGY;
    public final FlipCardUpdate numberToNumberStrategy = StateUpdateLambda.DEFAULT_NUMBER_TO_NUMBER_STRATEGY;
    public final ArrayDeque reflectionFilters = new ArrayDeque<>();
    public final int version = 1;

    public JsonBuilder() {
    }

    /**
     * Creates a {@link StateUpdateLambda} from the current settings. Registered factories are added in
     * reverse order, hierarchy factories after them, followed by date adapters when a date pattern or
     * non-default date/time styles are set.
     */
    public final StateUpdateLambda create() {
        // The capacity leaves room for up to three date factories appended after the registered
        // ones.
        ArrayList allFactories = new ArrayList<>(hierarchyFactories.size() + factories.size() + 3);
        allFactories.addAll(factories);
        // Reversing puts later registrations first: factories [A, B] and hierarchy factories [H1,
        // H2] give [B, A, H2, H1].
        Collections.reverse(allFactories);
        ArrayList reversedHierarchy = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchy);
        allFactories.addAll(reversedHierarchy);

        String pattern = this.datePattern;
        // When this is false, only the java.util.Date factory is built and added, and the primary
        // and secondary kinds get none.
        boolean extraDateKinds = OptionalDateKinds.AVAILABLE;
        DateKind defaultKind = DateClassKind.DATE;
        VideoConnection dateFactory = null;
        VideoConnection primaryFactory = null;
        VideoConnection secondaryFactory = null;
        // trim makes a pattern of only spaces count as absent, so the style branch is tried
        // instead.
        if (pattern != null && !pattern.trim().isEmpty()) {
            DateAdapter dateAdapter = new DateAdapter(defaultKind, pattern);
            dateFactory = new VideoConnection(Date.class, dateAdapter, 0);
            if (extraDateKinds) {
                DateClassKind primaryKind = OptionalDateKinds.PRIMARY_KIND;
                DateAdapter primaryAdapter = new DateAdapter(primaryKind, pattern);
                primaryFactory = new VideoConnection(primaryKind.dateClass, primaryAdapter, 0);
                DateClassKind secondaryKind = OptionalDateKinds.SECONDARY_KIND;
                DateAdapter secondaryAdapter = new DateAdapter(secondaryKind, pattern);
                secondaryFactory = new VideoConnection(secondaryKind.dateClass, secondaryAdapter, 0);
            }
        } else if (dateStyle != DateFormat.DEFAULT || timeStyle != DateFormat.DEFAULT) {
            DateAdapter dateAdapter = new DateAdapter(defaultKind, dateStyle, timeStyle);
            dateFactory = new VideoConnection(Date.class, dateAdapter, 0);
            if (extraDateKinds) {
                DateClassKind primaryKind = OptionalDateKinds.PRIMARY_KIND;
                DateAdapter primaryAdapter = new DateAdapter(primaryKind, dateStyle, timeStyle);
                primaryFactory = new VideoConnection(primaryKind.dateClass, primaryAdapter, 0);
                DateClassKind secondaryKind = OptionalDateKinds.SECONDARY_KIND;
                DateAdapter secondaryAdapter = new DateAdapter(secondaryKind, dateStyle, timeStyle);
                secondaryFactory = new VideoConnection(secondaryKind.dateClass, secondaryAdapter, 0);
            }
        }
        // Date factories go after every registered factory. primaryFactory and secondaryFactory
        // are non-null whenever extraDateKinds is true here, because both branches build them
        // together with dateFactory.
        if (dateFactory != null) {
            allFactories.add(dateFactory);
            if (extraDateKinds) {
                allFactories.add(primaryFactory);
                allFactories.add(secondaryFactory);
            }
        }

        // The builder's collections are passed as fresh copies, so later changes to the builder's
        // lists and map do not reach the created instance. allFactories is local and is passed as
        // is.
        return new StateUpdateLambda(excluder, fieldNamingPolicy, new HashMap<>(instanceCreators),
                complexMapKeySerialization, serializeNulls, longSerializationPolicy, formatFlags, htmlSafe,
                version, new ArrayList<>(factories), new ArrayList<>(hierarchyFactories), allFactories,
                objectToNumberStrategy, numberToNumberStrategy, new ArrayList<>(reflectionFilters));
    }
}
