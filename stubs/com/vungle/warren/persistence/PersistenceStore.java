// Stand-in for the missing part of the Vungle SDK: only what the com.vungle.warren files call.
package com.vungle.warren.persistence;

import com.vungle.warren.model.PropertyBag;
import com.vungle.warren.model.ResponseInfo;

/**
 * Stores nothing: every load finds nothing.
 */
public class PersistenceStore {
    public interface SaveCallback<T> {
        void onResult(T data);
    }

    public void init() throws DatabaseHelper.DBException {
    }

    public <T> FutureResult<T> load(String id, Class<T> type) {
        // Always holds null in this stub, unlike the SDK's store, which reads saved objects back
        // from its database.
        return new FutureResult<>(null);
    }

    public FutureResult<ResponseInfo> findAdForPlacement(String placementId) {
        return new FutureResult<>(null);
    }

    public void save(PropertyBag bag) throws DatabaseHelper.DBException {
    }

    public void save(PropertyBag bag, SaveCallback<PropertyBag> callback) {
    }

    public void saveAndApplyState(ResponseInfo advertisement, String placementId, int state)
            throws DatabaseHelper.DBException {
    }

    public void deleteAdvertisement(String advertisementId) throws DatabaseHelper.DBException {
    }

    public void clear() {
    }
}
