// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren;

import com.vungle.warren.persistence.PersistenceStore;
import com.vungle.warren.utility.NetworkMonitor;

class ApiConfig {
    ApiConfig(PersistenceStore persistenceStore, NetworkMonitor networkMonitor) {
    }
}
