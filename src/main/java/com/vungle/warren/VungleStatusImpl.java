/*
 * Stateless VungleStatus that answers both queries through static methods on Vungle.
 */
package com.vungle.warren;

import java.util.Collection;

final class VungleStatusImpl implements VungleStatus {
    @Override public Collection<String> getValidPlacements() {
        return Vungle.getValidPlacements();
    }

    @Override public boolean isInitialized() {
        return Vungle.isInitialized();
    }
}
