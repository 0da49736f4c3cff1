package com.netflix.android.api.cloudsave;

import java.util.List;

/**
 * Save slots kept for the current profile, locally and on the server. Each call answers once,
 * through its callback.
 */
public interface CloudSave {
    void getSlotIds(GetSlotIdsCallback callback);

    void saveSlot(String slotId, SlotInfo slotInfo, SaveSlotCallback callback);

    void readSlot(String slotId, ReadSlotCallback callback);

    void deleteSlot(String slotId, DeleteSlotCallback callback);

    void resolveConflict(String slotId, CloudSaveResolution resolution, ResolveConflictCallback callback);

    interface GetSlotIdsCallback {
        void onResult(GetSlotIdsResult result);
    }

    interface SaveSlotCallback {
        void onResult(SaveSlotResult result);
    }

    interface ReadSlotCallback {
        void onResult(ReadSlotResult result);
    }

    interface DeleteSlotCallback {
        void onResult(DeleteSlotResult result);
    }

    interface ResolveConflictCallback {
        void onResult(ResolveConflictResult result);
    }

    /**
     * What every call reports: its status, and a description when it failed.
     */
    class CallbackResult {
        public CloudSaveStatus status;
        public String errorDescription;
    }

    class GetSlotIdsResult extends CallbackResult {
        public List<String> slotIds;
    }

    /**
     * conflictResolution holds both versions when the save met a conflict.
     */
    class SaveSlotResult extends CallbackResult {
        public ConflictResolution conflictResolution;
    }

    /**
     * slotInfo holds the slot that was read; on a conflict, conflictResolution holds both
     * versions instead.
     */
    class ReadSlotResult extends CallbackResult {
        public SlotInfo slotInfo;
        public ConflictResolution conflictResolution;
    }

    class DeleteSlotResult extends CallbackResult {
        public ConflictResolution conflictResolution;
    }

    class ResolveConflictResult extends CallbackResult {
    }
}
