package com.cylara.features

import java.util.ArrayList

/**
 * List of domains, held as strings.
 */
class DomainList : ArrayList<String>()
