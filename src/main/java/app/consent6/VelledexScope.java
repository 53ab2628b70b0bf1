/*
 * Holds one coroutine scope for the whole process, created when the class is first loaded and
 * shared by every user of VelledexScope.scope.
 */
package app.consent6;

import app.login.ColorParser;

import dispatchers.CoroutineContext;
import dispatchers.CoroutineContexts;

import scopeimpl.ContextScope;

import scopes.CoroutineScopes;
import scopes.Dispatchers;
import scopes.JobHandle;
import scopes.NamedContext;

public abstract class VelledexScope {
   public static final ContextScope scope;

   static {
      JobHandle job = CoroutineScopes.createJob();
      CoroutineContext dispatcher = Dispatchers.Default;
      // Combines a fresh job with an empty context and adds a name label, so all coroutines
      // launched here share one parent job and carry that name.
      scope = CoroutineScopes.createScope(ColorParser.withJob(job, CoroutineContexts.EMPTY).plus(new NamedContext("Parse.ly SDK Scope")));
   }
}
