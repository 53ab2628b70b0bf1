// Stand-in for the identity SDK's flows (sign-in service, not in this build).
package com.cylara.identity.model

enum class IdentityFlow { SIGN_IN, CREATE_ACCOUNT }
