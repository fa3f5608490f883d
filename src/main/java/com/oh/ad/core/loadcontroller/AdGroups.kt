package com.oh.ad.core.loadcontroller

import com.oh.ad.core.base.VendorConfig

class AdGroups(val groups: List<AdGroup>) {
    /**
     * id is only a constructor parameter and is not stored.
     */
    class AdGroup(val vendorConfigs: List<VendorConfig>, val priority: Int, id: Int)
}
