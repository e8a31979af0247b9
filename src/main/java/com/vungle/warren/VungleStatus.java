/*
 * Read-only view of SDK initialization and the collection of valid placement IDs.
 */
package com.vungle.warren;

import java.util.Collection;

public interface VungleStatus {

    boolean isInitialized();

    Collection<String> getValidPlacements();
}
