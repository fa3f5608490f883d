package com.oh.ad.core.loadcontroller

import com.oh.ad.core.base.VendorConfig

class AdGroups(val groups: List<AdGroup>) {
    /**
     * Vendors tried in this group, how many load at once, and the group's load timeout.
     */
    class AdGroup(val vendors: List<VendorConfig>, val parallelCount: Int, val loadTimeoutMillis: Int)
}
