package app.navigation4

import androidx.navigation.NavController
import backnavigation.navigateBack

/**
 * One invokable per action code: 0 navigates back with false, and codes 1 and 2 act directly on
 * the controller.
 */
class NavControllerAction(
    private val navController: NavController,
    private val action: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (action) {
            0 -> {
                navigateBack(navController, false)
                Unit
            }

            1 -> {
                navController.popBackStack()
                Unit
            }

            2 -> {
                // The back callback stays enabled only while more than one destination is on the back stack.
                navController.f.f(navController.g && navController.a() > 1)
                Unit
            }

            else -> {
                w2.A_2()
            }
        }
}
