/*
 * Maps an integer selector to one factory or setup call, so one function-typed class can stand in
 * for many different no-argument providers. The selector is fixed at construction, and invoke
 * switches on it on every call, so the same instance always takes the same branch. Selectors 0 to
 * 25 each have their own branch, and any other value, including negatives, falls through to the
 * tier serializer. Most branches return a created object or serializer, but 18, 20 and 23 only
 * read a field and return Unit.
 */
package app.auth.usecase

import com.eltevio.android.feature.subscription.manage.navigation.ManageSubscriptionRoute
import com.eltevio.android.feature.subscription.paywall.navigation.SubscriptionPaywallRoute
import com.eltevio.android.feature.subscription.success.navigation.SubscriptionSuccessRoute
import com.talrebex.vlauthentication.domain.di.TVERepositoryUseCaseProvider
import com.talrebex.vlauthentication.domain.di.TveApiProvider
import com.talrebex.vlauthentication.domain.di.TveNetworkModule
import panels.PanelComposables
import screens.ScreenComposables
import sections.SectionComposables

public final class ProviderFunction public constructor(public val selector: Int) : () -> kotlin.Any? {
  /**
   * The owner argument is discarded; only selector is kept.
   */
  public constructor(owner: kotlin.Any?, selector: Int) : this(selector)

  public override fun invoke(): kotlin.Any? {
    return when (selector) {
      0 -> TVERepositoryUseCaseProvider.n()
      1 -> TVERepositoryUseCaseProvider.o()
      2 -> TVERepositoryUseCaseProvider.a()
      3 -> TVERepositoryUseCaseProvider.e()
      4 -> TVERepositoryUseCaseProvider.j()
      5 -> TVERepositoryUseCaseProvider.k()
      6 -> TVERepositoryUseCaseProvider.b()
      7 -> TveApiProvider.a()
      8 -> TveApiProvider.b()
      9 -> TveNetworkModule.h()
      10 -> TveNetworkModule.c()
      11 -> TveNetworkModule.i()
      12 -> TveNetworkModule.f()
      13 -> TveNetworkModule.b()
      14 -> TveNetworkModule.g()
      15 -> TveNetworkModule.e()
      16 -> TveNetworkModule.a()
      17 -> ManageSubscriptionRoute.createSerializer()
      18 -> {
          // Reading the field only makes sure its holder class is loaded
          ScreenComposables.content
          Unit
      }
      19 -> D3.f_2(0)
      20 -> {
          // Reading the field only makes sure its holder class is loaded
          PanelComposables.content
          Unit
      }
      21 -> SubscriptionPaywallRoute.createSerializer()
      22 -> {
          // Follows each link's b from head until one is null, attaches tail there and returns
          // head, so an existing chain is extended rather than replaced.
          val head: Db.j_2 = x5.e_2()
          val tail = w5.e_2()
          // Walk to the last link of the chain and append the new one
          var node: Db.j_2 = head
          while (true) {
              val next: Db.j_2 = node.b as w5.e_2? ?: break
              node = next
          }
          node.b = tail
          head
      }
      23 -> {
          // Reading the field only makes sure its holder class is loaded
          SectionComposables.content
          Unit
      }
      24 -> androidx.lifecycle.j0_2()
      25 -> {
          // This branch returns the result of the builder's final c call.
          val builder = E1.l_2(2)
          val initializer = x2.q_2(17)
          builder.b(z2.b_2::class, initializer)
          builder.c()
      }
      else ->
          SubscriptionSuccessRoute.createTierSerializer()
    }
  }
}
