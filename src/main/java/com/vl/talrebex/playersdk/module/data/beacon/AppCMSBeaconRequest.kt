/*
 * Wraps a list of BeaconRequest entries, which stays null until a caller assigns one.
 */
package com.vl.talrebex.playersdk.module.data.beacon

import java.util.ArrayList

class AppCMSBeaconRequest {

    var beaconRequest: ArrayList<BeaconRequest>? = null
}
