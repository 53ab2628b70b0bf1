/*
 * Defines descriptor lookup in two ways: filtering all descriptors by a CaptionEffect and a
 * Function1, or finding a single classifier by name with a FormCallbacks value.
 */
package app.scope;

import descriptors.Classifier;

import lookup.FormCallbacks;

import names.UpdateLambdaImpl;

import kotlin.jvm.functions.Function1;

import java.util.Collection;

public interface DescriptorScope {
    Collection filterDescriptors(CaptionEffect filter, Function1 function1);

    Classifier findClassifier(UpdateLambdaImpl name, FormCallbacks formCallbacks);
}
