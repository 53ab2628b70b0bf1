package com.cylara.identity.mparticle

/**
 * Required identification to set up a user in mParticle
 * @param customerId identifier of the user
 */
internal data class UserIdentity(val customerId: String)
