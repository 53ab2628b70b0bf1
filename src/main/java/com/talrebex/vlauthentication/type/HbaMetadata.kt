package com.talrebex.vlauthentication.type

import H5.B

/**
 * No instance members; the companion holds a B named "HbaMetadata".
 */
class HbaMetadata {
  companion object {
    val type: B = B("HbaMetadata")
  }
}
